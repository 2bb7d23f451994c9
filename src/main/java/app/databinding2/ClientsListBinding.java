/*
 * Binds a clients list screen to a SlotCheckedInClientsListFragment.ClientsState held in the field
 * listener. getLoading() shows or hides a progress bar and getQuery() fills the search input,
 * while nameCallback copies edits in the search input back into getQuery(). Bits 0x1 and 0x2 mark
 * those two observables, 0x4 a new state object and 0x8 a full rebind. executeBindings snapshots
 * and clears these bits under the lock, re-reads only the marked observables, and then updates the
 * matching views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.bindings.ViewBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.slot.clients.SlotCheckedInClientsListFragment;

public class ClientsListBinding extends SlotClientsListBinding {
    /**
     * No layouts are included. sViewsWithIds gives the four id-only views slots 3-6, which the
     * constructor passes to the superclass.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.clients, 6);
    }

    // views
    private final ProgressBar mboundView1;
    private final CoordinatorLayout mboundView0;
    // listeners
    // Writes the search input's text back into the state's name field.
    private androidx.databinding.InverseBindingListener nameCallback = new androidx.databinding.InverseBindingListener() {
        // Runs for each edit once executeBindings has installed the watcher under bit 0x8, and
        // does nothing when the state or its query field is null.
        @Override
        public void onChange() {
            String namesearchInput = TextViewBindingAdapter.getTextString(searchInput);

            // ObservableState != null
            boolean ObjectObservableStatejavaLangObjectnull = false;
            // ObservableState
            SlotCheckedInClientsListFragment.ClientsState listener = ClientsListBinding.this.listener;
            // observable name
            androidx.databinding.ObservableField<java.lang.String> ObservableStateNameJavaLangString = null;


            ObjectObservableStatejavaLangObjectnull = (listener) != (null);
            if (ObjectObservableStatejavaLangObjectnull) {



                ObservableStateNameJavaLangString = listener.getQuery();

                boolean ObservableStateNameJavaLangStringnull = false;



                ObservableStateNameJavaLangStringnull = (ObservableStateNameJavaLangString) != (null);
                if (ObservableStateNameJavaLangStringnull) {
                    // Setting the query fires onChangeModelName, and the next pass writes the same
                    // text back. TextViewBindingAdapter.setText skips it when it is unchanged, so
                    // edits do not loop.
                    ObservableStateNameJavaLangString.set(namesearchInput);
                }
            }
        }
    };
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 8.
     */
    private long mDirtyFlags = -1;

    public ClientsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    /**
     * Local id 0 is registered to getLoading(). Only fieldId 0, the value-change id, sets bit 1
     * and requests a rebind.
     */
    private boolean onChangeModelLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Local id 1 is registered to getQuery(). A value change sets bit 2.
     */
    private boolean onChangeModelName(androidx.databinding.ObservableField<String> Name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only this binding's own flags are checked, because the layout includes no other binding.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 8 instead of ORing it in. Masks 0xd and 0xe both contain 8, so that one bit re-reads
     * both observables and also installs the text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Local ids 0 and 1 come from the updateRegistration calls in executeBindings, and any other
     * id returns false without a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelName((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean LoadingObservableStateget = false;
        SlotCheckedInClientsListFragment.ClientsState listener = this.listener;
        java.lang.String ObservableStateNameget = null;

        // 0xf is the union of both block masks: 0xd is loading bit 1 plus 4 and 8, and 0xe is
        // query bit 2 plus 4 and 8. Example: a query change alone sets 2, and 2 & 0xd is 0, so
        // only the query block runs.
        if ((dirtyFlags & 0xf) != 0) {

            {

                if ((dirtyFlags & 0xd) != 0) {

                    androidx.databinding.ObservableBoolean Loading = null;

                    if (listener != null) {
                        Loading = listener.getLoading();
                    }
                    // Re-registering under id 0 moves the listener to the current state's
                    // observable. With a null state the old registration is dropped and the
                    // progress bar gets false.
                    updateRegistration(0 , Loading);
                    if (Loading != null) {
                        LoadingObservableStateget = Loading.get();
                    }
                }
                if ((dirtyFlags & 0xe) != 0) {

                    androidx.databinding.ObservableField<java.lang.String> Name = null;

                    if (listener != null) {
                        Name = listener.getQuery();
                    }
                    updateRegistration(1 , Name);
                    if (Name != null) {
                        ObservableStateNameget = Name.get();
                    }
                }

            }
        }
        if ((dirtyFlags & 0xd) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.mboundView1, LoadingObservableStateget);
        }
        if ((dirtyFlags & 0xe) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, ObservableStateNameget);
        }
        // Runs only on a full rebind, so the watcher is installed once. setViewModel sets bit 4
        // and does not reinstall it.
        if ((dirtyFlags & 0x8) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, nameCallback);
        }
    }

    /**
     * Only BR.viewModel is accepted, and the value must be a ClientsState. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((SlotCheckedInClientsListFragment.ClientsState) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the state in listener and sets bit 4, which both block masks include, so the next
     * pass re-reads and re-registers loading and query from the new state.
     */
    @Override
    public void setViewModel(SlotCheckedInClientsListFragment.ClientsState Model) {
        this.listener = Model;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }


    /**
     * 2 reserves local ids 0 and 1 for the two observables. The ProgressBar kept in mboundView1
     * comes from slot 2, and the constructor ends with invalidateAll to schedule the first full
     * pass.
     */
    private ClientsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
                , (android.widget.EditText) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[5]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[2];
        this.mboundView1.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
