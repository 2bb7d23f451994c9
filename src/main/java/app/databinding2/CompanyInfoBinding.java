/*
 * Abstract binding base for a company information screen. Its constructor receives the layout's
 * views from a concrete binding and keeps the ones it exposes as public final fields, for callers
 * to reach directly. The AdminAccessState lives in the protected viewModel field; setViewModel is
 * left to the concrete binding, and getViewModel returns whatever that field holds.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import lv.chi.spendo.business.ui.more.information.CompanyInfoFragment;

public abstract class CompanyInfoBinding extends ViewDataBinding {
    protected CompanyInfoFragment.AdminAccessState viewModel;
    public final MaterialButton divider;
    public final TextView emailView;
    public final TextView phoneView;
    public final TextView saveButton;
    public final TextView subtitleView;
    public final Toolbar titleView;
    public final View toolbar;

    protected CompanyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emailView
        , TextView phoneView
        , MaterialButton divider
        , View view
        , View divider2
        , View divider3
        , View toolbar
        , LinearLayout titleContainer
        , TextView saveButton
        , TextView subtitleView
        , Toolbar titleView) {
        // The local field count goes to ViewDataBinding, which sizes the observable slots that the
        // concrete binding registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.emailView = emailView;
        this.phoneView = phoneView;
        this.saveButton = saveButton;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(CompanyInfoFragment.AdminAccessState ViewModel);

    public CompanyInfoFragment.AdminAccessState getViewModel() {
        return viewModel;
    }
}
