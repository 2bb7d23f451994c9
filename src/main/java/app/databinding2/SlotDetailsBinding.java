/*
 * Concrete binding for the slot details screen. It resolves seventeen view slots, including two
 * included layouts, and pushes values from SlotViewModel's title, subtitle, loading, enabled and
 * details observables into its buttons, toolbar, schedule and the two nested bindings. Each
 * observable sits in its own observer slot and owns one bit of mDirtyFlags, set by its onChange
 * method; setViewModel sets 0x80, invalidateAll sets 0x100, and both bits are part of every update
 * mask. executeBindings takes and clears the flags under the lock, re-reads only the flagged
 * observables, writes the views, then runs the nested bindings so they apply what it just set.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.appointment.details.ServiceInfo;
import app.ui.bindings.LoadingButtonBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import mapper.slot.SlotDetailsCardData;
import export.ExportData;
import app.util.FormatText;

public class SlotDetailsBinding  extends SlotDetailsBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots, matching mapBindings below. The layout included in the view at slot 2
        // becomes slot 9, and the one in the view at slot 4 becomes slot 10; the constructor casts
        // those to SlotEditBinding and DetailsBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(
            2,
            new String[] {"view_appointment_service"},
            new int[] {9},
            new int[] {lv.chi.spendo.business.R.layout.view_appointment_service});
        sIncludes.setIncludes(
            4,
            new String[] {"view_appointment_service_details"},
            new int[] {10},
            new int[] {lv.chi.spendo.business.R.layout.view_appointment_service_details});
        // Views without binding expressions are found by id and land in slots 11 to 16, which the
        // constructor passes to the base class by these numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lv.chi.spendo.business.R.id.app_bar, 11);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.client_placeholder, 12);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.client_avatars, 13);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter_client, 14);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter_service, 15);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter_details, 16);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout clientLayout2;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout serviceLayout;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout detailsLayout;

    public SlotDetailsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SlotDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observer slots, one for each onFieldChange case 0 to 6.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (lv.chi.common.ui.views.AvatarLineView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[15]
            , (lv.chi.common.ui.views.LoadingButtonView) bindings[8]
            , (lv.chi.common.ui.views.LoadingButtonView) bindings[7]
            , (lv.chi.schedule.ScheduleView) bindings[5]
            , (SlotEditBinding) bindings[9]
            , (DetailsBinding) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.checkOutButton.setTag(null);
        this.rejectButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // clientLayout2 is the container at slot 2 that hosts the included service layout; it is
        // distinct from the public clientLayout, which is the view at slot 12.
        this.clientLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.clientLayout2.setTag(null);
        this.schedule.setTag(null);
        this.serviceLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.serviceLayout.setTag(null);
        this.detailsLayout = (android.widget.LinearLayout) bindings[6];
        this.detailsLayout.setTag(null);
        this.subtitleText.setTag(null);
        // Making the included bindings contained ties them to this binding, so a rebind that
        // either of them requests is carried out through this binding's pass.
        setContainedBinding(serviceBinding);
        setContainedBinding(serviceDetailsBinding);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x100, which every mask in executeBindings includes, and also
        // invalidates both included bindings, so the first pass fills all views.
        invalidateAll();
    }

    /**
     * Field id 0 is the whole-value change an observable field reports; each handler sets its own
     * bit and returns true so the library schedules a pass. Example: enabled.set(true) sets 0x40,
     * and the next pass enters only the 0x1c0 write branch and calls
     * serviceBinding.setSelected(true).
     */
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported by an included binding sets its bit, which starts a new pass; that pass
     * ends by running both included bindings through executeBindingsOn.
     */
    private boolean onChangeServiceBinding(SlotEditBinding ServiceBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeServiceDetailsBinding(DetailsBinding ServiceDetailsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetails(androidx.databinding.ObservableField<SlotDetailsCardData> ViewModelDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Pending work in either included binding also counts, since their updates run as part of this
     * binding's pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (serviceBinding.hasPendingBindings()) {
            return true;
        }
        if (serviceDetailsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier partial bits are replaced by the full-rebind
            // bit, which covers them.
            mDirtyFlags = 0x100L;
        }
        serviceBinding.invalidateAll();
        serviceDetailsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 title, 1 loading,
        // 2 details, 5 subtitle, 6 enabled; 3 and 4 are the included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelDetails((androidx.databinding.ObservableField<SlotDetailsCardData>) object, fieldId);
            case 3 :
                return onChangeServiceBinding((SlotEditBinding) object, fieldId);
            case 4 :
                return onChangeServiceDetailsBinding((DetailsBinding) object, fieldId);
            case 5 :
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * The owner is passed on so the included bindings follow the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        serviceBinding.setLifecycleOwner(lifecycle_owner);
        serviceDetailsBinding.setLifecycleOwner(lifecycle_owner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used whenever the model, an observable or the details card is
        // missing: false for flags, 0 for ints, null for objects.
        boolean buttonLoading = false;
        boolean buttonVisible3 = false;
        int detailsServiceInfoFillColor = 0;
        java.lang.String detailsServiceInfoName = null;
        ServiceInfo detailsServiceInfo = null;
        java.lang.String detailsServiceInfoBusinessAvatar = null;
        FormatText detailsSpotCount = null;
        lv.chi.spendo.business.ui.slot.details.SlotFragment.SlotViewModel viewModel = mViewModel;
        java.lang.String viewModelSubtitleValue = null;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        boolean detailsPositiveButton = false;
        SlotDetailsCardData viewModelDetailsValue = null;
        boolean viewModelEnabledValue = false;
        java.lang.String detailsServiceInfoBusinessName = null;
        ExportData detailsExportData = null;
        FormatText detailsServiceInfoTime = null;
        java.lang.String detailsTitle = null;
        java.lang.String detailsServiceInfoDate = null;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        int detailsServiceInfoStrokeColor = 0;
        androidx.databinding.ObservableField<String> viewModelTitle = null;
        java.lang.String viewModelTitleValue = null;
        FormatText detailsServiceInfoDurationLabel = null;
        boolean detailsShowSchedule = false;
        androidx.databinding.ObservableField<SlotDetailsCardData> viewModelDetails = null;
        boolean detailsShowActions = false;
        androidx.databinding.ObservableField<String> viewModelSubtitle = null;

        // 0x1e7 is every bit except the two included-binding bits 0x8 and 0x10, which have no
        // values to read here.
        if ((dirtyFlags & 0x1e7L) != 0) {


            // Each inner mask is one observable's own bit plus 0x80 and 0x100, so a new view model
            // or a full rebind re-reads all five, while a single change re-reads only its own.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelIsLoading = viewModel.getLoading();
                    }
                // Registering slot 1 moves the listener to the current observable; passing null
                // when there is no model removes the old listener and leaves buttonLoading false.
                updateRegistration(1, viewModelIsLoading);




                if (viewModelIsLoading != null) {
                    // read viewModel.loading.get()
                    buttonLoading = viewModelIsLoading.get();
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                updateRegistration(0, viewModelTitle);




                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleValue = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                updateRegistration(5, viewModelSubtitle);




                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleValue = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                updateRegistration(6, viewModelEnabled);




                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledValue = viewModelEnabled.get();
                }
            }
            // details holds a whole SlotDetailsCardData, so any change to it re-reads the card as
            // one value and refreshes every view fed from it.
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.details
                        viewModelDetails = viewModel.getDetails();
                    }
                updateRegistration(2, viewModelDetails);




                if (viewModelDetails != null) {
                    // read viewModel.details.get()
                    viewModelDetailsValue = viewModelDetails.get();
                }


                // Example: with no card, detailsPositiveButton stays false and buttonVisible3
                // becomes true, so the check-out button, the actions layout and the schedule get
                // false and the reject button gets true.
                if (viewModelDetailsValue != null) {
                    detailsServiceInfo = viewModelDetailsValue.getServiceInfo();
                    detailsShowActions = viewModelDetailsValue.getShowActions();
                    detailsShowSchedule = viewModelDetailsValue.getShowSchedule();
                    detailsSpotCount = viewModelDetailsValue.getSpotCount();
                    detailsTitle = viewModelDetailsValue.getCompanyTitle();
                    detailsPositiveButton = viewModelDetailsValue.getPositiveButton();
                    detailsExportData = viewModelDetailsValue.getExportData();
                }

                // serviceInfo is read only from a non-null card; when it is null, the nested
                // bindings receive null objects and 0 for the two int values.
                if (detailsServiceInfo != null) {
                    detailsServiceInfoStrokeColor = detailsServiceInfo.getStrokeColor();
                    detailsServiceInfoDate = detailsServiceInfo.getDate();
                    detailsServiceInfoDurationLabel = detailsServiceInfo.getDurationLabel();
                    detailsServiceInfoName = detailsServiceInfo.getName();
                    detailsServiceInfoBusinessAvatar = detailsServiceInfo.getBusinessAvatar();
                    detailsServiceInfoBusinessName = detailsServiceInfo.getBusinessName();
                    detailsServiceInfoFillColor = detailsServiceInfo.getFillColor();
                    detailsServiceInfoTime = detailsServiceInfo.getTime();
                }


                // the reject button shows when the positive one is hidden
                buttonVisible3 = !detailsPositiveButton;
            }
        }

        // Both buttons share the one loading flag, so they always show the same progress state.
        if ((dirtyFlags & 0x182L) != 0) {
            this.checkOutButton.setProgress(buttonLoading);
            this.rejectButton.setProgress(buttonLoading);
        }
        // The button text resources never change, so they are written only on a full rebind, not
        // on every model change.
        if ((dirtyFlags & 0x100L) != 0) {
            LoadingButtonBindingsKt.setTextRes(this.checkOutButton, lv.chi.spendo.business.R.string.appointment_check_out_action);
            LoadingButtonBindingsKt.setTextRes(this.rejectButton, lv.chi.spendo.business.R.string.appointment_reject_action);
            // Set only on a full invalidate. A later setChecked call made elsewhere is not
            // overwritten by model changes.
            this.serviceBinding.setChecked(java.lang.Boolean.FALSE);
        }
        // All writes fed by the card sit in this one branch, so its 0x184 mask must stay in step
        // with the read branch above; otherwise views would be written with the default values.
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingsKt.setTextFrom(this.subtitleText, detailsSpotCount);
            ViewBindingsKt.setVisibleOrGone(this.checkOutButton, detailsPositiveButton);
            ViewBindingsKt.setVisibleOrGone(this.detailsLayout, detailsShowActions);
            ViewBindingsKt.setVisibleOrGone(this.rejectButton, buttonVisible3);
            ViewBindingsKt.setVisibleOrGone(this.schedule, detailsShowSchedule);
            this.serviceBinding.setClient(detailsServiceInfoDurationLabel);
            this.serviceBinding.setSlot(detailsExportData);
            this.serviceBinding.setMaxCount(detailsServiceInfoFillColor);
            this.serviceBinding.setPosition(detailsServiceInfoStrokeColor);
            this.serviceBinding.setLabel(detailsServiceInfoName);
            this.serviceDetailsBinding.setTitle(detailsServiceInfoBusinessAvatar);
            this.serviceDetailsBinding.setSubtitle(detailsServiceInfoBusinessName);
            this.serviceDetailsBinding.setDetail(detailsServiceInfoDate);
            this.serviceDetailsBinding.setAppointment(detailsServiceInfoTime);
            this.toolbar.setSubtitle(detailsTitle);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Refreshed on bits 0x40, 0x80 or 0x100, that is, when enabled changes, when the model
            // is replaced, or on a full rebind.
            this.serviceBinding.setSelected(viewModelEnabledValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.serviceBinding.setSubtitle(viewModelTitleValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.serviceBinding.setTitle(viewModelSubtitleValue);
        }
        // Runs after all the setters above, so the included bindings apply this pass's values now
        // rather than waiting for their own scheduled pass.
        executeBindingsOn(serviceBinding);
        executeBindingsOn(serviceDetailsBinding);
    }
    /* dirty bits:
        0x1L: viewModel.title
        0x2L: viewModel.loading
        0x4L: viewModel.details
        0x8L: serviceBinding
        0x10L: serviceDetailsBinding
        0x20L: viewModel.subtitle
        0x40L: viewModel.enabled
        0x80L: viewModel
        0x100L: everything
    */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((lv.chi.spendo.business.ui.slot.details.SlotFragment.SlotViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable lv.chi.spendo.business.ui.slot.details.SlotFragment.SlotViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every update mask but is not 0x100, so a new model re-reads and
            // re-registers all five observables without rewriting the button texts or calling
            // setChecked again.
            mDirtyFlags |= 0x80L;
        }
        // Observers of this binding are told the view model changed, then a rebind is scheduled.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

}
