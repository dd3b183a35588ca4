/*
 * Callback that receives each selected SearchCategory.
 */
package app.routeplanner;

import org.valmedex.service.nci.srpinhouse.model.SearchCategory;

public interface CategoryListener {
    void onCategorySelected(SearchCategory searchCategory);
}
