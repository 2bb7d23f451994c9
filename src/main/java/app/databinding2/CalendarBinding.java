/*
 * Keeps the calendar screen's title text, the title's end drawable and the progress bar in step
 * with three observables taken from the fragment object. A change in any observable, or a new
 * fragment, sets a bit in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and rereads only the observables whose mask matches. It re-registers
 * listeners on those observables and pushes their values into the views. The constructor's
 * invalidateAll makes the first pass read everything.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;
import androidx.appcompat.content.res.AppCompatResources;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the calendar screen. Local fields 0 to 2 are the title, week view and loading
 * observables, 0x8 is a new fragment, and 0x10 means rebind everything.
 */
public class CalendarBinding extends CalendarFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that have no binding expression their slot in the array mapBindings fills (3 to
     * 7); slots 0 to 2 are the root, title and progress bar, which have no id entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar_app_bar, 3);
        sViewsWithIds.put(R.id.calendar_toolbar, 4);
        sViewsWithIds.put(R.id.calendar, 5);
        sViewsWithIds.put(R.id.schedule, 6);
        sViewsWithIds.put(R.id.add_appointment, 7);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private final android.widget.ProgressBar progressBar;
    /**
     * Pending-work bit set; it is -1 only until the constructor's invalidateAll replaces it with
     * 0x10, and the methods read and write it only inside synchronized(this).
     */
    private long dirtyFlags = -1;

    public CalendarBinding(DataBindingComponent component, View view) {
        // 8 is the slot count, one per view index 0 to 7.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private CalendarBinding(DataBindingComponent component, View view, Object[] bindings) {
        // 3 is the local field count, matching ids 0 to 2 in onFieldChange and in the
        // updateRegistration calls.
        super(component, view, 3,
                (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (lv.chi.calendar.CalendarView) bindings[5]
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[4]
                , (lv.chi.schedule.ScheduleView) bindings[6]
        );
        this.title.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(view);
        // Starts fully dirty so the first executeBindings fills every view.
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
            // Assigns rather than ORs, because 0x10 lies in every mask executeBindings tests, so
            // older bits would add nothing.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeShowMoreFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(androidx.databinding.ObservableField<String> Title, int fieldId) {
        // Field id 0 is what a whole-value set on an ObservableField or ObservableBoolean reports;
        // any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowMoreFlag(androidx.databinding.ObservableBoolean ShowMoreFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(androidx.databinding.ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable drawable = null;
        java.lang.String titleValue = null;
        androidx.databinding.ObservableField<String> Title = null;
        androidx.databinding.ObservableBoolean ShowMoreFlag = null;
        androidx.databinding.ObservableBoolean LoadingFlag = null;
        lv.chi.spendo.business.ui.calendar.CalendarFragment.CalendarObservables fragment = this.fragment;
        boolean ShowMoreFlagGet = false;
        boolean LoadingFlagGet = false;

        if (((dirtyFlags & 0x1fL) != 0)) {


            // Example: only the title changed, so dirtyFlags is 0x1; 0x1 & 0x19 is nonzero, while
            // 0x1 & 0x1a and 0x1 & 0x1c are zero, so only the title text is reread and set.
            if (((dirtyFlags & 0x19L) != 0)) {
                if (fragment != null) {
                    // read fragment.getTitle()
                    Title = fragment.getTitle();
                }
                // Points listener slot 0 at whatever title observable is current, even a null one,
                // so that later sets on it reach onChangeTitle.
                updateRegistration(0, Title);

                if (Title != null) {
                    // read fragment.getTitle().get()
                    titleValue = Title.get();
                }
            }
            if (((dirtyFlags & 0x1aL) != 0)) {
                if (fragment != null) {
                    // read fragment.getWeekView()
                    ShowMoreFlag = fragment.getWeekView();
                }
                updateRegistration(1, ShowMoreFlag);

                if (ShowMoreFlag != null) {
                    // read fragment.getWeekView().get()
                    ShowMoreFlagGet = ShowMoreFlag.get();
                }

                if (((dirtyFlags & 0x1aL) != 0)) {
                    if (ShowMoreFlagGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // True picks ic_show_more; false, which is also the result when the fragment or
                // observable is null, picks ic_show_less.
                drawable = AppCompatResources.getDrawable(this.title.getContext(),
                        ShowMoreFlagGet ?
                                R.drawable.ic_show_more :
                                R.drawable.ic_show_less
                );
            }
            // 0x1c is loading (0x4), fragment and all. Its value decides whether the
            // progress bar is visible.
            if (((dirtyFlags & 0x1cL) != 0)) {
                if (fragment != null) {
                    // read fragment.getLoading()
                    LoadingFlag = fragment.getLoading();
                }
                updateRegistration(2, LoadingFlag);

                if (LoadingFlag != null) {
                    // read fragment.getLoading().get()
                    LoadingFlagGet = LoadingFlag.get();
                }
            }
        }
        if ((0x19L & dirtyFlags) != 0) {

            android.widget.TextView titleView = this.title;

            // A null fragment or title observable leaves titleValue null here.
            TextViewBindingAdapter.setText(titleView, titleValue);
        }
        if ((0x1aL & dirtyFlags) != 0) {

            android.widget.TextView titleView = this.title;

            // The chosen drawable is tinted with the textPrimary colour resource on every
            // week-view pass.
            TextViewBindingsKt.setEndDrawableTint(titleView, drawable, ViewDataBinding.getColorFromResource(titleView, R.color.textPrimary));

        }
        if ((0x1cL & dirtyFlags) != 0) {

            // LoadingFlagGet stays false when there is no fragment or loading observable.
            ViewBindingsKt.setVisibleOrGone(this.progressBar, LoadingFlagGet);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the fragment variable is accepted, and any other id returns false; a value of
        // another type makes the cast throw ClassCastException.
        if (lv.chi.spendo.business.BR.fragment == variableId) {
            setFragment((lv.chi.spendo.business.ui.calendar.CalendarFragment.CalendarObservables) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(lv.chi.spendo.business.ui.calendar.CalendarFragment.CalendarObservables Fragment) {
        // The field is assigned before bit 0x8 is set, so the pass this triggers reads the new
        // fragment; 0x8 lies in all three masks, so every observable is fetched and registered
        // again.
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

}
