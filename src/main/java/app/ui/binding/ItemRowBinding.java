/*
 * Binds a list row layout with a ConstraintLayout root. The root holds two LinearLayouts, four row
 * texts and four further labels. inflate builds the views from R.layout.item_row and passes the
 * root to bind. bind resolves all ten children in a fixed order before constructing the binding.
 * If any child is missing, it throws NullPointerException with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.header_list; listHeader below is a separate view under R.id.list_header.
   */
  @NonNull
  public final LinearLayout headerList;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final MaterialTextView rowLabel;

  @NonNull
  public final MaterialTextView rowNumber;

  @NonNull
  public final MaterialTextView rowSub;

  @NonNull
  public final MaterialTextView rowValue;

  public final MaterialTextView labelOne;

  public final MaterialTextView labelTwo;

  public final MaterialTextView labelThree;

  public final MaterialTextView labelFour;

  /**
   * Parameter order matches field order, with the root first and the four labels last.
   */
  private ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerList,
      @NonNull LinearLayout listHeader, @NonNull MaterialTextView rowLabel,
      @NonNull MaterialTextView rowNumber, @NonNull MaterialTextView rowSub,
      @NonNull MaterialTextView rowValue, MaterialTextView labelOne, MaterialTextView labelTwo, MaterialTextView labelThree, MaterialTextView labelFour) {
    this.rootView = rootView;
    this.headerList = headerList;
    this.listHeader = listHeader;
    this.rowLabel = rowLabel;
    this.rowNumber = rowNumber;
    this.rowSub = rowSub;
    this.rowValue = rowValue;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for layout params but defers attaching. With attachToParent true, a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      // No cast of the root happens until the constructor call. A root that is not a
      // ConstraintLayout therefore fails only after all ten lookups succeed.
      id = R.id.header_list;
      LinearLayout headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.list_header;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.row_label;
      MaterialTextView rowLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowLabel == null) {
        break missingId;
      }

      id = R.id.row_number;
      MaterialTextView rowNumber = ViewBindings.findChildViewById(rootView, id);
      if (rowNumber == null) {
        break missingId;
      }

      id = R.id.row_sub;
      MaterialTextView rowSub = ViewBindings.findChildViewById(rootView, id);
      if (rowSub == null) {
        break missingId;
      }

      id = R.id.row_value;
      MaterialTextView rowValue = ViewBindings.findChildViewById(rootView, id);
      if (rowValue == null) {
        break missingId;
      }

      // The four label ids are camel-cased, unlike the row ids above, and are referenced exactly
      // as declared in R.
      id = R.id.labelOne;
      MaterialTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      MaterialTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      MaterialTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      MaterialTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // Arguments are in the same order as the lookups and the constructor parameters.
      return new ItemRowBinding((ConstraintLayout) rootView, headerList, listHeader, rowLabel,
          rowNumber, rowSub, rowValue, labelOne, labelTwo, labelThree, labelFour);
    }
    // id holds the first failed lookup. For example, a row missing row_sub and labelTwo reports
    // row_sub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
