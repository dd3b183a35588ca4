/*
 * Binds the views of the detailForm layout to typed public fields so screen code can reach each
 * header, section, text, guideline, divider and toggle without its own lookups. inflate creates
 * the view tree from R.layout.detailForm, optionally adds it to a parent, and hands it to bind;
 * bind can also be called directly on a view inflated elsewhere. bind resolves each required ID in
 * a fixed order, stops at the first one that is absent and throws, so an instance exists only once
 * every looked-up view was found. The instance keeps no other state, and its fields never change
 * after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

public final class DetailFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as footerRow, since both come from casting the view
   * passed to bind.
   */
  private final LinearLayout rootLayout;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout detailsLayout;

  public final ConstraintLayout summaryLayout;

  public final ConstraintLayout addressLayout;

  public final ConstraintLayout contactLayout;

  public final ConstraintLayout vehicleLayout;

  public final ConstraintLayout optionsLayout;

  public final TextInputEditText inputField;

  public final Guideline guideStart;

  public final Guideline guideTop;

  public final Guideline guideMiddle;

  public final Guideline guideEnd;

  /**
   * Holds a nested binding built by ToggleRowBinding.bind on the view with ID detailFormSection,
   * not that view itself, so its children are reached through this object.
   */
  public final ToggleRowBinding sectionBinding;

  public final AppCompatImageView leadingIcon;

  public final AppCompatImageView trailingIcon;

  public final ConstraintLayout actionLayout;

  public final FrameLayout startFrame;

  public final FrameLayout endFrame;

  /**
   * Not a separate child: bind assigns the root LinearLayout here, so anything done through
   * footerRow acts on the root view.
   */
  public final LinearLayout footerRow;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView valueText;

  public final MaterialTextView captionText;

  public final MaterialTextView detailText;

  public final MaterialTextView noteText;

  public final MaterialTextView firstLabel;

  public final MaterialTextView secondLabel;

  public final MaterialTextView thirdLabel;

  public final MaterialTextView fourthLabel;

  public final MaterialTextView fifthLabel;

  public final MaterialTextView sixthLabel;

  public final MaterialTextView seventhLabel;

  public final MaterialTextView eighthLabel;

  public final TextInputLayout inputLayout;

  public final MaterialTextView hintText;

  /**
   * Plain View fields: the lookups only check presence, so the class of each divider in the layout
   * is not constrained beyond View.
   */
  public final View dividerOne;

  public final View dividerTwo;

  public final View dividerThree;

  public final View dividerFour;

  public final AnimatedCompoundsButton firstToggle;

  public final AnimatedCompoundsButton secondToggle;

  /**
   * Private so that bind is the only way to create an instance; it stores references without
   * checks and relies on bind having found every view. The argument order in bind must match this
   * list, since many parameters share a type and a swap would still compile.
   */
  private DetailFormBinding(LinearLayout rootLayout, ConstraintLayout headerLayout,
      ConstraintLayout detailsLayout, ConstraintLayout summaryLayout, ConstraintLayout addressLayout,
      ConstraintLayout contactLayout, ConstraintLayout vehicleLayout, ConstraintLayout optionsLayout,
      TextInputEditText inputField, Guideline guideStart, Guideline guideTop, Guideline guideMiddle,
      Guideline guideEnd, ToggleRowBinding sectionBinding, AppCompatImageView leadingIcon,
      AppCompatImageView trailingIcon, ConstraintLayout actionLayout, FrameLayout startFrame,
      FrameLayout endFrame, LinearLayout footerRow, MaterialTextView titleText,
      MaterialTextView subtitleText, MaterialTextView valueText, MaterialTextView captionText,
      MaterialTextView detailText, MaterialTextView noteText, MaterialTextView firstLabel,
      MaterialTextView secondLabel, MaterialTextView thirdLabel, MaterialTextView fourthLabel,
      MaterialTextView fifthLabel, MaterialTextView sixthLabel, MaterialTextView seventhLabel,
      MaterialTextView eighthLabel, TextInputLayout inputLayout, MaterialTextView hintText,
      View dividerOne, View dividerTwo, View dividerThree, View dividerFour,
      AnimatedCompoundsButton firstToggle, AnimatedCompoundsButton secondToggle) {
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.detailsLayout = detailsLayout;
    this.summaryLayout = summaryLayout;
    this.addressLayout = addressLayout;
    this.contactLayout = contactLayout;
    this.vehicleLayout = vehicleLayout;
    this.optionsLayout = optionsLayout;
    this.inputField = inputField;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.guideMiddle = guideMiddle;
    this.guideEnd = guideEnd;
    this.sectionBinding = sectionBinding;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.actionLayout = actionLayout;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.footerRow = footerRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.inputLayout = inputLayout;
    this.hintText = hintText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.firstToggle = firstToggle;
    this.secondToggle = secondToggle;
  }

  /**
   * Covariant return: callers get the LinearLayout type without casting, where ViewBinding
   * declares a plain View.
   */
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Resolves views one by one inside the labeled block; each success falls through to the next
   * lookup and any null breaks out to the throw after the block, so the return inside the block is
   * the sole normal exit.
   */
  public static DetailFormBinding bind(View rootView) {
    // Declared outside the block so it still holds the last ID tried after a break; each lookup
    // assigns it first, which makes it name exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.detailFormHeader;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and its generic result is cast to the declared type on assignment, so a view with the
      // right ID but another class throws ClassCastException instead of breaking out.
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.detailFormDetails;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        // Example: if detailFormHeader is present but detailFormDetails is not, id is
        // detailFormDetails when this break runs, and later absent IDs are never checked or
        // reported.
        break missingId;
      }

      id = R.id.detailFormSummary;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.detailFormAddress;
      ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.detailFormContact;
      ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.detailFormVehicle;
      ConstraintLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      id = R.id.detailFormOptions;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.detailFormInput;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.detailFormGuideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.detailFormGuideTop;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.detailFormGuideMiddle;
      Guideline guideMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guideMiddle == null) {
        break missingId;
      }

      id = R.id.detailFormGuideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.detailFormSection;
      // Fetched as a plain View because it is handed to a nested binding instead of being stored
      // directly.
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups, so any exception it throws
      // propagates from here; if a later ID is absent, this nested binding is simply discarded.
      ToggleRowBinding binding_sectionBinding = ToggleRowBinding.bind(sectionBinding);

      id = R.id.detailFormLeadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.detailFormTrailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.detailFormAction;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.detailFormStartFrame;
      FrameLayout startFrame = ViewBindings.findChildViewById(rootView, id);
      if (startFrame == null) {
        break missingId;
      }

      id = R.id.detailFormEndFrame;
      FrameLayout endFrame = ViewBindings.findChildViewById(rootView, id);
      if (endFrame == null) {
        break missingId;
      }

      // footerRow is taken from the root, not looked up; this cast runs after the first eighteen
      // lookups, so a root that is not a LinearLayout surfaces as ClassCastException only once
      // those succeed.
      LinearLayout footerRow = (LinearLayout) rootView;

      id = R.id.detailFormTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailFormSubtitle;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailFormValue;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detailFormCaption;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.detailFormDetail;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.detailFormNote;
      MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.detailFormFirstLabel;
      MaterialTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.detailFormSecondLabel;
      MaterialTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.detailFormThirdLabel;
      MaterialTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.detailFormFourthLabel;
      MaterialTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.detailFormFifthLabel;
      MaterialTextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.detailFormSixthLabel;
      MaterialTextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.detailFormSeventhLabel;
      MaterialTextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.detailFormEighthLabel;
      MaterialTextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.detailFormInputLayout;
      // TextInputLayout and the inputField edit text are separate lookups; nothing here checks
      // that the field sits inside this layout.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.detailFormHint;
      MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.detailFormDividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.detailFormDividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.detailFormDividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.detailFormDividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.detailFormFirstToggle;
      // AnimatedCompoundsButton is resolved like any other view; only its class is checked, by the
      // assignment cast.
      AnimatedCompoundsButton firstToggle = ViewBindings.findChildViewById(rootView, id);
      if (firstToggle == null) {
        break missingId;
      }

      id = R.id.detailFormSecondToggle;
      AnimatedCompoundsButton secondToggle = ViewBindings.findChildViewById(rootView, id);
      if (secondToggle == null) {
        break missingId;
      }

      // Every required view was found; root and footerRow receive the same cast root object, and
      // sectionBinding gets the nested binding rather than the view found for it.
      return new DetailFormBinding((LinearLayout) rootView, headerLayout, detailsLayout,
          summaryLayout, addressLayout, contactLayout, vehicleLayout, optionsLayout, inputField,
          guideStart, guideTop, guideMiddle, guideEnd, binding_sectionBinding, leadingIcon,
          trailingIcon, actionLayout, startFrame, endFrame, footerRow, titleText, subtitleText,
          valueText, captionText, detailText, noteText, firstLabel, secondLabel, thirdLabel,
          fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, inputLayout, hintText,
          dividerOne, dividerTwo, dividerThree, dividerFour, firstToggle, secondToggle);
    }
    // getResourceName yields the package:type/entry form, so the message names the ID that failed,
    // for example ending in id/detailFormDetails; the exception is a NullPointerException even
    // though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static DetailFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself;
    // passing parent still lets the inflater create layout params suited to it.
    View root = inflater.inflate(R.layout.detailForm, parent, false);
    // Had the inflater attached the view, inflate would have returned the parent instead of the
    // layout root that bind needs. attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view was added, so if a required ID is absent the exception leaves root
    // already inside parent.
    return bind(root);
  }

}
