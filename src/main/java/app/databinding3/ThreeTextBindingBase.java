/*
 * Holds the three text views of a three-line layout, fixed at construction, and three nullable
 * strings the concrete binding writes into them; the strings have no setters here, so only
 * subclasses or code in this package can assign them.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView firstView;
    @NonNull
    public final TextView secondView;
    @NonNull
    public final TextView thirdView;

    protected ThreeTextBindingBase(Object bindingComponent, View root,
        int localFieldCount, TextView firstView, TextView secondView, TextView thirdView) {
        super(bindingComponent, root, localFieldCount);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Nullable
    protected String mSecondText;
    @Nullable
    protected String mThirdText;
    @Nullable
    protected String mFirstText;

}
