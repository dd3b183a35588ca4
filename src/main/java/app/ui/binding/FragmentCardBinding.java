/*
 * Binds a card layout with a FrameLayout root. The root holds button cells with two animated
 * compound buttons, a column of status texts, and an invitation block with a progress bar, two
 * buttons and four texts. inflate creates the views from R.layout.fragment_card, optionally adds
 * the root to a parent, and passes it to bind. bind resolves eighteen children one after another.
 * It returns a fully populated binding or throws NullPointerException naming the first id that was
 * not found. The root is exposed both by getRoot and by rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout btnCell;

  /**
   * Taken from R.id.button_primary.
   */
  @NonNull
  public final AnimatedCompoundsButton btnPrime;

  /**
   * Taken from R.id.button_secondary.
   */
  @NonNull
  public final AnimatedCompoundsButton btnSecond;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Same object as rootView; bind sets both from one cast.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout stackedCell;

  @NonNull
  public final MaterialTextView textSetting;

  @NonNull
  public final MaterialTextView textStatus;

  @NonNull
  public final MaterialTextView textSubStatus;

  @NonNull
  public final MaterialTextView textUnit;

  /**
   * First of the invitation block's views, all looked up under ids prefixed invitation_.
   */
  @NonNull
  public final ProgressBar invitationProgressBar;

  /**
   * Taken from R.id.invitation_secondary_button.
   */
  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Taken from R.id.invitation_accept_button.
   */
  @NonNull
  public final MaterialButton btnInvitationAccept;

  /**
   * Taken from R.id.invitation_container.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * titleText, subtitleText, valueText and footerText come from the matching
   * invitation_title_text, invitation_subtitle_text, invitation_value_text and
   * invitation_footer_text ids.
   */
  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView valueText;

  @NonNull
  public final MaterialTextView footerText;

  /**
   * Takes the root followed by eighteen children in field order; bind passes the root twice, once
   * as rootView and once as rootLayout.
   */
  private FragmentCardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout btnCell,
      @NonNull AnimatedCompoundsButton btnPrime, @NonNull AnimatedCompoundsButton btnSecond,
      @NonNull ConstraintLayout mainLayout, @NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout stackedCell, @NonNull MaterialTextView textSetting,
      @NonNull MaterialTextView textStatus, @NonNull MaterialTextView textSubStatus,
      @NonNull MaterialTextView textUnit, @NonNull ProgressBar invitationProgressBar, @NonNull MaterialButton secondaryButton, @NonNull MaterialButton btnInvitationAccept, @NonNull ConstraintLayout container, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView valueText, @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.btnCell = btnCell;
    this.btnPrime = btnPrime;
    this.btnSecond = btnSecond;
    this.mainLayout = mainLayout;
    this.rootLayout = rootLayout;
    this.stackedCell = stackedCell;
    this.textSetting = textSetting;
    this.textStatus = textStatus;
    this.textSubStatus = textSubStatus;
    this.textUnit = textUnit;
    this.invitationProgressBar = invitationProgressBar;
    this.secondaryButton = secondaryButton;
    this.btnInvitationAccept = btnInvitationAccept;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      // Lookups go from the button cells, through the status texts, to the invitation block.
      // Because id is overwritten before each lookup, a layout missing both text_status and
      // invitation_container reports text_status.
      id = R.id.button_cell;
      ConstraintLayout btnCell = ViewBindings.findChildViewById(rootView, id);
      if (btnCell == null) {
        break missingId;
      }

      id = R.id.button_primary;
      AnimatedCompoundsButton btnPrime = ViewBindings.findChildViewById(rootView, id);
      if (btnPrime == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      AnimatedCompoundsButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The cast comes after four lookups. A missing button_cell, either button or main_layout is
      // reported before a non-FrameLayout root would raise ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.stacked_cell;
      ConstraintLayout stackedCell = ViewBindings.findChildViewById(rootView, id);
      if (stackedCell == null) {
        break missingId;
      }

      id = R.id.text_setting;
      MaterialTextView textSetting = ViewBindings.findChildViewById(rootView, id);
      if (textSetting == null) {
        break missingId;
      }

      id = R.id.text_status;
      MaterialTextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_sub_status;
      MaterialTextView textSubStatus = ViewBindings.findChildViewById(rootView, id);
      if (textSubStatus == null) {
        break missingId;
      }

      id = R.id.text_unit;
      MaterialTextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      // The ProgressBar is fetched through the same generic lookup, so a view of another type
      // under this id fails at this assignment with ClassCastException.
      id = R.id.invitation_progress_bar;
      ProgressBar invitationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (invitationProgressBar == null) {
        break missingId;
      }

      id = R.id.invitation_secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.invitation_accept_button;
      MaterialButton btnInvitationAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitationAccept == null) {
        break missingId;
      }

      id = R.id.invitation_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.invitation_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.invitation_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.invitation_value_text;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.invitation_footer_text;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which matches the field declarations rather than
      // the lookup order.
      return new FragmentCardBinding((FrameLayout) rootView, btnCell, btnPrime, btnSecond,
          mainLayout, rootLayout, stackedCell, textSetting, textStatus, textSubStatus, textUnit,
          invitationProgressBar, secondaryButton, btnInvitationAccept, container, titleText, subtitleText, valueText, footerText);
    }
    // Converts the first failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
