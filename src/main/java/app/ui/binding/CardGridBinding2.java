/*
 * Binds the card grid layout: a FrameLayout root holding a ConstraintLayout under R.id.content,
 * three cards, three images and nine text views. inflate always builds the tree from
 * R.layout.cardGrid and passes its root to bind. bind checks sixteen child ids in a fixed nested
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * id. The private constructor only copies references, and the root FrameLayout goes in as both
 * root and container, so those two fields always refer to the same object.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;


import resources.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardGridBinding2 implements ViewBinding {
    /**
     * Returned by getRoot and the same instance as container.
     */
    private final FrameLayout root;
    public final ConstraintLayout layout;
    /**
     * The three cards are bound in order from R.id.cardGridCardOne to R.id.cardGridCardThree, the
     * same order the lookups run in bind.
     */
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView cardThree;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final AppCompatImageView imageThree;
    /**
     * No lookup fills this field; bind passes the root FrameLayout, so changes made through
     * container act on the root.
     */
    public final FrameLayout container;
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    public final MaterialTextView textThree;
    public final MaterialTextView textFour;
    public final MaterialTextView textFive;
    public final MaterialTextView textSix;
    public final MaterialTextView textSeven;
    public final MaterialTextView textEight;
    public final MaterialTextView textNine;

    private CardGridBinding2(
            FrameLayout root,
            ConstraintLayout layout,
            MaterialCardView cardOne,
            MaterialCardView cardTwo,
            MaterialCardView cardThree,
            AppCompatImageView imageOne,
            AppCompatImageView imageTwo,
            AppCompatImageView imageThree,
            FrameLayout container,
            MaterialTextView textOne,
            MaterialTextView textTwo,
            MaterialTextView textThree,
            MaterialTextView textFour,
            MaterialTextView textFive,
            MaterialTextView textSix,
            MaterialTextView textSeven,
            MaterialTextView textEight,
            MaterialTextView textNine) {
        this.root = root;
        this.layout = layout;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
    }

    /**
     * Shortcut for a detached inflate: with a null parent and attachToParent false, addView is
     * never reached.
     */
    public static CardGridBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Always inflates with attachToRoot false and adds the view itself when attachToParent is true, so bind
     * sees the same root either way. A null parent with attachToParent true fails at addView.
     */
    public static CardGridBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even with a non-null parent, so inflate returns the layout's own
        // root rather than the parent. That is the FrameLayout bind casts later.
        View root = inflater.inflate(R.layout.cardGrid, parent, false);
        // Only reached with attachToParent true; the parent then gains the root as its last child.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each step assigns id first and tests the result next, so on any null the nested ifs fall
     * through to the throw with id still pointing at the failing view. Lookups run from content
     * through cardGridTextNine, so only the first missing view is reported even when several are
     * absent.
     */
    public static CardGridBinding2 bind(View view) {
        String resourceName;
        // R.id.content is a shared id that ButtonPanelBinding and PagerBinding5 also look
        // up. Here it must resolve to a ConstraintLayout, or the cast throws ClassCastException
        // instead of the missing-view error.
        int id = R.id.content;
        // A null here means no descendant has R.id.content; control skips straight to the throw
        // with id unchanged.
        ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
        if (layout != null) {
            // Cards come before images and texts in the chain. If cardGridCardTwo is missing, the
            // exception names R.id.cardGridCardTwo and no image or text lookup runs.
            id = R.id.cardGridCardOne;
            MaterialCardView cardOne = ViewBindings.findChildViewById(view, id);
            if (cardOne != null) {
                id = R.id.cardGridCardTwo;
                MaterialCardView cardTwo = ViewBindings.findChildViewById(view, id);
                if (cardTwo != null) {
                    id = R.id.cardGridCardThree;
                    MaterialCardView cardThree = ViewBindings.findChildViewById(view, id);
                    if (cardThree != null) {
                        id = R.id.cardGridImageOne;
                        AppCompatImageView imageOne = ViewBindings.findChildViewById(view, id);
                        if (imageOne != null) {
                            id = R.id.cardGridImageTwo;
                            AppCompatImageView imageTwo = ViewBindings.findChildViewById(view, id);
                            if (imageTwo != null) {
                                id = R.id.cardGridImageThree;
                                AppCompatImageView imageThree = ViewBindings.findChildViewById(view, id);
                                if (imageThree != null) {
                                    // The cast comes after the six card and image lookups succeed.
                                    // A root of another type is only detected here, as
                                    // ClassCastException, once those children exist.
                                    FrameLayout frameLayout = (FrameLayout) view;
                                    // Nine text lookups follow, each nested one level deeper.
                                    // Adding or removing a text view means editing this chain, the
                                    // constructor and the field list together, in matching
                                    // positions.
                                    id = R.id.cardGridTextOne;
                                    MaterialTextView textOne = ViewBindings.findChildViewById(view, id);
                                    if (textOne != null) {
                                        id = R.id.cardGridTextTwo;
                                        MaterialTextView textTwo = ViewBindings.findChildViewById(view, id);
                                        if (textTwo != null) {
                                            id = R.id.cardGridTextThree;
                                            MaterialTextView textThree = ViewBindings.findChildViewById(view, id);
                                            if (textThree != null) {
                                                id = R.id.cardGridTextFour;
                                                MaterialTextView textFour = ViewBindings.findChildViewById(view, id);
                                                if (textFour != null) {
                                                    id = R.id.cardGridTextFive;
                                                    MaterialTextView textFive = ViewBindings.findChildViewById(view, id);
                                                    if (textFive != null) {
                                                        id = R.id.cardGridTextSix;
                                                        MaterialTextView textSix = ViewBindings.findChildViewById(view, id);
                                                        if (textSix != null) {
                                                            id = R.id.cardGridTextSeven;
                                                            MaterialTextView textSeven = ViewBindings.findChildViewById(view, id);
                                                            if (textSeven != null) {
                                                                id = R.id.cardGridTextEight;
                                                                MaterialTextView textEight = ViewBindings.findChildViewById(view, id);
                                                                if (textEight != null) {
                                                                    id = R.id.cardGridTextNine;
                                                                    MaterialTextView textNine = ViewBindings.findChildViewById(view, id);
                                                                    if (textNine != null) {
                                                                        // Arguments follow the constructor order:
                                                                        // frameLayout goes in first as root and again ninth
                                                                        // as container.
                                                                        return new CardGridBinding2(frameLayout, layout, cardOne, cardTwo, cardThree, imageOne, imageTwo, imageThree, frameLayout, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric id into its resource name, so the message
        // shows the view's declared name rather than a number.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
