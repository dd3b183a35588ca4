/*
 * Wraps the views of the credentialsForm layout in one object with a typed field per child view.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * child by resource id in a fixed order and builds the instance through the private constructor
 * only when every lookup finds a view. The first id that finds no view ends the lookups and is
 * named in a NullPointerException, so a partly bound object is never returned. The root must be a
 * SecuredFrameLayout, because bind casts it to that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once there.
 */
public final class CredentialsFormBinding implements ViewBinding {
    private final SecuredFrameLayout root;

    public final ConstraintLayout formLayout;

    public final AppMaterialButton submitButton;

    public final ConstraintLayout actionLayout;

    public final TextInputEditText usernameInput;

    public final TextInputEditText passwordInput;

    public final TextInputLayout usernameLayout;

    public final TextInputLayout passwordLayout;

    public final Guideline startGuide;

    public final Guideline endGuide;

    /**
     * Refers to the same object as root: bind fills both from one cast of rootView, so changes
     * made through either reach the same view.
     */
    public final SecuredFrameLayout securedContainer;

    public final MaterialTextView headingText;

    public final MaterialTextView bodyText;

    public final MaterialTextView linkText;

    private CredentialsFormBinding(SecuredFrameLayout root, ConstraintLayout formLayout,
            AppMaterialButton submitButton, ConstraintLayout actionLayout,
            TextInputEditText usernameInput, TextInputEditText passwordInput,
            TextInputLayout usernameLayout, TextInputLayout passwordLayout, Guideline startGuide,
            Guideline endGuide, SecuredFrameLayout securedContainer, MaterialTextView headingText,
            MaterialTextView bodyText, MaterialTextView linkText) {
        this.root = root;
        this.formLayout = formLayout;
        this.submitButton = submitButton;
        this.actionLayout = actionLayout;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.usernameLayout = usernameLayout;
        this.passwordLayout = passwordLayout;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.securedContainer = securedContainer;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.linkText = linkText;
    }

    @Override
    @NonNull
    public SecuredFrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CredentialsFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CredentialsFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the inflater returns the layout's own root rather than
        // parent, which bind needs; parent is still passed so that root gets layout params for it,
        // and attaching is done by hand below.
        View root = inflater.inflate(R.layout.credentialsForm, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // with no check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CredentialsFormBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error message.
        int id;
        missingId: {
            // formLayout is looked up under R.id.container, so a missing form layout is
            // reported by that id's name, not by the field name.
            id = R.id.container;
            ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.submitButton;
            AppMaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.actionLayout;
            ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.usernameInput;
            TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
            if (usernameInput == null) {
                break missingId;
            }

            id = R.id.passwordInput;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.usernameLayout;
            TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
            if (usernameLayout == null) {
                break missingId;
            }

            id = R.id.passwordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.startGuide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.endGuide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            // Not a lookup, so this step never breaks out; a root that is not a SecuredFrameLayout
            // throws ClassCastException here, after the nine earlier lookups have passed.
            SecuredFrameLayout securedContainer = (SecuredFrameLayout) rootView;

            id = R.id.headingText;
            MaterialTextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.bodyText;
            MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.linkText;
            MaterialTextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found a view; rootView is cast again for root,
            // giving the same object as securedContainer.
            return new CredentialsFormBinding((SecuredFrameLayout) rootView, formLayout, submitButton,
                    actionLayout, usernameInput, passwordInput, usernameLayout, passwordLayout,
                    startGuide, endGuide, securedContainer, headingText, bodyText, linkText);
        }
        // Reached only by a break; getResourceName turns the int id into its package:type/entry
        // name, so the message names the view, e.g. ending in id/submitButton, rather than giving
        // a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
