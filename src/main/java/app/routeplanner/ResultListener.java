/*
 * Callbacks for a Result that is selected, saved, removed, or updated at a list position.
 */
package app.routeplanner;

import org.valmedex.service.nci.smartrouteplanner.model.Result;

public interface ResultListener {
    void onResultRemoved(Result result);

    void onResultSaved(Result result);

    void onResultSelected(Result result);

    void onResultUpdated(int position, Result result);
}
