/*
 * Abstract binding base exposing the pager, tabLayout and toolbar views as public final fields.
 * The constructor forwards the root and the observed-field count to ViewDataBinding, then stores
 * the three views it is given.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, ViewPager2 pager, TabLayout tabLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }
}
