/*
 * Wraps the charging card layout. inflate builds it from the charging_card layout resource, and
 * bind walks the result to find the one required child, a progress card, which it wraps in a
 * ProgressCardBinding. The root is a ChargingCardView and is exposed both through getRoot and as
 * chargingCard.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.nci.remote.view.entrypoint.charging.ChargingCardView;

public final class ChargingCardBinding implements ViewBinding {
  @NonNull
  private final ChargingCardView rootView;

  @NonNull
  public final ProgressCardBinding progressCard;

  @NonNull
  public final ChargingCardView chargingCard;

  private ChargingCardBinding(@NonNull ChargingCardView rootView, @NonNull ProgressCardBinding progressCard,
      @NonNull ChargingCardView chargingCard) {
    this.rootView = rootView;
    this.progressCard = progressCard;
    this.chargingCard = chargingCard;
  }

  @Override
  @NonNull
  public ChargingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated view rather than the parent, which
    // is what bind needs. The parent is still passed so the root's layout params are built for it.
    // Attaching is then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.charging_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChargingCardBinding.bind(root);
  }

  @NonNull
  public static ChargingCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.progress_card;
      View progressCard = ViewBindings.findChildViewById(rootView, id);
      if (progressCard == null) {
        break missingId;
      }
      // The found view is handed to ProgressCardBinding.bind, so its own children are reached
      // through progressCard rather than through this class.
      ProgressCardBinding progressCardBinding = ProgressCardBinding.bind(progressCard);

      ChargingCardView chargingCard = (ChargingCardView) rootView;

      return new ChargingCardBinding((ChargingCardView) rootView, progressCardBinding, chargingCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
