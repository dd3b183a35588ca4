/*
 * Binds the route detail layout to typed fields so callers reach its views without repeated
 * lookups. inflate builds the view tree from the layout resource and hands it to bind. bind looks
 * up every required child by ID, wraps the climate header child in an InfoPanelBinding and builds
 * the holder. A single missing child stops binding with a NullPointerException naming that child's
 * resource, so the layout and this class must list the same IDs. The root must be a FrameLayout,
 * and it serves as both the root and the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;

/**
 * All fields are final and set once in the private constructor, so a binding always reflects the
 * tree it was made from; a new tree needs a new bind call.
 */
public final class RouteDetailBinding implements ViewBinding {
   public final AppMaterialButton backButton;

   /**
    * Nested binding for the climate header, made by InfoPanelBinding.bind on the view found under
    * that ID rather than held as a raw View.
    */
   public final InfoPanelBinding climateHeader;

   public final ConstraintLayout layoutBottom;

   public final ConstraintLayout layoutDetail;

   public final ConstraintLayout layoutEmpty;

   public final ConstraintLayout layoutFooter;

   public final ConstraintLayout layoutMiddle;

   public final ConstraintLayout layoutSummary;

   public final ConstraintLayout layoutTop;

   public final ImageButton startButton;

   public final ImageButton endButton;

   public final ImageView startIcon;

   public final ImageView endIcon;

   public final RecyclerView dayList;

   /**
    * Same FrameLayout object as container, because bind passes the cast root for both; it is
    * private, so only getRoot exposes it under this name.
    */
   private final FrameLayout rootView;

   public final FrameLayout container;

   public final ProgressBar progressBar;

   public final MaterialTextView titleText;

   public final MaterialTextView subtitleText;

   public final ConstraintLayout clDetailContent;

   public final ConstraintLayout clNoHistory;

   public final ConstraintLayout clErrorScenario;

   /**
    * Private so instances come only from bind, after every looked-up child has passed its null
    * check.
    */
   private RouteDetailBinding(
      FrameLayout rootView,
      AppMaterialButton backButton,
      InfoPanelBinding climateHeader,
      ConstraintLayout layoutTop,
      ConstraintLayout layoutMiddle,
      ConstraintLayout layoutBottom,
      ConstraintLayout layoutDetail,
      ConstraintLayout layoutSummary,
      ConstraintLayout layoutFooter,
      ImageButton startButton,
      ImageButton endButton,
      ImageView startIcon,
      ImageView endIcon,
      RecyclerView dayList,
      FrameLayout container,
      ProgressBar progressBar,
      ConstraintLayout layoutEmpty,
      MaterialTextView titleText,
      MaterialTextView subtitleText,
      ConstraintLayout clDetailContent,
      ConstraintLayout clNoHistory,
      ConstraintLayout clErrorScenario
   ) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.climateHeader = climateHeader;
      this.layoutTop = layoutTop;
      this.layoutMiddle = layoutMiddle;
      this.layoutBottom = layoutBottom;
      this.layoutDetail = layoutDetail;
      this.layoutSummary = layoutSummary;
      this.layoutFooter = layoutFooter;
      this.startButton = startButton;
      this.endButton = endButton;
      this.startIcon = startIcon;
      this.endIcon = endIcon;
      this.dayList = dayList;
      this.container = container;
      this.progressBar = progressBar;
      this.layoutEmpty = layoutEmpty;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.clDetailContent = clDetailContent;
      this.clNoHistory = clNoHistory;
      this.clErrorScenario = clErrorScenario;
   }

   /**
    * Returns the inflated or supplied root, which is the same object as the container field.
    */
   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   /**
    * Shorthand for the three-argument form with no parent, so the root stays detached and is not
    * added anywhere.
    */
   public static RouteDetailBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates with attachToRoot forced to false and adds the root to parent itself only when
    * attachToParent is true, so parent must be non-null in that case or addView throws a
    * NullPointerException.
    */
   public static RouteDetailBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent
   ) {
      int id = R.layout.routeDetail;
      // Passing parent while not attaching still lets the inflater give the root layout params
      // generated from parent.
      View root = inflater.inflate(id, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // The freshly inflated root goes through the same checks as a root supplied from outside.
      return bind(root);
   }

   /**
    * Checks each required child in a fixed order, one nested level per view, and returns a binding
    * only when all are found; any miss drops out of the nesting to the throw at the end.
    */
   public static RouteDetailBinding bind(View rootView) {
      // id always holds the ID of the lookup in progress, so after a miss it names exactly the
      // absent view; e.g. if layoutTop is found but layoutMiddle is not, id is R.id.layoutMiddle
      // when control reaches the throw.
      int id = R.id.backButton;
      AppMaterialButton backButton = ViewBindings.findChildViewById(rootView, id);

      if (backButton != null) {
         id = R.id.climateHeader;
         // The header is found as a plain View and null-checked before InfoPanelBinding.bind wraps
         // it, so a missing header reports R.id.climateHeader.
         View productHeaderView = ViewBindings.findChildViewById(rootView, id);

         if (productHeaderView != null) {
            InfoPanelBinding climateHeader = InfoPanelBinding.bind(productHeaderView);
            id = R.id.layoutTop;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);

            if (layoutTop != null) {
               id = R.id.layoutMiddle;
               ConstraintLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);

               if (layoutMiddle != null) {
                  id = R.id.layoutBottom;
                  ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);

                  if (layoutBottom != null) {
                     id = R.id.layoutDetail;
                     ConstraintLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);

                     if (layoutDetail != null) {
                        id = R.id.layoutSummary;
                        ConstraintLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);

                        if (layoutSummary != null) {
                           id = R.id.layoutFooter;
                           ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);

                           if (layoutFooter != null) {
                              id = R.id.startButton;
                              ImageButton startButton = ViewBindings.findChildViewById(rootView, id);

                              if (startButton != null) {
                                 id = R.id.endButton;
                                 ImageButton endButton = ViewBindings.findChildViewById(rootView, id);

                                 if (endButton != null) {
                                    id = R.id.startIcon;
                                    ImageView startIcon = ViewBindings.findChildViewById(rootView, id);

                                    if (startIcon != null) {
                                       id = R.id.endIcon;
                                       ImageView endIcon = ViewBindings.findChildViewById(rootView, id);

                                       if (endIcon != null) {
                                          id = R.id.dayList;
                                          RecyclerView dayList = ViewBindings.findChildViewById(rootView, id);

                                          if (dayList != null) {
                                             // The root is cast rather than looked up, so
                                             // container needs no null check, but a root that is
                                             // not a FrameLayout throws ClassCastException here,
                                             // before the remaining IDs are checked.
                                             FrameLayout container = (FrameLayout) rootView;

                                             id = R.id.progressBar;
                                             ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

                                             if (progressBar != null) {
                                                id = R.id.layoutEmpty;
                                                ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);

                                                if (layoutEmpty != null) {
                                                   id = R.id.titleText;
                                                   MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);

                                                   if (titleText != null) {
                                                      id = R.id.subtitleText;
                                                      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);

                                                      if (subtitleText != null) {
                                                         id = R.id.clDetailContent;
                                                         ConstraintLayout clDetailContent = ViewBindings.findChildViewById(rootView, id);

                                                         if (clDetailContent != null) {
                                                            id = R.id.clNoHistory;
                                                            ConstraintLayout clNoHistory = ViewBindings.findChildViewById(rootView, id);

                                                            if (clNoHistory != null) {
                                                               id = R.id.clErrorScenario;
                                                               ConstraintLayout clErrorScenario = ViewBindings.findChildViewById(rootView, id);

                                                               if (clErrorScenario != null) {
                                                                  // container fills both the root and the container
                                                                  // parameters, so getRoot() and container return the
                                                                  // same object.
                                                                  return new RouteDetailBinding(
                                                                     container,
                                                                     backButton,
                                                                     climateHeader,
                                                                     layoutTop,
                                                                     layoutMiddle,
                                                                     layoutBottom,
                                                                     layoutDetail,
                                                                     layoutSummary,
                                                                     layoutFooter,
                                                                     startButton,
                                                                     endButton,
                                                                     startIcon,
                                                                     endIcon,
                                                                     dayList,
                                                                     container,
                                                                     progressBar,
                                                                     layoutEmpty,
                                                                     titleText,
                                                                     subtitleText,
                                                                     clDetailContent,
                                                                     clNoHistory,
                                                                     clErrorScenario
                                                                  );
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
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null; the resource name is resolved for the message
      // instead of printing the raw integer ID.
      String missingId = rootView.getResources().getResourceName(id);

      // Callers catching this exception get the missing view's resource name in its message, even
      // though the cause is a layout mismatch rather than a null dereference.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
