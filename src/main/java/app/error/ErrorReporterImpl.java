/*
 * Builds exception and error reports pre-filled with the flavor name, the last known connection
 * type and state, and the foreground activity class, then fans finished reports out to developer
 * and user listeners. Connectivity starts at -1, is seeded from ConnectivityInfo in the
 * constructor and is then overwritten by each NetworkConnectivityEvent from the default EventBus.
 * A report marked managed reaches no listener; otherwise its two flags pick the developer group,
 * the user group, both or neither.
 */
package app.error;

import app.base.BaseApplication;
import app.bottomsheet.NetworkConnectivityEvent;
import app.connectivity.ConnectivityInfo;
import app.error3.ErrorListener;
import app.errordisplay.UserErrorCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.valmedex.service.core.cross.issue.model.NCError;
import org.valmedex.service.core.cross.issue.model.NCException;

public class ErrorReporterImpl implements ErrorReporter {
    /**
     * Raw list holding ErrorListener instances; reportException and reportError cast it when
     * iterating, and listeners are called in the order they were added.
     */
    private final ArrayList developerListeners;
    /**
     * Both connectivity fields stay -1 when no ConnectivityInfo is given and no event has arrived
     * yet.
     */
    private int connectionType;
    private int connectivityState;
    private final ArrayList userListeners;

    public ErrorReporterImpl(ErrorListener errorListener, UserErrorCallback userErrorCallback, ConnectivityInfo connectivityInfo) {
        // Each argument is wrapped in a one-element list, so the private constructor always
        // receives non-null lists on this path.
        this(Collections.singletonList(errorListener), Collections.singletonList(userErrorCallback), connectivityInfo);
    }

    private ErrorReporterImpl(List developerList, List userList, ConnectivityInfo connectivityInfo) {
        developerListeners = new ArrayList();
        userListeners = new ArrayList();
        connectionType = -1;
        connectivityState = -1;

        if (developerList != null) {
            addDeveloperListeners(developerList);
        }

        if (userList != null) {
            addUserListeners(userList);
        }

        if (connectivityInfo != null) {
            setConnectionType(connectivityInfo.getType());
            setConnectivityState(connectivityInfo.getConnectivityState());
        }

        // Registration comes after seeding, so any later event replaces the values read from
        // ConnectivityInfo.
        EventBus.getDefault().register(this);
    }

    /**
     * These synchronized accessors share the instance lock with onEventNetworkConnectivity, so
     * builders read values written on the event thread.
     */
    private synchronized int connectivityState() {
        return connectivityState;
    }

    private synchronized int connectionType() {
        return connectionType;
    }

    private synchronized void setConnectivityState(int state) {
        connectivityState = state;
    }

    private synchronized void setConnectionType(int type) {
        connectionType = type;
    }

    @Override
    public NCException.Builder createExceptionBuilder() {
        NCException.Builder builder = new NCException.Builder(this);
        builder.setUserId(BaseApplication.getInstance().getFlavorName());
        builder.setConnectivity(connectionType(), connectivityState());

        Activity currentActivity = BaseApplication.getInstance().getCurrentActivity();


        // With no current activity, the foreground activity is left unset on the builder.
        if (currentActivity != null) {
            builder.setForegroundActivity(currentActivity.getClass());
        }

        return builder;
    }

    @Override
    public NCError.Builder createErrorBuilder() {
        // The no-argument form uses type 0.
        return createErrorBuilder(0);
    }

    @Override
    public void reportException(NCException exception) {
        // The developer and user checks are independent, so one unmanaged report can reach both
        // groups.
        if (!exception.managed()) {
            if (exception.getShouldReportToDeveloper()) {
                for (ErrorListener listener : (ArrayList<ErrorListener>) developerListeners) {
                    listener.onException(exception);
                }
            }
            if (exception.getShouldReportToUser()) {
                for (UserErrorCallback callback : (ArrayList<UserErrorCallback>) userListeners) {
                    callback.onException(exception);
                }
            }
        }
    }

    @Override
    public void reportError(NCError error) {
        if (!error.managed()) {
            if (error.getShouldReportToDeveloper()) {
                for (ErrorListener listener : (ArrayList<ErrorListener>) developerListeners) {
                    listener.onError(error);
                }
            }
            if (error.getShouldReportToUser()) {
                for (UserErrorCallback callback : (ArrayList<UserErrorCallback>) userListeners) {
                    callback.onError(error);
                }
            }
        }
    }

    @Override
    public NCError.Builder createErrorBuilder(int type) {
        NCError.Builder builder = new NCError.Builder(this);
        builder.setType(type);
        builder.setUserId(BaseApplication.getInstance().getFlavorName());
        builder.setConnectivity(connectionType(), connectivityState());

        Activity currentActivity = BaseApplication.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            builder.setForegroundActivity(currentActivity.getClass());
        }
        return builder;
    }

    /**
     * Appends without checking for duplicates, so a listener added twice is called twice per
     * report.
     */
    public void addDeveloperListeners(List list) {
        developerListeners.addAll(list);
    }

    public void addUserListeners(List list) {
        userListeners.addAll(list);
    }

    @Subscribe
    public synchronized void onEventNetworkConnectivity(NetworkConnectivityEvent networkConnectivityEvent) {
        connectionType = networkConnectivityEvent.getConnectionType();
        connectivityState = networkConnectivityEvent.getConnectivityState();
    }
}
