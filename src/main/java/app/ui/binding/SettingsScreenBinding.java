/*
 * Binds the settings_screen layout, whose root is a ConstraintLayout, into thirty-two typed final
 * fields. inflate and inflateInto build the tree and delegate to bind. bind looks up thirty-two
 * required children in a fixed order and throws on the first one that is absent. Two of those
 * children, the header and the footer, are not kept as plain views. They are passed at once to
 * BottomNavBinding.bind and AppBarToolbarBinding.bind, and the resulting bindings are stored. The
 * root is cast only when the holder is finally built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

public final class SettingsScreenBinding implements ViewBinding {
  /**
   * Holds the root of the bound tree; bind casts the passed View to ConstraintLayout only at the
   * final constructor call.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout firstRow;

  public final ConstraintLayout secondRow;

  public final ConstraintLayout thirdRow;

  public final MaterialTextView row1Text;

  public final MaterialTextView row2Text;

  public final MaterialTextView row3Text;

  public final MaterialTextView row4Text;

  public final MaterialTextView row5Text;

  public final MaterialTextView row6Text;

  public final MaterialTextView row7Text;

  public final AppCompatToggleButton toggleOne;

  public final AppCompatToggleButton toggleTwo;

  public final AppCompatToggleButton toggleThree;

  public final AppCompatToggleButton toggleFour;

  public final AppCompatToggleButton toggleFive;

  public final AppCompatToggleButton toggleSix;

  public final AppCompatToggleButton toggleSeven;

  public final SwitchMaterial notifySwitch;

  public final SwitchMaterial emailSwitch;

  public final MaterialTextView titleText;

  public final MaterialTextView tabTitle;

  public final MaterialTextView tabSubtitle;

  public final AppCompatImageView leftIcon;

  /**
   * Holds the binding made from the settings_header_section child, not the child view itself.
   */
  public final BottomNavBinding headerSection;

  public final AppCompatImageView rightIcon;

  public final FrameLayout iconFrame;

  public final AnimatedCompoundsButton toggleButton;

  /**
   * Built from the settings_footer child by AppBarToolbarBinding.bind; inside bind the local that
   * holds it is named bottomNavScrimBinding.
   */
  public final AppBarToolbarBinding footerBinding;

  public final View separatorOne;

  public final HorizontalScrollView tabScroll;

  public final View separatorTwo;

  public final ConstraintLayout optionsLayout;

  /**
   * Only bind calls this, with every argument non-null. The parameter order differs from the
   * lookup order in bind. Runs of same-typed parameters, such as row1Text to row7Text or toggleOne
   * to toggleSeven, mean a swapped argument still compiles but binds the wrong view.
   */
  private SettingsScreenBinding(ConstraintLayout rootView,
      ConstraintLayout firstRow, ConstraintLayout secondRow,
      ConstraintLayout thirdRow, MaterialTextView row1Text,
      MaterialTextView row2Text, MaterialTextView row3Text,
      MaterialTextView row4Text, MaterialTextView row5Text,
      MaterialTextView row6Text, MaterialTextView row7Text,
      AppCompatToggleButton toggleOne, AppCompatToggleButton toggleTwo,
      AppCompatToggleButton toggleThree, AppCompatToggleButton toggleFour,
      AppCompatToggleButton toggleFive, AppCompatToggleButton toggleSix,
      AppCompatToggleButton toggleSeven, SwitchMaterial notifySwitch,
      SwitchMaterial emailSwitch, MaterialTextView titleText,
      MaterialTextView tabTitle, MaterialTextView tabSubtitle,
      AppCompatImageView leftIcon, BottomNavBinding headerSection,
      AppCompatImageView rightIcon, FrameLayout iconFrame,
      AnimatedCompoundsButton toggleButton, AppBarToolbarBinding footerBinding,
      View separatorOne, HorizontalScrollView tabScroll, View separatorTwo,
      ConstraintLayout optionsLayout) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.row1Text = row1Text;
    this.row2Text = row2Text;
    this.row3Text = row3Text;
    this.row4Text = row4Text;
    this.row5Text = row5Text;
    this.row6Text = row6Text;
    this.row7Text = row7Text;
    this.toggleOne = toggleOne;
    this.toggleTwo = toggleTwo;
    this.toggleThree = toggleThree;
    this.toggleFour = toggleFour;
    this.toggleFive = toggleFive;
    this.toggleSix = toggleSix;
    this.toggleSeven = toggleSeven;
    this.notifySwitch = notifySwitch;
    this.emailSwitch = emailSwitch;
    this.titleText = titleText;
    this.tabTitle = tabTitle;
    this.tabSubtitle = tabSubtitle;
    this.leftIcon = leftIcon;
    this.headerSection = headerSection;
    this.rightIcon = rightIcon;
    this.iconFrame = iconFrame;
    this.toggleButton = toggleButton;
    this.footerBinding = footerBinding;
    this.separatorOne = separatorOne;
    this.tabScroll = tabScroll;
    this.separatorTwo = separatorTwo;
    this.optionsLayout = optionsLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  public static SettingsScreenBinding inflate(LayoutInflater inflater) {
    return inflateInto(inflater, null, false);
  }

  public static SettingsScreenBinding inflateInto(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    int layout = R.layout.settings_screen;
    // Passing false keeps the returned View as the layout root; the manual addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id. It also throws ClassCastException if
   * the root is not a ConstraintLayout, which is checked only at the final constructor call, after
   * every lookup has passed.
   */
  public static SettingsScreenBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is named in the exception.
    int id;
    // Each step assigns id before searching, so a break leaves the missing id in place for the
    // message after the block.
    missingId: {
      id = R.id.settings_header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The header view goes straight to BottomNavBinding.bind, so that binding is created before
      // any later child of this screen is checked. Only the returned binding is kept, not the raw
      // View.
      BottomNavBinding headerSectionBinding = BottomNavBinding.bind(headerSection);

      id = R.id.settings_toggle_button;
      AnimatedCompoundsButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.settings_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.settings_first_row;
      ConstraintLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.settings_second_row;
      ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.settings_third_row;
      ConstraintLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.settings_icon_frame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.settings_left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.settings_right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The seven toggles share one type, so only the id passed to each lookup decides which field
      // a toggle ends up in.
      id = R.id.settings_toggle_one;
      AppCompatToggleButton toggleOne = ViewBindings.findChildViewById(rootView, id);
      if (toggleOne == null) {
        break missingId;
      }

      id = R.id.settings_toggle_two;
      AppCompatToggleButton toggleTwo = ViewBindings.findChildViewById(rootView, id);
      if (toggleTwo == null) {
        break missingId;
      }

      id = R.id.settings_toggle_three;
      AppCompatToggleButton toggleThree = ViewBindings.findChildViewById(rootView, id);
      if (toggleThree == null) {
        break missingId;
      }

      id = R.id.settings_toggle_four;
      AppCompatToggleButton toggleFour = ViewBindings.findChildViewById(rootView, id);
      if (toggleFour == null) {
        break missingId;
      }

      id = R.id.settings_toggle_five;
      AppCompatToggleButton toggleFive = ViewBindings.findChildViewById(rootView, id);
      if (toggleFive == null) {
        break missingId;
      }

      id = R.id.settings_toggle_six;
      AppCompatToggleButton toggleSix = ViewBindings.findChildViewById(rootView, id);
      if (toggleSix == null) {
        break missingId;
      }

      id = R.id.settings_toggle_seven;
      AppCompatToggleButton toggleSeven = ViewBindings.findChildViewById(rootView, id);
      if (toggleSeven == null) {
        break missingId;
      }

      id = R.id.settings_options_layout;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.settings_tab_scroll;
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      id = R.id.settings_tab_title;
      MaterialTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.settings_tab_subtitle;
      MaterialTextView tabSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tabSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_notify_switch;
      SwitchMaterial notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = R.id.settings_email_switch;
      SwitchMaterial emailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailSwitch == null) {
        break missingId;
      }

      id = R.id.settings_footer;
      // Looked up as a plain View because only its id matters here; its typed contents are handled
      // by the nested binding on the following line.
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The footer is converted at once, so this nested binding exists before the row texts and
      // separators are checked. It ends up in the field footerBinding despite the local name.
      AppBarToolbarBinding bottomNavScrimBinding = AppBarToolbarBinding.bind(footerBinding);

      id = R.id.settings_row1_text;
      MaterialTextView row1Text = ViewBindings.findChildViewById(rootView, id);
      if (row1Text == null) {
        break missingId;
      }

      id = R.id.settings_row2_text;
      MaterialTextView row2Text = ViewBindings.findChildViewById(rootView, id);
      if (row2Text == null) {
        break missingId;
      }

      id = R.id.settings_row3_text;
      MaterialTextView row3Text = ViewBindings.findChildViewById(rootView, id);
      if (row3Text == null) {
        break missingId;
      }

      id = R.id.settings_row4_text;
      MaterialTextView row4Text = ViewBindings.findChildViewById(rootView, id);
      if (row4Text == null) {
        break missingId;
      }

      id = R.id.settings_row5_text;
      MaterialTextView row5Text = ViewBindings.findChildViewById(rootView, id);
      if (row5Text == null) {
        break missingId;
      }

      id = R.id.settings_row6_text;
      MaterialTextView row6Text = ViewBindings.findChildViewById(rootView, id);
      if (row6Text == null) {
        break missingId;
      }

      id = R.id.settings_row7_text;
      MaterialTextView row7Text = ViewBindings.findChildViewById(rootView, id);
      if (row7Text == null) {
        break missingId;
      }

      id = R.id.settings_separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.settings_separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes every lookup
      // and then throws ClassCastException. headerSectionBinding fills headerSection, and
      // bottomNavScrimBinding fills footerBinding.
      return new SettingsScreenBinding((ConstraintLayout) rootView, firstRow, secondRow, thirdRow,
          row1Text, row2Text, row3Text, row4Text, row5Text, row6Text, row7Text, toggleOne,
          toggleTwo, toggleThree, toggleFour, toggleFive, toggleSix, toggleSeven, notifySwitch,
          emailSwitch, titleText, tabTitle, tabSubtitle, leftIcon, headerSectionBinding, rightIcon,
          iconFrame, toggleButton, bottomNavScrimBinding, separatorOne, tabScroll, separatorTwo,
          optionsLayout);
    }
    // Reached only by a break; getResourceName converts the stored id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
