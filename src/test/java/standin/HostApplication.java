package standin;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.Arrays;
import java.util.Comparator;

import com.google.firebase.sessions.SessionLifecycleService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * HOST SHIM, not part of the app: the application of the manifest as a phone's process starts it.
 * A phone creates the manifest's content providers (FirebaseInitProvider among them) before
 * Application.onCreate; Robolectric creates them only when asked, so this does it first.
 * Uncaught exceptions are logged as a phone's runtime logs them, and Retrofit's callbacks come on
 * the main thread, as on a phone.
 */
public class HostApplication extends NCIApplication {


    @Override
    public void onCreate() {
        // a phone's package manager names the process after the package where the manifest names
        // none; Robolectric fills that name only in the copy that it keeps when the manifest's
        // application has meta-data, and WorkManager, finding no match, ignores its work here
        getApplicationInfo().processName = getPackageName();
        // a phone's runtime logs an uncaught exception as fatal; the handlers that the app and
        // its crash reporter install before it hand on to this one
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace();
        });
        // the session service of the served crash reporter, bound as a phone binds it
        Intent session = new Intent(this, SessionLifecycleService.class);
        ServiceController<SessionLifecycleService> service = Robolectric.buildService(SessionLifecycleService.class, session).create();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(session.getComponent(), service.get().onBind(session));
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
            for (ProviderInfo info : providers) {
                Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the maps module that Play services loads into the maps library
        MapModule.install(this);
        // Retrofit picks its platform once, by the VM's name: on a phone (Dalvik) it hands the
        // callbacks of enqueue to the main thread; here the VM's name is the JVM's, and the
        // callbacks would run on OkHttp's threads
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.onCreate();
    }
}
