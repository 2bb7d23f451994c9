/*
 * Binds a SlotReservationMoveFragment.ViewState presenter to a move-reservation screen: a date
 * label, a slot list with its time header, an empty-message title, and a save button with progress
 * and enabled states. Five observables on the presenter are registered in slots 0–4. Each change,
 * like setPresenter or invalidateAll, only sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes the bits, reads again just the affected observables, and derives two
 * visibilities: the slots are visible or invisible according to getHasSlots(), and the title is
 * shown only when the screen is not busy and there are no slots.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

import app.ui.bindings.LoadingButtonBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.util.FormatText;

import lv.chi.spendo.business.ui.slot.move.SlotReservationMoveFragment;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class RenraRenBinding extends SlotReservationMoveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.move_reservation_calendar, 7);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.move_reservation_divider_calendar, 8);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.move_reservation_cancel, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 getBusy, 0x2 getHasSlots, 0x4 getDateLabel, 0x8 getSelectionMade, 0x10
     * getEmptyMessage changed, 0x20 a new presenter, 0x40 a full rebind. The higher bits used in
     * executeBindings exist only in its local copy.
     */
    private long mDirtyFlags = -1L;

    public RenraRenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0–5 are the views this binding updates, and 6–9 come from the ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RenraRenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 5 is the number of observable slots, which matches cases 0–4 in onFieldChange.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[1]
                , (lv.chi.calendar.CalendarView) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (lv.chi.common.ui.views.LoadingButtonView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[6]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.title.setTag(null);
        this.timeText.setTag(null);
        this.loadingButton.setTag(null);
        this.slotList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeDate((ObservableField) object, fieldId);
            case 3:
                return onChangeShowCalendar((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSlots((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the binding dirty; any other id
        // returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDate(ObservableField<String> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowCalendar(ObservableBoolean ShowCalendar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSlots(ObservableField<FormatText> Slots, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so an observable that fires during this
            // pass sets new bits for the next pass.
            mDirtyFlags = 0;
        }
        // presenter
        SlotReservationMoveFragment.ViewState presenter = mPresenter;
        // the empty message is hidden while loading or while the slots are shown
        boolean hideEmptyMessage = true;
        boolean presenterLoadingE;
        ObservableBoolean presenterShowSlots;
        boolean presenterShowSlotsE;
        int slotsVisibility;
        String presenterDateE;
        boolean presenterEnabledE;
        FormatText presenterEmptyMessageE;
        // 0x7f covers every bit set from outside this method. When none is set, the else branch
        // gives each value a default, and none of the setters below runs, because their masks
        // either lie within 0x7f or test bits that are only set inside this block.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x63 is busy, hasSlots, presenter or full rebind; busy is read for all of them
            // because the empty-message rule needs it whenever hasSlots changes too.
            long loadingFlags = dirtyFlags & 0x63L;
            if (loadingFlags != 0) {
                ObservableBoolean presenterLoading;
                if (presenter != null) {
                    // read presenter.getBusy()
                    presenterLoading = presenter.getBusy();
                } else {
                    presenterLoading = null;
                }
                updateRegistration(0, presenterLoading);
                if (presenterLoading != null) {
                    presenterLoadingE = presenterLoading.get();
                } else {
                    presenterLoadingE = false;
                }
                if (loadingFlags != 0) {
                    // 0x400 and 0x200 record busy true or false for this pass only; 0x200 triggers
                    // the extra hasSlots read further down.
                    if (presenterLoadingE) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                presenterLoadingE = false;
            }
            // 0x62 reads hasSlots when it fired, the presenter changed or everything was
            // invalidated, but not when only busy changed.
            long showSlotsFlags = dirtyFlags & 0x62L;
            if (showSlotsFlags != 0) {
                if (presenter != null) {
                    // read presenter.getHasSlots()
                    presenterShowSlots = presenter.getHasSlots();
                } else {
                    presenterShowSlots = null;
                }
                updateRegistration(1, presenterShowSlots);
                if (presenterShowSlots != null) {
                    presenterShowSlotsE = presenterShowSlots.get();
                } else {
                    presenterShowSlotsE = false;
                }
                if (showSlotsFlags != 0) {
                    if (presenterShowSlotsE) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // INVISIBLE rather than GONE keeps the space of the list and time header in the
                // layout while there are no slots.
                slotsVisibility = presenterShowSlotsE ? View.VISIBLE : View.INVISIBLE;
            } else {
                // This placeholder is never applied, because the visibility setter is guarded by
                // the same 0x62 mask.
                slotsVisibility = 0;
                presenterShowSlots = null;
                presenterShowSlotsE = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> presenterDate;
                if (presenter != null) {
                    // read presenter.getDateLabel()
                    presenterDate = presenter.getDateLabel();
                } else {
                    presenterDate = null;
                }
                // Each updateRegistration moves its slot's listener to the current presenter's
                // observable, or drops the listener when the presenter is null.
                updateRegistration(2, presenterDate);
                if (presenterDate != null) {
                    presenterDateE = presenterDate.get();
                } else {
                    presenterDateE = null;
                }
            } else {
                presenterDateE = null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean presenterEnabled;
                if (presenter != null) {
                    // read presenter.getSelectionMade()
                    presenterEnabled = presenter.getSelectionMade();
                } else {
                    presenterEnabled = null;
                }
                updateRegistration(3, presenterEnabled);
                if (presenterEnabled != null) {
                    presenterEnabledE = presenterEnabled.get();
                } else {
                    presenterEnabledE = false;
                }
            } else {
                presenterEnabledE = false;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<FormatText> presenterEmptyMessage;
                if (presenter != null) {
                    // read presenter.getEmptyMessage()
                    presenterEmptyMessage = presenter.getEmptyMessage();
                } else {
                    presenterEmptyMessage = null;
                }
                updateRegistration(4, presenterEmptyMessage);
                if (presenterEmptyMessage != null) {
                    presenterEmptyMessageE = presenterEmptyMessage.get();
                } else {
                    presenterEmptyMessageE = null;
                }
            } else {
                presenterEmptyMessageE = null;
            }
        } else {
            slotsVisibility = 0;
            presenterDateE = null;
            presenterEnabledE = false;
            presenterShowSlots = null;
            presenterLoadingE = false;
            presenterEmptyMessageE = null;
            presenterShowSlotsE = false;
        }
        // Example: if only busy fires and turns false, the flags are 0x1, busy is read and 0x200
        // is set, but the 0x62 block skipped hasSlots. This step reads hasSlots so that the
        // title's visibility uses its real value rather than the default false.
        if ((dirtyFlags & 0x200L) != 0) {
            // not loading: the empty message depends on whether the slots are shown
            if (presenter != null) {
                presenterShowSlots = presenter.getHasSlots();
            }
            updateRegistration(1, presenterShowSlots);
            if (presenterShowSlots != null) {
                presenterShowSlotsE = presenterShowSlots.get();
            }
            if ((dirtyFlags & 0x62L) != 0) {
                dirtyFlags |= !presenterShowSlotsE ? 0x80L : 0x100L;
            }
        }
        long emptyMessageFlags = dirtyFlags & 0x63L;
        int emptyMessageVisibility;
        if (emptyMessageFlags != 0) {
            // While busy, hideEmptyMessage stays true, so the title is gone whatever hasSlots
            // holds.
            if (!presenterLoadingE) {
                hideEmptyMessage = presenterShowSlotsE;
            }
            if (emptyMessageFlags != 0) {
                // 0x1000 and 0x800 record whether the message was hidden or shown in this pass;
                // nothing later tests them.
                dirtyFlags |= hideEmptyMessage ? 0x1000L : 0x800L;
            }
            // GONE, unlike the slots' INVISIBLE, removes the title's space from the layout while
            // it is hidden.
            emptyMessageVisibility = hideEmptyMessage ? View.GONE : View.VISIBLE;
        } else {
            emptyMessageVisibility = 0;
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, presenterDateE);
        }
        // The title's visibility (0x63) and its text (0x70) update independently, so a new message
        // can be set while the title stays hidden.
        if ((dirtyFlags & 0x63L) != 0) {

            this.title.setVisibility(emptyMessageVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingsKt.setTextFrom(this.title, presenterEmptyMessageE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // timeText and slotList always share one visibility.
            this.timeText.setVisibility(slotsVisibility);
            this.slotList.setVisibility(slotsVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.loadingButton.setEnabled(presenterEnabledE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // 0x61 leaves out 0x2 because the progress state depends only on getBusy(), not on
            // hasSlots.
            this.loadingButton.setProgress(presenterLoadingE);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The button label is fixed and set only on a full rebind.
            LoadingButtonBindingsKt.setTextRes(this.loadingButton, lv.chi.spendo.business.R.string.appointment_move_save);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter variable is accepted; any other id returns false.
        if (lv.chi.spendo.business.BR.presenter == variableId) {
            setPresenter((SlotReservationMoveFragment.ViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable SlotReservationMoveFragment.ViewState Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // 0x20 lies in every read mask (0x63, 0x62, 0x64, 0x68, 0x70), so a new presenter
            // makes the next pass read all five observables again and move all five registrations.
            mDirtyFlags |= 0x20L;
        }
        // generated property id of the presenter variable
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
