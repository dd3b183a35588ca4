/*
 * Binds the checkable list layout, whose root is a frame layout, to typed fields: several layouts,
 * an icon, a check box, text views, a recycler view and an included row bound through
 * TitleButtonBinding. inflate builds the view tree from the layout resource and hands it to bind.
 * bind resolves every required child, builds the binding and then runs withScreenViews to look up
 * one more, optional, frame. A missing required child ends bind with a NullPointerException naming
 * its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import resources.R;

public final class CheckableListBinding implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the same object as the root view, because bind fills it by casting the root rather than
   * looking up a child.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final MaterialTextView subtitleText;

  /**
   * Binding of the included row layout, built from the child view found under
   * R.id.checkableListRow.
   */
  @NonNull
  public final TitleButtonBinding includedRow;

  private CheckableListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout detailsLayout, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView icon, @NonNull MaterialTextView titleText,
      @NonNull RecyclerView list, @NonNull FrameLayout contentFrame,
      @NonNull MaterialCheckBox checkBox, @NonNull MaterialTextView subtitleText,
      @NonNull TitleButtonBinding includedRow) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.container = container;
    this.detailsLayout = detailsLayout;
    this.frame = frame;
    this.icon = icon;
    this.titleText = titleText;
    this.list = list;
    this.contentFrame = contentFrame;
    this.checkBox = checkBox;
    this.subtitleText = subtitleText;
    this.includedRow = includedRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added by addView instead, while a given
    // parent still supplies layout parameters during inflation. Passing true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.checkableList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      // The action layout is found under the shared contentLayout ID, not under an ID with the
      // checkableList prefix.
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.checkableListDetails;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.checkableListTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.checkableListCheckBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkableListFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // There is no lookup here: the content frame is the root cast to FrameLayout, so this step
      // can never take the missing-ID path.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.checkableListRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The nested bind checks the row's own children and can throw by itself before this binding
      // is built.
      TitleButtonBinding binding_includedRow = TitleButtonBinding.bind(includedRow);

      id = R.id.checkableListContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.checkableListIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.checkableListRecycler;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.checkableListSubtitle;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // withScreenViews runs only after every required view has been found and the object exists,
      // because it reaches the root through getRoot.
      return new CheckableListBinding((FrameLayout) rootView, actionLayout, container,
          detailsLayout, frame, icon, titleText, list, contentFrame, checkBox, subtitleText,
          binding_includedRow).withScreenViews();
    }
    // id names the last lookup tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    // Views of the notification history screen.
    public FrameLayout checkBoxFrame;

    /**
     * Fills checkBoxFrame with the child under R.id.checkBoxFrame without a null check. The field
     * stays null when the layout has no such child, so callers must test it before use.
     */
    private CheckableListBinding withScreenViews() {
        View rootView = getRoot();
        checkBoxFrame = ViewBindings.findChildViewById(rootView, R.id.checkBoxFrame);
        return this;
    }
}
