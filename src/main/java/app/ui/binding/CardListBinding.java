/*
 * Maps the views of R.layout.cardList onto typed final fields, so callers can reach them without
 * looking them up. Both inflate entry points inflate that layout and pass its root to bind. bind
 * looks up each required child by id in a fixed order and throws on the first one it cannot find.
 * The root must be a FrameLayout and is stored both as the binding root and as fabParent. The
 * constructor is private, so every instance comes from bind.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.core.view.generic.AppMaterialButton;

import resources.R;

public final class CardListBinding implements ViewBinding {
  /**
   * getRoot returns this, and it is the same object as fabParent because both come from one cast
   * of the view handed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final ConstraintLayout constraintLayoutFirst;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final ConstraintLayout constraintLayoutSecond;

  @NonNull
  public final ConstraintLayout constraintLayoutThird;

  /**
   * This is not looked up by id: it is the bound root itself, so it equals getRoot().
   */
  @NonNull
  public final FrameLayout fabParent;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Looked up under R.id.cardList, not under an id named after this field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final AppMaterialButton actionButton;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final MaterialTextView textBottom;

  @NonNull
  public final AppCompatImageView imageBottom;

  private CardListBinding(@NonNull FrameLayout root, @NonNull MaterialCardView cardFirst,
      @NonNull MaterialCardView cardSecond, @NonNull ConstraintLayout constraintLayoutFirst,
      @NonNull LinearLayout linearLayoutContent, @NonNull ConstraintLayout constraintLayoutSecond,
      @NonNull ConstraintLayout constraintLayoutThird, @NonNull FrameLayout fabParent,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView recyclerView, @NonNull View divider,
      @NonNull MaterialTextView labelText, @NonNull AppMaterialButton actionButton,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond,
      @NonNull MaterialTextView textBottom, @NonNull AppCompatImageView imageBottom) {
    this.rootView = root;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.constraintLayoutFirst = constraintLayoutFirst;
    this.linearLayoutContent = linearLayoutContent;
    this.constraintLayoutSecond = constraintLayoutSecond;
    this.constraintLayoutThird = constraintLayoutThird;
    this.fabParent = fabParent;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textBottom = textBottom;
    this.imageBottom = imageBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any view whose subtree carries these ids; nothing checks that it came from
   * R.layout.cardList. Each result goes into a typed local, so a view with the right id but an
   * incompatible class throws ClassCastException there instead of reaching the null test.
   */
  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it names exactly the view that
    // was missing.
    int id;
    // A null lookup breaks out of this labelled block to the throw below; control reaches the
    // return only when every lookup has succeeded.
    missingId: {
      id = R.id.cardFirst;
      MaterialCardView cardFirst;
      cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.cardSecond;
      MaterialCardView cardSecond;
      cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFirst;
      ConstraintLayout constraintLayoutFirst;
      constraintLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFirst == null) {
        break missingId;
      }

      id = R.id.linearLayoutContent;
      LinearLayout linearLayoutContent;
      linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
        break missingId;
      }

      id = R.id.constraintLayoutSecond;
      ConstraintLayout constraintLayoutSecond;
      constraintLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSecond == null) {
        break missingId;
      }

      id = R.id.constraintLayoutThird;
      ConstraintLayout constraintLayoutThird;
      constraintLayoutThird = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutThird == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup. A root that is not a FrameLayout throws
      // ClassCastException here, but only if the six lookups above all passed, since an earlier
      // miss breaks out first.
      FrameLayout fabParent = (FrameLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab;
      fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.cardList;
      RecyclerView recyclerView;
      recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider;
      divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.labelText;
      MaterialTextView labelText;
      labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      AppMaterialButton actionButton;
      actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.imageFirst;
      AppCompatImageView imageFirst;
      imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      AppCompatImageView imageSecond;
      imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.textBottom;
      MaterialTextView textBottom;
      textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.imageBottom;
      AppCompatImageView imageBottom;
      imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      // Arguments are matched by position, not by name. Several neighbouring parameters share a
      // type, such as the two MaterialCardViews and the three AppCompatImageViews, so swapping
      // them still compiles but wires the wrong view to a field.
      return new CardListBinding(fabParent, cardFirst, cardSecond, constraintLayoutFirst,
          linearLayoutContent, constraintLayoutSecond, constraintLayoutThird, fabParent, fab,
          recyclerView, divider, labelText, actionButton, imageFirst, imageSecond, textBottom,
          imageBottom);
    }
    String resourceName;
    // Example: if R.id.divider is absent, id still holds R.id.divider at the break, and
    // getResourceName turns it into a name of the form package:id/divider for the message.
    resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params derived
    // from a container.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static CardListBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resource = R.layout.cardList;

    View root;
    // When a parent is given, the inflater only uses it to build the root's layout params;
    // attachToRoot stays false because attaching is done by the explicit addView below.
    root = inflater.inflate(resource, parent, false);

    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so a bind failure leaves it already in parent.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
