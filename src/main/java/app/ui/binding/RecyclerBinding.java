/*
 * Binds a ConstraintLayout-rooted screen that holds a list and an image, both required, plus an
 * app bar and a filter area that are looked up without checks. bind validates the two required
 * views and throws a NullPointerException naming the first missing id. The constructor then
 * fetches the other two views itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import resources.R;
import com.google.android.material.appbar.AppBarLayout;

public final class RecyclerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView imageView;
  public final AppBarLayout appBar;
  public final LinearLayout filterContent;

  private RecyclerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView recyclerView, @NonNull final AppCompatImageView imageView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    // View.findViewById can also match the root itself, unlike the findChildViewById calls used in
    // bind.
    this.appBar = rootView.findViewById(R.id.appBar);
    this.filterContent = rootView.findViewById(R.id.filterContent);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.recycler_list;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_image;
      AppCompatImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new RecyclerBinding((ConstraintLayout) rootView, recyclerView, imageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
