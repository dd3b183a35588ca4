/*
 * Holds typed references to the five child views of a compound-button layout whose root is a
 * ConstraintLayout, so callers read fields instead of repeating view lookups. bind finds each
 * child beneath the given root and calls the private constructor only when all of them are
 * present; otherwise it throws, naming the first id it could not find. The class only binds an
 * existing view tree and has no method that inflates a layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class CompoundsButtonBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView iconImage;
    public final AnimatedCompoundsButton toggleButton;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;
    private final ConstraintLayout rootView;

    private CompoundsButtonBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, AnimatedCompoundsButton toggleButton, AppCompatImageView iconImage, MaterialTextView titleText, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.toggleButton = toggleButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout, or the cast at the return throws ClassCastException,
     * and that happens only after all five lookups have succeeded.
     */
    public static CompoundsButtonBinding bind(View rootView) {
        int id = R.id.compounds_button_content;
        ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView,id);
        if (clContainer != null) {
            id = R.id.compounds_button_toggle;
            AnimatedCompoundsButton btnFirst = ViewBindings.findChildViewById(rootView,id);
            if (btnFirst != null) {
                id = R.id.compounds_button_icon;
                AppCompatImageView imageView = ViewBindings.findChildViewById(rootView,id);
                if (imageView != null) {
                    id = R.id.compounds_button_title;
                    MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView,id);
                    if (tvTitle != null) {
                        id = R.id.compounds_button_subtitle;
                        MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView,id );
                        if (tvSubtitle != null) {
                            return new CompoundsButtonBinding((ConstraintLayout) rootView, clContainer, btnFirst, imageView, tvTitle, tvSubtitle);
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first one that was not found. For
        // example, if content and toggle are found but the icon is absent, the message ends in
        // id/compounds_button_icon. getResourceName throws Resources.NotFoundException if id is
        // unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
