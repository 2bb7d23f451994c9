/*
 * Fills a details row from four separately set values: a title passed to loadImage for iconView, a
 * subtitle for bodyView, a detail text for dateView and a FormatText for clockView. Each setter
 * stores its value in a superclass field, sets its own dirty bit and requests a rebind.
 * executeBindings then updates only the views whose bit, or the full-invalidate bit 0x10, is set.
 * The three id-mapped views are handed to DetailsBinding and never written here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindingsKt;
import app.ui.bindings.TextViewBindingsKt;
import app.util.FormatText;

import lv.chi.spendo.business.R;

public class CalendarClockBinding extends DetailsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView dateView;

    @NonNull
    private final TextView clockView;

    /**
     * Bit 0x1 is title, 0x2 subtitle, 0x4 detail, 0x8 appointment and 0x10 full invalidate.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views found by id rather than by binding tag are pinned to fixed slots here, which is
        // why the slot array needs eight entries.
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 7 have no expressions.
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.calendar, 6);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.clock, 7);
    }

    public CalendarClockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CalendarClockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows DetailsBinding's constructor. Slots 6, 7 and 5 are the
        // id-mapped views, slots 1 and 2 become iconView and bodyView, and slots 3 and 4 stay
        // private to this class.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (Guideline) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                );
        this.iconView.setTag(null);
        this.bodyView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateView = (TextView) bindings[3];
        this.dateView.setTag(null);
        this.clockView = (TextView) bindings[4];
        this.clockView.setTag(null);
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
                // 16 is 0x10, which is included in every view mask in executeBindings, so a full
                // pass updates all four views.
                dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalControlDoNotUseUnlessNested, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleText = this.titleText;
        String subtitleText = this.subtitleText;
        String detailText = this.detailText;
        FormatText appointment = this.appointment;

        // Each mask pairs one setter's bit with 0x10. For example, after setSubtitle alone the
        // flags are 0x2, so only the 0x12 mask matches and only bodyView changes. The title is
        // passed to loadImage together with the avatar_empty drawable.
        if ((dirtyFlags & 0x11L) != 0) {
            ImageViewBindingsKt.loadImage(this.iconView, titleText, null,
                    lv.chi.spendo.business.R.drawable.avatar_empty, true, false, false, false);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.bodyView, subtitleText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, detailText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingsKt.setTextFrom(this.clockView, appointment);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each BR id routes to its typed setter. A value of the wrong type for a matching id fails
        // at the cast with ClassCastException, and unknown ids return false.
        if (lv.chi.spendo.business.BR.title == variableId) {
            setTitle((String) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.subtitle == variableId) {
            setSubtitle((String) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.detail == variableId) {
            setDetail((String) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.appointment == variableId) {
            setAppointment((FormatText) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // Every setter follows the same order: store the value, set its bit under the lock, notify
        // listeners with its property id (1, 4, 11 or 40), then request a rebind.
        this.titleText = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitleText = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable String Detail) {
        this.detailText = Detail;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setAppointment(@Nullable FormatText Appointment) {
        this.appointment = Appointment;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
}
