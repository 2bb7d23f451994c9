/*
 * Holds the two bound values of a client binding, a registered-user flag and a BookingCalendar,
 * and leaves both setters abstract so the concrete binding can track which one changed.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.booking.BookingCalendar;

public abstract class ClientBindingBase extends ViewDataBinding {

    protected Boolean mRegisteredUser;
    protected BookingCalendar mClientInfo;

    protected ClientBindingBase(Object bindingComponent, View root,
        int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }


    public abstract void setRegisteredUser(@Nullable Boolean registeredUser);

    public abstract void setClientInfo(@Nullable BookingCalendar clientInfo);

}
