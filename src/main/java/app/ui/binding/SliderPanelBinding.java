/*
 * Binds the slider_panel layout into a binding with one final field per child. The layout has a
 * ConstraintLayout root with frames, text views, a Material Slider, two inner constraint layouts
 * and an included section. inflate delegates to inflateAndAttach with no parent, which inflates,
 * optionally attaches and passes the root to bind. bind resolves each child in a fixed order and
 * throws as soon as one is missing. The included section is wrapped by ToolbarBinding.bind, and
 * callers reach its views through detailsSection.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SliderPanelBinding implements ViewBinding {
    /**
     * The root is kept privately and exposed only through getRoot. Unlike the other binding
     * classes here, it has no second public field pointing at the same object.
     */
    private final ConstraintLayout root;
    public final FrameLayout topFrame;
    public final FrameLayout bottomFrame;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView bodyText;
    public final MaterialTextView captionText;
    public final MaterialTextView footnoteText;
    public final MaterialTextView hintText;
    public final MaterialTextView errorText;
    public final MaterialTextView countText;
    public final MaterialTextView dateText;
    public final View divider;
    public final Slider slider;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    /**
     * A nested binding built from the view at slider_details_section, not the view itself.
     */
    public final ToolbarBinding detailsSection;
    /**
     * Private and free of checks. bind is its only caller, so a binding exists only when every
     * lookup succeeded.
     */
    private SliderPanelBinding(ConstraintLayout root, FrameLayout topFrame, FrameLayout bottomFrame,
            MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView bodyText,
            MaterialTextView captionText, MaterialTextView footnoteText, MaterialTextView hintText,
            MaterialTextView errorText, MaterialTextView countText, MaterialTextView dateText, View divider,
            Slider slider, ConstraintLayout contentLayout, ConstraintLayout footerLayout,
            ToolbarBinding detailsSection) {
        this.root = root;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.footnoteText = footnoteText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.countText = countText;
        this.dateText = dateText;
        this.divider = divider;
        this.slider = slider;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.detailsSection = detailsSection;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No-parent form: it passes null and false, so inflation gets no parent layout params and
     * nothing is attached.
     */
    public static SliderPanelBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself when attachToParent is true.
     * parent must be non-null in that case, since addView is called on it.
     */
    public static SliderPanelBinding inflateAndAttach(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.slider_panel, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * id is reassigned before each lookup, so when a check breaks out of the labeled block, id
     * still holds the value that failed. If slider_control is missing, for instance, the message
     * names it and the frames and layouts already found are discarded.
     */
    public static SliderPanelBinding bind(View rootView) {
        int id = R.id.slider_top_frame;
        missingId: {
            FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
            if (topFrame == null) {
                break missingId;
            }

            id = R.id.slider_bottom_frame;
            FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }

            id = R.id.slider_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.slider_footer_layout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.slider_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.slider_control;
            Slider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.slider_details_section;
            View detailsSection = ViewBindings.findChildViewById(rootView, id);
            if (detailsSection == null) {
                break missingId;
            }
            // Bound right after its container is found, so an exception from ToolbarBinding.bind
            // surfaces before the text view lookups run.
            ToolbarBinding binding = ToolbarBinding.bind(detailsSection);

            id = R.id.slider_title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.slider_subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.slider_body_text;
            MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.slider_caption_text;
            MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.slider_footnote_text;
            MaterialTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = R.id.slider_hint_text;
            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.slider_error_text;
            MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.slider_count_text;
            MaterialTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.slider_date_text;
            MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
            // raises ClassCastException rather than the missing-view error.
            return new SliderPanelBinding((ConstraintLayout) rootView, topFrame, bottomFrame, titleText,
                    subtitleText, bodyText, captionText, footnoteText, hintText, errorText, countText, dateText,
                    divider, slider, contentLayout, footerLayout, binding);
        }
        // Reached only through a break. getResourceName converts the numeric id to its resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
