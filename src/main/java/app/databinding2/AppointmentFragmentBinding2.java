/*
 * Binds one UiState to the appointment screen. The state's three observables (details,
 * checkoutVisible, gallery) are watched as local fields 0 to 2. A change to one of them, or a new
 * state, marks dirty bits, and executeBindings recomputes only the matching views. Six included
 * bindings receive their values in the same pass and are then executed. Invalidation, pending
 * checks and the lifecycle owner are passed down to each of them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.appointment.details.AppointmentDetailsCardData;
import app.appointment.details.ServiceInfo;
import app.calendar.model.CalendarShortInfo;
import app.databinding3.AvatarBindingBase;
import app.payment.ui.PaymentDetailsBinderKt;
import app.review.ReviewViewData;
import app.ui.bindings.RatingBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.common.ui.views.RatingView;
import lv.chi.schedule.ScheduleView;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.appointment.details.AppointmentFragment;
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentDetailsView;

/**
 * Binding for the appointment screen. Views are found by their binding tags (index 1 to 26 in
 * constructor order) and the toolbar by its id (27); the six included rows sit directly inside the
 * content layout (index 2).
 * Dirty bits: 0x1 presenter.details, 0x2 presenter.checkoutVisible, 0x4 presenter.gallery,
 * 0x8 presenter, 0x10 rebind everything.
 */
public class AppointmentFragmentBinding2 extends AppointmentFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 28 is the size of the bindings array: the root at 0, tagged views 1 to 26 and the
        // toolbar at 27.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The included layouts sit under slot 2, and their bindings land at slots 3, 4, 6, 17, 25
        // and 26, in the same order as the layout names and ids listed here.
        sIncludes.setIncludes(2,
                new String[] {"view_appointment_comment", "view_client_list_item", "view_appointment_comment",
                        "view_appointment_comment", "view_appointment_service", "view_appointment_service_details"},
                new int[] {3, 4, 6, 17, 25, 26},
                new int[] {R.layout.view_appointment_comment, R.layout.view_client_list_item, R.layout.view_appointment_comment,
                        R.layout.view_appointment_comment, R.layout.view_appointment_service, R.layout.view_appointment_service_details});
        sViewsWithIds = new SparseIntArray();
        // The toolbar carries no binding tag, so it is found by its id.
        sViewsWithIds.put(R.id.toolbar, 27);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to the rebind-all
     * bit 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppointmentFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private AppointmentFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding tracks, matching the registration ids
        // 0 to 2 used in executeBindings.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (AvatarBindingBase) bindings[3]
            , (ClientListItemBindingBase) bindings[4]
            , (View) bindings[5]
            , (AvatarBindingBase) bindings[6]
            , (TextInputEditText) bindings[7]
            , (ImageView) bindings[8]
            , (TextInputLayout) bindings[9]
            , (LoadingButtonView) bindings[10]
            , (View) bindings[11]
            , (View) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (PaymentDetailsView) bindings[16]
            , (AvatarBindingBase) bindings[17]
            , (LoadingButtonView) bindings[18]
            , (ConstraintLayout) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (RecyclerView) bindings[22]
            , (RatingView) bindings[23]
            , (ScheduleView) bindings[24]
            , (SlotEditBinding) bindings[25]
            , (DetailsBinding) bindings[26]
            , (Toolbar) bindings[27]
            );
        // Binding tags are only needed while mapBindings runs; they are cleared from every view
        // found, while slots that hold included bindings are skipped because they are not views.
        for (int i = 0; i < bindings.length; i++) {
            if (bindings[i] instanceof View) {
                ((View) bindings[i]).setTag(null);
            }
        }
        // Marks each included binding as a child of this one, so its rebind requests are routed
        // here.
        setContainedBinding(this.avatarBinding);
        setContainedBinding(this.clientItem);
        setContainedBinding(this.pendingAvatar);
        setContainedBinding(this.totalAvatar);
        setContainedBinding(this.serviceBinding);
        setContainedBinding(this.detailsBinding);
        // Links the root view to this binding so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the rebind-all bit is kept; 0x10 is part of every mask in executeBindings
            // (0x19, 0x1a, 0x1c), so every section runs.
            mDirtyFlags = 0x10L;
        }
        // Children keep their own dirty flags, so each must be invalidated separately.
        avatarBinding.invalidateAll();
        clientItem.invalidateAll();
        pendingAvatar.invalidateAll();
        totalAvatar.invalidateAll();
        serviceBinding.invalidateAll();
        detailsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any child still has work; the lock covers only this binding's
        // own flags.
        return avatarBinding.hasPendingBindings() || clientItem.hasPendingBindings()
                || pendingAvatar.hasPendingBindings() || totalAvatar.hasPendingBindings()
                || serviceBinding.hasPendingBindings() || detailsBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the presenter variable is accepted; for other ids the value is ignored and false is
        // returned.
        if (lv.chi.spendo.business.BR.presenter == variableId) {
            setPresenter((AppointmentFragment.UiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable AppointmentFragment.UiState Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x8 appears in 0x19, 0x1a and 0x1c, so a new state makes all three sections run and
            // each re-registers its observable on that state.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(lv.chi.spendo.business.BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child is given the same owner, so all of them observe with one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        avatarBinding.setLifecycleOwner(lifecycleOwner);
        clientItem.setLifecycleOwner(lifecycleOwner);
        pendingAvatar.setLifecycleOwner(lifecycleOwner);
        totalAvatar.setLifecycleOwner(lifecycleOwner);
        serviceBinding.setLifecycleOwner(lifecycleOwner);
        detailsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object change notices (BR._all) count; a notice naming a single property is
        // ignored and causes no rebind.
        if (fieldId != lv.chi.spendo.business.BR._all) {
            return false;
        }
        // localFieldId is the id given to updateRegistration: 0 is details, 1 is checkoutVisible
        // and 2 is gallery. Each sets its own bit, so only its section runs again.
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when a section does not run, and each local is read only inside the
        // section that sets it.
        AppointmentFragment.UiState presenter = mPresenter;
        AppointmentDetailsCardData details = null;
        boolean loading = false;
        ReviewViewData gallery = null;

        // 0x19 is details (0x1), presenter (0x8) or rebind-all (0x10). Example: when only
        // checkoutVisible changes, dirtyFlags is 0x2, so only the 0x1a blocks run and the details
        // views keep their values.
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<AppointmentDetailsCardData> presenterDetails = presenter == null ? null : presenter.getDetails();
            // updateRegistration moves the listener to the current observable, or drops it when
            // there is none, so changes on an old state no longer reach this binding.
            updateRegistration(0, presenterDetails);
            details = presenterDetails == null ? null : presenterDetails.get();
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableBoolean presenterCheckoutVisible = presenter == null ? null : presenter.getCheckoutVisible();
            updateRegistration(1, presenterCheckoutVisible);
            // A null presenter or a missing observable counts as not loading.
            loading = presenterCheckoutVisible != null && presenterCheckoutVisible.get();
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<ReviewViewData> presenterGallery = presenter == null ? null : presenter.getGallery();
            updateRegistration(2, presenterGallery);
            gallery = presenterGallery == null ? null : presenterGallery.get();
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // Every read is null-safe, so a null details passes nulls down and hides each row
            // whose visibility depends on it.
            ServiceInfo service = details == null ? null : details.getServiceInfo();
            CalendarShortInfo calendar = service == null ? null : service.getCalendar();
            AppointmentDetailsCardData.Comment clientComment = details == null ? null : details.getClientComment();
            AppointmentDetailsCardData.Comment businessComment = details == null ? null : details.getBusinessComment();
            AppointmentDetailsCardData.Comment cancelReason = details == null ? null : details.getCancelReason();
            boolean showActions = details != null && details.getShowActions();

            clientItem.setItem(details == null ? null : details.getClientInfo());
            // The client row shows only when the details carry client info.
            ViewBindingsKt.setVisibleOrGone(this.clientView, details != null && details.getClientInfo() != null);

            serviceBinding.setTitle(service == null ? null : service.getName());
            serviceBinding.setSelected(service != null);
            serviceBinding.setClient(service == null ? null : service.getDurationLabel());
            serviceBinding.setLabel(service == null ? null : service.getPriceLabel());
            serviceBinding.setSlot(details == null ? null : details.getExportData());

            detailsBinding.setTitle(calendar == null ? null : calendar.getUrl());
            detailsBinding.setSubtitle(calendar == null ? null : calendar.getTitle());
            detailsBinding.setDetail(service == null ? null : service.getDate());
            detailsBinding.setAppointment(service == null ? null : service.getTime());

            TextViewBindingAdapter.setText(this.dateText, service == null ? null : service.getDate());
            TextViewBindingsKt.setTextFrom(this.timeText, service == null ? null : service.getTime());

            avatarBinding.setTitle(clientComment == null ? null : clientComment.getComment());
            avatarBinding.setAvatar(clientComment == null ? null : clientComment.getOwner());
            // Each comment row needs both its show flag and a non-null comment to be visible.
            ViewBindingsKt.setVisibleOrGone(avatarBinding.getRoot(), details != null && details.getShowClientComment() && clientComment != null);
            pendingAvatar.setTitle(businessComment == null ? null : businessComment.getComment());
            pendingAvatar.setAvatar(businessComment == null ? null : businessComment.getOwner());
            ViewBindingsKt.setVisibleOrGone(pendingAvatar.getRoot(), details != null && details.getShowBusinessComment() && businessComment != null);
            totalAvatar.setTitle(cancelReason == null ? null : cancelReason.getComment());
            totalAvatar.setAvatar(cancelReason == null ? null : cancelReason.getOwner());
            ViewBindingsKt.setVisibleOrGone(totalAvatar.getRoot(), details != null && details.getShowCancelComment() && cancelReason != null);

            // Text is set only when a label exists, so a null label leaves the old text; the
            // button is then gone anyway, because its visibility also needs the label.
            if (details != null && details.getPositiveButtonText() != null) {
                this.confirmButton.setText(details.getPositiveButtonText());
            }
            // showActions is true only when details is non-null, so the unguarded call here cannot
            // hit a null details.
            ViewBindingsKt.setVisibleOrGone(this.confirmButton, showActions && details.getPositiveButtonText() != null);
            if (details != null) {
                // The cancel text is set whenever details exist, but the button shows only with
                // showActions.
                this.cancelButton.setText(details.getNegativeButtonText());
            }
            ViewBindingsKt.setVisibleOrGone(this.cancelButton, showActions);

            // Payment info and the promo code are bound even while the payment view is hidden.
            PaymentDetailsBinderKt.bindPaymentInfo(this.paymentDetails, details == null ? null : details.getPayment());
            PaymentDetailsBinderKt.bindPromoCode(this.paymentDetails, details == null ? null : details.getPromoCode());
            ViewBindingsKt.setVisibleOrGone(this.paymentDetails, details != null && details.getShowPayment());

            ViewBindingsKt.setVisibleOrGone(this.scheduleView, details != null && details.getShowSchedule());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // While checkout is in progress, confirm shows its progress state and cancel cannot be
            // tapped.
            this.confirmButton.setProgress(loading);
            this.cancelButton.setEnabled(!loading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (gallery != null) {
                // The rating is set only when a gallery exists, and the rating view and slot list
                // are shown or hidden together.
                RatingBindingsKt.setRatingValue(this.ratingView, gallery.getRating());
            }
            ViewBindingsKt.setVisibleOrGone(this.ratingView, gallery != null);
            ViewBindingsKt.setVisibleOrGone(this.slotList, gallery != null);
        }
        // Children are executed after their setters above, so they show this pass's values in the
        // same frame.
        executeBindingsOn(avatarBinding);
        executeBindingsOn(clientItem);
        executeBindingsOn(pendingAvatar);
        executeBindingsOn(totalAvatar);
        executeBindingsOn(serviceBinding);
        executeBindingsOn(detailsBinding);
    }
}
