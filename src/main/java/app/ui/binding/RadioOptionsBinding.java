/*
 * Binds a FrameLayout-rooted layout of radio buttons, radio groups and text views, and can inflate
 * that layout itself. inflate passes the new root to bind, which checks a fixed set of required
 * children in order and throws on the first one absent. withScreenViews then fills a second,
 * optional set of public fields by id without any checks. Required views live in final fields that
 * are non-null after bind; the optional fields may hold null and stay writable by callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class RadioOptionsBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final LinearLayout optionsRow;

  /**
   * An alias of rootLayout, since bind casts the root for both.
   */
  public final FrameLayout frame;

  public final MaterialRadioButton optionOne;

  public final MaterialRadioButton optionTwo;

  public final MaterialRadioButton optionThree;

  public final MaterialRadioButton optionFour;

  public final MaterialTextView captionText;

  public final MaterialRadioButton optionFive;

  public final MaterialRadioButton optionSix;

  public final MaterialRadioButton optionSeven;

  public final RadioGroup groupOne;

  public final RadioGroup groupTwo;

  public final MaterialRadioButton optionEight;

  public final MaterialRadioButton optionNine;

  public final RadioGroup groupThree;

  public final MaterialTextView headingText;

  public final View dividerView;

  private RadioOptionsBinding(FrameLayout rootLayout, LinearLayout optionsRow, FrameLayout frame,
      MaterialRadioButton optionOne, MaterialRadioButton optionTwo,
      MaterialRadioButton optionThree, MaterialRadioButton optionFour,
      MaterialTextView captionText, MaterialRadioButton optionFive,
      MaterialRadioButton optionSix, MaterialRadioButton optionSeven, RadioGroup groupOne,
      RadioGroup groupTwo, MaterialRadioButton optionEight, MaterialRadioButton optionNine,
      RadioGroup groupThree, MaterialTextView headingText, View dividerView) {
    // Only stores references; all validation happens in bind before this runs.
    this.rootLayout = rootLayout;
    this.optionsRow = optionsRow;
    this.frame = frame;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.captionText = captionText;
    this.optionFive = optionFive;
    this.optionSix = optionSix;
    this.optionSeven = optionSeven;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.optionEight = optionEight;
    this.optionNine = optionNine;
    this.groupThree = groupThree;
    this.headingText = headingText;
    this.dividerView = dividerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflating with no parent: the root gets no layout parameters from a container and
   * nothing is attached.
   */
  public static RadioOptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the returned view is the layout root rather than parent,
   * then adds it by hand. Passing attachToParent true with a null parent fails at addView.
   */
  public static RadioOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int resId = R.layout.radioOptions;
    View root = inflater.inflate(resId, parent, false);
    if(attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required lookups run from optionsRow to dividerView in the order written. If, for example,
   * optionTwo and groupOne are both absent, the message names only optionTwo.
   */
  public static RadioOptionsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.optionsRow;
      LinearLayout optionsRow = ViewBindings.findChildViewById(rootView, id);
      if (optionsRow == null) {
        break missingId;
      }

      // The cast sits after the optionsRow check, so a missing optionsRow is reported as a missing
      // id even when the root is not a FrameLayout. Otherwise, a wrong root type fails here with
      // ClassCastException.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.optionOne;
      MaterialRadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.optionTwo;
      MaterialRadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.optionThree;
      MaterialRadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.optionFour;
      MaterialRadioButton optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.captionText;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.optionFive;
      MaterialRadioButton optionFive = ViewBindings.findChildViewById(rootView, id);
      if (optionFive == null) {
        break missingId;
      }

      id = R.id.optionSix;
      MaterialRadioButton optionSix = ViewBindings.findChildViewById(rootView, id);
      if (optionSix == null) {
        break missingId;
      }

      id = R.id.optionSeven;
      MaterialRadioButton optionSeven = ViewBindings.findChildViewById(rootView, id);
      if (optionSeven == null) {
        break missingId;
      }

      id = R.id.groupOne;
      RadioGroup groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = R.id.groupTwo;
      RadioGroup groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = R.id.optionEight;
      MaterialRadioButton optionEight = ViewBindings.findChildViewById(rootView, id);
      if (optionEight == null) {
        break missingId;
      }

      id = R.id.optionNine;
      MaterialRadioButton optionNine = ViewBindings.findChildViewById(rootView, id);
      if (optionNine == null) {
        break missingId;
      }

      id = R.id.groupThree;
      RadioGroup groupThree = ViewBindings.findChildViewById(rootView, id);
      if (groupThree == null) {
        break missingId;
      }

      id = R.id.headingText;
      MaterialTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Typed as plain View, so a view of any class with this id passes the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // withScreenViews must run on the finished object because it reads the root through getRoot,
      // and callers of bind receive the binding only after that second pass.
      return new RadioOptionsBinding((FrameLayout) rootView, optionsRow, frame, optionOne, optionTwo, optionThree, optionFour, captionText, optionFive, optionSix, optionSeven, groupOne, groupTwo, optionEight, optionNine, groupThree, headingText, dividerView).withScreenViews();
    }
    // Only reached through a break, with id holding the last id tried, which is the one that was
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    // Views of the unit settings screen.
    public RadioGroup distanceGroup;
    /**
     * These fields are assigned only by withScreenViews, after the constructor, and are not final,
     * so other code may overwrite them later.
     */
    public MaterialRadioButton distanceKm;
    public MaterialRadioButton distanceMiles;
    public RadioGroup consumptionGroup;
    public MaterialRadioButton consumptionLitresPer100Km;
    public MaterialRadioButton consumptionKmPerLitre;
    public MaterialRadioButton consumptionMpg;
    public MaterialTextView pressureTitle;
    public RadioGroup pressureGroup;
    public MaterialRadioButton pressureKpa;
    public MaterialRadioButton pressureKgCm;
    public MaterialRadioButton pressurePsi;
    public MaterialRadioButton pressureBar;

    /**
     * Each lookup result is stored as is with no null check, so an id absent from the inflated
     * layout leaves its field null instead of throwing. A view found under the id but of another
     * type still fails with ClassCastException at the assignment.
     */
    private RadioOptionsBinding withScreenViews() {
        // Searches under the same root that bind checked, so these ids must sit in that subtree
        // for the fields to be filled.
        View rootView = getRoot();
        distanceGroup = ViewBindings.findChildViewById(rootView, R.id.distanceGroup);
        distanceKm = ViewBindings.findChildViewById(rootView, R.id.distanceKm);
        distanceMiles = ViewBindings.findChildViewById(rootView, R.id.distanceMiles);
        consumptionGroup = ViewBindings.findChildViewById(rootView, R.id.consumptionGroup);
        consumptionLitresPer100Km = ViewBindings.findChildViewById(rootView, R.id.consumptionLitresPer100Km);
        consumptionKmPerLitre = ViewBindings.findChildViewById(rootView, R.id.consumptionKmPerLitre);
        consumptionMpg = ViewBindings.findChildViewById(rootView, R.id.consumptionMpg);
        pressureTitle = ViewBindings.findChildViewById(rootView, R.id.pressureTitle);
        pressureGroup = ViewBindings.findChildViewById(rootView, R.id.pressureGroup);
        pressureKpa = ViewBindings.findChildViewById(rootView, R.id.pressureKpa);
        pressureKgCm = ViewBindings.findChildViewById(rootView, R.id.pressureKgCm);
        pressurePsi = ViewBindings.findChildViewById(rootView, R.id.pressurePsi);
        pressureBar = ViewBindings.findChildViewById(rootView, R.id.pressureBar);
        // Returns this so that bind can chain the call onto the constructor in one expression.
        return this;
    }
}
