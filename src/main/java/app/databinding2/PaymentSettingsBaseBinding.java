/*
 * Holds the payment settings screen's policy and account text views and its toolbar as public
 * final fields; it declares no variable, so no data is bound into them.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentSettingsBaseBinding extends ViewDataBinding {
    public final TextView paymentPolicyView;
    public final TextView paymentStripeAccountView;
    public final Toolbar toolbar;

    /**
     * Subclasses must pass views in this parameter order, because the two TextViews are told apart
     * only by position.
     */
    protected PaymentSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView paymentPolicyView, TextView paymentStripeAccountView, LinearLayout profileView
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paymentPolicyView = paymentPolicyView;
        this.paymentStripeAccountView = paymentStripeAccountView;
        this.toolbar = toolbar;
    }
}
