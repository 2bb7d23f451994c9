/*
 * Binds an appointment editing form's views to an
 * UpdateAppointmentFragment.UpdateAppointmentBindings model through Android data binding. The
 * constructor maps the inflated view tree into 31 slots, gives them to the base class, links three
 * included sub-bindings and calls invalidateAll to schedule the first pass. Model observables are
 * registered in local slots 0 to 24, and a change in slot k sets bit 1<<k in mDirtyFlags. setModel
 * sets bit 25 and invalidateAll sets bit 26, after which executeBindings re-reads only the dirty
 * observables and pushes their values to views and the included bindings. Two inverse listeners
 * work in the other direction, copying text the user types in commentEdit and titleEdit back into
 * model fields, and all updates to mDirtyFlags shown here happen inside synchronized(this).
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import appointment.ui.UpdateAppointmentFragment;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import androidx.appcompat.content.res.AppCompatResources;
import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.clients.list.ClientListItem;
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem;
import app.services.ServiceListItem;
import app.util.FormatText;

/**
 * Concrete binding for the form: it keeps the two layouts at slots 0 and 1 and the two inverse
 * text listeners, and implements the dirty-bit bookkeeping that ViewDataBinding drives through
 * onFieldChange, executeBindings and hasPendingBindings.
 */
public class AppointmentFormBinding extends AppointmentFormBindingBase {
  /**
   * Describes the layouts included inside slot 1; mapBindings uses it to create the sub-bindings
   * placed at slots 14, 15 and 16.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
          /**
           * Maps view ids to slots 17 to 30, for views that mapBindings locates by id rather than
           * through includes.
           */
          @Nullable private static final SparseIntArray sViewsWithIds;
          static {
            // 31 must match the slot count passed to mapBindings in the public constructor, and
            // every slot index used in this class has to stay below it.
            sIncludes = new ViewDataBinding.IncludedLayouts(31);
            // Slot 1 is the layout that hosts the includes; the three arrays are parallel, so the
            // n-th layout name, target slot and layout resource together describe one include.
            sIncludes.setIncludes(1, 
            new String[] {"view_client_list_item", "view_calendar_list_item", "view_appointment_service"},
            new int[] {14, 15, 16},
            new int[] {R.layout.view_client_list_item, R.layout.view_calendar_list_item, R.layout.view_appointment_service});
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.client_selector, 17);
            sViewsWithIds.put(R.id.delimiter, 18);
            sViewsWithIds.put(R.id.delimiter1, 19);
            sViewsWithIds.put(R.id.delimiter2, 20);
            sViewsWithIds.put(R.id.delimiter3, 21);
            sViewsWithIds.put(R.id.price_icon, 22);
            sViewsWithIds.put(R.id.delimiter4, 23);
            sViewsWithIds.put(R.id.date_selector, 24);
            sViewsWithIds.put(R.id.guideline, 25);
            sViewsWithIds.put(R.id.time_selector, 26);
            sViewsWithIds.put(R.id.datetime_selector, 27);
            sViewsWithIds.put(R.id.delimiter5, 28);
            sViewsWithIds.put(R.id.comment_icon, 29);
            sViewsWithIds.put(R.id.comment_layout, 30);
          }
          // views
          @NonNull
          private final ConstraintLayout mboundView0;
  /**
   * Layout at slot 1, the parent of the three included layouts; the binding touches it only to
   * clear its tag.
   */
  @NonNull
  private final ConstraintLayout mboundView1;
  // listeners
  private InverseBindingListener commentTextListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Called by the text watcher installed on commentEdit during a full pass. It reads the
      // current text and stores it in model.getNoteText(). If the model or that field is null, the
      // typed text stays only in the view. Storing the text notifies slot 4, which sets bit 0x10
      // and reruns setText on commentEdit; TextViewBindingAdapter.setText leaves the view alone
      // when the text already matches, so the round trip does not loop.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(commentEdit);
      // localize variables for thread safety
      // model
          UpdateAppointmentFragment.UpdateAppointmentBindings model = mModel;
      // model.comment != null
          boolean modelCommentJavaLangObjectNull = false;
      // model.comment
          ObservableField<String> modelComment = null;

      modelCommentJavaLangObjectNull = (model) != (null);
      if (modelCommentJavaLangObjectNull) {
              modelComment = model.getNoteText();

          modelCommentJavaLangObjectNull = (modelComment) != (null);
          if (modelCommentJavaLangObjectNull) {
                      modelComment.set(callbackArg_0);
          }
      }
    }
  };
  private InverseBindingListener titleTextListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Same flow for titleEdit: the text goes into model.getPriceText(), the field that
      // executeBindings registers in slot 19 (bit 0x80000) and writes back into titleEdit.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(titleEdit);
      // localize variables for thread safety
      // model.title
          ObservableField<String> modelTitle = null;
      // model.title != null
          boolean modelTitleJavaLangObjectNull = false;
      // model
          UpdateAppointmentFragment.UpdateAppointmentBindings model = mModel;
      // model != null
          boolean modelJavaLangObjectNull = false;

      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {
        modelTitle = model.getPriceText();

        modelTitleJavaLangObjectNull = (modelTitle) != (null);
        if (modelTitleJavaLangObjectNull) {
          modelTitle.set(callbackArg_0);
        }
      }
    }
  };

  /**
   * mapBindings walks root once and fills a 31-element array using sIncludes and sViewsWithIds;
   * the private constructor then takes each view out by its slot index.
   */
  public AppointmentFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private AppointmentFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 25 is the number of local observable slots, matching cases 0 to 24 in onFieldChange and bits
    // 0x1 to 0x1000000. Each cast must agree with the object mapBindings put at that index;
    // otherwise construction fails with a ClassCastException.
    super(bindingComponent, root, 25
      , (CalendarListItemBinding) bindings[15]
      , (ClientListItemBindingBase) bindings[14]
      , (ImageView) bindings[2]
      , (View) bindings[17]
      , (TextInputEditText) bindings[12]
      , (ImageView) bindings[29]
      , (TextInputLayout) bindings[30]
      , (TextView) bindings[24]
      , (TextView) bindings[27]
      , (View) bindings[18]
      , (View) bindings[19]
      , (View) bindings[20]
      , (View) bindings[21]
      , (View) bindings[23]
      , (View) bindings[28]
      , (View) bindings[9]
      , (Guideline) bindings[25]
      , (ImageView) bindings[22]
      , (LoadingButtonView) bindings[13]
      , (TextView) bindings[3]
      , (TextView) bindings[7]
      , (TextView) bindings[5]
      , (EditText) bindings[6]
      , (TextView) bindings[10]
      , (TextView) bindings[11]
      , (TextView) bindings[4]
      , (TextView) bindings[8]
      , (SlotEditBinding) bindings[16]
      , (TextView) bindings[26]
      );
    // Links the included bindings to this one as their container so they take part in this
    // binding's passes.
    setContainedBinding(this.mboundView14);
    setContainedBinding(this.mboundView15);
    // Clearing the tags removes the binding tags that mapBindings used to find these views.
    this.avatarView.setTag(null);
    this.commentEdit.setTag(null);
    this.commentLayout.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.saveButton.setTag(null);
    this.clientDivider.setTag(null);
    this.dateTextView.setTag(null);
    this.calendarTextView.setTag(null);
    this.titleEdit.setTag(null);
    this.serviceTextView.setTag(null);
    this.priceTextView.setTag(null);
    this.datetimeView.setTag(null);
    this.timeTextView.setTag(null);
    setContainedBinding(this.mboundView16);
    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    // Must come after every view field is assigned, because it marks everything dirty and requests
    // the first executeBindings, which reads all of them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing replaces any pending bits with bit 26 alone. Every update
        // mask in executeBindings includes 0x4000000, so one pass refreshes every view and also
        // runs the one-time setup block that tests only this bit.
        mDirtyFlags = 0x4000000l;
    }
    // The included bindings keep their own dirty state, so each of them has to be invalidated
    // separately.
    mboundView15.invalidateAll();
    mboundView14.invalidateAll();
    mboundView16.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own bits are checked first, then each included binding, so pending work anywhere in the
        // tree is reported.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView15.hasPendingBindings()) {
      return true;
    }
    if (mboundView14.hasPendingBindings()) {
      return true;
    }
    if (mboundView16.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the model variable is accepted; any other id returns false, so the caller knows nothing
    // was applied. A value of the wrong type throws ClassCastException.
    if (BR.model == variableId) {
      setModel((UpdateAppointmentFragment.UpdateAppointmentBindings) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable UpdateAppointmentFragment.UpdateAppointmentBindings Model) {
    // Bit 0x2000000 (bit 25) is part of every model-derived mask, so the next pass re-reads every
    // observable from the new model and re-registers each slot, which drops the old model's
    // fields. Example: with dirty 0x2000000, the test 0x2000000 & 0x6000010 is non-zero, so the
    // note text is read again and registered in slot 4.
    this.mModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x2000000l;
    }
    notifyPropertyChanged(35);
    // Schedules executeBindings instead of running it here, so several changes in a row are merged
    // into one pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Forwarded to the three included bindings so they use the same owner as this one.
    super.setLifecycleOwner(lifecycleOwner);
    mboundView15.setLifecycleOwner(lifecycleOwner);
    mboundView14.setLifecycleOwner(lifecycleOwner);
    mboundView16.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local id is the slot number given to updateRegistration in executeBindings, and it
    // decides the bit that gets set. For example, model.getNoteText() is registered in slot 4, so
    // its change arrives as case 4 and sets 0x10; the slot number, not the handler name, is what
    // links them. Cases 3, 17 and 23 receive binding objects. An unknown id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeModelEndTimeText((ObservableField<FormatText>) object, fieldId);
      case 1 :
        return onChangeModelIsAllDay((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeModelSaveEnabled((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeServiceBinding((SlotEditBinding) object, fieldId);
      case 4 :
        return onChangeModelTitle((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeModelIsClientVisible((ObservableBoolean) object, fieldId);
      case 6 :
        return onChangeModelIsTimeVisible((ObservableBoolean) object, fieldId);
      case 7 :
        return onChangeModelIsCommentVisible((ObservableBoolean) object, fieldId);
      case 8 :
        return onChangeModelIsPriceVisible((ObservableBoolean) object, fieldId);
      case 9 :
        return onChangeModelIsDateVisible((ObservableBoolean) object, fieldId);
      case 10 :
        return onChangeModelDateValue((ObservableField<FormatText>) object, fieldId);
      case 11 :
        return onChangeModelStartTimeText((ObservableField<FormatText>) object, fieldId);
      case 12 :
        return onChangeModelIsDelimiterVisible((ObservableBoolean) object, fieldId);
      case 13 :
        return onChangeModelIsTimeVisibleModel((ObservableBoolean) object, fieldId);
      case 14 :
        return onChangeModelSelectedServices((ObservableField<ServiceListItem>) object, fieldId);
      case 15 :
        return onChangeModelIsCalendarVisible((ObservableBoolean) object, fieldId);
      case 16 :
        return onChangeModelPriceText((ObservableField<FormatText>) object, fieldId);
      case 17 :
        return onChangeClientItemBinding((CalendarListItemBinding) object, fieldId);
      case 18 :
        return onChangeModelSelectedClient((ObservableField<ClientListItem>) object, fieldId);
      case 19 :
        return onChangeModelClientName((ObservableField<String>) object, fieldId);
      case 20 :
        return onChangeModelSelectedCalendar((ObservableField<CalendarListItem>) object, fieldId);
      case 21 :
        return onChangeModelIsLoading((ObservableBoolean) object, fieldId);
      case 22 :
        return onChangeModelDateText((ObservableField<String>) object, fieldId);
      case 23 :
        return onChangeCalendarItemBinding((ClientListItemBindingBase) object, fieldId);
      case 24 :
        return onChangeModelIsCommentIconVisible((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler ORs in bit 1<<slot, here slot 0 giving 0x1, only when fieldId is BR._all, which
   * ObservableField and ObservableBoolean send on set(). Returning true asks the base class for a
   * rebind; any other field id leaves the flags unchanged and returns false.
   */
  private boolean onChangeModelEndTimeText(ObservableField<FormatText> ModelEndTimeText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsAllDay(ObservableBoolean ModelIsAllDay, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelSaveEnabled(ObservableBoolean ModelSaveEnabled, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeServiceBinding(SlotEditBinding ServiceBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8l;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4 sets 0x10; the observable registered there is model.getNoteText(), which feeds
   * commentEdit.
   */
  private boolean onChangeModelTitle(ObservableField<String> ModelTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsClientVisible(ObservableBoolean ModelIsClientVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsTimeVisible(ObservableBoolean ModelIsTimeVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x40l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsCommentVisible(ObservableBoolean ModelIsCommentVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x80l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsPriceVisible(ObservableBoolean ModelIsPriceVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x100l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsDateVisible(ObservableBoolean ModelIsDateVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x200l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelDateValue(ObservableField<FormatText> ModelDateValue, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x400l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelStartTimeText(ObservableField<FormatText> ModelStartTimeText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x800l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsDelimiterVisible(ObservableBoolean ModelIsDelimiterVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1000l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsTimeVisibleModel(ObservableBoolean ModelIsTimeVisibleModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2000l;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 14 sets 0x4000; the selected service item registered there feeds the four setters on
   * mboundView16.
   */
  private boolean onChangeModelSelectedServices(ObservableField<ServiceListItem> ModelSelectedServices, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4000l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsCalendarVisible(ObservableBoolean ModelIsCalendarVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8000l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelPriceText(ObservableField<FormatText> ModelPriceText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10000l;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 17 sets 0x20000. No update block tests this bit, because 0x77dfff7 leaves it out, so a
   * pass caused only by this bit just re-executes the included bindings.
   */
  private boolean onChangeClientItemBinding(CalendarListItemBinding ClientItemBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20000l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelSelectedClient(ObservableField<ClientListItem> ModelSelectedClient, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x40000l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelClientName(ObservableField<String> ModelClientName, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x80000l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelSelectedCalendar(ObservableField<CalendarListItem> ModelSelectedCalendar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x100000l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelIsLoading(ObservableBoolean ModelIsLoading, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x200000l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelDateText(ObservableField<String> ModelDateText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x400000l;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 23 sets 0x800000; as with slots 3 and 17, no update block tests this bit.
   */
  private boolean onChangeCalendarItemBinding(ClientListItemBindingBase CalendarItemBinding, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x800000l;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 24 sets 0x1000000; together with bits 25 and 26 this gives the 0x7000000 mask used for
   * saveButton's enabled state.
   */
  private boolean onChangeModelIsCommentIconVisible(ObservableBoolean ModelIsCommentIconVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1000000l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock. A change reported while this pass runs sets fresh bits in
    // mDirtyFlags and gets a pass of its own instead of being lost. Bits 0 to 24 stand for the
    // observable slots, bit 25 for a new model and bit 26 for a full invalidate.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    UpdateAppointmentFragment.UpdateAppointmentBindings model = mModel;
    // The locals start at null, false or 0. Each apply step below uses the same mask as the read
    // that fills its value, so these defaults reach a view only when the model or the field is
    // null.
    FormatText modelServiceTextGet = null;
    boolean modelIsTitleEnabledGet = false;
    int clientItemVisibility = 0;
    int avatarVisibility = 0;
    String modelCommentGet = null;
    int calendarTextColor = 0;
    int serviceTextColor = 0;
    boolean modelIsEditableGet = false;
    int priceTextColor = 0;
    boolean modelIsPriceVisibleGet = false;
    FormatText modelPriceTextGet = null;
    FormatText modelCalendarTextGet = null;
    int slotVisibility = 0;
    int datetimeVisibility = 0;
    int timeTextColor = 0;
    String modelSelectedServicesGetTitle = null;
    int modelSelectedServicesGetMaxCount = 0;
    int modelSelectedServicesGetPosition = 0;
    FormatText modelSelectedServicesGetDurationLabel = null;
    boolean modelIsDetailsVisibleGet = false;
    FormatText modelTimeTextGet = null;
    ClientListItem modelSelectedClientGet = null;
    String modelTitleGet = null;
    CalendarListItem modelSelectedCalendarGet = null;
    boolean modelIsLoadingGet = false;
    String modelDateTextGet = null;
    boolean modelIsSaveEnabledGet = false;

    // 0x77dfff7 is the union of every read mask below: bits 0-2, 4-16, 18-22 and 24-26. It leaves
    // out bits 3, 17 and 23, so a pass caused only by those bits skips all reads.
    if ((dirtyFlags & 0x77dfff7l) != 0) {

        // Each block tests its own slot bit plus 0x6000000, meaning a new model or a full
        // invalidate. Here slot 0 holds model.getRepeatText(). updateRegistration swaps the
        // observable watched in that slot, and when the value is null it just stops watching.
        if ((dirtyFlags & 0x6000001l) != 0) {
                ObservableField<FormatText> modelServiceText = null;
                if (model != null) {
                    modelServiceText = model.getRepeatText();
                }
                updateRegistration(0, modelServiceText);

                if (modelServiceText != null) {
                    modelServiceTextGet = modelServiceText.get();
                }
        }
        // Slot 1 reads model.isPriceEditable(); the value decides whether titleEdit is enabled,
        // and false is used when the model is null.
        if ((dirtyFlags & 0x6000002l) != 0) {
                ObservableBoolean modelIsTitleEnabled = null;
                if (model != null) {
                    modelIsTitleEnabled = model.isPriceEditable();
                }
                updateRegistration(1, modelIsTitleEnabled);

                if (modelIsTitleEnabled != null) {
                    modelIsTitleEnabledGet = modelIsTitleEnabled.get();
                }
        }
        // Slot 2 reads model.getHasClient(). INVISIBLE, unlike GONE, keeps each view's space in
        // the layout, so nothing around it moves when a client is picked.
        if ((dirtyFlags & 0x6000004l) != 0) {
                ObservableBoolean modelHasClient = null;
                if (model != null) {
                    modelHasClient = model.getHasClient();
                }
                updateRegistration(2, modelHasClient);

                boolean modelHasClientGet = false;
                if (modelHasClient != null) {
                    modelHasClientGet = modelHasClient.get();
                }
            if((dirtyFlags & 0x6000004l) != 0) {
                if(modelHasClientGet) {
                        dirtyFlags |= 0x1000000000l | 0x40000000000l;
                }
                else {
                        dirtyFlags |= 0x800000000l | 0x20000000000l;
                }
            }

                // the client item replaces the avatar placeholder once a client is set
                clientItemVisibility = modelHasClientGet ? View.VISIBLE : View.INVISIBLE;
                avatarVisibility = modelHasClientGet ? View.INVISIBLE : View.VISIBLE;
        }
        // Slot 4 reads the note text; it is the field commentTextListener writes into, so the
        // value shown and the value typed stay the same.
        if ((dirtyFlags & 0x6000010l) != 0) {
                ObservableField<String> modelComment = null;
                if (model != null) {
                    modelComment = model.getNoteText();
                }
                updateRegistration(4, modelComment);

                if (modelComment != null) {
                    modelCommentGet = modelComment.get();
                }
        }
        // Slot 5 reads model.isRepeatUntilSelected() to colour calendarTextView: black when true,
        // gray_dark when false or when the model is null.
        if ((dirtyFlags & 0x6000020l) != 0) {
                ObservableBoolean modelIsCalendarSelected = null;
                if (model != null) {
                    modelIsCalendarSelected = model.isRepeatUntilSelected();
                }
                updateRegistration(5, modelIsCalendarSelected);

                boolean modelIsCalendarSelectedGet = false;
                if (modelIsCalendarSelected != null) {
                    modelIsCalendarSelectedGet = modelIsCalendarSelected.get();
                }
            if((dirtyFlags & 0x6000020l) != 0) {
                if(modelIsCalendarSelectedGet) {
                        dirtyFlags |= 0x10000000l;
                }
                else {
                        dirtyFlags |= 0x8000000l;
                }
            }

                if (modelIsCalendarSelectedGet) {
                    calendarTextColor = getColorFromResource(calendarTextView, R.color.black);
                } else {
                    calendarTextColor = getColorFromResource(calendarTextView, R.color.gray_dark);
                }
        }
        // Slot 6 reads model.isServiceSelected(). The same observable is also registered in slots
        // 9 and 12, so one set() marks 0x40, 0x200 and 0x1000, and the service colour, price
        // visibility and slot/datetime toggle all refresh in the same pass.
        if ((dirtyFlags & 0x6000040l) != 0) {
                ObservableBoolean modelIsServiceSelected = null;
                if (model != null) {
                    modelIsServiceSelected = model.isServiceSelected();
                }
                updateRegistration(6, modelIsServiceSelected);

                boolean modelIsServiceSelectedGet = false;
                if (modelIsServiceSelected != null) {
                    modelIsServiceSelectedGet = modelIsServiceSelected.get();
                }
            if((dirtyFlags & 0x6000040l) != 0) {
                if(modelIsServiceSelectedGet) {
                        dirtyFlags |= 0x10000000000l;
                }
                else {
                        dirtyFlags |= 0x8000000000l;
                }
            }

                if (modelIsServiceSelectedGet) {
                    serviceTextColor = getColorFromResource(serviceTextView, R.color.black);
                } else {
                    serviceTextColor = getColorFromResource(serviceTextView, R.color.gray_dark);
                }
        }
        // Slot 7 reads model.isUpdate(); the one value goes to both mboundView15.setSelected and
        // mboundView16.setChecked.
        if ((dirtyFlags & 0x6000080l) != 0) {
                ObservableBoolean modelIsEditable = null;
                if (model != null) {
                    modelIsEditable = model.isUpdate();
                }
                updateRegistration(7, modelIsEditable);

                if (modelIsEditable != null) {
                    modelIsEditableGet = modelIsEditable.get();
                }
        }
        // Slot 8 reads model.isDurationSet() to colour priceTextView: black when set, gray_dark
        // otherwise.
        if ((dirtyFlags & 0x6000100l) != 0) {
                ObservableBoolean modelIsPriceSet = null;
                if (model != null) {
                    modelIsPriceSet = model.isDurationSet();
                }
                updateRegistration(8, modelIsPriceSet);

                boolean modelIsPriceSetGet = false;
                if (modelIsPriceSet != null) {
                    modelIsPriceSetGet = modelIsPriceSet.get();
                }
            if((dirtyFlags & 0x6000100l) != 0) {
                if(modelIsPriceSetGet) {
                        dirtyFlags |= 0x100000000l;
                }
                else {
                        dirtyFlags |= 0x80000000l;
                }
            }

                if (modelIsPriceSetGet) {
                    priceTextColor = getColorFromResource(priceTextView, R.color.black);
                } else {
                    priceTextColor = getColorFromResource(priceTextView, R.color.gray_dark);
                }
        }
        // Slot 9 re-reads isServiceSelected; the value drives setVisibleOrGone on priceTextView.
        if ((dirtyFlags & 0x6000200l) != 0) {
                ObservableBoolean modelIsPriceVisible = null;
                if (model != null) {
                    modelIsPriceVisible = model.isServiceSelected();
                }
                updateRegistration(9, modelIsPriceVisible);

                if (modelIsPriceVisible != null) {
                    modelIsPriceVisibleGet = modelIsPriceVisible.get();
                }
        }
        // Slot 10 reads model.getDurationText(), which is shown in priceTextView through
        // setTextFrom.
        if ((dirtyFlags & 0x6000400l) != 0) {
                ObservableField<FormatText> modelPriceText = null;
                if (model != null) {
                    modelPriceText = model.getDurationText();
                }
                updateRegistration(10, modelPriceText);

                if (modelPriceText != null) {
                    modelPriceTextGet = modelPriceText.get();
                }
        }
        // Slot 11 reads model.getRepeatUntilText(), which becomes the text of calendarTextView.
        if ((dirtyFlags & 0x6000800l) != 0) {
                ObservableField<FormatText> modelCalendarText = null;
                if (model != null) {
                    modelCalendarText = model.getRepeatUntilText();
                }
                updateRegistration(11, modelCalendarText);

                if (modelCalendarText != null) {
                    modelCalendarTextGet = modelCalendarText.get();
                }
        }
        // Slot 12 derives two opposite visibilities from isServiceSelected. When true, the
        // included slot layout is VISIBLE and datetimeView is INVISIBLE; when false or missing, it
        // is the other way round. So exactly one of the two shows at a time, in the same space.
        if ((dirtyFlags & 0x6001000l) != 0) {
                ObservableBoolean modelIsSlotVisible = null;
                if (model != null) {
                    modelIsSlotVisible = model.isServiceSelected();
                }
                updateRegistration(12, modelIsSlotVisible);

                boolean modelIsSlotVisibleGet = false;
                if (modelIsSlotVisible != null) {
                    modelIsSlotVisibleGet = modelIsSlotVisible.get();
                }
            if((dirtyFlags & 0x6001000l) != 0) {
                if(modelIsSlotVisibleGet) {
                        dirtyFlags |= 0x40000000l;
                }
                else {
                        dirtyFlags |= 0x20000000l;
                }
            }

                slotVisibility = modelIsSlotVisibleGet ? View.VISIBLE : View.INVISIBLE;
                boolean modelIsSlotHidden = !modelIsSlotVisibleGet;
            if((dirtyFlags & 0x6001000l) != 0) {
                if(modelIsSlotHidden) {
                        dirtyFlags |= 0x400000000l;
                }
                else {
                        dirtyFlags |= 0x200000000l;
                }
            }

                datetimeVisibility = modelIsSlotHidden ? View.VISIBLE : View.INVISIBLE;
        }
        // Slot 13 reads model.isTimeSlotPicked() and colours timeTextView black when true,
        // gray_dark otherwise.
        if ((dirtyFlags & 0x6002000l) != 0) {
                ObservableBoolean modelIsTimeSelected = null;
                if (model != null) {
                    modelIsTimeSelected = model.isTimeSlotPicked();
                }
                updateRegistration(13, modelIsTimeSelected);

                boolean modelIsTimeSelectedGet = false;
                if (modelIsTimeSelected != null) {
                    modelIsTimeSelectedGet = modelIsTimeSelected.get();
                }
            if((dirtyFlags & 0x6002000l) != 0) {
                if(modelIsTimeSelectedGet) {
                        dirtyFlags |= 0x4000000000l;
                }
                else {
                        dirtyFlags |= 0x2000000000l;
                }
            }

                timeTextColor = getColorFromResource(timeTextView, modelIsTimeSelectedGet ? R.color.black : R.color.gray_dark);
        }
        // Slot 14 reads the selected service item. A null item leaves the title and duration label
        // null and the two ints 0, and those defaults are still passed to mboundView16 below.
        if ((dirtyFlags & 0x6004000l) != 0) {
                ObservableField<ServiceListItem> modelSelectedServices = null;
                if (model != null) {
                    modelSelectedServices = model.getSelectedService();
                }
                updateRegistration(14, modelSelectedServices);

                ServiceListItem modelSelectedServicesGet = null;
                if (modelSelectedServices != null) {
                    modelSelectedServicesGet = modelSelectedServices.get();
                }

                if (modelSelectedServicesGet != null) {
                    modelSelectedServicesGetTitle = modelSelectedServicesGet.getTitle();
                    modelSelectedServicesGetMaxCount = modelSelectedServicesGet.getStrokeColor();
                    modelSelectedServicesGetPosition = modelSelectedServicesGet.getFillColor();
                    modelSelectedServicesGetDurationLabel = modelSelectedServicesGet.getDurationLabel();
                }
        }
        // Slot 15 reads model.isRepeatVisible(), which is passed to setVisibleOrGone on
        // serviceTextView.
        if ((dirtyFlags & 0x6008000l) != 0) {
                ObservableBoolean modelIsDetailsVisible = null;
                if (model != null) {
                    modelIsDetailsVisible = model.isRepeatVisible();
                }
                updateRegistration(15, modelIsDetailsVisible);

                if (modelIsDetailsVisible != null) {
                    modelIsDetailsVisibleGet = modelIsDetailsVisible.get();
                }
        }
        // Slot 16 reads model.getTimeText() for timeTextView.
        if ((dirtyFlags & 0x6010000l) != 0) {
                ObservableField<FormatText> modelTimeText = null;
                if (model != null) {
                    modelTimeText = model.getTimeText();
                }
                updateRegistration(16, modelTimeText);

                if (modelTimeText != null) {
                    modelTimeTextGet = modelTimeText.get();
                }
        }
        // Slot 18 reads the selected client item, which is handed to mboundView15.setItem.
        if ((dirtyFlags & 0x6040000l) != 0) {
                ObservableField<ClientListItem> modelSelectedClient = null;
                if (model != null) {
                    modelSelectedClient = model.getSelectedClient();
                }
                updateRegistration(18, modelSelectedClient);

                if (modelSelectedClient != null) {
                    modelSelectedClientGet = modelSelectedClient.get();
                }
        }
        // Slot 19 reads model.getPriceText(), the same field titleTextListener writes into, so the
        // value shown and the value typed stay the same.
        if ((dirtyFlags & 0x6080000l) != 0) {
                ObservableField<String> modelTitle = null;
                if (model != null) {
                    modelTitle = model.getPriceText();
                }
                updateRegistration(19, modelTitle);

                if (modelTitle != null) {
                    modelTitleGet = modelTitle.get();
                }
        }
        // Slot 20 reads model.getCalendarItem(), which is handed to mboundView14.setItem.
        if ((dirtyFlags & 0x6100000l) != 0) {
                ObservableField<CalendarListItem> modelSelectedCalendar = null;
                if (model != null) {
                    modelSelectedCalendar = model.getCalendarItem();
                }
                updateRegistration(20, modelSelectedCalendar);

                if (modelSelectedCalendar != null) {
                    modelSelectedCalendarGet = modelSelectedCalendar.get();
                }
        }
        // Slot 21 reads model.isProcessing(); the value is passed to saveButton.setProgress.
        if ((dirtyFlags & 0x6200000l) != 0) {
                ObservableBoolean modelIsLoading = null;
                if (model != null) {
                    modelIsLoading = model.isProcessing();
                }
                updateRegistration(21, modelIsLoading);

                if (modelIsLoading != null) {
                    modelIsLoadingGet = modelIsLoading.get();
                }
        }
        // Slot 22 reads model.getDateText() for dateTextView.
        if ((dirtyFlags & 0x6400000l) != 0) {
                ObservableField<String> modelDateText = null;
                if (model != null) {
                    modelDateText = model.getDateText();
                }
                updateRegistration(22, modelDateText);

                if (modelDateText != null) {
                    modelDateTextGet = modelDateText.get();
                }
        }
        // Slot 24 reads model.isSaveEnabled(); its mask 0x7000000 combines bit 24 with the model
        // and invalidate bits.
        if ((dirtyFlags & 0x7000000l) != 0) {
                ObservableBoolean modelIsSaveEnabled = null;
                if (model != null) {
                    modelIsSaveEnabled = model.isSaveEnabled();
                }
                updateRegistration(24, modelIsSaveEnabled);

                if (modelIsSaveEnabled != null) {
                    modelIsSaveEnabledGet = modelIsSaveEnabled.get();
                }
        }
    }
        // The apply phase: each view update runs under the same mask as the read that produced its
        // value.
        if ((dirtyFlags & 0x6100000l) != 0) {
            mboundView14.setItem(modelSelectedCalendarGet);
        }
        // Applies the client visibilities together; avatarView and clientDivider share one value,
        // so they always show or hide as a pair.
        if ((dirtyFlags & 0x6000004l) != 0) {
            mboundView15.getRoot().setVisibility(clientItemVisibility);
            this.avatarView.setVisibility(avatarVisibility);
            this.clientDivider.setVisibility(avatarVisibility);
        }
        if ((dirtyFlags & 0x6000080l) != 0) {
            mboundView15.setSelected(modelIsEditableGet);
            mboundView16.setChecked(modelIsEditableGet);
        }
        if ((dirtyFlags & 0x6040000l) != 0) {
            mboundView15.setItem(modelSelectedClientGet);
        }
        // Only bit 26 is tested, so this runs after invalidateAll, including the one the
        // constructor calls, and not after setModel. setTextWatcher replaces the watcher it added
        // before instead of adding a second one, so repeated invalidates do not stack listeners.
        if ((dirtyFlags & 0x4000000l) != 0) {
            ImageViewBindingsKt.loadImage(this.avatarView, null, null, R.drawable.avatar_empty, true, false, false, false);
            TextViewBindingAdapter.setTextWatcher(this.commentEdit, null, null, null, commentTextListener);
            this.saveButton.setText(R.string.add_new_appointment_action_save);
            TextViewBindingsKt.setStartDrawableTint(this.dateTextView, AppCompatResources.getDrawable(this.dateTextView.getContext(), R.drawable.ic_calendar), getColorFromResource(this.dateTextView, R.color.violet));
            // This wires the two-way link for the title. The listener writes through
            // model.getPriceText(), and setText at 936 reads that same field.
            TextViewBindingAdapter.setTextWatcher(this.titleEdit, null, null, null, titleTextListener);
            TextViewBindingsKt.setStartDrawableTint(this.timeTextView, AppCompatResources.getDrawable(this.timeTextView.getContext(), R.drawable.ic_clock), getColorFromResource(this.timeTextView, R.color.violet));
        }
        if ((dirtyFlags & 0x6000010l) != 0) {
            // Pushes the note text into commentEdit; this is the model-to-view half of the link
            // that commentTextListener completes.
            TextViewBindingAdapter.setText(this.commentEdit, modelCommentGet);
        }
        if ((dirtyFlags & 0x6008000l) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.serviceTextView, modelIsDetailsVisibleGet);
        }
        if ((dirtyFlags & 0x7000000l) != 0) {
            // Save is disabled whenever the model or its isSaveEnabled field is null, because the
            // value then stays false.
            this.saveButton.setEnabled(modelIsSaveEnabledGet);
        }
        if ((dirtyFlags & 0x6200000l) != 0) {
            this.saveButton.setProgress(modelIsLoadingGet);
        }
        if ((dirtyFlags & 0x6400000l) != 0) {
            TextViewBindingAdapter.setText(this.dateTextView, modelDateTextGet);
        }
        if ((dirtyFlags & 0x6000020l) != 0) {
            this.calendarTextView.setTextColor(calendarTextColor);
        }
        if ((dirtyFlags & 0x6000800l) != 0) {
            TextViewBindingsKt.setTextFrom(this.calendarTextView, modelCalendarTextGet);
        }
        if ((dirtyFlags & 0x6000002l) != 0) {
            this.titleEdit.setEnabled(modelIsTitleEnabledGet);
        }
        if ((dirtyFlags & 0x6080000l) != 0) {
            // Writes the getPriceText() value into titleEdit; it is null when the model or field
            // is missing.
            TextViewBindingAdapter.setText(this.titleEdit, modelTitleGet);
        }
        if ((dirtyFlags & 0x6000040l) != 0) {
            this.serviceTextView.setTextColor(serviceTextColor);
        }
        if ((dirtyFlags & 0x6000001l) != 0) {
            TextViewBindingsKt.setTextFrom(this.serviceTextView, modelServiceTextGet);
        }
        if ((dirtyFlags & 0x6000100l) != 0) {
            this.priceTextView.setTextColor(priceTextColor);
        }
        if ((dirtyFlags & 0x6000400l) != 0) {
            TextViewBindingsKt.setTextFrom(this.priceTextView, modelPriceTextGet);
        }
        if ((dirtyFlags & 0x6000200l) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.priceTextView, modelIsPriceVisibleGet);
        }
        if ((dirtyFlags & 0x6001000l) != 0) {
            // Both visibilities come from the same slot-12 read, so they are applied together to
            // keep them opposite.
            this.datetimeView.setVisibility(datetimeVisibility);
            mboundView16.getRoot().setVisibility(slotVisibility);
        }
        if ((dirtyFlags & 0x6002000l) != 0) {
            this.timeTextView.setTextColor(timeTextColor);
        }
        if ((dirtyFlags & 0x6010000l) != 0) {
            TextViewBindingsKt.setTextFrom(this.timeTextView, modelTimeTextGet);
        }
        if ((dirtyFlags & 0x6004000l) != 0) {
            // The four values taken from the selected service item are handed to the included slot
            // binding.
            mboundView16.setClient(modelSelectedServicesGetDurationLabel);
            mboundView16.setMaxCount(modelSelectedServicesGetMaxCount);
            mboundView16.setPosition(modelSelectedServicesGetPosition);
            mboundView16.setLabel(modelSelectedServicesGetTitle);
        }
        // The included bindings run after this binding has set their variables and visibilities,
        // so they show the values set above in this same pass.
        executeBindingsOn(mboundView15);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView16);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
}
