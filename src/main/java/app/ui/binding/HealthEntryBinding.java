/*
 * Binds a layout whose ConstraintLayout root holds a health entry card and an included content
 * section, which gets its own nested LabelsImageBinding. inflate creates the layout and hands its
 * root to bind. bind resolves both IDs and fails with a NullPointerException naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import org.valmedex.service.nci.health.view.entrypoint.HealthEntryCardView;

public final class HealthEntryBinding implements ViewBinding {

  private final ConstraintLayout root;

  public final HealthEntryCardView healthEntryCard;

  public final LabelsImageBinding contentBinding;

  private HealthEntryBinding(
    ConstraintLayout root,
    HealthEntryCardView healthEntryCard,
    LabelsImageBinding contentBinding
  ) {
    this.root = root;
    this.healthEntryCard = healthEntryCard;
    this.contentBinding = contentBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With attach true, parent must be non-null for addView.
   */
  public static HealthEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    final View root = inflater.inflate(R.layout.healthEntry, parent, false);

    if (attach) {
      parent.addView(root);
    }

    return bind(root);
  }

  public static HealthEntryBinding bind(View view) {
    int id;

    id = R.id.healthEntryCard;
    HealthEntryCardView healthEntryCard = ViewBindings.findChildViewById(view, id);
    if (healthEntryCard == null) {
      throw new NullPointerException(missing(view, id));
    }

    // The content section is found under the cardContent ID but stored as contentBinding. It is
    // typed only through LabelsImageBinding.bind.
    id = R.id.cardContent;
    View cardContentView = ViewBindings.findChildViewById(view, id);
    if (cardContentView == null) {
      throw new NullPointerException(missing(view, id));
    }

    LabelsImageBinding innerBinding = LabelsImageBinding.bind(cardContentView);
    // The root cast runs after both lookups, so a wrong root class surfaces as ClassCastException
    // only when both children were found.
    return new HealthEntryBinding((ConstraintLayout) view, healthEntryCard, innerBinding);
  }

  private static String missing(View view, int id) {
    return "Missing required view with ID: " + view.getResources().getResourceName(id);
  }
}
