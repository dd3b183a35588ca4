/*
 * Runs when a scheduled timeout job fires: takes the action id from the job's input and ends that
 * request as a timeout through the application's push manager.
 */
package org.valmedex.service.core.cross.push.manager;

import app.base.BaseApplication;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class TimeoutWorker extends Worker {
    public TimeoutWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String actionId = getInputData().getString("ACTION_ID");
        if (TextUtils.isEmpty(actionId)) {
            return ListenableWorker.Result.failure();
        }

        // Failure when the id was no longer tracked, e.g. already matched or cleared.
        boolean success = BaseApplication.getPushManagerInstance().removeRequestResponse(actionId, true);

        return success ? ListenableWorker.Result.success() : ListenableWorker.Result.failure();
    }
}
