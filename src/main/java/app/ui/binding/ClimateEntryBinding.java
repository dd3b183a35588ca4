/*
 * Wraps the climate entry layout, whose only required child is a ClimateEntryCardView; inflate
 * creates the layout and hands the root to bind, which returns the binding or throws when the card
 * is absent.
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

import org.valmedex.service.nci.remote.view.climate.entrypoint.ClimateEntryCardView;

import resources.R;

public final class ClimateEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClimateEntryCardView card;

  private ClimateEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClimateEntryCardView card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClimateEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching happens only below, when
    // attachToParent is true. A null parent then fails at addView.
    View root = inflater.inflate(R.layout.climateEntry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClimateEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.climateEntryCard;
      ClimateEntryCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ClimateEntryBinding((ConstraintLayout) rootView, card);
    }
    // With the card missing, id still holds R.id.climateEntryCard, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
