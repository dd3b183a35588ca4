/*
 * Binds a layout with a FrameLayout root that holds a ConstraintLayout container and two
 * MaterialTextViews. Both inflate overloads end in bind, which finds the three children in order
 * and throws with the resource name of the first missing id. The root itself fills both rootView
 * and frame.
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

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Same object as rootView, taken by a cast in bind.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final MaterialTextView subtitleLabel;

  private TextPairBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull FrameLayout frame, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialTextView subtitleLabel) {
    this.rootView = rootView;
    this.container = container;
    this.frame = frame;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned detached and without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build the root's layout params from
    // the parent. The addView below attaches the root only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.textPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the container was
      // found.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.pairTitle;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // If only pairSubtitle is absent, id is R.id.pairSubtitle at the break and that name reaches
      // the message.
      id = R.id.pairSubtitle;
      MaterialTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      return new TextPairBinding((FrameLayout) rootView, container, frame, titleLabel,
          subtitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
