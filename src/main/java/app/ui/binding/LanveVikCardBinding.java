/*
 * Creates or wraps a card view: inflate builds the view tree from horn_lights_card and hands its
 * root to bind, which rejects null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.valmedex.service.nci.remote.view.entrypoint.lanvevik.LanveVikCardView;

import resources.R;

/**
 * Binding for a layout whose root is the LanveVikCardView itself. displayCard and getRoot()
 * return the same instance, and no child lookups are made.
 */
public final class LanveVikCardBinding implements ViewBinding {
  private final LanveVikCardView rootView;

  public final LanveVikCardView displayCard;

  private LanveVikCardBinding(@NonNull LanveVikCardView rootView,
      @NonNull LanveVikCardView displayCard) {
    this.rootView = rootView;
    this.displayCard = displayCard;
  }

  @Override
  @NonNull
  public LanveVikCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanveVikCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.horn_lights_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanveVikCardBinding bind(@NonNull View rootView) {
    // Explicit null check, since casting null would succeed and store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    LanveVikCardView displayCard = (LanveVikCardView) rootView;

    return new LanveVikCardBinding((LanveVikCardView) rootView, displayCard);
  }
}
