/*
 * Binds a layout whose root is a ClimateCommandCardView and which holds one header panel, wrapped
 * as a CardHeaderBinding. Only the three-argument inflate exists, so callers always choose a
 * parent and whether to attach; inflate ends in bind, which makes the single lookup of
 * command_panel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.valmedex.service.nci.remote.view.climate.command.ClimateCommandCardView;

import resources.R;

public final class ClimateCommandBinding implements ViewBinding {
  private final ClimateCommandCardView rootView;

  public final CardHeaderBinding commandPanel;

  /**
   * Same instance as the root, set from the cast in bind.
   */
  public final ClimateCommandCardView climateCommandCard;

  private ClimateCommandBinding(@NonNull ClimateCommandCardView rootView,
      @NonNull CardHeaderBinding commandPanel,
      @NonNull ClimateCommandCardView climateCommandCard) {
    this.rootView = rootView;
    this.commandPanel = commandPanel;
    this.climateCommandCard = climateCommandCard;
  }

  @Override
  @NonNull
  public ClimateCommandCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClimateCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so attaching happens only through the addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.climate_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClimateCommandBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      // The only lookup here, so a missing-view exception from this method always names
      // command_panel.
      id = R.id.command_panel;
      View commandPanel = ViewBindings.findChildViewById(rootView, id);
      if (commandPanel == null) {
        break missingId;
      }

      CardHeaderBinding binding_commandPanel = CardHeaderBinding.bind(commandPanel);

      // Reached only after the panel binding is built; a root of another type fails here with
      // ClassCastException.
      ClimateCommandCardView climateCommandCard = (ClimateCommandCardView) rootView;

      return new ClimateCommandBinding((ClimateCommandCardView) rootView, binding_commandPanel,
          climateCommandCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
