/*
 * Binds an appointment-history filter screen to an AppointmentsHistoryFragment.FilterState: seven
 * filter chips two-way bound to ObservableBoolean selections, plus a progress bar, a chip
 * scroller, a container whose visibility follows the empty state, and two empty-state texts. Each
 * observable reports changes through onFieldChange, which sets one bit in mDirtyFlags.
 * requestRebind then leads to executeBindings, which snapshots and clears those bits, re-reads
 * only the values whose bit groups are dirty, re-registers those observables and pushes the
 * results to the views. Chip taps travel the other way: the InverseBindingListener fields write
 * each chip's checked state back into the matching observable, which marks its bit and triggers
 * another rebind.
 */
package app.databinding2;

import android.view.View;

import app.ui.bindings.ViewBindingsKt;
import appointments.history.AppointmentsHistoryFragment;
import lv.chi.spendo.business.R;

public class FragmentAlertsHistoryBinding extends FilterChipsBinding  {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views have an id but no binding expression of their own, so they get fixed slots in
     * the bindings array: 13 is later cast to a ChipGroup and 14 to a RecyclerView, and both go
     * straight to the superclass constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filters, 13);
        sViewsWithIds.put(R.id.reservations, 14);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These are the empty-state texts. executeBindings loads strings through their own Resources
     * and sets the title on 11 and the subtitle on 12.
     */
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView12;
    /**
     * Shown or hidden from viewModel.showLoading through ViewBindingsKt.setVisible.
     */
    private final android.widget.ProgressBar progressBar;
    // listeners
    private androidx.databinding.InverseBindingListener chipFirstandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when chipFirst's checked state changes, once executeBindings has installed it
        // through setListeners. If there is no view model or no observable, the tap is not
        // recorded in any observable.
        @Override
        public void onChange() {
            // Inverse of viewModel.all
            // chip_first.isChecked()
            boolean chipFirstIsChecked = chipFirst.isChecked();
            // viewModel
            AppointmentsHistoryFragment.FilterState viewModel = mViewModel;

            // Setting the observable fires its change callback, which reaches onFieldChange with
            // local id 3 and marks bit 0x8. The rebind then re-applies the same value to chipFirst
            // and also reloads the empty-state title and subtitle.
            if (viewModel != null) {
                // viewModel.all
                androidx.databinding.ObservableBoolean viewModelAll = viewModel.getAllSelected();

                if (viewModelAll != null) {
                    viewModelAll.set(chipFirstIsChecked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener chipSecondandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies chipSecond's checked state into awaitingPayment; that observable sits in local
        // slot 2 with dirty bit 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.awaitingPayment
            // chip_second.isChecked()
            boolean chipSecondIsChecked = chipSecond.isChecked();
            // viewModel
            AppointmentsHistoryFragment.FilterState viewModel = mViewModel;

            // A null view model drops the change, so chipSecond and the model can differ until the
            // next rebind of the 0xc04 group.
            if (viewModel != null) {
                // viewModel.awaitingPayment
                androidx.databinding.ObservableBoolean viewModelAwaitingPayment = viewModel.getAwaitingPaymentSelected();

                if (viewModelAwaitingPayment != null) {
                    viewModelAwaitingPayment.set(chipSecondIsChecked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener chipThirdandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies chipThird's checked state into cancelled (local slot 8, dirty bit 0x100,
        // re-applied under mask 0xd00).
        @Override
        public void onChange() {
            // Inverse of viewModel.cancelled
            // chip_third.isChecked()
            boolean chipThirdIsChecked = chipThird.isChecked();
            // viewModel
            AppointmentsHistoryFragment.FilterState viewModel = mViewModel;

            if (viewModel != null) {
                // viewModel.cancelled
                androidx.databinding.ObservableBoolean viewModelCancelled = viewModel.getCancelledSelected();

                if (viewModelCancelled != null) {
                    // viewModel.cancelled.set(boolean)
                    viewModelCancelled.set(chipThirdIsChecked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener chipFourthandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies chipFourth's checked state into finished (local slot 1, dirty bit 0x2).
        @Override
        public void onChange() {
            // Inverse of viewModel.finished
            // chip_fourth.isChecked()
            boolean chipFourthIsChecked = chipFourth.isChecked();
            // viewModel
            AppointmentsHistoryFragment.FilterState viewModel = mViewModel;

            if (viewModel != null) {
                // viewModel.finished
                androidx.databinding.ObservableBoolean viewModelFinished = viewModel.getFinishedSelected();

                if (viewModelFinished != null) {
                    // viewModel.finished.set(boolean)
                    viewModelFinished.set(chipFourthIsChecked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener chipFifthandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies chipFifth's checked state into missed (local slot 7, dirty bit 0x80).
        @Override
        public void onChange() {
            // Inverse of viewModel.missed
            // chip_fifth.isChecked()
            boolean chipFifthIsChecked = chipFifth.isChecked();
            // viewModel
            AppointmentsHistoryFragment.FilterState viewModel = mViewModel;

            if (viewModel != null) {
                // viewModel.missed
                androidx.databinding.ObservableBoolean viewModelMissed = viewModel.getMissedSelected();

                if (viewModelMissed != null) {
                    // viewModel.missed.set(boolean)
                    viewModelMissed.set(chipFifthIsChecked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener chipSixthandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies chipSixth's checked state into rejected (local slot 0, dirty bit 0x1).
        @Override
        public void onChange() {
            // Inverse of viewModel.rejected
            // chip_sixth.isChecked()
            boolean chipSixthIsChecked = chipSixth.isChecked();
            // viewModel
            AppointmentsHistoryFragment.FilterState viewModel = mViewModel;

            if (viewModel != null) {
                // viewModel.rejected
                androidx.databinding.ObservableBoolean viewModelRejected = viewModel.getRejectedSelected();

                if (viewModelRejected != null) {
                    // viewModel.rejected.set(boolean)
                    viewModelRejected.set(chipSixthIsChecked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener chipSeventhandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies chipSeventh's checked state into reviewed (local slot 9, dirty bit 0x200,
        // re-applied under mask 0xe00).
        @Override
        public void onChange() {
            // Inverse of viewModel.reviewed
            // chip_seventh.isChecked()
            boolean chipSeventhIsChecked = chipSeventh.isChecked();
            // viewModel
            AppointmentsHistoryFragment.FilterState viewModel = mViewModel;

            if (viewModel != null) {
                // viewModel.reviewed
                androidx.databinding.ObservableBoolean viewModelReviewed = viewModel.getReviewedSelected();

                if (viewModelReviewed != null) {
                    // viewModel.reviewed.set(boolean)
                    viewModelReviewed.set(chipSeventhIsChecked);
                }
            }
        }
    };

    /**
     * Bits 0x1 through 0x200 are the ten observables, in this order: rejected, finished,
     * awaitingPayment, all, showLoading, mixed, shouldShowEmptyState, missed, cancelled, reviewed.
     * Bit 0x400 is the viewModel variable and 0x800 is full invalidation. The all-ones start value
     * never reaches executeBindings, because the constructor's invalidateAll overwrites it with
     * 0x800.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and collects 15 views into an array by slot, then hands
     * that array to the private constructor.
     */
    public FragmentAlertsHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Takes each view out of the bindings array by slot. The 10 passed on is the local observable
     * count, matching local field ids 0 to 9 in updateRegistration and onFieldChange.
     */
    private FragmentAlertsHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
                , (com.google.android.material.chip.Chip) bindings[2]
                , (com.google.android.material.chip.Chip) bindings[3]
                , (com.google.android.material.chip.Chip) bindings[4]
                , (android.widget.LinearLayout) bindings[10]
                , (com.google.android.material.chip.ChipGroup) bindings[13]
                , (com.google.android.material.chip.Chip) bindings[5]
                , (com.google.android.material.chip.Chip) bindings[8]
                , (com.google.android.material.chip.Chip) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (com.google.android.material.chip.Chip) bindings[6]
                , (android.widget.HorizontalScrollView) bindings[1]
        );
        // Clears the binding tags that mapBindings used to locate these views, so the tags hold
        // nothing after construction.
        this.chipFirst.setTag(null);
        this.chipSecond.setTag(null);
        this.chipThird.setTag(null);
        this.chipsContainer.setTag(null);
        this.chipFourth.setTag(null);
        // The root layout is kept only so that its tag can be cleared here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[9];
        this.progressBar.setTag(null);
        this.chipFifth.setTag(null);
        this.chipSixth.setTag(null);
        this.chipSeventh.setTag(null);
        this.chipScroll.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later, then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so any bits already pending are dropped. Nothing is lost:
        // every group mask tested in executeBindings contains 0x800, so the next pass re-reads and
        // re-applies everything and also installs the chip listeners.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings. That
            // includes 0x400 from setViewModel and the observable bits from onFieldChange.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is recognised; any other id returns false, telling the
        // caller the variable does not belong to this layout.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            // The cast throws ClassCastException if a value of another type is passed for this id.
            setViewModel((AppointmentsHistoryFragment.FilterState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AppointmentsHistoryFragment.FilterState ViewModel) {
        // The field is written outside the lock, and executeBindings copies it into a local once
        // per pass. Bit 0x400 is in every group mask, so a new view model makes all ten
        // observables be re-read and re-registered, replacing the previous view model's
        // registrations.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // BR id of the viewModel variable
        notifyPropertyChanged(35);
        // This schedules executeBindings rather than binding at once, so setter calls made while a
        // rebind is pending share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case pairs with one
        // observable: 0 rejected, 1 finished, 2 awaitingPayment, 3 all, 4 showLoading, 5 mixed, 6
        // shouldShowEmptyState, 7 missed, 8 cancelled, 9 reviewed. Returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRejected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelFinished((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAwaitingPayment((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelAll((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelShowLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMixed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelShouldShowEmptyState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelMissed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelCancelled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelReviewed((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    /**
     * Field id 0 is the whole-value notification an ObservableBoolean sends from set; any other id
     * is ignored. Bit 0x2 drives chipFourth through mask 0xc02.
     */
    private boolean onChangeViewModelFinished(androidx.databinding.ObservableBoolean ViewModelFinished, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives chipFifth through mask 0xc80.
     */
    private boolean onChangeViewModelMissed(androidx.databinding.ObservableBoolean ViewModelMissed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives chipScroll's visibility through mask 0xc20.
     */
    private boolean onChangeViewModelMixed(androidx.databinding.ObservableBoolean ViewModelMixed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives chipFirst and both empty-state texts through mask 0xc08.
     */
    private boolean onChangeViewModelAll(androidx.databinding.ObservableBoolean ViewModelAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives chipSeventh through mask 0xe00.
     */
    private boolean onChangeViewModelReviewed(androidx.databinding.ObservableBoolean ViewModelReviewed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives chipSecond through mask 0xc04.
     */
    private boolean onChangeViewModelAwaitingPayment(androidx.databinding.ObservableBoolean ViewModelAwaitingPayment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the progress bar, and it is also part of mask 0xc50, so the container's
     * visibility is recomputed when loading changes.
     */
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableBoolean ViewModelShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives chipThird through mask 0xd00.
     */
    private boolean onChangeViewModelCancelled(androidx.databinding.ObservableBoolean ViewModelCancelled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 drives chipSixth through mask 0xc01.
     */
    private boolean onChangeViewModelRejected(androidx.databinding.ObservableBoolean ViewModelRejected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives chipsContainer's visibility through mask 0xc50.
     */
    private boolean onChangeViewModelShouldShowEmptyState(androidx.databinding.ObservableBoolean ViewModelShouldShowEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: changes that arrive while the views are being updated
        // set fresh bits in mDirtyFlags and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        AppointmentsHistoryFragment.FilterState viewModel = mViewModel;
        // viewModel.awaitingPayment.get()
        boolean viewModelAwaitingPaymentGet;
        // viewModel.showLoading
        androidx.databinding.ObservableBoolean viewModelShowLoading;
        // !viewModel.mixed.get()
        boolean viewModelMixedGet1;
        // viewModel.finished.get()
        boolean viewModelFinishedGet;
        // empty state title, depends on viewModel.all.get()
        String emptyStateTitle;
        // viewModel.all.get()
        boolean viewModelAllGet;
        // empty state subtitle, depends on viewModel.all.get()
        String emptyStateSubtitle;
        // viewModel.cancelled.get()
        boolean viewModelCancelledGet;
        // viewModel.rejected.get()
        boolean viewModelRejectedGet;
        // viewModel.missed.get()
        boolean viewModelMissedGet;
        // viewModel.shouldShowEmptyState.get()
        boolean viewModelShouldShowEmptyState;
        // viewModel.reviewed.get()
        boolean viewModelReviewedGet;
        // viewModel.showLoading.get()
        boolean viewModelShowLoadingGet;

        // 0xfff covers bits 0x1 through 0x800. If none of them is set, every value falls to its
        // default and no view setter below runs, because each setter block tests a mask in this
        // range or a bit that is only set inside this branch.
        if ((dirtyFlags & 0xfffL) != 0) {

            // Each group mask is 0x800 | 0x400 | the observable's own bit. For example, 0xc01 is
            // re-read on full invalidation, on a new view model, or when rejected changes. The
            // false in the else branch is never applied, since chipSixth is only updated under the
            // same mask.
            if ((dirtyFlags & 0xc01L) != 0) {
                // read viewModel.rejected
                androidx.databinding.ObservableBoolean viewModelRejected = null;
                // A null view model yields a null observable. updateRegistration with null drops
                // any earlier registration in slot 0, and the value then reads as false.
                if (viewModel != null) {
                    viewModelRejected = viewModel.getRejectedSelected();
                }
                updateRegistration(0, viewModelRejected);
                // read viewModel.rejected.get()
                viewModelRejectedGet = viewModelRejected != null ? viewModelRejected.get() : false;
            } else {
                viewModelRejectedGet = false;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                // read viewModel.finished
                androidx.databinding.ObservableBoolean viewModelFinished = null;
                if (viewModel != null) {
                    viewModelFinished = viewModel.getFinishedSelected();
                }
                updateRegistration(1, viewModelFinished);
                // read viewModel.finished.get()
                viewModelFinishedGet = viewModelFinished != null ? viewModelFinished.get() : false;
            } else {
                viewModelFinishedGet = false;
            }
            // 0xc04 pairs awaitingPayment's bit 0x4 with the view-model and invalidation bits.
            if ((dirtyFlags & 0xc04L) != 0) {
                // read viewModel.awaitingPayment
                androidx.databinding.ObservableBoolean viewModelAwaitingPayment = null;
                if (viewModel != null) {
                    viewModelAwaitingPayment = viewModel.getAwaitingPaymentSelected();
                }
                updateRegistration(2, viewModelAwaitingPayment);
                // read viewModel.awaitingPayment.get()
                viewModelAwaitingPaymentGet = viewModelAwaitingPayment != null ? viewModelAwaitingPayment.get() : false;
            } else {
                viewModelAwaitingPaymentGet = false;
            }
            // Besides chipFirst, viewModel.all selects the empty-state texts: true picks the plain
            // empty-state title and subtitle, false the filter variants. For example, unchecking
            // chipFirst writes false, marks 0x8, and this block then loads both filter strings.
            long allDirtyFlags = dirtyFlags & 0xc08L;
            if (allDirtyFlags != 0) {
                // read viewModel.all
                androidx.databinding.ObservableBoolean viewModelAll = null;
                if (viewModel != null) {
                    viewModelAll = viewModel.getAllSelected();
                }
                updateRegistration(3, viewModelAll);
                // read viewModel.all.get()
                viewModelAllGet = viewModelAll != null ? viewModelAll.get() : false;
                if (allDirtyFlags != 0) {
                    if (viewModelAllGet) {
                        // The chosen branch is recorded only in the local flag copy; bits at
                        // 0x10000 and above are never written to mDirtyFlags.
                        dirtyFlags |= 0x20000L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x40000L;
                    }
                }
                emptyStateTitle = mboundView11.getResources()
                        .getString(viewModelAllGet ? R.string.alerts_history_empty_state_title
                        : R.string.alerts_history_empty_filter_state_title);
                if (viewModelAllGet) {
                    emptyStateSubtitle = mboundView12.getResources().getString(R.string.alerts_history_empty_state_subtitle);
                } else {
                    emptyStateSubtitle = mboundView12.getResources().getString(R.string.alerts_history_empty_filter_state_subtitle);
                }
            } else {
                emptyStateSubtitle = null;
                viewModelAllGet = false;
                emptyStateTitle = null;
            }
            // The observable stays in an outer variable so that the 0x2000 block below can reuse
            // it instead of fetching it again.
            if ((dirtyFlags & 0xc10L) != 0) {
                // read viewModel.showLoading
                if (viewModel != null) {
                    viewModelShowLoading = viewModel.getShowLoading();
                } else {
                    viewModelShowLoading = null;
                }
                updateRegistration(4, viewModelShowLoading);
                // read viewModel.showLoading.get()
                viewModelShowLoadingGet = viewModelShowLoading != null ? viewModelShowLoading.get() : false;
            } else {
                viewModelShowLoading = null;
                viewModelShowLoadingGet = false;
            }
            // The value is negated here, so the chip scroller is shown when mixed is false, and
            // also when there is no view model or no mixed observable.
            if ((dirtyFlags & 0xc20L) != 0) {
                // read viewModel.mixed
                androidx.databinding.ObservableBoolean viewModelMixed = null;
                if (viewModel != null) {
                    viewModelMixed = viewModel.getMixed();
                }
                updateRegistration(5, viewModelMixed);
                // read !viewModel.mixed.get()
                viewModelMixedGet1 = !(viewModelMixed != null ? viewModelMixed.get() : false);
            } else {
                viewModelMixedGet1 = false;
            }
            // This mask adds 0x10 to 0x800 | 0x400 | 0x40, because the container's visibility also
            // depends on showLoading. A true shouldShowEmptyState sets 0x2000 in the local copy,
            // which lets the block after this branch compute !showLoading; false sets 0x1000 and
            // leaves 0x2000 clear.
            long emptyStateDirtyFlags = dirtyFlags & 0xc50L;
            if (emptyStateDirtyFlags != 0) {
                // read viewModel.shouldShowEmptyState
                androidx.databinding.ObservableBoolean viewModelShouldShowEmptyStateObservable = null;
                if (viewModel != null) {
                    viewModelShouldShowEmptyStateObservable = viewModel.getShouldShowEmptyState();
                }
                updateRegistration(6, viewModelShouldShowEmptyStateObservable);
                // read viewModel.shouldShowEmptyState.get()
                viewModelShouldShowEmptyState = viewModelShouldShowEmptyStateObservable != null ? viewModelShouldShowEmptyStateObservable.get() : false;
                if (emptyStateDirtyFlags != 0) {
                    if (viewModelShouldShowEmptyState) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                viewModelShouldShowEmptyState = false;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                // read viewModel.missed
                androidx.databinding.ObservableBoolean viewModelMissed = null;
                if (viewModel != null) {
                    viewModelMissed = viewModel.getMissedSelected();
                }
                updateRegistration(7, viewModelMissed);
                // read viewModel.missed.get()
                viewModelMissedGet = viewModelMissed != null ? viewModelMissed.get() : false;
            } else {
                viewModelMissedGet = false;
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, the cancelled bit.
            if ((dirtyFlags & 0xd00L) != 0) {
                // read viewModel.cancelled
                androidx.databinding.ObservableBoolean viewModelCancelled = null;
                if (viewModel != null) {
                    viewModelCancelled = viewModel.getCancelledSelected();
                }
                updateRegistration(8, viewModelCancelled);
                // read viewModel.cancelled.get()
                viewModelCancelledGet = viewModelCancelled != null ? viewModelCancelled.get() : false;
            } else {
                viewModelCancelledGet = false;
            }
            // 0xe00 joins the reviewed bit 0x200 with 0x800 | 0x400.
            if ((dirtyFlags & 0xe00L) != 0) {
                // read viewModel.reviewed
                androidx.databinding.ObservableBoolean viewModelReviewed = null;
                if (viewModel != null) {
                    viewModelReviewed = viewModel.getReviewedSelected();
                }
                updateRegistration(9, viewModelReviewed);
                // read viewModel.reviewed.get()
                viewModelReviewedGet = viewModelReviewed != null ? viewModelReviewed.get() : false;
            } else {
                viewModelReviewedGet = false;
            }
        } else {
            // No bit in 0x1 through 0x800 is dirty. These defaults only satisfy definite
            // assignment, since no setter below runs on this path.
            viewModelReviewedGet = false;
            viewModelShouldShowEmptyState = false;
            viewModelMissedGet = false;
            viewModelRejectedGet = false;
            viewModelCancelledGet = false;
            emptyStateSubtitle = null;
            viewModelAllGet = false;
            emptyStateTitle = null;
            viewModelFinishedGet = false;
            viewModelMixedGet1 = false;
            viewModelAwaitingPaymentGet = false;
            viewModelShowLoading = null;
            viewModelShowLoadingGet = false;
        }
        // !viewModel.showLoading.get()
        boolean viewModelShowLoadingGet1;
        // Runs only when shouldShowEmptyState is true. showLoading is fetched again because the
        // 0xc10 group may not have been dirty (for example when only 0x40 changed), in which case
        // the first read left the observable null. If it is still null, viewModelShowLoadingGet
        // keeps its false default.
        if ((dirtyFlags & 0x2000L) != 0) {
            // read viewModel.showLoading
            if (viewModel != null) {
                viewModelShowLoading = viewModel.getShowLoading();
            }
            // Re-registering slot 4 with the observable already held there keeps the existing
            // listener.
            updateRegistration(4, viewModelShowLoading);
            if (viewModelShowLoading != null) {
                viewModelShowLoadingGet = viewModelShowLoading.get();
            }
            viewModelShowLoadingGet1 = !viewModelShowLoadingGet;
        } else {
            viewModelShowLoadingGet1 = false;
        }
        long emptyStateDirtyFlags = dirtyFlags & 0xc50L;
        // BooleanOp(viewModel.shouldShowEmptyState, !viewModel.showLoading.get())
        boolean booleanOpViewModelShouldShowEmptyStateViewModelShowLoadingGet;
        int chipsContainerVisibility;
        // chipsContainer is shown only when the empty state is requested and loading is not in
        // progress. For example, shouldShowEmptyState true with showLoading false sets 0x2000, the
        // negation is true and the result is VISIBLE; showLoading true or shouldShowEmptyState
        // false gives GONE. 0x8000 and 0x4000 record the outcome in the local copy only.
        if (emptyStateDirtyFlags != 0) {
            booleanOpViewModelShouldShowEmptyStateViewModelShowLoadingGet = viewModelShouldShowEmptyState ? viewModelShowLoadingGet1 : false;
            if (emptyStateDirtyFlags != 0) {
                if (booleanOpViewModelShouldShowEmptyStateViewModelShowLoadingGet) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            chipsContainerVisibility = booleanOpViewModelShouldShowEmptyStateViewModelShowLoadingGet ? View.VISIBLE : View.GONE;
        } else {
            // Never reaches the view, because the visibility is applied under the same 0xc50 mask
            // that guards its computation.
            chipsContainerVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0xc08L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chipFirst, viewModelAllGet);
            // Both texts come from the all group, so they change together with chipFirst's checked
            // state.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, emptyStateTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, emptyStateSubtitle);
        }
        // Listeners are installed only on full invalidation, which the constructor triggers. A new
        // view model does not need them again, because each listener reads mViewModel when a
        // change happens. The null first argument means each chip gets only the inverse listener
        // and no plain OnCheckedChangeListener.
        if ((dirtyFlags & 0x800L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chipFirst, (android.widget.CompoundButton.OnCheckedChangeListener)null, chipFirstandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chipSecond, (android.widget.CompoundButton.OnCheckedChangeListener)null, chipSecondandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chipThird, (android.widget.CompoundButton.OnCheckedChangeListener)null, chipThirdandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chipFourth, (android.widget.CompoundButton.OnCheckedChangeListener)null, chipFourthandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chipFifth, (android.widget.CompoundButton.OnCheckedChangeListener)null, chipFifthandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chipSixth, (android.widget.CompoundButton.OnCheckedChangeListener)null, chipSixthandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chipSeventh, (android.widget.CompoundButton.OnCheckedChangeListener)null, chipSeventhandroidCheckedAttrChanged);
        }
        // CompoundButtonBindingAdapter.setChecked changes the chip only when the state differs, so
        // a value that came from the chip's own inverse listener does not loop into another
        // change.
        if ((dirtyFlags & 0xc04L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chipSecond, viewModelAwaitingPaymentGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chipThird, viewModelCancelledGet);
        }
        // Uses the same mask that guarded chipsContainerVisibility, so the value applied here was
        // always freshly computed.
        if ((dirtyFlags & 0xc50L) != 0) {

            this.chipsContainer.setVisibility(chipsContainerVisibility);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // api target 1
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chipFourth, viewModelFinishedGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The progress bar takes showLoading as is, while the container above uses its
            // negation. With a null view model, both end up false or hidden.
            ViewBindingsKt.setVisible(this.progressBar, viewModelShowLoadingGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // api target 1
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chipFifth, viewModelMissedGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // api target 1
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chipSixth, viewModelRejectedGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // api target 1
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chipSeventh, viewModelReviewedGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Receives the negated mixed value, so with a null view model the chip scroller gets
            // true.
            ViewBindingsKt.setVisible(this.chipScroll, viewModelMixedGet1);
        }
    }

}
