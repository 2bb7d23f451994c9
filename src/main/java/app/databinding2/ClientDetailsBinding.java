/*
 * Declares the abstract binding for a client details screen: it holds final references to the
 * screen's toolbar, scroll view, avatar, text, divider, list and button views, plus a nullable
 * ClientState value. A subclass passes the already-located views into the protected constructor.
 * The constructor forwards the binding component, root view and variable count to ViewDataBinding
 * and then stores each view. The model field is written by the subclass's setClientModel and read
 * back through getClientModel, and the subclass decides how that model reaches the views.
 */
package app.databinding2;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lv.chi.spendo.business.ui.clients.details.ClientFragment;

/**
 * Silences Android lint's restricted-API warnings for this class as a whole.
 */
@SuppressLint("RestrictedApi")
public abstract class ClientDetailsBinding extends ViewDataBinding {

    // Variable views
    
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    
    @NonNull
    public final lv.chi.common.ui.views.AvatarView avatarView;
    
    @NonNull
    public final TextView emailView;
    
    @NonNull
    public final View dividerOneView;
    
    @NonNull
    public final View dividerTwoView;
    
    @NonNull
    public final TextView addressView;
    
    @NonNull
    public final RecyclerView listView;
    
    @NonNull
    public final TextView noteView;
    
    @NonNull
    public final lv.chi.common.ui.views.ObservableScrollView scrollView;
    
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    
    @NonNull
    public final TextView subtitleView;
    
    @NonNull
    public final View dividerThreeView;
    
    @NonNull
    public final TextView phoneView;
    
    @NonNull
    public final TextView titleView;
    

    // Values
    @Nullable
    protected ClientFragment.ClientState clientModel;
    
    // Binding methods
    public abstract void setClientModel(@Nullable ClientFragment.ClientState clientModel);

    /**
     * Returns whatever the last setClientModel call stored, so it is null before any call or after
     * null was passed; it never reads the views.
     */
    public ClientFragment.ClientState getClientModel() {
        return clientModel;
    }

    // Constructor
    protected ClientDetailsBinding(@Nullable Object _bindingComponent, @NonNull View _root, int variableCount,
                            @NonNull TextView titleView,
                            @NonNull TextView subtitleView,
                            @NonNull TextView phoneView,
                            @NonNull TextView emailView,
                            @NonNull TextView addressView,
                            @NonNull lv.chi.common.ui.views.AvatarView avatarView,
                            @NonNull androidx.constraintlayout.widget.Guideline rightGuideline,
                            @NonNull View dividerOneView,
                            @NonNull View dividerTwoView,
                            @NonNull View dividerThreeView,
                            @NonNull TextView noteView,
                            @NonNull com.google.android.material.button.MaterialButton actionButton,
                            @NonNull RecyclerView listView,
                            @NonNull lv.chi.common.ui.views.ObservableScrollView scrollView,
                            @NonNull androidx.appcompat.widget.Toolbar toolbar
                            ) {
        // The base constructor has to run first; variableCount is passed through unchanged and is
        // the number of observable fields the base class can track for this binding.
        super(_bindingComponent, _root, variableCount);
        
        
        // Every view field is final, so each one must be assigned exactly once in this
        // constructor; the views arrive already cast by the subclass.
        this.titleView = titleView;
        
        this.subtitleView = subtitleView;
        
        this.phoneView = phoneView;
        
        this.emailView = emailView;
        
        this.addressView = addressView;
        
        this.avatarView = avatarView;
        
        this.dividerOneView = dividerOneView;
        
        this.dividerTwoView = dividerTwoView;
        
        this.dividerThreeView = dividerThreeView;
        
        this.noteView = noteView;
        
        this.actionButton = actionButton;
        
        this.listView = listView;
        
        this.scrollView = scrollView;
        
        this.toolbar = toolbar;
        
    }
}
