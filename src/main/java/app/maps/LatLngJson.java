/*
 * Converts a LatLng to and from JSON with Moshi. An empty string parses to null, and a parse
 * IOException is sent to the crash reporter and also gives null. A null LatLng formats to an empty
 * string, so formatting and parsing null gives null again.
 */
package app.maps;

import app.base.BaseApplication;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public abstract class LatLngJson {
   public static LatLng parseLatLng(String json) {
      if (TextUtils.isEmpty(json)) {
         return null;
      }

      try {
         // A new Moshi instance is built on every call.
         return new Moshi.Builder().build().adapter(LatLng.class).fromJson(json);
      } catch (IOException exception) {
         String message = exception.getMessage();
         BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(exception).enableReportToDeveloper(message).buildAndManage();
         return null;
      }
   }

   public static String formatLatLng(LatLng latLng) {
      if (latLng == null) {
         return "";
      }

      return (new Moshi.Builder()).build().adapter(LatLng.class).toJson(latLng);
   }
}
