/*
 * Inflates or binds a FrameLayout that holds a ConstraintLayout container and three panels, each
 * wrapped in its own binding class. bind checks the container, then for each panel finds the view
 * and passes it to that panel's bind before moving on, so lookups and nested binds alternate in a
 * fixed order. No exception is caught here, so a failure inside a nested bind propagates out of
 * this method unchanged.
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

import resources.R;

public final class PanelsConstraintBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout constraintLayout;

  public final CardActionBinding2 firstPanel;

  public final ButtonRowBinding4 secondPanel;

  public final ServiceStatusBinding thirdPanel;

  /**
   * Same object as the root returned by getRoot.
   */
  public final FrameLayout rootHeader;

  private PanelsConstraintBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CardActionBinding2 firstPanel,
      @NonNull ButtonRowBinding4 secondPanel, @NonNull ServiceStatusBinding thirdPanel,
      @NonNull FrameLayout rootHeader) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.rootHeader = rootHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelsConstraintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelsConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes only through the addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.panels_constraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelsConstraintBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      id = R.id.container;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.first_panel;
      View firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      // Bound before second_panel is looked up, so an error raised by CardActionBinding2.bind is
      // thrown before the later panels are checked.
      CardActionBinding2 binding_firstPanel = CardActionBinding2.bind(firstPanel);

      // Example: with container and first_panel present but second_panel absent, the break leaves
      // id at R.id.second_panel, so the message names it and third_panel is not checked.
      id = R.id.second_panel;
      View secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      ButtonRowBinding4 binding_secondPanel = ButtonRowBinding4.bind(secondPanel);

      id = R.id.third_panel;
      View thirdPanel = ViewBindings.findChildViewById(rootView, id);
      if (thirdPanel == null) {
        break missingId;
      }

      ServiceStatusBinding binding_thirdPanel = ServiceStatusBinding.bind(thirdPanel);

      // Cast only after all three panels are bound; a root that is not a FrameLayout fails here
      // with ClassCastException.
      FrameLayout rootHeader = (FrameLayout) rootView;

      return new PanelsConstraintBinding((FrameLayout) rootView, constraintLayout,
          binding_firstPanel, binding_secondPanel, binding_thirdPanel, rootHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
