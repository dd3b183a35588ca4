/*
 * Plugs into Retrofit's converter chain so that a request body of type VehicleControls is
 * serialized by the shared VehicleControlsConverter. Every other type is declined so that later
 * factories handle it.
 */
package app.converter2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.converter.VehicleControlsConverter;

import okhttp3.RequestBody;

import org.valmedex.service.nci.remote.model.VehicleControls;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class VehicleControlsConverterFactory extends Converter.Factory {
    public static VehicleControlsConverterFactory create() {
        return new VehicleControlsConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Identity comparison matches only the exact class, so subclasses or generic wrappers of
        // VehicleControls fall through to other factories.
        if (type == VehicleControls.class) {
            return VehicleControlsConverter.instance;
        }
        // Otherwise return null to indicate this converter can't handle it,
        // allowing a subsequent converter to try.
        return null;
    }
}
