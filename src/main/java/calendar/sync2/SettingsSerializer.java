/*
 * Serializer for SettingsPreferences: the default value is the message's default instance,
 * readFrom parses the stream and reports bad data as CorruptionException, and writeTo writes the
 * message to the stream with zzO.
 */
package calendar.sync2;

import androidx.datastore.core.CorruptionException;

import app.datastore.Serializer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.connectionservice.zzjj;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class SettingsSerializer implements Serializer {
  public static final SettingsSerializer INSTANCE = new SettingsSerializer();

  private static final SettingsPreferences defaultValue;

  static {
    SettingsPreferences settingsPreferences = SettingsPreferences.getDefaultInstance();
    // Checked once at class load, so getDefaultValue can return the field with no further checks.
    Intrinsics.checkNotNullExpressionValue(settingsPreferences, "getDefaultInstance(...)");
    defaultValue = settingsPreferences;
  }

  private SettingsSerializer() {
  }

  @Override
  public final Object getDefaultValue() {
    return defaultValue;
  }

  @Override
  public final Object readFrom(InputStream inputStream, Continuation continuation) throws CorruptionException {
    try {
      SettingsPreferences settingsPrf = SettingsPreferences.parseFrom(inputStream);
      Intrinsics.checkNotNullExpressionValue(settingsPrf, "parseFrom(...)");
      return settingsPrf;
    } catch (zzjj invalidProtoBufException) {
      // DataStore treats CorruptionException as a damaged file, which a corruption handler can
      // replace, rather than as a plain read failure.
      throw new CorruptionException("Cannot read proto.", invalidProtoBufException);
    }
  }

  /**
   * Any object other than SettingsPreferences makes the cast throw ClassCastException; write
   * failures surface through the declared IOException.
   */
  @Override
  public final Object writeTo(Object obj, OutputStream out, Continuation continuation) throws IOException {
    ((SettingsPreferences) obj).zzO(out);
    return Unit.INSTANCE;
  }
}
