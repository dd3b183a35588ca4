/*
 * Binds a loading and list layout, whose root is a ConstraintLayout, to typed fields. The children
 * are a barrier, a LoadingView, a loading text, a guideline, an icon, and title, subtitle and
 * detail texts. All eight children are required and are checked in one nested chain. When one is
 * missing, the chain falls out to a single NullPointerException naming it. There is no inflate
 * method, so callers pass an already inflated root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.nci.vhistory.utils.LoadingView;

import resources.R;

public final class LoadingListBinding implements ViewBinding {
   /**
    * This is the view given to bind, cast only after all eight children have been found.
    */
   @NonNull
   private final ConstraintLayout rootView;
   /**
    * Barrier and Guideline are ConstraintLayout helper views. Here they are found by id like any
    * other child, so each must carry an id in the layout for bind to succeed.
    */
   @NonNull
   public final Barrier barrier;
   @NonNull
   public final LoadingView loadingView;
   @NonNull
   public final MaterialTextView loadingText;
   @NonNull
   public final Guideline guideline;
   @NonNull
   public final AppCompatImageView iconImage;
   @NonNull
   public final MaterialTextView titleText;
   @NonNull
   public final MaterialTextView subtitleText;
   @NonNull
   public final MaterialTextView detailText;

   private LoadingListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier, @NonNull LoadingView loadingView, @NonNull MaterialTextView loadingText, @NonNull Guideline guideline, @NonNull AppCompatImageView iconImage, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView detailText) {
      this.rootView = rootView;
      this.barrier = barrier;
      this.loadingView = loadingView;
      this.loadingText = loadingText;
      this.guideline = guideline;
      this.iconImage = iconImage;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.detailText = detailText;
   }

   @NonNull
   public static LoadingListBinding bind(@NonNull View view) {
      // id is reassigned before every search and never afterwards, so it always holds the id of
      // the lookup that failed. For example, a layout lacking the subtitle text leaves id at
      // R.id.loadingSubtitleText, and the trailing throw names that view.
      int id = R.id.loadingBarrier;
      Barrier barrier = ViewBindings.findChildViewById(view, id);
      if(barrier != null) {
         id = R.id.loadingView;
         LoadingView loadingView = ViewBindings.findChildViewById(view, id);
         if(loadingView != null) {
            id = R.id.loadingText;
            MaterialTextView loadingText = ViewBindings.findChildViewById(view, id);
            if(loadingText != null) {
               id = R.id.loadingGuideline;
               Guideline guideline = ViewBindings.findChildViewById(view, id);
               if(guideline != null) {
                  id = R.id.loadingIconImage;
                  AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
                  if(iconImage != null) {
                     id = R.id.loadingTitleText;
                     MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
                     if(titleText != null) {
                        id = R.id.loadingSubtitleText;
                        MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if(subtitleText != null) {
                           id = R.id.loadingDetailText;
                           MaterialTextView detailText = ViewBindings.findChildViewById(view, id);
                           if(detailText != null) {
                              // Reached only when all eight lookups succeed. The cast here is the
                              // last step, so a root of another type throws ClassCastException
                              // only after every child is found.
                              return new LoadingListBinding((ConstraintLayout)view, barrier, loadingView, loadingText, guideline, iconImage, titleText, subtitleText, detailText);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached from any of the eight nested null checks. The message uses the resource name of
      // the id left from the failed step.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
