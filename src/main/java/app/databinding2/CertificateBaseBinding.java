/*
 * Abstract binding base that exposes five certificate views as public final fields. Its
 * constructor passes the root and the observed-field count to ViewDataBinding, then stores the
 * views in the order given, so subclasses must supply certificateDob, certificateError,
 * certificateIcon, certificateName and certificateType in that order.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CertificateBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView certificateDob;

    @NonNull
    public final TextView certificateError;

    @NonNull
    public final ImageView certificateIcon;

    @NonNull
    public final TextView certificateName;

    @NonNull
    public final TextView certificateType;

    protected CertificateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView certificateDob, TextView certificateError, ImageView certificateIcon,
            TextView certificateName, TextView certificateType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.certificateDob = certificateDob;
        this.certificateError = certificateError;
        this.certificateIcon = certificateIcon;
        this.certificateName = certificateName;
        this.certificateType = certificateType;
    }
}
