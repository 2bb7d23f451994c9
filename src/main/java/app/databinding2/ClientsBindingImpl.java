/*
 * Binds a ClientsFragment.UiState to the client list screen. An observable loading flag drives the
 * progress bar, an observable empty flag drives the empty-state views and the search field's
 * visibility, and the observable query feeds the search field in both directions. Field listeners
 * and setViewModel only set bits in dirtyFlags and request a rebind. executeBindings takes the
 * bits, reads only the values whose masks are hit, re-registers observable slots 0 to 2, and
 * updates the matching views. Bits 0x1, 0x2 and 0x4 mark loading, empty and query changes, 0x8 a
 * new view model and 0x10 a full refresh.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.clients.list.ClientsFragment;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ViewBindingsKt;

public class ClientsBindingImpl extends ClientsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 5 to 9 are id-only views; 0 to 4 are the root, search field, empty container,
        // progress bar and empty-state layout, ten slots in all.
        sViewsWithIds.put(R.id.clients, 5);
        sViewsWithIds.put(R.id.add_client, 6);
        sViewsWithIds.put(R.id.empty_image, 7);
        sViewsWithIds.put(R.id.empty_title, 8);
        sViewsWithIds.put(R.id.empty_action, 9);
    }
    private final ConstraintLayout rootLayout;
    private final LinearLayout emptyContainer;
    private final ProgressBar progressBar;
    /**
     * Two-way hook for the search field, built in the constructor and attached during the first
     * full refresh.
     */
    private InverseBindingListener searchListener;

    private long dirtyFlags = -1;

    public ClientsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ClientsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (FloatingActionButton) bindings[6]
                , (RecyclerView) bindings[5]
                , (MaterialButton) bindings[9]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (EditText) bindings[1]
                );
        // Copies the field's current text into viewModel.query on each edit; if the view model or
        // its query is null, the edit is dropped.
        this.searchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // writes the edited text back into viewModel.query
                String callbackArg_0 = TextViewBindingAdapter.getTextString(searchField);
                // viewModel
                ClientsFragment.UiState viewModel = ClientsBindingImpl.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.query != null
                boolean viewModelQueryJavaLangObjectNull = false;
                // viewModel.query
                ObservableField<String> viewModelQuery = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelQuery = viewModel.getQuery();

                    viewModelQueryJavaLangObjectNull = (viewModelQuery) != (null);
                    if (viewModelQueryJavaLangObjectNull) {
                        viewModelQuery.set(((java.lang.String) callbackArg_0));
                    }
                }
            }
        };
        // init views & variables
        this.emptyState.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyContainer = (LinearLayout) bindings[2];
        this.emptyContainer.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.searchField.setTag(null);

        setRootTag(root);
        // Starts with bit 0x10, which every mask below includes, so the first executeBindings sets
        // every view and installs searchListener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelSearchText((ObservableField<String>) object, fieldId);
        }
        return false;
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
            dirtyFlags = 16L;
        }
        requestRebind();

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableField<String> searchText;
		ObservableBoolean empty;
		ObservableBoolean loading;
		boolean viewModelLoading;
		boolean viewModelEmpty;
		boolean searchFieldVisible;
		java.lang.String searchText1;
		boolean showEmpty;
		int emptyVisibility = 0;

        // Copying and clearing the flags under the lock lets changes made during binding set new
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Obtain values
        ClientsFragment.UiState viewModel = this.viewModel;

        // Every mask includes 0x8 and 0x10, so a new view model or a full refresh rereads
        // everything. Mask 25 adds loading, 26 adds empty and 28 adds query, while 27 takes both
        // loading and empty because the empty state depends on both.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                loading = viewModel != null ? viewModel.getLoading() : null;
                updateRegistration(0, loading);

                // A null view model or a null flag counts as false, which hides the progress bar.
                viewModelLoading = loading != null ? loading.get() : false;
            } else {
                viewModelLoading = false;
                loading = null;
            }

            if ((dirtyFlags & 27) != 0) {
                empty = viewModel != null ? viewModel.getEmpty() : null;
                updateRegistration(1, empty);

                viewModelEmpty = empty != null ? empty.get() : false;

                if ((dirtyFlags & 27) != 0) {
                    if (viewModelEmpty) {
                        // Bit 0x40 routes the code below to read loading when the list is empty;
                        // 0x20 records the non-empty branch.
                        dirtyFlags |= 0x40;
                    } else {
                        dirtyFlags |= 0x20;
                    }
                }

                // The search field shows only while the list is not empty: empty true gives false,
                // so the field is gone.
                searchFieldVisible = (dirtyFlags & 26) != 0 ? !viewModelEmpty : false;
            } else {
                viewModelEmpty = false;
                searchFieldVisible = false;
            }

            if ((dirtyFlags & 28) != 0) {
                searchText = viewModel != null ? viewModel.getQuery() : null;
                updateRegistration(2, searchText);

                searchText1 = searchText != null ? searchText.get() : null;
            } else {
                searchText1 = null;
            }
        } else {
            viewModelEmpty = false;
            searchFieldVisible = false;
            viewModelLoading = false;
            loading = null;
            searchText1 = null;
        }

        // loading is read again when the list is empty
        if ((dirtyFlags & 64) != 0) {
            if (viewModel != null) {
                loading = viewModel.getLoading();
            }
            updateRegistration(0, loading);

            if (loading != null) {
                viewModelLoading = loading.get();
            }
            showEmpty = !viewModelLoading;
        } else {
            showEmpty = false;
        }

        // the empty state is shown only when empty and not loading
        if ((dirtyFlags & 27) != 0) {
            if (!viewModelEmpty) {
                showEmpty = false;
            }
            if ((dirtyFlags & 27) != 0) {
                // Bits 0x80 and 0x100 record which way showEmpty went.
                dirtyFlags |= showEmpty ? 0x100 : 0x80;
            }
            // emptyVisibility starts at 0 (View.VISIBLE) and turns GONE otherwise. Empty true with
            // loading false keeps it 0, while empty true with loading true, or empty false, gives
            // GONE.
            if (!showEmpty) {
                emptyVisibility = android.view.View.GONE;
            }
        }

        if ((dirtyFlags & 27) != 0) {
            // The empty-state layout and its container always get the same visibility.
            this.emptyState.setVisibility(emptyVisibility);
            this.emptyContainer.setVisibility(emptyVisibility);
        }

        if ((dirtyFlags & 25) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.progressBar, viewModelLoading
            );
        }

        if ((dirtyFlags & 28) != 0) {
            // Pushes the query into the field. TextViewBindingAdapter.setText skips text equal to
            // what is already shown, which keeps the watcher from feeding the same text back in a
            // loop.
            TextViewBindingAdapter.setText(this.searchField, searchText1);
        }

        if ((dirtyFlags & 26) != 0) {
            ViewBindingsKt.setVisibleOrGone(this.searchField, searchFieldVisible
            );
        }

        if ((dirtyFlags & 16) != 0) {
            // Attached only on a full refresh (0x10), so the watcher is installed once rather than
            // on every query update.
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, this.searchListener);

        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((ClientsFragment.UiState) variable);
            return true;
        }
        return false;
    }

    // setter methods
    @Override
    public void setViewModel(ClientsFragment.UiState viewModel) {
        // Bit 0x8 appears in every mask, so a new view model rebinds all views and moves all three
        // observable registrations.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Each handler marks its bit only for field id 0, which an observable field sends when it
     * changes; other ids return false with the flags untouched.
     */
    private boolean onChangeViewModelLoading(ObservableBoolean trigger, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(ObservableBoolean trigger, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(ObservableField<String> trigger, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
        return false;
    }
}
