/*
 * Binds an inflated app-bar layout, whose root is an AppBarLayout, to typed fields for its
 * toolbar, logo image, title text and a second image view. A missing required child raises a
 * NullPointerException that names its resource. There is no inflate method here, so callers pass
 * an already inflated root to bind. The root object is stored twice, as rootView and as
 * appBarLayout, and getRoot hands back that same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class AppBarToolbarBinding2 implements ViewBinding {
   /**
    * Holds the same object as appBarLayout, because bind passes the one cast root view for both
    * constructor arguments.
    */
   @NonNull
   private final AppBarLayout rootView;
   @NonNull
   public final MaterialToolbar toolbar;
   @NonNull
   public final AppBarLayout appBarLayout;
   @NonNull
   public final AppCompatImageView logoImage;
   @NonNull
   public final MaterialTextView toolbarTitle;

   @NonNull
   public final AppCompatImageView toolbarStoreInfo;

   private AppBarToolbarBinding2(@NonNull AppBarLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView logoImage, @NonNull MaterialTextView toolbarTitle, @NonNull AppCompatImageView toolbarStoreInfo) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.appBarLayout = appBarLayout;
      this.logoImage = logoImage;
      this.toolbarTitle = toolbarTitle;
      this.toolbarStoreInfo = toolbarStoreInfo;
   }

   @NonNull
   public static AppBarToolbarBinding2 bind(@NonNull View view) {
      // The children are looked up in a fixed order, and id is overwritten before each search.
      // When a nested check fails, the throw at the end therefore reports the last id tried. For
      // example, a layout without the logo image leaves id at R.id.appBarLogoImage.
      int id = R.id.appBarToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if(toolbar != null) {
         // The cast runs only after the toolbar has been found. A missing toolbar gives the
         // missing-view error first, while a root of another type gives ClassCastException here.
         AppBarLayout appBarLayout = (AppBarLayout)view;
         id = R.id.appBarLogoImage;
         AppCompatImageView logoImage = ViewBindings.findChildViewById(view, id);
         if(logoImage != null) {
            id = R.id.appBarTitleText;
            MaterialTextView toolbarTitle = ViewBindings.findChildViewById(view, id);
            if(toolbarTitle != null) {
               // This lookup keeps its own id variable and throws on the spot, so the shared id
               // and the trailing throw are never used for it.
               int toolbarStoreInfoId = R.id.toolbarStoreInfo;
               AppCompatImageView toolbarStoreInfo = ViewBindings.findChildViewById(view, toolbarStoreInfoId);
               if (toolbarStoreInfo == null) {
                   throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(toolbarStoreInfoId));
               }
               return new AppBarToolbarBinding2(appBarLayout, toolbar, appBarLayout, logoImage, toolbarTitle, toolbarStoreInfo);
            }
         }
      }

      // Reached only when one of the three nested null checks fails.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   @Override
   public AppBarLayout getRoot() {
      return this.rootView;
   }
}
