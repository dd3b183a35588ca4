/*
 * Card contract for a restrictions list: implementers refresh, add and remove BaseRestriction
 * entries, and expose both the current items and a GfcRestrictions object.
 */
package app.restrictions;

import card.CardContract;

import java.util.List;

import org.valmedex.service.nci.restrictions.model.BaseRestriction;
import org.valmedex.service.nci.restrictions.model.GfcRestrictions;

public interface RestrictionsView extends CardContract {
    void refresh();
    void addRestriction(BaseRestriction baseRestriction);
    void removeRestriction(BaseRestriction baseRestriction);

    List<BaseRestriction> getRestrictionItems();

    GfcRestrictions getRestrictions();
}
