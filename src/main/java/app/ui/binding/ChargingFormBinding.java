/*
 * Binds the charging-form layout to typed fields so callers can reach its header bar, six text
 * inputs with their layouts, text views, scroll view, guidelines and submit button without calling
 * findViewById. Callers either go through inflate, which creates the layout and then delegates to
 * bind, or call bind directly on a view they already have. bind looks up each child by id in a
 * fixed order and fails on the first absent one with a NullPointerException naming that id, so an
 * instance is never built with a null field. The included toolbar is wrapped by its own binding
 * instead of being stored as a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ChargingFormBinding implements ViewBinding {
  /**
   * Same object as container; it is kept separately so getRoot can return it with its concrete
   * type.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextInputLayout inputLayoutFive;

  @NonNull
  public final TextInputLayout inputLayoutFour;

  @NonNull
  public final TextInputLayout inputLayoutOne;

  @NonNull
  public final TextInputLayout inputLayoutSix;

  @NonNull
  public final TextInputLayout inputLayoutThree;

  @NonNull
  public final TextInputLayout inputLayoutTwo;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView footnote;

  @NonNull
  public final MaterialTextView heading;

  @NonNull
  public final MaterialTextView hint;

  @NonNull
  public final AppBarToolbarBinding includedPanel;

  @NonNull
  public final TextInputEditText inputFive;

  @NonNull
  public final TextInputEditText inputFour;

  @NonNull
  public final TextInputEditText inputOne;

  @NonNull
  public final TextInputEditText inputSix;

  @NonNull
  public final TextInputEditText inputThree;

  @NonNull
  public final TextInputEditText inputTwo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before this runs.
   */
  private ChargingFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull TextInputLayout inputLayoutFive,
      @NonNull TextInputLayout inputLayoutFour, @NonNull TextInputLayout inputLayoutOne,
      @NonNull TextInputLayout inputLayoutSix, @NonNull TextInputLayout inputLayoutThree,
      @NonNull TextInputLayout inputLayoutTwo, @NonNull ConstraintLayout container,
      @NonNull Guideline endGuide, @NonNull AppCompatTextView footnote,
      @NonNull MaterialTextView heading, @NonNull MaterialTextView hint,
      @NonNull AppBarToolbarBinding includedPanel, @NonNull TextInputEditText inputFive,
      @NonNull TextInputEditText inputFour, @NonNull TextInputEditText inputOne,
      @NonNull TextInputEditText inputSix, @NonNull TextInputEditText inputThree,
      @NonNull TextInputEditText inputTwo, @NonNull NestedScrollView scrollView,
      @NonNull Guideline startGuide, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.inputLayoutFive = inputLayoutFive;
    this.inputLayoutFour = inputLayoutFour;
    this.inputLayoutOne = inputLayoutOne;
    this.inputLayoutSix = inputLayoutSix;
    this.inputLayoutThree = inputLayoutThree;
    this.inputLayoutTwo = inputLayoutTwo;
    this.container = container;
    this.endGuide = endGuide;
    this.footnote = footnote;
    this.heading = heading;
    this.hint = hint;
    this.includedPanel = includedPanel;
    this.inputFive = inputFive;
    this.inputFour = inputFour;
    this.inputOne = inputOne;
    this.inputSix = inputSix;
    this.inputThree = inputThree;
    this.inputTwo = inputTwo;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params that suit it, and attaching is done separately so that bind gets the inflated root
    // rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_charging_form, parent, false);
    // parent is @Nullable but is dereferenced here, so a true attachToParent requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingFormBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step assigns it before searching, so when a
    // break leaves the block it still names the view that was not found.
    int id;
    // Left with the id of the first missing view.
    missingId: {
      // Lookups run in this fixed order, and the first one that returns null ends the search. For
      // example, if both submit_button and heading are absent, the exception names submit_button
      // because it is checked earlier.
      id = R.id.start_guide;
      // findChildViewById is generic, so the found view is cast to the declared type at each
      // assignment; a view of the wrong type with this id fails with ClassCastException, not with
      // the missing-view error.
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // container is not looked up by id; it is the root itself cast to ConstraintLayout, so it
      // and rootView are the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.heading;
      MaterialTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.input_one;
      TextInputEditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.input_two;
      TextInputEditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = R.id.input_three;
      TextInputEditText inputThree = ViewBindings.findChildViewById(rootView, id);
      if (inputThree == null) {
        break missingId;
      }

      id = R.id.input_four;
      TextInputEditText inputFour = ViewBindings.findChildViewById(rootView, id);
      if (inputFour == null) {
        break missingId;
      }

      id = R.id.input_five;
      TextInputEditText inputFive = ViewBindings.findChildViewById(rootView, id);
      if (inputFive == null) {
        break missingId;
      }

      id = R.id.hint;
      MaterialTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.input_six;
      TextInputEditText inputSix = ViewBindings.findChildViewById(rootView, id);
      if (inputSix == null) {
        break missingId;
      }

      id = R.id.input_layout_one;
      TextInputLayout inputLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOne == null) {
        break missingId;
      }

      id = R.id.input_layout_two;
      TextInputLayout inputLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTwo == null) {
        break missingId;
      }

      id = R.id.input_layout_three;
      TextInputLayout inputLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutThree == null) {
        break missingId;
      }

      id = R.id.input_layout_four;
      TextInputLayout inputLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFour == null) {
        break missingId;
      }

      id = R.id.input_layout_five;
      TextInputLayout inputLayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFive == null) {
        break missingId;
      }

      id = R.id.included_panel;
      // Found as a plain View and then wrapped by AppBarToolbarBinding.bind. Any exception that
      // bind throws is not caught here, so it propagates as is, without this method's missing-id
      // message.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      AppBarToolbarBinding includedPanelBinding = AppBarToolbarBinding.bind(includedPanel);

      id = R.id.input_layout_six;
      TextInputLayout inputLayoutSix = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSix == null) {
        break missingId;
      }

      id = R.id.footnote;
      AppCompatTextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter order, which differs from the lookup order above.
      return new ChargingFormBinding((ConstraintLayout) rootView, actionBar, inputLayoutFive,
          inputLayoutFour, inputLayoutOne, inputLayoutSix, inputLayoutThree, inputLayoutTwo,
          container, endGuide, footnote, heading, hint, includedPanelBinding, inputFive, inputFour,
          inputOne, inputSix, inputThree, inputTwo, scrollView, startGuide, submitButton);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message identifies the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
