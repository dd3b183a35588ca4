/*
 * Binds a container layout with a FrameLayout root. Its one required child is itself bound through
 * ScrollListBinding.bind, and the result is exposed as the nested binding in header. Both inflate
 * overloads build the layout and then delegate to bind, so every instance passes through the same
 * lookup and cast.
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

public final class ContainerBinding4 implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final ScrollListBinding header;

   private ContainerBinding4(@NonNull FrameLayout rootView, @NonNull ScrollListBinding header) {
      this.rootView = rootView;
      this.header = header;
   }

   @NonNull
   public static ContainerBinding4 bind(@NonNull View view) {
      int id = R.id.containerHeader;
      // The child is fetched as a plain View because its own binding resolves the views inside it.
      View headerView = ViewBindings.findChildViewById(view, id);
      if(headerView != null) {
         ScrollListBinding header = ScrollListBinding.bind(headerView);
         return new ContainerBinding4((FrameLayout)view, header);
      } else {
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   @NonNull
   public static ContainerBinding4 inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and attaches nothing, so the root gets no layout params from a
      // parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ContainerBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so it can supply layout params. Attaching is done by the addView
      // below, which needs a non-null parent when attachToParent is true.
      View view = inflater.inflate(R.layout.containerLayout, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
