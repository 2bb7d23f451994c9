/*
 * Binds the waiting-for-payment screen to a WaitingPaymentFragment.VisibilityState. Its
 * button-enabled flag chooses between the waiting and payment-received texts and shows or hides
 * the action button and status text; its loading flag disables the action button. The flags own
 * bit 0x1 with field id 0 and bit 0x2 with field id 1, the handler owns 0x4, and invalidateAll
 * owns 0x8. executeBindings recomputes only the views their masks cover. With no handler, both
 * flags read false, so the waiting texts show and the button is visible and enabled.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import lv.chi.spendo.business.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.spendo.business.ui.appointment.checkout.waiting.WaitingPaymentFragment;

public class WaitingPaymentFragmentBinding extends WaitingPaymentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 and 6, the toolbar and the icon, are found by id; slots 1 to 4 hold the message,
     * hint and status texts and the action button, with the root at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.waiting_payment_icon, 6);
    }
    // views
    private final ConstraintLayout rootLayout;

    public WaitingPaymentFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WaitingPaymentFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (Toolbar) bindings[5]
            , (LottieAnimationView) bindings[6]
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        this.messageText.setTag(null);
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
                // Bit 0x8 lies in both masks, 0xd and 0xe, so a full invalidate recomputes the
                // texts, the visibility and the enabled state.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 watches the button-enabled flag and id 1 the loading flag, matching the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
        case 0 :
            return onChangeButtonState((androidx.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeSuccessState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonState(androidx.databinding.ObservableBoolean ButtonState, int fieldId) {
        // Field id 0, the whole-value change reported on set, marks the bit; other ids return
        // false and queue no rebind.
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
    private boolean onChangeSuccessState(androidx.databinding.ObservableBoolean SuccessState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
        WaitingPaymentFragment.VisibilityState waitingHandler = this.waitingHandler;
        androidx.databinding.ObservableBoolean waitingHandlerLoading = null;
        String hintTextString = null;
        boolean actionButtonEnabled = false;
        boolean waitingHandlerPaymentReceivedInv = false;
        String messageTextString = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is the button-enabled bit 0x1 together with the handler and full-rebind
            // bits. For example, a loading change sets only 0x2, which misses this mask, so the
            // texts and visibility keep their values.
            if ((dirtyFlags & 0xdL) != 0) {
                // read waitingHandler::getPaymentReceived
                androidx.databinding.ObservableBoolean waitingHandlerPaymentReceived = waitingHandler != null ? waitingHandler.getButtonEnabled() : null;
                updateRegistration(0, waitingHandlerPaymentReceived);
                boolean waitingHandlerPaymentReceivedGet = waitingHandlerPaymentReceived != null ? waitingHandlerPaymentReceived.get() : false;
                if((dirtyFlags & 0xdL) != 0) {
                    if(waitingHandlerPaymentReceivedGet) {
                            dirtyFlags |= 0x20L | 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L | 0x40L;
                    }
                }

                // When the flag is true, the action button and status text get false and the
                // received texts are chosen; when it is false, both views get true and the waiting
                // texts are chosen.
                waitingHandlerPaymentReceivedInv = !waitingHandlerPaymentReceivedGet;
                hintTextString = this.hintText.getResources().getString(waitingHandlerPaymentReceivedGet
                        ? lv.chi.spendo.business.R.string.appointment_business_payment_received_subtitle
                        : lv.chi.spendo.business.R.string.appointment_business_waiting_payment_subtitle);
                messageTextString = this.messageText.getResources().getString(waitingHandlerPaymentReceivedGet
                        ? lv.chi.spendo.business.R.string.appointment_business_payment_received_title
                        : lv.chi.spendo.business.R.string.appointment_business_waiting_payment_title);
            }
            // Mask 0xe is the loading bit 0x2 together with the handler and full-rebind bits, so a
            // button-enabled change alone does not touch the enabled state.
            if ((dirtyFlags & 0xeL) != 0) {
                // read waitingHandler::getLoading
                if (waitingHandler != null) {
                    waitingHandlerLoading = waitingHandler.getLoadingVisible();
                }
                // Points local field 1 at the current loading flag and drops the watch on any
                // earlier one; a null flag counts as not loading.
                updateRegistration(1, waitingHandlerLoading);
                boolean waitingHandlerLoadingGet = false;
                if (waitingHandlerLoading != null) {
                    waitingHandlerLoadingGet = waitingHandlerLoading.get();
                }
                // the button stays disabled while loading
                actionButtonEnabled = !waitingHandlerLoadingGet;
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // The enabled state and the visibility are set in separate steps, so the button can be
            // visible but disabled while loading.
            this.actionButton.setEnabled(actionButtonEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingsKt.setVisible(this.actionButton, waitingHandlerPaymentReceivedInv);
            ViewBindingsKt.setVisible(this.statusText, waitingHandlerPaymentReceivedInv);
            TextViewBindingAdapter.setText(this.hintText, hintTextString);
            TextViewBindingAdapter.setText(this.messageText, messageTextString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.waitingHandler == variableId) {
            setWaitingHandler((WaitingPaymentFragment.VisibilityState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setWaitingHandler(WaitingPaymentFragment.VisibilityState WaitingHandler) {
        this.waitingHandler = WaitingHandler;
        synchronized (this) {
                // Bit 0x4 sits in both masks, so a new handler re-reads both flags and moves both
                // registrations to it.
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

}
