/*
 * Binds a services screen's search input to the query observable of its state object, in both
 * directions. The query has slot 0 and dirty bit 0x1; a new state object sets 0x2 and a full
 * invalidation sets 0x4. executeBindings writes the query text to the input whenever any of these
 * bits is set, and attaches textListener only on a full invalidation. textListener then copies
 * each edit back into the query, which triggers the next rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;

public class ServicesFragmentBindingImpl extends ServicesBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lv.chi.spendo.business.R.id.appbar, 2);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.toolbar, 3);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.services_adapter, 4);
    }

    private long mDirtyFlags = -1L;
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public ServicesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fills 5 slots: the root at 0, the tagged EditText at 1, and the app bar, toolbar and
        // list found by id at 2–4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ServicesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot, used by the query observable.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the next pass both reads the query and attaches
                // the text watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((lv.chi.spendo.business.ui.more.information.services.ServicesFragment.ServicesUiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(lv.chi.spendo.business.ui.more.information.services.ServicesFragment.ServicesUiState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is inside the 0x7 mask, so the next pass reads the query from the new state and
            // moves slot 0's registration to it; the watcher is not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeServiceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeServiceName(androidx.databinding.ObservableField<java.lang.String> ServiceName, int fieldId) {
        // Only a value change of the query (field id 0) marks 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock the callback uses means an edit arriving
            // mid-pass leaves its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String serviceNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> serviceName = null;
        lv.chi.spendo.business.ui.more.information.services.ServicesFragment.ServicesUiState viewModelGet = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModelGet != null) {
                    serviceName = viewModelGet.getQuery();
                }
                // With a null state this registers null, which drops any listener on the previous
                // query, and the input then receives null text.
                updateRegistration(0, serviceName);


                if (serviceName != null) {
                    serviceNameGet = serviceName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setText returns early when the content already matches, so the write-back from
            // textListener does not disturb typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, serviceNameGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached once per full invalidation; the three null callbacks mean only the inverse
            // listener reacts to edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, textListener);
        }
    }

    // Writes the edited text back into viewModel.getQuery()
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Each edit is read as a String and stored in the state's query; with no state or no
            // query observable the edit is dropped.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            boolean viewModelJavaLangObjectNull = false;
            lv.chi.spendo.business.ui.more.information.services.ServicesFragment.ServicesUiState viewModel = mViewModel;
            boolean viewModelServiceNameJavaLangObjectNull = false;
            androidx.databinding.ObservableField<java.lang.String> viewModelServiceName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelServiceName = viewModel.getQuery();
                viewModelServiceNameJavaLangObjectNull = (viewModelServiceName) != (null);
                if (viewModelServiceNameJavaLangObjectNull) {

                    // A changed value notifies the query's observers, which sets 0x1 and schedules
                    // a rebind that writes the same text back to the input.
                    viewModelServiceName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
