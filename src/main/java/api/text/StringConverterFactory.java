/*
 * Lets Retrofit send String request bodies as text/plain and read response bodies as String. For
 * any other type both methods return null, so Retrofit moves on to the next registered converter
 * factory.
 */
package api.text;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

  /**
   * Serves as the request converter below, through a method reference.
   */
  private static RequestBody toPlainTextBody(String s) {
    return RequestBody.create(s, MediaType.parse("text/plain"));
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      Retrofit retrofit) {

    if (String.class.equals(type)) {
      // The cast gives the method reference a target type, so it becomes a Converter<String,
      // RequestBody>.
      return (Converter<String, RequestBody>) StringConverterFactory::toPlainTextBody;
    }

    return null;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                          Annotation[] annotations, Retrofit retrofit) {

    if (String.class.equals(type)) {
      // ResponseBody.string reads the whole body into memory, decoding it with the charset from
      // its content type.
      return ResponseBody::string;
    }
    return null;
  }
}
