/*
 * Binds the PIN entry form, a linear layout holding a code input field, two icons, a toggle,
 * several text views, a footer frame and an included section bound through ProgressPanelBinding.
 * bind resolves fourteen required children in a fixed order and constructs the binding. It then
 * calls withCodeScreenViews, which checks and fills six more views: an avatar, an info label, a
 * lock layout with its text, and two buttons. A missing view at either stage ends binding with a
 * NullPointerException naming its resource ID. There is no inflate method, so the root view must
 * be obtained elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.nci.garritix.view.edittext.PinEntryEditText;

import resources.R;

public final class PinEntryFormBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout actionRow;

  @NonNull
  public final ConstraintLayout toggleRow;

  @NonNull
  public final PinEntryEditText codeInput;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final MaterialTextView headline;

  @NonNull
  public final MaterialTextView helperText;

  @NonNull
  public final MaterialTextView note;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final SwitchMaterial toggle;

  /**
   * Binding of the included section found under R.id.pinEntrySection. Its own bind may throw for
   * children missing inside it.
   */
  @NonNull
  public final ProgressPanelBinding keypad;

  private PinEntryFormBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout actionRow,
      @NonNull ConstraintLayout toggleRow, @NonNull PinEntryEditText codeInput,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull MaterialTextView description, @NonNull FrameLayout footer,
      @NonNull MaterialTextView headline, @NonNull MaterialTextView helperText,
      @NonNull MaterialTextView note, @NonNull MaterialTextView statusText,
      @NonNull SwitchMaterial toggle, @NonNull ProgressPanelBinding keypad) {
    this.rootView = rootView;
    this.container = container;
    this.actionRow = actionRow;
    this.toggleRow = toggleRow;
    this.codeInput = codeInput;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.description = description;
    this.footer = footer;
    this.headline = headline;
    this.helperText = helperText;
    this.note = note;
    this.statusText = statusText;
    this.toggle = toggle;
    this.keypad = keypad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is container, code field, included section, the two icons, action row, headline,
   * toggle, description, note, toggle row, status, helper and footer. The first null ends the
   * search.
   */
  @NonNull
  public static PinEntryFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pinEntryContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pinEntryField;
      PinEntryEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.pinEntrySection;
      View keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a failure inside the included
      // section is reported even if later children here are also missing.
      ProgressPanelBinding binding_keypad = ProgressPanelBinding.bind(keypad);

      id = R.id.pinEntryLeftIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.pinEntryRightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.pinEntryActionRow;
      ConstraintLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.pinEntryHeadline;
      MaterialTextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.pinEntryToggle;
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.pinEntryDescription;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.pinEntryNote;
      MaterialTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.pinEntryToggleRow;
      ConstraintLayout toggleRow = ViewBindings.findChildViewById(rootView, id);
      if (toggleRow == null) {
        break missingId;
      }

      id = R.id.pinEntryStatus;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.pinEntryHelper;
      MaterialTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.pinEntryFooter;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The six extra views are checked only after the fourteen required ones succeed and the
      // constructor has run, so bind never returns a binding whose extra fields are unset.
      return new PinEntryFormBinding((LinearLayout) rootView, container, actionRow, toggleRow,
          codeInput, leftIcon, rightIcon, description, footer, headline, helperText, note,
          statusText, toggle, binding_keypad).withCodeScreenViews(rootView);
    }
    // id holds the last ID tried in the block above. It never holds one of the six extra IDs,
    // which report themselves inside withCodeScreenViews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The code screen's avatar, labels, lock notice and its submit and restart buttons.
  @NonNull
  public AppCompatImageView avatar;

  /**
   * These fields are not final. withCodeScreenViews assigns them after construction, so they are
   * still null inside the constructor and are set only by the time bind returns.
   */
  @NonNull
  public MaterialTextView infoLabel;

  @NonNull
  public LinearLayout lockLayout;

  @NonNull
  public MaterialTextView lockText;

  @NonNull
  public MaterialButton submitButton;

  @NonNull
  public MaterialButton restartButton;

  /**
   * All six IDs are checked before any field is assigned, so either every field gets set or none
   * does. In the second case, the exception names the first absent ID in array order.
   */
  private PinEntryFormBinding withCodeScreenViews(@NonNull View rootView) {
    int[] ids = {R.id.pinEntryAvatar, R.id.pinEntryInfoLabel, R.id.pinEntryLockLayout,
        R.id.pinEntryLockText, R.id.pinEntrySubmitButton, R.id.pinEntryRestartButton};
    for (int id : ids) {
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The check above uses ViewBindings.findChildViewById, while these assignments look the same
    // IDs up again with View.findViewById.
    avatar = rootView.findViewById(R.id.pinEntryAvatar);
    infoLabel = rootView.findViewById(R.id.pinEntryInfoLabel);
    lockLayout = rootView.findViewById(R.id.pinEntryLockLayout);
    lockText = rootView.findViewById(R.id.pinEntryLockText);
    submitButton = rootView.findViewById(R.id.pinEntrySubmitButton);
    restartButton = rootView.findViewById(R.id.pinEntryRestartButton);
    // Returns the same instance so that bind can chain this call onto the newly constructed
    // binding.
    return this;
  }
}
