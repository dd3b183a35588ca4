/*
 * Binds a layout that has a card and two radio buttons inside a RadioGroup, all resolved by id
 * from a ConstraintLayout root through the static bind method. The lookups run in a fixed order,
 * and the first absent view aborts with an exception naming its id, so a returned binding has
 * every field set. optionContainer is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import resources.R;

public final class RadioOptionsBinding2 implements ViewBinding {
  public final MaterialCardView optionCard;

  /**
   * Same instance as root, because bind casts rootView for both.
   */
  public final ConstraintLayout optionContainer;

  public final RadioGroup optionGroup;

  public final MaterialRadioButton firstOption;

  public final MaterialRadioButton secondOption;

  private final ConstraintLayout root;

  private RadioOptionsBinding2(ConstraintLayout root, MaterialCardView optionCard,
      ConstraintLayout optionContainer, RadioGroup optionGroup, MaterialRadioButton firstOption,
      MaterialRadioButton secondOption) {
    this.root = root;
    this.optionCard = optionCard;
    this.optionContainer = optionContainer;
    this.optionGroup = optionGroup;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * There is no inflate method here, so callers must pass a view that is already inflated and
   * whose root is a ConstraintLayout.
   */
  public static RadioOptionsBinding2 bind(View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.option_card;
      MaterialCardView optionCard = ViewBindings.findChildViewById(rootView, id);
      if (optionCard == null) {
        break missingId;
      }
      // The root cast sits between the option_card and option_group lookups, so a root of the
      // wrong type raises ClassCastException only when option_card was found.
      ConstraintLayout optionContainer = (ConstraintLayout) rootView;
      id = R.id.option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }
      id = R.id.first_option;
      MaterialRadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }
      id = R.id.second_option;
      MaterialRadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }
      return new RadioOptionsBinding2((ConstraintLayout) rootView, optionCard, optionContainer,
          optionGroup, firstOption, secondOption);
    }
    // For example, if first_option is missing, id still holds R.id.first_option, second_option is
    // never checked, and the message ends with the resource name of first_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
