/*
 * Gives typed access to the coordinator_screen layout: a nested header binding, an icon and four
 * text views under a CoordinatorLayout root. inflate builds the layout and calls bind, which looks
 * up the header first and binds it through AppBarHeaderBinding.bind. It then checks the remaining
 * children in order. The holder is constructed only when all six lookups return a view; any null
 * leads to one NullPointerException naming the id that was missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class CoordinatorScreenBinding2 implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * Binding for the header subtree, created from the child found under coordinator_screen_header
     * rather than from the root.
     */
    public final AppBarHeaderBinding header;

    public final AppCompatImageView icon;

    public final MaterialTextView primaryText;

    public final MaterialTextView secondaryText;

    public final MaterialTextView tertiaryText;

    public final MaterialTextView statusText;

    private CoordinatorScreenBinding2(
            CoordinatorLayout root,
            AppBarHeaderBinding header,
            AppCompatImageView icon,
            MaterialTextView primaryText,
            MaterialTextView secondaryText,
            MaterialTextView tertiaryText,
            MaterialTextView statusText
    ) {
        this.root = root;
        this.header = header;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.statusText = statusText;
    }

    public static CoordinatorScreenBinding2 bind(View rootView) {
        int id = R.id.coordinator_screen_header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // The header is bound before the icon is looked up, so any exception from
            // AppBarHeaderBinding.bind surfaces before the remaining ids are checked.
            AppBarHeaderBinding headerBinding = AppBarHeaderBinding.bind(header);
            id = R.id.coordinator_screen_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.coordinator_screen_primary_text;
                MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
                if (primaryText != null) {
                    id = R.id.coordinator_screen_secondary_text;
                    MaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        id = R.id.coordinator_screen_tertiary_text;
                        MaterialTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
                        if (tertiaryText != null) {
                            id = R.id.coordinator_screen_status_text;
                            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                                // rootView is cast only at construction, after all children have
                                // been found.
                                return new CoordinatorScreenBinding2(
                                        (CoordinatorLayout) rootView,
                                        headerBinding,
                                        icon,
                                        primaryText,
                                        secondaryText,
                                        tertiaryText,
                                        statusText
                                );
                            }
                        }
                    }
                }
            }
        }
        // If primaryText and secondaryText exist but tertiaryText does not, id here is
        // coordinator_screen_tertiary_text, and its resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes parent to the inflater for layout parameters but never lets the inflater attach.
     * Attachment, if requested, happens through addView before bind and requires a non-null
     * parent.
     */
    public static CoordinatorScreenBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.coordinator_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
