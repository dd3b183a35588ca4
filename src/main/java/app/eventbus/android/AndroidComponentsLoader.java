/*
 * Probes the runtime by reflection and class access, so the same code can load whether or not
 * Android classes exist. isMainLooperPresent asks for the main Looper reflectively, and
 * createAndroidComponents builds AndroidComponentsImpl through its public no-argument constructor.
 */
package app.eventbus.android;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class AndroidComponentsLoader {

    public static boolean isAndroidComponentsPresent() {
        try {
            // Keeps the ClassNotFoundException handler valid for the compiler
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading a static field forces the implementation class to load.
            int d = AndroidComponentsImpl.d;
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static AndroidComponents createAndroidComponents() {
        try {
            int d = AndroidComponentsImpl.d;
            return (AndroidComponents) AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isMainLooperPresent() {
        boolean present = false;
        try {
            Class<?> clazz = Class.forName("android.os.Looper");
            Method method = clazz.getDeclaredMethod("getMainLooper");
            // getMainLooper is static, so null is passed as the receiver.
            Object looper = method.invoke(null);
            present = looper != null;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        // Each reflective failure leaves present false.
        return present;
    }
}
