/*
 * Binds an appointment edit form to a TimeReservationFragment.ObservableState. Fifteen observables
 * read from the state drive label texts, text colors, visibility, the submit button and an
 * included calendar item layout, and a text watcher copies the name input back into getReason().
 * Each observable change reaches onFieldChange, which sets one bit in mDirtyFlags under the object
 * lock. The later requestRebind pass runs executeBindings, which snapshots and clears those bits,
 * re-reads and re-registers only the observables whose bit (or the view-model or full-rebind bit)
 * is set, and then writes those values into the views. The private constructor ends with
 * invalidateAll, so the first pass runs every block and installs the one-time listener and
 * drawables.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.reservation3.TimeReservationFragment;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import app.util.FormatText;
import androidx.appcompat.content.res.AppCompatResources;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AppointmentEditBinding extends LoadingFormBinding {
    /**
     * Describes which binding slots hold included layouts, for mapBindings to fill alongside the
     * tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // 21 is the size of the bindings array, the same count passed to mapBindings: slots 0-9
        // hold tagged views, slot 10 the included layout, and slots 11-20 the id-only views mapped
        // below.
        includes = new ViewDataBinding.IncludedLayouts(21);
        // The view_calendar_list_item layout included inside the view at slot 1 is bound into slot
        // 10, which the private constructor casts to CalendarListItemBinding.
        includes.setIncludes(1, new String[]{"view_calendar_list_item"}, new int[]{10}, new int[]{R.layout.view_calendar_list_item});
        // Views that carry an id but no binding expression get slots 11-20, so the constructor can
        // pass them to the superclass as typed fields.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.barrier, 11);
        viewsWithIds.put(R.id.delimiter, 12);
        viewsWithIds.put(R.id.delimiter1, 13);
        viewsWithIds.put(R.id.date_selector, 14);
        viewsWithIds.put(R.id.guideline, 15);
        viewsWithIds.put(R.id.time_selector, 16);
        viewsWithIds.put(R.id.datetime_selector, 17);
        viewsWithIds.put(R.id.delimiter2, 18);
        viewsWithIds.put(R.id.comment_icon, 19);
        viewsWithIds.put(R.id.comment_layout, 20);
    }

    // Bits 0-15 track the observables, bit 16 the view model, bit 17 a full rebind.
    private long mDirtyFlags = -1;
    /**
     * The two ConstraintLayouts from slots 0 and 1 are never touched by executeBindings; they are
     * held only so the constructor can clear their tags.
     */
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView1;
    // Writes the name input's text back into the view model's title.
    private androidx.databinding.InverseBindingListener titleCallback = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of nameInput once executeBindings has installed this listener under
        // the full-rebind bit. It copies the current text into viewModel.getReason(), and does
        // nothing when the view model or that field is null.
        @Override
        public void onChange() {
            String titlenameInput = TextViewBindingAdapter.getTextString(nameInput);
            boolean ModelernameInputJavaLangStringnull = false;

            // Reading the view model into a local makes both null checks and the set call act on
            // the same object, even if setViewModel replaces the field meanwhile.
            TimeReservationFragment.ObservableState viewModel = AppointmentEditBinding.this.viewModel;
            ObservableField<java.lang.String> ModelTitle = null;


            ModelernameInputJavaLangStringnull = (viewModel) != (null);
            if (ModelernameInputJavaLangStringnull) {



                ModelTitle = viewModel.getReason();

                boolean ModelTitlenull = false;



                ModelTitlenull = (ModelTitle) != (null);
                if (ModelTitlenull) {
                    // Setting the field fires onChangeModelTitle (bit 0x4), so the next pass
                    // writes the same text back into nameInput. TextViewBindingAdapter.setText
                    // returns early when the text is unchanged, which keeps this round trip from
                    // looping or moving the cursor.
                    ModelTitle.set(titlenameInput);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree from root and fills a 21-slot array from the binding
     * tags, the include table and viewsWithIds. The private constructor then takes its views from
     * that array.
     */
    public AppointmentEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21,
                includes, viewsWithIds));
    }


    /**
     * Handles local id 3, the getDateSelected() observable. fieldId 0 is the id an
     * ObservableBoolean or ObservableField reports when its value changes, and only that id marks
     * bit 0x8, which reruns the counterLabel color block. Returning true tells the base class to
     * schedule a rebind, while any other fieldId returns false and leaves the flags untouched.
     */
    private boolean onChangeModelDateSelected(androidx.databinding.ObservableBoolean dateSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 0 is registered to getDurationLabel(). Its bit 0x1 makes the next pass re-read that
     * label and refresh hintLabel's text.
     */
    private boolean onChangeModelStartDate(ObservableField<FormatText> StartDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 5 is registered to getDurationSet(). Its bit 0x20 makes the next pass recompute
     * hintLabel's text color.
     */
    private boolean onChangeModelAllDay(androidx.databinding.ObservableBoolean AllDay, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 11 is registered to getSaving(). Its bit 0x800 makes the next pass update the
     * submit button's progress state.
     */
    private boolean onChangeModelSaving(androidx.databinding.ObservableBoolean Saving, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 2 is registered to getReason(). Its bit 0x4 pushes the text into nameInput, and
     * this also fires after titleCallback's own writes.
     */
    private boolean onChangeModelTitle(ObservableField<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 1 is registered to getRepeatLabel(). Its bit 0x2 makes the next pass refresh
     * statusLabel's text.
     */
    private boolean onChangeModelEndDate(ObservableField<FormatText> EndDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 8 is registered to getRepeatSelected(). Its bit 0x100 makes the next pass recompute
     * statusLabel's text color.
     */
    private boolean onChangeModelStartTimeColor(androidx.databinding.ObservableBoolean StartTimeColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 14 is registered to getRepeatUntilLabel(). Its bit 0x4000 makes the next pass
     * refresh errorLabel's text.
     */
    private boolean onChangeModelTimeText(ObservableField<FormatText> TimeText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 10 is registered to getRepeatUntilSelected(). Its bit 0x400 makes the next pass
     * recompute errorLabel's text color.
     */
    private boolean onChangeModelEndTimeColor(androidx.databinding.ObservableBoolean EndTimeColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 13 is registered to getRepeatUntilVisible(). Its bit 0x2000 makes the next pass
     * hand the new flag to setVisibleOrGone for errorLabel.
     */
    private boolean onChangeModelEndVisible(androidx.databinding.ObservableBoolean EndVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 4 is registered to getRepeatVisible(). Its bit 0x10 makes the next pass re-apply
     * the visibility of both divider and statusLabel.
     */
    private boolean onChangeModelLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 15 is registered to getSubmitEnabled(). Its bit 0x8000 makes the next pass set
     * whether the submit button is enabled.
     */
    private boolean onChangeModelSaveEnabled(androidx.databinding.ObservableBoolean SaveEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 6 is registered to getTimeLabel(). Its bit 0x40 makes the next pass refresh
     * counterLabel's text.
     */
    private boolean onChangeModelDateText(ObservableField<FormatText> DateText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Dispatched for local id 7, with the object cast to the included CalendarListItemBinding.
     * fieldId 0 marks bit 0x80.
     */
    private boolean onChangeCalendarItem(CalendarListItemBinding item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 9 is registered to getCalendarSelection(). Its bit 0x200 makes the next pass hand
     * the selected item to the included binding.
     */
    private boolean onChangeModelCalendarItem(ObservableField<CalendarListItem> CalendarItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 12 is registered to getDateText(). Its bit 0x1000 makes the next pass refresh
     * infoLabel's text.
     */
    private boolean onChangeModelSubtitle(ObservableField<String> Subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Returns true when any dirty bit is set here, or when the included calendar binding still has
     * its own pending work. Without the second check, a change queued only in the child would let
     * this binding report itself clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x20000 instead of ORing it in. That single bit is enough because every block mask
     * in executeBindings contains it, so the next pass re-reads every observable and also runs the
     * one-time setup guarded by 0x20000 alone. The included binding is invalidated as well, so
     * both rebind fully.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20000L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    /**
     * The base class calls this with the local id that was passed to updateRegistration for the
     * changed observable. The casts match the type registered under each id, for example id 3 with
     * the ObservableBoolean from getDateSelected(). An unknown id returns false, and no rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelStartDate((ObservableField<FormatText>) object, fieldId);
            case 1 :
                return onChangeModelEndDate((ObservableField<FormatText>) object, fieldId);
            case 2 :
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModelDateSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelAllDay((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeModelDateText((ObservableField<FormatText>) object, fieldId);
            case 7 :
                return onChangeCalendarItem((CalendarListItemBinding) object, fieldId);
            case 8 :
                return onChangeModelStartTimeColor((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeModelCalendarItem((ObservableField<CalendarListItem>) object, fieldId);
            case 10 :
                return onChangeModelEndTimeColor((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeModelSaving((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeModelSubtitle((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeModelEndVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeModelTimeText((ObservableField<FormatText>) object, fieldId);
            case 15 :
                return onChangeModelSaveEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the owner on to the included binding too, so both bindings follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Works in two phases. First, for each marked observable, it fetches the object from the view
     * model, re-registers it under its local id and reads its value. Then it writes only those
     * values into the views, so one observable's change touches only its own views. A skipped
     * block leaves its local at the default (null, false or 0), and the matching view write uses
     * the same mask, so that default is never applied.
     */
    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means marks arriving during this pass stay
        // in mDirtyFlags for the next pass, not lost by the clear.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarListItem CalendarItemget = null;
        boolean dateSelectedget = false;
        boolean EndVisibleget = false;
        FormatText EndDateget = null;
        boolean AllDayget = false;
        FormatText StartDateget = null;
        FormatText TimeTextget = null;
        FormatText dateTextget = null;
        // Read once, so every block sees the same model. A null model leaves texts null and flags
        // false, which selects the gray_dark colors and passes false to every visibility call.
        TimeReservationFragment.ObservableState viewModel = this.viewModel;
        int ModelStartTimeColorcolorblack = 0;
        boolean LoadingObservableStateget = false;
        java.lang.String titleget = null;
        int Loadingget = 0;
        int ModelcolorblackcolorgrayDark = 0;
        int DurationSetcolorblackcolorgrayDark = 0;
        boolean SaveEnabledget = false;
        java.lang.String SubtitleBlankget = null;
        // 0x3ff7f covers bits 0-6 and 8-17, the observable bits read below plus the view-model and
        // full-rebind bits.
        if ((dirtyFlags & 0x3ff7fL) != 0) {

            {

                // Each block mask is the observable's own bit plus 0x30000. Example: after
                // setViewModel sets 0x10000, 0x10000 & 0x30001 is nonzero, so every block runs. A
                // change to id 3 alone sets 0x8, and only the 0x30008 block passes.
                if ((dirtyFlags & 0x30001L) != 0) {

                    ObservableField<FormatText> ModelDateTexte = null;

                    if (viewModel != null) {
                        ModelDateTexte = viewModel.getDurationLabel();
                    }
                    // updateRegistration ties this object to local id 0 so its changes reach
                    // onFieldChange, and replaces whatever object was registered there before.
                    // Passing null drops the old registration, so observables of a replaced or
                    // cleared model stop triggering this binding.
                    updateRegistration(0 , ModelDateTexte);
                    if (ModelDateTexte != null) {
                        dateTextget = ModelDateTexte.get();
                    }
                }
                if ((dirtyFlags & 0x30002L) != 0) {

                    ObservableField<FormatText> ModelStartDate = null;

                    if (viewModel != null) {
                        ModelStartDate = viewModel.getRepeatLabel();
                    }
                    updateRegistration(1 , ModelStartDate);
                    if (ModelStartDate != null) {
                        StartDateget = ModelStartDate.get();
                    }
                }
                if ((dirtyFlags & 0x30004L) != 0) {

                    ObservableField<java.lang.String> ModelName = null;

                    if (viewModel != null) {
                        ModelName = viewModel.getReason();
                    }
                    updateRegistration(2 , ModelName);
                    if (ModelName != null) {
                        titleget = ModelName.get();
                    }
                }
                if ((dirtyFlags & 0x30008L) != 0) {

                    androidx.databinding.ObservableBoolean Repeats = null;

                    if (viewModel != null) {
                        Repeats = viewModel.getDateSelected();
                    }
                    updateRegistration(3 , Repeats);
                    if (Repeats != null) {
                        dateSelectedget = Repeats.get();
                    }
                    if ((dirtyFlags & 0x30008L) != 0) {
                        // record which color branch is taken
                        dirtyFlags |= (dateSelectedget) ? (0x800000L) : (0x400000L);
                    }
                    // Example: getDateSelected() true gives black for counterLabel; false, a null
                    // field or a null model gives gray_dark. Each color is resolved through the
                    // target view's context.
                    ModelStartTimeColorcolorblack = (dateSelectedget)
                            ? ViewDataBinding.getColorFromResource(counterLabel, R.color.black)
                            : ViewDataBinding.getColorFromResource(counterLabel, R.color.gray_dark);
                }
                if ((dirtyFlags & 0x30010L) != 0) {

                    androidx.databinding.ObservableBoolean AllDayp = null;

                    if (viewModel != null) {
                        AllDayp = viewModel.getRepeatVisible();
                    }
                    updateRegistration(4 , AllDayp);
                    if (AllDayp != null) {
                        AllDayget = AllDayp.get();
                    }
                }
                if ((dirtyFlags & 0x30020L) != 0) {

                    boolean Loading = false;
                    androidx.databinding.ObservableBoolean DurationSet = null;

                    if (viewModel != null) {
                        DurationSet = viewModel.getDurationSet();
                    }
                    updateRegistration(5 , DurationSet);
                    if (DurationSet != null) {
                        Loading = DurationSet.get();
                    }
                    if ((dirtyFlags & 0x30020L) != 0) {
                        dirtyFlags |= (Loading) ? (0x200000L) : (0x100000L);
                    }
                    // Same choice for hintLabel, driven by getDurationSet(): true gives black and
                    // false gives gray_dark.
                    Loadingget = (Loading)
                            ? ViewDataBinding.getColorFromResource(hintLabel, R.color.black)
                            : ViewDataBinding.getColorFromResource(hintLabel, R.color.gray_dark);
                }
                if ((dirtyFlags & 0x30040L) != 0) {

                    ObservableField<FormatText> ModelEndDatee = null;

                    if (viewModel != null) {
                        ModelEndDatee = viewModel.getTimeLabel();
                    }
                    updateRegistration(6 , ModelEndDatee);
                    if (ModelEndDatee != null) {
                        EndDateget = ModelEndDatee.get();
                    }
                }
                if ((dirtyFlags & 0x30100L) != 0) {

                    androidx.databinding.ObservableBoolean EndTimeColor = null;
                    boolean EndTimeColorget = false;

                    if (viewModel != null) {
                        EndTimeColor = viewModel.getRepeatSelected();
                    }
                    updateRegistration(8 , EndTimeColor);
                    if (EndTimeColor != null) {
                        EndTimeColorget = EndTimeColor.get();
                    }
                    if ((dirtyFlags & 0x30100L) != 0) {
                        dirtyFlags |= (EndTimeColorget) ? (0x2000000L) : (0x1000000L);
                    }
                    // statusLabel's color follows getRepeatSelected() the same way, black for true
                    // and gray_dark otherwise.
                    ModelcolorblackcolorgrayDark = (EndTimeColorget)
                            ? ViewDataBinding.getColorFromResource(statusLabel, R.color.black)
                            : ViewDataBinding.getColorFromResource(statusLabel, R.color.gray_dark);
                }
                if ((dirtyFlags & 0x30200L) != 0) {

                    ObservableField<CalendarListItem> ModelCalendarItemm = null;

                    if (viewModel != null) {
                        ModelCalendarItemm = viewModel.getCalendarSelection();
                    }
                    updateRegistration(9 , ModelCalendarItemm);
                    if (ModelCalendarItemm != null) {
                        CalendarItemget = ModelCalendarItemm.get();
                    }
                }
                if ((dirtyFlags & 0x30400L) != 0) {

                    androidx.databinding.ObservableBoolean ModelDurationSet = null;
                    boolean DurationSetget = false;

                    if (viewModel != null) {
                        ModelDurationSet = viewModel.getRepeatUntilSelected();
                    }
                    updateRegistration(10 , ModelDurationSet);
                    if (ModelDurationSet != null) {
                        DurationSetget = ModelDurationSet.get();
                    }
                    if ((dirtyFlags & 0x30400L) != 0) {
                        dirtyFlags |= (DurationSetget) ? (0x80000L) : (0x40000L);
                    }
                    // errorLabel's color follows getRepeatUntilSelected(), again black for true
                    // and gray_dark otherwise.
                    DurationSetcolorblackcolorgrayDark = (DurationSetget)
                            ? ViewDataBinding.getColorFromResource(errorLabel, R.color.black)
                            : ViewDataBinding.getColorFromResource(errorLabel, R.color.gray_dark);
                }
                // getSaving() supplies the flag applied below to the submit button's progress
                // display.
                if ((dirtyFlags & 0x30800L) != 0) {

                    androidx.databinding.ObservableBoolean DurationSetg = null;

                    if (viewModel != null) {
                        DurationSetg = viewModel.getSaving();
                    }
                    updateRegistration(11 , DurationSetg);
                    if (DurationSetg != null) {
                        LoadingObservableStateget = DurationSetg.get();
                    }
                }
                // getDateText() is a plain String field, so infoLabel gets it through
                // TextViewBindingAdapter.setText, unlike the FormatText fields, which go through
                // setTextFrom.
                if ((dirtyFlags & 0x31000L) != 0) {

                    ObservableField<java.lang.String> Modelg = null;

                    if (viewModel != null) {
                        Modelg = viewModel.getDateText();
                    }
                    updateRegistration(12 , Modelg);
                    if (Modelg != null) {
                        SubtitleBlankget = Modelg.get();
                    }
                }
                if ((dirtyFlags & 0x32000L) != 0) {

                    androidx.databinding.ObservableBoolean Pub = null;

                    if (viewModel != null) {
                        Pub = viewModel.getRepeatUntilVisible();
                    }
                    updateRegistration(13 , Pub);
                    if (Pub != null) {
                        EndVisibleget = Pub.get();
                    }
                }
                if ((dirtyFlags & 0x34000L) != 0) {

                    ObservableField<FormatText> Model = null;

                    if (viewModel != null) {
                        Model = viewModel.getRepeatUntilLabel();
                    }
                    updateRegistration(14 , Model);
                    if (Model != null) {
                        TimeTextget = Model.get();
                    }
                }
                if ((dirtyFlags & 0x38000L) != 0) {

                    androidx.databinding.ObservableBoolean Model = null;

                    if (viewModel != null) {
                        Model = viewModel.getSubmitEnabled();
                    }
                    updateRegistration(15 , Model);
                    if (Model != null) {
                        SaveEnabledget = Model.get();
                    }
                }

            }
        }
        // The included binding receives the selected calendar item here. executeBindingsOn at the
        // end of this method then runs that binding's pending work in the same pass.
        if ((dirtyFlags & 0x30200L) != 0) {
            includedBinding.setItem(CalendarItemget);
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, titleget);
        }
        // Full rebind only: it installs the text watcher, the save label and the violet
        // start-drawable tints on infoLabel and counterLabel, none of which depend on the view
        // model. setViewModel sets 0x10000, not this bit, so swapping models does not repeat this
        // setup.
        if ((dirtyFlags & 0x20000L) != 0) {
            // The before, on and after listeners are null, and titleCallback is the inverse
            // listener, so each edit in nameInput calls titleCallback.onChange.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, titleCallback);
            this.submitButton.setText(R.string.add_new_appointment_action_save);
            TextViewBindingsKt.setStartDrawableTint(infoLabel, AppCompatResources.getDrawable(infoLabel.getContext(), R.drawable.ic_calendar), ViewDataBinding.getColorFromResource(infoLabel, R.color.violet));
            TextViewBindingsKt.setStartDrawableTint(counterLabel, AppCompatResources.getDrawable(counterLabel.getContext(), R.drawable.ic_clock), ViewDataBinding.getColorFromResource(counterLabel, R.color.violet));
        }
        // divider and statusLabel share getRepeatVisible(), so they are shown or hidden together.
        if ((dirtyFlags & 0x30010L) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.divider, AllDayget);
            ViewBindingsKt.setVisibleOrGone(this.statusLabel, AllDayget);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            this.submitButton.setEnabled(SaveEnabledget);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            this.submitButton.setProgress(LoadingObservableStateget);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            TextViewBindingAdapter.setText(this.infoLabel, SubtitleBlankget);
        }
        // hintLabel takes its color from getDurationSet() (bit 0x20) and its text from
        // getDurationLabel() (bit 0x1), and each is updated independently.
        if ((dirtyFlags & 0x30020L) != 0) {
            this.hintLabel.setTextColor(Loadingget);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            TextViewBindingsKt.setTextFrom(this.hintLabel, dateTextget);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            this.statusLabel.setTextColor(ModelcolorblackcolorgrayDark);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            TextViewBindingsKt.setTextFrom(this.statusLabel, StartDateget);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            this.errorLabel.setTextColor(DurationSetcolorblackcolorgrayDark);
        }
        // errorLabel's color (0x400), text (0x4000) and visibility (0x2000) come from three
        // separate observables, so a change in one re-applies only that property.
        if ((dirtyFlags & 0x34000L) != 0) {
            TextViewBindingsKt.setTextFrom(this.errorLabel, TimeTextget);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.errorLabel, EndVisibleget);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            this.counterLabel.setTextColor(ModelStartTimeColorcolorblack);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            TextViewBindingsKt.setTextFrom(this.counterLabel, EndDateget);
        }
        // Runs the included binding's pending bindings now, after setItem above, so the calendar
        // row updates in the same pass as this layout.
        ViewDataBinding.executeBindingsOn(includedBinding);
    }

    /**
     * Only the BR.viewModel id is accepted, and a value of another type for it fails the cast with
     * ClassCastException. Any other id returns false so the caller knows this layout does not use
     * it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((TimeReservationFragment.ObservableState) variable);
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x10000, which every observable block mask includes, so the next pass re-reads and
     * re-registers every observable from the new model. The one-time setup under 0x20000 is not
     * repeated. The field is assigned before the bit is set, outside the lock.
     */
    @Override
    public void setViewModel(TimeReservationFragment.ObservableState Model) {
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }


    /**
     * 16 reserves local observable ids 0-15 for updateRegistration, and every view comes from the
     * slot mapBindings filled for it. setContainedBinding links the included calendar binding to
     * this one, and the tags read by mapBindings are cleared once the views are held in fields.
     */
    private AppointmentEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
                , (androidx.constraintlayout.widget.Barrier) bindings[11]
                , (CalendarListItemBinding) bindings[10]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (android.widget.ImageView) bindings[19]
                , (com.google.android.material.textfield.TextInputLayout) bindings[20]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[15]
                , (lv.chi.common.ui.views.LoadingButtonView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
        );
        setContainedBinding(this.includedBinding);
        this.nameInput.setTag(null);
        this.divider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.submitButton.setTag(null);
        this.infoLabel.setTag(null);
        this.hintLabel.setTag(null);
        this.statusLabel.setTag(null);
        this.errorLabel.setTag(null);
        this.counterLabel.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x20000 and requests the first rebind, which runs every
        // observable block and the one-time setup.
        invalidateAll();
    }
}
