/*
 * Binds the panel layout, whose ConstraintLayout root holds two included sections, each wrapped in
 * its own nested binding. inflate builds the tree from the panel layout and hands it to bind. bind
 * resolves the header and content_section ids and throws on the first one missing, so a returned
 * binding always has both sections.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class PanelBinding implements ViewBinding {
  public final BottomNavBinding headerSection;

  public final AppBarToolbarBinding contentSection;

  private final ConstraintLayout root;

  private PanelBinding(ConstraintLayout root, BottomNavBinding headerSection,
      AppBarToolbarBinding contentSection) {
    this.root = root;
    this.headerSection = headerSection;
    this.contentSection = contentSection;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, which leaves the returned root
   * detached.
   */
  public static PanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that the inflated root comes back; when requested, attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The header's nested binding is built before content_section is looked up, so an error raised
   * inside BottomNavBinding.bind surfaces ahead of a missing content_section.
   */
  public static PanelBinding bind(View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.header;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      BottomNavBinding bottomNavBinding = BottomNavBinding.bind(headerSection);
      id = R.id.content_section;
      View contentSection = ViewBindings.findChildViewById(rootView, id);
      if (contentSection == null) {
        break missingId;
      }
      AppBarToolbarBinding contentSectionBinding = AppBarToolbarBinding.bind(contentSection);
      // The cast of rootView to ConstraintLayout comes last, so a root of another type throws
      // ClassCastException only after both sections have been bound.
      return new PanelBinding((ConstraintLayout) rootView, bottomNavBinding, contentSectionBinding);
    }
    // id still holds header or content_section, whichever lookup broke out, and that id's resource
    // name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
