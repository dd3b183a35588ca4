/*
 * Gives typed access to the views of a form whose root is a LinearLayout. Below the root are a
 * header, four rows, three icons, two Spinners, a footer, a title, three AnimatedCompoundsButton
 * toggles and nine labels. Only bind exists, so the caller inflates the layout elsewhere and hands
 * over its root. bind casts that root first, then runs 24 required lookups in a fixed order and
 * throws on the first id that yields no view. root and contentContainer are one LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class SpinnerFormBinding implements ViewBinding {
    /**
     * Same LinearLayout as contentContainer; getRoot returns it.
     */
    private final LinearLayout root;

    /** Android View */
    public final LinearLayout contentContainer;

    /** Android View */
    public final ConstraintLayout headerLayout;

    /** Android View */
    public final LinearLayout firstRow;

    /** Android View */
    public final LinearLayout secondRow;

    /** Android View */
    public final LinearLayout thirdRow;

    /** Android View */
    public final LinearLayout fourthRow;

    /** Android View */
    public final AppCompatImageView iconOne;

    /** Android View */
    public final AppCompatImageView iconTwo;

    /** Android View */
    public final AppCompatImageView iconThree;

    /** Android View */
    public final Spinner spinnerOne;

    /** Android View */
    public final Spinner spinnerTwo;

    /** Android View */
    public final ConstraintLayout footerLayout;

    /** Android View */
    public final MaterialTextView titleText;

    /** Android View */
    public final AnimatedCompoundsButton toggleOne;

    /** Android View */
    public final AnimatedCompoundsButton toggleTwo;

    /** Android View */
    public final AnimatedCompoundsButton toggleThree;

    /** Android View */
    public final MaterialTextView label1;

    /** Android View */
    public final MaterialTextView label2;

    /** Android View */
    public final MaterialTextView label3;

    /** Android View */
    public final MaterialTextView label4;

    /** Android View */
    public final MaterialTextView label5;

    /** Android View */
    public final MaterialTextView label6;

    /** Android View */
    public final MaterialTextView label7;

    /** Android View */
    public final MaterialTextView label8;

    /** Android View */
    public final MaterialTextView label9;

    /**
     * Takes 26 positional arguments that must line up with bind's call. Many share a type, so the
     * compiler cannot catch a swapped pair.
     */
    private SpinnerFormBinding(LinearLayout root, LinearLayout contentContainer,
            ConstraintLayout headerLayout, LinearLayout firstRow, LinearLayout secondRow,
            LinearLayout thirdRow, LinearLayout fourthRow, AppCompatImageView iconOne,
            AppCompatImageView iconTwo, AppCompatImageView iconThree, Spinner spinnerOne,
            Spinner spinnerTwo, ConstraintLayout footerLayout, MaterialTextView titleText,
            AnimatedCompoundsButton toggleOne, AnimatedCompoundsButton toggleTwo,
            AnimatedCompoundsButton toggleThree, MaterialTextView label1, MaterialTextView label2,
            MaterialTextView label3, MaterialTextView label4, MaterialTextView label5,
            MaterialTextView label6, MaterialTextView label7, MaterialTextView label8,
            MaterialTextView label9) {
        // Each final field keeps the reference passed in, so a binding never points at a different
        // view later.
        this.root = root;
        this.contentContainer = contentContainer;
        this.headerLayout = headerLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.spinnerOne = spinnerOne;
        this.spinnerTwo = spinnerTwo;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.toggleThree = toggleThree;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SpinnerFormBinding bind(View rootView) {
        // Cast before any lookup, so a root of another class throws ClassCastException before a
        // single child id is checked.
        LinearLayout contentContainer = (LinearLayout) rootView;

        // Written inside every lookup call, so after a break it still holds the id whose view came
        // back null. The first lookup sets it before any break, as definite assignment requires.
        int id;
        missingId: {
            // Order matters for error reporting: with both the header and a row missing, the
            // header's id is the one named.
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id = R.id.spinnerHeaderLayout);
            if (headerLayout == null) {
                break missingId;
            }

            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id = R.id.spinnerFirstRow);
            if (firstRow == null) {
                break missingId;
            }

            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id = R.id.spinnerSecondRow);
            if (secondRow == null) {
                break missingId;
            }

            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id = R.id.spinnerThirdRow);
            if (thirdRow == null) {
                break missingId;
            }

            LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id = R.id.spinnerFourthRow);
            if (fourthRow == null) {
                break missingId;
            }

            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id = R.id.spinnerIconOne);
            if (iconOne == null) {
                break missingId;
            }

            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id = R.id.spinnerIconTwo);
            if (iconTwo == null) {
                break missingId;
            }

            AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id = R.id.spinnerIconThree);
            if (iconThree == null) {
                break missingId;
            }

            // Spinner here is android.widget.Spinner, so the view with this id must be that class
            // or a subclass, or the assignment throws ClassCastException.
            Spinner spinnerOne = ViewBindings.findChildViewById(rootView, id = R.id.spinnerOne);
            if (spinnerOne == null) {
                break missingId;
            }

            Spinner spinnerTwo = ViewBindings.findChildViewById(rootView, id = R.id.spinnerTwo);
            if (spinnerTwo == null) {
                break missingId;
            }

            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id = R.id.spinnerFooterLayout);
            if (footerLayout == null) {
                break missingId;
            }

            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.spinnerTitleText);
            if (titleText == null) {
                break missingId;
            }

            // AnimatedCompoundsButton is an app view type. The three toggles are required like
            // every other child, and each needs a view of that class under its id.
            AnimatedCompoundsButton toggleOne = ViewBindings.findChildViewById(rootView, id = R.id.spinnerToggleOne);
            if (toggleOne == null) {
                break missingId;
            }

            AnimatedCompoundsButton toggleTwo = ViewBindings.findChildViewById(rootView, id = R.id.spinnerToggleTwo);
            if (toggleTwo == null) {
                break missingId;
            }

            AnimatedCompoundsButton toggleThree = ViewBindings.findChildViewById(rootView, id = R.id.spinnerToggleThree);
            if (toggleThree == null) {
                break missingId;
            }

            // Nine labels follow, checked from 1 to 9. Removing one from the layout makes every
            // bind call throw until the matching lookup and field go too.
            MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel1);
            if (label1 == null) {
                break missingId;
            }

            MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel2);
            if (label2 == null) {
                break missingId;
            }

            MaterialTextView label3 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel3);
            if (label3 == null) {
                break missingId;
            }

            MaterialTextView label4 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel4);
            if (label4 == null) {
                break missingId;
            }

            MaterialTextView label5 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel5);
            if (label5 == null) {
                break missingId;
            }

            MaterialTextView label6 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel6);
            if (label6 == null) {
                break missingId;
            }

            MaterialTextView label7 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel7);
            if (label7 == null) {
                break missingId;
            }

            MaterialTextView label8 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel8);
            if (label8 == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means all 24 were found.
            MaterialTextView label9 = ViewBindings.findChildViewById(rootView, id = R.id.spinnerLabel9);
            if (label9 == null) {
                break missingId;
            }

            // contentContainer fills both the root and contentContainer slots. titleText and the
            // nine labels are ten MaterialTextView arguments, so their order must match the
            // constructor exactly.
            return new SpinnerFormBinding(contentContainer, contentContainer, headerLayout, firstRow, secondRow, thirdRow, fourthRow, iconOne, iconTwo, iconThree, spinnerOne, spinnerTwo, footerLayout, titleText, toggleOne, toggleTwo, toggleThree, label1, label2, label3, label4, label5, label6, label7, label8, label9);
        }
        // Reached only via a break. For example, if spinnerLabel7 is missing, the message ends
        // with the name getResourceName gives for R.id.spinnerLabel7, in package:id/spinnerLabel7
        // form.
        String missingIdName = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown for any missing view, with a fixed prefix followed by
        // that name; no holder is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

}
