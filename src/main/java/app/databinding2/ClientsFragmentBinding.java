/*
 * Binds the client search list layout to a SelectClientFragment.UiState: its progress flag drives
 * the progress bar's visibility, and its search text is bound both ways with the search field.
 * Setting the listener, a change in either observable, and invalidateAll each mark a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the bits and re-reads
 * and re-applies only what they cover. Typing in the field runs textChangedListener, which writes
 * into the listener's search field, and that write comes back as a search change.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ViewBindingsKt;
import clientlist.SelectClientFragment;
import lv.chi.spendo.business.R;

public class ClientsFragmentBinding extends SearchListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 are looked up by id; slot 0 is the root and slots 1 and 2 hold the search field
     * and progress bar, seven slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.clients, 5);
        sViewsWithIds.put(R.id.add_client, 6);
    }
    // views
    private final CoordinatorLayout rootLayout;
    private final ProgressBar progressBar;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textChangedListener = new androidx.databinding.InverseBindingListener() {
        // Copies the field's current text into listener.search; nothing is written when the
        // listener or its search field is null, so typing before a listener is set changes only
        // the view.
        @Override
        public void onChange() {
            // Inverse of listener.search
            String callbackArg0 = TextViewBindingAdapter.getTextString(searchField);
            // localize variables for thread safety
            // listener
            SelectClientFragment.UiState listener = ClientsFragmentBinding.this.listener;
            androidx.databinding.ObservableField<String> listenerSearch = null;
            // listener != null
            boolean listenerJavaLangObjectNull = false;
            // listener.getSearch() != null
            boolean listenerSearchJavaLangObjectNull = false;



            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {


                listenerSearch = listener.getSearch();

                listenerSearchJavaLangObjectNull = (listenerSearch) != (null);
                if (listenerSearchJavaLangObjectNull) {




                    listenerSearch.set(callbackArg0);
                }
            }
        }
    };

    public ClientsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ClientsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (FloatingActionButton) bindings[6]
            , (AppBarLayout) bindings[3]
            , (RecyclerView) bindings[5]
            , (EditText) bindings[1]
            , (Toolbar) bindings[4]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.searchField.setTag(null);
        setRootTag(root);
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
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is set only here and is the only bit that attaches the text watcher, so
                // the watcher is added on a full rebind and not on each data change; 0x8 also
                // falls in both value masks, so every value is re-read too.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeProgressVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeSearchText((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressVisible(androidx.databinding.ObservableBoolean ProgressVisible, int fieldId) {
        // Only field id 0, the whole-value change an ObservableBoolean or ObservableField reports
        // on set, marks the bit and returns true to queue a rebind; other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSearchText(androidx.databinding.ObservableField<String> SearchText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so changes arriving during the rebind set
            // fresh bits and are applied on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean listenerProgressGet = false;
        String listenerSearchGet = null;
        SelectClientFragment.UiState listener = this.listener;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd is the progress bit 0x1, the listener bit 0x4 and the full-rebind bit 0x8.
            // For example, a new listener (0x4) re-reads both values, while a progress change
            // alone (0x1) skips the search branch because 0x1 & 0xe is 0.
            if ((dirtyFlags & 0xdL) != 0) {
                // read listener::getProgress
                androidx.databinding.ObservableBoolean listenerProgress = listener != null ? listener.getProgress() : null;
                // Re-registers local field 0 on the current ObservableBoolean and drops the watch
                // on any earlier one when the listener has changed; a null progress leaves the
                // flag false.
                updateRegistration(0, listenerProgress);
                if (listenerProgress != null) {
                    listenerProgressGet = listenerProgress.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read listener::getSearch
                androidx.databinding.ObservableField<String> listenerSearch = listener != null ? listener.getSearch() : null;
                updateRegistration(1, listenerSearch);
                listenerSearchGet = listenerSearch != null ? listenerSearch.get() : null;
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingsKt.setVisible(this.progressBar, listenerProgressGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // TextViewBindingAdapter.setText leaves the field untouched when the text is equal, so
            // an echo of what the user typed does not re-trigger textChangedListener.
            TextViewBindingAdapter.setText(this.searchField, listenerSearchGet);
        }
        if ((dirtyFlags & 8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, textChangedListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.listener == variableId) {
            setListener((SelectClientFragment.UiState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(SelectClientFragment.UiState Listener) {
        this.listener = Listener;
        synchronized (this) {
                // Bit 0x4 makes both observables be re-read from the new listener and their
                // registrations move to it; notifyPropertyChanged tells observers of this binding
                // that the variable changed.
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

}
