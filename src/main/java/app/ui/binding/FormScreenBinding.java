/*
 * Binds the form_screen layout, whose root is a SecuredFrameLayout, into typed fields. inflate and
 * inflateInto build the tree and delegate to bind. bind requires eleven child ids and the root
 * cast, and throws on the first failure. After construction, bind calls withScreenViews, which
 * fills eight further mutable fields without any checks. Those eight fields may stay null, while
 * the final fields never are. securedLayout and getRoot return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.nci.garritix.view.component.SecuredFrameLayout;

public final class FormScreenBinding implements ViewBinding {
  private final SecuredFrameLayout rootView;

  public final LinearLayout linearLayout;

  public final MaterialTextView titleText;

  public final FrameLayout frameLayout;

  public final TextInputEditText emailInput;

  public final TextInputEditText passwordInput;

  public final TextInputEditText confirmInput;

  public final TextInputLayout emailLayout;

  public final TextInputLayout passwordLayout;

  public final TextInputLayout confirmLayout;

  public final MaterialTextView footerText;

  public final SecuredFrameLayout securedLayout;

  public final NestedScrollView scrollView;

  /**
   * Called only from bind, after all eleven lookups have succeeded. The password-editor fields are
   * not set here; withScreenViews sets them afterwards.
   */
  private FormScreenBinding(SecuredFrameLayout rootView,
      LinearLayout linearLayout, MaterialTextView titleText, FrameLayout frameLayout,
      TextInputEditText emailInput, TextInputEditText passwordInput,
      TextInputEditText confirmInput, TextInputLayout emailLayout,
      TextInputLayout passwordLayout, TextInputLayout confirmLayout,
      MaterialTextView footerText, SecuredFrameLayout securedLayout,
      NestedScrollView scrollView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.titleText = titleText;
    this.frameLayout = frameLayout;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.confirmLayout = confirmLayout;
    this.footerText = footerText;
    this.securedLayout = securedLayout;
    this.scrollView = scrollView;
  }

  @Override
  public SecuredFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static FormScreenBinding inflate(LayoutInflater inflater) {
    return inflateInto(inflater, null, false);
  }

  public static FormScreenBinding inflateInto(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    int layout = R.layout.form_screen;
    // Inflation never attaches by itself, so root is the layout's own root. When attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the NullPointerException for a missing child, a root that is not a SecuredFrameLayout
   * throws ClassCastException at the cast below.
   */
  public static FormScreenBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    int id;
    // id is set before each search, so after a break it names the missing child for the message
    // built after the block.
    missingId: {
      id = R.id.form_linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.form_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.form_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.form_email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.form_password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.form_confirm_input;
      TextInputEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = R.id.form_email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.form_password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.form_confirm_layout;
      TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.form_footer_text;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root also serves as securedLayout. The cast comes before the scroll view lookup, so a
      // root of the wrong type fails before that child is checked.
      SecuredFrameLayout securedLayout = (SecuredFrameLayout) rootView;

      id = R.id.form_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // withScreenViews must run on the new object before it is returned, since the extra fields
      // are filled only there.
      return new FormScreenBinding((SecuredFrameLayout) rootView, linearLayout, titleText,
          frameLayout, emailInput, passwordInput, confirmInput, emailLayout, passwordLayout,
          confirmLayout, footerText, securedLayout, scrollView).withScreenViews();
    }
    // Reached only through a break; the resource name identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    // Views of the password editor.
    public TextInputLayout currentPasswordLayout;
    /**
     * These fields are not final and are assigned after construction. Each one is null when the
     * layout has no view with the matching id, so callers must check it before use.
     */
    public TextInputEditText currentPasswordEditText;
    public TextInputLayout newPasswordLayout;
    public TextInputEditText newPasswordEditText;
    public TextInputLayout confirmPasswordLayout;
    public TextInputEditText confirmPasswordEditText;
    public MaterialTextView descriptionTextView;
    public FrameLayout loaderView;

    /**
     * Runs each lookup without a null check, unlike bind, so a missing view leaves its field null
     * instead of throwing. It returns this so bind can chain it onto the constructor call.
     */
    private FormScreenBinding withScreenViews() {
        View rootView = getRoot();
        currentPasswordLayout = ViewBindings.findChildViewById(rootView, R.id.currentPasswordLayout);
        currentPasswordEditText = ViewBindings.findChildViewById(rootView, R.id.currentPasswordEditText);
        newPasswordLayout = ViewBindings.findChildViewById(rootView, R.id.newPasswordLayout);
        newPasswordEditText = ViewBindings.findChildViewById(rootView, R.id.newPasswordEditText);
        confirmPasswordLayout = ViewBindings.findChildViewById(rootView, R.id.confirmPasswordLayout);
        confirmPasswordEditText = ViewBindings.findChildViewById(rootView, R.id.confirmPasswordEditText);
        descriptionTextView = ViewBindings.findChildViewById(rootView, R.id.descriptionTextView);
        loaderView = ViewBindings.findChildViewById(rootView, R.id.loaderView);
        return this;
    }
}
