/*
 * Holds direct references to the views of the button bar layout so callers avoid repeated lookups.
 * Either inflate overload builds the layout and passes its root to bind, or a caller hands bind an
 * already inflated view; bind resolves five children by id and refuses to build the object if any
 * is absent. Fields are fixed at construction and no other state is kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ButtonBarBinding implements ViewBinding {
    public final LinearLayout container;
    public final AppMaterialButton primaryButton;
    public final AppMaterialButton secondaryButton;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    /**
     * Not looked up: bind passes the root view itself here, so bottomBar and getRoot() return the
     * same FrameLayout.
     */
    public final FrameLayout bottomBar;
    private final FrameLayout root;

    private ButtonBarBinding(FrameLayout root, LinearLayout container,
                             AppMaterialButton primaryButton, AppMaterialButton secondaryButton,
                             MaterialTextView titleText, MaterialTextView subtitleText, FrameLayout bottomBar) {
        this.root = root;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomBar = bottomBar;
    }

    /**
     * id is overwritten before each lookup, so when one returns null control falls out of the
     * nesting with that id still set; e.g. with the container and primary button found but no
     * secondary button, the message names button_bar_secondary_button.
     */
    public static ButtonBarBinding bind(View rootView) {
        int id = R.id.button_bar_container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.button_bar_primary_button;
            AppMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.button_bar_secondary_button;
                AppMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = R.id.button_bar_title_text;
                    MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.button_bar_subtitle_text;
                        MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The root must be a FrameLayout; any other root throws
                            // ClassCastException here, after all five children were found.
                            return new ButtonBarBinding((FrameLayout) rootView, container, primaryButton, secondaryButton, titleText, subtitleText, (FrameLayout) rootView);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout's own root comes back rather than parent, then added
        // by hand; parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
