/*
 * Binds the recycler list screen layout to its list, an overlay frame, an empty-state text and two
 * containers. inflate creates the layout and passes it to bind. bind resolves children by id in
 * order and throws a NullPointerException naming the first missing id. Of the two ConstraintLayout
 * fields, container is a child found by R.id.container, while content is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class RecyclerListBinding5 implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout overlay;

  /**
   * The same object as rootView and as getRoot's result.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialTextView emptyText;

  private RecyclerListBinding5(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout overlay, @NonNull ConstraintLayout content,
      @NonNull MaterialTextView emptyText) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.overlay = overlay;
    this.content = content;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that bind gets the inflated root, not the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding5 bind(@NonNull View rootView) {
    int id;
    // Left with the id of the first missing view.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // overlay must be a FrameLayout; a view of another type with this id throws
      // ClassCastException at the assignment.
      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Cast after three lookups, so a root that is not a ConstraintLayout but has all those
      // children throws ClassCastException here, before empty_text is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.empty_text;
      MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // All five fields are non-null at this point; container and content differ in that only
      // content is the root.
      return new RecyclerListBinding5((ConstraintLayout) rootView, container, recyclerView, overlay,
          content, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
