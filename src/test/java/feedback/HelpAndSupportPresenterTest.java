package feedback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.valmedex.service.core.cross.model.AppError;

import app.bottomsheet.GetDataEvent;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.profile.model.PhoneNumberVerification;

/** The help page's presenter on the answers it is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
public class HelpAndSupportPresenterTest {

    @Test
    public void aFailedPhoneVerificationStatusRequestIsHandled() {
        HelpAndSupportPresenter presenter = new HelpAndSupportPresenter();

        // the status request failed: the event carries its error and no data
        presenter.subscribeToPhoneVerificationStatus(new GetDataEvent("ERROR", new AppError("500", "Server error"), null,
                "EVENT_GET_PHONE_VERIFICATION_STATUS_FOR_HELP_AND_SUPPORT"));

        // no screen is attached: the app-wide flag keeps its value
        assertEquals(PhoneNumberVerification.NOT_SPECIFIED, NCIApplication.getInstance().phoneVerification);
    }
}
