/*
 * Binds a list screen layout whose ConstraintLayout root holds a title text, a RecyclerView and an
 * empty-state text. inflate builds the tree and calls bind. bind looks up the three children by
 * id, stops at the first one missing with a NullPointerException naming it, and builds the binding
 * through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class TitledRecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, set from the cast in bind, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView emptyText;

  /**
   * Parameter order (root, title, content, list, empty) differs from field order, and bind passes
   * arguments in this parameter order. Since titleText and emptyText share a type, reordering one
   * side alone would swap them without a compile error.
   */
  private TitledRecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView listView, @NonNull MaterialTextView emptyText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.titleText = titleText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitledRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.titled_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledRecyclerListBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast runs before list_view and empty_text are checked, so a root that is not a
      // ConstraintLayout throws ClassCastException even if later children are missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new TitledRecyclerListBinding((ConstraintLayout) rootView, titleText, contentLayout, listView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
