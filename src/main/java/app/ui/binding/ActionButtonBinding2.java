/*
 * Holds typed references to the five required children of a ConstraintLayout-rooted action button
 * layout. It is built from a view that is already inflated, because bind is the only factory
 * offered. bind looks the children up by resource id in a fixed order and writes each id into a
 * local before its lookup. When a lookup returns null, the thrown exception therefore names the
 * first view that could not be found. The root is cast to ConstraintLayout only after all five
 * lookups succeed, so a wrong root type surfaces as a ClassCastException rather than a
 * missing-view error.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

public final class ActionButtonBinding2 implements ViewBinding {
    /**
     * Same object as the rootView passed to bind.
     */
    private final ConstraintLayout root;

    public final AnimatedCompoundsButton button;

    public final Group group;

    public final AppCompatImageView icon;

    public final ProgressBar progressBar;

    public final MaterialTextView label;

    private ActionButtonBinding2(
            ConstraintLayout root,
            AnimatedCompoundsButton button,
            Group group,
            AppCompatImageView icon,
            ProgressBar progressBar,
            MaterialTextView label
    ) {
        this.root = root;
        this.button = button;
        this.group = group;
        this.icon = icon;
        this.progressBar = progressBar;
        this.label = label;
    }

    /**
     * ViewBindings.findChildViewById searches only below rootView and never matches rootView
     * itself, so a rootView that is not a ViewGroup fails the first lookup and is reported as a
     * missing animatedActionButton.
     */
    public static ActionButtonBinding2 bind(View rootView) {
        int id;
        // The nested ifs have no else branches: any null drops out of the labelled block to the
        // code below, with id still holding the lookup that failed.
        missingId: {
            id = R.id.animatedActionButton;
            AnimatedCompoundsButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.actionGroup;
                Group group = ViewBindings.findChildViewById(rootView, id);
                if (group != null) {
                    id = R.id.actionIcon;
                    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = R.id.actionProgressBar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.actionLabel;
                            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
                            if (label != null) {
                                return new ActionButtonBinding2(
                                        (ConstraintLayout) rootView,
                                        button,
                                        group,
                                        icon,
                                        progressBar,
                                        label
                                );
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so a missing label yields a
        // message ending in :id/actionLabel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat ( missingId ));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
