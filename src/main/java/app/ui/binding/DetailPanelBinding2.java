/*
 * Binds a large detail panel, whose root is a FrameLayout, to typed fields. The fields cover
 * header and label texts, primary and secondary animated buttons, a check box, a scroll view, two
 * RecyclerViews, several ConstraintLayout sections and toggle buttons. An app bar is bound through
 * AppBarToolbarBinding. bind runs in two phases: a nested chain of nineteen lookups that falls
 * through to one shared throw, then eleven flat lookups that each throw on the spot. All thirty
 * lookups are required. Both inflate overloads end in bind, and getRoot returns the cast root,
 * which is also exposed as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;
import org.valmedex.service.core.view.generic.BrandMaterialTextView;

import com.google.android.material.button.MaterialButton;
import resources.R;

public final class DetailPanelBinding2 implements ViewBinding {
   /**
    * This is the same FrameLayout instance as container, since bind passes the one cast root for
    * both.
    */
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final BrandMaterialTextView headerText;
   /**
    * This is the panel's root, not a child found by id. It is filled from the cast of the view
    * given to bind.
    */
   @NonNull
   public final FrameLayout container;
   @NonNull
   public final MaterialTextView messageText;
   @NonNull
   public final AnimatedCompoundsButton primaryButton;
   @NonNull
   public final ConstraintLayout primaryButtonLayout;
   @NonNull
   public final MaterialTextView titleText;
   @NonNull
   public final RecyclerView itemList;
   @NonNull
   public final MaterialTextView descriptionText;
   @NonNull
   public final MaterialTextView subtitleText;
   @NonNull
   public final ConstraintLayout contentLayout;
   /**
    * Holds a nested binding built from the child with id R.id.detailAppBar. It is created inside
    * the chain, before the remaining children are checked.
    */
   @NonNull
   public final AppBarToolbarBinding appBar;
   @NonNull
   public final AnimatedCompoundsButton secondaryButton;
   @NonNull
   public final MaterialCheckBox checkBox;
   @NonNull
   public final ScrollView scrollView;
   @NonNull
   public final BrandMaterialTextView firstLabel;
   @NonNull
   public final BrandMaterialTextView secondLabel;
   @NonNull
   public final BrandMaterialTextView thirdLabel;
   @NonNull
   public final ConstraintLayout firstSection;
   @NonNull
   public final ConstraintLayout secondSection;
   @NonNull
   public final ConstraintLayout thirdSection;

   public final MaterialButton secondToggle;

   public final MaterialButton toggleButton;

   public final ConstraintLayout summaryLayout;

   public final RecyclerView listView;

   public final MaterialTextView subtitleView;

   public final ConstraintLayout footerView;

   public final ConstraintLayout rowLayoutA;

   public final MaterialTextView rowLayoutB;

   public final ConstraintLayout detailLayout;

   public final MaterialTextView badgeView;

   public final MaterialTextView labelView;

   /**
    * This constructor takes thirty-two arguments, so their order must match the field list
    * exactly. bind passes the cast root both as rootView and as container.
    */
   private DetailPanelBinding2(@NonNull FrameLayout rootView, @NonNull BrandMaterialTextView headerText, @NonNull FrameLayout container, @NonNull MaterialTextView messageText, @NonNull AnimatedCompoundsButton primaryButton, @NonNull ConstraintLayout primaryButtonLayout, @NonNull MaterialTextView titleText, @NonNull RecyclerView itemList, @NonNull MaterialTextView descriptionText, @NonNull MaterialTextView subtitleText, @NonNull ConstraintLayout contentLayout, @NonNull AppBarToolbarBinding appBar, @NonNull AnimatedCompoundsButton secondaryButton, @NonNull MaterialCheckBox checkBox, @NonNull ScrollView scrollView, @NonNull BrandMaterialTextView firstLabel, @NonNull BrandMaterialTextView secondLabel, @NonNull BrandMaterialTextView thirdLabel, @NonNull ConstraintLayout firstSection, @NonNull ConstraintLayout secondSection, @NonNull ConstraintLayout thirdSection, MaterialButton secondToggle, MaterialButton toggleButton, ConstraintLayout summaryLayout, RecyclerView listView, MaterialTextView subtitleView, ConstraintLayout footerView, ConstraintLayout rowLayoutA, MaterialTextView rowLayoutB, ConstraintLayout detailLayout, MaterialTextView badgeView, MaterialTextView labelView) {
      this.rootView = rootView;
      this.headerText = headerText;
      this.container = container;
      this.messageText = messageText;
      this.primaryButton = primaryButton;
      this.primaryButtonLayout = primaryButtonLayout;
      this.titleText = titleText;
      this.itemList = itemList;
      this.descriptionText = descriptionText;
      this.subtitleText = subtitleText;
      this.contentLayout = contentLayout;
      this.appBar = appBar;
      this.secondaryButton = secondaryButton;
      this.checkBox = checkBox;
      this.scrollView = scrollView;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.firstSection = firstSection;
      this.secondSection = secondSection;
      this.thirdSection = thirdSection;
      this.secondToggle = secondToggle;
      this.toggleButton = toggleButton;
      this.summaryLayout = summaryLayout;
      this.listView = listView;
      this.subtitleView = subtitleView;
      this.footerView = footerView;
      this.rowLayoutA = rowLayoutA;
      this.rowLayoutB = rowLayoutB;
      this.detailLayout = detailLayout;
      this.badgeView = badgeView;
      this.labelView = labelView;
   }

   @NonNull
   public static DetailPanelBinding2 bind(@NonNull View view) {
      // Phase one is a nested chain in which id is overwritten before each search. A failed check
      // falls out of every enclosing block to the throw at the end, which reports the id still
      // held. A found view lets the chain go one level deeper.
      int id = R.id.detailHeaderText;
      BrandMaterialTextView headerText = ViewBindings.findChildViewById(view, id);
      if(headerText != null) {
         // The cast happens as soon as the header text is found, before any other lookup. A root
         // of another type therefore fails with ClassCastException instead of a missing-view
         // error.
         FrameLayout container = (FrameLayout)view;
         id = R.id.detailMessageText;
         MaterialTextView messageText = ViewBindings.findChildViewById(view, id);
         if(messageText != null) {
            id = R.id.detailPrimaryButton;
            AnimatedCompoundsButton primaryButton = ViewBindings.findChildViewById(view, id);
            if(primaryButton != null) {
               id = R.id.detailPrimaryButtonLayout;
               ConstraintLayout primaryButtonLayout = ViewBindings.findChildViewById(view, id);
               if(primaryButtonLayout != null) {
                  id = R.id.detailTitleText;
                  MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
                  if(titleText != null) {
                     id = R.id.detailItemList;
                     RecyclerView itemList = ViewBindings.findChildViewById(view, id);
                     if(itemList != null) {
                        id = R.id.detailDescriptionText;
                        MaterialTextView descriptionText = ViewBindings.findChildViewById(view, id);
                        if(descriptionText != null) {
                           id = R.id.detailSubtitleText;
                           MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);
                           if(subtitleText != null) {
                              id = R.id.detailContentLayout;
                              ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                              if(contentLayout != null) {
                                 id = R.id.detailAppBar;
                                 // The app-bar child is fetched as a plain View and handed to its
                                 // own binding. Any exception from AppBarToolbarBinding.bind
                                 // propagates out of this method before the secondary button and
                                 // later children are searched.
                                 View appBarView = ViewBindings.findChildViewById(view, id);
                                 if(appBarView != null) {
                                    AppBarToolbarBinding appBar = AppBarToolbarBinding.bind(appBarView);
                                    id = R.id.detailSecondaryButton;
                                    AnimatedCompoundsButton secondaryButton = ViewBindings.findChildViewById(view, id);
                                    if(secondaryButton != null) {
                                       id = R.id.detailCheckBox;
                                       MaterialCheckBox checkBox = ViewBindings.findChildViewById(view, id);
                                       if(checkBox != null) {
                                          id = R.id.detailScrollView;
                                          ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                          if(scrollView != null) {
                                             id = R.id.detailFirstLabel;
                                             BrandMaterialTextView firstLabel = ViewBindings.findChildViewById(view, id);
                                             if(firstLabel != null) {
                                                id = R.id.detailSecondLabel;
                                                BrandMaterialTextView secondLabel = ViewBindings.findChildViewById(view, id);
                                                if(secondLabel != null) {
                                                   id = R.id.detailThirdLabel;
                                                   BrandMaterialTextView thirdLabel = ViewBindings.findChildViewById(view, id);
                                                   if(thirdLabel != null) {
                                                      id = R.id.detailFirstSection;
                                                      ConstraintLayout firstSection = ViewBindings.findChildViewById(view, id);
                                                      if(firstSection != null) {
                                                         id = R.id.detailSecondSection;
                                                         ConstraintLayout secondSection = ViewBindings.findChildViewById(view, id);
                                                         if(secondSection != null) {
                                                            id = R.id.detailThirdSection;
                                                            ConstraintLayout thirdSection = ViewBindings.findChildViewById(view, id);
                                                            if(thirdSection != null) {
                                                               // Phase two starts once the last section is found.
                                                               // Each of the next eleven lookups still updates id,
                                                               // but throws right away with its own resource name,
                                                               // so these lookups never reach the shared throw
                                                               // below. For example, a layout without the summary
                                                               // layout fails at that check, with the message built
                                                               // from R.id.detailSummaryLayout.
                                                               id = R.id.detailSecondToggle;
                                                               MaterialButton secondToggle = ViewBindings.findChildViewById(view, id);
                                                               if (secondToggle == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailToggleButton;
                                                               MaterialButton toggleButton = ViewBindings.findChildViewById(view, id);
                                                               if (toggleButton == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailSummaryLayout;
                                                               ConstraintLayout summaryLayout = ViewBindings.findChildViewById(view, id);
                                                               if (summaryLayout == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailListView;
                                                               RecyclerView listView = ViewBindings.findChildViewById(view, id);
                                                               if (listView == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailSubtitleView;
                                                               MaterialTextView subtitleView = ViewBindings.findChildViewById(view, id);
                                                               if (subtitleView == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailFooterView;
                                                               ConstraintLayout footerView = ViewBindings.findChildViewById(view, id);
                                                               if (footerView == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailRowLayoutA;
                                                               ConstraintLayout rowLayoutA = ViewBindings.findChildViewById(view, id);
                                                               if (rowLayoutA == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailRowLayoutB;
                                                               MaterialTextView rowLayoutB = ViewBindings.findChildViewById(view, id);
                                                               if (rowLayoutB == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailDetailLayout;
                                                               ConstraintLayout detailLayout = ViewBindings.findChildViewById(view, id);
                                                               if (detailLayout == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailBadgeView;
                                                               MaterialTextView badgeView = ViewBindings.findChildViewById(view, id);
                                                               if (badgeView == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               id = R.id.detailLabelView;
                                                               MaterialTextView labelView = ViewBindings.findChildViewById(view, id);
                                                               if (labelView == null) {
                                                                   throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                               }
                                                               // Reached only when all thirty lookups succeed. The
                                                               // cast root appears first and third in the argument
                                                               // list, filling both rootView and container.
                                                               return new DetailPanelBinding2(container, headerText, container, messageText, primaryButton, primaryButtonLayout, titleText, itemList, descriptionText, subtitleText, contentLayout, appBar, secondaryButton, checkBox, scrollView, firstLabel, secondLabel, thirdLabel, firstSection, secondSection, thirdSection, secondToggle, toggleButton, summaryLayout, listView, subtitleView, footerView, rowLayoutA, rowLayoutB, detailLayout, badgeView, labelView);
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

      // Only the nineteen-step nested chain reaches this point. Suppose the check box is missing
      // while every earlier child exists. The chain exits with id equal to R.id.detailCheckBox,
      // and the message names that view, even though the app bar has already been bound.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static DetailPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and attaches nothing, so the root gets no layout params from a
      // parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DetailPanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params during inflation. Attaching is done by the addView
      // below, which needs a non-null parent when attachToParent is true.
      View view = inflater.inflate(R.layout.detailPanel, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   @Override
   public FrameLayout getRoot() {
      // Returns the FrameLayout cast in bind, the same object held by container.
      return this.rootView;
   }
}
