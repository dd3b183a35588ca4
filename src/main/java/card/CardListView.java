/*
 * View contract that displays a list of card models in a card layout.
 */
package card;

import java.util.List;

import org.valmedex.service.core.view.cardview.CardViewLayout;

public interface CardListView extends CardViewLayout {

    void showCards(List cardModels);

}
