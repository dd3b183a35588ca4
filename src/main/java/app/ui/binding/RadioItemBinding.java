/*
 * Binds a single radio list item: a ConstraintLayout root holding one MaterialRadioButton and one
 * text. inflate builds it from R.layout.radio_item and passes it to bind. bind finds both children
 * by id and returns the binding, or throws NullPointerException naming the missing id. The root is
 * exposed both as getRoot and as bottomLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class RadioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the same cast in bind.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * A single radio button found under R.id.radio_group, typed as MaterialRadioButton.
   */
  @NonNull
  public final MaterialRadioButton radioGroup;

  @NonNull
  public final MaterialTextView textItem;

  private RadioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomLayout,
      @NonNull MaterialRadioButton radioGroup, @NonNull MaterialTextView textItem) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.radioGroup = radioGroup;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_item, parent, false);
    // A null parent with attachToParent true fails on this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported below.
    int id;
    missingId: {
      // radio_group is checked before text_item, so an item missing both reports radio_group.
      id = R.id.radio_group;
      MaterialRadioButton radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.text_item;
      MaterialTextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so missing views are reported before a
      // wrong root type.
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

      return new RadioItemBinding((ConstraintLayout) rootView, bottomLayout, radioGroup,
          textItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
