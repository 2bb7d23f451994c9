/*
 * Abstract binding base holding an app bar, a list, a text field and a toolbar, with a presenter
 * state of type SelectCalendarFragment.UiState.
 */
package app.databinding2;

import androidx.databinding.ViewDataBinding;

import calendar.select.SelectCalendarFragment;

/**
 * Binding base to simple interface with one toolbar and a list of items
 */
public abstract class ToolbarListBinding extends ViewDataBinding {

  // UI references
  public final com.google.android.material.appbar.AppBarLayout appBar;
  public final androidx.recyclerview.widget.RecyclerView list;
  public final android.widget.EditText editText;
  public final androidx.appcompat.widget.Toolbar toolbar;

  // State
  protected SelectCalendarFragment.UiState mPresenter;

  /**
   * The fields are final and set only here, so the same view objects serve the binding for its
   * whole life.
   */
  protected ToolbarListBinding(Object bindingComponent, android.view.View root_, int localFieldCount
      , com.google.android.material.appbar.AppBarLayout appBar
      , androidx.recyclerview.widget.RecyclerView list
      , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
      , android.widget.EditText editText
      , androidx.appcompat.widget.Toolbar toolbar
     ) {
    super(bindingComponent, root_, localFieldCount);
    this.appBar = appBar;
    this.list = list;
    this.editText = editText;
    this.toolbar = toolbar;
  }


  public abstract void setPresenter(SelectCalendarFragment.UiState presenter);

  /**
   * Returns mPresenter as last assigned, or null if no presenter has been set yet.
   */
  public SelectCalendarFragment.UiState getPresenter() {
    return mPresenter;
  }

}
