package app.restrictions.base;

import org.valmedex.service.nci.restrictions.model.BaseRestriction;

/**
 * The view model of a restriction edit screen: it holds the restriction being edited and takes
 * the personalisation and repeat choices into it.
 */
public interface ViewModelType {

    void setRestriction(BaseRestriction restriction);

    BaseRestriction getRestriction();

    BaseRestriction currentRestriction();

    void updatePersonalisation(String name, String emoji);

    void updateCyclic(String cyclic);
}
