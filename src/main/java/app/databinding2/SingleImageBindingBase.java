/*
 * Abstract base binding holding one public ImageView and a UserCompanyInfo item; a subclass
 * supplies setItem, and getItem returns the item field, which is null until a value is stored.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.company.UserCompanyInfo;

public abstract class SingleImageBindingBase extends ViewDataBinding {

    public final android.widget.ImageView imageView;
    protected UserCompanyInfo item;

    protected SingleImageBindingBase(Object bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setItem(UserCompanyInfo Item);

    public UserCompanyInfo getItem() {
        return item;
    }
}
