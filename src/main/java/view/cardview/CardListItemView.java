/*
 * Declares what a card list item view must handle, besides card state events: loading, content,
 * empty and error display, items, selection, control visibility and its view type.
 */
package view.cardview;

import java.util.List;

import org.valmedex.service.core.view.cardview.CardViewStateListener;

public interface CardListItemView extends CardViewStateListener {
    void showContent();
    void showEmptyState();
    void hideLoading();
    void showError();
    void setLoading(boolean isLoading);
    void setItems(List list);
    void setSelectedPosition(int position);
    void setControlsVisible(boolean newVisible, boolean newVisible2);
    void updateState2(boolean isLoading, boolean isEmpty, int selectedPosition);
    int getViewType();
}
