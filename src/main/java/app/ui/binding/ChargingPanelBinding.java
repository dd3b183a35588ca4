/*
 * Gives typed access to every required view of the charging panel: two action buttons, an image
 * and an image button, two linear layouts, a constraint layout, five text views, and nested
 * bindings for a bottom navigation bar and an app bar toolbar. Callers either inflate the
 * charging_panel layout, which then binds it, or pass an already inflated view straight to bind.
 * Binding is all or nothing: bind looks up each ID in a fixed order and throws on the first one
 * missing, so a built instance has every field set. The FrameLayout root is held privately for
 * getRoot and publicly as frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ChargingPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavBinding bottomNav;

  @NonNull
  public final AppMaterialButton primaryButton;

  @NonNull
  public final AppMaterialButton secondaryButton;

  @NonNull
  public final AppBarToolbarBinding appBar;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialTextView firstText;

  @NonNull
  public final MaterialTextView secondText;

  @NonNull
  public final MaterialTextView thirdText;

  @NonNull
  public final MaterialTextView fourthText;

  @NonNull
  public final MaterialTextView fifthText;

  @NonNull
  public final LinearLayout extraLayout;

  private ChargingPanelBinding(@NonNull FrameLayout rootView, @NonNull BottomNavBinding bottomNav,
      @NonNull AppMaterialButton primaryButton, @NonNull AppMaterialButton secondaryButton,
      @NonNull AppBarToolbarBinding appBar, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageButton imageButton, @NonNull LinearLayout contentLayout,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frame, @NonNull MaterialTextView firstText,
      @NonNull MaterialTextView secondText, @NonNull MaterialTextView thirdText,
      @NonNull MaterialTextView fourthText, @NonNull MaterialTextView fifthText,
      @NonNull LinearLayout extraLayout) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.appBar = appBar;
    this.image = image;
    this.imageButton = imageButton;
    this.contentLayout = contentLayout;
    this.container = container;
    this.frame = frame;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.extraLayout = extraLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the resource are not turned into layout
    // params, so a caller that adds this view somewhere later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated root instead of the parent. Passing parent
    // still lets the root's layout params be built for it. Attaching afterwards by hand needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.charging_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChargingPanelBinding.bind(root);
  }

  @NonNull
  public static ChargingPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Every failed lookup breaks out of this block with id still set to the missing ID. The
    // message therefore names only the first absent view in the order below, and later IDs are not
    // checked once one fails.
    missingId: {
      id = R.id.bottom_nav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      // bottom_nav is found as a plain View and handed to BottomNavBinding.bind, so its children
      // are reached through the nested binding rather than through this class.
      BottomNavBinding bottomNavBinding = BottomNavBinding.bind(bottomNav);

      id = R.id.charging_primary_button;
      AppMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.charging_secondary_button;
      AppMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.app_bar_toolbar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Same pattern as bottom_nav: the toolbar view is wrapped by AppBarToolbarBinding.bind and
      // stored as appBar.
      AppBarToolbarBinding appBarBinding = AppBarToolbarBinding.bind(appBar);

      id = R.id.charging_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.charging_image_button;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.charging_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.charging_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the container's ID, which has already been found. A
      // root that is not a FrameLayout fails with ClassCastException rather than the missing-view
      // message.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.charging_text_first;
      MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.charging_text_second;
      MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.charging_text_third;
      MaterialTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.charging_text_fourth;
      MaterialTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.charging_text_fifth;
      MaterialTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.charging_extra;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      return new ChargingPanelBinding((FrameLayout) rootView, bottomNavBinding, primaryButton,
          secondaryButton, appBarBinding, image, imageButton, contentLayout, container, frame,
          firstText, secondText, thirdText, fourthText, fifthText, extraLayout);
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry, for example
    // package:id/charging_extra if the last lookup failed. That name is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
