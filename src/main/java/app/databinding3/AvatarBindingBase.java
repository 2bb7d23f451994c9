/*
 * Declares the shared shape of an avatar binding: three view references fixed at construction and
 * three bound values (avatar text, title, count) that a subclass stores and pushes to the views.
 * Title and count have getters here. Every setter is left abstract so the concrete binding can
 * mark its own dirty bits and schedule a rebind.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util.FormatText;

public abstract class AvatarBindingBase extends ViewDataBinding {

    /**
     * Null until the matching setter runs; the concrete binding copies these into locals at the
     * start of each binding pass.
     */
    protected FormatText mAvatar;
    protected String mTitle;
    protected Integer mCount;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView firstNameText;
    @NonNull
    public final TextView countText;

    protected AvatarBindingBase(Object bindingComponent, View root,
        int localFieldCount, ImageView avatarImage, TextView firstNameText, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.firstNameText = firstNameText;
        this.countText = countText;
    }


    public abstract void setTitle(@Nullable String title);

    public String getTitle() {
        return mTitle;
    }

    public abstract void setCount(@Nullable Integer count);

    public Integer getCount() {
        return mCount;
    }

    public abstract void setAvatar(@Nullable FormatText avatar);

}
