/*
 * Binds a scrolling form layout, whose root is a ConstraintLayout, to typed fields. The fields
 * cover a button container, an animated toggle button, an action button, a scroll view, an inner
 * form layout, many text views and a submit button. bind runs in two phases. Eleven nested lookups
 * share one id variable and fall through to a single throw. Then six flat lookups each use their
 * own id variable and throw on the spot. All seventeen lookups are required, and the root is cast
 * only once both phases have succeeded.
 */
package app.ui.binding;

import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ScrollFormBinding implements ViewBinding {
   /**
    * This is the view given to bind, cast only after all seventeen children are found.
    */
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ConstraintLayout buttonContainer;
   @NonNull
   public final AnimatedCompoundsButton toggleButton;
   @NonNull
   public final AppMaterialButton actionButton;
   @NonNull
   public final ScrollView scrollView;
   @NonNull
   public final ConstraintLayout formLayout;
   @NonNull
   public final MaterialTextView titleText;
   @NonNull
   public final MaterialTextView subtitleText;
   @NonNull
   public final MaterialTextView bodyText;
   @NonNull
   public final MaterialTextView footnoteText;
   @NonNull
   public final MaterialTextView firstValueText;
   @NonNull
   public final MaterialTextView secondValueText;

   /**
    * These six fields are filled by the second phase of bind, where each failed lookup throws with
    * its own resource name instead of going through the shared id.
    */
   @NonNull
   public final MaterialTextView footerText;

   @NonNull
   public final MaterialTextView noteText;

   @NonNull
   public final MaterialTextView titleView;

   @NonNull
   public final MaterialTextView subtitleView;

   @NonNull
   public final MaterialTextView fieldLabel;

   @NonNull
   public final MaterialButton submitButton;

   /**
    * The eighteen parameters must match the field order, starting with the cast root.
    */
   private ScrollFormBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout buttonContainer, @NonNull AnimatedCompoundsButton toggleButton, @NonNull AppMaterialButton actionButton, @NonNull ScrollView scrollView, @NonNull ConstraintLayout formLayout, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView bodyText, @NonNull MaterialTextView footnoteText, @NonNull MaterialTextView firstValueText, @NonNull MaterialTextView secondValueText, @NonNull MaterialTextView footerText, @NonNull MaterialTextView noteText, @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView fieldLabel, @NonNull MaterialButton submitButton) {
      this.rootView = rootView;
      this.buttonContainer = buttonContainer;
      this.toggleButton = toggleButton;
      this.actionButton = actionButton;
      this.scrollView = scrollView;
      this.formLayout = formLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.bodyText = bodyText;
      this.footnoteText = footnoteText;
      this.firstValueText = firstValueText;
      this.secondValueText = secondValueText;
      this.footerText = footerText;
      this.noteText = noteText;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.fieldLabel = fieldLabel;
      this.submitButton = submitButton;
   }

   @NonNull
   public static ScrollFormBinding bind(@NonNull View view) {
      // Phase one reassigns id before each search and nests the next step under a null check, so a
      // failed check exits every enclosing block with id naming the missing child. For example, a
      // form lacking the body text ends with id equal to R.id.formBodyText.
      int id = R.id.formButtonContainer;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(view, id);
      if(buttonContainer != null) {
         id = R.id.formToggleButton;
         AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(view, id);
         if(toggleButton != null) {
            id = R.id.formActionButton;
            AppMaterialButton actionButton = ViewBindings.findChildViewById(view, id);
            if(actionButton != null) {
               id = R.id.formScrollView;
               ScrollView scrollView = ViewBindings.findChildViewById(view, id);
               if(scrollView != null) {
                  id = R.id.formLayout;
                  ConstraintLayout formLayout = ViewBindings.findChildViewById(view, id);
                  if(formLayout != null) {
                     id = R.id.formTitleText;
                     MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
                     if(titleText != null) {
                        id = R.id.formSubtitleText;
                        MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if(subtitleText != null) {
                           id = R.id.formBodyText;
                           MaterialTextView bodyText = ViewBindings.findChildViewById(view, id);
                           if(bodyText != null) {
                              id = R.id.formFootnoteText;
                              MaterialTextView footnoteText = ViewBindings.findChildViewById(view, id);
                              if(footnoteText != null) {
                                 id = R.id.formFirstValueText;
                                 MaterialTextView firstValueText = ViewBindings.findChildViewById(view, id);
                                 if(firstValueText != null) {
                                    id = R.id.formSecondValueText;
                                    MaterialTextView secondValueText = ViewBindings.findChildViewById(view, id);
                                    if(secondValueText != null) {
                                       // Phase two begins only after the second value text is
                                       // found. Each lookup below keeps a local id and throws
                                       // immediately, so the shared id stays at
                                       // R.id.formSecondValueText and is not used for these
                                       // failures. The order still matters: the footer text is
                                       // searched first, and a later failure means every earlier
                                       // view was present.
                                       int footerTextId = R.id.footerText;
                                       MaterialTextView footerText = ViewBindings.findChildViewById(view, footerTextId);
                                       if (footerText == null) {
                                           throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(footerTextId));
                                       }
                                       int noteTextId = R.id.noteText;
                                       MaterialTextView noteText = ViewBindings.findChildViewById(view, noteTextId);
                                       if (noteText == null) {
                                           throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(noteTextId));
                                       }
                                       int titleViewId = R.id.titleView;
                                       MaterialTextView titleView = ViewBindings.findChildViewById(view, titleViewId);
                                       if (titleView == null) {
                                           throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(titleViewId));
                                       }
                                       int subtitleViewId = R.id.subtitleView;
                                       MaterialTextView subtitleView = ViewBindings.findChildViewById(view, subtitleViewId);
                                       if (subtitleView == null) {
                                           throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(subtitleViewId));
                                       }
                                       int fieldLabelId = R.id.fieldLabel;
                                       MaterialTextView fieldLabel = ViewBindings.findChildViewById(view, fieldLabelId);
                                       if (fieldLabel == null) {
                                           throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(fieldLabelId));
                                       }
                                       int submitButtonId = R.id.submitButton;
                                       MaterialButton submitButton = ViewBindings.findChildViewById(view, submitButtonId);
                                       if (submitButton == null) {
                                           throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(submitButtonId));
                                       }
                                       // Reached only when all seventeen lookups succeed. A root
                                       // of a type other than ConstraintLayout throws
                                       // ClassCastException here rather than a missing-view error.
                                       return new ScrollFormBinding((ConstraintLayout)view, buttonContainer, toggleButton, actionButton, scrollView, formLayout, titleText, subtitleText, bodyText, footnoteText, firstValueText, secondValueText, footerText, noteText, titleView, subtitleView, fieldLabel, submitButton);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only the eleven-step nested chain reaches this point; phase two always throws on its own.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
