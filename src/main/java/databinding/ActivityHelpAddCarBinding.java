/*
 * Holds the four views of the add-car help layout: an icon, its caption, a title and a subtitle.
 * inflate reads the layout, adds it to a parent if asked, and hands the root to bind. bind looks
 * up the four views in turn and casts the root to LinearLayout. The lookup stops at the first
 * missing view, and the NullPointerException it throws names that view's ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Binds the add-car help screen: an image, its caption, and the title and subtitle texts that a
 * help type shows.
 */
public final class ActivityHelpAddCarBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView caption;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final MaterialTextView subtitle;

    private final LinearLayout root;

    private ActivityHelpAddCarBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView icon,
                                      @NonNull MaterialTextView caption, @NonNull MaterialTextView title,
                                      @NonNull MaterialTextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.caption = caption;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityHelpAddCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpAddCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Never attached by the inflater, so bind sees the help layout's root. A caller that asks
        // to attach must pass a parent.
        View view = inflater.inflate(R.layout.activity_help_add_car, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityHelpAddCarBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so when a nested check fails, the
        // single throw below reports that ID. For example, if the caption is missing, it names
        // helpAddCarCaption even though the icon was found.
        int id = R.id.helpAddCarIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.helpAddCarCaption;
            MaterialTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption != null) {
                id = R.id.helpAddCarTitle;
                MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.helpAddCarSubtitle;
                    MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        return new ActivityHelpAddCarBinding((LinearLayout) rootView, icon, caption, title, subtitle);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
