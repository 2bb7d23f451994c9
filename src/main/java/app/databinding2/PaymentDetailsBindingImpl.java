/*
 * Binds a PaymentDetailsState onto a payment summary layout and keeps it in step with fifteen
 * observable fields on that state. Each observable owns one dirty bit, from 0x1 to 0x4000, set by
 * its onDirtyBitNChanged handler. Bit 0x8000 marks a new view model and bit 0x10000 a full
 * invalidation. executeBindings takes and clears the mask, then re-reads and re-registers only the
 * observables whose masks match. It derives extra bits from the refund-editable flag, which decide
 * whether the refund-visible observable is read, and then writes only the views whose inputs
 * changed. setViewModel, invalidateAll and the change handlers are what request a pass.
 */
package app.databinding2;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.util.FormatText;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentDetailsView;

@SuppressLint("RestrictedApi")
public class PaymentDetailsBindingImpl extends PaymentDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five layout ids map to slots 18 to 22, so mapBindings finds those label views by id;
        // they go straight to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payment_promo_label, 18);
        sViewsWithIds.put(R.id.payment_promo_code_label, 19);
        sViewsWithIds.put(R.id.payment_extra_payment_label, 20);
        sViewsWithIds.put(R.id.payment_fee_label, 21);
        sViewsWithIds.put(R.id.payment_revenue_label, 22);
    }

    // views
    @NonNull
    private final View dividerView;
    @NonNull
    private final android.widget.LinearLayout extraPaymentContainer;
    @NonNull
    private final android.widget.TextView extraPaymentView;
    @NonNull
    private final android.widget.LinearLayout extraPaymentContainerTwo;
    @NonNull
    private final android.widget.TextView feeView;
    @NonNull
    private final android.widget.LinearLayout feeContainer;
    @NonNull
    private final android.widget.TextView promoCodeLabelView;
    @NonNull
    private final android.widget.TextView promoCodeView;
    @NonNull
    private final android.widget.LinearLayout paymentContainer;
    @NonNull
    private final android.widget.LinearLayout promoContainer;
    @NonNull
    private final android.widget.LinearLayout revenueContainer;
    @NonNull
    private final android.widget.TextView revenueView;
    /**
     * All bits are set at first, so the binding counts as pending until the constructor's
     * invalidateAll narrows the mask to 0x10000.
     */
    private long dirtyFlags = -1L;

    public PaymentDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 slots cover indices 0 to 22: 18 to 22 come from the id map above, and the rest
        // from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private PaymentDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable slots, matching local field ids 0 to 14 in onFieldChange
        // and updateRegistration; the casts follow the superclass constructor's parameter order.
        super(bindingComponent, root, 15
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[16]
        );
        // Slot 0 is the outer container; the private views below are bound only here, and each tag
        // is cleared once its view has been found.
        this.paymentContainer = (android.widget.LinearLayout) bindings[0];
        this.paymentContainer.setTag(null);
        this.promoCodeView = (android.widget.TextView) bindings[1];
        this.promoCodeView.setTag(null);
        this.dividerView = (View) bindings[11];
        this.dividerView.setTag(null);
        this.extraPaymentContainer = (android.widget.LinearLayout) bindings[12];
        this.extraPaymentContainer.setTag(null);
        this.feeContainer = (android.widget.LinearLayout) bindings[14];
        this.feeContainer.setTag(null);
        this.feeView = (android.widget.TextView) bindings[15];
        this.feeView.setTag(null);
        this.revenueContainer = (android.widget.LinearLayout) bindings[2];
        this.revenueContainer.setTag(null);
        this.revenueView = (android.widget.TextView) bindings[3];
        this.revenueView.setTag(null);
        this.promoContainer = (android.widget.LinearLayout) bindings[4];
        this.promoContainer.setTag(null);
        this.promoCodeLabelView = (android.widget.TextView) bindings[5];
        this.promoCodeLabelView.setTag(null);
        this.extraPaymentContainerTwo = (android.widget.LinearLayout) bindings[6];
        this.extraPaymentContainerTwo.setTag(null);
        this.extraPaymentView = (android.widget.TextView) bindings[7];
        this.extraPaymentView.setTag(null);
        this.payButton.setTag(null);
        this.icon.setTag(null);
        this.refundLabel.setTag(null);
        this.discountLabel.setTag(null);
        this.promoInfoIcon.setTag(null);
        this.originalPrice.setTag(null);
        // Links the binding to the root, then invalidateAll schedules the first pass, which reads
        // the fields and registers the listeners.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every handler follows this pattern. fieldId 0 is what an ObservableField or
     * ObservableBoolean reports when its value is set, so the handler ORs in its own bit and
     * returns true to ask for a rebind. Other ids return false.
     */
    private boolean onDirtyBit14Changed(ObservableField<FormatText> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2000 belongs to the refund-visible observable; it is part of the 0x1a200 mask, so a
     * change here recomputes the pay button, icon and refund label visibility.
     */
    private boolean onDirtyBit13Changed(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit12Changed(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit11Changed(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit10Changed(ObservableField<FormatText> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 belongs to the refund-editable observable, the other input to that same combined
     * visibility.
     */
    private boolean onDirtyBit9Changed(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit8Changed(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit7Changed(ObservableField<FormatText> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit6Changed(ObservableField<FormatText> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit5Changed(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit4Changed(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit3Changed(ObservableField<FormatText> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit2Changed(ObservableField<FormatText> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDirtyBit1Changed(ObservableField<FormatText> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 belongs to slot 0, the promo-discount text; each slot's bit is 1 shifted left by the
     * slot number, as in 0x4000 for slot 14.
     */
    private boolean onDirtyBit0Changed(ObservableField<FormatText> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True while any bit remains set; executeBindings clears the field at the start of each pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10000 is part of every read mask (0x18xxx, 0x19000, 0x1a200, 0x1c000), so one
            // invalidation re-reads every observable, the refund-visible one only when refund is
            // editable.
            dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, so each
        // case's cast must match the observable type registered in that slot.
        switch (localFieldId) {
            case 0:
                return onDirtyBit0Changed((ObservableField<FormatText>) object, fieldId);
            case 1:
                return onDirtyBit1Changed((ObservableField<FormatText>) object, fieldId);
            case 2:
                return onDirtyBit2Changed((ObservableField<FormatText>) object, fieldId);
            case 3:
                return onDirtyBit3Changed((ObservableField<FormatText>) object, fieldId);
            case 4:
                return onDirtyBit4Changed((ObservableBoolean) object, fieldId);
            case 5:
                return onDirtyBit5Changed((ObservableBoolean) object, fieldId);
            case 6:
                return onDirtyBit6Changed((ObservableField<FormatText>) object, fieldId);
            case 7:
                return onDirtyBit7Changed((ObservableField<FormatText>) object, fieldId);
            case 8:
                return onDirtyBit8Changed((ObservableBoolean) object, fieldId);
            case 9:
                return onDirtyBit9Changed((ObservableBoolean) object, fieldId);
            case 10:
                return onDirtyBit10Changed((ObservableField<FormatText>) object, fieldId);
            case 11:
                return onDirtyBit11Changed((ObservableBoolean) object, fieldId);
            case 12:
                return onDirtyBit12Changed((ObservableBoolean) object, fieldId);
            case 13:
                return onDirtyBit13Changed((ObservableBoolean) object, fieldId);
            case 14:
                return onDirtyBit14Changed((ObservableField<FormatText>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; a change notified during this pass sets its bit
            // again and requests another pass, so it is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PaymentDetailsView.PaymentDetailsState viewModel = this.viewModel;
        // These defaults stand for a null model or a field that was not re-read. Each view below
        // is written only under the same mask that read its value, so an unread default never
        // reaches a view.
        boolean viewModelPaymentAmountVisible = false;
        FormatText viewModelPaymentAmount = null;
        boolean viewModelUnderPaid = false;
        FormatText viewModelOverPaidAmount = null;
        boolean viewModelPromoCodeApplied = false;
        FormatText viewModelDiscountedPrice = null;
        FormatText viewModelAvailableAmount = null;
        boolean viewModelHasExtraPayments = false;
        boolean paymentAmountHidden = false;
        boolean viewModelOverPaid = false;
        FormatText viewModelExtraPaymentText = null;
        FormatText viewModelOriginalPrice = null;
        boolean viewModelTotalVisible = false;
        FormatText viewModelExtraPaymentAmount = null;
        FormatText viewModelRefundAmount = null;

        // 0x1ffff covers the fifteen field bits plus the model and invalidate bits, so any of them
        // enters the read block.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // Example: mask 0x18001 is 0x10000 | 0x8000 | 0x1, so the promo-discount field is
            // re-read on its own change, on a new model or on a full invalidation.
            if ((dirtyFlags & 0x18001L) != 0) {
                ObservableField<FormatText> discountedPriceField = viewModel != null ? viewModel.getPromoDiscount() : null;
                // Re-registering points slot 0's listener at the current model's observable, so
                // later set() calls reach onDirtyBit0Changed; with a null model, null is passed
                // for the slot.
                updateRegistration(0, discountedPriceField);
                if (discountedPriceField != null) {
                    viewModelDiscountedPrice = discountedPriceField.get();
                }
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                ObservableField<FormatText> availableAmountField = viewModel != null ? viewModel.getFeeAmount() : null;
                updateRegistration(1, availableAmountField);
                if (availableAmountField != null) {
                    viewModelAvailableAmount = availableAmountField.get();
                }
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                ObservableField<FormatText> refundAmountField = viewModel != null ? viewModel.getRefundAmount() : null;
                updateRegistration(2, refundAmountField);
                if (refundAmountField != null) {
                    viewModelRefundAmount = refundAmountField.get();
                }
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                ObservableField<FormatText> overPaidAmountField = viewModel != null ? viewModel.getAmountOverpaid() : null;
                updateRegistration(3, overPaidAmountField);
                if (overPaidAmountField != null) {
                    viewModelOverPaidAmount = overPaidAmountField.get();
                }
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                // Boolean slots use ObservableBoolean and stay false when the model or the field
                // is null; text slots stay null.
                ObservableBoolean totalVisibleField = viewModel != null ? viewModel.isTotalEditable() : null;
                updateRegistration(4, totalVisibleField);
                if (totalVisibleField != null) {
                    viewModelTotalVisible = totalVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                ObservableBoolean promoCodeAppliedField = viewModel != null ? viewModel.getHasPromoCode() : null;
                updateRegistration(5, promoCodeAppliedField);
                if (promoCodeAppliedField != null) {
                    viewModelPromoCodeApplied = promoCodeAppliedField.get();
                }
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                ObservableField<FormatText> extraPaymentAmountField = viewModel != null ? viewModel.getDiscountLabel() : null;
                updateRegistration(6, extraPaymentAmountField);
                if (extraPaymentAmountField != null) {
                    viewModelExtraPaymentAmount = extraPaymentAmountField.get();
                }
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                ObservableField<FormatText> paymentAmountField = viewModel != null ? viewModel.getChargedAmount() : null;
                updateRegistration(7, paymentAmountField);
                if (paymentAmountField != null) {
                    viewModelPaymentAmount = paymentAmountField.get();
                }
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                // Slot 8 feeds the underpaid row shown through extraPaymentContainerTwo.
                ObservableBoolean underPaidField = viewModel != null ? viewModel.isUnderpaid() : null;
                updateRegistration(8, underPaidField);
                if (underPaidField != null) {
                    viewModelUnderPaid = underPaidField.get();
                }
            }
            // 0x1a200 adds bit 0x2000 of the refund-visible observable to the refund-editable bit
            // 0x200, because the three visibilities computed below depend on both.
            long paymentAmountVisibleDirty = dirtyFlags & 0x1a200L;
            if (paymentAmountVisibleDirty != 0) {
                ObservableBoolean paymentAmountVisibleField = viewModel != null ? viewModel.isRefundEditable() : null;
                updateRegistration(9, paymentAmountVisibleField);
                if (paymentAmountVisibleField != null) {
                    viewModelPaymentAmountVisible = paymentAmountVisibleField.get();
                }
                if (paymentAmountVisibleDirty != 0) {
                    // These derived bits exist only in the local copy: editable sets 0x100000 and
                    // 0x400000, and not editable sets 0x80000 and 0x200000.
                    if (viewModelPaymentAmountVisible) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                // The hidden flag is the inverse of refund-editable and adds 0x40000 when hidden
                // or 0x20000 when shown.
                paymentAmountHidden = !viewModelPaymentAmountVisible;
                if ((dirtyFlags & 0x1a200L) != 0) {
                    if (paymentAmountHidden) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                // Slot 10 is read after the refund logic, but its bit 0x400 does not depend on the
                // derived bits above.
                ObservableField<FormatText> originalPriceField = viewModel != null ? viewModel.getOriginalPrice() : null;
                updateRegistration(10, originalPriceField);
                if (originalPriceField != null) {
                    viewModelOriginalPrice = originalPriceField.get();
                }
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                // The in-app flag is read into viewModelHasExtraPayments and later toggles three
                // views together.
                ObservableBoolean hasExtraPaymentsField = viewModel != null ? viewModel.isInApp() : null;
                updateRegistration(11, hasExtraPaymentsField);
                if (hasExtraPaymentsField != null) {
                    viewModelHasExtraPayments = hasExtraPaymentsField.get();
                }
            }
            if ((dirtyFlags & 0x19000L) != 0) {
                ObservableBoolean overPaidField = viewModel != null ? viewModel.isOverpaid() : null;
                updateRegistration(12, overPaidField);
                if (overPaidField != null) {
                    viewModelOverPaid = overPaidField.get();
                }
            }
            // Mask 0x1c000 pairs bit 0x4000 with the model and invalidate bits; this slot-14 value
            // feeds extraPaymentView.
            if ((dirtyFlags & 0x1c000L) != 0) {
                ObservableField<FormatText> extraPaymentTextField = viewModel != null ? viewModel.getOverpaidAmount() : null;
                updateRegistration(14, extraPaymentTextField);
                if (extraPaymentTextField != null) {
                    viewModelExtraPaymentText = extraPaymentTextField.get();
                }
            }
        }

        boolean viewModelPromoCodeApplicable = false;
        boolean promoCodeNotApplicable = false;
        // 0x520000 is 0x400000 | 0x100000 | 0x20000, and all three are set only when refund is
        // editable. So the refund-visible observable is read and registered in slot 13 only then;
        // otherwise it stays false.
        if ((dirtyFlags & 0x520000L) != 0) {
            ObservableBoolean promoCodeApplicableField = viewModel != null ? viewModel.isRefundVisible() : null;
            updateRegistration(13, promoCodeApplicableField);
            if (promoCodeApplicableField != null) {
                viewModelPromoCodeApplicable = promoCodeApplicableField.get();
            }
            // 0x400000 is set only in the editable case, so the negation is taken just then and
            // otherwise stays false.
            if ((dirtyFlags & 0x400000L) != 0) {
                promoCodeNotApplicable = !viewModelPromoCodeApplicable;
            }
        }

        // pay button, icon and refund amount visibility depend on both the payment and the promo code state
        long paymentStateDirty = dirtyFlags & 0x1a200L;
        boolean payButtonVisible;
        boolean refundAmountVisible;
        if (paymentStateDirty != 0) {
            // Worked cases: editable with refund-visible false gives refund label GONE, icon GONE
            // and pay button VISIBLE. Editable with refund-visible true gives label and icon
            // VISIBLE and pay button GONE. Not editable gives label VISIBLE, icon and pay button
            // GONE.
            refundAmountVisible = paymentAmountHidden ? true : viewModelPromoCodeApplicable;
            // The icon flag reuses viewModelPromoCodeApplicable, so it is forced false whenever
            // refund is not editable.
            if (!viewModelPaymentAmountVisible) {
                viewModelPromoCodeApplicable = false;
            }
            payButtonVisible = viewModelPaymentAmountVisible ? promoCodeNotApplicable : false;
        } else {
            // These values are used only under the same paymentStateDirty test, so they are never
            // written to views.
            viewModelPromoCodeApplicable = false;
            payButtonVisible = false;
            refundAmountVisible = false;
        }

        // Each write below uses the same mask as the read that produced its value, so a view
        // changes only when its own observable, the model or the whole binding changed.
        if ((dirtyFlags & 0x18400L) != 0) {
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.promoCodeView, viewModelOriginalPrice);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            // One in-app flag shows or hides the divider, the extra payment container and the fee
            // container together.
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.dividerView, viewModelHasExtraPayments);
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.extraPaymentContainer, viewModelHasExtraPayments);
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.feeContainer, viewModelHasExtraPayments);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.feeView, viewModelAvailableAmount);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            // The overpaid flag toggles the revenue row; the overpaid amount text is set
            // separately under 0x18008.
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.revenueContainer, viewModelOverPaid);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.revenueView, viewModelOverPaidAmount);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.promoContainer, viewModelPromoCodeApplied);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.promoCodeLabelView, viewModelDiscountedPrice);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.extraPaymentContainerTwo, viewModelUnderPaid);
        }
        // extraPaymentView takes slot 14's text, which comes from getOverpaidAmount.
        if ((dirtyFlags & 0x1c000L) != 0) {
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.extraPaymentView, viewModelExtraPaymentText);
        }
        if (paymentStateDirty != 0) {
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.payButton, payButtonVisible);
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.icon, viewModelPromoCodeApplicable);
            // refundLabel gets its visibility from the combined state here and its text from the
            // refund amount just below, each under its own mask, so either can update without the
            // other.
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.refundLabel, refundAmountVisible);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.refundLabel, viewModelRefundAmount);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.discountLabel, viewModelExtraPaymentAmount);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            // The slot-4 flag from isTotalEditable shows or hides promoInfoIcon only; no other
            // view reads it.
            app.ui.bindings.ViewBindingsKt.setVisibleOrGone(this.promoInfoIcon, viewModelTotalVisible);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            app.ui.bindings.TextViewBindingsKt.setTextFrom(this.originalPrice, viewModelPaymentAmount);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is consumed; other ids return false, and a value that is not a
        // PaymentDetailsState fails the cast.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((PaymentDetailsView.PaymentDetailsState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PaymentDetailsView.PaymentDetailsState ViewModel) {
        // Bit 0x8000 is in every read mask, so replacing the model re-reads and re-registers every
        // observable on the new model, the refund-visible one only when refund is editable.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
