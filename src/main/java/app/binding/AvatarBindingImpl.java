/*
 * Concrete binding that copies an AvatarState's busy flag, photo URI and selected flag onto the
 * avatar views. Setting the state, or a change in any of the three observable fields, ORs a bit
 * into dirtyFlags and schedules a rebind. executeBindings then takes a snapshot of the bits and
 * clears them, and it recomputes and applies only the view groups whose mask overlaps the
 * snapshot. Bits 0x1, 0x2 and 0x4 are the busy, photo and selected fields, 0x8 is a new state
 * object and 0x10 is a full invalidate. Bits 0x20 to 0x100 are set only inside a pass, to pick the
 * selected or unselected resources.
 */
package app.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.binding.ids.BindingConstants;
import app.binding.ids.ResourceIds;
import lv.chi.spendo.business.R;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.auth.ui.avatar.AvatarFragment;
import lv.chi.common.ui.views.LoadingButtonView;

public class AvatarBindingImpl extends AvatarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views without binding expressions to their slots in the bindings
     * array, so mapBindings can place them at indices 7 to 9.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;

    public AvatarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 10 slots, one for each index 0 to 9 read by the private constructor; index
        // 0 is the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots; updateRegistration uses ids 0, 1 and 2 for the
        // busy, photo and selected fields.
        super(bindingComponent, root, 3
            , (MaterialButton) bindings[1]
            , (FloatingActionButton) bindings[4]
            , (LoadingButtonView) bindings[6]
            , (ImageView) bindings[3]
            , (MaterialButton) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (View) bindings[7],
                (View) bindings[9]
            );
        // Tags are cleared on the views that mapBindings has already placed into the bindings
        // array.
        this.continueButton.setTag(null);
        this.fab.setTag(null);
        this.progressButton.setTag(null);
        this.avatarImage.setTag(null);
        this.cancelButton.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass sets every view from the
        // current state.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center, 7);
        sViewsWithIds.put(R.id.loader_text, 8);
        sViewsWithIds.put(R.id.avatar_back, 9);
    }
    /**
     * The initial -1 is overwritten by invalidateAll in the constructor, so the first pass sees
     * 0x10 only.
     */
    private long dirtyFlags = -1L;


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is enough, because each group mask used in executeBindings (0x19, 0x1a,
            // 0x1c) and the loader-text check include it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object _localFieldObject, int fieldId) {
        // localFieldId is the id given to updateRegistration; returning true tells the framework
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledField(((ObservableBoolean) _localFieldObject), fieldId);
            case 1 :
                return onChangeUriField(((ObservableField<Uri>) _localFieldObject), fieldId);
            case 2 :
                return onChangeStatusField(((ObservableBoolean) _localFieldObject), fieldId);
        }
        return false;
    }
    private boolean onChangeEnabledField(ObservableBoolean EnabledField, int fieldId) {
        // Only a change of the whole value (the NONE field id) marks the busy bit; any other
        // property id is ignored and returns false.
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUriField(ObservableField<Uri> UriField, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusField(ObservableBoolean StatusField, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, which tells the caller that this layout has no such
        // variable.
        if (lv.chi.spendo.business.BR.avatarFragment == variableId) {
            setAvatarFragment((AvatarFragment.AvatarState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAvatarFragment(AvatarFragment.AvatarState avatarFragment) {
        // A new state can hold different observable fields, so bit 0x8, which every group mask
        // contains, forces all three fields to be fetched and registered again.
        this.avatarState = avatarFragment;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingConstants.LAST_ID);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int loaderTextInt = 0;
        int unselectedNameText = 0;
        int inActiveIconResId = 0;
        ObservableBoolean busyFlagField = null;
        boolean busy = false;
        boolean notBusy = false;
        ObservableField<Uri> photoUriField = null;
        Uri photoUri = null;
        ObservableBoolean selectedField = null;
        boolean selected = false;
        int placeholderResId = 0;
        int activeIconResId = 0;
        int selectedNameText = 0;

        boolean selectedFieldInverse = false;

        AvatarFragment.AvatarState avatarFragment = this.avatarState;

        // The loader text is a constant, so it is resolved only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0L) {
            loaderTextInt = R.string.progress_button_text;
        }

        // 0x1f covers bits 0x1 to 0x10; when none of them is set, no observable field is read.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 is busy (0x1) | state (0x8) | all (0x10).
            if ((dirtyFlags & 0x19L) != 0L) {
                if (avatarFragment != null) {
                    busyFlagField = avatarFragment.getBusyFlag();
                }
                // Moves listener slot 0 to the current busy field. With a null state or field,
                // busy stays false and notBusy true, so the buttons end up enabled.
                updateRegistration(0, busyFlagField);
                if (busyFlagField != null) {
                    busy = busyFlagField.get();
                }
                notBusy = !busy;
            }
            // 0x1a is photo (0x2) | state (0x8) | all (0x10); with no field, photoUri stays null.
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (avatarFragment != null) {
                    photoUriField = avatarFragment.getPhotoUri();
                }
                updateRegistration(1, photoUriField);
                if (photoUriField != null) {
                    photoUri = photoUriField.get();
                }
            }
            // 0x1c is selected (0x4) | state (0x8) | all (0x10).
            if ((dirtyFlags & 0x1cL) != 0L) {
                if (avatarFragment != null) {
                    selectedField = avatarFragment.getSelectedFlag();
                }
                updateRegistration(2, selectedField);
                if (selectedField != null) {
                    selected = selectedField.get();
                }

                // mark which of the alternative resources below are needed
                if (selected) {
                    // Only the resources for the current branch are resolved. For example, a
                    // snapshot of 0x4 with selected true becomes 0x144, so only the selected title
                    // and the alternative icon are loaded below.
                    dirtyFlags |= 0x40L | 0x100L;
                } else {
                    dirtyFlags |= 0x20L | 0x80L;
                }
                selectedFieldInverse = !selected;
            }
        }
        // The placeholder is resolved whenever the image is reloaded, that is, under the same 0x1a
        // mask.
        if ((dirtyFlags & 0x1aL) != 0L) {
            placeholderResId = R.drawable.avatar_empty;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            selectedNameText = R.string.selected_title;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            unselectedNameText = R.string.unselected_title;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            activeIconResId = ResourceIds.iconResId;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            inActiveIconResId = ResourceIds.iconAltResId;
        }

        // While busy, the continue, fab and cancel buttons are disabled and the progress button
        // shows progress; when idle, the reverse holds.
        if ((dirtyFlags & 0x19L) != 0) {
            this.continueButton.setEnabled(notBusy);
            this.fab.setEnabled(notBusy);
            this.progressButton.setProgress(busy);
            this.cancelButton.setEnabled(notBusy);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            // The fab icon and name text follow the selected flag. The progress button is visible
            // only when selected, and the cancel button only when not selected.
            ImageViewBindingsKt.setImageResId(this.fab, selected ? inActiveIconResId : activeIconResId);
            ViewBindingsKt.setVisibleOrGone(this.progressButton, selected);
            ViewBindingsKt.setVisibleOrGone(this.cancelButton, selectedFieldInverse);
            this.nameText.setText(selected ? selectedNameText : unselectedNameText);
        }
        if ((dirtyFlags & 0x10) != 0) {
            this.progressButton.setText(loaderTextInt);
        }
        // The image is reloaded from the photo URI with the placeholder resource whenever the
        // photo or the state changes.
        if ((dirtyFlags & 0x1a) != 0L) {
            ImageViewBindingsKt.loadImage(
                    this.avatarImage,
                    null,
                    photoUri,
                    placeholderResId,
                    true,
                    false,
                    false,
                    false
            );
        }
    }
}
