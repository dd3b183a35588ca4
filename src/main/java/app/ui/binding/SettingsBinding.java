/*
 * Binds a settings screen with a FrameLayout root. The screen has eight ConstraintLayout rows,
 * three switches, a title, eighteen text labels, four plain divider views, a constraint Group and
 * two included sub-layouts wrapped in their own binding classes. inflate builds the tree from its
 * layout resource and hands the root to bind. bind looks up every view by id in the same order as
 * the constructor's parameters and stops at the first id with no matching descendant, throwing a
 * NullPointerException that names it. The constructor only stores the references, so a
 * SettingsBinding exists only when all thirty-seven views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * toggleSwitch is the first view bind looks up, so its id is the one reported when the root has
   * none of the expected children.
   */
  @NonNull
  public final SwitchMaterial toggleSwitch;

  /**
   * The eight rows are looked up one after another right after toggleSwitch. Each must be a
   * ConstraintLayout, or the assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rowOne;

  @NonNull
  public final ConstraintLayout rowTwo;

  @NonNull
  public final ConstraintLayout rowThree;

  @NonNull
  public final ConstraintLayout rowFour;

  @NonNull
  public final ConstraintLayout rowFive;

  @NonNull
  public final ConstraintLayout rowSix;

  @NonNull
  public final ConstraintLayout rowSeven;

  @NonNull
  public final ConstraintLayout rowEight;

  /**
   * titleText is looked up after the eighth row and before includedRow.
   */
  @NonNull
  public final MaterialTextView titleText;

  /**
   * includedRow wraps the view found at settings_included_row in a SliderStatusBinding created by
   * that class's bind.
   */
  @NonNull
  public final SliderStatusBinding includedRow;

  /**
   * group is a ConstraintLayout helper view; setting its visibility changes every view it
   * references in the layout.
   */
  @NonNull
  public final Group group;

  /**
   * switchA and switchB are the second and third SwitchMaterial views; no code here links them to
   * toggleSwitch or to group.
   */
  @NonNull
  public final SwitchMaterial switchA;

  @NonNull
  public final SwitchMaterial switchB;

  /**
   * includedSection is bound the same way as includedRow, through ToolbarListBinding.bind.
   */
  @NonNull
  public final ToolbarListBinding includedSection;

  /**
   * The eighteen labels are looked up in numeric order after includedSection. labelTwelve is the
   * only one found by an id without the settings_ prefix.
   */
  @NonNull
  public final MaterialTextView labelOne;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final MaterialTextView labelThree;

  @NonNull
  public final MaterialTextView labelFour;

  @NonNull
  public final MaterialTextView labelFive;

  @NonNull
  public final MaterialTextView labelSix;

  @NonNull
  public final MaterialTextView labelSeven;

  @NonNull
  public final MaterialTextView labelEight;

  @NonNull
  public final MaterialTextView labelNine;

  @NonNull
  public final MaterialTextView labelTen;

  @NonNull
  public final MaterialTextView labelEleven;

  @NonNull
  public final MaterialTextView labelTwelve;

  @NonNull
  public final MaterialTextView labelThirteen;

  @NonNull
  public final MaterialTextView labelFourteen;

  @NonNull
  public final MaterialTextView labelFifteen;

  @NonNull
  public final MaterialTextView labelSixteen;

  @NonNull
  public final MaterialTextView labelSeventeen;

  @NonNull
  public final MaterialTextView labelEighteen;

  /**
   * The four dividers are typed as plain View, so any view class at those ids is accepted; they
   * are looked up last.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  /**
   * Parameter order matches the lookup order in bind and the argument list of its final
   * constructor call. Nothing is checked for null here.
   */
  private SettingsBinding(@NonNull final FrameLayout rootView,
      @NonNull final SwitchMaterial toggleSwitch, @NonNull final ConstraintLayout rowOne,
      @NonNull final ConstraintLayout rowTwo, @NonNull final ConstraintLayout rowThree,
      @NonNull final ConstraintLayout rowFour, @NonNull final ConstraintLayout rowFive,
      @NonNull final ConstraintLayout rowSix, @NonNull final ConstraintLayout rowSeven,
      @NonNull final ConstraintLayout rowEight, @NonNull final MaterialTextView titleText,
      @NonNull final SliderStatusBinding includedRow, @NonNull final Group group,
      @NonNull final SwitchMaterial switchA, @NonNull final SwitchMaterial switchB,
      @NonNull final ToolbarListBinding includedSection, @NonNull final MaterialTextView labelOne,
      @NonNull final MaterialTextView labelTwo, @NonNull final MaterialTextView labelThree,
      @NonNull final MaterialTextView labelFour, @NonNull final MaterialTextView labelFive,
      @NonNull final MaterialTextView labelSix, @NonNull final MaterialTextView labelSeven,
      @NonNull final MaterialTextView labelEight, @NonNull final MaterialTextView labelNine,
      @NonNull final MaterialTextView labelTen, @NonNull final MaterialTextView labelEleven,
      @NonNull final MaterialTextView labelTwelve, @NonNull final MaterialTextView labelThirteen,
      @NonNull final MaterialTextView labelFourteen,
      @NonNull final MaterialTextView labelFifteen, @NonNull final MaterialTextView labelSixteen,
      @NonNull final MaterialTextView labelSeventeen,
      @NonNull final MaterialTextView labelEighteen, @NonNull final View dividerOne,
      @NonNull final View dividerTwo, @NonNull final View dividerThree,
      @NonNull final View dividerFour) {
    this.rootView = rootView;
    this.toggleSwitch = toggleSwitch;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.titleText = titleText;
    this.includedRow = includedRow;
    this.group = group;
    this.switchA = switchA;
    this.switchB = switchB;
    this.includedSection = includedSection;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
    this.labelFifteen = labelFifteen;
    this.labelSixteen = labelSixteen;
    this.labelSeventeen = labelSeventeen;
    this.labelEighteen = labelEighteen;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
  }

  /**
   * Returns the same FrameLayout that bind received, cast once when the binding was built.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout attributes have no
   * parent to produce layout params from.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from the
    // parent's type without adding it yet. addView then attaches it, which needs parent to be
    // non-null.
    final View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, but that cast happens only in the final constructor call,
   * after all thirty-seven lookups succeed. So a wrong root type with every child present fails
   * with ClassCastException, not with the NullPointerException.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.settings_toggle_switch;
      SwitchMaterial toggleSwitch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // Rows one to eight are checked in order, so when several rows are missing the message names
      // the lowest-numbered one.
      id = R.id.settings_row_one;
      ConstraintLayout rowOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.settings_row_two;
      ConstraintLayout rowTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.settings_row_three;
      ConstraintLayout rowThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.settings_row_four;
      ConstraintLayout rowFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.settings_row_five;
      ConstraintLayout rowFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.settings_row_six;
      ConstraintLayout rowSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = R.id.settings_row_seven;
      ConstraintLayout rowSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = R.id.settings_row_eight;
      ConstraintLayout rowEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowEight == null) {
        break missingId;
      }

      id = R.id.settings_title_text;
      MaterialTextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.settings_included_row;
      View includedRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The include is bound here, so a failure inside it comes from SliderStatusBinding.bind
      // before group and the later views are looked up.
      final SliderStatusBinding includedRowBinding = SliderStatusBinding.bind(includedRow);

      // group is looked up through findChildViewById like the rest, so it must be a descendant of
      // the root.
      id = R.id.settings_group;
      Group group = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // bind only fetches the switches; it sets no listeners or checked state on any of them.
      id = R.id.settings_switch_a;
      SwitchMaterial switchA = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchA == null) {
        break missingId;
      }

      id = R.id.settings_switch_b;
      SwitchMaterial switchB = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchB == null) {
        break missingId;
      }

      id = R.id.settings_included_section;
      View includedSection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // As with includedRow, ToolbarListBinding.bind runs before any label is looked up.
      final ToolbarListBinding includedSectionBinding = ToolbarListBinding.bind(includedSection);

      id = R.id.settings_label_one;
      MaterialTextView labelOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.settings_label_two;
      MaterialTextView labelTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.settings_label_three;
      MaterialTextView labelThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.settings_label_four;
      MaterialTextView labelFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.settings_label_five;
      MaterialTextView labelFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.settings_label_six;
      MaterialTextView labelSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.settings_label_seven;
      MaterialTextView labelSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.settings_label_eight;
      MaterialTextView labelEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.settings_label_nine;
      MaterialTextView labelNine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.settings_label_ten;
      MaterialTextView labelTen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.settings_label_eleven;
      MaterialTextView labelEleven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      // labelTwelve uses value_label, the same id ImageLabelBinding uses for its labelTwo. In this
      // layout, findChildViewById returns the first match in a depth-first search of the root's
      // children.
      id = R.id.value_label;
      MaterialTextView labelTwelve = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = R.id.settings_label_thirteen;
      MaterialTextView labelThirteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = R.id.settings_label_fourteen;
      MaterialTextView labelFourteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = R.id.settings_label_fifteen;
      MaterialTextView labelFifteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFifteen == null) {
        break missingId;
      }

      id = R.id.settings_label_sixteen;
      MaterialTextView labelSixteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelSixteen == null) {
        break missingId;
      }

      id = R.id.settings_label_seventeen;
      MaterialTextView labelSeventeen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelSeventeen == null) {
        break missingId;
      }

      id = R.id.settings_label_eighteen;
      MaterialTextView labelEighteen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelEighteen == null) {
        break missingId;
      }

      // The dividers come last, so a missing divider is reported only when every row, switch,
      // include and label is present.
      id = R.id.settings_divider_one;
      View dividerOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.settings_divider_two;
      View dividerTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.settings_divider_three;
      View dividerThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.settings_divider_four;
      View dividerFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      // Each argument lines up with the constructor's parameter list. The two includes are passed
      // as their binding objects, not as the raw views found.
      return new SettingsBinding((FrameLayout) rootView, toggleSwitch, rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, rowSeven, rowEight, titleText, includedRowBinding, group, switchA, switchB, includedSectionBinding, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, labelFifteen, labelSixteen, labelSeventeen, labelEighteen, dividerOne, dividerTwo, dividerThree, dividerFour);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
