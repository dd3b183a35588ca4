/*
 * Wraps the charging-card layout, whose root view is itself a ChargingCardView, in a ViewBinding:
 * inflate builds the view and hands it to bind, which casts the root and stores it twice, once as
 * the root and once as card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.remote.view.entrypoint.charging.ChargingCardView;

import resources.R;

public final class ChargingCardBinding2 implements ViewBinding {
  @NonNull
  private final ChargingCardView rootView;

  @NonNull
  public final ChargingCardView card;

  private ChargingCardBinding2(@NonNull ChargingCardView rootView,
      @NonNull ChargingCardView card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public ChargingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_charging_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingCardBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; the root is cast directly, so a root of any other type throws
    // ClassCastException here.
    ChargingCardView card = (ChargingCardView) rootView;

    return new ChargingCardBinding2((ChargingCardView) rootView, card);
  }
}
