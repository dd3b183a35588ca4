/*
 * Marker interface that adds no members to those of CardListView.
 */
package app.callbacks;

import card.CardListView;

public interface ExtendedResultListener extends CardListView {
}
