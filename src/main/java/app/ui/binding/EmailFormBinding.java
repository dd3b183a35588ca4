/*
 * Gives typed access to the views of the emailForm layout: two EmailEditText fields, each with a
 * TextInputLayout and an AppCompatImageView, plus a title, two guidelines, three ConstraintLayout
 * containers and a submit button. inflate builds the hierarchy and hands its root to bind. bind
 * resolves thirteen ids one after another, casts the root to SecuredFrameLayout partway through,
 * and passes all views to the private constructor. A missing view stops the chain with a
 * NullPointerException naming its id, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.nci.garritix.view.component.SecuredFrameLayout;
import org.valmedex.service.nci.garritix.view.edittext.EmailEditText;

public final class EmailFormBinding implements ViewBinding {
    /**
     * The root view itself, the same object getRoot returns, kept as a public field alongside the
     * private root.
     */
    public final SecuredFrameLayout securedFrame;
    public final AppMaterialButton submitButton;
    /**
     * Found under R.id.content, whose view must be a ConstraintLayout in this layout.
     */
    public final ConstraintLayout formLayout;
    public final ConstraintLayout section;
    public final ConstraintLayout footer;
    public final Guideline endGuideline;
    public final Guideline startGuideline;
    /**
     * emailEdit and confirmEmailEdit share the type EmailEditText, so the typed lookups cannot
     * tell them apart; each field is whichever view carries its id, R.id.emailEdit or
     * R.id.confirmEmailEdit.
     */
    public final EmailEditText emailEdit;
    public final MaterialTextView titleText;
    public final EmailEditText confirmEmailEdit;
    public final AppCompatImageView emailIcon;
    public final AppCompatImageView confirmIcon;
    public final TextInputLayout emailLayout;
    public final TextInputLayout confirmLayout;
    /**
     * Private copy of the root, returned by getRoot with the narrower SecuredFrameLayout type.
     */
    private final SecuredFrameLayout root;

    /**
     * Several parameters share a type in pairs (two Guidelines, two EmailEditTexts, two image
     * views, two TextInputLayouts, and root with securedFrame), so swapped arguments compile and
     * bind views to the wrong fields; bind is the only caller and must keep this order.
     */
    private EmailFormBinding(
            final SecuredFrameLayout root,
            final ConstraintLayout formLayout,
            final ConstraintLayout section,
            final ConstraintLayout footer,
            final MaterialTextView titleText,
            final Guideline startGuideline,
            final Guideline endGuideline,
            final SecuredFrameLayout securedFrame,
            final AppMaterialButton submitButton,
            final EmailEditText emailEdit,
            final EmailEditText confirmEmailEdit,
            final AppCompatImageView emailIcon,
            final AppCompatImageView confirmIcon,
            final TextInputLayout emailLayout,
            final TextInputLayout confirmLayout
    ) {
        this.root = root;
        this.formLayout = formLayout;
        this.section = section;
        this.footer = footer;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.securedFrame = securedFrame;
        this.submitButton = submitButton;
        this.emailEdit = emailEdit;
        this.confirmEmailEdit = confirmEmailEdit;
        this.emailIcon = emailIcon;
        this.confirmIcon = confirmIcon;
        this.emailLayout = emailLayout;
        this.confirmLayout = confirmLayout;
    }

    @Override
    public SecuredFrameLayout getRoot() {
        return root;
    }

    /**
     * The checks run in this order: form container, section, footer, title, start and end
     * guidelines, then the root cast, submit button, both edit texts, both icons and both input
     * layouts. Each check runs only after every earlier one passed. Example: with R.id.emailIcon
     * missing, the nine lookups before it succeed, the root has been cast, the exception names
     * R.id.emailIcon, and the two input layouts are never looked up.
     */
    public static EmailFormBinding bind(final View rootView) {
        // The form container uses R.id.content, an id other bindings use for other view
        // types. Here it must be a ConstraintLayout, or the assignment throws ClassCastException.
        final int formLayoutId = R.id.content;
        final View formLayoutView = rootView;
        final ConstraintLayout formLayout = ViewBindings.findChildViewById(formLayoutView, formLayoutId);
        if (formLayout != null) {
            final int sectionId = R.id.emailSection;
            final View sectionView = rootView;
            final ConstraintLayout section = ViewBindings.findChildViewById(sectionView, sectionId);
            if (section != null) {
                final int footerId = R.id.emailFooter;
                final View footerView = rootView;
                final ConstraintLayout footer = ViewBindings.findChildViewById(footerView, footerId);
                if (footer != null) {
                    final int titleTextId = R.id.emailTitle;
                    final View titleTextView = rootView;
                    final MaterialTextView titleText = ViewBindings.findChildViewById(titleTextView, titleTextId);
                    if (titleText != null) {
                        final int startGuidelineId = R.id.emailGuidelineStart;
                        final View startGuidelineView = rootView;
                        final Guideline startGuideline = ViewBindings.findChildViewById(startGuidelineView, startGuidelineId);
                        if (startGuideline != null) {
                            final int endGuidelineId = R.id.emailGuidelineEnd;
                            final View endGuidelineView = rootView;
                            final Guideline endGuideline = ViewBindings.findChildViewById(endGuidelineView, endGuidelineId);
                            if (endGuideline != null) {
                                // The root cast comes after six successful lookups, so a layout
                                // that lacks an earlier view reports that view first; a root that
                                // is not a SecuredFrameLayout throws ClassCastException here
                                // rather than NullPointerException.
                                final SecuredFrameLayout securedFrame = (SecuredFrameLayout) rootView;
                                final int submitButtonId = R.id.emailSubmitButton;
                                final View submitButtonView = rootView;
                                final AppMaterialButton submitButton = ViewBindings.findChildViewById(submitButtonView, submitButtonId);
                                if (submitButton != null) {
                                    final int emailEditId = R.id.emailEdit;
                                    final View emailEditView = rootView;
                                    final EmailEditText emailEdit = ViewBindings.findChildViewById(emailEditView, emailEditId);
                                    if (emailEdit != null) {
                                        final int confirmEmailEditId = R.id.confirmEmailEdit;
                                        final View confirmEmailEditView = rootView;
                                        final EmailEditText confirmEmailEdit = ViewBindings.findChildViewById(confirmEmailEditView, confirmEmailEditId);
                                        if (confirmEmailEdit != null) {
                                            final int emailIconId = R.id.emailIcon;
                                            final View emailIconView = rootView;
                                            final AppCompatImageView emailIcon = ViewBindings.findChildViewById(emailIconView, emailIconId);
                                            if (emailIcon != null) {
                                                final int confirmIconId = R.id.confirmEmailIcon;
                                                final View confirmIconView = rootView;
                                                final AppCompatImageView confirmIcon = ViewBindings.findChildViewById(confirmIconView, confirmIconId);
                                                if (confirmIcon != null) {
                                                    final int emailLayoutId = R.id.emailInputLayout;
                                                    final View emailLayoutView = rootView;
                                                    final TextInputLayout emailLayout = ViewBindings.findChildViewById(emailLayoutView, emailLayoutId);
                                                    if (emailLayout != null) {
                                                        final int confirmLayoutId = R.id.confirmEmailInputLayout;
                                                        final View confirmLayoutView = rootView;
                                                        final TextInputLayout confirmLayout = ViewBindings.findChildViewById(confirmLayoutView, confirmLayoutId);
                                                        if (confirmLayout != null) {
                                                            // securedFrame fills both the root and the
                                                            // securedFrame parameters; the other arguments
                                                            // appear in lookup order, which matches the
                                                            // constructor's parameter order.
                                                            return new EmailFormBinding(
                                                                    securedFrame,
                                                                    formLayout,
                                                                    section,
                                                                    footer,
                                                                    titleText,
                                                                    startGuideline,
                                                                    endGuideline,
                                                                    securedFrame,
                                                                    submitButton,
                                                                    emailEdit,
                                                                    confirmEmailEdit,
                                                                    emailIcon,
                                                                    confirmIcon,
                                                                    emailLayout,
                                                                    confirmLayout
                                                            );
                                                        }
                                                        // The throws mirror the lookups in reverse, one per
                                                        // nested if; getResourceName makes logs show the
                                                        // id's resource name rather than its integer.
                                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                                                .getResourceName(confirmLayoutId));
                                                    }
                                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                                            .getResourceName(emailLayoutId));
                                                }
                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                                        .getResourceName(confirmIconId));
                                            }
                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                                    .getResourceName(emailIconId));
                                        }
                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                                .getResourceName(confirmEmailEditId));
                                    }
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                            .getResourceName(emailEditId));
                                }
                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                        .getResourceName(submitButtonId));
                            }
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                    .getResourceName(endGuidelineId));
                        }
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                                .getResourceName(startGuidelineId));
                    }
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(titleTextId));
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(footerId));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                    .getResourceName(sectionId));
        }
        // Reached when R.id.content has no view under rootView, the first check; no later lookup
        // has run and the root has not been cast.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(formLayoutId));
    }

    /**
     * Inflates with no parent and does not attach; the result's root has no parent until the
     * caller adds it.
     */
    public static EmailFormBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static EmailFormBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflating with false keeps root equal to the inflated layout root, which bind casts;
        // passing true would make LayoutInflater return parent. A non-null parent still provides
        // the root's layout parameters.
        final View root = inflater.inflate(R.layout.emailForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
