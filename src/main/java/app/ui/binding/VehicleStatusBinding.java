/*
 * Binds an existing vehicle-status view: a FrameLayout root holding an indeterminate switch, an
 * action button, a content frame, two icons, four relative-layout rows, three images, a list
 * container, fourteen text views and three dividers. No inflate is offered, so the caller passes
 * an inflated view to bind. bind resolves thirty children strictly in field order, each one
 * required, and only after all succeed does it cast the root and build the binding. The first
 * absent child ends it with a NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.core.view.generic.switchprogress.IndeterminateSwitchMaterial;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once.
 */
public final class VehicleStatusBinding implements ViewBinding {
  private final FrameLayout root;

  /**
   * Looked up first, so when several children are missing and this is one of them, the error
   * always names this one.
   */
  public final IndeterminateSwitchMaterial indeterminateSwitch;

  public final AppMaterialButton actionButton;

  public final FrameLayout contentFrame;

  /**
   * leadingIcon is an AppCompatImageView while trailingIcon and the three images are plain
   * ImageView; the declared type decides the cast applied at each lookup.
   */
  public final AppCompatImageView leadingIcon;

  public final ImageView trailingIcon;

  /**
   * The four rows are RelativeLayouts found anywhere beneath the root, not necessarily as its
   * direct children.
   */
  public final RelativeLayout topRow;

  public final RelativeLayout middleRow;

  public final RelativeLayout bottomRow;

  public final RelativeLayout footerRow;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final LinearLayout listContainer;

  /**
   * label1 to label12 differ only by their numbered IDs, vehicle_status_label1 through
   * vehicle_status_label12, so renaming an ID in the layout means editing the matching line in
   * bind.
   */
  public final MaterialTextView label1;

  public final MaterialTextView label2;

  public final MaterialTextView label3;

  public final MaterialTextView label4;

  public final MaterialTextView label5;

  public final MaterialTextView label6;

  public final MaterialTextView label7;

  public final MaterialTextView label8;

  public final MaterialTextView label9;

  public final MaterialTextView label10;

  public final MaterialTextView label11;

  public final MaterialTextView label12;

  /**
   * valueLabel and unitLabel are resolved after the twelve numbered labels and before the
   * dividers.
   */
  public final MaterialTextView valueLabel;

  public final MaterialTextView unitLabel;

  /**
   * The dividers are plain Views, so any view class under these IDs is accepted.
   */
  public final View divider1;

  public final View divider2;

  public final View divider3;

  /**
   * Takes thirty-one references, the root plus one per child; the argument order in bind's return
   * must match this parameter order, since many parameters share a type and a swap would still
   * compile.
   */
  private VehicleStatusBinding(FrameLayout root, IndeterminateSwitchMaterial indeterminateSwitch,
      AppMaterialButton actionButton, FrameLayout contentFrame, AppCompatImageView leadingIcon,
      ImageView trailingIcon, RelativeLayout topRow, RelativeLayout middleRow,
      RelativeLayout bottomRow, RelativeLayout footerRow, ImageView firstImage,
      ImageView secondImage, ImageView thirdImage, LinearLayout listContainer, MaterialTextView label1,
      MaterialTextView label2, MaterialTextView label3, MaterialTextView label4,
      MaterialTextView label5, MaterialTextView label6, MaterialTextView label7,
      MaterialTextView label8, MaterialTextView label9, MaterialTextView label10,
      MaterialTextView label11, MaterialTextView label12, MaterialTextView valueLabel,
      MaterialTextView unitLabel, View divider1, View divider2, View divider3) {
    this.root = root;
    this.indeterminateSwitch = indeterminateSwitch;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.topRow = topRow;
    this.middleRow = middleRow;
    this.bottomRow = bottomRow;
    this.footerRow = footerRow;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.listContainer = listContainer;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.valueLabel = valueLabel;
    this.unitLabel = unitLabel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }

  @Override
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to the constructor, which is the same rootView bind received.
    return root;
  }

  public static VehicleStatusBinding bind(View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Thirty lookups share one id variable and one exit; each break leaves id at the lookup that
    // failed.
    missingId: {
      id = R.id.vehicle_status_indeterminate_switch;
      // The generic lookup casts to the declared type on assignment, so a view with this ID but
      // another class throws ClassCastException instead of breaking.
      IndeterminateSwitchMaterial indeterminateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateSwitch == null) {
        break missingId;
      }

      id = R.id.vehicle_status_action_button;
      AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.vehicle_status_content_frame;
      // A FrameLayout child looked up by ID, distinct from the FrameLayout root.
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.vehicle_status_leading_icon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.vehicle_status_trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The rows come after the icons; a missing topRow stops the lookup before middleRow,
      // bottomRow and footerRow.
      id = R.id.vehicle_status_top_row;
      RelativeLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.vehicle_status_middle_row;
      RelativeLayout middleRow = ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      id = R.id.vehicle_status_bottom_row;
      RelativeLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.vehicle_status_footer_row;
      RelativeLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.vehicle_status_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.vehicle_status_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.vehicle_status_third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // The only LinearLayout child, looked up between the images and the labels.
      id = R.id.vehicle_status_list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Twelve lookups follow the same pattern from here; the first missing label stops the rest,
      // so label12 is never looked up when label3 is absent.
      id = R.id.vehicle_status_label1;
      MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label2;
      MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label3;
      MaterialTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label4;
      MaterialTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label5;
      MaterialTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label6;
      MaterialTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label7;
      MaterialTextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label8;
      MaterialTextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label9;
      MaterialTextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label10;
      MaterialTextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label11;
      MaterialTextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_label12;
      MaterialTextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_value_label;
      MaterialTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.vehicle_status_unit_label;
      MaterialTextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      // The three dividers are the last lookups; if only divider3 is missing, every earlier view
      // was found and the message names vehicle_status_divider3.
      id = R.id.vehicle_status_divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.vehicle_status_divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // The root is cast here, after all thirty lookups, so a root that is not a FrameLayout fails
      // with ClassCastException only once every child exists.
      return new VehicleStatusBinding((FrameLayout) rootView, indeterminateSwitch, actionButton,
          contentFrame, leadingIcon, trailingIcon, topRow, middleRow, bottomRow, footerRow,
          firstImage, secondImage, thirdImage, listContainer, label1, label2, label3, label4,
          label5, label6, label7, label8, label9, label10, label11, label12, valueLabel, unitLabel,
          divider1, divider2, divider3);
    }
    // getResourceName yields the package:type/entry form, so the message ends in id/ followed by
    // the failed entry, such as id/vehicle_status_label7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
