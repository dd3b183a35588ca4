/*
 * Binds the offenses layout. Its FrameLayout root holds a coordinator, two buttons, an
 * OffensesEntryView, a progress bar, two recycler views, row and constraint layouts, a divider and
 * eight text views, plus nested bindings for a vehicle summary and an offenses header. inflate
 * builds the view tree from the offenses layout resource and passes it to bind, and bind can also
 * take a view inflated elsewhere. bind resolves all required IDs in a fixed order and returns only
 * when each one was found, so every public field of an instance is non-null. The root is exposed
 * both through getRoot and as frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;
import org.valmedex.service.nci.restrictions.view.entrypoint.offenses.OffensesEntryView;

import resources.R;

public final class OffensesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppMaterialButton primaryButton;

  @NonNull
  public final AppMaterialButton secondaryButton;

  @NonNull
  public final VehicleSummaryBinding vehicleSummary;

  @NonNull
  public final OffensesEntryView offensesEntry;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialTextView firstText;

  @NonNull
  public final MaterialTextView secondText;

  @NonNull
  public final MaterialTextView thirdText;

  @NonNull
  public final MaterialTextView fourthText;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView valueText;

  @NonNull
  public final MaterialTextView captionText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final OffensesHeaderBinding offensesHeader;

  private OffensesBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout coordinator,
      @NonNull AppMaterialButton primaryButton, @NonNull AppMaterialButton secondaryButton,
      @NonNull VehicleSummaryBinding vehicleSummary, @NonNull OffensesEntryView offensesEntry,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout container, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull FrameLayout frame, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView list, @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText,
      @NonNull MaterialTextView thirdText, @NonNull MaterialTextView fourthText, @NonNull View divider, @NonNull MaterialTextView valueText, @NonNull MaterialTextView captionText, @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView titleText, @NonNull ConstraintLayout constraint, @NonNull RecyclerView recycler, @NonNull OffensesHeaderBinding offensesHeader) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.vehicleSummary = vehicleSummary;
    this.offensesEntry = offensesEntry;
    this.image = image;
    this.container = container;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.frame = frame;
    this.progressBar = progressBar;
    this.list = list;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.divider = divider;
    this.valueText = valueText;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.constraint = constraint;
    this.recycler = recycler;
    this.offensesHeader = offensesHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffensesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, so a caller
    // that adds the view later must give its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate hands back the inflated root that bind expects, not the parent.
    // The parent still shapes the root's layout params. Adding it afterwards requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.offenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return OffensesBinding.bind(root);
  }

  @NonNull
  public static OffensesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A null result at any step breaks out of this block with id left at the ID that failed. Only
    // the first missing view in this order is reported, and the lookups after it are skipped.
    missingId: {
      id = R.id.offenses_coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.offenses_primary_button;
      AppMaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.offenses_secondary_button;
      AppMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.vehicle_summary;
      View vehicleSummary = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSummary == null) {
        break missingId;
      }
      // vehicle_summary is found as a plain View and passed to VehicleSummaryBinding.bind, so its
      // inner views are reached through vehicleSummary.
      VehicleSummaryBinding vehicleSummaryBinding = VehicleSummaryBinding.bind(vehicleSummary);

      id = R.id.offenses_entry;
      // The entry is fetched straight as its custom view type. A view of another type under this
      // ID fails with ClassCastException at this assignment rather than with the missing-view
      // message.
      OffensesEntryView offensesEntry = ViewBindings.findChildViewById(rootView, id);
      if (offensesEntry == null) {
        break missingId;
      }

      id = R.id.offenses_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.offenses_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.offenses_first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.offenses_second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // No lookup here, so id still holds offenses_second_row, which was found. A root that is not
      // a FrameLayout fails with ClassCastException.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.offenses_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.offenses_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.offenses_text_first;
      MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.offenses_text_second;
      MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.offenses_text_third;
      MaterialTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.offenses_text_fourth;
      MaterialTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.offenses_divider;
      // divider is kept as a plain View, so any view type under offenses_divider is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // valueText, captionText, subtitleText and titleText are required like the rest. A missing
      // one is reported by its own name, such as package:id/valueText.
      id = R.id.valueText;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
          break missingId;
      }

      id = R.id.captionText;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
          break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
          break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
          break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
          break missingId;
      }

      // list and recycler are two separate RecyclerView fields, bound to offenses_list and
      // recycler respectively.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
          break missingId;
      }
      id = R.id.offensesHeader;
      View offensesHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (offensesHeaderView == null) {
          break missingId;
      }
      // Like vehicle_summary, the header view is wrapped by its own binding's bind, so its
      // children are reached through offensesHeader.
      OffensesHeaderBinding offensesHeader = OffensesHeaderBinding.bind(offensesHeaderView);

      // Arguments follow the constructor's order; frame and the first argument are the same root
      // object.
      return new OffensesBinding((FrameLayout) rootView, coordinator, primaryButton, secondaryButton,
          vehicleSummaryBinding, offensesEntry, image, container, firstRow, secondRow, frame,
          progressBar, list, firstText, secondText, thirdText, fourthText, divider, valueText, captionText, subtitleText, titleText, constraint, recycler, offensesHeader);
    }
    // Reached only through a break, so id names the first view not found. getResourceName turns it
    // into package:type/entry form, for example package:id/offenses_list, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
