/*
 * Binds a ConstraintLayout screen with many children, including an included header bound through
 * ActionButtonBinding, two RecyclerViews, several text views, a Lottie animation view and a
 * progress bar. bind looks up each required child in a fixed order and breaks out to a single
 * throw that names the first missing id. On success it constructs the binding and then chains
 * withGarageHeader, which checks and assigns a second group of eight header views on the same
 * root. Callers therefore get either an exception or a binding in which every field has been
 * assigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class MainScreenBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final AppCompatImageView background;

    @NonNull public final Guideline start;

    @NonNull public final Guideline end;

    /**
     * Nested binding for the included header. Its own views are resolved by
     * ActionButtonBinding.bind when this binding is built.
     */
    @NonNull public final ActionButtonBinding headerLayout;

    @NonNull public final ConstraintLayout contentLayout;

    @NonNull public final View thirdView;

    @NonNull public final View secondView;

    @NonNull public final FrameLayout frameLayout;

    @NonNull public final LottieAnimationView topView;

    /**
     * Bound from R.id.materialToolbar, so the field name differs from the id.
     */
    @NonNull public final MaterialToolbar view;

    @NonNull public final LinearLayout toolbarLayout;

    @NonNull public final View viewFirst;

    @NonNull public final AppCompatImageView iconImage;

    @NonNull public final ConstraintLayout iconLayout;

    @NonNull public final RecyclerView itemsRecyclerView;

    @NonNull public final RecyclerView itemsRecyclerView2;

    @NonNull public final ConstraintLayout messageTextLayout;

    @NonNull public final LinearLayout messageLayout;

    @NonNull public final View fourthView;

    /**
     * Same object as rootView, so getRoot and mainContainer return one ConstraintLayout.
     */
    @NonNull public final ConstraintLayout mainContainer;

    @NonNull public final MaterialTextView creditText;

    @NonNull public final MaterialTextView descriptionText;

    @NonNull public final MaterialTextView messageText4;

    @NonNull public final MaterialTextView priceText;

    @NonNull public final MaterialTextView textview;

    @NonNull public final View fifthView;

    @NonNull public final LinearLayout contentContainer;

    @NonNull public final AppCompatTextView messageText;

    @NonNull public final ProgressBar progressBar;

    /**
     * Within this class only bind calls this private constructor, passing mainContainer as both
     * the root and the mainContainer field. It assigns the fields without checks because bind has
     * already ensured that each argument is non-null.
     */
    private MainScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView background, @NonNull Guideline start, @NonNull Guideline end,
            @NonNull ActionButtonBinding headerLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull View thirdView, @NonNull View secondView, @NonNull FrameLayout frameLayout,
            @NonNull LottieAnimationView topView, @NonNull MaterialToolbar view,
            @NonNull LinearLayout toolbarLayout, @NonNull View viewFirst, @NonNull AppCompatImageView iconImage,
            @NonNull ConstraintLayout iconLayout, @NonNull RecyclerView itemsRecyclerView,
            @NonNull RecyclerView itemsRecyclerView2, @NonNull ConstraintLayout messageTextLayout,
            @NonNull LinearLayout messageLayout, @NonNull View fourthView,
            @NonNull ConstraintLayout mainContainer, @NonNull MaterialTextView creditText,
            @NonNull MaterialTextView descriptionText, @NonNull MaterialTextView messageText4,
            @NonNull MaterialTextView priceText, @NonNull MaterialTextView textview, @NonNull View fifthView,
            @NonNull LinearLayout contentContainer, @NonNull AppCompatTextView messageText,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.background = background;
        this.start = start;
        this.end = end;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.thirdView = thirdView;
        this.secondView = secondView;
        this.frameLayout = frameLayout;
        this.topView = topView;
        this.view = view;
        this.toolbarLayout = toolbarLayout;
        this.viewFirst = viewFirst;
        this.iconImage = iconImage;
        this.iconLayout = iconLayout;
        this.itemsRecyclerView = itemsRecyclerView;
        this.itemsRecyclerView2 = itemsRecyclerView2;
        this.messageTextLayout = messageTextLayout;
        this.messageLayout = messageLayout;
        this.fourthView = fourthView;
        this.mainContainer = mainContainer;
        this.creditText = creditText;
        this.descriptionText = descriptionText;
        this.messageText4 = messageText4;
        this.priceText = priceText;
        this.textview = textview;
        this.fifthView = fifthView;
        this.contentContainer = contentContainer;
        this.messageText = messageText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that, when a break leaves the labeled block, it
        // holds the id that failed.
        int id;
        missingId: {
            id = R.id.background;
            AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.start;
            Guideline start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.end;
            Guideline end = ViewBindings.findChildViewById(rootView, id);
            if (end == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            // Looked up as a plain View so that a missing include reports R.id.headerLayout.
            // ActionButtonBinding.bind then validates the header's own children and may throw for
            // an id inside it.
            View headerLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (headerLayoutView == null) {
                break missingId;
            }
            ActionButtonBinding headerLayout = ActionButtonBinding.bind(headerLayoutView);

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.thirdView;
            View thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            id = R.id.secondView;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.topView;
            LottieAnimationView topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.materialToolbar;
            MaterialToolbar view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.viewFirst;
            View viewFirst = ViewBindings.findChildViewById(rootView, id);
            if (viewFirst == null) {
                break missingId;
            }

            id = R.id.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.iconLayout;
            ConstraintLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            id = R.id.itemsRecyclerView;
            RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (itemsRecyclerView == null) {
                break missingId;
            }

            id = R.id.itemsRecyclerView2;
            RecyclerView itemsRecyclerView2 = ViewBindings.findChildViewById(rootView, id);
            if (itemsRecyclerView2 == null) {
                break missingId;
            }

            id = R.id.messageTextLayout;
            ConstraintLayout messageTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageTextLayout == null) {
                break missingId;
            }

            id = R.id.messageLayout;
            LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            id = R.id.fourthView;
            View fourthView = ViewBindings.findChildViewById(rootView, id);
            if (fourthView == null) {
                break missingId;
            }

            // The root is cast midway through the lookups. If every view up to fourthView exists
            // but the root is not a ConstraintLayout, the call fails here with ClassCastException
            // instead of reporting a missing id.
            ConstraintLayout mainContainer = (ConstraintLayout) rootView;
            id = R.id.creditText;
            MaterialTextView creditText = ViewBindings.findChildViewById(rootView, id);
            if (creditText == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.messageText4;
            MaterialTextView messageText4 = ViewBindings.findChildViewById(rootView, id);
            if (messageText4 == null) {
                break missingId;
            }

            id = R.id.priceText;
            MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // The local is named textview, but the id looked up is textview2.
            id = R.id.textview2;
            MaterialTextView textview = ViewBindings.findChildViewById(rootView, id);
            if (textview == null) {
                break missingId;
            }

            id = R.id.fifthView;
            View fifthView = ViewBindings.findChildViewById(rootView, id);
            if (fifthView == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // withGarageHeader runs on the new object before it is returned, so a caller never
            // sees the header fields unassigned. If a header view is missing, the binding already
            // built is discarded and the exception propagates out of bind.
            return new MainScreenBinding(mainContainer, background, start, end, headerLayout,
                    contentLayout, thirdView, secondView, frameLayout, topView, view, toolbarLayout,
                    viewFirst, iconImage, iconLayout, itemsRecyclerView, itemsRecyclerView2, messageTextLayout,
                    messageLayout, fourthView, mainContainer, creditText, descriptionText, messageText4,
                    priceText, textview, fifthView, contentContainer, messageText, progressBar)
                    .withGarageHeader(rootView);
        }
        // Reached only through a break. For example, if progressBar is absent, id is
        // R.id.progressBar and the message ends with that resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The garage header: the vehicle title with its drop-down arrow, the drop-down with the
    // vehicle lists and the add-vehicle row, and the error panel shown when the list fails.
    @NonNull public MaterialTextView titleText;
    /**
     * These fields are non-final, unlike the fields above, because withGarageHeader assigns them
     * after construction rather than the constructor.
     */
    @NonNull public MaterialTextView statusText;
    @NonNull public LinearLayout toolbarDropdownContent;
    @NonNull public RecyclerView firstList;
    @NonNull public RecyclerView toolbarDropdownNonCompatible;
    @NonNull public LinearLayout toolbarContainer;
    @NonNull public LinearLayout toolbarGarageError;
    /**
     * Nested binding built from the view with R.id.headerBinding.
     */
    @NonNull public GarageErrorBinding headerBinding;

    /**
     * Validates all eight header ids before assigning anything, then fills the header fields. It
     * returns this so the call can be chained onto the constructor.
     */
    private MainScreenBinding withGarageHeader(@NonNull View rootView) {
        // The order of this array matters only for error reporting: the first id whose view is
        // absent is the one named in the exception.
        int[] ids = {R.id.titleText, R.id.statusText, R.id.toolbarDropdownContent, R.id.firstList,
                R.id.toolbarDropdownNonCompatible, R.id.toolbarContainer, R.id.toolbarGarageError,
                R.id.headerBinding};
        for (int id : ids) {
            // This is the same check bind uses, so a header view counts as present only if
            // findChildViewById finds it among the root's descendants.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Reached only when every id passed the check above, so these lookups run on views already
        // known to exist.
        titleText = rootView.findViewById(R.id.titleText);
        statusText = rootView.findViewById(R.id.statusText);
        toolbarDropdownContent = rootView.findViewById(R.id.toolbarDropdownContent);
        firstList = rootView.findViewById(R.id.firstList);
        toolbarDropdownNonCompatible = rootView.findViewById(R.id.toolbarDropdownNonCompatible);
        toolbarContainer = rootView.findViewById(R.id.toolbarContainer);
        toolbarGarageError = rootView.findViewById(R.id.toolbarGarageError);
        // GarageErrorBinding.bind checks the children of this included view and can throw its own
        // missing-view exception.
        headerBinding = GarageErrorBinding.bind(rootView.findViewById(R.id.headerBinding));
        return this;
    }
}
