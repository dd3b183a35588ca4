/*
 * Binds a large ConstraintLayout screen in which 33 children of varied types are looked up by ID
 * and held in public final fields alongside the root. Two of these are widgets from the app's own
 * view package. Only bind builds an instance, and there is no inflate counterpart, so the caller
 * must supply a root that is already inflated. bind walks the IDs in one fixed order, so the error
 * message always names the earliest missing view in that order. The private constructor receives
 * every view in the order it declares.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class SortBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * Refers to the same object as root, because bind passes the cast rootView for both; unlike
     * the other fields it is not found by ID.
     */
    public final ConstraintLayout container;

    /**
     * Typed as the app's own AnimatedCompoundsButton; the view under sortAnimatedButton must be of
     * that class or the assignment in bind fails with ClassCastException.
     */
    public final AnimatedCompoundsButton animatedButton;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final ConstraintLayout firstPanel;

    public final ConstraintLayout secondPanel;

    public final ConstraintLayout thirdPanel;

    public final ConstraintLayout fourthPanel;

    public final ConstraintLayout fifthPanel;

    /**
     * Typed as AppMaterialButton rather than MaterialButton like primaryButton and
     * secondaryButton, so the view found under sortActionButton must be of that class.
     */
    public final AppMaterialButton actionButton;

    public final ConstraintLayout sixthPanel;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconTwo;

    public final AppCompatImageView iconThree;

    /**
     * The only LinearLayout in the binding, found by sortFooter; its lookup sits between iconThree
     * and menuButton in bind.
     */
    public final LinearLayout footer;

    public final AppCompatImageButton menuButton;

    public final AppCompatImageView iconFour;

    public final AppCompatImageView iconFive;

    public final AppCompatImageView iconSix;

    public final AppCompatImageView iconSeven;

    /**
     * The twelve labels are found in numeric order, label1 through label12, each mapped to the
     * matching sortLabel ID.
     */
    public final MaterialTextView label1;

    public final MaterialTextView label2;

    public final MaterialTextView label3;

    public final MaterialTextView label4;

    public final MaterialTextView label5;

    public final MaterialTextView label6;

    public final MaterialTextView label7;

    public final MaterialTextView label8;

    public final MaterialTextView label9;

    public final MaterialTextView label10;

    public final MaterialTextView label11;

    public final MaterialTextView label12;

    /**
     * Private and reached only from bind, which has already checked every view argument for null;
     * it only stores references and does no checks of its own.
     */
    private SortBinding(ConstraintLayout rootView, ConstraintLayout container,
            AnimatedCompoundsButton animatedButton, MaterialButton primaryButton,
            MaterialButton secondaryButton, ConstraintLayout firstPanel,
            ConstraintLayout secondPanel, ConstraintLayout thirdPanel,
            ConstraintLayout fourthPanel, ConstraintLayout fifthPanel,
            AppMaterialButton actionButton, ConstraintLayout sixthPanel,
            MaterialTextView titleText, MaterialTextView subtitleText,
            AppCompatImageView iconOne, AppCompatImageView iconTwo,
            AppCompatImageView iconThree, LinearLayout footer,
            AppCompatImageButton menuButton, AppCompatImageView iconFour,
            AppCompatImageView iconFive, AppCompatImageView iconSix,
            AppCompatImageView iconSeven, MaterialTextView label1, MaterialTextView label2,
            MaterialTextView label3, MaterialTextView label4, MaterialTextView label5,
            MaterialTextView label6, MaterialTextView label7, MaterialTextView label8,
            MaterialTextView label9, MaterialTextView label10, MaterialTextView label11,
            MaterialTextView label12) {
        this.root = rootView;
        this.container = container;
        this.animatedButton = animatedButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
        this.fifthPanel = fifthPanel;
        this.actionButton = actionButton;
        this.sixthPanel = sixthPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.footer = footer;
        this.menuButton = menuButton;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
    }

    @NonNull
    public static SortBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException rather than a missing-ID message.
        ConstraintLayout root = (ConstraintLayout) rootView;

        // Reassigned before every lookup, so when a break leaves the block it holds exactly the ID
        // that failed.
        int id;
        // A break from any of the 33 checks skips the constructor call and lands on the throw
        // after the block, so no binding is returned from a partial match.
        idMissing: {
            id = R.id.sortAnimatedButton;
            // findChildViewById is generic, so its result is cast to the declared type here; a
            // view of another class under this ID throws ClassCastException instead of producing
            // null.
            AnimatedCompoundsButton animatedButton = ViewBindings.findChildViewById(rootView, id);
            if (animatedButton == null) {
                break idMissing;
            }

            id = R.id.sortPrimaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break idMissing;
            }

            id = R.id.sortSecondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break idMissing;
            }

            // The six panels are not checked one after another: sixthPanel comes after
            // actionButton, so a missing sixth panel is only reported once the action button has
            // been found.
            id = R.id.sortFirstPanel;
            ConstraintLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
            if (firstPanel == null) {
                break idMissing;
            }

            id = R.id.sortSecondPanel;
            ConstraintLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
            if (secondPanel == null) {
                break idMissing;
            }

            id = R.id.sortThirdPanel;
            ConstraintLayout thirdPanel = ViewBindings.findChildViewById(rootView, id);
            if (thirdPanel == null) {
                break idMissing;
            }

            id = R.id.sortFourthPanel;
            ConstraintLayout fourthPanel = ViewBindings.findChildViewById(rootView, id);
            if (fourthPanel == null) {
                break idMissing;
            }

            id = R.id.sortFifthPanel;
            ConstraintLayout fifthPanel = ViewBindings.findChildViewById(rootView, id);
            if (fifthPanel == null) {
                break idMissing;
            }

            // Must resolve to an AppMaterialButton; a view of any other class under this ID fails
            // the cast.
            id = R.id.sortActionButton;
            AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break idMissing;
            }

            id = R.id.sortSixthPanel;
            ConstraintLayout sixthPanel = ViewBindings.findChildViewById(rootView, id);
            if (sixthPanel == null) {
                break idMissing;
            }

            id = R.id.sortTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break idMissing;
            }

            id = R.id.sortSubtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break idMissing;
            }

            // Icons one to three are checked here, and four to seven only after the footer and
            // menu button, so a missing footer is reported even if later icons are also absent.
            id = R.id.sortIconOne;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break idMissing;
            }

            id = R.id.sortIconTwo;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break idMissing;
            }

            id = R.id.sortIconThree;
            AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break idMissing;
            }

            id = R.id.sortFooter;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break idMissing;
            }

            // An AppCompatImageButton, unlike the image views around it; the type in the layout
            // must match or the cast fails.
            id = R.id.sortMenuButton;
            AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break idMissing;
            }

            id = R.id.sortIconFour;
            AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break idMissing;
            }

            id = R.id.sortIconFive;
            AppCompatImageView iconFive = ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break idMissing;
            }

            id = R.id.sortIconSix;
            AppCompatImageView iconSix = ViewBindings.findChildViewById(rootView, id);
            if (iconSix == null) {
                break idMissing;
            }

            id = R.id.sortIconSeven;
            AppCompatImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
            if (iconSeven == null) {
                break idMissing;
            }

            // Each label check follows the same pattern. Adding a label means a new field,
            // constructor parameter, assignment, lookup block and argument, all in matching
            // positions.
            id = R.id.sortLabel1;
            MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break idMissing;
            }

            id = R.id.sortLabel2;
            MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break idMissing;
            }

            id = R.id.sortLabel3;
            MaterialTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break idMissing;
            }

            id = R.id.sortLabel4;
            MaterialTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break idMissing;
            }

            id = R.id.sortLabel5;
            MaterialTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break idMissing;
            }

            id = R.id.sortLabel6;
            MaterialTextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break idMissing;
            }

            id = R.id.sortLabel7;
            MaterialTextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break idMissing;
            }

            id = R.id.sortLabel8;
            MaterialTextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break idMissing;
            }

            id = R.id.sortLabel9;
            MaterialTextView label9 = ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                break idMissing;
            }

            id = R.id.sortLabel10;
            MaterialTextView label10 = ViewBindings.findChildViewById(rootView, id);
            if (label10 == null) {
                break idMissing;
            }

            id = R.id.sortLabel11;
            MaterialTextView label11 = ViewBindings.findChildViewById(rootView, id);
            if (label11 == null) {
                break idMissing;
            }

            // Last lookup; once it passes, all 33 views are known to be non-null.
            id = R.id.sortLabel12;
            MaterialTextView label12 = ViewBindings.findChildViewById(rootView, id);
            if (label12 == null) {
                break idMissing;
            }

            // Many parameters share a type, such as the twelve MaterialTextView labels plus
            // titleText and subtitleText. Arguments in the wrong position would still compile and
            // bind views to the wrong fields, so this list must follow the constructor's parameter
            // order.
            return new SortBinding((ConstraintLayout) rootView, root, animatedButton, primaryButton,
                    secondaryButton, firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel,
                    actionButton, sixthPanel, titleText, subtitleText, iconOne, iconTwo, iconThree,
                    footer, menuButton, iconFour, iconFive, iconSix, iconSeven, label1, label2, label3,
                    label4, label5, label6, label7, label8, label9, label10, label11, label12);
        }
        // For example, if every view through sortIconThree is found but sortFooter is not, id
        // holds R.id.sortFooter and getResourceName yields its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored by the constructor, which is the same instance as container.
        return root;
    }
}
