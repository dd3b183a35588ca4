/*
 * Binds a layout with a ConstraintLayout root wrapping one VehicleHistoryEntryCardView found by
 * the id entry_card_view. Only the three-argument inflate is offered, so callers always choose the
 * parent and the attach flag. inflate then hands the root to bind, which throws a
 * NullPointerException naming the id when the card is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.nci.vhistory.view.cardview.entrypoint.VehicleHistoryEntryCardView;

public final class VehicleHistoryEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VehicleHistoryEntryCardView entryCardView;

  private VehicleHistoryEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull VehicleHistoryEntryCardView entryCardView) {
    this.rootView = rootView;
    this.entryCardView = entryCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleHistoryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to here; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.vehicle_history_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleHistoryEntryBinding bind(@NonNull View rootView) {
    // A missing required child breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.entry_card_view;
      // If the view with this id is some other class, the generic lookup's result fails this
      // assignment with ClassCastException instead of reaching the missing-id path.
      VehicleHistoryEntryCardView entryCardView = ViewBindings.findChildViewById(rootView, id);
      if (entryCardView == null) {
        break missingId;
      }

      return new VehicleHistoryEntryBinding((ConstraintLayout) rootView, entryCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
