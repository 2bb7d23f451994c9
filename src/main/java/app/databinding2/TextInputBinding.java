/*
 * Binds a layout that holds a text input field to a SlotTicketListModel.TicketListItem: a subclass
 * stores the item through setCallbacks, and getCallbacks returns it, which is null until set.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.slot3.SlotTicketListModel;

public abstract class TextInputBinding extends ViewDataBinding {

    public final TextInputEditText inputField;
    protected SlotTicketListModel.TicketListItem callbacks;

    public abstract void setCallbacks(SlotTicketListModel.TicketListItem ViewModel);

    public SlotTicketListModel.TicketListItem getCallbacks() {
        return callbacks;
    }

    protected TextInputBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ImageView, TextInputEditText TextInputEditText) {
        super(bindingComponent, root, localFieldCount);
        // Only the TextInputEditText is kept as a field; the ImageView argument is not stored.
        this.inputField = TextInputEditText;
    }

}
