package androidx.databinding;

/**
 * The component interface the data-binding compiler writes into every app; no binding adapter
 * here is an instance method, so it declares nothing.
 */
public interface DataBindingComponent {
}
