/*
 * Gives typed final fields for the views of R.layout.listScreen, filled by bind from the view
 * tree. The two inflate entry points inflate that layout and pass its root to bind. bind performs
 * thirty-two id lookups in a fixed order, stops at the first one that finds nothing, and reports
 * that id by name in a NullPointerException. The root must be a FrameLayout and is stored twice,
 * as the binding root and as contentFrame. The constructor is private, so every instance comes
 * from bind with all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AnimatedCompoundsButton;

import resources.R;

public final class ListScreenBinding2 implements ViewBinding {
  /**
   * This is the same object as contentFrame; both come from one cast of the view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first, so a root with none of the expected children reports R.id.recyclerView as the
   * missing id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AnimatedCompoundsButton compoundsButtonFirst;

  @NonNull
  public final AnimatedCompoundsButton compoundsButtonSecond;

  @NonNull
  public final MaterialTextView recyclerTitle;

  @NonNull
  public final MaterialTextView recyclerSubtitle;

  @NonNull
  public final MaterialTextView calibrationTextFirst;

  @NonNull
  public final MaterialTextView calibrationTextSecond;

  @NonNull
  public final TextInputEditText editTextFirst;

  @NonNull
  public final MaterialTextView calibrationTextThird;

  @NonNull
  public final TextInputEditText editTextSecond;

  @NonNull
  public final TextInputEditText editTextThird;

  @NonNull
  public final MaterialTextView progressText;

  @NonNull
  public final MaterialTextView textError;

  @NonNull
  public final MaterialTextView textLegalDocument;

  @NonNull
  public final TextInputLayout textInputLayoutFirst;

  @NonNull
  public final TextInputLayout textInputLayoutSecond;

  @NonNull
  public final ConstraintLayout calibrationLayout;

  @NonNull
  public final ConstraintLayout layoutForm;

  @NonNull
  public final TextInputLayout textInputLayoutThird;

  @NonNull
  public final MaterialTextView textLegalNoCheck;

  /**
   * Looked up under R.id.loading, not under an id named after this field.
   */
  @NonNull
  public final FrameLayout frameLoading;

  /**
   * This is not looked up: it is the bound root, taken by cast in bind, so it equals getRoot().
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as plain View, so any view class under R.id.view is accepted; this lookup can fail only
   * by returning null.
   */
  @NonNull
  public final View view;

  @NonNull
  public final MaterialTextView itemOptionTitle;

  @NonNull
  public final MaterialTextView itemCount;

  @NonNull
  public final MaterialTextView phoneNumber;

  @NonNull
  public final MaterialTextView itemTitle;

  @NonNull
  public final AppCompatImageView vinDoor;

  @NonNull
  public final MaterialTextView vin;

  @NonNull
  public final ConstraintLayout layoutOption;

  @NonNull
  public final MaterialTextView vehicleStatusInfoLabel;

  @NonNull
  public final LinearLayout refreshLayout;

  private ListScreenBinding2(@NonNull FrameLayout root,
      @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout container,
      @NonNull AnimatedCompoundsButton compoundsButtonFirst,
      @NonNull AnimatedCompoundsButton compoundsButtonSecond,
      @NonNull MaterialTextView recyclerTitle,
      @NonNull MaterialTextView recyclerSubtitle,
      @NonNull MaterialTextView calibrationTextFirst,
      @NonNull MaterialTextView calibrationTextSecond,
      @NonNull TextInputEditText editTextFirst,
      @NonNull MaterialTextView calibrationTextThird,
      @NonNull TextInputEditText editTextSecond,
      @NonNull TextInputEditText editTextThird,
      @NonNull MaterialTextView progressText,
      @NonNull MaterialTextView textError,
      @NonNull MaterialTextView textLegalDocument,
      @NonNull TextInputLayout textInputLayoutFirst,
      @NonNull TextInputLayout textInputLayoutSecond,
      @NonNull ConstraintLayout calibrationLayout,
      @NonNull ConstraintLayout layoutForm,
      @NonNull TextInputLayout textInputLayoutThird,
      @NonNull MaterialTextView textLegalNoCheck,
      @NonNull FrameLayout frameLoading,
      @NonNull FrameLayout contentFrame,
      @NonNull View view,
      @NonNull MaterialTextView itemOptionTitle,
      @NonNull MaterialTextView itemCount,
      @NonNull MaterialTextView phoneNumber,
      @NonNull MaterialTextView itemTitle,
      @NonNull AppCompatImageView vinDoor,
      @NonNull MaterialTextView vin,
      @NonNull ConstraintLayout layoutOption,
      @NonNull MaterialTextView vehicleStatusInfoLabel,
      @NonNull LinearLayout refreshLayout) {
    this.rootView = root;
    this.recyclerView = recyclerView;
    this.container = container;
    this.compoundsButtonFirst = compoundsButtonFirst;
    this.compoundsButtonSecond = compoundsButtonSecond;
    this.recyclerTitle = recyclerTitle;
    this.recyclerSubtitle = recyclerSubtitle;
    this.calibrationTextFirst = calibrationTextFirst;
    this.calibrationTextSecond = calibrationTextSecond;
    this.editTextFirst = editTextFirst;
    this.calibrationTextThird = calibrationTextThird;
    this.editTextSecond = editTextSecond;
    this.editTextThird = editTextThird;
    this.progressText = progressText;
    this.textError = textError;
    this.textLegalDocument = textLegalDocument;
    this.textInputLayoutFirst = textInputLayoutFirst;
    this.textInputLayoutSecond = textInputLayoutSecond;
    this.calibrationLayout = calibrationLayout;
    this.layoutForm = layoutForm;
    this.textInputLayoutThird = textInputLayoutThird;
    this.textLegalNoCheck = textLegalNoCheck;
    this.frameLoading = frameLoading;
    this.contentFrame = contentFrame;
    this.view = view;
    this.itemOptionTitle = itemOptionTitle;
    this.itemCount = itemCount;
    this.phoneNumber = phoneNumber;
    this.itemTitle = itemTitle;
    this.vinDoor = vinDoor;
    this.vin = vin;
    this.layoutOption = layoutOption;
    this.vehicleStatusInfoLabel = vehicleStatusInfoLabel;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any view whose subtree carries these ids; nothing checks that it came from
   * R.layout.listScreen. Each result goes into a typed local, so a view with a matching id but an
   * unrelated class throws ClassCastException there instead of reaching the null test.
   */
  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup. After a break, it is the missing one and
    // feeds the error message.
    int id;
    // Each failed lookup breaks to the code after this block. Control can leave the block normally
    // only through the return at its end, which needs every lookup to have succeeded.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView;
      recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container;
      container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.compoundsButtonFirst;
      AnimatedCompoundsButton compoundsButtonFirst;
      compoundsButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (compoundsButtonFirst == null) {
        break missingId;
      }

      id = R.id.compoundsButtonSecond;
      AnimatedCompoundsButton compoundsButtonSecond;
      compoundsButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (compoundsButtonSecond == null) {
        break missingId;
      }

      id = R.id.recyclerTitle;
      MaterialTextView recyclerTitle;
      recyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTitle == null) {
        break missingId;
      }

      id = R.id.recyclerSubtitle;
      MaterialTextView recyclerSubtitle;
      recyclerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubtitle == null) {
        break missingId;
      }

      id = R.id.calibrationTextFirst;
      MaterialTextView calibrationTextFirst;
      calibrationTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (calibrationTextFirst == null) {
        break missingId;
      }

      id = R.id.calibrationTextSecond;
      MaterialTextView calibrationTextSecond;
      calibrationTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (calibrationTextSecond == null) {
        break missingId;
      }

      id = R.id.editTextFirst;
      TextInputEditText editTextFirst;
      editTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirst == null) {
        break missingId;
      }

      id = R.id.calibrationTextThird;
      MaterialTextView calibrationTextThird;
      calibrationTextThird = ViewBindings.findChildViewById(rootView, id);
      if (calibrationTextThird == null) {
        break missingId;
      }

      id = R.id.editTextSecond;
      TextInputEditText editTextSecond;
      editTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (editTextSecond == null) {
        break missingId;
      }

      id = R.id.editTextThird;
      TextInputEditText editTextThird;
      editTextThird = ViewBindings.findChildViewById(rootView, id);
      if (editTextThird == null) {
        break missingId;
      }

      id = R.id.progressText;
      MaterialTextView progressText;
      progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.textError;
      MaterialTextView textError;
      textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textLegalDocument;
      MaterialTextView textLegalDocument;
      textLegalDocument = ViewBindings.findChildViewById(rootView, id);
      if (textLegalDocument == null) {
        break missingId;
      }

      id = R.id.textInputLayoutFirst;
      TextInputLayout textInputLayoutFirst;
      textInputLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutFirst == null) {
        break missingId;
      }

      id = R.id.textInputLayoutSecond;
      TextInputLayout textInputLayoutSecond;
      textInputLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSecond == null) {
        break missingId;
      }

      id = R.id.calibrationLayout;
      ConstraintLayout calibrationLayout;
      calibrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (calibrationLayout == null) {
        break missingId;
      }

      id = R.id.layoutForm;
      ConstraintLayout layoutForm;
      layoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm == null) {
        break missingId;
      }

      id = R.id.textInputLayoutThird;
      TextInputLayout textInputLayoutThird;
      textInputLayoutThird = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutThird == null) {
        break missingId;
      }

      id = R.id.textLegalNoCheck;
      MaterialTextView textLegalNoCheck;
      textLegalNoCheck = ViewBindings.findChildViewById(rootView, id);
      if (textLegalNoCheck == null) {
        break missingId;
      }

      // Because the field frameLoading comes from this id, a missing view is reported under the
      // name loading, not frameLoading.
      id = R.id.loading;
      FrameLayout frameLoading;
      frameLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLoading == null) {
        break missingId;
      }

      // The root is cast after twenty-two lookups. A root that is not a FrameLayout throws
      // ClassCastException only if none of those lookups failed first, because an earlier miss
      // exits the block before this line.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.view;
      View view;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.itemOptionTitle;
      MaterialTextView itemOptionTitle;
      itemOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemOptionTitle == null) {
        break missingId;
      }

      id = R.id.itemCount;
      MaterialTextView itemCount;
      itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      MaterialTextView phoneNumber;
      phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      MaterialTextView itemTitle;
      itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.vinDoor;
      AppCompatImageView vinDoor;
      vinDoor = ViewBindings.findChildViewById(rootView, id);
      if (vinDoor == null) {
        break missingId;
      }

      id = R.id.vin;
      MaterialTextView vin;
      vin = ViewBindings.findChildViewById(rootView, id);
      if (vin == null) {
        break missingId;
      }

      id = R.id.layoutOption;
      ConstraintLayout layoutOption;
      layoutOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      id = R.id.vehicleStatusInfoLabel;
      MaterialTextView vehicleStatusInfoLabel;
      vehicleStatusInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleStatusInfoLabel == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      LinearLayout refreshLayout;
      refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // root appears twice: in the first position, which becomes rootView, and again after
      // frameLoading, which becomes contentFrame. Position, not name, decides which field each
      // view lands in.
      return new ListScreenBinding2(root, recyclerView, container, compoundsButtonFirst,
          compoundsButtonSecond, recyclerTitle, recyclerSubtitle, calibrationTextFirst,
          calibrationTextSecond, editTextFirst, calibrationTextThird, editTextSecond,
          editTextThird, progressText, textError, textLegalDocument, textInputLayoutFirst,
          textInputLayoutSecond, calibrationLayout, layoutForm, textInputLayoutThird,
          textLegalNoCheck, frameLoading, root, view, itemOptionTitle, itemCount, phoneNumber,
          itemTitle, vinDoor, vin, layoutOption, vehicleStatusInfoLabel, refreshLayout);
    }
    String resourceName;
    // Example: if R.id.phoneNumber is absent but every earlier id is present, id equals
    // R.id.phoneNumber here, and the message ends with a name of the form package:id/phoneNumber.
    resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding2 inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resource = R.layout.listScreen;

    View root;
    // When a parent is given, it only supplies layout params during inflation; attaching is left
    // to the explicit addView below.
    root = inflater.inflate(resource, parent, false);

    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // Adding happens before bind, so a bind failure leaves the view already attached.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
