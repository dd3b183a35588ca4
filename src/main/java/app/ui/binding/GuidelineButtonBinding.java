/*
 * Binds a ConstraintLayout root to two Guidelines, two AppMaterialButtons and two text views found
 * beneath it by id. bind casts the root first, then looks the six children up one after another.
 * If any child is absent, it throws, naming the first missing id. The root itself is stored twice:
 * as the private field behind getRoot and as the public layout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class GuidelineButtonBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout, since bind passes its cast root for both constructor arguments.
     */
    public final ConstraintLayout layout;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final AppMaterialButton primaryButton;

    public final AppMaterialButton secondaryButton;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    /**
     * Private; bind is its only caller and supplies only views whose lookups returned non-null.
     */
    private GuidelineButtonBinding(ConstraintLayout layout, ConstraintLayout root, Guideline startGuideline, Guideline endGuideline, AppMaterialButton primaryButton, AppMaterialButton secondaryButton, MaterialTextView titleText, MaterialTextView subtitleText) {
        this.rootLayout = layout;
        this.layout = root;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static GuidelineButtonBinding bind(View rootView) {
        // Cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if every child exists.
        ConstraintLayout root = (ConstraintLayout) rootView;
        // Lookup order decides which id the error names: if both title and subtitle are missing,
        // the message reports guideline_button_title, because the chain stops there.
        int id = R.id.guideline_button_start;
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
        if (startGuideline != null) {
            id = R.id.guideline_button_end;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline != null) {
                id = R.id.guideline_button_primary;
                AppMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                if (primaryButton != null) {
                    id = R.id.guideline_button_secondary;
                    AppMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = R.id.guideline_button_title;
                        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.guideline_button_subtitle;
                            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                // root fills both the first and second constructor arguments,
                                // making getRoot and layout return one object.
                                return new GuidelineButtonBinding(root, root, startGuideline, endGuideline, primaryButton, secondaryButton, titleText, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed check; id holds the last value assigned, which is the one
        // whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
