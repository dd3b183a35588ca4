package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;


import resources.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Typed handles to the views of the card grid layout. Every public field is non-null once bind
 * returns, because bind throws rather than build a partial binding.
 */
public final class CardGridBinding2 implements ViewBinding {
    private final FrameLayout root;
    public final ConstraintLayout layout;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView cardThree;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final AppCompatImageView imageThree;
    /**
     * Holds the same FrameLayout as root. bind passes the cast root view for both, so container
     * and getRoot() are one instance.
     */
    public final FrameLayout container;
    public final MaterialTextView textOne;
    public final MaterialTextView textTwo;
    public final MaterialTextView textThree;
    public final MaterialTextView textFour;
    public final MaterialTextView textFive;
    public final MaterialTextView textSix;
    public final MaterialTextView textSeven;
    public final MaterialTextView textEight;
    public final MaterialTextView textNine;

    private CardGridBinding2(
            FrameLayout frameLayout,
            ConstraintLayout constraintLayout,
            MaterialCardView materialCardView,
            MaterialCardView materialCardView2,
            MaterialCardView materialCardView3,
            AppCompatImageView appCompatImageView,
            AppCompatImageView appCompatImageView2,
            AppCompatImageView appCompatImageView3,
            FrameLayout frameLayout2,
            MaterialTextView materialTextView,
            MaterialTextView materialTextView2,
            MaterialTextView materialTextView3,
            MaterialTextView materialTextView4,
            MaterialTextView materialTextView5,
            MaterialTextView materialTextView6,
            MaterialTextView materialTextView7,
            MaterialTextView materialTextView8,
            MaterialTextView materialTextView9) {
        this.root = frameLayout;
        this.layout = constraintLayout;
        this.cardOne = materialCardView;
        this.cardTwo = materialCardView2;
        this.cardThree = materialCardView3;
        this.imageOne = appCompatImageView;
        this.imageTwo = appCompatImageView2;
        this.imageThree = appCompatImageView3;
        this.container = frameLayout2;
        this.textOne = materialTextView;
        this.textTwo = materialTextView2;
        this.textThree = materialTextView3;
        this.textFour = materialTextView4;
        this.textFive = materialTextView5;
        this.textSix = materialTextView6;
        this.textSeven = materialTextView7;
        this.textEight = materialTextView8;
        this.textNine = materialTextView9;
    }

    /**
     * Inflates with no parent and no attach, so the view has no parent until the caller adds it
     * somewhere.
     */
    public static CardGridBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Always inflates with attachToRoot false and adds the view itself when z is true, so bind
     * sees the same root either way. A null viewGroup with z true fails at addView.
     */
    public static CardGridBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.cardGrid, viewGroup, false);
        if (z) viewGroup.addView(inflate);
        return bind(inflate);
    }

    /**
     * Looks up every required child in a fixed order and throws on the first one missing. id is
     * reassigned before each lookup so the message at the end names the view that failed. For
     * example, if cardGridCardTwo is absent, cardGridCardThree and every later id are never looked
     * up.
     */
    public static CardGridBinding2 bind(View view) {
        String resourceName;
        // R.id.content is a shared id that ButtonPanelBinding and PagerBinding5 also look
        // up. Here it must resolve to a ConstraintLayout, or the cast throws ClassCastException
        // instead of the missing-view error.
        int id = R.id.content;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.cardGridCardOne;
            MaterialCardView materialCardView = ViewBindings.findChildViewById(view, id);
            if (materialCardView != null) {
                id = R.id.cardGridCardTwo;
                MaterialCardView materialCardView2 = ViewBindings.findChildViewById(view, id);
                if (materialCardView2 != null) {
                    id = R.id.cardGridCardThree;
                    MaterialCardView materialCardView3 = ViewBindings.findChildViewById(view, id);
                    if (materialCardView3 != null) {
                        id = R.id.cardGridImageOne;
                        AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, id);
                        if (appCompatImageView != null) {
                            id = R.id.cardGridImageTwo;
                            AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(view, id);
                            if (appCompatImageView2 != null) {
                                id = R.id.cardGridImageThree;
                                AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(view, id);
                                if (appCompatImageView3 != null) {
                                    // The root cast sits mid-chain. A root that is not a
                                    // FrameLayout fails here only after the three cards and three
                                    // images were found, and it fails with ClassCastException
                                    // rather than the missing-view message.
                                    FrameLayout frameLayout = (FrameLayout) view;
                                    id = R.id.cardGridTextOne;
                                    MaterialTextView materialTextView = ViewBindings.findChildViewById(view, id);
                                    if (materialTextView != null) {
                                        id = R.id.cardGridTextTwo;
                                        MaterialTextView materialTextView2 = ViewBindings.findChildViewById(view, id);
                                        if (materialTextView2 != null) {
                                            id = R.id.cardGridTextThree;
                                            MaterialTextView materialTextView3 = ViewBindings.findChildViewById(view, id);
                                            if (materialTextView3 != null) {
                                                id = R.id.cardGridTextFour;
                                                MaterialTextView materialTextView4 = ViewBindings.findChildViewById(view, id);
                                                if (materialTextView4 != null) {
                                                    id = R.id.cardGridTextFive;
                                                    MaterialTextView materialTextView5 = ViewBindings.findChildViewById(view, id);
                                                    if (materialTextView5 != null) {
                                                        id = R.id.cardGridTextSix;
                                                        MaterialTextView materialTextView6 = ViewBindings.findChildViewById(view, id);
                                                        if (materialTextView6 != null) {
                                                            id = R.id.cardGridTextSeven;
                                                            MaterialTextView materialTextView7 = ViewBindings.findChildViewById(view, id);
                                                            if (materialTextView7 != null) {
                                                                id = R.id.cardGridTextEight;
                                                                MaterialTextView materialTextView8 = ViewBindings.findChildViewById(view, id);
                                                                if (materialTextView8 != null) {
                                                                    id = R.id.cardGridTextNine;
                                                                    MaterialTextView materialTextView9 = ViewBindings.findChildViewById(view, id);
                                                                    if (materialTextView9 != null) {
                                                                        // frameLayout is passed twice, filling both the root
                                                                        // and container slots.
                                                                        return new CardGridBinding2(frameLayout, constraintLayout, materialCardView, materialCardView2, materialCardView3, appCompatImageView, appCompatImageView2, appCompatImageView3, frameLayout, materialTextView, materialTextView2, materialTextView3, materialTextView4, materialTextView5, materialTextView6, materialTextView7, materialTextView8, materialTextView9);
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
        // Reached only when a lookup returned null. id still holds that lookup's id, so the
        // resource name identifies which required view is absent.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
