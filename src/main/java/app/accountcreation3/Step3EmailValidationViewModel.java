/*
 * Binds the email-validation step's view group to the shared ViewGroupViewModel lifecycle: both
 * attach overloads cast to Step3EmailValidationViewGroup and pass it to the base class, and detach
 * simply defers to the base.
 */
package app.accountcreation3;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.accountcreation.view.page.Step3EmailValidationViewGroup;

import app.viewgroup.ViewGroupViewModel;

public class Step3EmailValidationViewModel extends ViewGroupViewModel implements EmailValidationViewModel{
    @Override
    public void onViewGroupAttached(Object view) {
        attachView((Step3EmailValidationViewGroup) view);
    }

    @Override
    public void onViewGroupAttached(final ScreenContract screen) {
        attachView((Step3EmailValidationViewGroup) screen);
    }


    public void attachView(Step3EmailValidationViewGroup viewModel) {
        super.onViewGroupAttached(viewModel);
    }

    @Override
    public void onViewGroupDetached() {
        super.onViewGroupDetached();
    }
}
