/*
 * Checks the JSON body that VehicleControlsConverter.instance writes: the command type under
 * data.type, and attributes with a value under data.attributes. Null, zero and empty-string fields
 * are left out. A body keeps its own command after later conversions, and input that is not a
 * VehicleControls is refused.
 */
package app.converter;

import static org.junit.Assert.assertEquals;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.valmedex.service.nci.remote.model.VehicleControls;

/** A remote command's request body: the command type and only the attributes that carry a value. */
@RunWith(RobolectricTestRunner.class)
public class VehicleControlsConverterTest {

    private static String body(VehicleControls controls) throws Exception {
        RequestBody body = VehicleControlsConverter.instance.convert(controls);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Whitespace is stripped, so the comparisons do not depend on how the JSON is formatted.
        return buffer.readUtf8().replaceAll("\\s", "");
    }

    @Test
    public void writesTheCommandWithoutEmptyAttributes() throws Exception {
        // From "lock", null, 0, "" and "1234", only action and srp survive. The 0 and the empty
        // string are dropped just as null is.
        assertEquals("{\"data\":{\"type\":\"RemoteLock\",\"attributes\":{\"action\":\"lock\",\"srp\":\"1234\"}}}",
                body(new VehicleControls("RemoteLock", "lock", null, 0, "", "1234")));
        // Here the 5 becomes duration and "horn" becomes target, while the two nulls are left out.
        assertEquals("{\"data\":{\"type\":\"RemoteHorn\",\"attributes\":{\"duration\":5,\"target\":\"horn\"}}}",
                body(new VehicleControls("RemoteHorn", null, null, 5, "horn", null)));
    }

    @Test
    public void aBodyWritesItsOwnCommandWhenAnotherWasConvertedSince() throws Exception {
        // The lock body is written only after the unlock conversion, so the unlock conversion must
        // not change what the lock body writes.
        RequestBody lock = VehicleControlsConverter.instance.convert(new VehicleControls("RemoteLock", "lock", null, 0, "", null));
        VehicleControlsConverter.instance.convert(new VehicleControls("RemoteLock", "unlock", null, 0, "", null));
        Buffer buffer = new Buffer();
        lock.writeTo(buffer);
        assertEquals("{\"data\":{\"type\":\"RemoteLock\",\"attributes\":{\"action\":\"lock\"}}}",
                buffer.readUtf8().replaceAll("\\s", ""));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnythingElse() {
        // A String is not a VehicleControls, so convert throws IllegalArgumentException.
        VehicleControlsConverter.instance.convert("lock");
    }
}
