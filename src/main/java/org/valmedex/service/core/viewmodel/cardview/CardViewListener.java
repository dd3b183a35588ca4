/*
 * Attach and detach callbacks for a card view, with attach taking it untyped.
 */
package org.valmedex.service.core.viewmodel.cardview;

public interface CardViewListener {
    void onCardViewAttached(Object obj);

    void onCardViewDetached();
}
