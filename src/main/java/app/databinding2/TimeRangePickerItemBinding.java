/*
 * Exposes the single pickerView of a time range picker item and the String mText that a subclass
 * applies through setText; inflate builds it from the time_range_picker_item layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

public abstract class TimeRangePickerItemBinding extends ViewDataBinding {
    public final TextView pickerView;
    /**
     * Null until a subclass's setText stores a value; getText returns it unchanged.
     */
    protected String mText;

    protected TimeRangePickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView pickerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pickerView = pickerView;
    }
    public abstract void setText(String text);

    public String getText() {
        return mText;
    }

    public static TimeRangePickerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component; the deprecated overload below takes the
        // component explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TimeRangePickerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<TimeRangePickerItemBinding>inflateInternal(inflater, R.layout.time_range_picker_item, root, attachToRoot, component);
    }
}
