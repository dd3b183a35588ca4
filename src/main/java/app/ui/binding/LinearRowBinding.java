/*
 * Binds a row layout: a FrameLayout root containing a LinearLayout row, two icons, three text
 * views and an included sub-layout. bind resolves every child by id and throws on the first
 * missing one. The included view is not stored as a plain View; it is handed to
 * SummaryBinding2.bind, so its own children are reached through rowInfo. The root is cast once and
 * stored both as root and as frame, and both inflate overloads create the view and finish through
 * bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class LinearRowBinding implements ViewBinding {

    private final FrameLayout root;
    public final LinearLayout row;
    public final AppCompatImageView iconStart;
    public final AppCompatImageView iconEnd;
    /**
     * Alias of the root view, not a separate child: frame and getRoot() are the same object.
     */
    public final FrameLayout frame;
    /**
     * Nested binding built from the view found under linear_row_info; its fields are the way into
     * that part of the row.
     */
    public final SummaryBinding2 rowInfo;
    public final MaterialTextView labelText;
    public final MaterialTextView valueText;
    public final MaterialTextView hintText;

    private LinearRowBinding(FrameLayout root,
            LinearLayout row,
            AppCompatImageView iconStart,
            AppCompatImageView iconEnd,
            FrameLayout frame,
            SummaryBinding2 rowInfo,
            MaterialTextView labelText,
            MaterialTextView valueText,
            MaterialTextView hintText) {
        this.root = root;
        this.row = row;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.frame = frame;
        this.rowInfo = rowInfo;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
    }

    /**
     * The work proceeds in a fixed order: row, both icons, root cast, nested binding, then the
     * three texts. Whichever requirement fails first decides the exception. For example, a missing
     * hint text is reported only after everything before it has been found and the nested binding
     * has been built.
     */
    public static LinearRowBinding bind(View rootView) {
        int rowId = R.id.linear_row_layout;
        LinearLayout row = ViewBindings.findChildViewById(rootView, rowId);
        if (row == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rowId));
        }
        int iconStartId = R.id.linear_row_icon_start;
        AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, iconStartId);
        if (iconStart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconStartId));
        }
        int iconEndId = R.id.linear_row_icon_end;
        AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, iconEndId);
        if (iconEnd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconEndId));
        }
        FrameLayout frame = (FrameLayout) rootView;
        int rowInfoId = R.id.linear_row_info;
        SummaryBinding2 rowInfo;
        // Looked up as a plain View because only its presence is checked here. The typed lookups
        // are delegated to SummaryBinding2.bind, which receives this view as its own root.
        View rowInfoView = ViewBindings.findChildViewById(rootView, rowInfoId);
        if (rowInfoView != null) {
            rowInfo = SummaryBinding2.bind(rowInfoView);
        } else {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rowInfoId));
        }
        int labelTextId = R.id.linear_row_label_text;
        MaterialTextView labelText = ViewBindings.findChildViewById(rootView, labelTextId);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelTextId));
        }
        int valueTextId = R.id.linear_row_value_text;
        MaterialTextView valueText = ViewBindings.findChildViewById(rootView, valueTextId);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(valueTextId));
        }
        int hintTextId = R.id.linear_row_hint_text;
        MaterialTextView hintText = ViewBindings.findChildViewById(rootView, hintTextId);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(hintTextId));
        }
        // frame fills both the root and the frame slots of the constructor.
        return new LinearRowBinding(frame, row, iconStart, iconEnd, frame, rowInfo, labelText, valueText, hintText);
    }

    /**
     * No parent and no attach, for callers that add the view to a container themselves later.
     */
    public static LinearRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached, so the parent only supplies layout params, and it is
     * attached by addView when requested. With attachToRoot true the root must not be null; with
     * false it may be.
     */
    public static LinearRowBinding inflate(LayoutInflater inflater,
                                            ViewGroup root,
                                            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.linear_row, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
