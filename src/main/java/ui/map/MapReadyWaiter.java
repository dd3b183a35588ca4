package ui.map;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Delays delivery of the {@link GoogleMap} until both the map is ready and the
 * {@link SupportMapFragment}'s view has non-zero dimensions.
 *
 * @see OnMapReadyListener
 */
public class MapReadyWaiter implements ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {
	/**
	 * Weak references keep the waiter from holding the fragment, view or listener alive. Any of
	 * them being collected cancels the matching step without error.
	 */
	private final WeakReference<SupportMapFragment> fragmentRef;
	private final WeakReference<View> viewRef;
	private final WeakReference<OnMapReadyListener> callbackRef;
	private GoogleMap map = null;
	private boolean viewLaidOut;
	private boolean mapReady;

	/**
	 * Creates the waiter and immediately starts waiting for layout and the map.
	 *
	 * @param fragment a valid SupportMapFragment to obtain a reference to the GoogleMap on callback
	 * @param callback the listener that receives the map instance
	 */
	public MapReadyWaiter(SupportMapFragment fragment, OnMapReadyListener callback) {
		this.fragmentRef = new WeakReference<>(fragment);
		// The view is taken once, here. If the fragment has no view yet, viewLaidOut stays false
		// and the listener is never called.
		this.viewRef = new WeakReference<>(fragment.getView());
		this.callbackRef = new WeakReference<>(callback);
		this.viewLaidOut = false;
		this.mapReady = false;
		setupListeners();
	}

	/**
	 * Called from both callbacks. Whichever of layout and map readiness arrives second delivers
	 * the map.
	 */
	private void tryNotifyMapReady() {
		if (viewLaidOut && mapReady) {
			OnMapReadyListener callback = callbackRef.get();
			if(callback != null) {
				callback.onMapReady(map);
			}
		}
	}

	private void setupListeners() {
		if (viewRef != null && viewRef.get() != null) {
			// A zero width or height means the view is not measured yet, so the waiter listens for
			// the next layout pass.
			if (viewRef.get().getWidth() != 0 && viewRef.get().getHeight() != 0) {
				viewLaidOut = true;
			}
			else {
				viewRef.get().getViewTreeObserver().addOnGlobalLayoutListener(this);
			}
		}
		if (fragmentRef != null && fragmentRef.get() != null) {
			// Requested after the layout check, so an already laid-out view needs only the map.
			fragmentRef.get().getMapAsync(this);
		}
	}

	@Override
	public void onGlobalLayout() {
		View view = viewRef != null ? viewRef.get() : null;
		if (view != null) {
			//Cleanup the listener
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			//Indicate we have a view with proper dimensions we can size the map to
			viewLaidOut = true;
			tryNotifyMapReady();
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.map = googleMap;
		this.mapReady = true;
		tryNotifyMapReady();
	}

}
