/*
 * Zero-argument callback that returns DataStoreFile.dataStoreFile for the stored Context and the
 * name settings.pb, calling it again on each invoke.
 */
package calendar.sync2;

import android.content.Context;

import app.datastore.files.DataStoreFile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SettingsFileFactory extends Lambda implements Function0 {
  final Context context;

  SettingsFileFactory(Context context) {
    super(0);
    this.context = context;
  }

  @Override
  public final Object invoke() {
    return DataStoreFile.dataStoreFile(context, "settings.pb");
  }
}
