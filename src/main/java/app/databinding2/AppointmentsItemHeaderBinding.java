/*
 * Declares the abstract data-binding class for the appointments item header layout: it holds one
 * FormatText variable and inflates that layout through ViewDataBinding, while setItem, and so how
 * the value reaches the views, is left to a subclass.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;
import app.util.FormatText;

public abstract class AppointmentsItemHeaderBinding extends ViewDataBinding {
    protected FormatText item;
    protected AppointmentsItemHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setItem(FormatText item);

    public FormatText getItem() {
        return item;
    }
    public static AppointmentsItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the component that DataBindingUtil currently holds as its default, so callers do
        // not need to supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppointmentsItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AppointmentsItemHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.appointments_item_header, root, attachToRoot, component);
    }

}
