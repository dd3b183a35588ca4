/*
 * Binds the dashboard layout: a ConstraintLayout root holding navigation, buttons, nested
 * containers, constraint helpers, images, lists, text labels and two included subtrees. It can
 * also inflate that layout itself. inflate creates the root view and passes it to bind, which
 * looks up each required child by id in a fixed order and stops at the first one that is absent.
 * The two included subtrees are wrapped by AppBarToolbarBinding.bind and PlainViewBinding.bind, so
 * their inner views are reached through headerBinding and panelBinding. Each bind builds a fresh
 * set of final references, and no state is shared between calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class DashboardBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout so callers need no cast.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Every public field below is non-null once bind returns, because bind throws rather than build
   * a binding with a missing view.
   */
  public final BottomNavigationView bottomNavigation;

  public final AppMaterialButton primaryButton;

  public final AppMaterialButton secondaryButton;

  public final ConstraintLayout contentContainer;

  public final ConstraintLayout filterContainer;

  public final ConstraintLayout summaryContainer;

  public final ConstraintLayout footerContainer;

  /**
   * A ConstraintLayout Group only references other views by id and applies its visibility to them,
   * so toggling it changes those views, not a container.
   */
  public final Group contentGroup;

  /**
   * Guidelines are invisible positioning helpers inside ConstraintLayout. They are bound like any
   * other child and must be present for bind to succeed.
   */
  public final Guideline topGuideline;

  public final Guideline middleGuideline;

  public final Guideline bottomGuideline;

  public final FrameLayout bannerFrame;

  public final AppCompatImageView iconImage;

  public final AppCompatImageView logoImage;

  public final AppCompatImageView avatarImage;

  public final MaterialTextView titleText;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  /**
   * A nested binding built from the view with id header, not the view itself.
   */
  public final AppBarToolbarBinding headerBinding;

  /**
   * Bound as plain RecyclerViews; no adapter or layout manager is set here, so the caller must
   * attach them.
   */
  public final RecyclerView firstList;

  public final RecyclerView secondList;

  public final LinearLayout actionRow;

  /**
   * A nested binding built from the view with id panel, in the same way as headerBinding.
   */
  public final PlainViewBinding panelBinding;

  public final LinearLayout footerRow;

  public final ScrollView scrollContainer;

  /**
   * The twelve labels, labelA to labelL, are checked in alphabetical order at the end of bind,
   * after every other child.
   */
  public final MaterialTextView labelA;

  public final MaterialTextView labelB;

  public final MaterialTextView labelC;

  public final MaterialTextView labelD;

  public final MaterialTextView labelE;

  public final MaterialTextView labelF;

  public final MaterialTextView labelG;

  public final MaterialTextView labelH;

  public final MaterialTextView labelI;

  public final MaterialTextView labelJ;

  public final MaterialTextView labelK;

  public final MaterialTextView labelL;

  /**
   * Only stores the references it receives; bind does every null check and cast before this is
   * called.
   */
  private DashboardBinding(ConstraintLayout rootLayout, BottomNavigationView bottomNavigation,
      AppMaterialButton primaryButton, AppMaterialButton secondaryButton,
      ConstraintLayout contentContainer, ConstraintLayout filterContainer,
      ConstraintLayout summaryContainer, ConstraintLayout footerContainer, Group contentGroup,
      Guideline topGuideline, Guideline middleGuideline, Guideline bottomGuideline,
      FrameLayout bannerFrame, AppCompatImageView iconImage, AppCompatImageView logoImage,
      AppCompatImageView avatarImage, MaterialTextView titleText, LinearLayout firstRow,
      LinearLayout secondRow, AppBarToolbarBinding headerBinding, RecyclerView firstList,
      RecyclerView secondList, LinearLayout actionRow, PlainViewBinding panelBinding,
      LinearLayout footerRow, ScrollView scrollContainer, MaterialTextView labelA,
      MaterialTextView labelB, MaterialTextView labelC, MaterialTextView labelD,
      MaterialTextView labelE, MaterialTextView labelF, MaterialTextView labelG,
      MaterialTextView labelH, MaterialTextView labelI, MaterialTextView labelJ,
      MaterialTextView labelK, MaterialTextView labelL) {
    this.rootLayout = rootLayout;
    this.bottomNavigation = bottomNavigation;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentContainer = contentContainer;
    this.filterContainer = filterContainer;
    this.summaryContainer = summaryContainer;
    this.footerContainer = footerContainer;
    this.contentGroup = contentGroup;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.bannerFrame = bannerFrame;
    this.iconImage = iconImage;
    this.logoImage = logoImage;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.headerBinding = headerBinding;
    this.firstList = firstList;
    this.secondList = secondList;
    this.actionRow = actionRow;
    this.panelBinding = panelBinding;
    this.footerRow = footerRow;
    this.scrollContainer = scrollContainer;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
    this.labelH = labelH;
    this.labelI = labelI;
    this.labelJ = labelJ;
    this.labelK = labelK;
    this.labelL = labelL;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Equivalent to inflating with no parent: the root gets no layout parameters from a container
   * and is not attached anywhere.
   */
  public static DashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int resId = R.layout.dashboard;
    // attachToRoot is false so that inflate returns the layout root, which bind must receive,
    // rather than the parent; parent still supplies layout parameters when it is non-null.
    View root = inflater.inflate(resId, parent, false);
    // Attachment is done by hand after inflation, and attachToParent true with a null parent fails
    // here with NullPointerException.
    if(attachToParent) {
        parent.addView(root);
    }
    // If the layout lacks a required id, bind fails only after root was added to parent, so the
    // parent keeps the view even though no binding is returned.
    return bind(root);
  }

  /**
   * Required views are resolved one at a time in the order written, and the first null leaves the
   * block with id set to that view. The exception therefore names only the first missing view even
   * when several are absent: if titleText and labelC are both missing, it names titleText.
   */
  public static DashboardBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      // findChildViewById is generic, so the result is cast to the declared type at assignment. A
      // view of another type under this id fails with ClassCastException, not with the missing-id
      // error.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      AppMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      ConstraintLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      ConstraintLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.middleGuideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.bannerFrame;
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.logoImage;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // The id and field names differ here: the child is looked up as header, null-checked like
      // the others, and only then wrapped.
      id = R.id.header;
      View headerAppBar = ViewBindings.findChildViewById(rootView, id);
      if (headerAppBar == null) {
        break missingId;
      }
      // Exceptions from AppBarToolbarBinding.bind are not caught, so a problem inside the header
      // subtree is reported by that call rather than by the message at the end of this method.
      AppBarToolbarBinding headerBinding = AppBarToolbarBinding.bind(headerAppBar);

      id = R.id.firstList;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.panel;
      View panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }
      // Same pattern as the header: the panel view is null-checked here, and any failure inside
      // PlainViewBinding.bind propagates unchanged.
      PlainViewBinding panelBinding = PlainViewBinding.bind(panelView);

      id = R.id.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.labelA;
      MaterialTextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = R.id.labelB;
      MaterialTextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = R.id.labelC;
      MaterialTextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = R.id.labelD;
      MaterialTextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = R.id.labelE;
      MaterialTextView labelE = ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      id = R.id.labelF;
      MaterialTextView labelF = ViewBindings.findChildViewById(rootView, id);
      if (labelF == null) {
        break missingId;
      }

      id = R.id.labelG;
      MaterialTextView labelG = ViewBindings.findChildViewById(rootView, id);
      if (labelG == null) {
        break missingId;
      }

      id = R.id.labelH;
      MaterialTextView labelH = ViewBindings.findChildViewById(rootView, id);
      if (labelH == null) {
        break missingId;
      }

      id = R.id.labelI;
      MaterialTextView labelI = ViewBindings.findChildViewById(rootView, id);
      if (labelI == null) {
        break missingId;
      }

      id = R.id.labelJ;
      MaterialTextView labelJ = ViewBindings.findChildViewById(rootView, id);
      if (labelJ == null) {
        break missingId;
      }

      id = R.id.labelK;
      MaterialTextView labelK = ViewBindings.findChildViewById(rootView, id);
      if (labelK == null) {
        break missingId;
      }

      id = R.id.labelL;
      MaterialTextView labelL = ViewBindings.findChildViewById(rootView, id);
      if (labelL == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after every child lookup has succeeded.
      return new DashboardBinding((ConstraintLayout) rootView, bottomNavigation, primaryButton,
          secondaryButton, contentContainer, filterContainer, summaryContainer, footerContainer,
          contentGroup, topGuideline, middleGuideline, bottomGuideline, bannerFrame, iconImage,
          logoImage, avatarImage, titleText, firstRow, secondRow, headerBinding, firstList,
          secondList, actionRow, panelBinding, footerRow, scrollContainer, labelA, labelB, labelC,
          labelD, labelE, labelF, labelG, labelH, labelI, labelJ, labelK, labelL);
    }
    // Reached only through a break; getResourceName turns the integer id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a layout missing a required
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
