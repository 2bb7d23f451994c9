/*
 * Binds a SelectCalendarFragment.UiState presenter to a list screen that has a search field and a
 * progress bar, and keeps both in step with two observables on the presenter. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. The query is
 * two-way: executeBindings writes the value of presenter.getQuery() into editText, and the text
 * watcher it installs sends each edit back through textListener.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.ui.bindings.ViewBindingsKt;

import lv.chi.spendo.business.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AppointmentListBinding extends ToolbarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no expressions to slots 3–6 of the array that mapBindings
     * fills; the superclass constructor takes these views out by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.calendars, 6);
    }

    // views
    @NonNull
    private final CoordinatorLayout coordinator;
    @NonNull
    private final ProgressBar progressBar;
    // listeners
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Read the current text back from 'editText'
            String textValue = TextViewBindingAdapter.getTextString(editText);
            // Push it into presenter.getQuery()
            calendar.select.SelectCalendarFragment.UiState presenter = mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.getQuery()
            ObservableField<String> presenterQuery = null;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenterQuery = presenter.getQuery();

                // presenter.getQuery() != null
                boolean presenterQueryJavaLangObjectNull = false;

                presenterQueryJavaLangObjectNull = (presenterQuery) != (null);
                if (presenterQueryJavaLangObjectNull) {
                    presenterQuery.set(((textValue)));
                }
            }
        }
    };
    /**
     * Bit flags for what must be rebound: 0x1 the calendars observable fired, 0x2 the query
     * observable fired, 0x4 a new presenter was set, 0x8 a full rebind. The starting value of -1
     * marks everything dirty until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public AppointmentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: entries 0–2 are the coordinator, editText and progress bar, and 3–6 come
        // from the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AppointmentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 2 is the number of observables this binding listens to, which matches the two local
        // field ids handled in onFieldChange.
        super(bindingComponent, root, 2
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
                , (android.widget.EditText) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[5]
        );
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        // The first pass fills every view, because invalidateAll sets 0x8, which both the 0xd and
        // the 0xe masks include.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot passed to
     * updateRegistration in executeBindings (0 for presenter.getCalendars(), 1 for
     * presenter.getQuery()). Returning true tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeText((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the binding dirty; any other id is
        // ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a change that arrives while
            // the views are being updated sets fresh bits and leads to another pass, so it is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // presenter.getQuery().get()
        java.lang.String presenterQueryEJavaLangString = null;
        // presenter != null ? presenter.getQuery() : null
        ObservableField<String> presenterQuery = null;
        // presenter
        calendar.select.SelectCalendarFragment.UiState presenter = mPresenter;
        // presenter.getCalendars().get()
        boolean presenterCalendarsE = false;
        // presenter != null ? presenter.getCalendars() : null
        ObservableBoolean presenterCalendars1 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so the calendars value is read again when that observable fired,
            // the presenter was replaced, or everything was invalidated. For example, after
            // setPresenter the flags are 0x4, so this branch and the 0xe branch both run.
            if ((dirtyFlags & 0xdL) != 0) {


                if (presenter != null) {
                    // read presenter.getCalendars()
                    presenterCalendars1 = presenter.getCalendars();
                }
                // Moves the slot 0 listener to the current observable; with no presenter this
                // passes null and stops listening to the old one.
                updateRegistration(0, presenterCalendars1);


                if (presenterCalendars1 != null) {
                    // read presenter.getCalendars().get()
                    presenterCalendarsE = presenterCalendars1.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (presenter != null) {
                    // read presenter.getQuery()
                    presenterQuery = presenter.getQuery();
                }
                updateRegistration(1, presenterQuery);


                if (presenterQuery != null) {
                    // read presenter.getQuery().get()
                    presenterQueryEJavaLangString = presenterQuery.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The progress bar follows presenter.getCalendars(): it is shown when the value is
            // true and gone when it is false or there is no presenter.
            ViewBindingsKt.setVisibleOrGone(this.progressBar, presenterCalendarsE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.editText, presenterQueryEJavaLangString);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full rebind (0x8) installs the watcher, so later passes that only change the
            // text leave the existing watcher in place.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter variable is accepted; any other id returns false.
        if (lv.chi.spendo.business.BR.presenter == variableId) {
            setPresenter((calendar.select.SelectCalendarFragment.UiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable calendar.select.SelectCalendarFragment.UiState Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // 0x4 makes the next executeBindings read both observables again from the new
            // presenter and move both registrations to them.
            mDirtyFlags |= 0x4L;
        }
        // generated property id of the presenter variable
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
