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

/**
 * Binds content_pager. frameCurrentCharge is the root itself, and two rows are included layouts
 * with their own bindings.
 */
public final class ContentPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout frameCurrentCharge;

  @NonNull
  public final LinearLayout slotPanel;

  @NonNull
  public final ActionCardBinding3 statusRow;

  @NonNull
  public final MainScreenBinding toggleRow;

  private ContentPagerBinding(@NonNull FrameLayout rootView, @NonNull View dividerLine,
      @NonNull FrameLayout frameCurrentCharge, @NonNull LinearLayout slotPanel,
      @NonNull ActionCardBinding3 statusRow, @NonNull MainScreenBinding toggleRow) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.frameCurrentCharge = frameCurrentCharge;
    this.slotPanel = slotPanel;
    this.statusRow = statusRow;
    this.toggleRow = toggleRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_pager, parent, false);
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
      // slotPanel is bound to left_panel, the same id PagerBinding6 binds as leftLayout.
      LinearLayout slotPanel = ViewBindings.findChildViewById(rootView, id);
      if (slotPanel == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // Lookups search only below the root, so the root is taken by cast. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout frameCurrentCharge = (FrameLayout) rootView;

      id = R.id.toggle_row;
      View toggleRow = ViewBindings.findChildViewById(rootView, id);
      if (toggleRow == null) {
        break missingId;
      }
      // toggle_row is bound with MainScreenBinding. A failure inside it names that layout's id,
      // not toggle_row.
      MainScreenBinding binding_toggleRow = MainScreenBinding.bind(toggleRow);

      id = R.id.status_row;
      View statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }
      // status_row is bound with ActionCardBinding3 and is checked after toggle_row.
      ActionCardBinding3 binding_statusRow = ActionCardBinding3.bind(statusRow);

      // The constructor takes statusRow before toggleRow, the reverse of the lookup order.
      return new ContentPagerBinding((FrameLayout) rootView, dividerLine, frameCurrentCharge,
          slotPanel, binding_statusRow, binding_toggleRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
