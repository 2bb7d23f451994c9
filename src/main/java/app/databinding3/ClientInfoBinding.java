/*
 * Shows a BookingCalendar's label and price label in two text views and drives the second view's
 * visibility from a registered-user flag. Setters record the value, set a dirty bit (0x1
 * clientInfo, 0x2 registeredUser) under the lock, notify and request a rebind. executeBindings
 * then consumes the bits and runs only the blocks whose masks match. No observables are watched,
 * so onFieldChange never asks for a rebind.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ViewBindingsKt;
import app.booking.BookingCalendar;
import lv.chi.spendo.business.BR;

public class ClientInfoBinding extends ClientBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ClientInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 matches indexes 0 to 2 read below: the root LinearLayout and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ClientInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone hits both masks in executeBindings (0x5 and 0x6), so the first pass
                // fills the texts and the visibility.
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.registeredUser == variableId) {
            setRegisteredUser((Boolean) variable);
            return true;
        }
        if (BR.clientInfo == variableId) {
            setClientInfo((BookingCalendar) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRegisteredUser(@Nullable Boolean RegisteredUser) {
        this.mRegisteredUser = RegisteredUser;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.registeredUser);
        super.requestRebind();
    }

    @Override
    public void setClientInfo(@Nullable BookingCalendar ClientInfo) {
        this.mClientInfo = ClientInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clientInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String clientInfoName = null;
        java.lang.String clientInfoContact = null;
        BookingCalendar clientInfo = mClientInfo;
        java.lang.Boolean registeredUser = mRegisteredUser;
        boolean registeredUserFlag = false;

        // 0x5 is clientInfo or everything. A null clientInfo leaves both strings null, and those
        // nulls are still written to the views below.
        if ((dirtyFlags & 0x5L) != 0) {

                if (clientInfo != null) {
                    clientInfoName = clientInfo.getLabel();
                    clientInfoContact = clientInfo.getPriceLabel();
                }
        }
        // 0x6 is registeredUser or everything; a null flag stays false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (registeredUser != null) {
                    registeredUserFlag = ViewDataBinding.safeUnbox(registeredUser);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, clientInfoName);
            TextViewBindingAdapter.setText(this.mboundView2, clientInfoContact);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With registeredUser null or false, mboundView2 receives false here.
            ViewBindingsKt.setVisible(this.mboundView2, registeredUserFlag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: clientInfo
        0x2L: registeredUser
        0x4L: everything
    */
}
