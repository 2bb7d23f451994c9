/*
 * Drives a reviews screen from a RatingsState that exposes two ObservableBooleans, empty and
 * loading. The constructor declares two observed slots. executeBindings registers empty in slot 0
 * and loading in slot 1, so a change to either reaches onFieldChange, which sets its dirty bit and
 * asks for a rebind. Each pass shows the superclass root view only when the list is empty and not
 * loading, and shows loadingIndicator whenever loading is true.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.bindings.ViewBindingsKt;

import lv.chi.spendo.business.ui.more.reviews.ReviewsRatingsFragment;

import lv.chi.spendo.business.R;

public class ReviewsBinding extends ReviewsRatingsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final ProgressBar loadingIndicator;

    /**
     * Bit 0x1 means empty changed, 0x2 loading changed, 0x4 view model replaced and 0x8 full
     * invalidate. Bits 0x10 to 0x80 are branch markers used only inside executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.reviews, 4);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.empty_icon, 5);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.empty_title, 6);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.empty_description, 7);
    }

    public ReviewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ReviewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two observable slots that updateRegistration fills. The toolbar, list
        // and empty-state views come from id-mapped slots 3 to 7.
        super(bindingComponent, root, 2
                , (TextView) bindings[7]
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[6]
                , (RecyclerView) bindings[4]
                , (Toolbar) bindings[3]
                );
        this.root.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[1];
        this.loadingIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is 0x8, which both the 0xf and 0xe masks cover, so a full pass rereads empty
                // and loading.
                dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalControlDoNotUseUnlessNested, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot number matches the updateRegistration call: 0 is empty and 1 is
                // loading.
                return onChangeItemState((ObservableBoolean) _internalControlDoNotUseUnlessNested, fieldId);
            case 1 :
                return onChangeItemLoading((ObservableBoolean) _internalControlDoNotUseUnlessNested, fieldId);
        }
        return false;
    }
    private boolean onChangeItemState(ObservableBoolean ItemState, int fieldId) {
        // Field id 0 is what an ObservableBoolean reports when its whole value changes. Returning
        // true tells the base class to schedule a rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                        dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLoading(ObservableBoolean ItemLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int VisibleOrGoneEmptyView = 0;
        ObservableBoolean ViewModelEmpty = null;
        boolean ItemLoadingEmptyView = false;
        boolean ItemStateItemLoadingEmptyViewEmpty = false;
        ObservableBoolean ViewModelLoading = null;
        ReviewsRatingsFragment.RatingsState viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemLoadiBoolean = false;

        // Any trigger bit rereads empty. updateRegistration moves the listener to the current
        // observable, or drops it when the model or the observable is null, and in that case empty
        // stays false.
        if ((dirtyFlags & 0xfL) != 0) {


                if (viewModel != null) {
                    // read viewModel.empty
                    ViewModelEmpty = viewModel.getEmpty();
                }
                updateRegistration(0, ViewModelEmpty);


                if (ViewModelEmpty != null) {
                    // read viewModel.empty.get()
                    ItemStateItemLoadingEmptyViewEmpty = ViewModelEmpty.get();
                }
            // Bit 0x20 records that empty is true, which is the only case where loading matters
            // for the empty view.
            if((dirtyFlags & 0xfL) != 0) {
                if(ItemStateItemLoadingEmptyViewEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // The 0xe mask excludes a change to empty alone, so loading is read here only when
                // loading itself, the model or everything changed.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.loading
                            ViewModelLoading = viewModel.getLoading();
                        }
                        updateRegistration(1, ViewModelLoading);


                        if (ViewModelLoading != null) {
                            // read viewModel.loading.get()
                            ItemLoadingEmptyView = ViewModelLoading.get();
                        }
                }
        }
        // When empty is true, loading is reread even if only empty changed, so the empty view
        // never uses a stale loading value. Its negation feeds the final test.
        if ((dirtyFlags & 0x20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        ViewModelLoading = viewModel.getLoading();
                    }
                updateRegistration(1, ViewModelLoading);


                    if (ViewModelLoading != null) {
                        // read viewModel.loading.get()
                        ItemLoadingEmptyView = ViewModelLoading.get();
                    }


                    // read !viewModel.loading.get()
                    androidxDatabindingViewDataBindingSafeUnboxItemLoadiBoolean = !ItemLoadingEmptyView;
        }
        // For example, empty=true with loading=false gives VISIBLE, while empty=true with
        // loading=true, or empty=false, gives GONE.
        if ((dirtyFlags & 0xfL) != 0) {



                    // read viewModel.empty.get() ? !viewModel.loading.get() : false
                    ItemStateItemLoadingEmptyViewEmpty = ItemStateItemLoadingEmptyViewEmpty ? androidxDatabindingViewDataBindingSafeUnboxItemLoadiBoolean : false;
            if((dirtyFlags & 0xfL) != 0) {
                if(ItemStateItemLoadingEmptyViewEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                VisibleOrGoneEmptyView = ((ItemStateItemLoadingEmptyViewEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.root.setVisibility(VisibleOrGoneEmptyView);
        }
        // The loading indicator is skipped when only empty changed, since its value cannot have
        // moved.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.loadingIndicator, ItemLoadingEmptyView);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((ReviewsRatingsFragment.RatingsState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ReviewsRatingsFragment.RatingsState ViewModel) {
        // Bit 0x4 matches both masks, so both observables are registered again against the new
        // model. Listeners are notified with property id 35.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
