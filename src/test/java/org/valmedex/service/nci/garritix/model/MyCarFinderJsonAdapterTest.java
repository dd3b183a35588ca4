package org.valmedex.service.nci.garritix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The car finder's "available", which the back end may send as null, is read and written as null. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
public class MyCarFinderJsonAdapterTest {

    @Test
    public void aNullAvailabilityIsReadAndWrittenAsNull() throws Exception {
        MyCarFinderJsonAdapter adapter = new MyCarFinderJsonAdapter(new Moshi.Builder().build());
        assertNull(adapter.fromJson("{\"available\":null}").getAvailable());
        assertEquals("{\"available\":null}", adapter.serializeNulls().toJson(new MyCarFinder(null)));
    }
}
