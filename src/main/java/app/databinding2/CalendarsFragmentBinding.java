/*
 * Binds a search EditText two-way to the query ObservableField of a CalendarsUiState view model.
 * Bits in mDirtyFlags record what changed (1 for the query value, 2 for a new view model, 4 for a
 * full invalidation), and executeBindings consumes them under the instance lock. Model-to-view
 * updates come from query changes or setViewModel and end in setText on the field. View-to-model
 * updates go through the text watcher, which is installed on a full binding and writes each edit
 * into query.set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.more.information.calendars.CalendarsFragment;

public class CalendarsFragmentBinding extends CalendarsBinding {

    /**
     * Stays null because this layout has no included layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private InverseBindingListener mCalendarNameCallback;
    private long mDirtyFlags;
    private final CoordinatorLayout mRoot;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: slot 0 is the root and slot 1 is the
        // search field, which has no id entry here, while slots 2 to 5 are found by id.
        SparseIntArray sViewsWithIds2 = new SparseIntArray();
        sViewsWithIds = sViewsWithIds2;
        sViewsWithIds2.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.calendars, 5);
    }

    public CalendarsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The size 6 covers slots 0 through 5 used by the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CalendarsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding can register, which is only the
        // query field under local id 0.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (RecyclerView) bindings[5], (CollapsingToolbarLayout) bindings[3], (EditText) bindings[1], (Toolbar) bindings[4]);
        // Pushes edits in the search field back into the view model's query
        this.mCalendarNameCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(CalendarsFragmentBinding.this.searchField);
                CalendarsFragment.CalendarsUiState androidxDatabindingViewDataBindingSafeUnboxViewModel = CalendarsFragmentBinding.this.viewModel;
                // Writes back only when both the view model and its query field exist; otherwise
                // the typed text is dropped and the model is not touched.
                if ((androidxDatabindingViewDataBindingSafeUnboxViewModel != null ? true : null) != null) {
                    ObservableField<String> query = androidxDatabindingViewDataBindingSafeUnboxViewModel.getQuery();
                    if ((query == null ? null : true) != null) {
                        query.set(callbackArg_0);
                    }
                }
            }
        };
        // Sets every bit until invalidateAll below replaces the flags with 4.
        this.mDirtyFlags = -1;
        this.mRoot = (CoordinatorLayout) bindings[0];
        mRoot.setTag(null);
        searchField.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which sets the text and installs the text watcher.
        invalidateAll();
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
        // ObservableField reports value changes with field id 0; any other id returns false and no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both masks in executeBindings, so a full pass refreshes the text
            // and reinstalls the watcher.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the query field registered by updateRegistration in
                // executeBindings.
                return onChangeViewModelName((ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableField<String> viewModelName;
        String viewModelNameGet = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during this pass set fresh bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarsFragment.CalendarsUiState viewModel = this.viewModel;
        // Mask 7 accepts any of the three bits; a query edit sets bit 1, and 1 & 7 = 1 refreshes
        // the text while 1 & 4 = 0 leaves the watcher alone.
        if ((dirtyFlags & 7) != 0) {
            if (viewModel != null) {
                viewModelName = viewModel.getQuery();
            } else {
                viewModelName = null;
            }
            // Re-registering moves the listener to the current view model's query, or removes it
            // when the view model is null.
            updateRegistration(0, viewModelName);
            if (viewModelName != null) {
                viewModelNameGet = viewModelName.get();
            }
        } else {
            viewModelName = null;
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(searchField, viewModelNameGet);
        }
        if ((dirtyFlags & 4) != 0) {
            TextViewBindingAdapter.setTextWatcher(searchField, null, null, null, this.mCalendarNameCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, telling the caller the variable does not belong to
        // this layout.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((CalendarsFragment.CalendarsUiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CalendarsFragment.CalendarsUiState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Tells property-change listeners about the new view model before the rebind is requested.
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
