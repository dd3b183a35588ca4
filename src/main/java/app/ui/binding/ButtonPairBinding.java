/*
 * Wraps a LinearLayout whose children include two MaterialButtons with the confirmButton and
 * cancelButton ids. bind looks each one up once and keeps the results in final fields, so callers
 * reach them without searching again. The root is exposed twice, through getRoot and through
 * buttonRow.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.R;

public final class ButtonPairBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final MaterialButton confirmButton;

  public final MaterialButton cancelButton;

  /**
   * Same object as rootLayout, since bind casts the root for both.
   */
  public final LinearLayout buttonRow;

  private ButtonPairBinding(LinearLayout rootLayout, MaterialButton confirmButton,
      MaterialButton cancelButton, LinearLayout buttonRow) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.buttonRow = buttonRow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Throws NullPointerException naming the first missing id, checking confirm first and then
   * cancel. A root that is not a LinearLayout fails with ClassCastException, but only after both
   * lookups succeed.
   */
  public static ButtonPairBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      LinearLayout buttonRow = (LinearLayout) rootView;

      return new ButtonPairBinding((LinearLayout) rootView, confirmButton, cancelButton, buttonRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
