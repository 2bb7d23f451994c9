/*
 * Abstract binding base holding a RepeatRuleItem in the protected viewModel field; setViewModel is
 * left to subclasses, and getViewModel returns the field, which is null until assigned.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.repeat.RepeatRuleItem;

public abstract class ViewModelBindingBase extends ViewDataBinding {
    protected RepeatRuleItem viewModel;

    protected ViewModelBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(RepeatRuleItem ViewModel);
    public RepeatRuleItem getViewModel() {
        return viewModel;
    }
}
