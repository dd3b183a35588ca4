/*
 * Inflates or binds a ConstraintLayout root holding a single SvtReadyEntryCardView; inflate
 * creates the tree from svt_ready_entry and passes the root to bind, which finds the card and
 * casts the root.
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

import org.valmedex.service.nci.ralratec.view.entrypoint.SvtReadyEntryCardView;

import resources.R;

public final class SvtReadyEntryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SvtReadyEntryCardView entryCard;

  private SvtReadyEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull SvtReadyEntryCardView entryCard) {
    this.rootView = rootView;
    this.entryCard = entryCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvtReadyEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.svt_ready_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvtReadyEntryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      // The only lookup, so the missing-view exception from this method always names
      // svt_ready_entry_card.
      id = R.id.svt_ready_entry_card;
      SvtReadyEntryCardView entryCard = ViewBindings.findChildViewById(rootView, id);
      if (entryCard == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a wrong root type throws ClassCastException only
      // once the card is found.
      return new SvtReadyEntryBinding((ConstraintLayout) rootView, entryCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
