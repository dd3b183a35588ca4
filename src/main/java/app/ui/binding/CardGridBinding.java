/*
 * Holds typed references to the four cards and the nested section of a scroll-view layout. One
 * static bind call looks up each view by id and either returns a complete binding or throws,
 * naming the first required view it could not find. So every public field is non-null once a
 * binding exists, and root and scrollContent are the same ScrollView instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.R;

public final class CardGridBinding implements ViewBinding {
  public final MaterialCardView firstCard;

  public final MaterialCardView secondCard;

  public final MaterialCardView thirdCard;

  public final MaterialCardView fourthCard;

  public final ConstraintGuidelineBinding sectionBinding;

  /**
   * Refers to the same object as root, because bind casts rootView once for each of them.
   */
  public final ScrollView scrollContent;

  private final ScrollView root;

  private CardGridBinding(ScrollView root, MaterialCardView firstCard, MaterialCardView secondCard,
      MaterialCardView thirdCard, MaterialCardView fourthCard,
      ConstraintGuidelineBinding sectionBinding, ScrollView scrollContent) {
    this.root = root;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.sectionBinding = sectionBinding;
    this.scrollContent = scrollContent;
  }

  @Override
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Requires rootView to be a ScrollView, since it is cast for both root and scrollContent. A root
   * of another type fails with ClassCastException, but only after all five lookups have succeeded.
   */
  public static CardGridBinding bind(View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.first_card;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      id = R.id.second_card;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }
      id = R.id.third_card;
      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }
      id = R.id.fourth_card;
      MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }
      id = R.id.section;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // The nested binding is built from the included section view, and any exception its bind
      // throws passes straight out of this method.
      ConstraintGuidelineBinding sectionBinding = ConstraintGuidelineBinding.bind(sectionView);
      ScrollView scrollContent = (ScrollView) rootView;
      return new CardGridBinding((ScrollView) rootView, firstCard, secondCard, thirdCard,
          fourthCard, sectionBinding, scrollContent);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if
    // fourth_card is absent, the message ends with the full resource name of fourth_card, and
    // section is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
