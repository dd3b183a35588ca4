/*
 * Exposes the views of the list-panel layout as typed fields: title, content area, frame, icons,
 * message, recycler, footer texts and divider. The inflate overloads create the layout from
 * R.layout.listPanel and pass its root to bind. bind looks up every child by ID in order and
 * builds the binding only when all eleven are found. Otherwise it throws with the resource name of
 * the first ID that is missing. Callers that inflated the layout themselves can call bind
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ListPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView titleText;

    public final ConstraintLayout contentLayout;

    public final FrameLayout frame;

    public final AppCompatImageView iconImage;

    public final MaterialTextView messageText;

    public final RecyclerView recyclerView;

    public final AppCompatImageView closeIcon;

    public final LinearLayout footer;

    public final MaterialTextView actionText;

    public final MaterialTextView footerText;

    public final View divider;

    private ListPanelBinding(ConstraintLayout rootView, MaterialTextView titleText, ConstraintLayout contentLayout, FrameLayout frame, AppCompatImageView iconImage, MaterialTextView messageText, RecyclerView recyclerView, AppCompatImageView closeIcon, LinearLayout footer, MaterialTextView actionText, MaterialTextView footerText, View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.frame = frame;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.recyclerView = recyclerView;
        this.closeIcon = closeIcon;
        this.footer = footer;
        this.actionText = actionText;
        this.footerText = footerText;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is left detached and gets no layout params from a
     * parent.
     */
    public static ListPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, but parent is still passed so the root's layout
     * params are built for that parent. Attaching is done separately by addView when
     * attachToParent is true, which needs a non-null parent.
     */
    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first null. For example, a layout missing both the footer and the
     * divider reports only listPanelFooter. Unlike the ButtonFooterBinding version, the cast of
     * the root to ConstraintLayout happens only after every lookup succeeds, so a missing child is
     * reported before a wrong root type.
     */
    public static ListPanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.listPanelTitle;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.listPanelContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.listPanelFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.listPanelIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.listPanelMessage;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.listPanelRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.listPanelCloseIcon;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.listPanelFooter;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.listPanelActionText;
            MaterialTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.listPanelFooterText;
            MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.listPanelDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is what getRoot returns; contentLayout is a separate child found by ID, not
            // the root itself.
            return new ListPanelBinding((ConstraintLayout) rootView, titleText, contentLayout, frame,
                    iconImage, messageText, recyclerView, closeIcon, footer, actionText, footerText, 
                    divider);
        }
        // id still holds the ID whose lookup returned null, so the message names exactly that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
