/*
 * Abstract base binding for a client header. It keeps the avatar, name, editable name, phone,
 * email and notes views as public final fields and holds the Participant item a subclass binds.
 * setItem is left to the subclass.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.slot.Participant;

public abstract class ClientHeaderBinding extends ViewDataBinding {

    public final lv.chi.common.ui.views.AvatarView avatar;
    public final android.widget.TextView name;
    public final android.widget.EditText editName;
    public final android.widget.TextView phone;
    public final android.widget.TextView email;
    public final android.widget.TextView notes;
    /**
     * Null until a subclass stores a value; getItem returns it as is.
     */
    protected Participant Item;

    /**
     * The four TextViews share one type, so their order here is the only thing that decides which
     * view lands in which field.
     */
    protected ClientHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , lv.chi.common.ui.views.AvatarView avatar
            , android.widget.TextView name
            , android.widget.EditText editName
            , android.widget.TextView phone
            , android.widget.TextView email
            , android.widget.TextView notes
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.editName = editName;
        this.phone = phone;
        this.email = email;
        this.notes = notes;
    }

    public abstract void setItem(Participant Item);

    public Participant getItem() {
        return Item;
    }
}
