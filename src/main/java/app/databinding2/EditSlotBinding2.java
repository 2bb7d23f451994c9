/*
 * Binds the slot-editing screen's views to an EditSlotFragment.EditSlotViewModel and keeps them in
 * step in both directions. Each of the 23 observed local fields owns one bit of a dirty-flag word,
 * bit 23 (0x800000) marks a new view model and bit 24 (0x1000000) a full invalidation. The
 * onChange handlers and setters set bits, and executeBindings snapshots and clears the word,
 * re-reads only what matches, then writes each value to its views under the same mask. Two
 * inverse-binding listeners copy typed text from durationInput and descriptionInput back into the
 * view model. The included header and appointmentService bindings share this binding's lifecycle
 * owner, invalidation and pending state, and are executed at the end of each pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.common.ui.views.ObservableScrollView;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem;
import lv.chi.spendo.business.ui.slot.create.EditSlotFragment;
import app.services.ServiceListItem;
import app.util.FormatText;

public class EditSlotBinding2 extends EditSlotBinding {

    /**
     * Describes the two layouts included inside the view in slot 1; the static block fills it
     * before any instance maps its views, and 30 is the total number of view slots that
     * mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(30);
    /**
     * Maps view ids to slots 18 to 29 for views that are found by their id rather than by a
     * binding tag; most of them are only handed to the superclass constructor, while slots 28 and
     * 29 are also kept here as timeText and dateText.
     */
    private static final SparseIntArray sViewsWithIds;
    // Inverse Binding Event Handlers
    private InverseBindingListener mStartTextCallback = new InverseBindingListener() {
        // Called through the text watcher that executeBindings installs on durationInput during a
        // full invalidation, once after each edit of that field.
        @Override
        public void onChange() {
            // The text typed into durationInput is written back into the view model's priceText
            // field. Line 1001 pushes priceText out to the same view, which closes the two-way
            // loop.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(durationInput);
            // localize variables for thread safety
            ObservableField<String> viewModelPrice = null;
            // mViewModel is read when the text changes, not when the watcher was installed, so a
            // view model set later still receives what the user types.
            EditSlotFragment.EditSlotViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelPriceJavaLangObjectNull = false;

            // With no view model, or a null priceText field, the typed text is dropped and
            // nothing else happens.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPrice = viewModel.getPriceText();

                viewModelPriceJavaLangObjectNull = (viewModelPrice) != (null);
                if (viewModelPriceJavaLangObjectNull) {

                    // If this binding is observing the field, setting it marks bit 0x8000 and
                    // schedules a rebind; that rebind writes the same string back into
                    // durationInput, where TextViewBindingAdapter.setText leaves unchanged text
                    // alone, so an edit does not loop.
                    viewModelPrice.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Counterpart of mStartTextCallback for descriptionInput; it is wired in the same
     * full-invalidation step and likewise reads the current mViewModel at edit time.
     */
    private InverseBindingListener mEndTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The text typed into descriptionInput is written back into the view model's spotsText
            // field. Line 1027 sets descriptionInput from that same field.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(descriptionInput);
            // localize variables for thread safety
            EditSlotFragment.EditSlotViewModel viewModel = mViewModel;
            boolean viewModelSpotsJavaLangObjectNull = false;
            ObservableField<String> viewModelSpots = null;
            boolean viewModelJavaLangObjectNull = false;

            // With no view model, or a null spotsText field, the typed text is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSpots = viewModel.getSpotsText();

                viewModelSpotsJavaLangObjectNull = (viewModelSpots) != (null);
                if (viewModelSpotsJavaLangObjectNull) {

                    // Through the registration held under local field id 20 this marks bit
                    // 0x100000, and the following pass copies the same string back into
                    // descriptionInput.
                    viewModelSpots.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    /**
     * Root ConstraintLayout from slot 0; its tag is cleared in the constructor like the other
     * bound views.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Container from slot 1; both included layouts described in sIncludes sit inside it.
     */
    private final ConstraintLayout mboundView1;
    private final View durationLine;
    private final View descriptionDelimiter;
    /**
     * Save button from slot 15: its text is set on a full invalidation, its enabled state follows
     * saveEnabled and its progress follows the loading flag.
     */
    private final LoadingButtonView saveProgressButton;
    /**
     * Slot 29, also passed to the superclass; shows dateText with a violet calendar icon set on a
     * full invalidation.
     */
    private final TextView dateText;
    private final TextView serviceText;
    private final TextView durationText;
    private final TextView priceText;
    private final TextView selectServiceText;
    /**
     * Slot 28, also passed to the superclass; shows the time label, colored by timeSelected, with
     * a violet clock icon.
     */
    private final TextView timeText;
    /**
     * Child binding from slot 17; executeBindings pushes the selected service item's values, the
     * checked state and the root visibility into it.
     */
    private final SlotEditBinding appointmentService;
    private final ImageView descriptionIcon;
    /**
     * Shown or hidden together with ticketsTitle from the ticketsVisible field.
     */
    private final RecyclerView ticketsList;
    private final TextView ticketsTitle;

    static {
        // Both includes live inside slot 1 and land in slots 16 and 17, which the constructor
        // casts to CalendarListItemBinding for header and SlotEditBinding for appointmentService.
        sIncludes.setIncludes(1, new String[]{"view_calendar_list_item", "view_appointment_service"}, new int[]{16, 17},
                new int[]{R.layout.view_calendar_list_item, R.layout.view_appointment_service});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.content, 19);
        sViewsWithIds.put(R.id.delimiter_calendar, 20);
        sViewsWithIds.put(R.id.delimiter_service, 21);
        sViewsWithIds.put(R.id.delimiter_duration, 22);
        sViewsWithIds.put(R.id.price_icon, 23);
        sViewsWithIds.put(R.id.delimiter_price, 24);
        sViewsWithIds.put(R.id.ticket_barrier, 25);
        sViewsWithIds.put(R.id.date_selector, 26);
        sViewsWithIds.put(R.id.guideline, 27);
        sViewsWithIds.put(R.id.time_selector, 28);
        sViewsWithIds.put(R.id.datetime_selector, 29);
    }

    /**
     * mapBindings walks the view tree under root and fills a 30-element array by binding tag,
     * include and id; the private constructor then unpacks that array by slot index.
     */
    public EditSlotBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private EditSlotBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 23 passed here is the number of observed local fields, matching onFieldChange cases
        // 0 to 22 and the low 23 bits of the dirty-flag word.
        super(bindingComponent, root, 23, (CalendarListItemBinding) bindings[16], (ObservableScrollView) bindings[19],
                (TextView) bindings[26], (TextView) bindings[29], (View) bindings[20], (View) bindings[12],
                (View) bindings[22], (View) bindings[24], (View) bindings[21], (View) bindings[7],
                (Guideline) bindings[27], (ImageView) bindings[23], (LoadingButtonView) bindings[15],
                (TextView) bindings[10], (TextView) bindings[3], (EditText) bindings[4], (TextView) bindings[13],
                (TextView) bindings[14], (TextView) bindings[2], (EditText) bindings[6], (TextView) bindings[11],
                (SlotEditBinding) bindings[17], (ImageView) bindings[5], (Barrier) bindings[25],
                (RecyclerView) bindings[9], (TextView) bindings[8], (TextView) bindings[28], (Toolbar) bindings[18]);
        // setContainedBinding links the header child to this binding as its container;
        // appointmentService is linked the same way further down.
        setContainedBinding(this.header);
        this.durationLine = (View) bindings[12];
        this.descriptionDelimiter = (View) bindings[7];
        this.saveProgressButton = (LoadingButtonView) bindings[15];
        this.dateText = (TextView) bindings[29];
        this.serviceText = (TextView) bindings[2];
        this.durationText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[13];
        this.selectServiceText = (TextView) bindings[10];
        this.timeText = (TextView) bindings[28];
        this.appointmentService = (SlotEditBinding) bindings[17];
        this.descriptionIcon = (ImageView) bindings[5];
        this.ticketsList = (RecyclerView) bindings[9];
        this.ticketsTitle = (TextView) bindings[8];
        // Clearing the tag removes the marker that the view lookup used to find this view, so it
        // does not stay on the view after binding.
        this.durationLine.setTag(null);
        this.descriptionDelimiter.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.saveProgressButton.setTag(null);
        this.dateText.setTag(null);
        this.serviceText.setTag(null);
        this.durationInput.setTag(null);
        this.durationText.setTag(null);
        this.priceText.setTag(null);
        this.selectServiceText.setTag(null);
        this.descriptionInput.setTag(null);
        this.timeText.setTag(null);
        setContainedBinding(this.appointmentService);
        this.descriptionIcon.setTag(null);
        this.ticketsList.setTag(null);
        this.ticketsTitle.setTag(null);
        // Tags root with this binding so the binding can later be looked up from the root view.
        setRootTag(root);
        // Replaces the initial -1 flags with only the full-invalidation bit and schedules the
        // first pass, which sets every view and installs the text watchers.
        invalidateAll();
    }

    /**
     * Reports pending work if any own dirty bit is set, otherwise if either child reports some;
     * only the read of mDirtyFlags needs the lock, because setters and change handlers write that
     * word under the same monitor.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (appointmentService.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 24 alone is enough: every read and write mask in executeBindings includes it, so
            // the next pass recomputes and applies everything, including the once-only drawable
            // tints and text watchers.
            mDirtyFlags = 16777216L;
        }
        // The children are invalidated too so their own passes, run at the end of this binding's
        // pass, redraw everything as well.
        header.invalidateAll();
        appointmentService.invalidateAll();
        requestRebind();
    }

    /**
     * Only the viewModel id is accepted; any other id returns false, which tells the caller the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((EditSlotFragment.EditSlotViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(EditSlotFragment.EditSlotViewModel viewModel) {
        // The field is written outside the lock; the bit set next matches every view-model read
        // mask, so the next pass re-reads all 21 view-model fields from the new instance and moves
        // each registration over to it.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        // Notifies property callbacks registered on this binding before the rebind is scheduled.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Every onChange handler below follows one pattern: for field id 0 it sets its own bit under
     * the lock and returns true, which lets the base class schedule a rebind; any other field id
     * returns false and leaves the flags alone. This one owns bit 0x1 for durationLabel, the text
     * of durationText.
     */
    private boolean onChangeViewModelDurationText(ObservableField<FormatText> ViewModelDurationText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 for the appointmentService child; no mask in executeBindings tests this bit, so its
     * effect is a non-zero flag word and a scheduled pass, at whose end the child is executed.
     */
    private boolean onChangeAppointmentService(SlotEditBinding AppointmentService, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4, for the repeatUntilSelected flag that picks serviceText's color.
     */
    private boolean onChangeViewModelServiceSelected(ObservableBoolean ViewModelServiceSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8, for durationSelected that picks durationText's color.
     */
    private boolean onChangeViewModelDurationSelected(ObservableBoolean ViewModelDurationSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10, for repeatSelected that picks priceText's color.
     */
    private boolean onChangeViewModelPriceSelected(ObservableBoolean ViewModelPriceSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20, for repeatVisible that shows or hides priceText.
     */
    private boolean onChangeViewModelPriceVisible(ObservableBoolean ViewModelPriceVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40, for repeatLabel, the text shown in priceText.
     */
    private boolean onChangeViewModelPriceText(ObservableField<FormatText> ViewModelPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80, for repeatUntilLabel, the text shown in serviceText.
     */
    private boolean onChangeViewModelServiceText(ObservableField<FormatText> ViewModelServiceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100, for serviceVisible that swaps selectServiceText with the appointmentService root.
     */
    private boolean onChangeViewModelServiceVisible(ObservableBoolean ViewModelServiceVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200, for timeSelected that picks timeText's color.
     */
    private boolean onChangeViewModelTimeSelected(ObservableBoolean ViewModelTimeSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400, for the selected service item whose values feed appointmentService and the
     * description views.
     */
    private boolean onChangeViewModelService(ObservableField<ServiceListItem> ViewModelService, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800, for durationVisible that shows or hides durationLine and durationText together.
     */
    private boolean onChangeViewModelDurationVisible(ObservableBoolean ViewModelDurationVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000, for timeLabel, the text of timeText.
     */
    private boolean onChangeViewModelTimeLabel(ObservableField<FormatText> ViewModelTimeLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 for the header child; like the appointmentService bit it lies outside every mask
     * in executeBindings.
     */
    private boolean onChangeHeader(CalendarListItemBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000, for serviceEditable that enables selectServiceText and sets appointmentService's
     * checked state.
     */
    private boolean onChangeViewModelServiceEditable(ObservableBoolean ViewModelServiceEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 for priceText, the string shown in durationInput; typing there sets this field
     * through mStartTextCallback and so arrives here.
     */
    private boolean onChangeViewModelPrice(ObservableField<String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000, for the calendar item handed to header.
     */
    private boolean onChangeViewModelCalendar(ObservableField<CalendarListItem> ViewModelCalendar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000, for ticketsVisible.
     */
    private boolean onChangeViewModelTicketsVisible(ObservableBoolean ViewModelTicketsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40000, for the loading flag shown as progress on the save button.
     */
    private boolean onChangeViewModelProgress(ObservableBoolean ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80000, for dateText.
     */
    private boolean onChangeViewModelDateText(ObservableField<String> ViewModelDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100000 for spotsText, the string shown in descriptionInput; typing there sets it
     * through mEndTextCallback.
     */
    private boolean onChangeViewModelSpots(ObservableField<String> ViewModelSpots, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200000, for the tickets title text.
     */
    private boolean onChangeViewModelTicketsTitle(ObservableField<FormatText> ViewModelTicketsTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400000, for saveEnabled.
     */
    private boolean onChangeViewModelSaveEnabled(ObservableBoolean ViewModelSaveEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change from the observable registered under localFieldId to its handler; the ids
     * are the ones passed to updateRegistration in executeBindings, and the casts match the types
     * registered under them.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDurationText((ObservableField<FormatText>) object, fieldId);
            case 1 :
                return onChangeAppointmentService((SlotEditBinding) object, fieldId);
            case 2 :
                return onChangeViewModelServiceSelected((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelDurationSelected((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelPriceSelected((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelPriceVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelPriceText((ObservableField<FormatText>) object, fieldId);
            case 7 :
                return onChangeViewModelServiceText((ObservableField<FormatText>) object, fieldId);
            case 8 :
                return onChangeViewModelServiceVisible((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelTimeSelected((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelService((ObservableField<ServiceListItem>) object, fieldId);
            case 11 :
                return onChangeViewModelDurationVisible((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelTimeLabel((ObservableField<FormatText>) object, fieldId);
            case 13 :
                return onChangeHeader((CalendarListItemBinding) object, fieldId);
            case 14 :
                return onChangeViewModelServiceEditable((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeViewModelCalendar((ObservableField<CalendarListItem>) object, fieldId);
            case 17 :
                return onChangeViewModelTicketsVisible((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelProgress((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModelDateText((ObservableField<String>) object, fieldId);
            case 20 :
                return onChangeViewModelSpots((ObservableField<String>) object, fieldId);
            case 21 :
                return onChangeViewModelTicketsTitle((ObservableField<FormatText>) object, fieldId);
            case 22 :
                return onChangeViewModelSaveEnabled((ObservableBoolean) object, fieldId);
            // An id outside 0 to 22 reports no change, so no rebind is requested.
            default :
                return false;
        }
    }

    /**
     * Passes the owner on so both children observe with the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        appointmentService.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Runs in two phases: first it computes each value whose read mask matches the snapshot,
     * registering on the observable it reads, then it applies each value whose write mask matches.
     * Each value uses one mask for both, so the defaults given to skipped values never reach a
     * view. Every mask joins a field bit with bits 23 and 24; 0x1800001, for example, is bits 24,
     * 23 and 0, so durationText updates when durationLabel changes, the view model is replaced, or
     * everything is invalidated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock; a change arriving during this pass sets its bit again
        // in the cleared word and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        EditSlotFragment.EditSlotViewModel viewModel = mViewModel;
        int serviceDuration;
        int servicePrice;
        boolean serviceLocked;
        int timeTextColor;
        int selectServiceVisibility;
        int appointmentServiceVisibility;
        FormatText timeLabelValue;
        boolean serviceEditable;
        String priceValue;
        String spotsValue;
        FormatText ticketsTitleValue;
        int priceTextColor;
        boolean priceVisible;
        CalendarListItem calendarItem;
        int durationTextColor;
        boolean serviceDetailsVisible;
        String serviceTitle;
        boolean durationVisible;
        FormatText priceTextValue;
        int serviceTextColor;
        boolean saveEnabled;
        FormatText serviceIcon;
        String dateTextValue;
        FormatText serviceTextValue;
        boolean progress;
        FormatText durationTextValue;
        boolean ticketsVisible;
        // 0x1ffdffd is bits 0 to 24 without bits 1 and 13, the two child bits, so a child change
        // alone skips reading the view model and takes the branch that only fills in defaults.
        if ((0x1ffdffdL & dirtyFlags) != 0L) {
            // Fetching the getter and calling updateRegistration on every matching pass keeps the
            // listener on the current view model's field; with no view model null is registered,
            // which drops the listener held under that id.
            if ((dirtyFlags & 0x1800001L) != 0L) {
                ObservableField<FormatText> viewModelDurationText;
                if (viewModel != null) {
                    viewModelDurationText = viewModel.getDurationLabel();
                } else {
                    viewModelDurationText = null;
                }
                updateRegistration(0, viewModelDurationText);
                if (viewModelDurationText != null) {
                    durationTextValue = viewModelDurationText.get();
                } else {
                    durationTextValue = null;
                }
            } else {
                durationTextValue = null;
            }
            // The selected flag picks the color: true gives R.color.black, false or a missing
            // field gives R.color.gray_dark; the resolved int is written to serviceText only under
            // this same mask.
            long serviceSelectedFlags = dirtyFlags & 0x1800004L;
            if (serviceSelectedFlags != 0L) {
                ObservableBoolean viewModelServiceSelected;
                if (viewModel != null) {
                    viewModelServiceSelected = viewModel.getRepeatUntilSelected();
                } else {
                    viewModelServiceSelected = null;
                }
                updateRegistration(2, viewModelServiceSelected);
                boolean selected;
                if (viewModelServiceSelected != null) {
                    selected = viewModelServiceSelected.get();
                } else {
                    selected = false;
                }
                if (serviceSelectedFlags != 0L) {
                    dirtyFlags |= selected ? 67108864L : 33554432L;
                }
                if (selected) {
                    serviceTextColor = ViewDataBinding.getColorFromResource(serviceText, R.color.black);
                } else {
                    serviceTextColor = ViewDataBinding.getColorFromResource(serviceText, R.color.gray_dark);
                }
            } else {
                serviceTextColor = 0;
            }
            // Same black versus gray_dark rule, here for durationText from durationSelected.
            long durationSelectedFlags = dirtyFlags & 0x1800008L;
            if (durationSelectedFlags != 0L) {
                ObservableBoolean viewModelDurationSelected;
                if (viewModel != null) {
                    viewModelDurationSelected = viewModel.getDurationSelected();
                } else {
                    viewModelDurationSelected = null;
                }
                updateRegistration(3, viewModelDurationSelected);
                boolean selected;
                if (viewModelDurationSelected != null) {
                    selected = viewModelDurationSelected.get();
                } else {
                    selected = false;
                }
                if (durationSelectedFlags != 0L) {
                    dirtyFlags |= selected ? 68719476736L : 34359738368L;
                }
                if (selected) {
                    durationTextColor = ViewDataBinding.getColorFromResource(durationText, R.color.black);
                } else {
                    durationTextColor = ViewDataBinding.getColorFromResource(durationText, R.color.gray_dark);
                }
            } else {
                durationTextColor = 0;
            }
            // Same color rule for priceText, driven by repeatSelected.
            long priceSelectedFlags = dirtyFlags & 0x1800010L;
            if (priceSelectedFlags != 0L) {
                ObservableBoolean viewModelPriceSelected;
                if (viewModel != null) {
                    viewModelPriceSelected = viewModel.getRepeatSelected();
                } else {
                    viewModelPriceSelected = null;
                }
                updateRegistration(4, viewModelPriceSelected);
                boolean selected;
                if (viewModelPriceSelected != null) {
                    selected = viewModelPriceSelected.get();
                } else {
                    selected = false;
                }
                if (priceSelectedFlags != 0L) {
                    dirtyFlags |= selected ? 1073741824L : 536870912L;
                }
                TextView view = priceText;
                if (selected) {
                    priceTextColor = ViewDataBinding.getColorFromResource(view, R.color.black);
                } else {
                    priceTextColor = ViewDataBinding.getColorFromResource(view, R.color.gray_dark);
                }
            } else {
                priceTextColor = 0;
            }
            // A missing view model or field leaves priceVisible false, which is then applied to
            // priceText.
            if ((dirtyFlags & 0x1800020L) != 0L) {
                ObservableBoolean viewModelPriceVisible;
                if (viewModel != null) {
                    viewModelPriceVisible = viewModel.getRepeatVisible();
                } else {
                    viewModelPriceVisible = null;
                }
                updateRegistration(5, viewModelPriceVisible);
                if (viewModelPriceVisible != null) {
                    priceVisible = viewModelPriceVisible.get();
                } else {
                    priceVisible = false;
                }
            } else {
                priceVisible = false;
            }
            if ((dirtyFlags & 0x1800040L) != 0L) {
                ObservableField<FormatText> viewModelPriceText;
                if (viewModel != null) {
                    viewModelPriceText = viewModel.getRepeatLabel();
                } else {
                    viewModelPriceText = null;
                }
                updateRegistration(6, viewModelPriceText);
                if (viewModelPriceText != null) {
                    priceTextValue = viewModelPriceText.get();
                } else {
                    priceTextValue = null;
                }
            } else {
                priceTextValue = null;
            }
            if ((dirtyFlags & 0x1800080L) != 0L) {
                ObservableField<FormatText> viewModelServiceText;
                if (viewModel != null) {
                    viewModelServiceText = viewModel.getRepeatUntilLabel();
                } else {
                    viewModelServiceText = null;
                }
                updateRegistration(7, viewModelServiceText);
                if (viewModelServiceText != null) {
                    serviceTextValue = viewModelServiceText.get();
                } else {
                    serviceTextValue = null;
                }
            } else {
                serviceTextValue = null;
            }
            // Decides which of two views occupies the service row: with serviceVisible true the
            // appointmentService root gets 0 (View.VISIBLE) and selectServiceText gets 4
            // (View.INVISIBLE); false or a missing field gives the reverse, and INVISIBLE keeps
            // each view's space in the layout.
            long serviceVisibleFlags = dirtyFlags & 0x1800100L;
            // Whenever the service-item block below runs this value stays true, so the description
            // delimiter, input and icon it drives are made visible each time that block's mask
            // matches.
            serviceDetailsVisible = true;
            if (serviceVisibleFlags != 0L) {
                ObservableBoolean viewModelServiceVisible;
                if (viewModel != null) {
                    viewModelServiceVisible = viewModel.getServiceVisible();
                } else {
                    viewModelServiceVisible = null;
                }
                updateRegistration(8, viewModelServiceVisible);
                boolean visible;
                if (viewModelServiceVisible != null) {
                    visible = viewModelServiceVisible.get();
                } else {
                    visible = false;
                }
                if (serviceVisibleFlags != 0L) {
                    dirtyFlags |= visible ? 268435456L : 134217728L;
                }
                if (visible) {
                    appointmentServiceVisibility = 0;
                } else {
                    appointmentServiceVisibility = 4;
                }
                boolean notVisible = !visible;
                if ((dirtyFlags & 0x1800100L) != 0L) {
                    dirtyFlags |= notVisible ? 4294967296L : 2147483648L;
                }
                if (!notVisible) {
                    selectServiceVisibility = 4;
                } else {
                    selectServiceVisibility = 0;
                }
            } else {
                appointmentServiceVisibility = 0;
                selectServiceVisibility = 0;
            }
            // Same black versus gray_dark rule for timeText, resolved in a single call.
            long timeSelectedFlags = dirtyFlags & 0x1800200L;
            if (timeSelectedFlags != 0L) {
                ObservableBoolean viewModelTimeSelected;
                if (viewModel != null) {
                    viewModelTimeSelected = viewModel.getTimeSelected();
                } else {
                    viewModelTimeSelected = null;
                }
                updateRegistration(9, viewModelTimeSelected);
                boolean selected;
                if (viewModelTimeSelected != null) {
                    selected = viewModelTimeSelected.get();
                } else {
                    selected = false;
                }
                if (timeSelectedFlags != 0L) {
                    dirtyFlags |= selected ? 17179869184L : 8589934592L;
                }
                timeTextColor = ViewDataBinding.getColorFromResource(timeText, selected ? R.color.black : R.color.gray_dark);
            } else {
                timeTextColor = 0;
            }
            // Unpacks the chosen ServiceListItem for appointmentService: the title goes to
            // setLabel, the stroke color to setMaxCount, the fill color to setPosition and the
            // durationLabel to setClient; with no item all four become null or 0 and are still
            // pushed into the child.
            if ((dirtyFlags & 0x1800400L) != 0L) {
                ObservableField<ServiceListItem> viewModelService;
                if (viewModel != null) {
                    viewModelService = viewModel.getServiceItem();
                } else {
                    viewModelService = null;
                }
                updateRegistration(10, viewModelService);
                ServiceListItem serviceItem;
                if (viewModelService != null) {
                    serviceItem = viewModelService.get();
                } else {
                    serviceItem = null;
                }
                int serviceType;
                if (serviceItem != null) {
                    serviceTitle = serviceItem.getTitle();
                    serviceType = 0;
                    serviceDuration = serviceItem.getStrokeColor();
                    servicePrice = serviceItem.getFillColor();
                    serviceIcon = serviceItem.getDurationLabel();
                } else {
                    serviceType = 0;
                    serviceIcon = null;
                    serviceTitle = null;
                    serviceDuration = 0;
                    servicePrice = 0;
                }
                if (serviceType == 1) {
                    serviceDetailsVisible = false;
                }
            } else {
                serviceIcon = null;
                serviceDetailsVisible = false;
                serviceTitle = null;
                serviceDuration = 0;
                servicePrice = 0;
            }
            // One flag drives both durationLine and durationText; a missing field hides them.
            if ((dirtyFlags & 0x1800800L) != 0L) {
                ObservableBoolean viewModelDurationVisible;
                if (viewModel != null) {
                    viewModelDurationVisible = viewModel.getDurationVisible();
                } else {
                    viewModelDurationVisible = null;
                }
                updateRegistration(11, viewModelDurationVisible);
                if (viewModelDurationVisible != null) {
                    durationVisible = viewModelDurationVisible.get();
                } else {
                    durationVisible = false;
                }
            } else {
                durationVisible = false;
            }
            if ((dirtyFlags & 0x1801000L) != 0L) {
                ObservableField<FormatText> viewModelTimeLabel;
                if (viewModel != null) {
                    viewModelTimeLabel = viewModel.getTimeLabel();
                } else {
                    viewModelTimeLabel = null;
                }
                updateRegistration(12, viewModelTimeLabel);
                if (viewModelTimeLabel != null) {
                    timeLabelValue = viewModelTimeLabel.get();
                } else {
                    timeLabelValue = null;
                }
            } else {
                timeLabelValue = null;
            }
            // serviceEditable enables selectServiceText and its negation goes to
            // appointmentService.setChecked; a missing field gives enabled false and checked true.
            if ((dirtyFlags & 0x1804000L) != 0L) {
                ObservableBoolean viewModelServiceEditable;
                if (viewModel != null) {
                    viewModelServiceEditable = viewModel.getServiceEditable();
                } else {
                    viewModelServiceEditable = null;
                }
                updateRegistration(14, viewModelServiceEditable);
                if (viewModelServiceEditable != null) {
                    serviceEditable = viewModelServiceEditable.get();
                } else {
                    serviceEditable = false;
                }
                serviceLocked = !serviceEditable;
            } else {
                serviceEditable = false;
                serviceLocked = false;
            }
            // priceText is shown in durationInput, and text typed there comes back into this same
            // field through mStartTextCallback.
            if ((dirtyFlags & 0x1808000L) != 0L) {
                ObservableField<String> viewModelPrice;
                if (viewModel != null) {
                    viewModelPrice = viewModel.getPriceText();
                } else {
                    viewModelPrice = null;
                }
                updateRegistration(15, viewModelPrice);
                if (viewModelPrice != null) {
                    priceValue = viewModelPrice.get();
                } else {
                    priceValue = null;
                }
            } else {
                priceValue = null;
            }
            // The calendar item is handed to the header child as is, null included.
            if ((dirtyFlags & 0x1810000L) != 0L) {
                ObservableField<CalendarListItem> viewModelCalendar;
                if (viewModel != null) {
                    viewModelCalendar = viewModel.getCalendarItem();
                } else {
                    viewModelCalendar = null;
                }
                updateRegistration(16, viewModelCalendar);
                if (viewModelCalendar != null) {
                    calendarItem = viewModelCalendar.get();
                } else {
                    calendarItem = null;
                }
            } else {
                calendarItem = null;
            }
            if ((dirtyFlags & 0x1820000L) != 0L) {
                ObservableBoolean viewModelTicketsVisible;
                if (viewModel != null) {
                    viewModelTicketsVisible = viewModel.getTicketsVisible();
                } else {
                    viewModelTicketsVisible = null;
                }
                updateRegistration(17, viewModelTicketsVisible);
                if (viewModelTicketsVisible != null) {
                    ticketsVisible = viewModelTicketsVisible.get();
                } else {
                    ticketsVisible = false;
                }
            } else {
                ticketsVisible = false;
            }
            // The loading flag is shown as progress on saveProgressButton.
            if ((dirtyFlags & 0x1840000L) != 0L) {
                ObservableBoolean viewModelProgress;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getLoading();
                } else {
                    viewModelProgress = null;
                }
                updateRegistration(18, viewModelProgress);
                if (viewModelProgress != null) {
                    progress = viewModelProgress.get();
                } else {
                    progress = false;
                }
            } else {
                progress = false;
            }
            if ((dirtyFlags & 0x1880000L) != 0L) {
                ObservableField<String> viewModelDateText;
                if (viewModel != null) {
                    viewModelDateText = viewModel.getDateText();
                } else {
                    viewModelDateText = null;
                }
                updateRegistration(19, viewModelDateText);
                if (viewModelDateText != null) {
                    dateTextValue = viewModelDateText.get();
                } else {
                    dateTextValue = null;
                }
            } else {
                dateTextValue = null;
            }
            // spotsText is shown in descriptionInput, the field that mEndTextCallback writes back
            // into.
            if ((dirtyFlags & 0x1900000L) != 0L) {
                ObservableField<String> viewModelSpots;
                if (viewModel != null) {
                    viewModelSpots = viewModel.getSpotsText();
                } else {
                    viewModelSpots = null;
                }
                updateRegistration(20, viewModelSpots);
                if (viewModelSpots != null) {
                    spotsValue = viewModelSpots.get();
                } else {
                    spotsValue = null;
                }
            } else {
                spotsValue = null;
            }
            if ((dirtyFlags & 0x1a00000L) != 0L) {
                ObservableField<FormatText> viewModelTicketsTitle;
                if (viewModel != null) {
                    viewModelTicketsTitle = viewModel.getTicketsTitle();
                } else {
                    viewModelTicketsTitle = null;
                }
                updateRegistration(21, viewModelTicketsTitle);
                if (viewModelTicketsTitle != null) {
                    ticketsTitleValue = viewModelTicketsTitle.get();
                } else {
                    ticketsTitleValue = null;
                }
            } else {
                ticketsTitleValue = null;
            }
            // saveEnabled goes straight to the save button's enabled state; a missing field
            // disables it.
            if ((dirtyFlags & 0x1c00000L) != 0L) {
                ObservableBoolean viewModelSaveEnabled;
                if (viewModel != null) {
                    viewModelSaveEnabled = viewModel.getSaveEnabled();
                } else {
                    viewModelSaveEnabled = null;
                }
                updateRegistration(22, viewModelSaveEnabled);
                if (viewModelSaveEnabled != null) {
                    saveEnabled = viewModelSaveEnabled.get();
                } else {
                    saveEnabled = false;
                }
            } else {
                saveEnabled = false;
            }
        } else {
            // Reached only when no bit or just a child bit is set; every apply mask below then
            // fails, so none of these defaults is written to a view.
            dateTextValue = null;
            calendarItem = null;
            priceValue = null;
            serviceTextValue = null;
            serviceTitle = null;
            durationTextColor = 0;
            durationTextValue = null;
            durationVisible = false;
            serviceDetailsVisible = false;
            serviceIcon = null;
            saveEnabled = false;
            progress = false;
            serviceTextColor = 0;
            ticketsTitleValue = null;
            timeLabelValue = null;
            spotsValue = null;
            serviceDuration = 0;
            servicePrice = 0;
            priceVisible = false;
            priceTextValue = null;
            priceTextColor = 0;
            serviceLocked = false;
            serviceEditable = false;
            selectServiceVisibility = 0;
            appointmentServiceVisibility = 0;
            timeTextColor = 0;
            ticketsVisible = false;
        }
        // batch finished
        if ((dirtyFlags & 0x1810000L) != 0L) {
            // The header's own pass, run at the end of this method, draws the new item.
            header.setItem(calendarItem);
        }
        if ((dirtyFlags & 0x1800800L) != 0L) {
            ViewBindingsKt.setVisible(durationLine, durationVisible);
            ViewBindingsKt.setVisible(durationText, durationVisible);
        }
        if ((dirtyFlags & 0x1800400L) != 0L) {
            // The description delimiter, input and icon are refreshed under the service-item mask
            // because serviceDetailsVisible is worked out in that block.
            ViewBindingsKt.setVisible(descriptionDelimiter, serviceDetailsVisible);
            ViewBindingsKt.setVisible(descriptionInput, serviceDetailsVisible);
            // The four values go in the order they were unpacked from the service item.
            appointmentService.setClient(serviceIcon);
            appointmentService.setMaxCount(serviceDuration);
            appointmentService.setPosition(servicePrice);
            appointmentService.setLabel(serviceTitle);
            ViewBindingsKt.setVisible(descriptionIcon, serviceDetailsVisible);
        }
        if ((dirtyFlags & 0x1c00000L) != 0L) {
            saveProgressButton.setEnabled(saveEnabled);
        }
        // Runs only with bit 24 set, that is on the first pass and after any invalidateAll: fixed
        // button text, violet-tinted calendar and clock icons, and the two text watchers.
        // Replacing the view model alone does not reach this block, and the callbacks read the
        // current view model at edit time anyway.
        if ((0x1000000L & dirtyFlags) != 0L) {
            saveProgressButton.setText(R.string.create_slot_action_save);
            TextView view = dateText;
            TextViewBindingsKt.setStartDrawableTint(view, AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_calendar),
                    ViewDataBinding.getColorFromResource(dateText, R.color.violet));
            // setTextWatcher replaces any watcher it installed earlier on the same view, so a
            // repeated full invalidation keeps one watcher per input.
            TextViewBindingAdapter.setTextWatcher(durationInput, null, null, null, mStartTextCallback);
            TextViewBindingAdapter.setTextWatcher(descriptionInput, null, null, null, mEndTextCallback);
            TextView view1 = timeText;
            TextViewBindingsKt.setStartDrawableTint(view1, AppCompatResources.getDrawable(view1.getContext(), R.drawable.ic_clock),
                    ViewDataBinding.getColorFromResource(timeText, R.color.violet));
        }
        if ((0x1840000L & dirtyFlags) != 0L) {
            // Toggles the button's progress state from the loading flag.
            saveProgressButton.setProgress(progress);
        }
        if ((0x1880000L & dirtyFlags) != 0L) {
            // dateText takes a plain String; TextViewBindingAdapter.setText leaves the view alone
            // when the text is unchanged.
            TextViewBindingAdapter.setText(dateText, dateTextValue);
        }
        if ((dirtyFlags & 0x1800004L) != 0L) {
            serviceText.setTextColor(serviceTextColor);
        }
        if ((0x1800080L & dirtyFlags) != 0L) {
            // FormatText values go through TextViewBindingsKt.setTextFrom; here the
            // repeatUntilLabel value fills serviceText.
            TextViewBindingsKt.setTextFrom(serviceText, serviceTextValue);
        }
        if ((0x1808000L & dirtyFlags) != 0L) {
            // Outbound half of the durationInput two-way binding; mStartTextCallback carries edits
            // back into the same field.
            TextViewBindingAdapter.setText(durationInput, priceValue);
        }
        if ((dirtyFlags & 0x1800008L) != 0L) {
            durationText.setTextColor(durationTextColor);
        }
        if ((dirtyFlags & 0x1800001L) != 0L) {
            TextViewBindingsKt.setTextFrom(durationText, durationTextValue);
        }
        if ((dirtyFlags & 0x1800010L) != 0L) {
            priceText.setTextColor(priceTextColor);
        }
        if ((0x1800040L & dirtyFlags) != 0L) {
            TextViewBindingsKt.setTextFrom(priceText, priceTextValue);
        }
        if ((0x1800020L & dirtyFlags) != 0L) {
            ViewBindingsKt.setVisible(priceText, priceVisible);
        }
        if ((0x1804000L & dirtyFlags) != 0L) {
            selectServiceText.setEnabled(serviceEditable);
            appointmentService.setChecked(serviceLocked);
        }
        if ((dirtyFlags & 0x1800100L) != 0L) {
            // Both visibilities come from the same serviceVisible read, so the two views always
            // swap as a pair.
            selectServiceText.setVisibility(selectServiceVisibility);
            appointmentService.getRoot().setVisibility(appointmentServiceVisibility);
        }
        if ((0x1900000L & dirtyFlags) != 0L) {
            // Outbound half of the descriptionInput two-way binding; mEndTextCallback carries
            // edits back into spotsText.
            TextViewBindingAdapter.setText(descriptionInput, spotsValue);
        }
        if ((0x1800200L & dirtyFlags) != 0L) {
            timeText.setTextColor(timeTextColor);
        }
        if ((0x1801000L & dirtyFlags) != 0L) {
            TextViewBindingsKt.setTextFrom(timeText, timeLabelValue);
        }
        if ((0x1820000L & dirtyFlags) != 0L) {
            // The tickets list and its title are shown or hidden together.
            ViewBindingsKt.setVisible(ticketsList, ticketsVisible);
            ViewBindingsKt.setVisible(ticketsTitle, ticketsVisible);
        }
        if ((dirtyFlags & 0x1a00000L) != 0L) {
            TextViewBindingsKt.setTextFrom(ticketsTitle, ticketsTitleValue);
        }
        // The children run last, after this pass has pushed the calendar item and service values
        // into them, so they show the new data within the same pass.
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(appointmentService);
    }
}
