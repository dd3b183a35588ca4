/*
 * Binds a FrameLayout-rooted layout made of three included sub-layouts and a FrameLayout
 * container. inflate creates the view tree, attaches it to a parent if asked, and passes the root
 * to bind. bind finds each include by id and wraps it in its own binding class before it checks
 * the next id. A missing include or container throws a NullPointerException naming that id; a
 * failure inside an include comes from that nested binding's own bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.R;

public final class FrameContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageHolderBinding header;

  @NonNull
  public final SpinnerFormBinding body;

  @NonNull
  public final FilterFormBinding footer;

  @NonNull
  public final FrameLayout container;

  private FrameContentBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageHolderBinding header, @NonNull final SpinnerFormBinding body,
      @NonNull final FilterFormBinding footer, @NonNull final FrameLayout container) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
    this.footer = footer;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML have no parent to turn them into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is passed only so the root gets layout params that match it. Attaching happens
    // separately through addView, which needs a non-null parent whenever attachToParent is true.
    final View root = inflater.inflate(R.layout.frame_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.frame_header;
      View header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound at once, so a view missing inside it fails here, before body and
      // footer are looked up.
      final ImageHolderBinding headerBinding = ImageHolderBinding.bind(header);

      id = R.id.frame_body;
      View body = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      final SpinnerFormBinding bodyBinding = SpinnerFormBinding.bind(body);

      id = R.id.frame_footer;
      View footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      final FilterFormBinding footerBinding = FilterFormBinding.bind(footer);

      id = R.id.frame_container;
      View container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // This cast throws ClassCastException if the view at frame_container is not a FrameLayout.
      final FrameLayout containerBinding = (FrameLayout) container;

      return new FrameContentBinding((FrameLayout) rootView, headerBinding, bodyBinding, footerBinding, containerBinding);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
