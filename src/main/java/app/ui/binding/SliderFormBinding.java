/*
 * Binds a form layout whose root is a FrameLayout holding a ConstraintLayout container, two image
 * views, a row layout, a progress bar, two radio buttons, a Material slider and twenty-two text
 * views. The inflate overloads build the layout and route its root through bind, which resolves
 * all thirty views by id in a fixed order and constructs the binding only when every one is
 * present. Fields are final and assigned once, so a binding reflects the view tree it was bound
 * against and keeps no other state. bind reports a missing view by naming its id in a
 * NullPointerException, while a root or child of the wrong class surfaces as a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SliderFormBinding implements ViewBinding {
    /**
     * Fields, constructor parameters and bind lookups follow one order; keep the three in step
     * when adding or removing a view, because many parameters share a type and a swapped pair of
     * text views still compiles and binds the wrong views.
     */
    public final ConstraintLayout container;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final LinearLayout actionRow;
    /**
     * Held as a plain ProgressBar; this class never shows, hides or updates it.
     */
    public final ProgressBar progressBar;
    /**
     * The two radio buttons are separate fields; nothing in this class groups them or links their
     * checked state.
     */
    public final MaterialRadioButton optionOne;
    public final MaterialRadioButton optionTwo;
    /**
     * This class holds only the reference and never reads or sets the slider's value or range.
     */
    public final Slider slider;
    /**
     * titleText starts a run of twenty-two MaterialTextView fields ending at lastText; each has
     * its own required id, and none is optional.
     */
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView labelText;
    public final MaterialTextView valueText;
    public final MaterialTextView unitText;
    public final MaterialTextView hintText;
    public final MaterialTextView captionText;

    public final MaterialTextView detailText;
    public final MaterialTextView summaryText;
    public final MaterialTextView noteText;
    public final MaterialTextView statusText;
    public final MaterialTextView errorText;
    public final MaterialTextView helpText;
    public final MaterialTextView minText;
    public final MaterialTextView maxText;
    public final MaterialTextView currentText;
    public final MaterialTextView footerText;
    public final MaterialTextView badgeText;
    public final MaterialTextView tagText;
    public final MaterialTextView extraText;
    public final MaterialTextView moreText;
    public final MaterialTextView lastText;
    /**
     * The root has no public field; callers reach the FrameLayout only through getRoot(), while
     * container is a separate child found by id.
     */
    private final FrameLayout root;

    /**
     * Private, so instances come only from bind; arguments are stored as given with no null
     * checks, since bind passes only views it already found non-null.
     */
    private SliderFormBinding(FrameLayout root, ConstraintLayout container, AppCompatImageView leftIcon,
                              AppCompatImageView rightIcon, LinearLayout actionRow,
                              ProgressBar progressBar, MaterialRadioButton optionOne,
                              MaterialRadioButton optionTwo, Slider slider, MaterialTextView titleText,
                              MaterialTextView subtitleText, MaterialTextView labelText,
                              MaterialTextView valueText, MaterialTextView unitText,
                              MaterialTextView hintText, MaterialTextView captionText,
                              MaterialTextView detailText, MaterialTextView summaryText,
                              MaterialTextView noteText, MaterialTextView statusText,
                              MaterialTextView errorText, MaterialTextView helpText,
                              MaterialTextView minText, MaterialTextView maxText,
                              MaterialTextView currentText, MaterialTextView footerText,
                              MaterialTextView badgeText, MaterialTextView tagText,
                              MaterialTextView extraText, MaterialTextView moreText,
                              MaterialTextView lastText) {
        // Assignment order has no effect here; every field is final and set exactly once.
        this.root = root;
        this.container = container;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.actionRow = actionRow;
        this.progressBar = progressBar;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.slider = slider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.hintText = hintText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.errorText = errorText;
        this.helpText = helpText;
        this.minText = minText;
        this.maxText = maxText;
        this.currentText = currentText;
        this.footerText = footerText;
        this.badgeText = badgeText;
        this.tagText = tagText;
        this.extraText = extraText;
        this.moreText = moreText;
        this.lastText = lastText;
    }

    /**
     * Thirty lookups are nested one inside another, each behind a null check, and the binding is
     * built only in the innermost branch. Before each lookup id is set to the id about to be
     * tried, so whichever lookup comes back null leaves its own id in place when control falls
     * through to the throw below.
     */
    public static SliderFormBinding bind(View rootView) {
        int id = R.id.slider_form_container;
        // container is found by id, so it is a descendant of the root, not the root itself; the
        // first missing view stops the walk and no later id is tried.
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        // A failed check has no else branch; control simply falls through every closing brace to
        // the code after the nesting.
        if (container != null) {
            id = R.id.slider_form_left_icon;
            AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon != null) {
                id = R.id.slider_form_right_icon;
                AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
                if (rightIcon != null) {
                    id = R.id.slider_form_action_row;
                    LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
                    if (actionRow != null) {
                        id = R.id.slider_form_progress_bar;
                        // Worked example: if the container, both icons and actionRow are found but
                        // this lookup returns null, none of the remaining twenty-five lookups runs
                        // and the exception names slider_form_progress_bar.
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.slider_form_option_one;
                            // optionOne and optionTwo are checked one after the other; if only
                            // optionTwo is missing, id has already moved on to
                            // slider_form_option_two and the message names it.
                            MaterialRadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
                            if (optionOne != null) {
                                id = R.id.slider_form_option_two;
                                MaterialRadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
                                if (optionTwo != null) {
                                    id = R.id.slider_form_slider;
                                    // Eighth of thirty lookups; every one after it targets a
                                    // MaterialTextView.
                                    Slider slider = ViewBindings.findChildViewById(rootView, id);
                                    if (slider != null) {
                                        id = R.id.slider_form_title_text;
                                        // findChildViewById is generic, so the cast to the
                                        // declared type happens at this assignment; a view of
                                        // another class under this id throws ClassCastException
                                        // here rather than the missing-view exception.
                                        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            id = R.id.slider_form_subtitle_text;
                                            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                            if (subtitleText != null) {
                                                id = R.id.slider_form_label_text;
                                                MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
                                                if (labelText != null) {
                                                    id = R.id.slider_form_value_text;
                                                    MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
                                                    if (valueText != null) {
                                                        id = R.id.slider_form_unit_text;
                                                        MaterialTextView unitText = ViewBindings.findChildViewById(rootView, id);
                                                        if (unitText != null) {
                                                            id = R.id.slider_form_hint_text;
                                                            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                            if (hintText != null) {
                                                                id = R.id.slider_form_caption_text;
                                                                MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
                                                                if (captionText != null) {
                                                                    id = R.id.slider_form_detail_text;
                                                                    MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (detailText != null) {
                                                                        id = R.id.slider_form_summary_text;
                                                                        MaterialTextView summaryText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (summaryText != null) {
                                                                            id = R.id.slider_form_note_text;
                                                                            MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (noteText != null) {
                                                                                id = R.id.slider_form_status_text;
                                                                                MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (statusText != null) {
                                                                                    id = R.id.slider_form_error_text;
                                                                                    // errorText is required like every other view here;
                                                                                    // a layout that leaves it out fails bind even if no
                                                                                    // error is ever shown.
                                                                                    MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (errorText != null) {
                                                                                        id = R.id.slider_form_help_text;
                                                                                        MaterialTextView helpText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (helpText != null) {
                                                                                            id = R.id.slider_form_min_text;
                                                                                            // minText and maxText are bound like any other text
                                                                                            // view; nothing here ties their text to the slider.
                                                                                            MaterialTextView minText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (minText != null) {
                                                                                                id = R.id.slider_form_max_text;
                                                                                                MaterialTextView maxText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (maxText != null) {
                                                                                                    id = R.id.slider_form_current_text;
                                                                                                    // Worked example: with the first twenty-three views
                                                                                                    // found and no current text, id equals
                                                                                                    // slider_form_current_text when the nesting unwinds,
                                                                                                    // and the six later text views are never looked up.
                                                                                                    MaterialTextView currentText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (currentText != null) {
                                                                                                        id = R.id.slider_form_footer_text;
                                                                                                        MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (footerText != null) {
                                                                                                            id = R.id.slider_form_badge_text;
                                                                                                            MaterialTextView badgeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (badgeText != null) {
                                                                                                                id = R.id.slider_form_tag_text;
                                                                                                                MaterialTextView tagText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tagText != null) {
                                                                                                                    id = R.id.slider_form_extra_text;
                                                                                                                    MaterialTextView extraText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (extraText != null) {
                                                                                                                        id = R.id.slider_form_more_text;
                                                                                                                        MaterialTextView moreText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (moreText != null) {
                                                                                                                            id = R.id.slider_form_last_text;
                                                                                                                            // Last lookup; only when it succeeds does control
                                                                                                                            // reach the constructor call, and this is the only
                                                                                                                            // path that returns.
                                                                                                                            MaterialTextView lastText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (lastText != null) {
                                                                                                                                // rootView is cast to FrameLayout only here, after
                                                                                                                                // all thirty lookups, so a root of another type
                                                                                                                                // throws ClassCastException once every view was
                                                                                                                                // found, instead of the missing-view exception.
                                                                                                                                return new SliderFormBinding((FrameLayout) rootView, container, leftIcon, rightIcon, actionRow, progressBar, optionOne, optionTwo, slider, titleText, subtitleText, labelText, valueText, unitText, hintText, captionText, detailText, summaryText, noteText, statusText, errorText, helpText, minText, maxText, currentText, footerText, badgeText, tagText, extraText, moreText, lastText);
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

        // Reached whenever any lookup returned null; getResourceName converts the stored id into
        // the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never holds a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SliderFormBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes have no parent to resolve against, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static SliderFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false even when attaching, so the call returns the layout's
        // own root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.slider_form, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after the add, so if a required view is missing the exception is thrown with
        // the form already in parent.
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        // The same FrameLayout passed to bind, which for the inflate overloads is the freshly
        // inflated form root.
        return root;
    }
}
