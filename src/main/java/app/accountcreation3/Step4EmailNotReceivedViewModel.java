/*
 * Binds the email-not-received step's view group to the shared ViewGroupViewModel lifecycle: both
 * attach overloads cast to Step4EmailNotReceivedViewGroup and pass it to the base class, and
 * detach simply defers to the base.
 */
package app.accountcreation3;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.accountcreation.view.page.Step4EmailNotReceivedViewGroup;

import app.viewgroup.ViewGroupViewModel;

public class Step4EmailNotReceivedViewModel  extends ViewGroupViewModel implements EmailNotReceivedViewModel {
    @Override
    public void onViewGroupAttached(Object view) {
        attachView((Step4EmailNotReceivedViewGroup)view);
    }

    @Override
    public void onViewGroupAttached(final ScreenContract screen) {
        attachView((Step4EmailNotReceivedViewGroup)screen);
    }


    public void attachView(Step4EmailNotReceivedViewGroup viewModel) {
        super.onViewGroupAttached(viewModel);
    }

    @Override
    public void onViewGroupDetached() {
        super.onViewGroupDetached();
    }
}
