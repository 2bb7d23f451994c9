/*
 * Binds one client row: a ClientListItem drives the avatar, two text lines and an icon, and a
 * Boolean selected flag drives the row's transparency. Each setter records which input changed as
 * a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock and refreshes only the views tied to the changed input. Construction maps
 * the five views, clears their binding tags and marks everything dirty, so the first pass fills
 * every view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.AvatarBindingsKt;
import androidx.appcompat.content.res.AppCompatResources;
import lv.chi.spendo.business.R;

public class ClientListItemBinding extends ClientListItemBindingBase  {

    /**
     * With no included layouts and no id-mapped views, mapBindings locates every view through its
     * binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mRoot;
    // dirty bits: 0x1 item, 0x2 selected, 0x4 all bindings
    private long mDirtyFlags = -1L;

    public ClientListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the views into an array of five slots: slot 0 is the root ConstraintLayout, and
        // slots 1 to 4 hold the AvatarView, two TextViews and the ImageView handed to the base
        // class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ClientListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are watched; changes arrive only
        // through the setters.
        super(bindingComponent, root, 0
            , (lv.chi.common.ui.views.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
        );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.avatar.setTag(null);
        this.name.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.subtitle.setTag(null);
        this.image.setTag(null);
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lv.chi.spendo.business.ui.clients.list.ClientListItem item = mItem;
        java.lang.Boolean selected = mSelected;
        java.lang.String itemAvatar = null;
        java.lang.String itemFirstName = null;
        android.graphics.drawable.Drawable imageImageViewAndroidDrawableIcDrarotorImageViewAndroidDrawableIcAddUser = null;
        java.lang.String itemContact = null;
        boolean itemContactJavaLangObjectNull = false;
        int itemContactEmptyViewVISIBLEViewGONE = 0;
        java.lang.String itemLastName = null;
        float selectedFloat05f10f = 0.0f;
        java.lang.String itemName = null;
        boolean itemDrarotorUser = false;

        // 0x5 selects an item change or a full rebind. With a null item every string stays null
        // and drarotorUser stays false, so the avatar gets nulls, the contact line is GONE and the
        // icon is ic_add_user.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.avatar
                    itemAvatar = item.getAvatar();
                    // read item.firstName
                    itemFirstName = item.getFirstName();
                    // read item.contact
                    itemContact = item.getContact();
                    // read item.lastName
                    itemLastName = item.getLastName();
                    // read item.drarotorUser
                    itemDrarotorUser = item.isDrarotorUser();
                    // read item.getName()
                    itemName = item.getName();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemDrarotorUser) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read item.contact == null
                itemContactJavaLangObjectNull = (itemContact) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(itemContactJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // hide the contact line when there is no contact
                itemContactEmptyViewVISIBLEViewGONE = (itemContactJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE);

                // item.drarotorUser ? @drawable/ic_drarotor : @drawable/ic_add_user
                imageImageViewAndroidDrawableIcDrarotorImageViewAndroidDrawableIcAddUser = AppCompatResources.getDrawable(image.getContext(), itemDrarotorUser ? R.drawable.ic_drarotor : R.drawable.ic_add_user);
        }
        // 0x6 selects a selected change or a full rebind. safeUnbox turns a null Boolean into
        // false, so null and false both give alpha 1.0 and only true dims the row to 0.5.
        if ((dirtyFlags & 0x6L) != 0) {

                // read selected ? 0.5f : 1.0f
                selectedFloat05f10f = (androidx.databinding.ViewDataBinding.safeUnbox(selected)) ? (0.5f) : (1.0f);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            AvatarBindingsKt.bindAvatar(this.avatar, itemAvatar, itemFirstName, itemLastName);
            // The name view shows the contact text and is hidden when contact is null; the
            // subtitle view shows getName().
            TextViewBindingAdapter.setText(this.name, itemContact);
            this.name.setVisibility(itemContactEmptyViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitle, itemName);
            ViewBindingAdapter.setBackground(this.image, imageImageViewAndroidDrawableIcDrarotorImageViewAndroidDrawableIcAddUser);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if(getBuildSdkInt() >= 11) {
                this.mRoot.setAlpha(selectedFloat05f10f);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.item == variableId) {
            setItem((lv.chi.spendo.business.ui.clients.list.ClientListItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSelected(java.lang.Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setItem(lv.chi.spendo.business.ui.clients.list.ClientListItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

}
