/*
 * Abstract data-binding base for a pager screen. It exposes the root ConstraintLayout, a toolbar,
 * a ViewPager2 and a dots indicator as final fields so screen code can wire them directly, and it
 * declares no bound variables.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public abstract class PagerScreenBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final SpringDotsIndicator dotsIndicator;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Subclasses pass the views in the order content layout, indicator, pager, toolbar, which
     * differs from their layout slot order.
     */
    protected PagerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentLayout
        , SpringDotsIndicator dotsIndicator
        , ViewPager2 viewPager
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.dotsIndicator = dotsIndicator;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

}
