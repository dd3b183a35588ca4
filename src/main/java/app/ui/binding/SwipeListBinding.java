/*
 * Binds a list screen whose FrameLayout root holds a swipe-refresh layout, a RecyclerView,
 * content, empty-state, footer and banner containers, a progress frame, an action button, three
 * icons, three texts and an included header layout. bind resolves each required child by id and
 * throws on the first one absent. The header is bound through TitleButtonBinding.bind, so its
 * views are reached through header. The root is cast once and kept as both root and overlay, and
 * inflate creates the layout under an optional parent before finishing through bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class SwipeListBinding implements ViewBinding {

    /**
     * Identical to overlay; returned by getRoot.
     */
    private final FrameLayout root;
    public final ConstraintLayout content;
    public final FrameLayout progressFrame;
    public final AppMaterialButton actionButton;
    /**
     * Not a child: bind stores the root view itself here, so overlay and getRoot() return the same
     * object.
     */
    public final FrameLayout overlay;
    /**
     * Nested binding over the view found with id swipe_list_header. The header's own views are
     * reached through this object's fields, not through this class.
     */
    public final TitleButtonBinding header;
    public final ConstraintLayout emptyState;
    public final AppCompatImageView iconPrimary;
    public final AppCompatImageView iconSecondary;
    public final AppCompatImageView iconTertiary;
    public final RecyclerView list;
    public final ConstraintLayout footer;
    public final ConstraintLayout banner;
    /**
     * The lookup walks the whole subtree from rootView, so the list and texts are found whether or
     * not they sit inside this refresh layout.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView captionText;

    private SwipeListBinding(FrameLayout root,
            ConstraintLayout content,
            FrameLayout progressFrame,
            AppMaterialButton actionButton,
            FrameLayout overlay,
            TitleButtonBinding header,
            ConstraintLayout emptyState,
            AppCompatImageView iconPrimary,
            AppCompatImageView iconSecondary,
            AppCompatImageView iconTertiary,
            RecyclerView list,
            ConstraintLayout footer,
            ConstraintLayout banner,
            SwipeRefreshLayout refreshLayout,
            MaterialTextView titleText,
            MaterialTextView subtitleText,
            MaterialTextView captionText) {
        this.root = root;
        this.content = content;
        this.progressFrame = progressFrame;
        this.actionButton = actionButton;
        this.overlay = overlay;
        this.header = header;
        this.emptyState = emptyState;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.iconTertiary = iconTertiary;
        this.list = list;
        this.footer = footer;
        this.banner = banner;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    /**
     * Checks run in field order. The root is cast after the action button and before the header,
     * so a wrong root type fails before the nested bind runs. Each absent id throws a
     * NullPointerException naming that id's resource, and a view of an unexpected class throws
     * ClassCastException at assignment.
     */
    public static SwipeListBinding bind(View rootView) {
        int contentId = R.id.swipe_list_content;
        ConstraintLayout content = ViewBindings.findChildViewById(rootView, contentId);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(contentId));
        }
        int progressFrameId = R.id.swipe_list_progress_frame;
        FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, progressFrameId);
        if (progressFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(progressFrameId));
        }
        int actionButtonId = R.id.swipe_list_action_button;
        AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(actionButtonId));
        }
        FrameLayout overlay = (FrameLayout) rootView;
        int headerId = R.id.swipe_list_header;
        TitleButtonBinding header;
        // Fetched as a plain View; only its presence is checked before TitleButtonBinding.bind
        // takes it as its own root.
        View headerView = ViewBindings.findChildViewById(rootView, headerId);
        if (headerView != null) {
            header = TitleButtonBinding.bind(headerView);
        } else {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(headerId));
        }
        int emptyStateId = R.id.swipe_list_empty_state;
        ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, emptyStateId);
        if (emptyState == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(emptyStateId));
        }
        int iconPrimaryId = R.id.swipe_list_icon_primary;
        AppCompatImageView iconPrimary = ViewBindings.findChildViewById(rootView, iconPrimaryId);
        if (iconPrimary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconPrimaryId));
        }
        int iconSecondaryId = R.id.swipe_list_icon_secondary;
        AppCompatImageView iconSecondary = ViewBindings.findChildViewById(rootView, iconSecondaryId);
        if (iconSecondary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconSecondaryId));
        }
        int iconTertiaryId = R.id.swipe_list_icon_tertiary;
        AppCompatImageView iconTertiary = ViewBindings.findChildViewById(rootView, iconTertiaryId);
        if (iconTertiary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconTertiaryId));
        }
        int listId = R.id.swipe_list_recycler;
        RecyclerView list = ViewBindings.findChildViewById(rootView, listId);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(listId));
        }
        int footerId = R.id.swipe_list_footer;
        ConstraintLayout footer = ViewBindings.findChildViewById(rootView, footerId);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerId));
        }
        int bannerId = R.id.swipe_list_banner;
        ConstraintLayout banner = ViewBindings.findChildViewById(rootView, bannerId);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(bannerId));
        }
        int refreshLayoutId = R.id.swipe_list_refresh_layout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, refreshLayoutId);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(refreshLayoutId));
        }
        int titleTextId = R.id.swipe_list_title_text;
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }
        int subtitleTextId = R.id.swipe_list_subtitle_text;
        MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleTextId));
        }
        int captionTextId = R.id.swipe_list_caption_text;
        MaterialTextView captionText = ViewBindings.findChildViewById(rootView, captionTextId);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(captionTextId));
        }
        // overlay fills both the root and overlay slots. The argument order mirrors the
        // constructor, where several ConstraintLayout, image-view and text-view parameters share a
        // type and could be swapped without a compile error.
        return new SwipeListBinding(overlay, content, progressFrame, actionButton, overlay, header, emptyState, iconPrimary, iconSecondary, iconTertiary, list, footer, banner, refreshLayout, titleText, subtitleText, captionText);
    }

    /**
     * Inflating detached and then adding by hand lets the parent supply layout params.
     * attachToRoot true requires a non-null root; when it is false, root may be null.
     */
    public static SwipeListBinding inflate(LayoutInflater inflater,
                                            ViewGroup root,
                                            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.swipe_list, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the FrameLayout root, typed more narrowly than ViewBinding requires.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
