package app.restrictions.base;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;
import org.valmedex.service.nci.restrictions.model.BaseRestriction;

/**
 * Base of the restriction edit view models: the subclass holds the restriction, and the shared
 * personalisation and repeat choices are written into it. Until a restriction is set they are
 * ignored.
 */
public abstract class BasePresenter extends CoreViewModel<ScreenContract> implements ViewModelType {

    @Override
    public BaseRestriction currentRestriction() {
        return getRestriction();
    }

    @Override
    public void updatePersonalisation(String name, String emoji) {
        BaseRestriction restriction = getRestriction();
        if (restriction != null) {
            restriction.setName(name);
            restriction.setEmoji(emoji);
        }
    }

    @Override
    public void updateCyclic(String cyclic) {
        BaseRestriction restriction = getRestriction();
        if (restriction != null) {
            restriction.setCyclic(cyclic);
        }
    }
}
