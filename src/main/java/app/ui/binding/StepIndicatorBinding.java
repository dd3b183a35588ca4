/*
 * Binds a step layout rooted in a CoordinatorLayout to typed fields. bind looks the views up one
 * after another, each only after the previous one was found. It either returns a binding with
 * every field set or throws a NullPointerException naming the first missing id. There is no
 * inflate method, so the caller supplies an already inflated root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.nci.garritix.view.component.StepIndicator;

import resources.R;

public final class StepIndicatorBinding implements ViewBinding {
    /**
     * root and coordinator receive the same object, the rootView cast in bind; getRoot returns it
     * through root.
     */
    private final CoordinatorLayout root;
    public final AnimatedCompoundsButton actionButton;
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinator;
    public final AppCompatImageView image;
    public final StepIndicator stepIndicator;
    public final ConstraintLayout footer;
    /**
     * The five labels come from stepLabel1 to stepLabel5 in that order, so label1 is stepLabel1.
     */
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final MaterialTextView label3;
    public final MaterialTextView label4;
    public final MaterialTextView label5;

    private StepIndicatorBinding(CoordinatorLayout root, AnimatedCompoundsButton actionButton, ConstraintLayout contentLayout, CoordinatorLayout coordinator, AppCompatImageView image, StepIndicator stepIndicator, ConstraintLayout footer, MaterialTextView label1, MaterialTextView label2, MaterialTextView label3, MaterialTextView label4, MaterialTextView label5) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.image = image;
        this.stepIndicator = stepIndicator;
        this.footer = footer;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    /**
     * Lookup order is actionButton, stepContent, stepImage, stepIndicator, stepFooter, then the
     * labels; this order decides which id the exception names when several are absent. Example:
     * with stepImage and stepLabel3 both absent, the message names stepImage.
     */
    public static StepIndicatorBinding bind(View rootView) {
        int id = R.id.actionButton;
        AnimatedCompoundsButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {

            id = R.id.stepContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                // Cast after the first two lookups succeed, so a root that is not a
                // CoordinatorLayout throws ClassCastException only if actionButton and stepContent
                // exist; otherwise the missing-view NullPointerException comes first.
                CoordinatorLayout coordinator = (CoordinatorLayout)rootView;

                id = R.id.stepImage;
                AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {

                    id = R.id.stepIndicator;
                    // The generic lookup takes its type from the assignment, so a view of another
                    // class under this id throws ClassCastException here rather than reaching the
                    // missing-view path.
                    StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
                    if (stepIndicator != null) {

                        id = R.id.stepFooter;
                        ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {

                            id = R.id.stepLabel1;
                            MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id);
                            if (label1 != null) {

                                id = R.id.stepLabel2;
                                MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id);
                                if (label2 != null) {

                                    id = R.id.stepLabel3;
                                    MaterialTextView label3 = ViewBindings.findChildViewById(rootView, id);
                                    if (label3 != null) {

                                        id = R.id.stepLabel4;
                                        MaterialTextView label4 = ViewBindings.findChildViewById(rootView, id);
                                        if (label4 != null) {

                                            id = R.id.stepLabel5;
                                            MaterialTextView label5 = ViewBindings.findChildViewById(rootView, id);
                                            if (label5 != null) {
                                                // coordinator is passed twice, as root and as the
                                                // coordinator field.
                                                return new StepIndicatorBinding(coordinator, actionButton, contentLayout, coordinator, image, stepIndicator, footer, label1, label2, label3, label4, label5);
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

        // id still holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
