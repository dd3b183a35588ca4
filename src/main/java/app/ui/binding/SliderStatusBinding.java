/*
 * Holds typed references to the views of a slider status layout rooted at a ConstraintLayout: two
 * inner ConstraintLayouts, two images, an action row, a progress bar, a Material Slider and nine
 * MaterialTextViews. The class only binds an existing view tree and has no method that inflates a
 * layout. bind looks up each child in a fixed order and calls the private constructor only when
 * all sixteen are present; otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SliderStatusBinding implements ViewBinding {
    public final LinearLayout actionRow;
    public final AppCompatImageView closeImage;
    public final MaterialTextView currentText;
    public final MaterialTextView hintText;
    /**
     * This is an inner ConstraintLayout under slider_status_header, distinct from the private
     * root; it and contentLayout are the first two views bind requires.
     */
    public final ConstraintLayout headerLayout;
    public final AppCompatImageView iconImage;
    public final MaterialTextView minText;
    public final MaterialTextView maxText;
    public final ConstraintLayout contentLayout;
    public final ProgressBar loadingBar;
    /**
     * This is the Material Slider under slider_status_slider; bind only fetches it and sets no
     * range, value or listener.
     */
    public final Slider slider;
    public final MaterialTextView statusText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;
    public final MaterialTextView unitText;
    public final MaterialTextView valueText;
    private final ConstraintLayout rootView;

    /**
     * All arguments are positional, with nine MaterialTextView parameters in a row. Swapping two
     * of them still compiles and gives fields the wrong views, so the call at the end of bind must
     * keep exactly this order.
     */
    private SliderStatusBinding(ConstraintLayout rootView,
                                ConstraintLayout headerLayout,
                                ConstraintLayout contentLayout,
                                AppCompatImageView iconImage,
                                AppCompatImageView closeImage,
                                LinearLayout actionRow,
                                ProgressBar loadingBar,
                                Slider slider,
                                MaterialTextView titleText,
                                MaterialTextView subtitleText,
                                MaterialTextView valueText,
                                MaterialTextView unitText,
                                MaterialTextView minText,
                                MaterialTextView maxText,
                                MaterialTextView currentText,
                                MaterialTextView statusText,
                                MaterialTextView hintText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.actionRow = actionRow;
        this.loadingBar = loadingBar;
        this.slider = slider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.currentText = currentText;
        this.statusText = statusText;
        this.hintText = hintText;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the outer ConstraintLayout passed to bind, not headerLayout or contentLayout,
        // which are views inside it.
        return rootView;
    }

    // Looks up every required child; the id of the first missing one is reported in the exception.
    public static SliderStatusBinding bind(View rootView) {
        // id lives outside the nested ifs so that the throw at the end can read the id of the
        // lookup that failed.
        int id;
        ConstraintLayout header;
        ConstraintLayout content;
        id = R.id.slider_status_header;
        // findChildViewById searches the descendants of rootView and returns null when none
        // carries the id. A rootView that is not a ViewGroup has no children, so this first lookup
        // fails and slider_status_header is reported.
        header = ViewBindings.findChildViewById(rootView,id);
        if (header != null) {
            id = R.id.slider_status_content;
            content = ViewBindings.findChildViewById(rootView,id);
            if (content != null) {
                id = R.id.slider_status_icon;
                AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView,id);
                if (iconImage != null) {
                    id = R.id.slider_status_close;
                    // Both images must be AppCompatImageView; a view of another class under either
                    // id throws ClassCastException at the assignment instead of the missing-id
                    // exception.
                    AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView,id);
                    if (closeImage != null) {
                        id = R.id.slider_status_action_row;
                        LinearLayout actionRow = ViewBindings.findChildViewById(rootView,id);
                        if (actionRow != null) {
                            id = R.id.slider_status_progress;
                            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView,id);
                            if (loadingBar != null) {
                                id = R.id.slider_status_slider;
                                // The result is cast to Slider at this assignment, so a view with
                                // this id but of another class throws ClassCastException rather
                                // than being reported as absent.
                                Slider slider = ViewBindings.findChildViewById(rootView,id);
                                if (slider != null) {
                                    id = R.id.slider_status_title;
                                    // The nine text lookups run in the order title, subtitle,
                                    // value, unit, min, max, current, status and hint, and that
                                    // order decides which id is reported when several are absent.
                                    MaterialTextView titleText = ViewBindings.findChildViewById(rootView,id);
                                    if (titleText != null) {
                                        id = R.id.slider_status_subtitle;
                                        MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView,id );
                                        if (subtitleText != null) {
                                            id = R.id.slider_status_value;
                                            MaterialTextView valueText = ViewBindings.findChildViewById(rootView,id);
                                            if (valueText != null) {
                                                id = R.id.slider_status_unit;
                                                MaterialTextView unitText = ViewBindings.findChildViewById(rootView,id);
                                                if (unitText != null) {
                                                    id = R.id.slider_status_min;
                                                    MaterialTextView minText = ViewBindings.findChildViewById(rootView,id);
                                                    if (minText != null) {
                                                        id = R.id.slider_status_max;
                                                        MaterialTextView maxText = ViewBindings.findChildViewById(rootView,id);
                                                        if (maxText != null) {
                                                            id = R.id.slider_status_current;
                                                            MaterialTextView currentText = ViewBindings.findChildViewById(rootView,id);
                                                            if (currentText != null) {
                                                                id = R.id.slider_status_status;
                                                                MaterialTextView statusText = ViewBindings.findChildViewById(rootView,id);
                                                                if (statusText != null) {
                                                                    id = R.id.slider_status_hint;
                                                                    MaterialTextView hintText = ViewBindings.findChildViewById(rootView,id);
                                                                    if (hintText != null) {
                                                                        // The cast to ConstraintLayout runs only here, after
                                                                        // all sixteen lookups succeed, so a root of another
                                                                        // class fails only at this point.
                                                                        return new SliderStatusBinding((ConstraintLayout) rootView, header, content, iconImage, closeImage, actionRow, loadingBar, slider, titleText, subtitleText, valueText, unitText, minText, maxText, currentText, statusText, hintText);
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
        // This is reached only when a lookup returned null. For example, with header through title
        // found but subtitle absent, id was last set to R.id.slider_status_subtitle, so the
        // message ends in id/slider_status_subtitle, and value through hint are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException if id is unknown to rootView's
        // resources; otherwise the failure is this NullPointerException with the resource name
        // appended.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
