/*
 * Binds a ConstraintLayout-rooted layout of five LinearLayout rows and ten MaterialTextViews to
 * typed fields. The class has no inflate methods and a private constructor, so a caller must
 * inflate the layout elsewhere and pass its root to bind. bind looks up the fifteen children by
 * id, rows first and then texts, and throws a NullPointerException naming the first id not found.
 * getRoot returns the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class DetailRowsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field declaration order follows neither the constructor nor the lookup order; the
     * constructor assigns each field by name.
     */
    @NonNull
    public final LinearLayout row4;

    @NonNull
    public final MaterialTextView text5;

    @NonNull
    public final MaterialTextView text9;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final MaterialTextView text6;

    @NonNull
    public final MaterialTextView text3;

    @NonNull
    public final MaterialTextView text2;

    @NonNull
    public final MaterialTextView text7;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final MaterialTextView text4;

    @NonNull
    public final MaterialTextView text1;

    @NonNull
    public final MaterialTextView text8;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final LinearLayout row5;

    @NonNull
    public final MaterialTextView text10;

    /**
     * Parameters interleave row1 to row5 with text1 to text5, followed by text6 to text10. bind
     * passes arguments positionally in exactly this order, and many share a type, so a swap would
     * compile and attach views to the wrong fields.
     */
    private DetailRowsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout row1,
            @NonNull MaterialTextView text1,
            @NonNull LinearLayout row2,
            @NonNull MaterialTextView text2,
            @NonNull LinearLayout row3,
            @NonNull MaterialTextView text3,
            @NonNull LinearLayout row4,
            @NonNull MaterialTextView text4,
            @NonNull LinearLayout row5,
            @NonNull MaterialTextView text5,
            @NonNull MaterialTextView text6,
            @NonNull MaterialTextView text7,
            @NonNull MaterialTextView text8,
            @NonNull MaterialTextView text9,
            @NonNull MaterialTextView text10) {
        this.rootView = rootView;
        this.row4 = row4;
        this.text5 = text5;
        this.text9 = text9;
        this.row2 = row2;
        this.text6 = text6;
        this.text3 = text3;
        this.text2 = text2;
        this.text7 = text7;
        this.row1 = row1;
        this.text4 = text4;
        this.text1 = text1;
        this.text8 = text8;
        this.row3 = row3;
        this.row5 = row5;
        this.text10 = text10;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowsBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. When a lookup fails, the break leaves it set to that id
        // for the error message.
        int id;
        // The block ends in a return, so control reaches the throw below only through a break from
        // a failed lookup.
        missingId:
        {
            // Rows are resolved before texts. If both row3 and text1 are missing, the message
            // names the resource for fk rather than QB.
            id = R.id.dk;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.ek;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.fk;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = R.id.gk;
            LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }

            id = R.id.hk;
            LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
            if (row5 == null) {
                break missingId;
            }

            id = R.id.QB;
            // findChildViewById returns a generic type, so a view found under this id that is not
            // a MaterialTextView throws a ClassCastException at this assignment instead of
            // breaking out.
            MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.RB;
            MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.SB;
            MaterialTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.TB;
            MaterialTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.UB;
            MaterialTextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.WB;
            MaterialTextView text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            id = R.id.XB;
            MaterialTextView text7 = ViewBindings.findChildViewById(rootView, id);
            if (text7 == null) {
                break missingId;
            }

            id = R.id.ZB;
            MaterialTextView text8 = ViewBindings.findChildViewById(rootView, id);
            if (text8 == null) {
                break missingId;
            }

            id = R.id.aC;
            MaterialTextView text9 = ViewBindings.findChildViewById(rootView, id);
            if (text9 == null) {
                break missingId;
            }

            id = R.id.bC;
            MaterialTextView text10 = ViewBindings.findChildViewById(rootView, id);
            if (text10 == null) {
                break missingId;
            }

            // Throws a ClassCastException if rootView is not a ConstraintLayout. That check runs
            // only after all fifteen lookups succeed.
            return new DetailRowsBinding(
                    (ConstraintLayout) rootView,
                    row1,
                    text1,
                    row2,
                    text2,
                    row3,
                    text3,
                    row4,
                    text4,
                    row5,
                    text5,
                    text6,
                    text7,
                    text8,
                    text9,
                    text10);
        }
        // getResourceName turns the integer id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
