/*
 * Abstract data-binding base for a two-card layout. Its constructor forwards the binding
 * component, root view and local field count to ViewDataBinding, and keeps only the two CardView
 * references as public final fields.
 */
package app.databinding2;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ContentCardsBinding extends ViewDataBinding {

    public final CardView firstCard;
    public final CardView secondCard;

    /**
     * The five TextView arguments are accepted here but are not stored.
     */
    protected ContentCardsBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , android.widget.TextView contentCardsTitle, android.widget.TextView contentCardsContent
                                  , android.widget.TextView firstCardEmpty, android.widget.TextView firstCardNone
                                  , android.widget.TextView secondCardEmpty, CardView firstCard
                                  , CardView secondCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

}
