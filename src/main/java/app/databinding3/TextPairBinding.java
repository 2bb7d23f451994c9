/*
 * Abstract data-binding base for a text pair layout that exposes its first and second text views
 * as final fields; subclasses pass the views in label, first, second order.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelText
        , TextView firstText
        , TextView secondText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
