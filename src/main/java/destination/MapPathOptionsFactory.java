/*
 * Builds polyline styling for map routes and posts it on the event bus. requestDrivingPaths and
 * requestWalkPaths queue a Runnable on the app task executor. That runnable calls a static
 * dispatch helper, which runs the private builder on the executor thread. For driving, one
 * PROGRESS event tagged "ROUTE_CALCULATION" is posted per list entry, each carrying its index,
 * followed by one END. For walking, exactly one PROGRESS at index 0 and an END are posted under
 * "WALK_TYPE_ROUTE_CALCULATION". The route colour comes from the theme name and night mode, both
 * captured when the factory is created.
 */
package destination;

import app.base.BaseApplication;
import app.bottomsheet.GetDataEvent;
import app.logging.NciLog;
import resources.R;
import app.route2.NumericPair;
import app.util.ThemeMode;

import android.content.res.Configuration;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import directions.DirectionMapsOptions;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.senddestination.model.GetMapPathOptions;
import org.valmedex.service.nci.senddestination.model.MapPathOptionsIndexed;
import org.valmedex.service.core.service.common.BaseService;

public class MapPathOptionsFactory extends BaseService {

    /**
     * Holds the caller's list so the build runs later on the executor instead of the calling
     * thread.
     */
    private class DrivingPathsTask implements Runnable {
        private final List paths;

        private DrivingPathsTask(List list) {
            this.paths = list;
        }

        @Override
        public void run() {
            MapPathOptionsFactory.dispatchDrivingPaths(MapPathOptionsFactory.this, this.paths);
        }
    }

    private class WalkPathsTask implements Runnable {
        private final List paths;

        private WalkPathsTask(List list) {
            this.paths = list;
        }

        @Override
        public void run() {
            MapPathOptionsFactory.dispatchWalkPaths(MapPathOptionsFactory.this, this.paths);
        }
    }

    /**
     * Snapshot of the system night mode taken in the constructor; later changes aren't seen by
     * this instance.
     */
    boolean isDarkMode;

    /**
     * The theme name is also read once, at field initialisation.
     */
    String themeName = BaseApplication.getInstance().getBridge().getAppTheme();

    public MapPathOptionsFactory() {
        // Masking with UI_MODE_NIGHT_MASK isolates the night bits; only UI_MODE_NIGHT_YES counts
        // as dark, so NIGHT_NO and NIGHT_UNDEFINED are treated as light.
        isDarkMode = (NCIApplication.getInstance2().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Static bridges that let the inner tasks reach the private builders.
     */
    static void dispatchDrivingPaths(MapPathOptionsFactory mapPathOptionsFactory, List list) {
        mapPathOptionsFactory.buildDrivingPathOptions(list);
    }

    static void dispatchWalkPaths(MapPathOptionsFactory mapPathOptionsFactory, List list) {
        mapPathOptionsFactory.buildWalkPathOptions(list);
    }

    /**
     * Checks the cases in order: explicit dark gives route_dark, explicit light gives route_light,
     * device theme with isDarkMode gives route_dark, and anything else falls back to route_light.
     * For example, a device-theme name with isDarkMode false ends at route_light. All name matches
     * ignore case.
     */
    private int resolveRouteColor() {
        // route_check is read only to build this log message.
        NciLog.warn("MapPathOptionsFactorySe", " checking color code" + NCIApplication.getInstance2().getResources().getColor(R.color.route_check));
        if (themeName.equalsIgnoreCase(ThemeMode.DARK_THEME.getValue())) {
            return BaseApplication.getAppResources().getColor(R.color.route_dark);
        }
        if (themeName.equalsIgnoreCase(ThemeMode.LIGHT_THEME.getValue())) {
            return BaseApplication.getAppResources().getColor(R.color.route_light);
        }
        if (themeName.equalsIgnoreCase(ThemeMode.DEVICE_THEME.getValue()) && isDarkMode) {
            return BaseApplication.getAppResources().getColor(R.color.route_dark);
        }
        return BaseApplication.getAppResources().getColor(R.color.route_light);
    }

    private void buildDrivingPathOptions(List list) {
        GetDataEvent event;
        NciLog.error("MapPathOptionsFactorySe", "onDrivingPathOptionsBuilding() called with: mDirectionsList = [" + list + "]");
        List arrayList = new ArrayList();
        // The colour list holds a single pair, the resolved colour with 180.0f. The same list
        // object is passed to every builder in the loop.
        arrayList.add(new NumericPair(Integer.valueOf(resolveRouteColor()), Float.valueOf(180.0f)));
        // Only the list's size is used, not its elements; an empty list posts just the END event.
        for (int i = 0; i < list.size(); i++) {
            // A new PolylineOptions is created for each path, so the posted options don't share
            // one mutable instance.
            com.google.android.gms.maps.model.PolylineOptions polylineOptions = new com.google.android.gms.maps.model.PolylineOptions().width(8.0f).zIndex(5.0f);
            DirectionMapsOptions.Builder builder = new DirectionMapsOptions.Builder().setColors(arrayList).setPolylineOptions(polylineOptions);
            builder.setLabelFontSize(10000);
            DirectionMapsOptions pathOptions = builder.build();
            // The loop index travels with the options so receivers can match them to the i-th
            // route.
            GetMapPathOptions mapPathOptions = new GetMapPathOptions(new MapPathOptionsIndexed(pathOptions, i));
            event = new GetDataEvent("PROGRESS", null, mapPathOptions, "ROUTE_CALCULATION");
            eventBus.post(event);
        }
        // END is posted on the same thread after every PROGRESS event, so receivers see it last.
        event = new GetDataEvent("END", null, null, "ROUTE_CALCULATION");
        eventBus.post(event);
    }

    /**
     * Builds one option at index 0, whatever the list holds.
     */
    private void buildWalkPathOptions(List list) {
        List rgbNumPair = new ArrayList();
        rgbNumPair.add(new NumericPair(Integer.valueOf(resolveRouteColor()), Float.valueOf(180.0f)));
        // A dash of 8 then a gap of 8 gives the walking line a dashed pattern, unlike the solid
        // driving line; no zIndex is set here.
        List arrayList = Arrays.asList(new PatternItem[]{new Dash(8.0f), new Gap(8.0f)});
        PolylineOptions polylineOptions = new com.google.android.gms.maps.model.PolylineOptions().width(8.0f).pattern(arrayList);
        DirectionMapsOptions.Builder paths = new DirectionMapsOptions.Builder().setColors(rgbNumPair).setPolylineOptions(polylineOptions);
        paths.setLabelFontSize(10000);

        DirectionMapsOptions option = paths.build();

        MapPathOptionsIndexed pathOptionsIndexed = new MapPathOptionsIndexed(option, 0);
        GetMapPathOptions getMapPathOptions = new GetMapPathOptions(pathOptionsIndexed);

        GetDataEvent event = new GetDataEvent("PROGRESS", null, getMapPathOptions, "WALK_TYPE_ROUTE_CALCULATION");
        eventBus.post(event);

        event = new GetDataEvent("END", null, null, "WALK_TYPE_ROUTE_CALCULATION");
        eventBus.post(event);
    }

    public void requestDrivingPaths(List list) {
        // Returns at once; the events arrive later from the executor thread.
        application.getAppComponent().getTaskExecutor().execute(0, new DrivingPathsTask(list));
    }

    public void requestWalkPaths(List list) {
        application.getAppComponent().getTaskExecutor().execute(0, new WalkPathsTask(list));
    }
}
