/*
 * Inflates or wraps the sections layout, a FrameLayout root with a content view and two included
 * sub-layouts. Each included part is exposed as its own binding object, built from the found view.
 * Both inflate overloads end in bind, which finds each child by id in order and throws naming the
 * first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class SectionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final View contentView;

    /**
     * A nested binding built by HeaderBinding.bind over the view found under sections_header.
     */
    @NonNull
    public final HeaderBinding headerSection;

    @NonNull
    public final FooterBinding7 footerSection;

    /**
     * Same object as root; bind passes the cast root for both.
     */
    @NonNull
    public final FrameLayout container;

    private SectionsBinding(
            @NonNull FrameLayout root,
            @NonNull View contentView,
            @NonNull HeaderBinding headerSection,
            @NonNull FooterBinding7 footerSection,
            @NonNull FrameLayout container) {
        this.root = root;
        this.contentView = contentView;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout root, which bind
        // needs. Attaching needs a non-null parent and is done by hand.
        View root = inflater.inflate(R.layout.sections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionsBinding bind(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.sections_content_view;
            View contentView = ViewBindings.findChildViewById(root, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.sections_header;
            View headerSectionView = ViewBindings.findChildViewById(root, id);
            if (headerSectionView == null) {
                break missingId;
            }
            // The nested bind runs only once the include's view was found, so a missing include
            // reports this layout's id; checks inside the included view are left to HeaderBinding.
            HeaderBinding headerSection = HeaderBinding.bind(headerSectionView);

            id = R.id.sections_footer;
            View footerSectionView = ViewBindings.findChildViewById(root, id);
            if (footerSectionView == null) {
                break missingId;
            }
            // Same pattern for the footer; checks inside its view are left to FooterBinding7.
            FooterBinding7 footerSection = FooterBinding7.bind(footerSectionView);

            return new SectionsBinding((FrameLayout) root, contentView, headerSection, footerSection, (FrameLayout) root);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
