/*
 * Contract for adding, clearing and checking for LocationItem cards.
 */
package card;

import app.location3.LocationItem;

public interface CardController {

    boolean hasCards();

    void addCard(LocationItem cardModel);

    void clearCards();

}
