/*
 * Binds a frame layout that holds a constraint layout container and two included sections. The
 * header is bound through TitleButtonBinding and the footer through CoordinatorButtonsBinding2.
 * inflate builds the tree from the layout resource and delegates to bind. bind finds the
 * container, binds the header and then the footer, and throws a NullPointerException naming the
 * first missing ID.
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

public final class SectionedFrameBinding implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CoordinatorButtonsBinding2 footerSection;

  @NonNull
  public final TitleButtonBinding headerSection;

  /**
   * Same object as the root view, taken by casting the root in bind.
   */
  @NonNull
  public final FrameLayout contentFrame;

  private SectionedFrameBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CoordinatorButtonsBinding2 footerSection,
      @NonNull TitleButtonBinding headerSection, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.container = container;
    this.footerSection = footerSection;
    this.headerSection = headerSection;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionedFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionedFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached with addView rather than by the inflater, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sectionedFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionedFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This cast replaces a lookup, so the content frame can never be reported as missing.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.sectionedFrameHeader;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The header is bound before the footer is looked up, so a failure inside the header is
      // reported first.
      TitleButtonBinding binding_headerSection = TitleButtonBinding.bind(headerSection);

      id = R.id.sectionedFrameFooter;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      CoordinatorButtonsBinding2 binding_footerSection = CoordinatorButtonsBinding2.bind(footerSection);

      // The constructor takes the footer before the header, the reverse of the lookup order. Keep
      // the arguments matched to the parameter list when editing.
      return new SectionedFrameBinding((FrameLayout) rootView, container, binding_footerSection,
          binding_headerSection, contentFrame);
    }
    // If, say, the footer child is absent, id still equals R.id.sectionedFrameFooter and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
