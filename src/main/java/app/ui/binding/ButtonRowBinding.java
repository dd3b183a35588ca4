/*
 * Binds an inflated row layout, whose root is a ConstraintLayout, to typed fields for an animated
 * action button, an icon, title and description texts, and a retry button. bind searches the
 * children in declaration order and stops at the first one it cannot find. It then throws a
 * NullPointerException whose message carries that child's resource name. The root is never
 * searched for by id; it is only cast.
 */
package app.ui.binding;

import com.google.android.material.button.MaterialButton;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ButtonRowBinding implements ViewBinding {
   /**
    * This is the view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
    */
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final AnimatedCompoundsButton actionButton;
   @NonNull
   public final AppCompatImageView iconImage;
   @NonNull
   public final MaterialTextView titleText;
   @NonNull
   public final MaterialTextView descriptionText;

   @NonNull
   public final MaterialButton retryButton;

   private ButtonRowBinding(@NonNull ConstraintLayout rootView, @NonNull AnimatedCompoundsButton actionButton, @NonNull AppCompatImageView iconImage, @NonNull MaterialTextView titleText, @NonNull MaterialTextView descriptionText, @NonNull MaterialButton retryButton) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.iconImage = iconImage;
      this.titleText = titleText;
      this.descriptionText = descriptionText;
      this.retryButton = retryButton;
   }

   @NonNull
   public static ButtonRowBinding bind(@NonNull View view) {
      // The four nested lookups share id, and each step overwrites it before searching. The final
      // throw therefore names whichever lookup failed. For example, a row without the description
      // text ends with id equal to R.id.rowDescriptionText.
      int id = R.id.rowActionButton;
      AnimatedCompoundsButton actionButton = ViewBindings.findChildViewById(view, id);
      if(actionButton != null) {
         id = R.id.rowIconImage;
         AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
         if(iconImage != null) {
            id = R.id.rowTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
            if(titleText != null) {
               id = R.id.rowDescriptionText;
               MaterialTextView descriptionText = ViewBindings.findChildViewById(view, id);
               if(descriptionText != null) {
                  // The retry button is checked outside that chain, with its own id variable and
                  // an immediate throw. Its failure never reaches the shared message at the
                  // bottom.
                  int retryButtonId = R.id.retryButton;
                  MaterialButton retryButton = ViewBindings.findChildViewById(view, retryButtonId);
                  if (retryButton == null) {
                      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(retryButtonId));
                  }
                  // The cast comes last, after all five children are found, so a root of another
                  // type surfaces here as ClassCastException.
                  return new ButtonRowBinding((ConstraintLayout)view, actionButton, iconImage, titleText, descriptionText, retryButton);
               }
            }
         }
      }

      // Only reached when one of the four nested checks is false.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
