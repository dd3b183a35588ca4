/*
 * Inflates or binds a ConstraintLayout root with one VehicleServiceEntryCardView child; inflate
 * builds the tree from vehicle_service_entry, and bind finds the card by id before casting the
 * root and storing both.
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

import org.valmedex.service.nci.vehicleservice.view.entrypoint.VehicleServiceEntryCardView;

import resources.R;

public final class VehicleServiceEntryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final VehicleServiceEntryCardView entryCard;

  private VehicleServiceEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull VehicleServiceEntryCardView entryCard) {
    this.rootView = rootView;
    this.entryCard = entryCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleServiceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so attachToParent true needs a non-null parent;
    // false leaves the root unattached, and parent serves only for layout params.
    View root = inflater.inflate(R.layout.vehicle_service_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleServiceEntryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      // With one lookup, any missing-view exception from this method names
      // vehicle_service_entry_card.
      id = R.id.vehicle_service_entry_card;
      VehicleServiceEntryCardView entryCard = ViewBindings.findChildViewById(rootView, id);
      if (entryCard == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the card
      // was found.
      return new VehicleServiceEntryBinding((ConstraintLayout) rootView, entryCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
