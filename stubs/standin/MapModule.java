package standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not part of the app: the map module that Play services loads into the served maps
 * library on a phone (its renderer is a device, not rebuilt). install() hands the library this
 * module's creator, as its loader would, so that a SupportMapFragment gets a map: the map draws
 * nothing; it keeps its camera, markers and listeners, answers getMapAsync and the map-loaded
 * callback on the main thread, and after each camera move or animation reports the move's start,
 * the idle camera and the animation's end, as a map does. A tap on one of its markers or a long
 * press is what clickMarker and longPress do. The module's interfaces are the library's
 * (play-services-maps 19.0.0); their obfuscated members are named here as that version names them.
 */
public final class MapModule {

    /** The maps made, the newest last. */
    private static final List<GoogleMapState> MAPS = new CopyOnWriteArrayList<>();

    private MapModule() {
    }

    /** Hands the maps library this module as its loaded maps module. */
    public static void install(Context context) {
        try {
            Class<?> loader = Class.forName("com.google.android.gms.maps.internal.zzcc");
            set(loader, "zzb", context.getApplicationContext());
            set(loader, "zzc", proxy(Class.forName("com.google.android.gms.maps.internal.zzf"), (self, m, a) -> {
                if (m.getReturnType() == Class.forName("com.google.android.gms.maps.internal.IMapFragmentDelegate")) {
                    return fragment();
                }
                return dflt(m, a);
            }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the marker whose title holds the given text on the newest map that has one; false if none is there. */
    public static boolean clickMarker(String title) throws Exception {
        for (int i = MAPS.size() - 1; i >= 0; i--) {
            GoogleMapState map = MAPS.get(i);
            for (Object marker : map.markers) {
                Object markerTitle = ((InvocationHandlerState) Proxy.getInvocationHandler(marker)).values.get("title");
                if (markerTitle != null && markerTitle.toString().contains(title)) {
                    Object listener = map.listeners.get("setOnMarkerClickListener");
                    return listener != null && (Boolean) single(listener).invoke(listener, marker);
                }
            }
        }
        return false;
    }

    /** The titles of the newest map's markers. */
    public static List<String> markerTitles() {
        List<String> titles = new java.util.ArrayList<>();
        if (!MAPS.isEmpty()) {
            for (Object marker : MAPS.get(MAPS.size() - 1).markers) {
                titles.add(String.valueOf(((InvocationHandlerState) Proxy.getInvocationHandler(marker)).values.get("title")));
            }
        }
        return titles;
    }

    /** The titles of the markers of every map made (a layout may hold several map fragments). */
    public static List<String> allMarkerTitles() {
        List<String> titles = new java.util.ArrayList<>();
        for (GoogleMapState map : MAPS) {
            for (Object marker : map.markers) {
                titles.add(String.valueOf(((InvocationHandlerState) Proxy.getInvocationHandler(marker)).values.get("title")));
            }
        }
        return titles;
    }

    /** A long press on the newest map at the given place. */
    public static void longPress(LatLng at) throws Exception {
        Object listener = MAPS.get(MAPS.size() - 1).listeners.get("setOnMapLongClickListener");
        if (listener != null) {
            single(listener).invoke(listener, at);
        }
    }

    private static Object fragment() {
        GoogleMapState map = new GoogleMapState();
        IGoogleMapDelegate delegate = proxy(IGoogleMapDelegate.class, map);
        MAPS.add(map);
        return proxy(m("com.google.android.gms.maps.internal.IMapFragmentDelegate"), (self, m, a) -> {
            switch (m.getName()) {
                case "onCreateView":
                    Context context = ((LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) a[0])).getContext();
                    return ObjectWrapper.wrap(new FrameLayout(context));
                case "getMap":
                    return delegate;
                case "isReady":
                    return true;
                case "getMapAsync":
                    post(a[0], delegate);
                    return null;
                default:
                    return dflt(m, a);
            }
        });
    }

    /** One map: its camera, markers and listeners. */
    private static final class GoogleMapState implements InvocationHandler {
        final Map<String, Object> listeners = new ConcurrentHashMap<>();
        final List<Object> markers = new CopyOnWriteArrayList<>();
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);

        @Override
        public Object invoke(Object self, Method m, Object[] a) throws Exception {
            String name = m.getName();
            if (name.startsWith("setOn") && a[0] != null) {
                listeners.put(name, a[0]);
                if (name.equals("setOnMapLoadedCallback")) {
                    post(a[0]);
                }
                return null;
            }
            switch (name) {
                case "getCameraPosition":
                    return camera;
                case "getMaxZoomLevel":
                    return 21f;
                case "getMinZoomLevel":
                    return 2f;
                case "setMapStyle":
                    return true;
                case "getMapAsync":
                    post(a[0], self);
                    return null;
                case "clear":
                    markers.clear();
                    return null;
                case "addMarker":
                    Object marker = marker((MarkerOptions) a[0], this);
                    markers.add(marker);
                    return marker;
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    camera = ((CameraUpdate) ObjectWrapper.unwrap((IObjectWrapper) a[0])).apply(camera);
                    fire("setOnCameraMoveStartedListener", name.equals("moveCamera") ? 3 : 2);
                    fire("setOnCameraMoveListener");
                    fire("setOnCameraIdleListener");
                    Object callback = a[a.length - 1];
                    if (a.length > 1 && callback != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> call(callback, "zzc"));
                    }
                    return null;
                default:
                    return dflt(m, a);
            }
        }

        private void fire(String listener, Object... args) {
            Object target = listeners.get(listener);
            if (target != null) {
                post(target, args);
            }
        }
    }

    /** What the camera update factory makes: the camera that follows from the one before. */
    private interface CameraUpdate {
        CameraPosition apply(CameraPosition before);
    }

    /** The camera update factory of the library's CameraUpdateFactory. */
    static Object cameraUpdates() {
        return proxy(m("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate"), (self, m, a) -> {
            CameraUpdate update;
            switch (m.getName()) {
                case "newCameraPosition":
                    update = before -> (CameraPosition) a[0];
                    break;
                case "newLatLng":
                    update = before -> new CameraPosition((LatLng) a[0], before.zoom, before.tilt, before.bearing);
                    break;
                case "newLatLngZoom":
                    update = before -> new CameraPosition((LatLng) a[0], (Float) a[1], before.tilt, before.bearing);
                    break;
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    update = before -> new CameraPosition(((LatLngBounds) a[0]).getCenter(), before.zoom, before.tilt, before.bearing);
                    break;
                case "zoomTo":
                    update = before -> new CameraPosition(before.target, (Float) a[0], before.tilt, before.bearing);
                    break;
                case "zoomIn":
                case "zoomOut":
                case "zoomBy":
                case "zoomByWithFocus":
                    float by = m.getName().equals("zoomIn") ? 1 : m.getName().equals("zoomOut") ? -1 : (Float) a[0];
                    update = before -> new CameraPosition(before.target, before.zoom + by, before.tilt, before.bearing);
                    break;
                default:
                    update = before -> before;
                    break;
            }
            return ObjectWrapper.wrap(update);
        });
    }

    /** Keeps a marker's values as the library's Marker sets and reads them (zzah of 19.0.0). */
    private static final class InvocationHandlerState implements InvocationHandler {
        final Map<String, Object> values = new ConcurrentHashMap<>();
        final GoogleMapState map;

        InvocationHandlerState(MarkerOptions options, GoogleMapState map) {
            this.map = map;
            put("position", options.getPosition());
            put("title", options.getTitle());
            put("snippet", options.getSnippet());
            put("visible", options.isVisible());
            put("id", "m" + System.identityHashCode(this));
        }

        private void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        @Override
        public Object invoke(Object self, Method m, Object[] a) {
            switch (m.getName()) {
                case "zzj": return values.get("position");
                case "zzw": put("position", a[0]); return null;
                case "zzm": return values.get("title");
                case "zzA": put("title", a[0]); return null;
                case "zzl": return values.get("snippet");
                case "zzy": put("snippet", a[0]); return null;
                case "zzk": return values.get("id");
                case "zzi": return values.containsKey("tag") ? values.get("tag") : ObjectWrapper.wrap(null);
                case "zzz": put("tag", a[0]); return null;
                case "zzI": return values.get("visible");
                case "zzB": put("visible", a[0]); return null;
                case "zzo": map.markers.remove(self); return null;
                case "zzE": return self == a[0];
                case "zzg": return System.identityHashCode(self);
                default: return dflt(m, a);
            }
        }
    }

    private static Object marker(MarkerOptions options, GoogleMapState map) {
        return proxy(m("com.google.android.gms.internal.maps.zzah"), new InvocationHandlerState(options, map));
    }

    /** What a member that this module has no part in answers: nothing, or a part that does nothing. */
    private static Object dflt(Method m, Object[] a) {
        Class<?> type = m.getReturnType();
        if (m.getDeclaringClass() == Object.class) {
            return m.getName().equals("equals") ? Boolean.FALSE : m.getName().equals("hashCode") ? 0 : "map module";
        }
        if (type == IObjectWrapper.class) {
            return ObjectWrapper.wrap(a == null || a.length == 0 ? m.getName() : a[0]);
        }
        if (type.getName().equals("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate")) {
            return cameraUpdates();
        }
        if (type.isInterface()) {
            return proxy(type, (self, method, args) -> dflt(method, args));
        }
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    /** Calls the one method of a library callback later on the main thread, as the map does. */
    private static void post(Object callback, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                single(callback).invoke(callback, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void call(Object callback, String name) {
        try {
            callbackType(callback).getMethod(name).invoke(callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The one method of a library callback interface (zzd, the animation callback, has two). */
    private static Method single(Object callback) {
        return callbackType(callback).getDeclaredMethods()[0];
    }

    private static Class<?> callbackType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> type : c.getInterfaces()) {
                if (type.getName().startsWith("com.google.android.gms.maps.internal.zz")) {
                    return type;
                }
            }
        }
        throw new IllegalArgumentException("not a map callback: " + callback);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static Class<?> m(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
