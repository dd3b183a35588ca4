/*
 * Gives EventBus main-thread delivery on Android. Posters run events through a HandlerPoster bound
 * to the main Looper, and a thread counts as main only when its Looper is that one.
 */
package app.eventbus.android;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

import android.os.Looper;

public class AndroidMainThreadSupport implements MainThreadSupport {
    @Override
    public Poster createPoster(EventBus eventBus) {
        return new HandlerPoster(eventBus, Looper.getMainLooper(), 10);
    }

    @Override
    public boolean isMainThread() {
        // Threads without a Looper get null from myLooper, so they report false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
