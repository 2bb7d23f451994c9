/*
 * Binds one Participant to an appointment slot row. The row shows an avatar and a name, a phone
 * line and a notes line that are hidden when their values are null, an edit field kept two-way
 * with formattedPriceState, and a selectedState flag that dims the row, strikes the field through
 * and swaps a label. setItem, the two observable slots and invalidateAll only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose masks they hit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.AvatarBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import lv.chi.common.ui.views.AvatarView;
import lv.chi.spendo.business.R;
import app.slot.Participant;
import app.util.FormatText;

public class AppointmentSlotBinding2 extends ClientHeaderBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout rootLayout;
    /**
     * executeBindings attaches this to editName on a full rebind. Each text change is written into
     * the current Item's formattedPriceState, and with no Item or a null field the text is
     * dropped. The write fires slot 0, which marks 0x1, and the rebind that follows sets editName
     * to the text it already holds.
     */
    private InverseBindingListener inverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(editName);
            Participant participant = Item;
            boolean hasParent = participant != null;
            if (hasParent) {
                ObservableField<String> participantEditName =  
                        participant.getFormattedPriceState();
                boolean hasChild = participantEditName != null;
                if (hasChild) {
                        participantEditName.set(newValue);
                    }
                }
            }

    };
    /**
     * The bits are 0x1 for a formattedPriceState change, 0x2 for a selectedState change, 0x4 for a
     * new Item and 0x8 for a full rebind. The field starts at -1, with all bits set, until the
     * constructor's invalidateAll assigns 0x8. Every access is inside synchronized(this), so a bit
     * set while executeBindings copies and clears the field is not lost.
     */
    private long dirtyFlags =  -1L ;

    private final ConstraintLayout container;

    /**
     * mapBindings walks root and gathers the layout's 8 bound views into an array, by index, for
     * the private constructor. There are no included layouts and no extra views looked up by id.
     */
    public AppointmentSlotBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,  mapBindings(
                    bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Handles slot 1, where executeBindings registers Item's selectedState. Only field id 0, the
     * catch-all property id, marks 0x2 and returns true. Any other id returns false, so no rebind
     * is requested.
     */
    private boolean onChangeModelUndo(ObservableBoolean ModelUndo, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Handles slot 0, formattedPriceState. Bit 0x1 appears only in the 0xd masks, so this change
     * refreshes editName's text and nothing else.
     */
    private boolean onChangeModelName(ObservableField<String> ModelName, int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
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

    /**
     * Assigns 0x8 instead of ORing it in. That bit lies in every mask executeBindings tests (0xf,
     * 0xc, 0xd, 0xe), so it alone forces a full rebind, and it is the only bit that reattaches the
     * text watcher.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot index given to updateRegistration: 0 holds the formattedPriceState
     * field and 1 the selectedState flag. The casts here therefore depend on that registration
     * order.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

        case 0:
                return onChangeModelName( (ObservableField<String>) object, fieldId);
        case 1:
                return onChangeModelUndo( (ObservableBoolean) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step lets a change that arrives during the view
        // updates below set a fresh bit and get its own rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewVISIBLEViewGONE = 0;
        int typeNoteVISIBLEGONE = 0;
        java.lang.String item$Name = null;
        FormatText itemPhoneNumber = null;
        java.lang.String itemPaymentIcons = null;
        java.lang.String editNameEditName = null;
        boolean undoIsUndo = false;

        Participant item = this.Item;
        java.lang.String itemTypeNote = null;
        java.lang.String itemDisplayName = null;
        java.lang.String undoIsUndoAlertConfi = null;
        java.lang.String avatarImageUrl = null;
        float viewAlpha = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // Runs for a new Item or a full rebind. With a null Item every value stays null, so
            // phone and notes become GONE and the name and notes text are set to null.
            if ((dirtyFlags & 0xcL) != 0) {

                        if (item != null) {
                            // read item.firstName
                            item$Name = item.getFirstName();
                            // read item.promoCode
                            itemPhoneNumber = item.getPromoCode();
                            // read item.lastName
                            itemPaymentIcons = item.getLastName();
                            // read item.ticketsList
                            itemTypeNote = item.getTicketsList();
                            // read item.avatar
                            avatarImageUrl = item.getAvatar();
                            // read item.name
                            itemDisplayName = item.getName();
                        }
                        // read item.phoneNumber != null
                        boolean itemPhoneNumberJavaLangObjectNull = false;
                        // read item.typeNote != null
                        boolean itemTypeNoteJavaLangObjectNull = false;


                        // Visibility depends on null alone. A non-null promoCode makes phone
                        // VISIBLE, otherwise it is GONE and gives up its space in the layout;
                        // ticketsList drives notes the same way.
                        itemPhoneNumberJavaLangObjectNull = (itemPhoneNumber) != (null);
                        itemTypeNoteJavaLangObjectNull = (itemTypeNote) != (null);
                        if ((dirtyFlags & 0xcL) != 0) {
                            if (itemPhoneNumberJavaLangObjectNull) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }
                        if ((dirtyFlags & 0xcL) != 0) {
                            if (itemTypeNoteJavaLangObjectNull) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }


                        // read item.phoneNumber != null ? View.VISIBLE : View.GONE
                        viewVISIBLEViewGONE = ((itemPhoneNumberJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                        // read item.typeNote != null ? View.VISIBLE : View.GONE
                        typeNoteVISIBLEGONE = ((itemTypeNoteJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
            }
            // Runs on 0x1, 0x4 or 0x8. Registering slot 0 again makes it follow the current Item's
            // field, and registering null drops the old listener when there is no Item.
            if ((dirtyFlags & 0xdL) != 0) {
                        ObservableField<java.lang.String> itemEditName = null;

                        if (item != null) {
                            // read item.formattedPriceState
                            itemEditName = item.getFormattedPriceState();
                        }
                        updateRegistration(0, itemEditName);


                        if (itemEditName != null) {
                            // read item.editName.get()
                            editNameEditName = itemEditName.get();
                        }
            }
            // Runs on 0x2, 0x4 or 0x8 and re-registers slot 1 in the same way. A null Item or a
            // null flag reads as false, which gives full opacity, no strike-through and the
            // no-show label.
            if ((dirtyFlags & 0xeL) != 0) {
                        ObservableBoolean itemUndo = null;

                        if (item != null) {
                            // read item.selectedState
                            itemUndo = item.getSelectedState();
                        }
                        updateRegistration(1, itemUndo);


                        if (itemUndo != null) {
                            // read item.undo.get()
                            undoIsUndo = itemUndo.get();
                        }


                            if((dirtyFlags & 0xeL) != 0) {
                                if(undoIsUndo) {
                                        dirtyFlags |= 0x80L;
                                        dirtyFlags |= 0x800L;
                                }
                                else {
                                        dirtyFlags |= 0x40L;
                                        dirtyFlags |= 0x400L;
                                }
                            }


                        // read item.undo ? appointment_business_slot_client_undo_action : appointment_business_slot_client_no_show_action
                        undoIsUndoAlertConfi = ((undoIsUndo) ? (this.email.getResources().getString(R.string.appointment_business_slot_client_undo_action)) : (this.email.getResources().getString(R.string.appointment_business_slot_client_no_show_action)));
                        // read item.undo ? 0.5f : 1f
                        viewAlpha = ((undoIsUndo) ? (0.5F) : (1.0F));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            AvatarBindingsKt.bindAvatar(this.avatar, avatarImageUrl, item$Name, itemPaymentIcons);
            TextViewBindingAdapter.setText(this.name, itemDisplayName);

            this.phone.setVisibility(viewVISIBLEViewGONE);

            TextViewBindingsKt.setTextFrom(this.phone, itemPhoneNumber);

            TextViewBindingAdapter.setText(this.notes, itemTypeNote);
            this.notes.setVisibility(typeNoteVISIBLEGONE);
        }
        // Example: with selectedState true the alpha is 0.5, editName is struck through and email
        // shows the undo action string. With false the alpha is 1.0, the text is plain and email
        // shows the no-show string. Both strings are loaded through email's resources.
        if ((dirtyFlags & 0xeL) != 0) {

            // View.setAlpha exists only from API 11, so below that level the container keeps full
            // opacity.
            if (getBuildSdkInt() >= 11) {
                    this.container.setAlpha(viewAlpha);
            }

            TextViewBindingsKt.setStrikeThrough(this.editName, undoIsUndo);

            TextViewBindingAdapter.setText(this.email, undoIsUndoAlertConfi);
        }
        // Only this branch writes editName's text, and 0x2 is not in its mask, so toggling
        // selectedState leaves the text being typed alone.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.editName, editNameEditName);
        }
        // The watcher looks up Item when the text changes. It therefore needs attaching only on a
        // full rebind, which the constructor triggers, and not again on setItem.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editName, null, null, null, inverseListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable belongs to this layout. Any other id returns false, so the caller
        // knows it was not set.
        if (lv.chi.spendo.business.BR.item == variableId) {
            setItem((Participant) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(Participant Item) {
        this.Item = Item;
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * The slot count 2 matches the two updateRegistration slots. bindings[0] is the root
     * FrameLayout and bindings[1] the ConstraintLayout that selectedState fades. The lookup tags
     * are cleared, and invalidateAll runs last so the first pass binds everything and attaches the
     * watcher.
     */
    private AppointmentSlotBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 2
                , (AvatarView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                );
        this.avatar.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.name.setTag(null);
        this.editName.setTag(null);
        this.phone.setTag(null);
        this.email.setTag(null);
        this.notes.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

}
