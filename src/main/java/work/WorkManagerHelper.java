/*
 * Forwards background work calls to WorkManager for a caller that holds only a Context. Each
 * wrapper keeps the application context. initialize sets WorkManager up with a default
 * Configuration, and the other calls go through WorkManager.getInstance, which needs WorkManager
 * initialized first.
 */
package work;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.Configuration;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.UUID;

/**
 * Hands the application's background work to WorkManager, which the application initializes
 * itself on start.
 */
public final class WorkManagerHelper {
    private final Context context;

    private WorkManagerHelper(Context context) {
        // The application context keeps the wrapper from holding an Activity. The given context is
        // used only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WorkManagerHelper getInstance(Context context) {
        // Each call builds a new wrapper. Wrappers share nothing but WorkManager itself.
        return new WorkManagerHelper(context);
    }

    /** True while WorkManager has not been initialized yet, so that the application can do it. */
    public static boolean isAvailable() {
        return !WorkManager.isInitialized();
    }

    public void initialize() {
        // This check lets initialize be called repeatedly, because WorkManager.initialize throws
        // when it is called a second time.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
    }

    public Operation enqueue(WorkRequest request) {
        return WorkManager.getInstance(context).enqueue(request);
    }

    public Operation cancelAllWork() {
        return WorkManager.getInstance(context).cancelAllWork();
    }

    public Operation cancelAllWorkByTag(String tag) {
        return WorkManager.getInstance(context).cancelAllWorkByTag(tag);
    }

    public LiveData<WorkInfo> getWorkInfoByIdLiveData(UUID id) {
        return WorkManager.getInstance(context).getWorkInfoByIdLiveData(id);
    }
}
