/*
 * Concrete two-way binding for the service search screen. The constructor maps six view slots,
 * hands four to the base class and keeps the root and progress bar. setViewModel and the two
 * observable callbacks set bits in mDirtyFlags; executeBindings takes and clears them in one
 * locked step and re-reads only the matching model parts, sending the loading flag to the progress
 * bar and the title to searchInput. Text typed into searchInput flows back through
 * searchInverseListener into viewModel.title.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ViewBindingsKt;
import app.services.ServiceFormViewModels;

public class ServiceFormBinding extends ServiceFormBindingBase {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 3 to 5 are found by view id; the private constructor casts bindings[3], [4] and [5] by
    // these numbers.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(lv.chi.spendo.business.R.id.appbar, 3);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.toolbar, 4);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.services, 5);
  }

  @androidx.annotation.NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  @androidx.annotation.NonNull
  private final ProgressBar progressBar;

  public ServiceFormBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ServiceFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 observer slots, matching the two cases in onFieldChange.
    super(bindingComponent, root, 2
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (android.widget.EditText) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.searchInput.setTag(null);
    setRootTag(root);
    // Sets only the full-rebind bit 0x8, so the first pass writes every view and adds the text
    // watcher; field initializers have already run by this point, so searchInverseListener is set.
    invalidateAll();
  }

  private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading,
      int fieldId) {
    // Observable fields report a value change with field id 0; other ids return false and schedule
    // nothing. Example: loading.set(true) sets 0x1, and the next pass enters only the 0xd branches
    // and redraws just the progress bar.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> ViewModelTitle,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<String>) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change that arrives mid-pass sets a fresh bit
    // for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsLoadingValue = false;
    androidx.databinding.ObservableBoolean viewModelIsLoading = null;
    java.lang.String viewModelTitleValue = null;
    ServiceFormViewModels.ServiceFormViewModel viewModel = mViewModel;
    androidx.databinding.ObservableField<String> viewModelTitle = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd covers loading, a new view model and a full rebind, and 0xe covers title with the same
      // two, so bit 0x4 re-reads both observables.
      if ((dirtyFlags & 0xdL) != 0) {
          if (viewModel != null) {
            viewModelIsLoading = viewModel.getLoading();
          }
        // Moves slot 0's listener to the current observable; with a null model it passes null,
        // dropping the old listener, and the progress bar then receives false.
        updateRegistration(0, viewModelIsLoading);


        if (viewModelIsLoading != null) {
          viewModelIsLoadingValue = viewModelIsLoading.get();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        // read viewModel == null ? null : viewModel.title
        viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
        updateRegistration(1, viewModelTitle);


        if (viewModelTitle != null) {
          // read viewModel.title.get()
          viewModelTitleValue = viewModelTitle.get();
        }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      ViewBindingsKt.setVisibleOrGone(this.progressBar, viewModelIsLoadingValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.searchInput, viewModelTitleValue);
    }
    // Only the full-rebind bit adds the watcher, so replacing the view model does not attach it
    // again.
    if ((dirtyFlags & 0x8L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInverseListener);
    }
  }
  /* dirty bits:
      0x1L: viewModel.loading
      0x2L: viewModel.title
      0x4L: viewModel
      0x8L: everything, including the text watcher
  */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Other variable ids are ignored and return false.
    if (lv.chi.spendo.business.BR.viewModel == variableId) {
      setViewModel((ServiceFormViewModels.ServiceFormViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(
      @Nullable ServiceFormViewModels.ServiceFormViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Observers of this binding are notified, then a rebind is scheduled.
    notifyPropertyChanged(35);
    super.requestRebind();
  }
      // writes the edited search text back into viewModel.title
  private androidx.databinding.InverseBindingListener searchInverseListener = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Runs on each text change; the text is stored only when both the model and its title
          // field exist, otherwise the edit is dropped.
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
          ServiceFormViewModels.ServiceFormViewModel viewModel = mViewModel;
          // viewModel != null

          boolean viewModelJavaLangObjectNull = false;
          // viewModel.title != null

          boolean viewModelTitleJavaLangObjectNull_ = false;
          // viewModel.title
          androidx.databinding.ObservableField<String> viewModelTitle = null;


          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelTitle = viewModel.getTitle();
              viewModelTitleJavaLangObjectNull_ = (viewModelTitle) != (null);
              if (viewModelTitleJavaLangObjectNull_) {




                  viewModelTitle.set(((java.lang.String) callbackArg_0));
              }
          }
      }
  };
}
