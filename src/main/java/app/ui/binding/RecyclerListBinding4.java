/*
 * Binds an inflated recycler_list4 view tree to typed fields. inflate builds the tree from the
 * layout and hands it to bind. bind casts the root, then looks up the title, the list and the
 * close button below it, in that order. It either builds the binding or throws, naming the first
 * id it could not find. The root ConstraintLayout is stored twice, as the private root that
 * getRoot returns and as the public rootLayout; both are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * Binds R.layout.recycler_list4: a ConstraintLayout root, exposed again as rootLayout, with a
 * title, a list and a close button.
 */
public final class RecyclerListBinding4 implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final RecyclerView contentRecycler;

  public final TextView closeButton;

  private RecyclerListBinding4(ConstraintLayout root, ConstraintLayout rootLayout,
      TextView titleText, RecyclerView contentRecycler, TextView closeButton) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentRecycler = contentRecycler;
    this.closeButton = closeButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static RecyclerListBinding4 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerListBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false means parent only supplies layout params. Attaching is done by addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_list4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerListBinding4 bind(View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the first missing view.
    // For example, with title_text found and content_recycler absent, the message names
    // content_recycler.
    missingId: {
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new RecyclerListBinding4((ConstraintLayout) rootView, rootLayout, titleText,
          contentRecycler, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
