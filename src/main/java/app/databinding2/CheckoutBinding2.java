/*
 * Binds a checkout screen's views to a CheckoutFragment.CheckoutStateHolder through a bitmask of
 * dirty flags. Setters and observable callbacks set bits under this object's lock, and
 * requestRebind schedules executeBindings. That method snapshots and clears the bits, re-reads
 * only the observables whose bits are set (or all of them when the view model or invalidate-all
 * bit is set), re-registers listeners on them, and pushes the values into the views. The included
 * header and summary bindings share this binding's lifecycle owner, invalidation and pending
 * state, and are executed after their variables are set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;

import app.appointment.details.AppointmentDetailsCardData;
import app.appointment.details.ServiceInfo;
import app.payment.ui.PaymentDetailsBinderKt;
import api.checkout.PromoCode;
import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutFragment;
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentDetailsView;
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentInfo;
import lv.chi.spendo.business.ui.clients.list.ClientListItem;
import app.util.FormatText;

public class CheckoutBinding2 extends CheckoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 11 binding slots in all: 0 to 3 are the tagged views, 4 and 5 are the two
        // included layouts, and 6 to 10 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The includes hang under slot 1, the root ConstraintLayout, so mapBindings places the
        // client list item binding at slot 4 and the service binding at slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"view_client_list_item", "view_appointment_service"},
            new int[] {4, 5},
            new int[] {R.layout.view_client_list_item,
                R.layout.view_appointment_service});
        // Each id maps to the slot where mapBindings stores that view, and the private constructor
        // reads those slots back by the same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.client_click_handler, 8);
        sViewsWithIds.put(R.id.delimiter1, 9);
        sViewsWithIds.put(R.id.delimiter2, 10);
    }
    private final LinearLayout containerLayout;
    private final ConstraintLayout rootLayout;

    public CheckoutBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns the 11-entry array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CheckoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable fields, which matches the six cases that
        // onFieldChange handles (ids 0 to 5).
        super(bindingComponent, root, 6
            , (AppBarLayout) bindings[7]
            , (ClientListItemBindingBase) bindings[4]
            , (View) bindings[8]
            , (View) bindings[9]
            , (View) bindings[10]
            , (LoadingButtonView) bindings[3]
            , (PaymentDetailsView) bindings[2]
            , (SlotEditBinding) bindings[5]
            , (Toolbar) bindings[6]
            );
        // Registering header as a contained binding attaches it to this binding, so it is treated
        // as a child of this one.
        setContainedBinding(this.header);
        // Clearing the tags removes the binding-layout markers that mapBindings used to find these
        // views.
        this.submitButton.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.paymentDetails.setTag(null);
        setContainedBinding(this.summary);
        setRootTag(root);
        // This schedules the first full bind, so the views are filled even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, leaving only 0x80. That is enough
                // because every mask that executeBindings tests includes 0x80, so all blocks run
                // on the next pass.
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated as well, so their own views are fully rebound when
        // executeBindingsOn runs them.
        header.invalidateAll();
        summary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a change that arrived after the last snapshot,
            // counts as pending before the included bindings are asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (summary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false so the caller
        // knows it was not handled here.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((CheckoutFragment.CheckoutStateHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CheckoutFragment.CheckoutStateHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of each observable mask (0xc1, 0xc2, 0xc4, 0xc8), so a new view
            // model makes the next pass re-read and re-register all four observables. It does not
            // hit the 0x80-only block, so the constant header and summary values are not reset.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings receive the same owner, so their lifecycle-aware observables
        // follow the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        summary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration. Each handler converts a change
        // into one dirty bit, and returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onPaymentInfoChanged((ObservableField<PaymentInfo>) object, fieldId);
            case 1 :
                return onProgressChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onCheckoutItemChanged((ObservableField<AppointmentDetailsCardData>) object, fieldId);
            case 3 :
                return onClientChanged((ObservableField<FormatText>) object, fieldId);
            case 4 :
                return onServiceChanged((SlotEditBinding) object, fieldId);
            case 5 :
                return onClientItemChanged((ClientListItemBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onPaymentInfoChanged(ObservableField<PaymentInfo> ObservablePaymentInfo, int fieldId) {
        // Field id 0 is the data binding id for "whole object changed", which is what
        // ObservableField and ObservableBoolean report on set(). Any other id leaves the flags
        // alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressChanged(ObservableBoolean ObservableProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckoutItemChanged(ObservableField<AppointmentDetailsCardData> ObservableCheckoutItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onClientChanged(ObservableField<FormatText> ObservableClient, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onServiceChanged(SlotEditBinding Service, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onClientItemChanged(ClientListItemBindingBase ClientItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServiceInfo checkoutItemService = null;
        AppointmentDetailsCardData checkoutItem = null;
        int cardStrokeColor = 0;
        ObservableField<FormatText> client = null;
        PaymentInfo paymentInfo = null;
        boolean progress = false;
        int serviceMaxCount = 0;
        FormatText clientValue = null;
        String serviceDescription = null;
        String serviceLabel = null;
        CheckoutFragment.CheckoutStateHolder viewModel = mViewModel;
        ClientListItem checkoutItemToClientListItem = null;
        ObservableField<PaymentInfo> ObservablePaymentInfo = null;
        PromoCode checkoutItemPromoCode = null;
        ObservableBoolean ObservableProgress = null;
        ObservableField<AppointmentDetailsCardData> ObservableCheckoutItem = null;

        // 0xcf covers bits 0 to 3 plus the view-model and invalidate-all bits, so the view model
        // is read only when one of them is set.
        if ((dirtyFlags & 0xcfL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paymentInfo
                        ObservablePaymentInfo = viewModel.getPaymentInfo();
                    }
                    // This runs even when the view model is null: passing null drops the old
                    // listener for slot 0, and passing an observable starts listening so that
                    // later set() calls reach onPaymentInfoChanged.
                    updateRegistration(0, ObservablePaymentInfo);


                    if (ObservablePaymentInfo != null) {
                        // read viewModel.paymentInfo.get()
                        paymentInfo = ObservablePaymentInfo.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        ObservableProgress = viewModel.getProgress();
                    }
                    updateRegistration(1, ObservableProgress);


                    if (ObservableProgress != null) {
                        // read viewModel.progress.get()
                        progress = ObservableProgress.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paymentDetails
                        ObservableCheckoutItem = viewModel.getPaymentDetails();
                    }
                    updateRegistration(2, ObservableCheckoutItem);


                    if (ObservableCheckoutItem != null) {
                        // read viewModel.paymentDetails.get()
                        checkoutItem = ObservableCheckoutItem.get();
                    }


                    // If paymentDetails is null or holds null, the header item and promo code bind
                    // as null.
                    if (checkoutItem != null) {
                        // read viewModel.paymentDetails.serviceInfo
                        checkoutItemService = checkoutItem.getServiceInfo();
                        // read viewModel.paymentDetails.clientInfo
                        checkoutItemToClientListItem = checkoutItem.getClientInfo();
                        // read viewModel.paymentDetails.promoCode
                        checkoutItemPromoCode = checkoutItem.getPromoCode();
                    }


                    // With no service info, the summary receives null labels and 0 for the two int
                    // values, which are the defaults declared above.
                    if (checkoutItemService != null) {
                        // read viewModel.paymentDetails.serviceInfo.strokeColor
                        cardStrokeColor = checkoutItemService.getStrokeColor();
                        // read viewModel.paymentDetails.serviceInfo.originalPriceLabel
                        serviceDescription = checkoutItemService.getOriginalPriceLabel();
                        // read viewModel.paymentDetails.serviceInfo.name
                        serviceLabel = checkoutItemService.getName();
                        // read viewModel.paymentDetails.serviceInfo.fillColor
                        serviceMaxCount = checkoutItemService.getFillColor();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paymentStatus
                        client = viewModel.getPaymentStatus();
                    }
                    updateRegistration(3, client);


                    if (client != null) {
                        // read viewModel.paymentStatus.get()
                        clientValue = client.get();
                    }
            }
        }
        // This block runs only on a full invalidation, because these two values are constants that
        // never change with the view model.
        if ((dirtyFlags & 0x80L) != 0) {

                this.header.setSelected(Boolean.FALSE);
                this.summary.setEnabled(Boolean.TRUE);
        }
        // The mask matches the read block above, so the values used here were computed in this
        // same pass. Example: a paymentDetails change sets 0x4, so 0x4 & 0xc4 is non-zero and both
        // blocks run, while the progress, payment info and status blocks are skipped.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.header.setItem(checkoutItemToClientListItem);
            PaymentDetailsBinderKt.bindPromoCode(this.paymentDetails, checkoutItemPromoCode);
            this.summary.setMaxCount(serviceMaxCount);
            this.summary.setSubtitle(serviceDescription);
            this.summary.setPosition(cardStrokeColor);
            this.summary.setLabel(serviceLabel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.submitButton.setProgress(progress);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // A null paymentInfo, from a missing view model or an empty observable, is passed on
            // to bindPaymentInfo unchanged.
            PaymentDetailsBinderKt.bindPaymentInfo(this.paymentDetails, paymentInfo);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.summary.setClient(clientValue);
        }
        // The included bindings run after their setters above, so they bind the values set in this
        // pass.
        executeBindingsOn(header);
        executeBindingsOn(summary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.paymentInfo
        flag 1 (0x2L): viewModel.progress
        flag 2 (0x4L): viewModel.paymentDetails
        flag 3 (0x8L): viewModel.paymentStatus
        flag 4 (0x10L): summary
        flag 5 (0x20L): header
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
