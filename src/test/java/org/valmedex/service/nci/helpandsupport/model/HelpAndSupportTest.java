package org.valmedex.service.nci.helpandsupport.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The country name of a help contact that the back end sends without a country code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
public class HelpAndSupportTest {

    @Test
    public void aContactWithoutCountryCodeHasAnEmptyCountryName() {
        HelpAndSupport contact = new HelpAndSupport(null, "0800 000 0044", null, null, null,
                "help@example.invalid", null, null, null, null, null, false, null);
        assertEquals("", contact.getCountryName());
    }
}
