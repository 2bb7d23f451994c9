package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.more.stripe.StripeFragment;

import app.ui.bindings.ViewBindingsKt;

import lv.chi.spendo.business.R;

/**
 * Dirty bits: 0x1 is loading, 0x2 is webLoading, 0x4 is the view model and 0x8 is the full refresh;
 * 0x10 and 0x20 are set only inside executeBindings to record which branch the loading value took.
 */
public class StripeBindingImpl extends StripeWebBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.onboarding_view, 3);
    }
    private final ConstraintLayout rootLayout;
    private final ProgressBar progressBar;

    private long dirtyFlags = -1;

    public StripeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 slots: root 0, progress bar 1, toolbar 2, web view 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private StripeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 observes loading and slot 1 observes webLoading.
        super(bindingComponent, root, 2
                , (WebView) bindings[3]
                , (Toolbar) bindings[2]
                );
        // init views & variables
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelWebLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone forces everything: every mask checked below includes bit 8.
            dirtyFlags = 8L;
        }
        requestRebind();

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableBoolean loading;
		boolean viewModelWebLoading;
		boolean viewModelLoading;
		boolean viewModelLoading1 = false;
		ObservableBoolean webLoading = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Obtain values
        StripeFragment.WebState viewModel = this.viewModel;

        // 15 covers bits 0x1 to 0x8, so any source change re-reads loading.
        boolean isDirty = (dirtyFlags & 15) != 0;

        if (isDirty) {
            loading = viewModel != null ? viewModel.getLoading() : null;
            updateRegistration(0, loading);

            viewModelLoading = loading != null ? loading.get() : false;

            // webLoading is only read while not loading
            if (isDirty) {
                if (viewModelLoading) {
                    // When loading is true, the result is true regardless of webLoading, so
                    // webLoading is neither read nor registered.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            viewModelLoading = false;
        }

        // Bit 0x10 means loading was false, so webLoading decides; otherwise slot 1 keeps its
        // previous registration.
        if ((dirtyFlags & 16) != 0) {
            if (viewModel != null) {
                webLoading = viewModel.getWebLoading();
            }
            updateRegistration(1, webLoading);

            viewModelWebLoading = webLoading != null ? webLoading.get() : false;
        } else {
            viewModelWebLoading = false;
        }

        if ((dirtyFlags & 15) != 0) {
            // The bar is shown while loading or while the page loads. For example, loading false
            // and webLoading true gives true, so it stays visible.
            viewModelLoading1 = viewModelLoading ? true : viewModelWebLoading;
        }

        if ((dirtyFlags & 15) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.progressBar, viewModelLoading1);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((StripeFragment.WebState) variable);
            return true;
        }
        return false;
    }

    // setter methods
    @Override
    public void setViewModel(StripeFragment.WebState viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 only; combined with the 15 mask, a new view model re-reads both observables.
            dirtyFlags |= 0x4L;
        }
        // 35 is the generated BR id for viewModel, the same one used in the other bindings here.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    private boolean onChangeViewModelLoading(ObservableBoolean trigger, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole observable changed, so the binding rebinds; other ids are
            // ignored.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onChangeViewModelWebLoading(ObservableBoolean trigger, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }
}
