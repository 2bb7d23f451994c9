/*
 * Abstract base binding for a layout with a ViewPager2 and a TabLayout. It keeps those two views
 * from the subclass constructor, exposing the tabs argument as tabLayout, and holds no bound
 * variables.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PagerTabsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  protected PagerTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable View delimiter, @Nullable ViewPager2 pager, @Nullable TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.tabLayout = tabs;
  }
}
