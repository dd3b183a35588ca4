/*
 * Binds a ConstraintLayout-rooted status layout of four images, four ConstraintLayout rows, one
 * LinearLayoutCompat and fourteen MaterialTextViews to typed fields. The class has no inflate
 * methods and a private constructor, so an instance comes only from bind on a root view inflated
 * elsewhere. bind looks up all twenty-three children by id in a fixed order (images, rows, the
 * list layout, then texts). It throws a NullPointerException naming the first id not found, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps the same view
 * references for as long as it is held.
 */
public final class StatusItemsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field declaration order follows neither the lookup nor the constructor order; the
     * constructor assigns each field by name.
     */
    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final ConstraintLayout rowFour;

    @NonNull
    public final MaterialTextView text3;

    @NonNull
    public final AppCompatImageView imageFour;

    @NonNull
    public final MaterialTextView text2;

    @NonNull
    public final ConstraintLayout rowThree;

    @NonNull
    public final MaterialTextView text4;

    /**
     * The only LinearLayoutCompat in the binding, resolved ninth, after the four images and four
     * rows.
     */
    @NonNull
    public final LinearLayoutCompat listLayout;

    @NonNull
    public final MaterialTextView text13;

    @NonNull
    public final MaterialTextView text7;

    @NonNull
    public final ConstraintLayout rowOne;

    @NonNull
    public final AppCompatImageView imageThree;

    @NonNull
    public final MaterialTextView text10;

    @NonNull
    public final MaterialTextView text9;

    @NonNull
    public final MaterialTextView text12;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final MaterialTextView text6;

    @NonNull
    public final ConstraintLayout rowTwo;

    @NonNull
    public final MaterialTextView text1;

    @NonNull
    public final MaterialTextView text5;

    @NonNull
    public final MaterialTextView text14;

    @NonNull
    public final MaterialTextView text8;

    @NonNull
    public final MaterialTextView text11;

    /**
     * Takes twenty-four arguments, root first and then the others in lookup order. bind is the
     * only caller and passes them positionally. Many parameters share a type, so a swap would
     * compile and silently attach views to the wrong fields; any change here must be mirrored in
     * that call.
     */
    private StatusItemsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageOne,
            @NonNull AppCompatImageView imageTwo,
            @NonNull AppCompatImageView imageThree,
            @NonNull AppCompatImageView imageFour,
            @NonNull ConstraintLayout rowOne,
            @NonNull ConstraintLayout rowTwo,
            @NonNull ConstraintLayout rowThree,
            @NonNull ConstraintLayout rowFour,
            @NonNull LinearLayoutCompat listLayout,
            @NonNull MaterialTextView text1,
            @NonNull MaterialTextView text2,
            @NonNull MaterialTextView text3,
            @NonNull MaterialTextView text4,
            @NonNull MaterialTextView text5,
            @NonNull MaterialTextView text6,
            @NonNull MaterialTextView text7,
            @NonNull MaterialTextView text8,
            @NonNull MaterialTextView text9,
            @NonNull MaterialTextView text10,
            @NonNull MaterialTextView text11,
            @NonNull MaterialTextView text12,
            @NonNull MaterialTextView text13,
            @NonNull MaterialTextView text14) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.listLayout = listLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusItemsBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. A failed lookup breaks out with it still set to that id.
        int id;
        // The block ends in a return, so the throw below runs only after a break from a failed
        // lookup.
        missingId:
        {
            // Images are resolved first. If both imageOne and text14 are absent, the message names
            // the resource for ke, not OA.
            id = R.id.ke;
            AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.le;
            AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.qe;
            AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.re;
            AppCompatImageView imageFour = ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            // findChildViewById returns a generic type. A view found under this id that is not a
            // ConstraintLayout throws a ClassCastException at this assignment rather than breaking
            // out.
            id = R.id.tk;
            ConstraintLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.vk;
            ConstraintLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.Ek;
            ConstraintLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = R.id.Gk;
            ConstraintLayout rowFour = ViewBindings.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            // If this lookup fails, all four images and rows have already been found, and the
            // message names Vk.
            id = R.id.Vk;
            LinearLayoutCompat listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            // The fourteen text views follow in a fixed order. Each is required, so a layout
            // lacking any one of them cannot be bound at all.
            id = R.id.fz;
            MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.pz;
            MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.rz;
            MaterialTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.sz;
            MaterialTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.tz;
            MaterialTextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.uz;
            MaterialTextView text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            id = R.id.vz;
            MaterialTextView text7 = ViewBindings.findChildViewById(rootView, id);
            if (text7 == null) {
                break missingId;
            }

            id = R.id.wz;
            MaterialTextView text8 = ViewBindings.findChildViewById(rootView, id);
            if (text8 == null) {
                break missingId;
            }

            id = R.id.xz;
            MaterialTextView text9 = ViewBindings.findChildViewById(rootView, id);
            if (text9 == null) {
                break missingId;
            }

            id = R.id.yz;
            MaterialTextView text10 = ViewBindings.findChildViewById(rootView, id);
            if (text10 == null) {
                break missingId;
            }

            id = R.id.zz;
            MaterialTextView text11 = ViewBindings.findChildViewById(rootView, id);
            if (text11 == null) {
                break missingId;
            }

            id = R.id.Az;
            MaterialTextView text12 = ViewBindings.findChildViewById(rootView, id);
            if (text12 == null) {
                break missingId;
            }

            id = R.id.Xz;
            MaterialTextView text13 = ViewBindings.findChildViewById(rootView, id);
            if (text13 == null) {
                break missingId;
            }

            // Last lookup. Reaching the constructor call means all twenty-three children were
            // found.
            id = R.id.OA;
            MaterialTextView text14 = ViewBindings.findChildViewById(rootView, id);
            if (text14 == null) {
                break missingId;
            }

            // Throws a ClassCastException if rootView is not a ConstraintLayout. That check runs
            // only after every lookup succeeds.
            return new StatusItemsBinding(
                    (ConstraintLayout) rootView,
                    imageOne,
                    imageTwo,
                    imageThree,
                    imageFour,
                    rowOne,
                    rowTwo,
                    rowThree,
                    rowFour,
                    listLayout,
                    text1,
                    text2,
                    text3,
                    text4,
                    text5,
                    text6,
                    text7,
                    text8,
                    text9,
                    text10,
                    text11,
                    text12,
                    text13,
                    text14);
        }
        // getResourceName turns the failed integer id into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
