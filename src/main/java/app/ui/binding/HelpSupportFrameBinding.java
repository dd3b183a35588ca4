/*
 * Inflates or binds a FrameLayout whose one required child, help_and_support, is wrapped as a
 * HelpAndSupportBinding. inflate hands the new root to bind, which finds that child, builds the
 * nested binding from it and then casts the root. The nested binding casts the child to
 * HelpAndSupportViewGroup, so a child of another type fails there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class HelpSupportFrameBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final HelpAndSupportBinding helpAndSupport;

  /**
   * Same object as the root.
   */
  public final FrameLayout rootHelpAndSupport;

  private HelpSupportFrameBinding(@NonNull FrameLayout rootView,
      @NonNull HelpAndSupportBinding helpAndSupport, @NonNull FrameLayout rootHelpAndSupport) {
    this.rootView = rootView;
    this.helpAndSupport = helpAndSupport;
    this.rootHelpAndSupport = rootHelpAndSupport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpSupportFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpSupportFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.help_support_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpSupportFrameBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its id below.
    int id;
    missingId:
    {
      id = R.id.help_and_support;
      View helpAndSupport = ViewBindings.findChildViewById(rootView, id);
      if (helpAndSupport == null) {
        break missingId;
      }

      // Built only after the lookup succeeds, so a missing help_and_support is reported by this
      // method with its resource name.
      HelpAndSupportBinding binding_helpAndSupport = HelpAndSupportBinding.bind(helpAndSupport);

      FrameLayout rootHelpAndSupport = (FrameLayout) rootView;

      return new HelpSupportFrameBinding((FrameLayout) rootView, binding_helpAndSupport,
          rootHelpAndSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
