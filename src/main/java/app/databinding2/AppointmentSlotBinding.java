/*
 * Binds one SlotClientListItem onto a client-slot row. The constructor maps fifteen tagged views,
 * hands thirteen of them to ClientProfileBinding and keeps the outer FrameLayout and inner
 * ConstraintLayout itself. setViewModel and invalidateAll set bits in dirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, reads the item's properties,
 * derives texts, icons, visibilities and alpha, and pushes them to the views. Every method touches
 * dirtyFlags under the object's lock, so a setter can run while a pass is pending without losing
 * its change.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.AvatarBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import androidx.appcompat.content.res.AppCompatResources;
import app.slots.SlotClientListItem;
import app.util.FormatText;

import lv.chi.common.ui.views.AvatarView;
import lv.chi.spendo.business.R;

public class AppointmentSlotBinding extends ClientProfileBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    private final ConstraintLayout contentLayout;

    /**
     * Bit 0x1 means the view model changed and 0x2 means a full invalidate. The starting -1
     * reports pending work until the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AppointmentSlotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The fifteen slots cover every tagged view in the row. With no includes and no id-only
        // views, mapBindings fills them all from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private AppointmentSlotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, not slot order. The
        // leading 0 says this binding observes no fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[12]
                , (AvatarView) bindings[2]
                , (TextView) bindings[14]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[13]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                );
        // Mapping found these views through their binding tags, and each tag is cleared now that
        // the view is held in a field.
        this.root.setTag(null);
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.titleView.setTag(null);
        this.dateView.setTag(null);
        this.amountView.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.statusView.setTag(null);
        this.priceView.setTag(null);
        this.durationView.setTag(null);
        this.leadingIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.footerView.setTag(null);
        this.countView.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll comes last so the first
        // pass sees every view field assigned and fills the whole row.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, means executeBindings still has work to do.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 2 rather than ORing them in; 2 falls inside the 0x3 mask
                // that gates every view update.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalControlDoNotUseUnlessNested, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setter that races this pass sets fresh bits
        // and causes another pass, instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read into a local once, so a single pass uses a single object even if
        // setViewModel runs meanwhile.
        SlotClientListItem viewModel = this.viewModel;
        long viewModelChanged = dirtyFlags & 0x3L;
        FormatText viewModelPromoCode = null;
        String checkInActionText = null;
        boolean viewModelShowActions;
        String viewModelAvatar;
        boolean viewModelEditable;
        float contentAlpha;
        Drawable leadingIconDrawable;
        boolean notEditable;
        int promoCodeVisibility;
        int ticketsListVisibility;
        String viewModelLastName;
        int contactVisibility;
        String viewModelTimeAgo;
        String viewModelComment;
        String viewModelTicketsList;
        String viewModelContact;
        int actionsVisibility;
        String removeActionText;
        String viewModelFirstName;
        String viewModelDestroySubtext;
        boolean viewModelInfoAvailable;
        // Either trigger bit (0x1 for the view model, 0x2 for invalidate) recomputes everything.
        // Otherwise the else branch fills placeholder values that are never applied, because the
        // same 0x3 test guards every view write.
        if (viewModelChanged != 0) {
            boolean viewModelItemInitiated;
            boolean viewModelBooked;
            boolean viewModelNoShow;
            boolean viewModelCheckedIn;
            // A null item yields nulls and falses. The row then shows the check-in text, the
            // remove text and the add-user icon at full alpha, and hides the actions, contact,
            // promo and tickets lines.
            if (viewModel != null) {
                viewModelAvatar = viewModel.getAvatar();
                viewModelShowActions = viewModel.getShowActions();
                viewModelCheckedIn = viewModel.getCheckedIn();
                viewModelFirstName = viewModel.getFirstName();
                viewModelLastName = viewModel.getLastName();
                viewModelNoShow = viewModel.getNoShow();
                viewModelBooked = viewModel.isDrarotorUser();
                viewModelTimeAgo = viewModel.getRequestedTimeAgo();
                viewModelInfoAvailable = viewModel.getShowComment();
                viewModelEditable = viewModel.getEditable();
                viewModelPromoCode = viewModel.getPromoCode();
                viewModelComment = viewModel.getComment();
                viewModelTicketsList = viewModel.getTicketsList();
                viewModelContact = viewModel.getContact();
                viewModelItemInitiated = viewModel.getClientInitiated();
                viewModelDestroySubtext = viewModel.getName();
            } else {
                viewModelAvatar = null;
                viewModelFirstName = null;
                viewModelLastName = null;
                viewModelTimeAgo = null;
                viewModelComment = null;
                viewModelTicketsList = null;
                viewModelContact = null;
                viewModelDestroySubtext = null;
                viewModelShowActions = false;
                viewModelCheckedIn = false;
                viewModelNoShow = false;
                viewModelBooked = false;
                viewModelInfoAvailable = false;
                viewModelEditable = false;
                viewModelItemInitiated = false;
            }
            // Bits above 0x3 record which way each condition went. Of these, only 0x10000 (not
            // editable) and 0x200 (notEditable) are tested later, to decide whether the
            // client-initiated flag has to be read.
            if (viewModelChanged != 0) {
                dirtyFlags |= viewModelShowActions ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelCheckedIn ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelNoShow ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelBooked ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelEditable ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelItemInitiated ? 0x20L : 0x10L;
            }
            actionsVisibility = viewModelShowActions ? View.VISIBLE : View.GONE;
            // Shows the undo check-in text when the client is already checked in and the check-in
            // text otherwise; the string is looked up through nameView's resources.
            checkInActionText = this.nameView.getResources()
                    .getString(viewModelCheckedIn ? R.string.appointment_business_slot_client_undo_check_in_action
                    : R.string.appointment_business_slot_client_check_in_action);
            // A no-show row is dimmed to 0.5 alpha on contentLayout; every other row stays at 1.0.
            contentAlpha = viewModelNoShow ? 0.5F : 1.0F;
            // Booked clients get one drawable and everyone else gets ic_add_user; both are
            // resolved through leadingIcon's context.
            leadingIconDrawable = viewModelBooked
                    ? AppCompatResources.getDrawable(this.leadingIcon.getContext(), R.drawable.ic_drarotor)
                    : AppCompatResources.getDrawable(this.leadingIcon.getContext(), R.drawable.ic_add_user);
            notEditable = !viewModelEditable;
            boolean hasPromoCode = viewModelPromoCode != null;
            boolean hasTicketsList = viewModelTicketsList != null;
            boolean hasContact = viewModelContact != null;
            // Client-initiated requests offer the decline text; all other slots offer the remove
            // text.
            removeActionText = this.durationView.getResources()
                    .getString(viewModelItemInitiated ? R.string.appointment_business_slot_client_decline_action
                    : R.string.appointment_business_slot_client_remove_action);
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= notEditable ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasPromoCode ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasTicketsList ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasContact ? 0x800L : 0x400L;
            }
            // A null promo code, tickets list or contact hides its line with GONE so it takes no
            // space. An empty but non-null string still shows its line.
            promoCodeVisibility = hasPromoCode ? View.VISIBLE : View.GONE;
            ticketsListVisibility = hasTicketsList ? View.VISIBLE : View.GONE;
            contactVisibility = hasContact ? View.VISIBLE : View.GONE;
        } else {
            contentAlpha = 0.0F;
            viewModelDestroySubtext = null;
            viewModelFirstName = null;
            leadingIconDrawable = null;
            removeActionText = null;
            viewModelAvatar = null;
            viewModelLastName = null;
            viewModelTimeAgo = null;
            viewModelPromoCode = null;
            viewModelComment = null;
            viewModelTicketsList = null;
            viewModelContact = null;
            promoCodeVisibility = 0;
            viewModelShowActions = false;
            notEditable = false;
            viewModelEditable = false;
            ticketsListVisibility = 0;
            contactVisibility = 0;
            viewModelInfoAvailable = false;
            actionsVisibility = 0;
        }
        boolean viewModelInitiated;
        boolean notInitiated;
        // Bits 0x10000 and 0x200 are set only when the item is not editable. That is the only case
        // in which the icons depend on whether the client initiated the slot.
        if ((dirtyFlags & 0x10200L) != 0) {
            if (viewModel != null) {
                viewModelInitiated = viewModel.getClientInitiated();
            } else {
                viewModelInitiated = false;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                notInitiated = !viewModelInitiated;
            } else {
                notInitiated = false;
            }
        } else {
            viewModelInitiated = false;
            notInitiated = false;
        }
        long bindingsChanged = dirtyFlags & 0x3L;
        boolean trailingIconVisible;
        boolean leadingIconVisible;
        if (bindingsChanged != 0) {
            // The trailing icon shows when the item is editable, or when it is not editable but
            // client-initiated. The leading icon shows only when the item is neither editable nor
            // client-initiated. For example, editable=false with initiated=true shows the trailing
            // icon and hides the leading one; editable=false with initiated=false does the
            // reverse; editable=true shows only the trailing icon.
            trailingIconVisible = viewModelEditable ? true : viewModelInitiated;
            leadingIconVisible = !notEditable ? false : notInitiated;
        } else {
            leadingIconVisible = false;
            trailingIconVisible = false;
        }
        if (bindingsChanged != 0) {
            // The actions visibility drives the superclass root field. nameView and durationView
            // carry the check-in and remove texts and follow the same showActions flag through
            // setVisibleOrGone.
            this.root.setVisibility(actionsVisibility);
            AvatarBindingsKt.bindAvatar(this.avatarView, viewModelAvatar, viewModelFirstName, viewModelLastName);
            TextViewBindingAdapter.setText(this.nameView, checkInActionText);
            ViewBindingsKt.setVisibleOrGone(this.nameView, viewModelShowActions);
            TextViewBindingAdapter.setText(this.titleView, viewModelComment);
            // The comment text and dateView are both shown only when getShowComment returns true.
            ViewBindingsKt.setVisibleOrGone(this.titleView, viewModelInfoAvailable);
            ViewBindingsKt.setVisibleOrGone(this.dateView, viewModelInfoAvailable);
            TextViewBindingAdapter.setText(this.amountView, viewModelContact);
            this.amountView.setVisibility(contactVisibility);
            TextViewBindingAdapter.setText(this.statusView, viewModelDestroySubtext);
            this.priceView.setVisibility(promoCodeVisibility);
            TextViewBindingsKt.setTextFrom(this.priceView, viewModelPromoCode);
            TextViewBindingAdapter.setText(this.durationView, removeActionText);
            ViewBindingsKt.setVisibleOrGone(this.durationView, viewModelShowActions);
            ViewBindingAdapter.setBackground(this.leadingIcon, leadingIconDrawable);
            ViewBindingsKt.setVisibleOrGone(this.leadingIcon, leadingIconVisible);
            ViewBindingsKt.setVisibleOrGone(this.trailingIcon, trailingIconVisible);
            TextViewBindingAdapter.setText(this.footerView, viewModelTicketsList);
            this.footerView.setVisibility(ticketsListVisibility);
            TextViewBindingAdapter.setText(this.countView, viewModelTimeAgo);
            // View.setAlpha exists from API 11, so older builds skip dimming the content.
            if (getBuildSdkInt() >= 11) {
                this.contentLayout.setAlpha(contentAlpha);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted. Returning false for any other id tells the caller the
        // variable does not belong to this layout.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((SlotClientListItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SlotClientListItem SlotClientViewModel) {
        // Bit 0x1 marks only a view-model change. Listeners are notified with property id 23, and
        // a rebind is requested so executeBindings runs later.
        this.viewModel = SlotClientViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
}
