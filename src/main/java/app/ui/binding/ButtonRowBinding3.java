/*
 * Binds a button-row layout whose ConstraintLayout root holds a retry button, a code view and five
 * text views. inflate builds the views from R.layout.button_row and hands the root to bind. bind
 * looks up each child by id in a fixed order. It either returns a binding that holds all of them
 * or throws NullPointerException naming the first id it could not find. The root is exposed twice,
 * through getRoot and through bottomLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ButtonRowBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView, set from the same cast in bind.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatTextView codeView;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialTextView statusSubText;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView footerText;

  private ButtonRowBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull AppCompatTextView codeView,
      @NonNull MaterialTextView detailText, @NonNull MaterialButton retryButton,
      @NonNull MaterialTextView statusSubText, @NonNull MaterialTextView statusText,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.codeView = codeView;
    this.detailText = detailText;
    this.retryButton = retryButton;
    this.statusSubText = statusSubText;
    this.statusText = statusText;
    this.titleText = titleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the inflater build the root's layout
    // params from parent without adding it. The add then happens below only when asked. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding3 bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException even when every child exists.
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

      // Each step overwrites id before its lookup, so after a failure id holds the first missing
      // view. For example, if both title_text and code_view are absent, the loop stops at
      // title_text and the message names it.
      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.status_text;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.code_view;
      // codeView is the only child typed as AppCompatTextView; the others here are Material types.
      AppCompatTextView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.status_sub_text;
      MaterialTextView statusSubText = ViewBindings.findChildViewById(rootView, id);
      if (statusSubText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footerText;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
          break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above.
      return new ButtonRowBinding3((ConstraintLayout) rootView, bottomLayout, codeView, detailText,
          retryButton, statusSubText, statusText, titleText, footerText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
