/*
 * Holds typed references to an app bar's toolbar and title view so callers avoid repeated ID
 * lookups. The only entry point is bind, which takes a view that has already been inflated and
 * whose root is an AppBarLayout. It finds the two required children and returns the holder. The
 * root itself also serves as the appBarLayout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class AppBarBinding3 implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private AppBarBinding3(@NonNull AppBarLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // The labeled block lets any failed lookup break out with id still holding the ID that was not
    // found, so the code after the block can name it in the exception.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is reused as appBarLayout, so appBarLayout and getRoot return the same object. A
      // root of any other type fails here with ClassCastException instead of the missing-view
      // message.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar_title;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new AppBarBinding3((AppBarLayout) rootView, toolbar, appBarLayout, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
