/*
 * Binds the slot checkout screen to five observables taken from the model object: a loading flag,
 * a price breakdown item, the total price, the button text and the participants text. Each
 * observable has its own local field id and dirty bit, 0x1 to 0x10. A new model sets 0x20 and
 * invalidateAll sets 0x40. executeBindings snapshots and clears the bits, then fetches and
 * registers again only the observables whose mask matches before writing their values into the
 * views. The breakdown item alone feeds four views: two texts and two image tints.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.appointment.details.ServiceInfo;
import app.util.FormatText;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.LoadingButtonBindingsKt;
import app.ui.bindings.TextViewBindingsKt;

public class SlotCheckoutBinding2 extends SlotCheckoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 11 are found by id; slots 0 to 7 have no id entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.app_bar, 9);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter_service, 10);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.clients, 11);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    private final android.widget.ImageView imageView;
    /**
     * Bits 0x1 to 0x10 follow local field ids 0 to 4, 0x20 is a new model and 0x40 means rebind
     * everything; -1 only until the constructor's invalidateAll. It is accessed only under
     * synchronized(this).
     */
    private long dirtyFlags = -1;

    public SlotCheckoutBinding2(DataBindingComponent component, View view) {
        // 12 is the slot count, indexes 0 to 11.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    private SlotCheckoutBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // 5 local fields, ids 0 to 4, matching onFieldChange.
        super(component, view, 5,
                (com.google.android.material.appbar.AppBarLayout) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (android.view.View) bindings[10]
                , (lv.chi.common.ui.views.LoadingButtonView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
        );
        this.iconView.setTag(null);
        this.confirmButton.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Slot 2 is kept as a private field; executeBindings tints it with the breakdown's fill
        // colour.
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        this.priceBreakdownView.setTag(null);
        this.participantsView.setTag(null);
        this.totalPriceView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies in every mask in executeBindings, so the next pass fetches all five
            // observables again.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateRegistration calls: 0 loading, 1 price breakdown, 2 total price, 3
        // button text, 4 participants text.
        switch (localFieldId) {
            case 0:
                return onChangeSlotFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSlotItem((androidx.databinding.ObservableField<ServiceInfo>) object, fieldId);
            case 2:
                return onChangeServiceItem((androidx.databinding.ObservableField<FormatText>) object, fieldId);
            case 3:
                return onChangeClientItem((androidx.databinding.ObservableField<FormatText>) object, fieldId);
            case 4:
                return onChangeSlotTitle((androidx.databinding.ObservableField<FormatText>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSlotFlag(androidx.databinding.ObservableBoolean SlotFlag, int fieldId) {
        // Each handler takes only field id 0, a whole-value change; other ids return false and
        // request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSlotItem(androidx.databinding.ObservableField<ServiceInfo> SlotItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceItem(androidx.databinding.ObservableField<FormatText> ServiceItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeClientItem(androidx.databinding.ObservableField<FormatText> ClientItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSlotTitle(androidx.databinding.ObservableField<FormatText> SlotTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock so changes arriving during the pass set bits for
            // the next one instead of being lost.
            this.dirtyFlags = 0;
        }
        ServiceInfo slotItemGet = null;
        androidx.databinding.ObservableBoolean SlotFlag = null;
        FormatText clientItemGetValue = null;
        int slotItemGetFillColor = 0;
        androidx.databinding.ObservableField<ServiceInfo> SlotItem = null;
        java.lang.String availableSpotsName = null;
        FormatText serviceItemGetDurationLabel = null;
        FormatText serviceItemGet = null;
        int availableSpotsNameStrokeColor = 0;
        // Read once into a local, so the whole pass works from one model reference.
        lv.chi.spendo.business.ui.slot.checkout.SlotCheckoutFragment.CheckoutObservables model = this.mModel;
        FormatText clientItemGet = null;
        androidx.databinding.ObservableField<FormatText> ClientItem = null;
        androidx.databinding.ObservableField<FormatText> ServiceItem = null;
        boolean SlotFlagGet = false;

        // 0x7f is the union of all seven bits, so this outer test passes on any pending change.
        if (((dirtyFlags & 0x7fL) != 0)) {


            // Example: a loading toggle leaves dirtyFlags at 0x1; only 0x61 matches it, so only
            // this block and setProgress run.
            if (((dirtyFlags & 0x61L) != 0)) {
                if (model != null) {
                    // read model.getLoading()
                    SlotFlag = model.getLoading();
                }
                // Registration happens even for a null model, so listener slot 0 always tracks the
                // current observable.
                updateRegistration(0, SlotFlag);

                if (SlotFlag != null) {
                    // read model.getLoading().get()
                    SlotFlagGet = SlotFlag.get();
                }
            }
            if (((dirtyFlags & 0x62L) != 0)) {
                if (model != null) {
                    // read model.getPriceBreakdown()
                    SlotItem = model.getPriceBreakdown();
                }
                updateRegistration(1, SlotItem);

                if (SlotItem != null) {
                    // read model.getPriceBreakdown().get()
                    slotItemGet = SlotItem.get();
                }


                // With no breakdown item, the name and label stay null and both colours stay 0,
                // and these values are still passed to the views below.
                if (slotItemGet != null) {
                    // read model.getPriceBreakdown().get().getName()
                    availableSpotsName = slotItemGet.getName();
                    // read model.getPriceBreakdown().get().getDurationLabel()
                    serviceItemGetDurationLabel = slotItemGet.getDurationLabel();
                    // read model.getPriceBreakdown().get().getStrokeColor()
                    availableSpotsNameStrokeColor = slotItemGet.getStrokeColor();
                    // read model.getPriceBreakdown().get().getFillColor()
                    slotItemGetFillColor = slotItemGet.getFillColor();
                }
            }
            if (((dirtyFlags & 0x64L) != 0)) {
                if (model != null) {
                    // read model.getTotalPrice()
                    ServiceItem = model.getTotalPrice();
                }
                updateRegistration(2, ServiceItem);

                if (ServiceItem != null) {
                    // read model.getTotalPrice().get()
                    serviceItemGet = ServiceItem.get();
                }
            }
            if (((dirtyFlags & 0x68L) != 0)) {
                if (model != null) {
                    // read model.getButtonText()
                    ClientItem = model.getButtonText();
                }
                updateRegistration(3, ClientItem);

                if (ClientItem != null) {
                    // read model.getButtonText().get()
                    clientItemGet = ClientItem.get();
                }
            }
            if (((dirtyFlags & 0x70L) != 0)) {
                if (model != null) {
                    // read model.getParticipantsText()
                    ClientItem = model.getParticipantsText();
                }
                updateRegistration(4, ClientItem);

                if (ClientItem != null) {
                    // read model.getParticipantsText().get()
                    clientItemGetValue = ClientItem.get();
                }
            }
        }
        // Mask 0x62: all four values taken from the breakdown item are written together, whichever
        // of them changed.
        if ((0x62L & dirtyFlags) != 0) {

            ImageViewBindingsKt.setImageTint(this.iconView, availableSpotsNameStrokeColor);
            ImageViewBindingsKt.setImageTint(this.imageView, slotItemGetFillColor);
            TextViewBindingsKt.setTextFrom(this.priceBreakdownView, serviceItemGetDurationLabel);
            TextViewBindingAdapter.setText(this.titleView, availableSpotsName);
        }
        if ((0x68L & dirtyFlags) != 0) {

            // Button text and progress hang on separate bits, so a loading toggle leaves the text
            // untouched.
            LoadingButtonBindingsKt.setButtonText(this.confirmButton, clientItemGet);

        }
        if ((0x61L & dirtyFlags) != 0) {

            this.confirmButton.setProgress(SlotFlagGet);
        }
        if ((0x70L & dirtyFlags) != 0) {

            // A null model or participants value passes null to setTextFrom.
            TextViewBindingsKt.setTextFrom(this.participantsView, clientItemGetValue);

        }
        if ((0x64L & dirtyFlags) != 0) {

            // The total price view updates only on bits 0x4, 0x20 or 0x40.
            TextViewBindingsKt.setTextFrom(this.totalPriceView, serviceItemGet);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model variable is accepted; any other id returns false, and a value of the
        // wrong type makes the cast throw.
        if (lv.chi.spendo.business.BR.model == variableId) {
            setModel((lv.chi.spendo.business.ui.slot.checkout.SlotCheckoutFragment.CheckoutObservables) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(lv.chi.spendo.business.ui.slot.checkout.SlotCheckoutFragment.CheckoutObservables Model) {
        // Assigned before bit 0x20 is set, which every mask contains, so the triggered pass
        // fetches and registers all five observables from the new model; it notifies id 35 and
        // then requests the rebind.
        this.mModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

}
