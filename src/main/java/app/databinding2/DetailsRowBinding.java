/*
 * Abstract binding base for a details row. It keeps the root ConstraintLayout, a divider and three
 * TextViews for title, value and subtitle, and holds a ServiceListItem view model that a concrete
 * subclass sets through setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.services.ServiceListItem;

public abstract class DetailsRowBinding extends ViewDataBinding {

    // Layouts
    public final ConstraintLayout mRoot;
    public final View divider;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView subtitleText;

    // Variables
    protected ServiceListItem mViewModel;

    protected DetailsRowBinding(Object bindingComponent, View root_, int localFieldCount
            , ConstraintLayout mRoot
            , View divider
            , TextView titleText
            , TextView valueText
            , TextView subtitleText
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.mRoot = mRoot;
        this.divider = divider;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }


    public abstract void setViewModel(ServiceListItem viewModel);


    /**
     * Returns the stored view model, or null until a subclass assigns mViewModel.
     */
    public ServiceListItem getViewModel() {
        return mViewModel;
    }

}
