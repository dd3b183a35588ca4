package app.units;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;

/** A distance just under a mile, shown in miles, gives the feet value with the feet label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
public class UnitConverterTest {

    @Test
    public void justUnderAMileShowsFeet() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.getInstance().getBridge().setDistanceUnit(1);
        // 1.605 km is 0.9973 mi: rounded to two decimals 1.00 mi, so 5280 ft
        assertEquals("5280 ft", UnitConverter.formatDoubleWithUnit(app, 1.605));
    }
}
