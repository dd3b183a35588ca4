/*
 * Binds the scroll form layout, whose FrameLayout root holds a toolbar, a scroll view, a
 * container, spinners, text inputs and field layouts. bind looks up eleven required views in
 * order, passes the toolbar view to ToolbarBinding.bind, and throws with the resource name of the
 * first view it cannot find. The constructor also fills four more fields by a direct search of the
 * root; these are not checked, so each is null whenever its id is absent. Several fields are read
 * from ids whose names differ from the field names, so the pairing in bind is the one to rely on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class ScrollFormBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  /**
   * Holds the result of ToolbarBinding.bind for the view found under R.id.toolbar, built during
   * this class's bind.
   */
  @NonNull
  public final ToolbarBinding included;

  /**
   * Same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  /**
   * A MaterialTextView found under R.id.fourthField.
   */
  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final TextInputLayout thirdLayout;
  public final TextInputEditText addressInfoLabelET;
  public final TextInputEditText zipCodeArrondissementET;
  public final TextInputEditText cityET;
  public final Spinner countrySpinner;

  private ScrollFormBinding3(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull TextInputEditText thirdInput, @NonNull ToolbarBinding included,
      @NonNull FrameLayout frame, @NonNull NestedScrollView scrollView, @NonNull Spinner spinner,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout secondLayout,
      @NonNull MaterialTextView label, @NonNull TextInputLayout thirdLayout) {
    this.rootView = rootView;
    this.container = container;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.included = included;
    this.frame = frame;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.label = label;
    this.thirdLayout = thirdLayout;
    // View.findViewById also matches the root itself and searches every descendant, unlike the
    // child-only lookup used in bind.
    this.addressInfoLabelET = rootView.findViewById(R.id.addressInfoLabelET);
    this.zipCodeArrondissementET = rootView.findViewById(R.id.zipCodeArrondissementET);
    this.cityET = rootView.findViewById(R.id.cityET);
    this.countrySpinner = rootView.findViewById(R.id.countrySpinner);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.firstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      // secondInput is read from R.id.thirdInput, and thirdInput below is read from
      // R.id.fifthInput.
      id = R.id.thirdInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.fifthInput;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found and before the remaining lookups, so if it
      // throws, bind stops early.
      ToolbarBinding binding_included = ToolbarBinding.bind(included);

      // The cast comes after the toolbar lookup, so a root that is not a FrameLayout fails only
      // once the first five views were found.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.firstField;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // The field layouts map as firstField, thirdField and sixthField into firstLayout,
      // secondLayout and thirdLayout, while fourthField goes to label.
      id = R.id.thirdField;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.fourthField;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.sixthField;
      TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      return new ScrollFormBinding3((FrameLayout) rootView, container, firstInput, secondInput,
          thirdInput, binding_included, frame, scrollView, spinner, firstLayout, secondLayout,
          label, thirdLayout);
    }
    // id names the first required view whose lookup returned null; the four unchecked fields never
    // reach this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
