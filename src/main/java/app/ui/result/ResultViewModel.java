/*
 * Posts the profile view's description and header title as a GetDataEvent on the default EventBus,
 * then closes the view. Both onViewCreated overloads cast to ProfileView and attach it through the
 * superclass, so publishResult needs a ProfileView attached first.
 */
package app.ui.result;

import org.greenrobot.eventbus.EventBus;

import app.bottomsheet.GetDataEvent;

import app.view.profile.ProfileView;

import org.valmedex.service.core.cross.model.AppError;
import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.core.viewmodel.CoreViewModel;

public class ResultViewModel extends CoreViewModel<ProfileView> implements ResultHandler {

    @Override
    public void onViewCreated(Object view) {
        attachView((ProfileView) view);
    }

    @Override
    public void onViewCreated(ScreenContract view) {
        attachView((ProfileView) view);
    }

    @Override
    public void publishResult() {
        String updatedValue = mView.getDescription();
        String headerTitle = mView.getHeaderTitle();
        // An empty title posts nothing; a non-empty title posts SUCCESS with the description, or
        // ERROR with a new AppError when the description is empty; the view closes in every case.
        if (!headerTitle.isEmpty()) {
            if (!updatedValue.isEmpty()) {
                EventBus.getDefault().post(new GetDataEvent("SUCCESS",
                null,updatedValue,headerTitle));
            } else {
                EventBus.getDefault().post(new GetDataEvent("ERROR", new AppError(),null,headerTitle));
            }
        }
        mView.close();
    }

    public void attachView(ProfileView view) {
        super.onViewCreated(view);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
