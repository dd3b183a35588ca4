/*
 * Binds a view rooted at a ConstraintLayout to a title text and a button, then fills two more
 * public fields from the same view. bind requires title_text and title_button and throws a
 * NullPointerException naming the first one absent. After construction it calls withScreenViews,
 * which looks up titleText and detailsLayout without any check. There is no inflate method, so
 * callers pass a view they already hold.
 */
package app.ui.binding;

import android.view.View;
import com.google.android.material.button.MaterialButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class TitleButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppMaterialButton button;

  @NonNull
  public final MaterialTextView title;

  private TitleButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppMaterialButton button,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleButtonBinding bind(@NonNull View rootView) {
    int id;
    // Left with the id of the first missing view.
    missingId: {
      id = R.id.title_text;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_button;
      AppMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout; container and rootView are the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // withScreenViews runs on the new instance before it is returned, so callers always see its
      // two extra fields already assigned.
      return new TitleButtonBinding((ConstraintLayout) rootView, container, button, title).withScreenViews();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    // Views of the notification history maintenance banner.
    public LinearLayout titleText;
    public MaterialButton detailsLayout;

    private TitleButtonBinding withScreenViews() {
        View rootView = getRoot();
        // There is no break or throw here, so an absent titleText or detailsLayout leaves that
        // field null and does not stop binding; a view of a different type with that id still
        // throws ClassCastException.
        titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        detailsLayout = ViewBindings.findChildViewById(rootView, R.id.detailsLayout);
        return this;
    }
}
