package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

/**
 * Holds the views of the fragment_card layout. Every field is non-null once bind returns, and
 * rootLayout is the same FrameLayout as the private rootView.
 */
public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout btnCell;

  @NonNull
  public final AnimatedCompoundsButton btnPrime;

  @NonNull
  public final AnimatedCompoundsButton btnSecond;

  @NonNull
  public final ConstraintLayout mainLayout;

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
   * Arguments are positional and several share a type, so a swap would still compile. Keep them in
   * the order bind passes them.
   */
  private FragmentCardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout btnCell,
      @NonNull AnimatedCompoundsButton btnPrime, @NonNull AnimatedCompoundsButton btnSecond,
      @NonNull ConstraintLayout mainLayout, @NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout stackedCell, @NonNull MaterialTextView textSetting,
      @NonNull MaterialTextView textStatus, @NonNull MaterialTextView textSubStatus,
      @NonNull MaterialTextView textUnit) {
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
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params until some caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params from the
    // parent without adding it. Adding is done below, so a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    // id always holds the last id looked up. When several views are absent, only the first in this
    // order is named in the error.
    missingId: {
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

      // Lookups search only below the root, so the root itself is taken by cast. A root that is
      // not a FrameLayout throws ClassCastException here rather than the missing-view error.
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

      return new FragmentCardBinding((FrameLayout) rootView, btnCell, btnPrime, btnSecond,
          mainLayout, rootLayout, stackedCell, textSetting, textStatus, textSubStatus, textUnit);
    }
    // The name has the "package:type/entry" form, so the message reads like "Missing required view
    // with ID: pkg:id/button_cell".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
