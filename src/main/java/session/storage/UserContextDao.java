/*
 * Converts UserContext to and from Moshi JSON; the serialized string itself lives in the
 * application's bridge, which this class reads, writes and clears.
 */
package session.storage;

import app.base.BaseApplication;

import android.text.TextUtils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ConcurrentModificationException;

import app.logging.NciLog;
import org.valmedex.service.nci.garritix.cross.model.UserContext;

public abstract class UserContextDao {

  public static void clearUserContext() {
    BaseApplication.getInstance().getBridge().clearUserContext();
  }

  public static UserContext getUserContext() {
    Moshi moshi = new Moshi.Builder().build();
    JsonAdapter<UserContext> jsonAdapter = moshi.adapter(UserContext.class);

    String json = BaseApplication.getInstance().getBridge().getUserContext();
    // The stored value may be the literal string "null".
    if (TextUtils.equals(json, "null")) {
      return null;
    }

    UserContext userContext = null;
    try {
      // A null string from the bridge, or an IOException while parsing, yields null.
      userContext = json == null ? null : jsonAdapter.fromJson(json);
    } catch (IOException e) {
    }

    return userContext;
  }

  /**
   * Synchronizing on the class serializes concurrent stores against each other; getUserContext
   * takes no lock.
   */
  public static synchronized void storeUserContext(UserContext userContext) {
    try {
      Moshi moshi = new Moshi.Builder().build();
      JsonAdapter<UserContext> jsonAdapter = moshi.adapter(UserContext.class);
      BaseApplication.getInstance().getBridge().setUserContext(jsonAdapter.toJson(userContext));
    } catch (ConcurrentModificationException e) {
      NciLog.error(
          "UserContextDao",
          "storeUserContext recieved exception while assigning user context="
              + e.getMessage());
    }
  }
}
