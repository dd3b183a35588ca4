/*
 * Binds a compact card layout with a FrameLayout root. The root holds a button cell, one animated
 * compound button, a stacked cell and three text labels. inflate builds the views from
 * R.layout.item_card and passes the root to bind. bind finds each child by id and builds the
 * binding, or throws NullPointerException naming the first absent id. Several fields take their
 * views from ids whose names differ from the field names, so the mapping lives only in bind.
 */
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

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ItemCardBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout btnCell;

  /**
   * Filled from the view with id R.id.button_secondary.
   */
  @NonNull
  public final AnimatedCompoundsButton btnMain;

  /**
   * Filled from the view with id R.id.stacked_cell.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Same object as rootView; bind sets both from one cast.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * textLabel1, textLabel2 and textLabel3 come from R.id.text_setting, R.id.text_sub_status and
   * R.id.card_text_label respectively.
   */
  @NonNull
  public final MaterialTextView textLabel1;

  @NonNull
  public final MaterialTextView textLabel2;

  @NonNull
  public final MaterialTextView textLabel3;

  private ItemCardBinding3(@NonNull FrameLayout rootView, @NonNull ConstraintLayout btnCell,
      @NonNull AnimatedCompoundsButton btnMain, @NonNull ConstraintLayout mainLayout,
      @NonNull FrameLayout rootLayout, @NonNull MaterialTextView textLabel1,
      @NonNull MaterialTextView textLabel2, @NonNull MaterialTextView textLabel3) {
    this.rootView = rootView;
    this.btnCell = btnCell;
    this.btnMain = btnMain;
    this.mainLayout = mainLayout;
    this.rootLayout = rootLayout;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding3 bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      // Because id is overwritten before each lookup, a card missing both button_secondary and
      // card_text_label reports button_secondary.
      id = R.id.button_cell;
      ConstraintLayout btnCell = ViewBindings.findChildViewById(rootView, id);
      if (btnCell == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      AnimatedCompoundsButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      // The cast sits after the two button lookups. A missing button_cell is reported as
      // NullPointerException, while a present button_cell with a non-FrameLayout root fails here
      // with ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.stacked_cell;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.text_setting;
      MaterialTextView textLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel1 == null) {
        break missingId;
      }

      id = R.id.text_sub_status;
      MaterialTextView textLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel2 == null) {
        break missingId;
      }

      id = R.id.card_text_label;
      MaterialTextView textLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel3 == null) {
        break missingId;
      }

      // mainLayout here is the stacked_cell view and is placed before rootLayout, matching the
      // constructor's parameter order.
      return new ItemCardBinding3((FrameLayout) rootView, btnCell, btnMain, mainLayout, rootLayout,
          textLabel1, textLabel2, textLabel3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
