/*
 * Operations that drive a card view: duration, expanding with or without animation, icon and title
 * resources, visibility and show. It also receives card state callbacks through
 * CardViewStateListener.
 */
package cardcontract;

import org.valmedex.service.core.view.cardview.CardViewStateListener;

public interface CardViewContract extends CardViewStateListener {
    void setDuration(long duration);

    void setExpanded(boolean expanded, boolean animate);

    void setIconResource(int iconResource);

    void setTitleResource(int titleResource);

    void setVisible(boolean visible);

    void show();
}
