/*
 * Binds the frame_card layout under a FrameLayout root: a body frame, a nested summary binding,
 * two icons and a title text. inflate creates the tree and calls bind, which checks the body and
 * binds the summary child through StatusRowBinding.bind. It then casts the root and checks the
 * icons and title before constructing the holder. footer is not looked up separately; it is the
 * root itself.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class FrameCardBinding implements ViewBinding {
    private final FrameLayout root;

    public final FrameLayout body;

    /**
     * Built from the child with id frame_card_summary, so its fields refer to that subtree.
     */
    public final StatusRowBinding summary;

    public final FrameLayout footer;

    public final AppCompatImageView icon1;

    public final AppCompatImageView icon2;

    public final MaterialTextView titleText;

    private FrameCardBinding(
            FrameLayout root,
            FrameLayout body,
            StatusRowBinding summary,
            FrameLayout footer,
            AppCompatImageView icon1,
            AppCompatImageView icon2,
            MaterialTextView titleText
    ) {
        this.root = root;
        this.body = body;
        this.summary = summary;
        this.footer = footer;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.titleText = titleText;
    }

    public static FrameCardBinding bind(View rootView) {
        int id = R.id.frame_card_body;
        FrameLayout body = ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
            id = R.id.frame_card_summary;
            View summary = ViewBindings.findChildViewById(rootView, id);
            if (summary != null) {
                StatusRowBinding summaryBinding = StatusRowBinding.bind(summary);
                // Cast after the summary binding is created, so a wrong root type surfaces only if
                // body and summary were found.
                FrameLayout root = (FrameLayout) rootView;
                id = R.id.frame_card_icon1;
                AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
                if (icon1 != null) {
                    id = R.id.frame_card_icon2;
                    AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                    if (icon2 != null) {
                        id = R.id.frame_card_title_text;
                        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            // root is passed as both the root and the footer argument, so footer
                            // and getRoot return one object.
                            return new FrameCardBinding(root, body, summaryBinding, root, icon1, icon2, titleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Same as inflate(inflater, null, false): no parent supplies layout parameters, and nothing is
     * attached.
     */
    public static FrameCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameCardBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attachment is done by addView before bind, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.frame_card, parent, false);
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
