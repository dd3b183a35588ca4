/*
 * Screen contract for a list: it receives its items and shows or hides a text item.
 */
package srp.view;

import java.util.ArrayList;

import org.valmedex.service.core.view.ScreenContract;

public interface SrpListView extends ScreenContract {
    void setItems(ArrayList items);

    void showListItem(boolean visible, String text);
}
