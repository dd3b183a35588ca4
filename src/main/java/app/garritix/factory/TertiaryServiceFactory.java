/*
 * Casts the BaseApplication instance to NCIApplication, which must succeed or a ClassCastException
 * is thrown. Returns its session manager when present, else a new EnabledUidValidator per call.
 */
package app.garritix.factory;

import androidx.annotation.NonNull;

import app.base.BaseApplication;
import app.uid.EnabledUidValidator;
import app.uid.UidListValidator;

import org.valmedex.service.nci.garritix.NCIApplication;

public abstract class TertiaryServiceFactory {

    @NonNull
    public static UidListValidator create() {
        return ((NCIApplication) BaseApplication.getInstance()).hasSessionManager() ? ((NCIApplication) BaseApplication.getInstance()).getSessionManager() : new EnabledUidValidator();
    }
}
