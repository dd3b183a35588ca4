/*
 * Gives typed access to the views of the scrollForm layout: a ScrollView, a button, an image, a
 * title and subtitle, a FrameLayout and a ConstraintLayout under a FrameLayout root. inflate
 * builds the hierarchy and hands its root to bind, which resolves the ids in a fixed order, casts
 * the root, and passes everything to the private constructor. The first id that is absent ends
 * bind with a NullPointerException naming it, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;

public final class ScrollFormBinding2 implements ViewBinding {
    public final AppMaterialButton button;
    public final ConstraintLayout layout;
    /**
     * The root itself, the same object as the private root; frame is a different FrameLayout found
     * under R.id.scrollFormFrame.
     */
    public final FrameLayout contentFrame;
    public final FrameLayout frame;
    public final AppCompatImageView image;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;
    public final ScrollView scrollView;
    private final FrameLayout root;

    /**
     * Two FrameLayouts and two MaterialTextViews share types, so swapped arguments would compile
     * and bind the wrong fields; bind is the only caller and passes the root for both root and
     * contentFrame.
     */
    private ScrollFormBinding2(
            final FrameLayout root,
            final ScrollView scrollView,
            final AppMaterialButton button,
            final FrameLayout frame,
            final AppCompatImageView image,
            final ConstraintLayout layout,
            final FrameLayout contentFrame,
            final MaterialTextView titleText,
            final MaterialTextView subtitleText
    ) {
        this.root = root;
        this.scrollView = scrollView;
        this.button = button;
        this.frame = frame;
        this.image = image;
        this.layout = layout;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in the order scroll view, button, frame, image, layout, then the root cast,
     * title and subtitle, each only after the earlier ones succeeded. Example: if
     * R.id.scrollFormTitle is absent, five views were found and the root was cast, the subtitle is
     * never looked up, and the message names R.id.scrollFormTitle.
     */
    public static ScrollFormBinding2 bind(final View rootView) {
        // Other bindings use R.id.content for different view types. Within this layout it
        // must identify the ScrollView, or the assignment fails with ClassCastException.
        final int scrollViewId = R.id.content;
        final View scrollViewView = rootView;
        // findChildViewById searches below rootView, so a root that itself carries R.id.content
        // does not satisfy this lookup.
        final ScrollView scrollView = ViewBindings.findChildViewById(scrollViewView, scrollViewId);
        if (scrollView != null) {
            final int buttonId = R.id.scrollFormButton;
            final View buttonView = rootView;
            final AppMaterialButton button = ViewBindings.findChildViewById(buttonView, buttonId);
            if (button != null) {
                final int frameId = R.id.scrollFormFrame;
                final View frameView = rootView;
                final FrameLayout frame = ViewBindings.findChildViewById(frameView, frameId);
                if (frame != null) {
                    final int imageId = R.id.scrollFormImage;
                    final View imageView = rootView;
                    final AppCompatImageView image = ViewBindings.findChildViewById(imageView, imageId);
                    if (image != null) {
                        final int layoutId = R.id.scrollFormLayout;
                        final View layoutView = rootView;
                        final ConstraintLayout layout = ViewBindings.findChildViewById(layoutView, layoutId);
                        if (layout != null) {
                            // The root is cast only here, after five lookups; a root that is not a
                            // FrameLayout throws ClassCastException at this point rather than
                            // NullPointerException.
                            final FrameLayout contentFrame = (FrameLayout) rootView;
                            final int titleTextId = R.id.scrollFormTitle;
                            final View titleTextView = rootView;
                            final MaterialTextView titleText = ViewBindings.findChildViewById(titleTextView, titleTextId);
                            if (titleText != null) {
                                final int subtitleTextId = R.id.scrollFormSubtitle;
                                final View subtitleTextView = rootView;
                                final MaterialTextView subtitleText = ViewBindings.findChildViewById(subtitleTextView, subtitleTextId);
                                if (subtitleText != null) {
                                    return new ScrollFormBinding2(
                                            contentFrame,
                                            scrollView,
                                            button,
                                            frame,
                                            image,
                                            layout,
                                            contentFrame,
                                            titleText,
                                            subtitleText
                                    );
                                }
                                // Each throw follows the if it belongs to; getResourceName gives
                                // the readable name of the missing id.
                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                        .getResourceName(subtitleTextId));
                            }
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                    .getResourceName(titleTextId));
                        }
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                .getResourceName(layoutId));
                    }
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(imageId));
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(frameId));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                    .getResourceName(buttonId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(scrollViewId));
    }

    /**
     * Inflates with no parent and leaves the view unattached.
     */
    public static ScrollFormBinding2 inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static ScrollFormBinding2 inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflating with false keeps root as the layout's own FrameLayout, which bind casts;
        // passing true would make LayoutInflater return parent. A non-null parent still supplies
        // the root's layout parameters.
        final View root = inflater.inflate(R.layout.scrollForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
