/*
 * Binds the extended form layout: a FrameLayout root holding a scroll view, a container, a title,
 * a footer, an action button, six text inputs and six text field layouts. inflate builds the
 * layout and passes the root to bind. bind looks up seventeen children in a fixed order, stops at
 * the first missing one and throws with its resource name. The root is stored twice, as rootView
 * and as frame, because frame is taken from the root itself rather than found beneath it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

/**
 * Fields are final and set only in the private constructor, which bind calls after every lookup
 * succeeds, so none of them is null.
 */
public final class ExtendedFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppMaterialButton actionButton;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputEditText fifthInput;

  /**
   * The same object as rootView. bind takes it by casting the root, so it has no id lookup of its
   * own.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialTextView titleLabel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputEditText extraInput;

  /**
   * The six field layouts are looked up by their own ids, firstField through sixthField,
   * independently of the ids used for the inputs.
   */
  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final TextInputLayout fourthLayout;

  @NonNull
  public final TextInputLayout fifthLayout;

  @NonNull
  public final TextInputLayout sixthLayout;

  @NonNull
  public final MaterialTextView footerLabel;

  private ExtendedFormBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull AppMaterialButton actionButton, @NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText secondInput, @NonNull TextInputEditText thirdInput,
      @NonNull TextInputEditText fourthInput, @NonNull TextInputEditText fifthInput,
      @NonNull FrameLayout frame, @NonNull MaterialTextView titleLabel,
      @NonNull NestedScrollView scrollView, @NonNull TextInputEditText extraInput,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout secondLayout,
      @NonNull TextInputLayout thirdLayout, @NonNull TextInputLayout fourthLayout,
      @NonNull TextInputLayout fifthLayout, @NonNull TextInputLayout sixthLayout,
      @NonNull MaterialTextView footerLabel) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.frame = frame;
    this.titleLabel = titleLabel;
    this.scrollView = scrollView;
    this.extraInput = extraInput;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.footerLabel = footerLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the returned root
    // is not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root layout params from the
    // parent, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.extendedForm, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // ViewBindings.findChildViewById searches the root's children and their descendants, not the
    // root itself, which is why the root is handled by a cast further down.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // The lookup is generic, so a view of another class under this id fails with
      // ClassCastException on this assignment instead of returning null.
      AppMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.firstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.thirdInput;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.fourthInput;
      TextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.fifthInput;
      TextInputEditText fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      // Taken from the root by a cast. If the root is not a FrameLayout, this throws
      // ClassCastException before any later lookup runs.
      FrameLayout frame = (FrameLayout) rootView;

      // Lookups continue in declaration order. For example, with formTitle and scrollView both
      // absent, bind breaks at formTitle and reports only that name.
      id = R.id.formTitle;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.extraInput;
      TextInputEditText extraInput = ViewBindings.findChildViewById(rootView, id);
      if (extraInput == null) {
        break missingId;
      }

      id = R.id.firstField;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondField;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdField;
      TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourthField;
      TextInputLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fifthField;
      TextInputLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.sixthField;
      TextInputLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.formFooter;
      MaterialTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      // All seventeen lookups succeeded by this point, and rootView and frame receive the same
      // object.
      return new ExtendedFormBinding((FrameLayout) rootView, container, actionButton, firstInput,
          secondInput, thirdInput, fourthInput, fifthInput, frame, titleLabel, scrollView,
          extraInput, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout,
          footerLabel);
    }
    // id holds the missing view's id, because each step assigns id before its lookup and breaks
    // right after a null result.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
