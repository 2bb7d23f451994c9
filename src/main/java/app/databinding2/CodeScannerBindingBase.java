/*
 * Base for bindings of a code scanner screen. It holds four views of the layout as public final
 * fields, plus the bindable CodeScannerFragment.ScannerUiState that a subclass stores through
 * setViewModel. The constructor receives six views but keeps only submitButton, titleText,
 * messageText and toolbar; imageView9 and textView22 are not stored.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.codes.CodeScannerFragment;

public abstract class CodeScannerBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @Bindable
    protected CodeScannerFragment.ScannerUiState mViewModel;

    protected CodeScannerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button submitButton
        , android.widget.TextView titleText
        , android.widget.ImageView imageView9
        , android.widget.TextView messageText
        , android.widget.TextView textView22
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // The binding component, root and observable-slot count go to ViewDataBinding before the
        // view fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable CodeScannerFragment.ScannerUiState viewModel);

    public CodeScannerFragment.ScannerUiState getViewModel() {
        // Returns the state last stored, or null if none has been set.
        return mViewModel;
    }
}
