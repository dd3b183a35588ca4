/*
 * Binds the buttonList2 layout, whose root is a ConstraintLayout, into public final fields for a
 * button, a FrameLayout and six text views. inflate creates the layout with a LayoutInflater,
 * optionally adds it to a parent, and then hands it to bind. bind looks up each id in turn and
 * throws a NullPointerException naming the first one that is absent. contentLayout is not looked
 * up at all: it is the root itself, so contentLayout and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

/**
 * View binding for layout '{@link R.layout#buttonList2}'.
 */
public final class ButtonListBinding2 implements ViewBinding {

    /**
     * Set from the view given to bind, and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppMaterialButton actionButton;

    /**
     * Same object as root. bind assigns the cast root view here instead of searching for a child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView labelTwo;

    @NonNull
    public final MaterialTextView labelThree;

    @NonNull
    public final MaterialTextView labelFour;

    @NonNull
    public final MaterialTextView labelFive;

    @NonNull
    public final MaterialTextView labelSix;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view, so every
     * field is non-null.
     */
    private ButtonListBinding2(
            @NonNull ConstraintLayout root,
            @NonNull AppMaterialButton actionButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout container,
            @NonNull MaterialTextView labelOne,
            @NonNull MaterialTextView labelTwo,
            @NonNull MaterialTextView labelThree,
            @NonNull MaterialTextView labelFour,
            @NonNull MaterialTextView labelFive,
            @NonNull MaterialTextView labelSix) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.container = container;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds the views of layout '{@link R.layout#buttonList2}'.
     *
     * @param view the view to bind to
     * @return the bound object
     */
    @NonNull
    public static ButtonListBinding2 bind(@NonNull View view) {
        // Holds the id being looked up so that the exception text can name the missing view
        // through getResourceName.
        int id;
        id = R.id.buttonListAction;
        AppMaterialButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // This cast throws ClassCastException when the given view is not a ConstraintLayout, and
        // it runs before any of the later lookups.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        id = R.id.buttonListContainer;
        FrameLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.buttonListLabelOne;
        MaterialTextView labelOne = ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.buttonListLabelTwo;
        MaterialTextView labelTwo = ViewBindings.findChildViewById(view, id);
        if (labelTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.buttonListLabelThree;
        MaterialTextView labelThree = ViewBindings.findChildViewById(view, id);
        if (labelThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.buttonListLabelFour;
        MaterialTextView labelFour = ViewBindings.findChildViewById(view, id);
        if (labelFour == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.buttonListLabelFive;
        MaterialTextView labelFive = ViewBindings.findChildViewById(view, id);
        if (labelFive == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.buttonListLabelSix;
        MaterialTextView labelSix = ViewBindings.findChildViewById(view, id);
        if (labelSix == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast a second time here, and both casts yield the same object.
        return new ButtonListBinding2((ConstraintLayout) view, actionButton, contentLayout, container, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
    }

    /**
     * Inflates layout '{@link R.layout#buttonList2}' and binds its views.
     *
     * @param inflater  the {@link LayoutInflater} to use for inflation
     * @param container the view group to add the inflated layout to
     * @return the bound object
     */
    @NonNull
    public static ButtonListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToContainer) {
        // Inflating with attachToRoot false lets the container, when one is given, supply only
        // layout params. Attaching is left to the next step so that bind always receives the
        // inflated root rather than the container.
        View view = inflater.inflate(R.layout.buttonList2, container, false);
        // When attachToContainer is true, container must be non-null, because addView is called on
        // it directly.
        if (attachToContainer) {
            container.addView(view);
        }
        // Binding runs after attaching, so a failed lookup throws after the view has already been
        // added to the container.
        return bind(view);
    }
}
