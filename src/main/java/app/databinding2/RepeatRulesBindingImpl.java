/*
 * Binds a layout that only needs its RecyclerView and Toolbar located, with no variables and no
 * observables. The public constructor maps three views (root, toolbar, list) by id and hands the
 * toolbar and list to RecyclerToolbarBinding. invalidateAll sets a single full-rebind bit and
 * executeBindings simply clears it, so hasPendingBindings turns false after the first pass.
 * setVariable and onFieldChange always return false.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lv.chi.spendo.business.R;

@SuppressWarnings("all")
public class RepeatRulesBindingImpl extends RecyclerToolbarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Toolbar goes to slot 1 and the list to slot 2; slot 0 is the root, which gives the array size
   * of 3 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.repeat_rules, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public RepeatRulesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write to the views, so clearing the flags is the whole pass.
    synchronized(this) {
    mDirtyFlags = 0;
        }
  }

  private RepeatRulesBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindGettersMapper) {
    // Zero observable slots, in keeping with onFieldChange never handling a field.
    super(bindingComponent, root, 0
        , (RecyclerView) bindGettersMapper[2]
        , (Toolbar) bindGettersMapper[1]
        );
    this.mboundView0 = (ConstraintLayout) bindGettersMapper[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
