/*
 * Screen contract for adding a map marker at a LatLng with a resource id and optional title.
 */
package charging.ui;

import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.Nullable;
import org.valmedex.service.core.view.ScreenContract;

public interface MapMarkerView extends ScreenContract {

    void addMarker(LatLng latLng, int resId, @Nullable String title);

    abstract class DefaultArgs {
        /**
         * Bit 4 of $mask marks title as omitted, so a mask of 4 turns any passed title into null
         * before delegating. A non-null $handler throws at once.
         */
        public static  void addMarker(MapMarkerView $this, LatLng latLng, int resId,
                                      @Nullable String title, int $mask, Object $handler) {
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addMarker");
            }
            if (($mask & 4) != 0) { // check if the default flag is set
                title = null; // apply default value
            }
            $this.addMarker(latLng, resId, title); // call the actual method
        }
    }
}
