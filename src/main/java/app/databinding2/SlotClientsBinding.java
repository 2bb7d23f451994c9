/*
 * Binds a slot's client list screen to a SlotClientsUiState that has eight observable properties.
 * setViewModel marks bit 0x100 and invalidateAll marks 0x200. During executeBindings each property
 * is re-read and registered in its own local-field slot when its bit, 0x100 or 0x200 is dirty, and
 * a later change in that observable marks its bit through onFieldChange. These values drive the
 * add button, check-in header, empty state, progress bar, list, search field and title. The search
 * field also writes back into the view model's query through a text watcher.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.slot.clients.SlotClientsListFragment;
import app.util.FormatText;

public class SlotClientsBinding extends SlotClientsListBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // mapBindings puts these six views, found by resource id and not by binding tag, into
        // slots 11 to 16 of the 17-element array. Slots 0 to 10 hold the tagged views.
        sViewsWithIds.put(R.id.appbar, 11);
        sViewsWithIds.put(R.id.collapsing_toolbar, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.check_in_header_icon, 14);
        sViewsWithIds.put(R.id.check_in_header_arrow, 15);
        sViewsWithIds.put(R.id.check_in_header_subtitle, 16);
    }
    // views
    @NonNull
    private final CoordinatorLayout root;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final LinearLayout emptyLayout;
    @NonNull
    private final ImageView avatarIcon;
    @NonNull
    private final TextView emptyText2;
    // listeners
    private InverseBindingListener clientsListener = new InverseBindingListener() {
        // This is the inverse half of the search field's two-way binding. On each text change it
        // reads the field's text and sets it on viewModel.getQuery(). When the view model or its
        // query is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.queryText.get()
            String searchFieldText = TextViewBindingAdapter.getTextString(searchField);
            SlotClientsListFragment.SlotClientsUiState viewModel = SlotClientsBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelQueryText = viewModel.getQuery();
                if (viewModelQueryText != null) {
                    viewModelQueryText.set(searchFieldText);
                }
            }
        }
    };

    public SlotClientsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SlotClientsBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Eight local observable slots match the registration ids 0 to 7 used in executeBindings.
        // Array entries go by position to SlotClientsListBinding2, and indices 0 and 6 to 9 are
        // kept here.
        super(bindingComponent, root, 8
            , (FloatingActionButton) bindings[10]
            , (AppBarLayout) bindings[11]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[15]
            , (ImageView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[5]
            , (CollapsingToolbarLayout) bindings[12]
            , (EditText) bindings[2]
            , (Toolbar) bindings[13]
            , (TextView) bindings[1]
            );
        // Clearing the tags after mapBindings has used them, then calling setRootTag and
        // invalidateAll, prepares the first full bind, which also installs the text watcher.
        this.addButton.setTag(null);
        this.container.setTag(null);
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[7];
        this.emptyLayout.setTag(null);
        this.avatarIcon = (ImageView) bindings[8];
        this.avatarIcon.setTag(null);
        this.emptyText2 = (TextView) bindings[9];
        this.emptyText2.setTag(null);
        this.searchField.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x200 is part of every mask in executeBindings, so it re-reads all eight properties. It is
     * also the only bit that installs the text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((SlotClientsListFragment.SlotClientsUiState) variable);
            return true;
        }
        return false;
    }

    /**
     * Replacing the view model sets 0x100, which every property mask includes. All eight
     * observables are then re-read from the new object, and each updateRegistration call moves its
     * slot's listener to the new observable.
     */
    @Override
    public void setViewModel(@Nullable SlotClientsListFragment.SlotClientsUiState viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration, and each case sets the matching bit
     * from 0x1 to 0x80. For example, a change in getLoading, registered at slot 3, reaches the
     * case-3 handler, which sets 0x8. executeBindings then updates the progress bar under mask
     * 0x308.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearch((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelRefreshing((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelHasItems((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelError((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelItems((ObservableField<FormatText>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notification with field id 0 sets the bit and returns true. Any other id is ignored
     * and returns false, so no rebind follows; every handler below works the same way.
     */
    private boolean onChangeViewModelSearch(ObservableField<String> ViewModelSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(ObservableBoolean ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(ObservableBoolean ViewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasItems(ObservableBoolean ViewModelHasItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(ObservableBoolean ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableField<FormatText> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and zeroing mDirtyFlags under the lock keeps a change that arrives mid-pass as a new
     * pending bit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SlotClientsListFragment.SlotClientsUiState viewModel = this.viewModel;
        String viewModelTitleTextGet;
        boolean viewModelCheckInModeGet;
        Drawable emptyImage;
        String emptyMessage;
        Drawable titleEndDrawable;
        String viewModelQueryTextGet;
        FormatText viewModelCheckInHeaderGet;
        boolean viewModelLoadingGet;
        boolean viewModelEmptyGet;
        boolean viewModelAddVisibleGet;
        boolean viewModelNotEmpty;

        // 0x3ff covers every bit a property can depend on. When none of these bits is set, every
        // local takes a default and no view is touched, because each update below tests a subset
        // of these bits.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                // A null view model yields a null observable; updateRegistration with null clears
                // slot 0, and the title becomes null.
                ObservableField<String> viewModelTitleText = viewModel != null ? viewModel.getTitle() : null;
                updateRegistration(0, viewModelTitleText);
                viewModelTitleTextGet = viewModelTitleText != null ? viewModelTitleText.get() : null;
            } else {
                viewModelTitleTextGet = null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableBoolean viewModelAddVisible = viewModel != null ? viewModel.getActionEnabled() : null;
                updateRegistration(1, viewModelAddVisible);
                viewModelAddVisibleGet = viewModelAddVisible != null && viewModelAddVisible.get();
            } else {
                viewModelAddVisibleGet = false;
            }
            // Check-in mode chooses both the empty-state image and the message. True selects the
            // all-checked-in pair, while false or a missing observable selects the no-reservation
            // pair. The extra bits are OR-ed into the local copy only.
            long checkInModeFlags = dirtyFlags & 0x304L;
            if (checkInModeFlags != 0) {
                ObservableBoolean viewModelCheckInMode = viewModel != null ? viewModel.getCheckInMode() : null;
                updateRegistration(2, viewModelCheckInMode);
                viewModelCheckInModeGet = viewModelCheckInMode != null && viewModelCheckInMode.get();
                if (checkInModeFlags != 0) {
                    if (viewModelCheckInModeGet) {
                        dirtyFlags |= 0x800L | 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x4000L;
                    }
                }
                emptyImage = AppCompatResources.getDrawable(this.avatarIcon.getContext(),
                        viewModelCheckInModeGet ? R.drawable.slot_all_checked_in : R.drawable.slot_no_reservation_yet);
                emptyMessage = this.emptyText2.getResources()
                        .getString(viewModelCheckInModeGet ? R.string.appointment_business_slot_checkins_empty_screen
                        : R.string.appointment_business_slot_bookings_empty_screen);
            } else {
                viewModelCheckInModeGet = false;
                emptyImage = null;
                emptyMessage = null;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableBoolean viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
                updateRegistration(3, viewModelLoading);
                viewModelLoadingGet = viewModelLoading != null && viewModelLoading.get();
            } else {
                viewModelLoadingGet = false;
            }
            // When showMore is true the title gets the show-more drawable as its end drawable;
            // otherwise null clears it. The tint is applied separately under 0x310.
            long showMoreFlags = dirtyFlags & 0x310L;
            if (showMoreFlags != 0) {
                ObservableBoolean viewModelShowMore = viewModel != null ? viewModel.getShowMore() : null;
                updateRegistration(4, viewModelShowMore);
                boolean viewModelShowMoreGet = viewModelShowMore != null && viewModelShowMore.get();
                if (showMoreFlags != 0) {
                    dirtyFlags |= viewModelShowMoreGet ? 0x2000L : 0x1000L;
                }
                if (viewModelShowMoreGet) {
                    titleEndDrawable = AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.ic_show_more);
                } else {
                    titleEndDrawable = null;
                }
            } else {
                titleEndDrawable = null;
            }
            // The list and the empty layout get opposite visibilities. For example, a view model
            // whose getEmptyVisible returns null gives viewModelEmptyGet false and
            // viewModelNotEmpty true, so the list is shown and the empty layout hidden.
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableBoolean viewModelEmpty = viewModel != null ? viewModel.getEmptyVisible() : null;
                updateRegistration(5, viewModelEmpty);
                viewModelEmptyGet = viewModelEmpty != null && viewModelEmpty.get();
                viewModelNotEmpty = !viewModelEmptyGet;
            } else {
                viewModelNotEmpty = false;
                viewModelEmptyGet = false;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> viewModelQueryText = viewModel != null ? viewModel.getQuery() : null;
                updateRegistration(6, viewModelQueryText);
                viewModelQueryTextGet = viewModelQueryText != null ? viewModelQueryText.get() : null;
            } else {
                viewModelQueryTextGet = null;
            }
            // getSummary supplies the FormatText that setTextFrom shows in emptyText.
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<FormatText> viewModelCheckInHeader = viewModel != null ? viewModel.getSummary() : null;
                updateRegistration(7, viewModelCheckInHeader);
                viewModelCheckInHeaderGet = viewModelCheckInHeader != null ? viewModelCheckInHeader.get() : null;
            } else {
                viewModelCheckInHeaderGet = null;
            }
        } else {
            // Java's definite-assignment rule needs these defaults. They never reach a view,
            // because every update mask below lies inside 0x3ff.
            viewModelCheckInHeaderGet = null;
            viewModelTitleTextGet = null;
            viewModelCheckInModeGet = false;
            viewModelNotEmpty = false;
            titleEndDrawable = null;
            viewModelQueryTextGet = null;
            viewModelEmptyGet = false;
            viewModelLoadingGet = false;
            emptyImage = null;
            emptyMessage = null;
            viewModelAddVisibleGet = false;
        }

        // The add button's visibility follows getActionEnabled, which is registered at slot 1.
        if ((dirtyFlags & 0x302L) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.addButton, viewModelAddVisibleGet);
        }
        // container is shown only in check-in mode. The empty image and message are refreshed in
        // the same step, so they match the mode read in this pass.
        if ((dirtyFlags & 0x304L) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.container, viewModelCheckInModeGet);
            ImageViewBindingAdapter.setImageDrawable(this.avatarIcon, emptyImage);
            TextViewBindingAdapter.setText(this.emptyText2, emptyMessage);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingsKt.setTextFrom(this.emptyText, viewModelCheckInHeaderGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.recyclerView, viewModelNotEmpty);
            ViewBindingsKt.setVisibleOrGone(this.emptyLayout, viewModelEmptyGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.progressBar, viewModelLoadingGet);
        }
        // Typing sets the query through clientsListener, which fires slot 6 and bit 0x40. This
        // line then writes that same text back into the field on the next pass.
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.searchField, viewModelQueryTextGet);
        }
        // The watcher is installed only under the 0x200 bit, meaning on full invalidation such as
        // construction, and not each time the view model is replaced.
        if ((dirtyFlags & 0x200L) != 0) {
            // two-way binding of the search field back into the view model
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, clientsListener);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleTextGet);
        }
        // The end drawable, which may be null, is tinted with the primary text colour whenever
        // showMore, the view model or the full-invalidation bit is dirty.
        if ((dirtyFlags & 0x310L) != 0) {
            TextView view = this.titleText;
            TextViewBindingsKt.setEndDrawableTint(view, titleEndDrawable, getColorFromResource(view, R.color.textPrimary));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
