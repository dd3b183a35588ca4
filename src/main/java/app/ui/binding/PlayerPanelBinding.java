/*
 * Inflates the player panel layout, or binds an existing root, and exposes typed references to 29
 * required children. inflate always routes through bind. bind looks up each child by resource id
 * in a fixed order and builds the object only when all are present. The first missing child stops
 * the lookups, and bind throws a NullPointerException naming that id. The root must be a
 * FrameLayout, but that cast happens only when the object is built, after every lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class PlayerPanelBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated or bound root itself. Unlike the other fields, it is not looked up by id but
     * cast from the view bind received.
     */
    private final FrameLayout root;

    public final ConstraintLayout containerLayout;
    public final ConstraintLayout secondaryLayout;
    public final ConstraintLayout tertiaryLayout;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;
    public final AppCompatImageView fourthImage;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    /**
     * Public final fields read directly by callers; each is non-null once bind has built the
     * object.
     */
    public final ProgressBar firstProgress;
    public final ProgressBar secondProgress;
    public final Slider firstSlider;
    public final Slider secondSlider;
    public final MaterialTextView textLabel1;
    public final MaterialTextView textLabel2;
    public final MaterialTextView textLabel3;
    public final MaterialTextView textLabel4;
    public final MaterialTextView textLabel5;
    public final MaterialTextView textLabel6;
    public final MaterialTextView textLabel7;
    public final MaterialTextView textLabel8;
    public final MaterialTextView textLabel9;
    public final MaterialTextView textLabel10;
    public final MaterialTextView textLabel11;
    public final MaterialTextView textLabel12;
    public final MaterialTextView textLabel13;
    public final MaterialTextView textLabel14;
    public final MaterialTextView textLabel15;
    /**
     * Typed as plain View, so any view class carrying the divider id is accepted without a cast
     * failure.
     */
    public final View divider;

    /**
     * Private, and called only at the end of bind once all 29 lookups succeed. With 15
     * MaterialTextView and 4 AppCompatImageView parameters, the argument order in bind must match
     * this list, since a swap would still compile.
     */
    private PlayerPanelBinding(FrameLayout root, ConstraintLayout containerLayout, ConstraintLayout secondaryLayout,
            ConstraintLayout tertiaryLayout, AppCompatImageView firstImage, AppCompatImageView secondImage,
            AppCompatImageView thirdImage, AppCompatImageView fourthImage, LinearLayout firstRow,
            LinearLayout secondRow, ProgressBar firstProgress, ProgressBar secondProgress, Slider firstSlider,
            Slider secondSlider, MaterialTextView textLabel1, MaterialTextView textLabel2, MaterialTextView textLabel3,
            MaterialTextView textLabel4, MaterialTextView textLabel5, MaterialTextView textLabel6,
            MaterialTextView textLabel7, MaterialTextView textLabel8, MaterialTextView textLabel9,
            MaterialTextView textLabel10, MaterialTextView textLabel11, MaterialTextView textLabel12,
            MaterialTextView textLabel13, MaterialTextView textLabel14, MaterialTextView textLabel15, View divider) {
        this.root = root;
        this.containerLayout = containerLayout;
        this.secondaryLayout = secondaryLayout;
        this.tertiaryLayout = tertiaryLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.firstSlider = firstSlider;
        this.secondSlider = secondSlider;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
        this.textLabel5 = textLabel5;
        this.textLabel6 = textLabel6;
        this.textLabel7 = textLabel7;
        this.textLabel8 = textLabel8;
        this.textLabel9 = textLabel9;
        this.textLabel10 = textLabel10;
        this.textLabel11 = textLabel11;
        this.textLabel12 = textLabel12;
        this.textLabel13 = textLabel13;
        this.textLabel14 = textLabel14;
        this.textLabel15 = textLabel15;
        this.divider = divider;
    }

    /**
     * Returns the FrameLayout root cast in bind, the view callers place in a window or parent.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating without a parent: the root gets no parent layout parameters and is
     * not attached.
     */
    @NonNull
    public static PlayerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded. false keeps the returned view as the layout root, and a
        // present parent only supplies layout parameters until addView below.
        View rootView = inflater.inflate(R.layout.layout_player_panel, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException, so
        // callers must pair true with a parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after attaching, so if a required child is missing, the view stays added to
        // parent when the exception is thrown.
        return bind(rootView);
    }

    /**
     * Works on any root, whether inflated here or by the caller; rootView must be non-null.
     */
    @NonNull
    public static PlayerPanelBinding bind(@NonNull View rootView) {
        int id;
        // Left at the first required child that is missing; id then holds its resource id.
        missingId: {
            // Assigning id before the lookup lets a break leave it on the failing child. The
            // generic result is cast to the declared type, so a view with this id but another
            // class throws ClassCastException instead of breaking.
            id = R.id.container_layout;
            ConstraintLayout containerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.secondary_layout;
            ConstraintLayout secondaryLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryLayout == null) {
                break missingId;
            }

            id = R.id.tertiary_layout;
            ConstraintLayout tertiaryLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tertiaryLayout == null) {
                break missingId;
            }

            id = R.id.first_image;
            AppCompatImageView firstImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.second_image;
            AppCompatImageView secondImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.third_image;
            AppCompatImageView thirdImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.fourth_image;
            AppCompatImageView fourthImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }

            // The rows must be LinearLayouts. Another ViewGroup carrying first_row or second_row
            // fails the implicit cast here.
            id = R.id.first_row;
            LinearLayout firstRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.second_row;
            LinearLayout secondRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.first_progress;
            ProgressBar firstProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstProgress == null) {
                break missingId;
            }

            id = R.id.second_progress;
            ProgressBar secondProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondProgress == null) {
                break missingId;
            }

            // The sliders must be the Material Slider class. A framework SeekBar with this id
            // would fail the cast.
            id = R.id.first_slider;
            Slider firstSlider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstSlider == null) {
                break missingId;
            }

            id = R.id.second_slider;
            Slider secondSlider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondSlider == null) {
                break missingId;
            }

            // The lookups stop at the first miss. If text_label4 is missing, the 13 earlier
            // lookups and text_label1 to text_label3 succeed. The break then skips every later
            // lookup, so the error names text_label4 even if text_label9 is missing too.
            id = R.id.text_label1;
            MaterialTextView textLabel1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel1 == null) {
                break missingId;
            }

            id = R.id.text_label2;
            MaterialTextView textLabel2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel2 == null) {
                break missingId;
            }

            id = R.id.text_label3;
            MaterialTextView textLabel3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel3 == null) {
                break missingId;
            }

            id = R.id.text_label4;
            MaterialTextView textLabel4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel4 == null) {
                break missingId;
            }

            id = R.id.text_label5;
            MaterialTextView textLabel5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel5 == null) {
                break missingId;
            }

            id = R.id.text_label6;
            MaterialTextView textLabel6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel6 == null) {
                break missingId;
            }

            id = R.id.text_label7;
            MaterialTextView textLabel7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel7 == null) {
                break missingId;
            }

            id = R.id.text_label8;
            MaterialTextView textLabel8 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel8 == null) {
                break missingId;
            }

            id = R.id.text_label9;
            MaterialTextView textLabel9 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel9 == null) {
                break missingId;
            }

            id = R.id.text_label10;
            MaterialTextView textLabel10 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel10 == null) {
                break missingId;
            }

            id = R.id.text_label11;
            MaterialTextView textLabel11 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel11 == null) {
                break missingId;
            }

            id = R.id.text_label12;
            MaterialTextView textLabel12 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel12 == null) {
                break missingId;
            }

            id = R.id.text_label13;
            MaterialTextView textLabel13 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel13 == null) {
                break missingId;
            }

            id = R.id.text_label14;
            MaterialTextView textLabel14 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel14 == null) {
                break missingId;
            }

            id = R.id.text_label15;
            MaterialTextView textLabel15 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textLabel15 == null) {
                break missingId;
            }

            // This is the last lookup; passing it is what lets the object be built.
            id = R.id.divider;
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all lookups. A root of another type
            // with every child present throws ClassCastException. One that is also missing a child
            // throws the NullPointerException first.
            return new PlayerPanelBinding((FrameLayout) rootView, containerLayout, secondaryLayout, tertiaryLayout,
                    firstImage, secondImage, thirdImage, fourthImage, firstRow, secondRow, firstProgress, secondProgress,
                    firstSlider, secondSlider, textLabel1, textLabel2, textLabel3, textLabel4, textLabel5, textLabel6,
                    textLabel7, textLabel8, textLabel9, textLabel10, textLabel11, textLabel12, textLabel13, textLabel14,
                    textLabel15, divider);
        }
        // Reached only through a break. id names the missing child, and it is turned into its full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a returned binding always has every field set.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
