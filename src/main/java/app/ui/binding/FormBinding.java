/*
 * Binds a form layout whose root is a SecuredFrameLayout, and exposes that root a second time as
 * frame. It also holds two ConstraintLayout containers, a submit button, email and password inputs
 * with their TextInputLayout wrappers, an error text view and two guidelines. inflate creates the
 * views and passes the root to bind. bind checks ten ids in order and records each before its
 * lookup, so the exception names the first view that is absent. The root is cast only after all
 * ten lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.nci.garritix.view.component.SecuredFrameLayout;

import resources.R;

public final class FormBinding implements ViewBinding {
    /**
     * Same object as frame; both come from the rootView passed to bind.
     */
    private final SecuredFrameLayout root;

    /**
     * Found under R.id.containerLayout, the id DetailsBinding uses for its contentLayout.
     */
    public final ConstraintLayout formLayout;

    public final AppMaterialButton submitButton;

    /**
     * Found under R.id.formContentLayout; a different view from formLayout above.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Both inputs are checked before their TextInputLayout wrappers, so when an input and its
     * wrapper are both missing, the exception names the input.
     */
    public final TextInputEditText emailInput;

    public final TextInputEditText passwordInput;

    public final TextInputLayout emailLayout;

    public final TextInputLayout passwordLayout;

    public final MaterialTextView errorText;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    /**
     * Not looked up: bind passes rootView for both this field and root.
     */
    public final SecuredFrameLayout frame;

    private FormBinding(
            SecuredFrameLayout root,
            ConstraintLayout formLayout,
            AppMaterialButton submitButton,
            ConstraintLayout contentLayout,
            TextInputEditText emailInput,
            TextInputEditText passwordInput,
            TextInputLayout emailLayout,
            TextInputLayout passwordLayout,
            MaterialTextView errorText,
            Guideline startGuideline,
            Guideline endGuideline,
            SecuredFrameLayout frame
    ) {
        this.root = root;
        this.formLayout = formLayout;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.errorText = errorText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.frame = frame;
    }

    @Override
    public SecuredFrameLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes get no LayoutParams from a parent and
     * the view is left unattached.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind receives the form's own root rather than parent,
     * then adds it by hand when asked. attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches only below rootView, never rootView itself, so none of these ids
     * is matched on the SecuredFrameLayout root.
     */
    public static FormBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.containerLayout;
            ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout != null) {
                id = R.id.submitButton;
                AppMaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
                if (submitButton != null) {
                    id = R.id.formContentLayout;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = R.id.emailInput;
                        TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
                        if (emailInput != null) {
                            id = R.id.passwordInput;
                            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                            if (passwordInput != null) {
                                id = R.id.emailLayout;
                                TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
                                if (emailLayout != null) {
                                    id = R.id.passwordLayout;
                                    TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (passwordLayout != null) {
                                        id = R.id.errorText;
                                        MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
                                        if (errorText != null) {
                                            id = R.id.guidelineStart;
                                            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
                                            if (startGuideline != null) {
                                                id = R.id.guidelineEnd;
                                                Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                                                if (endGuideline != null) {
                                                    // A root that is not a SecuredFrameLayout throws
                                                    // ClassCastException here, after every child lookup
                                                    // has passed.
                                                    return new FormBinding(
                                                            (SecuredFrameLayout) rootView,
                                                            formLayout,
                                                            submitButton,
                                                            contentLayout,
                                                            emailInput,
                                                            passwordInput,
                                                            emailLayout,
                                                            passwordLayout,
                                                            errorText,
                                                            startGuideline,
                                                            endGuideline,
                                                            (SecuredFrameLayout) rootView
                                                    );
                                                }
                                                // Each break runs only when the view tested just
                                                // above it was null, leaving id on that view; for
                                                // example, a missing endGuideline reaches this break
                                                // with id equal to R.id.guidelineEnd.
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Covers a missing containerLayout, the first id tried.
            break missingId;
        }
        // Turns the failed id into its package:type/entry name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat ( missingId ));
    }
}
