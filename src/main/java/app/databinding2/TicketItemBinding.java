/*
 * Binds a ticket entry row to a TicketListItem: the ticket's title becomes the text input's hint,
 * and the item's ticketName observable is bound both ways with the input field. Setting callbacks
 * marks bit 0x2, a ticketName change marks bit 0x1, and invalidateAll marks bit 0x4.
 * executeBindings re-reads the name on any bit but re-reads the title only on 0x2 or 0x4, because
 * the title is not observed. Typing runs textChangedListener, which writes the text into
 * ticketName, and that change returns as bit 0x1.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import lv.chi.domain.model.service.ServiceTicketItem;
import lv.chi.spendo.business.R;
import app.slot3.SlotTicketListModel.TicketListItem;

public class TicketItemBinding extends TextInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the icon is found by id, at slot 3; slot 0 is the root, slot 1 the input layout and
        // slot 2 the edit text.
        sViewsWithIds.put(R.id.ticket_item_icon, 3);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final TextInputLayout textInputLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textChangedListener = new androidx.databinding.InverseBindingListener() {
        // Writes the typed text into callbacks.ticketName; with no callbacks or a null ticketName,
        // the text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of callbacks.ticketName
            String callbackArg0 = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // callbacks
            TicketListItem callbacks = TicketItemBinding.this.callbacks;
            androidx.databinding.ObservableField<String> callbacksTicketName = null;
            // callbacks != null
            boolean callbacksJavaLangObjectNull = false;
            // callbacks.getTicketName() != null
            boolean callbacksTicketNameJavaLangObjectNull = false;



            callbacksJavaLangObjectNull = (callbacks) != (null);
            if (callbacksJavaLangObjectNull) {


                callbacksTicketName = callbacks.getTicketName();

                callbacksTicketNameJavaLangObjectNull = (callbacksTicketName) != (null);
                if (callbacksTicketNameJavaLangObjectNull) {




                    callbacksTicketName.set(callbackArg0);
                }
            }
        }
    };

    public TicketItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TicketItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (TextInputEditText) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textInputLayout = (TextInputLayout) bindings[1];
        this.textInputLayout.setTag(null);
        this.inputField.setTag(null);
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
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls in both masks and is the only bit that attaches the text watcher,
                // so the watcher is added only on a full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeTicketName((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTicketName(androidx.databinding.ObservableField<String> TicketName, int fieldId) {
        // Field id 0, the whole-value change reported on set, marks bit 0x1; other ids return
        // false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> callbacksTicketName = null;
        String callbacksTicketNameGet = null;
        TicketListItem callbacks = this.callbacks;
        ServiceTicketItem callbacksTicket = null;
        String callbacksTicketTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // The title is read only when callbacks were replaced (0x2) or on a full rebind (0x4);
            // a ticketName change alone (0x1 & 0x6 = 0) leaves the hint as it is.
            if ((dirtyFlags & 0x6L) != 0) {
                if (callbacks != null) {
                    // read callbacks::ticket
                    callbacksTicket = callbacks.getTicket();
                }
                if (callbacksTicket != null) {
                    // read callbacks.ticket.title
                    callbacksTicketTitle = callbacksTicket.getTitle();
                }
            }
            // ticketName is re-read on any bit, so after a new callbacks object the registration
            // moves to its field; with null callbacks the registration is dropped and the text
            // becomes null.
            if(callbacks != null) {
                // read callbacks::ticketName
                callbacksTicketName = callbacks.getTicketName();
            }

            updateRegistration(0, callbacksTicketName);

            // read callbacks::ticketName.get()
            callbacksTicketNameGet = callbacksTicketName != null ? callbacksTicketName.get() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null ticket or title gives a null hint.
            this.textInputLayout.setHint(callbacksTicketTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, the user types, textChangedListener sets ticketName, bit 0x1 arrives,
            // and this line writes the same text back, which TextViewBindingAdapter.setText skips
            // because it is unchanged.
            TextViewBindingAdapter.setText(this.inputField, callbacksTicketNameGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textChangedListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.callbacks == variableId) {
            setCallbacks((TicketListItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCallbacks(TicketListItem Callbacks) {
        this.callbacks = Callbacks;
        synchronized (this) {
                // Bit 0x2 re-reads both the title and ticketName from the new item;
                // notifyPropertyChanged tells observers of this binding that the variable changed.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

}
