/*
 * Holds the views of a waiting-for-payment screen (toolbar, Lottie animation, three text views and
 * an action button) as final fields that a subclass passes in through the protected constructor. A
 * WaitingPaymentFragment.VisibilityState is stored by the subclass's setWaitingHandler
 * implementation.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import lv.chi.spendo.business.ui.appointment.checkout.waiting.WaitingPaymentFragment;

public abstract class WaitingPaymentBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final LottieAnimationView animationView;
    public final TextView statusText;
    public final TextView messageText;
    public final Button actionButton;
    public final TextView hintText;

    /**
     * The text views are assigned by position: the first goes to statusText, the second to
     * hintText and the third to messageText. The order of the fields above does not match this
     * order.
     */
    protected WaitingPaymentBinding(Object bindingComponent, View root, int localFieldCount,
            Toolbar Toolbar, LottieAnimationView LottieAnimationView, Button Button,
            TextView TextView, TextView TextView1, TextView TextView2) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = Toolbar;
        this.animationView = LottieAnimationView;
        this.actionButton = Button;
        this.statusText = TextView;
        this.hintText = TextView1;
        this.messageText = TextView2;
    }

    /**
     * Protected so the subclass's setWaitingHandler can store the state; it is null until that
     * setter runs.
     */
    protected WaitingPaymentFragment.VisibilityState waitingHandler;

    public abstract void setWaitingHandler(WaitingPaymentFragment.VisibilityState handler);
}
