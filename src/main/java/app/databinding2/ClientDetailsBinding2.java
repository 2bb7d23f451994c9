/*
 * Shows one client's profile and loading state from a ClientFragment.ClientState. Its details
 * ObservableField and status ObservableBoolean are registered as local fields 0 and 1, so a change
 * in either reaches onFieldChange, sets a dirty bit and triggers executeBindings. Bit 0x4 marks a
 * new clientModel and 0x8 a full invalidation, and executeBindings tests bit masks to update only
 * the view groups each change affects. Profile texts, dividers and the action button depend on
 * details, the progress bar on status, and noteView on both.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import lv.chi.spendo.business.R;

import java.util.List;

import app.client3.ClientProfileData;
import app.ui.bindings.AvatarBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import app.util.FormatText;
import androidx.appcompat.content.res.AppCompatResources;
import lv.chi.common.ui.views.AvatarView;
import lv.chi.common.ui.views.ObservableScrollView;
import lv.chi.spendo.business.ui.clients.details.ClientFragment;

public class ClientDetailsBinding2 extends ClientDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding tags are located by resource id; each value is the slot where
     * mapBindings stores that view, all above the tagged slots 0 to 12.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.scroll_container, 14);
        sViewsWithIds.put(R.id.barrier, 15);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.reservations, 16);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * The ProgressBar in slot 12 has no public field; its visibility follows the status
     * observable.
     */
    private final ProgressBar mboundView12;

    public ClientDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        // Seventeen slots, the highest index 16 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ClientDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves the two observable slots used by updateRegistration in
        // executeBindings. Slot order is independent of parameter order: the first argument comes
        // from slot 8 and the avatar from slot 1.
        super(bindingComponent, root, 2
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (AvatarView) bindings[1]
            , (Guideline) bindings[15]
            , (View) bindings[5]
            , (View) bindings[7]
            , (View) bindings[9]
            , (TextView) bindings[3]
            , (MaterialButton) bindings[11]
            , (RecyclerView) bindings[16]
            , (ObservableScrollView) bindings[14]
            , (Toolbar) bindings[13]
            );
        // Only tag-located views have their tags cleared; the toolbar, scroll container, guideline
        // and list found by id are not touched.
        this.actionButton.setTag(null);
        this.avatarView.setTag(null);
        this.dividerOneView.setTag(null);
        this.dividerThreeView.setTag(null);
        this.dividerTwoView.setTag(null);
        this.emailView.setTag(null);
        this.addressView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (ProgressBar) bindings[12];
        this.mboundView12.setTag(null);
        this.noteView.setTag(null);
        this.phoneView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 still passes every mask in executeBindings (0xf, 0xd, 0xe and
                // the 0x8 drawable block), so the first bind refreshes all views.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Only clientModel is accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (lv.chi.spendo.business.BR.clientModel == variableId) {
            setClientModel((ClientFragment.ClientState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClientModel(ClientFragment.ClientState ClientModel) {
        // Bit 0x4 passes masks 0xd, 0xe and 0xf but not 0x8, so swapping the model does not
        // re-apply the drawable tints.
        this.clientModel = ClientModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the library when a registered observable fires; returning true makes it
        // request a rebind, while false for an unknown slot requests none.
        switch (localFieldId) {
            case 0 :
                return onChangeClientModelDetails((ObservableField<ClientProfileData>) object, fieldId);
            case 1 :
                return onChangeClientModelStatus((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientModelDetails(ObservableField<ClientProfileData> ClientModelDetails, int fieldId) {
        // Only notifications with field id 0 set bit 0x1; any other id returns false, so no rebind
        // follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeClientModelStatus(ObservableBoolean ClientModelStatus, int fieldId) {
        // Same rule as for details, but bit 0x2 refreshes the progress bar and noteView without
        // re-setting the profile texts.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClientFragment.ClientState clientModel = this.clientModel;
        ObservableField<ClientProfileData> clientModelDetails = null;
        ClientProfileData clientModelDetailsGet = null;
        ObservableBoolean clientModelStatus = null;
        boolean clientModelStatusV = false;
        boolean clientModelStatusVBooleanFalse = false;
        List<Boolean> clientModelDetailsShowDelimiters = null;
        boolean clientModelDetailsShowDelimitersGetV0 = false;
        boolean clientModelDetailsShowDelimitersGetV1 = false;
        boolean clientModelDetailsShowDelimitersGetV2 = false;
        FormatText clientModelDetailsInfo = null;
        boolean clientModelDetailsHasInfo = false;
        FormatText clientModelDetailsSubtitle = null;
        boolean clientModelDetailsHasSubtitle = false;
        FormatText clientModelDetailsTitle = null;
        FormatText clientModelDetailsExtraInfo = null;
        boolean clientModelDetailsHasExtraInfo = false;
        FormatText clientModelDetailsPhone = null;
        boolean clientModelDetailsHasPhone = false;
        boolean clientModelDetailsHasMoreReservations = false;
        String clientModelDetailsAvatarUrl = null;
        String clientModelDetailsFirstName = null;
        String clientModelDetailsLastName = null;
        boolean clientModelDetailsIsAppUserBooleanFalse = false;
        boolean noteViewVisible = false;

        // Mask 0xf covers the four input bits; the derived bits 0x10 and 0x20 are added only
        // further down.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means details, clientModel or invalidateAll but not status, so a status-only
            // change leaves the earlier profile values on screen.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (clientModel != null) {
                        clientModelDetails = clientModel.getClient();
                    }
                    // Registering on each pass moves the listener to the current details
                    // observable, and a null observable from a null clientModel drops the
                    // registration.
                    updateRegistration(0, clientModelDetails);


                    if (clientModelDetails != null) {
                        clientModelDetailsGet = clientModelDetails.get();
                    }


                    // With null details every value keeps its default, null labels and false
                    // flags, so each flag passed to setVisibleOrGone below is false.
                    if (clientModelDetailsGet != null) {
                        clientModelDetailsHasSubtitle = clientModelDetailsGet.getHasEmail();
                        clientModelDetailsHasExtraInfo = clientModelDetailsGet.getHasNote();
                        clientModelDetailsSubtitle = clientModelDetailsGet.getEmail();
                        clientModelDetailsTitle = clientModelDetailsGet.getName();
                        clientModelDetailsShowDelimiters = clientModelDetailsGet.getShowDelimiters();
                        clientModelDetailsPhone = clientModelDetailsGet.getPhone();
                        clientModelDetailsInfo = clientModelDetailsGet.getBirthday();
                        clientModelDetailsExtraInfo = clientModelDetailsGet.getNote();
                        clientModelDetailsFirstName = clientModelDetailsGet.getFirstName();
                        clientModelDetailsHasPhone = clientModelDetailsGet.getHasPhone();
                        clientModelDetailsLastName = clientModelDetailsGet.getLastName();
                        clientModelDetailsHasMoreReservations = clientModelDetailsGet.getHasMoreReservations();
                        clientModelDetailsHasInfo = clientModelDetailsGet.getHasBirthday();
                        clientModelDetailsAvatarUrl = clientModelDetailsGet.getAvatarUrl();
                    }


                    Boolean clientModelDetailsShowDelimitersGet2 = null;
                    Boolean clientModelDetailsShowDelimitersGet1 = null;
                    Boolean clientModelDetailsShowDelimitersGet0 = null;
                    // A non-null list must hold at least three entries, or get(2) throws
                    // IndexOutOfBoundsException; a null list or a null entry becomes false through
                    // safeUnbox.
                    if (clientModelDetailsShowDelimiters != null) {
                        clientModelDetailsShowDelimitersGet2 = clientModelDetailsShowDelimiters.get(2);
                        clientModelDetailsShowDelimitersGet1 = clientModelDetailsShowDelimiters.get(1);
                        clientModelDetailsShowDelimitersGet0 = clientModelDetailsShowDelimiters.get(0);
                    }
                    clientModelDetailsShowDelimitersGetV2 = safeUnbox(clientModelDetailsShowDelimitersGet2);
                    clientModelDetailsShowDelimitersGetV1 = safeUnbox(clientModelDetailsShowDelimitersGet1);
                    clientModelDetailsShowDelimitersGetV0 = safeUnbox(clientModelDetailsShowDelimitersGet0);
            }

                    // This runs for any of the four input bits, so status is read and registered
                    // as slot 1 even on a details-only change.
                    if (clientModel != null) {
                        clientModelStatus = clientModel.getStatus();
                    }
                    updateRegistration(1, clientModelStatus);


                    if (clientModelStatus != null) {
                        clientModelStatusV = clientModelStatus.get();
                    }


                    clientModelStatusVBooleanFalse = !clientModelStatusV;
            // 0x20 is set when status is false and 0x10 when it is true; only 0x20 is tested
            // below.
            if ((dirtyFlags & 0xfL) != 0) {
                if (clientModelStatusVBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // The details are fetched again here because the 0xd block may have been skipped, as on a
        // status-only change.
        if ((dirtyFlags & 0x20L) != 0) {

                if (clientModel != null) {
                    clientModelDetails = clientModel.getClient();
                }
                updateRegistration(0, clientModelDetails);
                if (clientModelDetails != null) {
                    clientModelDetailsGet = clientModelDetails.get();
                }


                // A null profile counts as not an app user, so the expression yields true.
                clientModelDetailsIsAppUserBooleanFalse = !(clientModelDetailsGet != null ? clientModelDetailsGet.isAppUser() : false);
        }
        if ((dirtyFlags & 0xfL) != 0 && clientModelStatusVBooleanFalse) {
                // shown only while not loading and the client is not an app user
                noteViewVisible = clientModelDetailsIsAppUserBooleanFalse;
        }
        // Each text is paired with a has-flag through setVisibleOrGone: addressView shows the
        // birthday, subtitleView the email, emailView the note and phoneView the phone; the three
        // dividers follow showDelimiters entries 0, 1 and 2, and actionButton follows
        // hasMoreReservations.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingsKt.setTextFrom(this.addressView, clientModelDetailsInfo);
            ViewBindingsKt.setVisibleOrGone(this.addressView, clientModelDetailsHasInfo);
            TextViewBindingsKt.setTextFrom(this.subtitleView, clientModelDetailsSubtitle);
            ViewBindingsKt.setVisibleOrGone(this.subtitleView, clientModelDetailsHasSubtitle);
            TextViewBindingsKt.setTextFrom(this.titleView, clientModelDetailsTitle);
            TextViewBindingsKt.setTextFrom(this.emailView, clientModelDetailsExtraInfo);
            ViewBindingsKt.setVisibleOrGone(this.emailView, clientModelDetailsHasExtraInfo);
            TextViewBindingsKt.setTextFrom(this.phoneView, clientModelDetailsPhone);
            ViewBindingsKt.setVisibleOrGone(this.phoneView, clientModelDetailsHasPhone);
            AvatarBindingsKt.bindAvatar(this.avatarView, clientModelDetailsAvatarUrl, clientModelDetailsFirstName, clientModelDetailsLastName);
            ViewBindingsKt.setVisibleOrGone(this.dividerOneView, clientModelDetailsShowDelimitersGetV0);
            ViewBindingsKt.setVisibleOrGone(this.dividerTwoView, clientModelDetailsShowDelimitersGetV1);
            ViewBindingsKt.setVisibleOrGone(this.dividerThreeView, clientModelDetailsShowDelimitersGetV2);
            ViewBindingsKt.setVisibleOrGone(this.actionButton, clientModelDetailsHasMoreReservations);
        }
        // Bit 0x8 comes only from invalidateAll, so the violet phone and add-user icons are
        // applied on the first bind and after each full invalidation, not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingsKt.setStartDrawableTint(this.phoneView, AppCompatResources.getDrawable(phoneView.getContext(), lv.chi.spendo.business.R.drawable.ic_phone), getColorFromResource(phoneView, lv.chi.spendo.business.R.color.violet));
            TextViewBindingsKt.setStartDrawableTint(this.noteView, AppCompatResources.getDrawable(noteView.getContext(), lv.chi.spendo.business.R.drawable.ic_add_user), getColorFromResource(noteView, lv.chi.spendo.business.R.color.violet));
        }
        // Mask 0xf rather than 0xd, because noteViewVisible also depends on status; while status
        // is true it stays false.
        if ((dirtyFlags & 0xfL) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.noteView, noteViewVisible);
        }
        // Mask 0xe skips details-only changes; the progress bar's visibility equals the status
        // value.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.mboundView12, clientModelStatusV);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clientModel.details
        flag 1 (0x2L): clientModel.status
        flag 2 (0x4L): clientModel
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): !clientModel.status.get() is false
        flag 5 (0x20L): !clientModel.status.get() is true
    flag mapping end*/
}
