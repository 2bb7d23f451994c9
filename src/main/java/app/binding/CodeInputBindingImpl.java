/*
 * Concrete binding that reflects a CodeInputState on the code-entry views. It watches three
 * observable fields: slot 0 is the secondary error, slot 1 the busy flag and slot 2 the primary
 * error. A change in one of them sets dirty bit 0x1, 0x2 or 0x4, and a new state sets 0x8.
 * executeBindings takes a snapshot of the bits and clears them, re-reads only the fields whose
 * masks match, and then applies the results. The busy flag enables or disables the PIN field and
 * two buttons, the secondary error fills timerText and shows it, and the primary error fills
 * errorText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;

import app.binding.ids.BindingConstants;
import lv.chi.spendo.business.R;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import app.util.FormatText;
import lv.chi.auth.ui.code.CodeInputFragment;

public class CodeInputBindingImpl extends CodeInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;

    public CodeInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 10 slots; slots 6 to 9 are found through the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CodeInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots; updateRegistration uses ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (PinEntryEditText) bindings[3]
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[8]
            , (TextView) bindings[4]
            , (MaterialButton) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (View) bindings[6],
                (View) bindings[9]
            );
        this.pinInput.setTag(null);
        this.submitButton.setTag(null);
        this.timerText.setTag(null);
        this.verifyButton.setTag(null);
        this.errorText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x10, so the first pass reads and applies every field.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.resend_button, 8);
        sViewsWithIds.put(R.id.code_input_close, 9);
    }
    private long dirtyFlags = -1L;


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every group mask (0x19, 0x1a, 0x1c) includes 0x10, so this single bit refreshes all
            // views.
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
        // The helper names do not match their use; by registration order, slot 0 is the secondary
        // error, slot 1 the busy flag and slot 2 the primary error.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorModel(((ObservableField<FormatText>) _localFieldObject), fieldId);
            case 1 :
                return onChangeCodeModel(((ObservableBoolean) _localFieldObject), fieldId);
            case 2 :
                return onChangeLoadingFlag(((ObservableField<FormatText>) _localFieldObject), fieldId);
        }
        return false;
    }
    private boolean onChangeErrorModel(ObservableField<FormatText> ErrorModel, int fieldId) {
        // Only a change of the whole value (the NONE id) marks bit 0x1; other property ids return
        // false.
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeModel(ObservableBoolean CodeModel, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingFlag(ObservableField<FormatText> LoadingFlag, int fieldId) {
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
        // Only the codeInputFragment variable is accepted; any other id returns false.
        if (lv.chi.spendo.business.BR.codeInputFragment == variableId) {
            setCodeInputFragment((CodeInputFragment.CodeInputState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCodeInputFragment(CodeInputFragment.CodeInputState codeInputFragment) {
        this.codeInputState = codeInputFragment;
        synchronized(this) {
            // Bit 0x8 is included in every group mask, so a new state re-fetches and re-registers
            // all three fields.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingConstants.LAST_ID);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock, so changes made during the pass are kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FormatText loadFlagError = null;
        boolean buttonFieldInverse = false;
        ObservableField<FormatText> startErrorField = null;
        FormatText startError = null;
        ObservableField<FormatText> middleTrackField = null;
        boolean elem = false;
        ObservableBoolean buttonField = null;

        CodeInputFragment.CodeInputState codeInputFragment = this.codeInputState;

        if ((dirtyFlags & 0x1fL) != 0L) {
            // 0x19 is secondary error (0x1) | state (0x8) | all (0x10).
            if ((dirtyFlags & 0x19L) != 0L) {
                if (codeInputFragment != null) {
                    startErrorField = codeInputFragment.getSecondaryError();
                }
                updateRegistration(0, startErrorField);
                if (startErrorField != null) {
                    loadFlagError = startErrorField.get();
                }
                // elem drives the visibility of timerText: it is shown only while a secondary
                // error value is present.
                elem = loadFlagError != null;
            }
            // 0x1a is busy (0x2) | state (0x8) | all (0x10).
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (codeInputFragment != null) {
                    buttonField = codeInputFragment.getBusyFlag();
                }
                updateRegistration(1, buttonField);
                if (buttonField != null) {
                    buttonFieldInverse = buttonField.get();
                }
                // The variable first holds the raw busy value and is then inverted. A null state
                // or field gives false, inverted to true, so the inputs stay enabled.
                buttonFieldInverse = !buttonFieldInverse;
            }
            // 0x1c is primary error (0x4) | state (0x8) | all (0x10).
            if ((dirtyFlags & 0x1cL) != 0L) {
                if (codeInputFragment != null) {
                    middleTrackField = codeInputFragment.getPrimaryError();
                }
                updateRegistration(2, middleTrackField);
                if (middleTrackField != null) {
                    startError = middleTrackField.get();
                }
            }
        }
        if ((dirtyFlags & 0x1a) != 0L) {
            // While busy, the PIN field and both submit and verify buttons are disabled.
            this.pinInput.setEnabled(buttonFieldInverse);
            this.submitButton.setEnabled(buttonFieldInverse);
            this.verifyButton.setEnabled(buttonFieldInverse);
        }
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingsKt.setTextFrom(this.timerText, loadFlagError);
            ViewBindingsKt.setVisibleOrGone(this.timerText, elem);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            // The primary error is passed on even when it is null.
            TextViewBindingsKt.setTextFrom(this.errorText, startError);
        }
    }
}
