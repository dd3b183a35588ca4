/*
 * Binds a selectable option row with a ConstraintLayout root holding an action button, an inner
 * content ConstraintLayout, an icon, a radio button and four text views. inflate creates the
 * layout under an optional parent and passes it to bind. bind resolves all eight children by id
 * and only then casts the root, so every public field on a returned instance is non-null. Binding
 * the same view twice yields two objects that point at the same views.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import resources.R;

public final class RadioOptionBinding implements ViewBinding {

    /**
     * Returned by getRoot. This is a separate field from content, which holds a child
     * ConstraintLayout rather than the root.
     */
    private final ConstraintLayout root;
    public final MaterialButton actionButton;
    /**
     * A nested ConstraintLayout found by id. It is not what getRoot() returns, although both share
     * the same type.
     */
    public final ConstraintLayout content;
    public final AppCompatImageView icon;
    public final MaterialRadioButton radio;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView footerText;

    private RadioOptionBinding(ConstraintLayout root,
            MaterialButton actionButton,
            ConstraintLayout content,
            AppCompatImageView icon,
            MaterialRadioButton radio,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView detailText,
            AppCompatTextView footerText) {
        this.root = root;
        this.actionButton = actionButton;
        this.content = content;
        this.icon = icon;
        this.radio = radio;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    /**
     * Each id is looked up under rootView in field order, and the first missing one throws a
     * NullPointerException carrying its resource name. A view of the wrong class throws
     * ClassCastException on assignment, since the lookup result is generically typed. With four
     * text views of one class, a layout that swaps two of their ids binds without error and only
     * shows the texts in the wrong places.
     */
    public static RadioOptionBinding bind(View rootView) {
        int actionButtonId = R.id.radio_option_action_button;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(actionButtonId));
        }
        int contentId = R.id.radio_option_content;
        ConstraintLayout content = ViewBindings.findChildViewById(rootView, contentId);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(contentId));
        }
        int iconId = R.id.radio_option_icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconId));
        }
        int radioId = R.id.radio_option_radio;
        MaterialRadioButton radio = ViewBindings.findChildViewById(rootView, radioId);
        if (radio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(radioId));
        }
        int titleTextId = R.id.radio_option_title_text;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }
        int subtitleTextId = R.id.radio_option_subtitle_text;
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleTextId));
        }
        int detailTextId = R.id.radio_option_detail_text;
        AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, detailTextId);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(detailTextId));
        }
        int footerTextId = R.id.radio_option_footer_text;
        AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, footerTextId);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerTextId));
        }
        // The root is cast last, so a root that is not a ConstraintLayout is only detected after
        // all eight children have been found.
        return new RadioOptionBinding((ConstraintLayout) rootView, actionButton, content, icon, radio, titleText, subtitleText, detailText, footerText);
    }

    /**
     * This is the only factory that inflates, and it needs an explicit parent argument, which may
     * be null when attachToRoot is false. Inflating detached and then calling addView lets the
     * parent supply layout params while attachment stays under this method's control.
     */
    public static RadioOptionBinding inflate(LayoutInflater inflater,
                                              ViewGroup root,
                                              boolean attachToRoot) {
        View view = inflater.inflate(R.layout.radio_option, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
