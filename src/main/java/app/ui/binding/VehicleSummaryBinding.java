/*
 * Binds a ConstraintLayout summary layout with an AppMaterialButton edit button, three icons,
 * three nested ConstraintLayouts, a LinearLayout, nine text views and a plain view. bind takes an
 * already inflated view and looks up eighteen children in order. At the first null it leaves the
 * labeled block and throws naming that id; otherwise it builds the binding, using the root both as
 * the value of getRoot and as mainContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class VehicleSummaryBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * Bound from R.id.textView1, so the field name lacks the id's digit.
     */
    @NonNull public final MaterialTextView textView;

    @NonNull public final AppMaterialButton edit;

    /**
     * Same object as rootView.
     */
    @NonNull public final ConstraintLayout mainContainer;

    @NonNull public final AppCompatImageView qrImage;

    @NonNull public final AppCompatImageView spinnerIcon;

    @NonNull public final AppCompatImageView syncIcon;

    @NonNull public final ConstraintLayout textContainer;

    @NonNull public final ConstraintLayout textContainer2;

    @NonNull public final ConstraintLayout textContainer3;

    @NonNull public final LinearLayout textLayout;

    /**
     * textView10 through textView16, and textView7, each come from the id of the same name.
     */
    @NonNull public final MaterialTextView textView10;

    @NonNull public final MaterialTextView textView11;

    @NonNull public final MaterialTextView textView12;

    @NonNull public final MaterialTextView textView13;

    @NonNull public final MaterialTextView textView14;

    @NonNull public final MaterialTextView textView15;

    @NonNull public final MaterialTextView textView16;

    @NonNull public final MaterialTextView textView7;

    /**
     * Bound from R.id.view, a child distinct from the root.
     */
    @NonNull public final View view;

    /**
     * Private, so only bind builds instances, and it does so after checking each child. Every
     * field assigned here is therefore non-null.
     */
    private VehicleSummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView textView, @NonNull AppMaterialButton edit,
            @NonNull ConstraintLayout mainContainer, @NonNull AppCompatImageView qrImage,
            @NonNull AppCompatImageView spinnerIcon, @NonNull AppCompatImageView syncIcon,
            @NonNull ConstraintLayout textContainer, @NonNull ConstraintLayout textContainer2,
            @NonNull ConstraintLayout textContainer3, @NonNull LinearLayout textLayout,
            @NonNull MaterialTextView textView10, @NonNull MaterialTextView textView11,
            @NonNull MaterialTextView textView12, @NonNull MaterialTextView textView13,
            @NonNull MaterialTextView textView14, @NonNull MaterialTextView textView15,
            @NonNull MaterialTextView textView16, @NonNull MaterialTextView textView7,
            @NonNull View view) {
        this.rootView = rootView;
        this.textView = textView;
        this.edit = edit;
        this.mainContainer = mainContainer;
        this.qrImage = qrImage;
        this.spinnerIcon = spinnerIcon;
        this.syncIcon = syncIcon;
        this.textContainer = textContainer;
        this.textContainer2 = textContainer2;
        this.textContainer3 = textContainer3;
        this.textLayout = textLayout;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView7 = textView7;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VehicleSummaryBinding bind(@NonNull View rootView) {
        // id records the current lookup so that the throw after the block can name whichever view
        // was missing.
        int id;
        missingId: {
            // The first lookup. If the root is not a ViewGroup, findChildViewById finds nothing
            // and the error names textView1.
            id = R.id.textView1;
            MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.edit;
            AppMaterialButton edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            // The cast comes after the text view and edit button are found. A root of another type
            // throws ClassCastException here instead of a missing-view message.
            ConstraintLayout mainContainer = (ConstraintLayout) rootView;
            id = R.id.qrImage;
            AppCompatImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.spinnerIcon;
            AppCompatImageView spinnerIcon = ViewBindings.findChildViewById(rootView, id);
            if (spinnerIcon == null) {
                break missingId;
            }

            id = R.id.syncIcon;
            AppCompatImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
            if (syncIcon == null) {
                break missingId;
            }

            id = R.id.textContainer;
            ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.textContainer2;
            ConstraintLayout textContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (textContainer2 == null) {
                break missingId;
            }

            id = R.id.textContainer3;
            ConstraintLayout textContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (textContainer3 == null) {
                break missingId;
            }

            id = R.id.textLayout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            // The numbered text views are checked in ascending order from 10 to 16, with textView7
            // after them. When several are absent, this order decides which id the error names.
            id = R.id.textView10;
            MaterialTextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            MaterialTextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView12;
            MaterialTextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView13;
            MaterialTextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.textView14;
            MaterialTextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.textView15;
            MaterialTextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView16;
            MaterialTextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView7;
            MaterialTextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // mainContainer is passed twice, as the root and as the mainContainer field, so both
            // refer to one ConstraintLayout.
            return new VehicleSummaryBinding(mainContainer, textView, edit, mainContainer, qrImage,
                    spinnerIcon, syncIcon, textContainer, textContainer2, textContainer3, textLayout,
                    textView10, textView11, textView12, textView13, textView14, textView15, textView16,
                    textView7, view);
        }
        // Worked case: if every view up to textView13 is found but textView14 is absent, the break
        // leaves id at R.id.textView14, and that resource's name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
