/*
 * Binds a scrolling list screen whose root is a NestedScrollView to typed references for its five
 * toggle buttons, header and footer layouts, RecyclerView, two plain views and six text views. The
 * static bind method looks up each required child by ID in a fixed order and throws with the
 * resource name of the first one missing; only when all are present does it build the binding. The
 * constructor stores those views and then makes three more lookups by ID that bind does not
 * require, so those three fields can be null while the rest are always set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;
import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

/**
 * Instances come only from bind, which makes sure the required fields were found under the root
 * before construction.
 */
public final class ScrollListBinding implements ViewBinding {
    public final AnimatedCompoundsButton firstToggle;

    public final AnimatedCompoundsButton secondToggle;

    public final AnimatedCompoundsButton thirdToggle;

    public final AnimatedCompoundsButton fourthToggle;

    public final AnimatedCompoundsButton fifthToggle;

    /**
     * divider and separator are typed as plain View, so any view class under those IDs is
     * accepted.
     */
    public final View divider;

    public final AppCompatImageView iconImage;

    public final LinearLayout footerLayout;

    public final RelativeLayout headerLayout;

    /**
     * Only the RecyclerView reference is captured here; no adapter or layout manager is set by
     * this binding.
     */
    public final RecyclerView itemList;

    public final View separator;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView valueText;

    public final MaterialTextView detailText;

    public final MaterialTextView labelText;

    public final MaterialTextView captionText;

    /**
     * Returned by getRoot as a NestedScrollView; it is the same object bind received.
     */
    private final NestedScrollView root;
    /**
     * These three buttons are not part of bind's required set: the constructor fills them with
     * plain findViewById calls, so each is null when the layout has no view with that ID, and bind
     * still succeeds.
     */
    public final AnimatedCompoundsButton srpDetailBtnSendPlan;
    public final AnimatedCompoundsButton srpDetailBtnDeletePlan;
    public final AnimatedCompoundsButton srpDetailBtnDeletePlanPrimary;

    /**
     * Receives only views that bind already found non-null, stores them, then performs the three
     * optional lookups against root.
     */
    private ScrollListBinding(NestedScrollView root, AnimatedCompoundsButton firstToggle,
            AnimatedCompoundsButton secondToggle, AnimatedCompoundsButton thirdToggle,
            AnimatedCompoundsButton fourthToggle, AnimatedCompoundsButton fifthToggle,
            View divider, AppCompatImageView iconImage, LinearLayout footerLayout,
            RelativeLayout headerLayout, RecyclerView itemList, View separator,
            MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView valueText,
            MaterialTextView detailText, MaterialTextView labelText, MaterialTextView captionText) {
        this.root = root;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.thirdToggle = thirdToggle;
        this.fourthToggle = fourthToggle;
        this.fifthToggle = fifthToggle;
        this.divider = divider;
        this.iconImage = iconImage;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.itemList = itemList;
        this.separator = separator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.labelText = labelText;
        this.captionText = captionText;
        // root.findViewById matches root itself as well as its descendants and returns null when
        // nothing matches, instead of throwing.
        this.srpDetailBtnSendPlan = root.findViewById(R.id.srpDetailBtnSendPlan);
        this.srpDetailBtnDeletePlan = root.findViewById(R.id.srpDetailBtnDeletePlan);
        this.srpDetailBtnDeletePlanPrimary = root.findViewById(R.id.srpDetailBtnDeletePlanPrimary);
    }

    /**
     * The root must be a NestedScrollView, but unlike the card form binding the cast happens only
     * after all seventeen lookups succeed, so a root of the wrong class with every child present
     * throws ClassCastException at construction, not earlier.
     */
    public static ScrollListBinding bind(View root) {
        // id is overwritten before each lookup so that on failure it still names the view that was
        // missing.
        int id = R.id.scroll_list_first_toggle;
        AnimatedCompoundsButton firstToggle = ViewBindings.findChildViewById(root, id);
        if (firstToggle != null) {
            id = R.id.scroll_list_second_toggle;
            AnimatedCompoundsButton secondToggle = ViewBindings.findChildViewById(root, id);
            if (secondToggle != null) {
                id = R.id.scroll_list_third_toggle;
                AnimatedCompoundsButton thirdToggle = ViewBindings.findChildViewById(root, id);
                if (thirdToggle != null) {
                    id = R.id.scroll_list_fourth_toggle;
                    AnimatedCompoundsButton fourthToggle = ViewBindings.findChildViewById(root, id);
                    if (fourthToggle != null) {
                        id = R.id.scroll_list_fifth_toggle;
                        AnimatedCompoundsButton fifthToggle = ViewBindings.findChildViewById(root, id);
                        if (fifthToggle != null) {
                            id = R.id.scroll_list_divider;
                            View divider = ViewBindings.findChildViewById(root, id);
                            if (divider != null) {
                                id = R.id.scroll_list_icon_image;
                                AppCompatImageView iconImage = ViewBindings.findChildViewById(root, id);
                                if (iconImage != null) {
                                    id = R.id.scroll_list_footer_layout;
                                    // Each lookup returns the requested layout type generically,
                                    // so a view of a different class under this ID fails with
                                    // ClassCastException on assignment rather than reaching the
                                    // null check.
                                    LinearLayout footerLayout = ViewBindings.findChildViewById(root, id);
                                    if (footerLayout != null) {
                                        id = R.id.scroll_list_header_layout;
                                        RelativeLayout headerLayout = ViewBindings.findChildViewById(root, id);
                                        if (headerLayout != null) {
                                            id = R.id.scroll_list_item_list;
                                            RecyclerView itemList = ViewBindings.findChildViewById(root, id);
                                            if (itemList != null) {
                                                id = R.id.scroll_list_separator;
                                                View separator = ViewBindings.findChildViewById(root, id);
                                                if (separator != null) {
                                                    id = R.id.scroll_list_title_text;
                                                    MaterialTextView titleText = ViewBindings.findChildViewById(root, id);
                                                    if (titleText != null) {
                                                        id = R.id.scroll_list_subtitle_text;
                                                        MaterialTextView subtitleText = ViewBindings.findChildViewById(root, id);
                                                        if (subtitleText != null) {
                                                            id = R.id.scroll_list_value_text;
                                                            MaterialTextView valueText = ViewBindings.findChildViewById(root, id);
                                                            if (valueText != null) {
                                                                id = R.id.scroll_list_detail_text;
                                                                MaterialTextView detailText = ViewBindings.findChildViewById(root, id);
                                                                if (detailText != null) {
                                                                    id = R.id.scroll_list_label_text;
                                                                    MaterialTextView labelText = ViewBindings.findChildViewById(root, id);
                                                                    if (labelText != null) {
                                                                        id = R.id.scroll_list_caption_text;
                                                                        MaterialTextView captionText = ViewBindings.findChildViewById(root, id);
                                                                        if (captionText != null) {
                                                                            // Reached only when every required view was found;
                                                                            // the three srpDetail buttons are not passed in
                                                                            // because the constructor finds them itself.
                                                                            return new ScrollListBinding((NestedScrollView) root, firstToggle, secondToggle,
                                                                                    thirdToggle, fourthToggle, fifthToggle, divider, iconImage,
                                                                                    footerLayout, headerLayout, itemList, separator, titleText,
                                                                                    subtitleText, valueText, detailText, labelText, captionText);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first ID whose lookup returned null; for example, if all five toggles exist
        // but scroll_list_divider does not, the message ends with the resource name of
        // scroll_list_divider.
        String missingId = root.getResources().getResourceName(id);
        // Throwing here means the srpDetail lookups in the constructor never run for a layout that
        // fails the required checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the NestedScrollView passed to bind, with the narrower type so callers need no cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
