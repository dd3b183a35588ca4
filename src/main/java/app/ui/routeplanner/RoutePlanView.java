/*
 * Screen contract for the route plan: shows a RoutePlanBffPost or an empty state, toggles loading,
 * and shows day or hourly weather, where the hourly call may throw ParseException.
 */
package app.ui.routeplanner;

import java.text.ParseException;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.smartrouteplanner.model.DayWeather;
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather;
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanBffPost;

public interface RoutePlanView extends ScreenContract {
    void showRoutePlan(RoutePlanBffPost routePlanBffPost);
    void showEmpty();
    void setLoading(boolean loading);
    void showHourlyWeather(HourlyWeather hourlyWeather)throws ParseException;
    void showDayWeather(DayWeather dayWeather);
}
