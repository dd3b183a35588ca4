/*
 * Builds the URL for an embedded map web page and the javascript: call strings sent to that page.
 * getZenrinUrl reads the shared ZenrinURLParams and the stored privacy setting, then picks one of
 * four private builders. Each builder appends query parameters to the base URL. When
 * getCcsGenForVin returns "1" for the current user's VIN, it also adds ow, and for non-owners b1
 * to b5. It logs a copy with the token masked and returns the percent-encoded URL. The public
 * script methods format calls that move the map, edit a route or open the place selector, and each
 * logs its script before returning it.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;

import okhttp3.HttpUrl;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.cross.model.UserContext;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent;
import org.valmedex.service.nci.smartrouteplanner.model.ZenrinURLParams;

import app.logging.NciLog;
import app.vehicle2.PrivacyManager;

/**
 * Holds no mutable state. Every result depends on application-wide state read through
 * NCIApplication, PrivacyManager and the session cache at call time, so the same call can differ
 * between users or vehicles.
 */
public final class ZenrinUrlUtils {

    /**
     * Shared instance that callers use to reach the public builders.
     */
    public static final ZenrinUrlUtils INSTANCE = new ZenrinUrlUtils();

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private ZenrinUrlUtils() {
    }

    /**
     * Gives the JavaScript function name that the three select-place script builders call. With or
     * without a current vehicle, the value returned is "showSelectPlace".
     */
    private final String getSelectPlaceFunction() {
        String selectPlaceFunction = "showSelectPlace";
        Vehicle vehicle = NCIApplication.getInstance2().getCurrentVehicle2();
        if (vehicle != null) {
            if (!vehicle.isCurrentVehicle("FE0")) {
                vehicle.isCurrentVehicle("FE0-24");
            }
            selectPlaceFunction = "showSelectPlace";
        }
        return selectPlaceFunction;
    }

    /**
     * Sets hour, minute and second to zero in the default time zone. An all-day event starting at
     * 14:30:15 local time therefore becomes 00:00:00 local time on the same day before
     * formatDateUtc formats it.
     */
    private final Date toStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTime();
    }

    /**
     * Start time used for events that have already begun, taken from the current time plus five
     * minutes.
     */
    private final Date getTimeInFiveMinutes() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 5);
        return calendar.getTime();
    }

    /**
     * Used when privacy is off and params have no vehicle. It sends no point, battery or ci
     * parameter. A null base URL yields an empty string instead of an exception, and the other
     * three builders share this rule.
     */
    private final String buildDefaultUrl(ZenrinURLParams params) {
        try {
            HttpUrl initialWebUrl = params.getZenrinBaseUrl();
            if (initialWebUrl == null) {
                return "";
            }
            HttpUrl.Builder urlWithParam = initialWebUrl.newBuilder()
                    .addQueryParameter("token", params.getToken())
                    .addQueryParameter("uuid", params.getUuid())
                    .addQueryParameter("region", params.getRegion())
                    .addQueryParameter("lg", params.getLanguage())
                    .addQueryParameter("cn", params.getCountry())
                    .addQueryParameter("du", params.getDistanceUnit())
                    .addQueryParameter("pm", "off");

            String vin = null;
            UserContext ctx = NCIApplication.getCurrentUserContext();
            Vehicle currentVehicle = ctx != null ? ctx.getCurrentVehicle() : null;
            if (currentVehicle != null) {
                vin = currentVehicle.getVin();
            }
            // The VIN comes from the current user context, not from params. With no context, no
            // vehicle or no VIN, flag stays null and the ow/b block is skipped.
            String flag = (vin == null) ? null : NCIApplication.getInstance2().getSessionCache().getCcsGenForVin(vin);
            // Example: flag "1" with role "OWNER" adds only ow=1. Any other role, including a null
            // role, adds ow=0 followed by b1 through b5.
            if ("1".equals(flag)) {
                int ow = "OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()) ? 1 : 0;
                urlWithParam.addQueryParameter("ow", String.valueOf(ow));
                if (!("OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()))) {
                    urlWithParam.addQueryParameter("b1", params.getB1())
                            .addQueryParameter("b2", params.getB2())
                            .addQueryParameter("b3", params.getB3())
                            .addQueryParameter("b4", params.getB4())
                            .addQueryParameter("b5", params.getB5());
                }
            }
            // The unmasked URL built here is the one returned. Only the copy below is altered for
            // logging.
            HttpUrl modifiedUrl = urlWithParam.build();
            // The token is masked before the URL is logged
            HttpUrl loggedUrl = modifiedUrl.newBuilder().setQueryParameter("token", "***").build();
            // UTF-8 is a charset every Java platform must support, so the
            // UnsupportedEncodingException path is not taken. Decoding only makes the logged URL
            // readable.
            NciLog.warnLegacy("ZenrinUrlUtils", "Initial Web Url Default: " + URLDecoder.decode(loggedUrl.url().toString(), "UTF-8"));
            NciLog.warn("ZenrinUrlUtils", "getUserRole = " + NCIApplication.getInstance2().getSessionCache().getUserRole());
            // Recomputes ow from the role for the log, even when the flag check above skipped
            // adding it to the URL.
            NciLog.warn("ZenrinUrlUtils", "ow = " + ("OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()) ? 1 : 0));
            // The caller gets the percent-encoded form the builder produced, so reserved
            // characters in values stay intact.
            return modifiedUrl.toString();
        } catch (UnsupportedEncodingException e) {
            // sneakyThrow lets the checked exception leave without a throws clause. The throw
            // keyword tells the compiler this path ends here.
            throw sneakyThrow(e);
        }
    }

    /**
     * Vehicle URL for an EV. It carries the default parameters plus point, bl, bc and ci.
     */
    private final String buildEvUrl(ZenrinURLParams params) {
        try {
            HttpUrl initialWebUrl = params.getZenrinBaseUrl();
            if (initialWebUrl == null) {
                return "";
            }
            // Latitude 35.5 and longitude 139.25 give the point value "35.5,139.25", which the
            // builder then encodes.
            StringBuilder point = new StringBuilder();
            point.append(params.getVehicleLatitude());
            point.append(',');
            point.append(params.getVehicleLongitude());

            HttpUrl.Builder urlWithParam = initialWebUrl.newBuilder()
                    .addQueryParameter("token", params.getToken())
                    .addQueryParameter("point", point.toString())
                    .addQueryParameter("uuid", params.getUuid())
                    .addQueryParameter("bl", params.getBatteryLevel())
                    .addQueryParameter("bc", params.getBatteryCapacity())
                    .addQueryParameter("ci", String.valueOf(params.getVehicleId()))
                    .addQueryParameter("region", params.getRegion())
                    .addQueryParameter("lg", params.getLanguage())
                    .addQueryParameter("cn", params.getCountry())
                    .addQueryParameter("du", params.getDistanceUnit())
                    .addQueryParameter("pm", "off");

            String vin = null;
            UserContext ctx = NCIApplication.getCurrentUserContext();
            Vehicle currentVehicle = ctx != null ? ctx.getCurrentVehicle() : null;
            if (currentVehicle != null) {
                vin = currentVehicle.getVin();
            }
            String flag = (vin == null) ? null : NCIApplication.getInstance2().getSessionCache().getCcsGenForVin(vin);
            // Same flag, ow and b1 to b5 rules as in buildDefaultUrl, with the VIN again taken
            // from the user context.
            if ("1".equals(flag)) {
                int ow = "OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()) ? 1 : 0;
                urlWithParam.addQueryParameter("ow", String.valueOf(ow));
                if (!("OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()))) {
                    urlWithParam.addQueryParameter("b1", params.getB1())
                            .addQueryParameter("b2", params.getB2())
                            .addQueryParameter("b3", params.getB3())
                            .addQueryParameter("b4", params.getB4())
                            .addQueryParameter("b5", params.getB5());
                }
            }
            HttpUrl modifiedUrl = urlWithParam.build();
            // The token is masked before the URL is logged
            HttpUrl loggedUrl = modifiedUrl.newBuilder().setQueryParameter("token", "***").build();
            // Same masked, decoded logging as the default builder, tagged EV.
            NciLog.warnLegacy("ZenrinUrlUtils", "Initial Web Url EV: " + URLDecoder.decode(loggedUrl.url().toString(), "UTF-8"));
            NciLog.warn("ZenrinUrlUtils", "getUserRole = " + NCIApplication.getInstance2().getSessionCache().getUserRole());
            NciLog.warn("ZenrinUrlUtils", "ow = " + ("OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()) ? 1 : 0));
            return modifiedUrl.toString();
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Vehicle URL for a non-EV. It matches buildEvUrl except that the bl and bc battery parameters
     * are left out.
     */
    private final String buildIceUrl(ZenrinURLParams params) {
        try {
            HttpUrl initialWebUrl = params.getZenrinBaseUrl();
            if (initialWebUrl == null) {
                return "";
            }
            StringBuilder point = new StringBuilder();
            point.append(params.getVehicleLatitude());
            point.append(',');
            point.append(params.getVehicleLongitude());

            HttpUrl.Builder urlWithParam = initialWebUrl.newBuilder()
                    .addQueryParameter("token", params.getToken())
                    .addQueryParameter("point", point.toString())
                    .addQueryParameter("uuid", params.getUuid())
                    .addQueryParameter("ci", String.valueOf(params.getVehicleId()))
                    .addQueryParameter("region", params.getRegion())
                    .addQueryParameter("lg", params.getLanguage())
                    .addQueryParameter("cn", params.getCountry())
                    .addQueryParameter("du", params.getDistanceUnit())
                    .addQueryParameter("pm", "off");

            String vin = null;
            UserContext ctx = NCIApplication.getCurrentUserContext();
            Vehicle currentVehicle = ctx != null ? ctx.getCurrentVehicle() : null;
            if (currentVehicle != null) {
                vin = currentVehicle.getVin();
            }
            String flag = (vin == null) ? null : NCIApplication.getInstance2().getSessionCache().getCcsGenForVin(vin);
            // Same ow and b1 to b5 rules as the other builders.
            if ("1".equals(flag)) {
                int ow = "OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()) ? 1 : 0;
                urlWithParam.addQueryParameter("ow", String.valueOf(ow));
                if (!("OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()))) {
                    urlWithParam.addQueryParameter("b1", params.getB1())
                            .addQueryParameter("b2", params.getB2())
                            .addQueryParameter("b3", params.getB3())
                            .addQueryParameter("b4", params.getB4())
                            .addQueryParameter("b5", params.getB5());
                }
            }
            HttpUrl modifiedUrl = urlWithParam.build();
            // The token is masked before the URL is logged
            HttpUrl loggedUrl = modifiedUrl.newBuilder().setQueryParameter("token", "***").build();
            NciLog.warnLegacy("ZenrinUrlUtils", "Initial Web Url ICE: " + URLDecoder.decode(loggedUrl.url().toString(), "UTF-8"));
            NciLog.warn("ZenrinUrlUtils", "getUserRole = " + NCIApplication.getInstance2().getSessionCache().getUserRole());
            NciLog.warn("ZenrinUrlUtils", "ow = " + ("OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()) ? 1 : 0));
            return modifiedUrl.toString();
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Used whenever stored privacy is on, whatever the vehicle type. It sets pm=on and adds no
     * point, battery or ci parameter, so the vehicle's position is not put in the URL.
     */
    private final String buildPrivacyOnUrl(ZenrinURLParams params) {
        try {
            HttpUrl initialWebUrl = params.getZenrinBaseUrl();
            if (initialWebUrl == null) {
                return "";
            }
            HttpUrl.Builder urlWithParam = initialWebUrl.newBuilder()
                    .addQueryParameter("token", params.getToken())
                    .addQueryParameter("uuid", params.getUuid())
                    .addQueryParameter("region", params.getRegion())
                    .addQueryParameter("lg", params.getLanguage())
                    .addQueryParameter("cn", params.getCountry())
                    .addQueryParameter("du", params.getDistanceUnit())
                    .addQueryParameter("pm", "on");

            String vin = null;
            UserContext ctx = NCIApplication.getCurrentUserContext();
            Vehicle currentVehicle = ctx != null ? ctx.getCurrentVehicle() : null;
            if (currentVehicle != null) {
                vin = currentVehicle.getVin();
            }
            String flag = (vin == null) ? null : NCIApplication.getInstance2().getSessionCache().getCcsGenForVin(vin);
            // The ow and b1 to b5 parameters are still added in privacy mode under the same flag
            // and role rules.
            if ("1".equals(flag)) {
                int ow = "OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()) ? 1 : 0;
                urlWithParam.addQueryParameter("ow", String.valueOf(ow));
                if (!("OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()))) {
                    urlWithParam.addQueryParameter("b1", params.getB1())
                            .addQueryParameter("b2", params.getB2())
                            .addQueryParameter("b3", params.getB3())
                            .addQueryParameter("b4", params.getB4())
                            .addQueryParameter("b5", params.getB5());
                }
            }
            HttpUrl modifiedUrl = urlWithParam.build();
            // The token is masked before the URL is logged
            HttpUrl loggedUrl = modifiedUrl.newBuilder().setQueryParameter("token", "***").build();
            NciLog.warnLegacy("ZenrinUrlUtils", "Initial Web Url Privacy On: " + URLDecoder.decode(loggedUrl.url().toString(), "UTF-8"));
            NciLog.warn("ZenrinUrlUtils", "getUserRole = " + NCIApplication.getInstance2().getSessionCache().getUserRole());
            NciLog.warn("ZenrinUrlUtils", "ow = " + ("OWNER".equals(NCIApplication.getInstance2().getSessionCache().getUserRole()) ? 1 : 0));
            return modifiedUrl.toString();
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True only when the date is strictly before DateTimeUtils.currentDate(), so a start time
     * equal to now counts as upcoming. A null date throws NullPointerException.
     */
    private final boolean isInPast(Date date) {
        return date.before(DateTimeUtils.currentDate());
    }

    /**
     * Selection order: privacy on gives the privacy URL. Otherwise a vehicle in params gives the
     * EV or ICE URL by isEvVehicle, and no vehicle gives the default URL.
     */
    public final String getZenrinUrl() {
        ZenrinURLParams params = ZenrinURLParams.INSTANCE.getZenrinURLParams("");
        // Checked first, so privacy mode overrides the EV/ICE choice even when a vehicle is
        // present.
        boolean isPrivacyMode = PrivacyManager.isStoredPrivacyOn();
        if (!isPrivacyMode) {
            // This vehicle comes from params, while the builders read the vehicle for the ow flag
            // from the current user context.
            Vehicle vehicle = params.getCurrentVehicle();
            if (vehicle != null) {
                return vehicle.isEvVehicle() ? buildEvUrl(params) : buildIceUrl(params);
            }
            return buildDefaultUrl(params);
        } else {
            return buildPrivacyOnUrl(params);
        }
    }

    /**
     * Doubles are concatenated with Java's default formatting. For example, 35.5 and 139.0 give
     * "javascript:moveToSelf(35.5 , 139.0);".
     */
    public final String buildMoveToSelfScript(double lat, double lng) {
        NciLog.warnLegacy("ZenrinUrlUtils", "javascript:moveToSelf(" + lat + " , " + lng + "); called");
        return "javascript:moveToSelf(" + lat + " , " + lng + ");";
    }

    /**
     * Index 2 and id "r7" give "javascript:editRoute(2,'r7');". The id goes inside single quotes
     * as given.
     */
    public final String buildEditRouteScript(int routeIdx, String routeId) {
        NciLog.warnLegacy("ZenrinUrlUtils", "javascript:editRoute(" + routeIdx + ",'" + routeId + "'); called");
        return "javascript:editRoute(" + routeIdx + ",'" + routeId + "');";
    }

    /**
     * The offset is passed as the fifth of eight arguments, with the first four empty. For
     * example, "+09:00" gives showSelectPlace('', '', '', '', '+09:00','','','').
     */
    public final String buildTimeOffsetScript(String timeOffset) {
        NciLog.warnLegacy("ZenrinUrlUtils", "javascript:" + getSelectPlaceFunction() + "('', '', '', '', '" + timeOffset + "','','',''); called");
        // getSelectPlaceFunction is called again here, separately from the log line above.
        return "javascript:" + getSelectPlaceFunction() + "('', '', '', '', '" + timeOffset + "','','','');";
    }

    /**
     * Requires a non-null location and start time: .length() and isInPast dereference them.
     * Upcoming events pass 1 as the third argument with their own start time. Events already begun
     * pass 0 with a time five minutes from now.
     */
    public final String buildCalendarEventScript(CalendarEvent calendarEvent) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. For example, O'Hare becomes O\'Hare.
        String locationAddress = calendarEvent.getEventLocation().length() == 0 ? "" : calendarEvent.getEventLocation();
        // Escaped for use inside a single-quoted JavaScript string
        locationAddress = locationAddress.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        String startTime = null;
        Date eventStartTime = calendarEvent.getEventStartTime();
        if (!isInPast(eventStartTime)) {
            // All-day events (getAllDayEvent() == 1) start at local midnight. Other events keep
            // their exact start time. Both use the same UTC-style pattern ending in a literal Z.
            startTime = DateTimeUtils.formatDateUtc(calendarEvent.getAllDayEvent() == 1 ? toStartOfDay(eventStartTime) : eventStartTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            NciLog.warnLegacy("ZenrinUrlUtils", "javascript:" + getSelectPlaceFunction() + "('" + locationAddress + "', '" + startTime + "', 1, 0, '', '', '', ''); called");
            // Returns early, so the fallback return below only runs for events that have already
            // begun.
            return "javascript:" + getSelectPlaceFunction() + "('" + locationAddress + "', '" + startTime + "', 1, 0, '', '', '', '');";
        } else {
            // Start time of events already begun is replaced by now plus five minutes, with the
            // third argument set to 0 below.
            startTime = DateTimeUtils.formatDateUtc(getTimeInFiveMinutes(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        NciLog.warnLegacy("ZenrinUrlUtils", "javascript:" + getSelectPlaceFunction() + "('" + locationAddress + "', '" + startTime + "', 0, 0, '', '', '', ''); called");
        return "javascript:" + getSelectPlaceFunction() + "('" + locationAddress + "', '" + startTime + "', 0, 0, '', '', '', '');";
    }

    /**
     * Same escaping and time rules as buildCalendarEventScript. It also passes timeZoneOffset as
     * the fifth argument without escaping.
     */
    public final String buildCalendarEventScriptWithTimeZone(CalendarEvent calendarEvent, String timeZoneOffset) {
        String locationAddress = calendarEvent.getEventLocation().length() == 0 ? "" : calendarEvent.getEventLocation();
        // Escaped for use inside a single-quoted JavaScript string
        locationAddress = locationAddress.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        String isAllDayEvent = null;
        String startTime = null;
        Date eventStartTime = calendarEvent.getEventStartTime();
        if (!isInPast(eventStartTime)) {
            startTime = DateTimeUtils.formatDateUtc(calendarEvent.getAllDayEvent() == 1 ? toStartOfDay(eventStartTime) : eventStartTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            // isAllDayEvent is "1" for every upcoming event, all-day or not. It is passed
            // unquoted, as a number, in the third position.
            isAllDayEvent = "1";
        } else {
            startTime = DateTimeUtils.formatDateUtc(getTimeInFiveMinutes(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            // Events already begun get "0", matching the 0 used in buildCalendarEventScript.
            isAllDayEvent = "0";
        }
        NciLog.warnLegacy("ZenrinUrlUtils", "javascript:" + getSelectPlaceFunction() + "('" + locationAddress + "', '" + startTime + "', " + isAllDayEvent + ", 0, '" + timeZoneOffset + "', '', '', ''); called");
        return "javascript:" + getSelectPlaceFunction() + "('" + locationAddress + "', '" + startTime + "', " + isAllDayEvent + ", 0, '" + timeZoneOffset + "', '', '', '');";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so the compiler requires no throws
        // clause. The cast is erased at runtime, so the original exception is thrown unchanged.
        // The RuntimeException return type exists only so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
