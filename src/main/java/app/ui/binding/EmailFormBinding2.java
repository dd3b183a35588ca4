/*
 * Binds the email entry form. inflate creates the view tree from the email_form layout, and bind
 * resolves each required child by id into final fields, throwing on the first one that is absent.
 * After construction, withScreenViews runs a second, unchecked pass that fills mutable public
 * fields from a different set of ids. Callers therefore get two groups of references: the final
 * ones, which are never null once bind returns, and the mutable ones, which hold whatever the
 * lookup returned, including null when an id is not in the tree. formFrame and root are the same
 * SecuredFrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.valmedex.service.nci.garritix.view.component.SecuredFrameLayout;
import org.valmedex.service.nci.garritix.view.edittext.EmailEditText;

import resources.R;

public final class EmailFormBinding2 implements ViewBinding {
  public final ConstraintLayout formContainer;

  public final AppCompatImageView emailIcon;

  public final AppCompatImageView clearIcon;

  public final ConstraintLayout inputContainer;

  /**
   * Not looked up by id: this is the root view itself cast to SecuredFrameLayout, so it is the
   * same object that getRoot() returns.
   */
  public final SecuredFrameLayout formFrame;

  public final EmailEditText emailField;

  public final EmailEditText confirmEmailField;

  public final TextInputLayout emailLayout;

  public final TextInputLayout confirmEmailLayout;

  private final SecuredFrameLayout root;

  private EmailFormBinding2(SecuredFrameLayout root, ConstraintLayout formContainer,
      AppCompatImageView emailIcon, AppCompatImageView clearIcon, ConstraintLayout inputContainer,
      SecuredFrameLayout formFrame, EmailEditText emailField, EmailEditText confirmEmailField,
      TextInputLayout emailLayout, TextInputLayout confirmEmailLayout) {
    this.root = root;
    this.formContainer = formContainer;
    this.emailIcon = emailIcon;
    this.clearIcon = clearIcon;
    this.inputContainer = inputContainer;
    this.formFrame = formFrame;
    this.emailField = emailField;
    this.confirmEmailField = confirmEmailField;
    this.emailLayout = emailLayout;
    this.confirmEmailLayout = confirmEmailLayout;
  }

  @Override
  public SecuredFrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static EmailFormBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmailFormBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the inflated root rather than the parent. A
    // non-null parent is still used to build the root's layout params, and attaching is done
    // separately on the next lines so that bind always receives the root.
    View root = inflater.inflate(R.layout.email_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks eight required ids in a fixed order, and the first one missing decides the error
   * message. For example, if only confirm_email_layout is absent, the other seven are found and
   * the exception names confirm_email_layout.
   */
  public static EmailFormBinding2 bind(View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.form_container;
      ConstraintLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }
      id = R.id.email_icon;
      AppCompatImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }
      id = R.id.clear_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }
      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }
      // The cast runs before the remaining lookups, so a root that is not a SecuredFrameLayout
      // throws ClassCastException even when a later id such as email_field is missing.
      SecuredFrameLayout formFrame = (SecuredFrameLayout) rootView;
      id = R.id.email_field;
      EmailEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }
      id = R.id.confirm_email_field;
      EmailEditText confirmEmailField = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailField == null) {
        break missingId;
      }
      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      id = R.id.confirm_email_layout;
      TextInputLayout confirmEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailLayout == null) {
        break missingId;
      }
      // withScreenViews has to run after the constructor because it reads getRoot(). It returns
      // the same instance, so the chained result can be returned directly.
      return new EmailFormBinding2((SecuredFrameLayout) rootView, formContainer, emailIcon, clearIcon, inputContainer, formFrame, emailField, confirmEmailField, emailLayout, confirmEmailLayout).withScreenViews();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    // Views of the email editor.
    public ConstraintLayout emailFormBackground;
    public ConstraintLayout emailFormLayout;
    public TextInputLayout emailInputLayout;
    public EmailEditText emailEditText;
    public TextInputLayout emailConfirmationInputLayout;
    public EmailEditText emailConfirmationEditText;
    public AppCompatImageView clearEmailButton;
    public AppCompatImageView clearEmailConfirmationButton;

    /**
     * Fills the mutable screen-view fields without null checks, so an id that is not found leaves
     * its field null instead of throwing as the lookups in bind do. Calling it again repeats all
     * eight lookups and overwrites the fields.
     */
    private EmailFormBinding2 withScreenViews() {
        View rootView = getRoot();
        emailFormBackground = ViewBindings.findChildViewById(rootView, R.id.emailFormBackground);
        emailFormLayout = ViewBindings.findChildViewById(rootView, R.id.emailFormLayout);
        emailInputLayout = ViewBindings.findChildViewById(rootView, R.id.emailInputLayout);
        emailEditText = ViewBindings.findChildViewById(rootView, R.id.emailEditText);
        emailConfirmationInputLayout = ViewBindings.findChildViewById(rootView, R.id.emailConfirmationInputLayout);
        emailConfirmationEditText = ViewBindings.findChildViewById(rootView, R.id.emailConfirmationEditText);
        clearEmailButton = ViewBindings.findChildViewById(rootView, R.id.clearEmailButton);
        clearEmailConfirmationButton = ViewBindings.findChildViewById(rootView, R.id.clearEmailConfirmationButton);
        return this;
    }
}
