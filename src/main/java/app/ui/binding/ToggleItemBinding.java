/*
 * Wraps the R.layout.O layout: a FrameLayout root holding an AnimatedCompoundsButton, a
 * LinearLayout, three text views, a switch and two plain views. inflate builds the tree and hands
 * it to bind, which looks up eight required children by ID, from R.id.z9 to R.id.ba, in a fixed
 * order. Only when all are found is the root cast and the binding built; otherwise a
 * NullPointerException names the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import resources.R;

public final class ToggleItemBinding implements ViewBinding {
    private final FrameLayout rootLayout;

    /**
     * Looked up first, under R.id.z9. Its type is enforced by the assignment in bind.
     */
    public final AnimatedCompoundsButton actionButton;

    public final LinearLayout contentLayout;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final SwitchMaterial toggleSwitch;

    public final MaterialTextView valueText;

    /**
     * Declared as a plain View, so any view type under R.id.Z9 is accepted.
     */
    public final View topDivider;

    /**
     * Declared as a plain View, so any view type under R.id.ba is accepted.
     */
    public final View bottomDivider;

    /**
     * Not a child: bind passes the root FrameLayout as both rootLayout and footer.
     */
    public final FrameLayout footer;

    /**
     * Arguments follow the lookup order in bind, with the root passed first and again last.
     */
    private ToggleItemBinding(FrameLayout rootLayout, AnimatedCompoundsButton actionButton,
                              LinearLayout contentLayout, MaterialTextView titleText, MaterialTextView subtitleText,
                              SwitchMaterial toggleSwitch, MaterialTextView valueText, View topDivider,
                              View bottomDivider, FrameLayout footer) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toggleSwitch = toggleSwitch;
        this.valueText = valueText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.footer = footer;
    }

    /**
     * Without a parent, the inflated root gets no layout params from a container and stays
     * detached.
     */
    public static ToggleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToggleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout's root. The optional attach below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.O, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToggleItemBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress, so the error path can name it.
        int id = R.id.z9;
        AnimatedCompoundsButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = R.id.A9;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.B9;
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.C9;
                    MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.D9;
                        SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
                        if (toggleSwitch != null) {
                            id = R.id.E9;
                            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
                            if (valueText != null) {
                                id = R.id.Z9;
                                View topDivider = ViewBindings.findChildViewById(rootView, id);
                                if (topDivider != null) {
                                    id = R.id.ba;
                                    View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                                    if (bottomDivider != null) {
                                        // The cast comes after all eight lookups, so missing
                                        // children are reported before a wrong root type.
                                        FrameLayout root = (FrameLayout) rootView;
                                        return new ToggleItemBinding(root, actionButton, contentLayout, titleText, subtitleText, toggleSwitch, valueText, topDivider, bottomDivider, root);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first five views are found but R.id.E9 is missing, id is R.id.E9 and the
        // message names its resource; R.id.Z9 and R.id.ba are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
