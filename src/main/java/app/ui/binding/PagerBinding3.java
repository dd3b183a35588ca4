/*
 * Creates or binds a layout holding a single ViewPager and keeps it next to the FrameLayout root.
 * Both inflate overloads end in bind, which performs the only lookup.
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
import androidx.viewpager.widget.ViewPager;

import resources.R;

/**
 * Binds R.layout.pager3: a FrameLayout root with the account creation ViewPager under
 * R.id.account_creation_pager.
 */
public final class PagerBinding3 implements ViewBinding {
  private final FrameLayout rootView;

  public final ViewPager accountCreationPager;

  private PagerBinding3(@NonNull FrameLayout rootView, @NonNull ViewPager accountCreationPager) {
    this.rootView = rootView;
    this.accountCreationPager = accountCreationPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pager3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding3 bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.account_creation_pager;
      ViewPager accountCreationPager = ViewBindings.findChildViewById(rootView, id);
      if (accountCreationPager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the pager has been
      // found.
      return new PagerBinding3((FrameLayout) rootView, accountCreationPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
