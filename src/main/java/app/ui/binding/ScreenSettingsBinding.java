/*
 * Binds the settings screen layout to typed fields. inflate and inflateWithParent inflate the
 * layout and hand its root to bind. bind checks every listed id in one fixed order: action button,
 * containers, eleven icons, eleven toggles, the included details section, twenty-one labels, two
 * dividers, six tv fields and the placeholder. The first id that cannot be found ends the search
 * with a NullPointerException naming it. On success every field is non-null and final, and getRoot
 * returns the LinearLayout the layout was inflated into.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class ScreenSettingsBinding implements ViewBinding {
  /**
   * Set from the cast in bind's constructor call, so the layout's top element must be a
   * LinearLayout, or bind fails with a ClassCastException after all lookups have succeeded.
   */
  private final LinearLayout rootLayout;

  /**
   * The lookup's generic return type is inferred from this declared class, so changing the widget
   * class in the layout means changing this field, the constructor parameter and the local in bind
   * together.
   */
  public final AppMaterialButton actionButton;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Found under R.id.settingsContentLayout, not an id spelled like the field, so a missing-view
   * message for it shows that resource name.
   */
  public final ConstraintLayout contentLayout;

  /**
   * Eleven icon views, iconView1 through iconView11, each found under the id of the same name.
   * Each is required, so removing one from the layout makes bind throw.
   */
  public final AppCompatImageView iconView1;

  public final AppCompatImageView iconView2;

  public final AppCompatImageView iconView3;

  public final AppCompatImageView iconView4;

  public final AppCompatImageView iconView5;

  public final AppCompatImageView iconView6;

  public final AppCompatImageView iconView7;

  public final AppCompatImageView iconView8;

  public final AppCompatImageView iconView9;

  public final AppCompatImageView iconView10;

  public final AppCompatImageView iconView11;

  public final ConstraintLayout secondaryLayout;

  /**
   * Found under R.id.settingsFooterLayout; the field name and the id differ, as with
   * contentLayout.
   */
  public final LinearLayout footerLayout;

  public final MaterialTextView titleText;

  public final FrameLayout switchContainer;

  /**
   * Eleven switches, toggle1 through toggle11, each required and looked up in numeric order after
   * switchContainer.
   */
  public final SwitchMaterial toggle1;

  public final SwitchMaterial toggle2;

  public final SwitchMaterial toggle3;

  public final SwitchMaterial toggle4;

  public final SwitchMaterial toggle5;

  public final SwitchMaterial toggle6;

  public final SwitchMaterial toggle7;

  public final SwitchMaterial toggle8;

  public final SwitchMaterial toggle9;

  public final SwitchMaterial toggle10;

  public final SwitchMaterial toggle11;

  /**
   * Not a view but the binding of an included layout, built from the view found under
   * R.id.detailsSection.
   */
  public final AppBarToolbarBinding detailsSection;

  /**
   * Twenty-one text views, labelText1 through labelText21, all required and looked up right after
   * the included details section.
   */
  public final MaterialTextView labelText1;

  public final MaterialTextView labelText2;

  public final MaterialTextView labelText3;

  public final MaterialTextView labelText4;

  public final MaterialTextView labelText5;

  public final MaterialTextView labelText6;

  public final MaterialTextView labelText7;

  public final MaterialTextView labelText8;

  public final MaterialTextView labelText9;

  public final MaterialTextView labelText10;

  public final MaterialTextView labelText11;

  public final MaterialTextView labelText12;

  public final MaterialTextView labelText13;

  public final MaterialTextView labelText14;

  public final MaterialTextView labelText15;

  public final MaterialTextView labelText16;

  public final MaterialTextView labelText17;

  public final MaterialTextView labelText18;

  public final MaterialTextView labelText19;

  public final MaterialTextView labelText20;

  public final MaterialTextView labelText21;

  /**
   * Typed as plain View, so any widget class in the layout satisfies this lookup without a cast
   * failure.
   */
  public final View divider1;

  public final View divider2;

  /**
   * Six text views, each found under the id spelled like its field. tvScoketEfAv keeps that
   * spelling in its field, parameter, local and id, so renaming it means changing all four
   * together.
   */
  public final MaterialTextView tvSocketOthersAv;

  public final MaterialTextView tvSocketCssAv;

  public final MaterialTextView tvSocketType2Av;

  public final MaterialTextView tvSocketType1Av;

  public final MaterialTextView tvScoketEfAv;

  public final MaterialTextView tvSocketType3Av;

  /**
   * The last lookup in bind. If only this one is missing, every earlier view has already been
   * found, and the message names R.id.sbarPlaceholder.
   */
  public final FrameLayout sbarPlaceholder;

  /**
   * Only bind calls this. Many parameters share a type, so swapping two arguments of the same type
   * in bind's call would still compile and would wire the wrong views; keep the two lists in the
   * same order.
   */
  private ScreenSettingsBinding(LinearLayout rootLayout, AppMaterialButton actionButton,
      CoordinatorLayout coordinatorLayout, ConstraintLayout contentLayout,
      AppCompatImageView iconView1, AppCompatImageView iconView2, AppCompatImageView iconView3,
      AppCompatImageView iconView4, AppCompatImageView iconView5, AppCompatImageView iconView6,
      AppCompatImageView iconView7, AppCompatImageView iconView8, AppCompatImageView iconView9,
      AppCompatImageView iconView10, AppCompatImageView iconView11,
      ConstraintLayout secondaryLayout, LinearLayout footerLayout, MaterialTextView titleText,
      FrameLayout switchContainer, SwitchMaterial toggle1, SwitchMaterial toggle2,
      SwitchMaterial toggle3, SwitchMaterial toggle4, SwitchMaterial toggle5,
      SwitchMaterial toggle6, SwitchMaterial toggle7, SwitchMaterial toggle8,
      SwitchMaterial toggle9, SwitchMaterial toggle10, SwitchMaterial toggle11,
      AppBarToolbarBinding detailsSection, MaterialTextView labelText1,
      MaterialTextView labelText2, MaterialTextView labelText3, MaterialTextView labelText4,
      MaterialTextView labelText5, MaterialTextView labelText6, MaterialTextView labelText7,
      MaterialTextView labelText8, MaterialTextView labelText9, MaterialTextView labelText10,
      MaterialTextView labelText11, MaterialTextView labelText12, MaterialTextView labelText13,
      MaterialTextView labelText14, MaterialTextView labelText15, MaterialTextView labelText16,
      MaterialTextView labelText17, MaterialTextView labelText18, MaterialTextView labelText19,
      MaterialTextView labelText20, MaterialTextView labelText21, View divider1, View divider2,
      MaterialTextView tvSocketOthersAv, MaterialTextView tvSocketCssAv, MaterialTextView tvSocketType2Av, MaterialTextView tvSocketType1Av, MaterialTextView tvScoketEfAv, MaterialTextView tvSocketType3Av, FrameLayout sbarPlaceholder) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.coordinatorLayout = coordinatorLayout;
    this.contentLayout = contentLayout;
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.iconView3 = iconView3;
    this.iconView4 = iconView4;
    this.iconView5 = iconView5;
    this.iconView6 = iconView6;
    this.iconView7 = iconView7;
    this.iconView8 = iconView8;
    this.iconView9 = iconView9;
    this.iconView10 = iconView10;
    this.iconView11 = iconView11;
    this.secondaryLayout = secondaryLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.switchContainer = switchContainer;
    this.toggle1 = toggle1;
    this.toggle2 = toggle2;
    this.toggle3 = toggle3;
    this.toggle4 = toggle4;
    this.toggle5 = toggle5;
    this.toggle6 = toggle6;
    this.toggle7 = toggle7;
    this.toggle8 = toggle8;
    this.toggle9 = toggle9;
    this.toggle10 = toggle10;
    this.toggle11 = toggle11;
    this.detailsSection = detailsSection;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.labelText8 = labelText8;
    this.labelText9 = labelText9;
    this.labelText10 = labelText10;
    this.labelText11 = labelText11;
    this.labelText12 = labelText12;
    this.labelText13 = labelText13;
    this.labelText14 = labelText14;
    this.labelText15 = labelText15;
    this.labelText16 = labelText16;
    this.labelText17 = labelText17;
    this.labelText18 = labelText18;
    this.labelText19 = labelText19;
    this.labelText20 = labelText20;
    this.labelText21 = labelText21;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.tvSocketOthersAv = tvSocketOthersAv;
    this.tvSocketCssAv = tvSocketCssAv;
    this.tvSocketType2Av = tvSocketType2Av;
    this.tvSocketType1Av = tvSocketType1Av;
    this.tvScoketEfAv = tvScoketEfAv;
    this.tvSocketType3Av = tvSocketType3Av;
    this.sbarPlaceholder = sbarPlaceholder;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the top-level view; the child fields all sit inside it.
    return rootLayout;
  }

  public static ScreenSettingsBinding inflate(LayoutInflater inflater) {
    // A null parent with no attachment gives a detached root whose layout params are not taken
    // from any parent.
    return inflateWithParent(inflater, null, false);
  }

  public static ScreenSettingsBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; attaching is then done by
    // addView. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.screenSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id must name a descendant of rootView, since the lookups search below it. The local types
   * fix the expected class of each view, so a mismatch throws ClassCastException at that
   * assignment, not the missing-view message.
   */
  public static ScreenSettingsBinding bind(View rootView) {
    // Each lookup leaves the block on a missing view, with id holding the missing view's ID.
    int id;
    missingId: {
      // First lookup, so a layout lacking the action button fails here before anything else is
      // checked.
      id = R.id.actionButton;
      AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The id differs from the field name, so a missing contentLayout is reported as
      // settingsContentLayout.
      id = R.id.settingsContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iconView1;
      AppCompatImageView iconView1 = ViewBindings.findChildViewById(rootView, id);
      if (iconView1 == null) {
        break missingId;
      }

      id = R.id.iconView2;
      AppCompatImageView iconView2 = ViewBindings.findChildViewById(rootView, id);
      if (iconView2 == null) {
        break missingId;
      }

      id = R.id.iconView3;
      AppCompatImageView iconView3 = ViewBindings.findChildViewById(rootView, id);
      if (iconView3 == null) {
        break missingId;
      }

      id = R.id.iconView4;
      AppCompatImageView iconView4 = ViewBindings.findChildViewById(rootView, id);
      if (iconView4 == null) {
        break missingId;
      }

      id = R.id.iconView5;
      AppCompatImageView iconView5 = ViewBindings.findChildViewById(rootView, id);
      if (iconView5 == null) {
        break missingId;
      }

      id = R.id.iconView6;
      AppCompatImageView iconView6 = ViewBindings.findChildViewById(rootView, id);
      if (iconView6 == null) {
        break missingId;
      }

      id = R.id.iconView7;
      AppCompatImageView iconView7 = ViewBindings.findChildViewById(rootView, id);
      if (iconView7 == null) {
        break missingId;
      }

      id = R.id.iconView8;
      AppCompatImageView iconView8 = ViewBindings.findChildViewById(rootView, id);
      if (iconView8 == null) {
        break missingId;
      }

      id = R.id.iconView9;
      AppCompatImageView iconView9 = ViewBindings.findChildViewById(rootView, id);
      if (iconView9 == null) {
        break missingId;
      }

      id = R.id.iconView10;
      AppCompatImageView iconView10 = ViewBindings.findChildViewById(rootView, id);
      if (iconView10 == null) {
        break missingId;
      }

      id = R.id.iconView11;
      AppCompatImageView iconView11 = ViewBindings.findChildViewById(rootView, id);
      if (iconView11 == null) {
        break missingId;
      }

      id = R.id.secondaryLayout;
      ConstraintLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      // Reported as settingsFooterLayout when missing, not by the field name footerLayout.
      id = R.id.settingsFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.switchContainer;
      FrameLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.toggle1;
      SwitchMaterial toggle1 = ViewBindings.findChildViewById(rootView, id);
      if (toggle1 == null) {
        break missingId;
      }

      id = R.id.toggle2;
      SwitchMaterial toggle2 = ViewBindings.findChildViewById(rootView, id);
      if (toggle2 == null) {
        break missingId;
      }

      id = R.id.toggle3;
      SwitchMaterial toggle3 = ViewBindings.findChildViewById(rootView, id);
      if (toggle3 == null) {
        break missingId;
      }

      id = R.id.toggle4;
      SwitchMaterial toggle4 = ViewBindings.findChildViewById(rootView, id);
      if (toggle4 == null) {
        break missingId;
      }

      id = R.id.toggle5;
      SwitchMaterial toggle5 = ViewBindings.findChildViewById(rootView, id);
      if (toggle5 == null) {
        break missingId;
      }

      id = R.id.toggle6;
      SwitchMaterial toggle6 = ViewBindings.findChildViewById(rootView, id);
      if (toggle6 == null) {
        break missingId;
      }

      id = R.id.toggle7;
      SwitchMaterial toggle7 = ViewBindings.findChildViewById(rootView, id);
      if (toggle7 == null) {
        break missingId;
      }

      id = R.id.toggle8;
      SwitchMaterial toggle8 = ViewBindings.findChildViewById(rootView, id);
      if (toggle8 == null) {
        break missingId;
      }

      id = R.id.toggle9;
      SwitchMaterial toggle9 = ViewBindings.findChildViewById(rootView, id);
      if (toggle9 == null) {
        break missingId;
      }

      id = R.id.toggle10;
      SwitchMaterial toggle10 = ViewBindings.findChildViewById(rootView, id);
      if (toggle10 == null) {
        break missingId;
      }

      id = R.id.toggle11;
      SwitchMaterial toggle11 = ViewBindings.findChildViewById(rootView, id);
      if (toggle11 == null) {
        break missingId;
      }

      id = R.id.detailsSection;
      // Fetched as a plain View, because it is the root of an included layout and not one of the
      // typed widgets.
      View detailsSection$ = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection$ == null) {
        break missingId;
      }
      // The nested bind runs before labelText1 is looked up, so a view missing inside the included
      // layout throws from there and stops this method.
      AppBarToolbarBinding detailsSection = AppBarToolbarBinding.bind(detailsSection$);

      id = R.id.labelText1;
      MaterialTextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = R.id.labelText2;
      MaterialTextView labelText2 = ViewBindings.findChildViewById(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = R.id.labelText3;
      MaterialTextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = R.id.labelText4;
      MaterialTextView labelText4 = ViewBindings.findChildViewById(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      id = R.id.labelText5;
      MaterialTextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.labelText6;
      MaterialTextView labelText6 = ViewBindings.findChildViewById(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      id = R.id.labelText7;
      MaterialTextView labelText7 = ViewBindings.findChildViewById(rootView, id);
      if (labelText7 == null) {
        break missingId;
      }

      id = R.id.labelText8;
      MaterialTextView labelText8 = ViewBindings.findChildViewById(rootView, id);
      if (labelText8 == null) {
        break missingId;
      }

      id = R.id.labelText9;
      MaterialTextView labelText9 = ViewBindings.findChildViewById(rootView, id);
      if (labelText9 == null) {
        break missingId;
      }

      id = R.id.labelText10;
      MaterialTextView labelText10 = ViewBindings.findChildViewById(rootView, id);
      if (labelText10 == null) {
        break missingId;
      }

      id = R.id.labelText11;
      MaterialTextView labelText11 = ViewBindings.findChildViewById(rootView, id);
      if (labelText11 == null) {
        break missingId;
      }

      id = R.id.labelText12;
      MaterialTextView labelText12 = ViewBindings.findChildViewById(rootView, id);
      if (labelText12 == null) {
        break missingId;
      }

      id = R.id.labelText13;
      MaterialTextView labelText13 = ViewBindings.findChildViewById(rootView, id);
      if (labelText13 == null) {
        break missingId;
      }

      id = R.id.labelText14;
      MaterialTextView labelText14 = ViewBindings.findChildViewById(rootView, id);
      if (labelText14 == null) {
        break missingId;
      }

      id = R.id.labelText15;
      MaterialTextView labelText15 = ViewBindings.findChildViewById(rootView, id);
      if (labelText15 == null) {
        break missingId;
      }

      id = R.id.labelText16;
      MaterialTextView labelText16 = ViewBindings.findChildViewById(rootView, id);
      if (labelText16 == null) {
        break missingId;
      }

      id = R.id.labelText17;
      MaterialTextView labelText17 = ViewBindings.findChildViewById(rootView, id);
      if (labelText17 == null) {
        break missingId;
      }

      id = R.id.labelText18;
      MaterialTextView labelText18 = ViewBindings.findChildViewById(rootView, id);
      if (labelText18 == null) {
        break missingId;
      }

      id = R.id.labelText19;
      MaterialTextView labelText19 = ViewBindings.findChildViewById(rootView, id);
      if (labelText19 == null) {
        break missingId;
      }

      id = R.id.labelText20;
      MaterialTextView labelText20 = ViewBindings.findChildViewById(rootView, id);
      if (labelText20 == null) {
        break missingId;
      }

      id = R.id.labelText21;
      MaterialTextView labelText21 = ViewBindings.findChildViewById(rootView, id);
      if (labelText21 == null) {
        break missingId;
      }

      id = R.id.divider1;
      // No class restriction beyond View, so this check only fails when the id is absent entirely.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.tvSocketOthersAv;
      MaterialTextView tvSocketOthersAv = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketOthersAv == null) {
        break missingId;
      }

      id = R.id.tvSocketCssAv;
      MaterialTextView tvSocketCssAv = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketCssAv == null) {
        break missingId;
      }

      id = R.id.tvSocketType2Av;
      MaterialTextView tvSocketType2Av = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketType2Av == null) {
        break missingId;
      }

      id = R.id.tvSocketType1Av;
      MaterialTextView tvSocketType1Av = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketType1Av == null) {
        break missingId;
      }

      id = R.id.tvScoketEfAv;
      // Spelled as the field is; the id lookup depends on this exact spelling matching the layout.
      MaterialTextView tvScoketEfAv = ViewBindings.findChildViewById(rootView, id);
      if (tvScoketEfAv == null) {
        break missingId;
      }

      id = R.id.tvSocketType3Av;
      MaterialTextView tvSocketType3Av = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketType3Av == null) {
        break missingId;
      }

      id = R.id.sbarPlaceholder;
      // The last id assigned, so on success id ends holding R.id.sbarPlaceholder, though it is not
      // read again.
      FrameLayout sbarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sbarPlaceholder == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup has passed, so a wrong root class is
      // found only after a full successful search.
      return new ScreenSettingsBinding((LinearLayout) rootView, actionButton, coordinatorLayout,
          contentLayout, iconView1, iconView2, iconView3, iconView4, iconView5, iconView6, iconView7,
          iconView8, iconView9, iconView10, iconView11, secondaryLayout, footerLayout, titleText,
          switchContainer, toggle1, toggle2, toggle3, toggle4, toggle5, toggle6, toggle7, toggle8,
          toggle9, toggle10, toggle11, detailsSection, labelText1, labelText2, labelText3,
          labelText4, labelText5, labelText6, labelText7, labelText8, labelText9, labelText10,
          labelText11, labelText12, labelText13, labelText14, labelText15, labelText16, labelText17,
          labelText18, labelText19, labelText20, labelText21, divider1, divider2,
          tvSocketOthersAv, tvSocketCssAv, tvSocketType2Av, tvSocketType1Av, tvScoketEfAv, tvSocketType3Av, sbarPlaceholder);
    }
    // Example: if toggle4 is absent, id still holds R.id.toggle4 at the break, so the message ends
    // with that resource's name, and toggle5 onward, detailsSection and all later views are never
    // looked up.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
