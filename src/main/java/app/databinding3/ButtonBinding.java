/*
 * Abstract data-binding base for a button layout. It exposes the MaterialButton view and keeps the
 * loading and text variables in protected fields, while subclasses implement the setters that
 * store them and request a view refresh.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;
    /**
     * Boxed so it can hold null; the implementation's safeUnbox turns null into false.
     */
    protected Boolean loading;
    protected String text;

    protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton button
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
    public abstract void setLoading(@Nullable Boolean Loading);

    @Nullable
    public Boolean getLoading() {
        return this.loading;
    }
    public abstract void setText(@Nullable String Text);

    public String getText() {
        return text;
    }

}
