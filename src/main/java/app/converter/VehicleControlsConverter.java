/*
 * Converts a VehicleControls object into a JSON request body for Retrofit. convert only captures
 * the value in an anonymous RequestBody; the JSON is produced later, when OkHttp calls writeTo.
 * writeTo locks the singleton, copies the captured value into the shared vehicleControls field,
 * and calls writeToSink, which serializes that field through a Moshi JsonWriter.
 */
package app.converter;

import android.text.TextUtils;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.valmedex.service.nci.remote.model.VehicleControls;

import retrofit2.Converter;

/**
 * Shared converter. The returned body keeps the value passed to convert and sets vehicleControls
 * from it when it is written; bodies are written one at a time.
 */
public class VehicleControlsConverter implements Converter<Object, RequestBody> {
    public static final VehicleControlsConverter instance = new VehicleControlsConverter();
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read by writeControls, and set only inside writeTo while the singleton's lock is held.
     */
    private VehicleControls vehicleControls;

    private VehicleControlsConverter() {
    }

    static /* synthetic */ void access$writeBody(VehicleControlsConverter vehicleControlsConverter, BufferedSink bufferedSink) throws IOException {
        vehicleControlsConverter.writeToSink(bufferedSink);
    }

    static /* synthetic */ MediaType access$getJsonMediaType$cp() {
        return jsonMediaType;
    }

    /**
     * Writes {"data": {"type": ..., "attributes": {...}}}. Inside attributes, action and target
     * are left out when null or empty, duration when 0, and srp when TextUtils.isEmpty reports it
     * empty. For example, action "x" with duration 0 gives attributes {"action": "x"}.
     */
    private void writeControls(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("data");
        writer.beginObject();
        writer.name("type").value(this.vehicleControls.getActionType());
        writer.name("attributes");
        writer.beginObject();
        if (!(this.vehicleControls.getAction() == null || this.vehicleControls.getAction().isEmpty())) {
            writer.name("action").value(this.vehicleControls.getAction());
        }
        if (this.vehicleControls.getDuration() != 0) {
            writer.name("duration").value((long) this.vehicleControls.getDuration());
        }
        if (!(this.vehicleControls.getTarget() == null || this.vehicleControls.getTarget().isEmpty())) {
            writer.name("target").value(this.vehicleControls.getTarget());
        }
        if (!TextUtils.isEmpty(this.vehicleControls.getSrp())) {
            writer.name("srp").value(this.vehicleControls.getSrp());
        }
        writer.endObject();
        writer.endObject();
        writer.endObject();
    }

    private void writeToSink(BufferedSink out) throws IOException {
        JsonWriter jsonWriter = JsonWriter.of(out);
        // A non-empty indent makes Moshi pretty-print the body across several lines.
        jsonWriter.setIndent("    ");
        writeControls(jsonWriter);
        jsonWriter.close();
        out.close();
    }

    @Override
    public RequestBody convert(Object value) {
        // Any other type, including null, throws IllegalArgumentException with no message.
        if (!(value instanceof VehicleControls)) {
            throw new IllegalArgumentException();
        }
        final VehicleControls controls = (VehicleControls) value;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return VehicleControlsConverter.access$getJsonMediaType$cp();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The lock keeps the field assignment and the serialization together, so bodies
                // written on other threads wait instead of swapping the value mid-write.
                synchronized (VehicleControlsConverter.this) {
                    VehicleControlsConverter.this.vehicleControls = controls;
                    VehicleControlsConverter.access$writeBody(VehicleControlsConverter.this, sink);
                }
            }
        };
    }
}
