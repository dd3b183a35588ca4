/*
 * Dialog contract: clear and check its data, set a listener and visibility, and show coded
 * messages.
 */
package app.dialog3;

import app.location3.LocationItem;

public interface DialogController {
    void clear();

    boolean hasData();

    void setListener(LocationItem locationItem);

    void setVisible(boolean visible);

    void showMessage(String message, int code);
}
