/*
 * Binds the content pager layout: a FrameLayout root with a left panel, a divider line and two
 * included sub-layouts. Each include is found as a plain View and wrapped by its own binding
 * class's bind. Callers reach the children of an include through statusPanel and sliderRow rather
 * than through the root. A missing child stops the lookup and raises NullPointerException with
 * that child's resource name. The single-argument inflate creates a root with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ContentPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Same object as rootView; bind fills both from one cast.
   */
  @NonNull
  public final FrameLayout frameCurrentCharge;

  /**
   * Taken from the view with id R.id.left_panel.
   */
  @NonNull
  public final LinearLayout slotPanel;

  /**
   * Wraps the view with id R.id.status_row.
   */
  @NonNull
  public final ActionCardBinding3 statusPanel;

  /**
   * Wraps the view with id R.id.toggle_row.
   */
  @NonNull
  public final MainScreenBinding sliderRow;

  private ContentPagerBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull FrameLayout frameCurrentCharge, @NonNull LinearLayout slotPanel,
      @NonNull ActionCardBinding3 statusPanel, @NonNull MainScreenBinding sliderRow) {
    this.rootView = rootView;
    this.divider = divider;
    this.frameCurrentCharge = frameCurrentCharge;
    this.slotPanel = slotPanel;
    this.statusPanel = statusPanel;
    this.sliderRow = sliderRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_pager, parent, false);
    // parent must be non-null on this branch, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPagerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.left_panel;
      LinearLayout slotPanel = ViewBindings.findChildViewById(rootView, id);
      if (slotPanel == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing left_panel or divider_line is reported first, but
      // a wrong root type fails here before toggle_row is searched.
      FrameLayout frameCurrentCharge = (FrameLayout) rootView;

      id = R.id.toggle_row;
      View sliderRow = ViewBindings.findChildViewById(rootView, id);
      if (sliderRow == null) {
        break missingId;
      }
      // The field keeps this binding object, not the raw view found above.
      MainScreenBinding binding_sliderRow = MainScreenBinding.bind(sliderRow);

      id = R.id.status_row;
      View statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }
      ActionCardBinding3 binding_statusPanel = ActionCardBinding3.bind(statusPanel);

      // The constructor takes statusPanel before sliderRow, the reverse of the lookup order.
      return new ContentPagerBinding((FrameLayout) rootView, divider, frameCurrentCharge,
          slotPanel, binding_statusPanel, binding_sliderRow);
    }
    // id holds whichever of the four lookups failed first, in the order left_panel, divider_line,
    // toggle_row, status_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
