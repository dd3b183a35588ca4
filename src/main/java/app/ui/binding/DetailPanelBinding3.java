/*
 * Binds a detail panel layout whose root is a FrameLayout: bind looks up plain child views by id
 * and, for three included rows, finds the row's view and hands it to that row type's own bind,
 * storing the nested binding object. The inflate overloads build the layout and route its root
 * through bind, and getRoot returns that same root. All references are fixed at construction and
 * the object keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class DetailPanelBinding3 implements ViewBinding {
    public final View divider;
    public final LinearLayout columnLeft;
    public final LinearLayout rightColumn;
    /**
     * Not looked up: bind assigns the root view itself, so contentFrame and getRoot() are the same
     * object.
     */
    public final FrameLayout contentFrame;
    /**
     * The three row fields hold binding objects of included layouts, not views; their child views
     * are reached through those objects.
     */
    public final MainScreenBinding infoRow;
    public final FrameLayout footerFrame;
    public final ActionCardBinding4 statusRow;
    public final ActionPanelBinding actionRow;
    public final AppCompatTextView valueText;
    public final AppCompatTextView labelText;
    private final FrameLayout root;

    private DetailPanelBinding3(FrameLayout root, View divider, LinearLayout columnLeft,
                                LinearLayout rightColumn, FrameLayout contentFrame, MainScreenBinding infoRow,
                                FrameLayout footerFrame, ActionCardBinding4 statusRow,
                                ActionPanelBinding actionRow, AppCompatTextView valueText,
                                AppCompatTextView labelText) {
        this.root = root;
        this.divider = divider;
        this.columnLeft = columnLeft;
        this.rightColumn = rightColumn;
        this.contentFrame = contentFrame;
        this.infoRow = infoRow;
        this.footerFrame = footerFrame;
        this.statusRow = statusRow;
        this.actionRow = actionRow;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    /**
     * Each lookup first stores its id, so a null result leaves that id for the message; e.g. with
     * the divider and both columns present but no info row, the exception names
     * detail_panel_info_row.
     */
    public static DetailPanelBinding3 bind(View rootView) {
        int id = R.id.detail_panel_divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.detail_panel_left_column;
            LinearLayout columnLeft = ViewBindings.findChildViewById(rootView, id);
            if (columnLeft != null) {
                id = R.id.detail_panel_right_column;
                LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
                if (rightColumn != null) {
                    // This cast runs once the first three views are found, so a root that isn't a
                    // FrameLayout throws ClassCastException before any row is checked.
                    FrameLayout contentFrame = (FrameLayout) rootView;
                    id = R.id.detail_panel_info_row;
                    View infoRowView = ViewBindings.findChildViewById(rootView, id);
                    if (infoRowView != null) {
                        // The nested bind is called as soon as the row's view is found, so any
                        // exception it raises surfaces before the footer frame or later views are
                        // checked.
                        MainScreenBinding infoRow = MainScreenBinding.bind(infoRowView);
                        id = R.id.detail_panel_footer_frame;
                        FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
                        if (footerFrame != null) {
                            id = R.id.detail_panel_status_row;
                            View statusRowView = ViewBindings.findChildViewById(rootView, id);
                            if (statusRowView != null) {
                                ActionCardBinding4 statusRow = ActionCardBinding4.bind(statusRowView);
                                id = R.id.detail_panel_action_row;
                                View actionRowView = ViewBindings.findChildViewById(rootView, id);
                                if (actionRowView != null) {
                                    ActionPanelBinding actionRow = ActionPanelBinding.bind(actionRowView);
                                    id = R.id.detail_panel_value_text;
                                    AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
                                    if (valueText != null) {
                                        id = R.id.detail_panel_label_text;
                                        AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
                                        if (labelText != null) {
                                            return new DetailPanelBinding3((FrameLayout) rootView, divider, columnLeft, rightColumn, contentFrame, infoRow, footerFrame, statusRow, actionRow, valueText, labelText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailPanelBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailPanelBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the panel's own root is returned, then added by hand; parent must
        // be non-null when attachToParent is true, and bind runs only after the add, so a missing
        // view throws with the panel already in parent.
        View root = inflater.inflate(R.layout.detail_panel3, parent, false);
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
