/*
 * Binds a CardView layout with six AppCompatTextView children, either from an existing root
 * through bind or by first inflating R.layout.cardItem through inflate. inflate always ends by
 * calling bind, so both paths share the same lookups and the same failure on a missing ID. Each
 * lookup searches under the root by ID. The six results and the root are then held in final fields
 * for the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class CardItemBinding3 implements ViewBinding {

    private final CardView root;

    /**
     * Same object as root, because bind passes the cast root view for both parameters.
     */
    public final CardView container;

    public final AppCompatTextView textOne;

    public final AppCompatTextView textTwo;

    public final AppCompatTextView textThree;

    public final AppCompatTextView textFour;

    public final AppCompatTextView textFive;

    public final AppCompatTextView textSix;

    private CardItemBinding3(CardView rootView, CardView container,
            AppCompatTextView textOne, AppCompatTextView textTwo,
            AppCompatTextView textThree, AppCompatTextView textFour,
            AppCompatTextView textFive, AppCompatTextView textSix) {
        this.root = rootView;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    @NonNull
    public static CardItemBinding3 bind(@NonNull View rootView) {
        CardView root = (CardView) rootView;

        // Updated before each lookup so the throw below names the ID whose view was missing, for
        // example cardTextFour when the first three are found.
        int id;
        idMissing: {
            id = R.id.cardTextOne;
            AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break idMissing;
            }

            id = R.id.cardTextTwo;
            AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break idMissing;
            }

            id = R.id.cardTextThree;
            AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break idMissing;
            }

            id = R.id.cardTextFour;
            AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break idMissing;
            }

            id = R.id.cardTextFive;
            AppCompatTextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break idMissing;
            }

            id = R.id.cardTextSix;
            AppCompatTextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break idMissing;
            }

            // Arguments must stay in the constructor's order; all six texts share one type, so a
            // swap would still compile and bind the wrong view to a field.
            return new CardItemBinding3((CardView) rootView, root, textOne, textTwo, textThree, textFour, textFive, textSix);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated card itself rather than parent, while
        // parent, if given, still supplies layout parameters; attaching is then done by hand
        // below.
        View root = inflater.inflate(R.layout.cardItem, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }
}
