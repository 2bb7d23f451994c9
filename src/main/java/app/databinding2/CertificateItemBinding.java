/*
 * Static certificate row binding. It maps the root LinearLayout and five id-mapped views, hands
 * the five views to CertificateBaseBinding and binds no data, so executeBindings only clears the
 * dirty flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import lv.chi.spendo.business.R;

public class CertificateItemBinding extends CertificateBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each view id gets a fixed slot from 1 to 5, and slot 0 is the root. The superclass
        // receives the views in its own parameter order, so slot numbers and argument positions
        // differ: slot 4 is passed first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.certificate_icon, 1);
        sViewsWithIds.put(R.id.certificate_error, 2);
        sViewsWithIds.put(R.id.certificate_name, 3);
        sViewsWithIds.put(R.id.certificate_dob, 4);
        sViewsWithIds.put(R.id.certificate_type, 5);
    }

    public CertificateItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CertificateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
                // A value of 1 keeps hasPendingBindings true until the next executeBindings clears
                // it.
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalControlDoNotUseUnlessNested, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply. Resetting the flags under the lock is what marks the binding
        // as up to date.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
