package app.units;

import app.base.BaseApplication;

import resources.R;


import app.util.ArabicNumeralUtil;

import app.util.LocaleHelper;

import android.content.Context;
import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Converts and formats distance and pressure values according to the
 * unit settings available through the application bridge.
 */
public abstract class UnitConverter {

    // -------------------------------------------------------------------------
    // Static converters
    // -------------------------------------------------------------------------

    public static float KM_PER_MILE = 1.609344f;

    private static float FEET_PER_MILE = 5280f;
    private static float METERS_PER_MILE = 1609.344f;
    private static float METERS_PER_KM = 1000f;

    // -------------------------------------------------------------------------
    // Distance unit name
    // -------------------------------------------------------------------------

    /**
     * Returns the unit label for the given unit index.
     * 1 = MILES, anything else = KM.
     */
    public static String distanceUnitName(int index) {
        // Only 1 means miles. Index 0, 2 or a negative index all give "KM"; unitIndexFromName maps
        // these names back.
        return index == 1 ? "MILES" : "KM";
    }

    // -------------------------------------------------------------------------
    // Unit title resource
    // -------------------------------------------------------------------------

    /**
     * Returns the string resource ID for the unit title.
     */
    public static int getUnitTitleResId() {
        return R.string.unitTitle;
    }

    // -------------------------------------------------------------------------
    // Display formatters
    // -------------------------------------------------------------------------

    /**
     * Formats a float with at most one decimal place, rounding half up.
     * Uses English format symbols when LocaleHelper.isArabic() is true.
     */
    public static String formatOneDecimal(float value) {
        // English symbols keep ASCII digits and a '.' separator. "#.#" drops a zero fraction: 2.0
        // gives "2", 2.25 gives "2.3".
        DecimalFormat df = LocaleHelper.isArabic()
            ? new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH))
            : new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * Formats the display distance of a value as a whole number, rounded down.
     */
    public static String formatWholeNumber(float value) {
        // Input is kilometers. Below one unit the display value is meters or feet: 0.5 km at index
        // 0 gives "500".
        return String.format(Locale.ENGLISH, "%d", (int) Math.floor(
            toDisplayDistanceRounded(value)));
    }

    /**
     * Formats a double-typed distance with up to two decimal places, rounded down, and its unit.
     */
    public static String formatDoubleWithUnit(Context context, double value) {
        double displayValue = toDisplayDistanceDouble(value);
        DecimalFormat df = new DecimalFormat("#.##");
        // FLOOR truncates: 12.349 gives "12.34" and never rounds up to the next unit.
        df.setRoundingMode(RoundingMode.FLOOR);
        String formatted = df.format(displayValue);
        // The unit is chosen from the same kilometer value, narrowed to float.
        String unitName = getDistanceUnitName(context, (float) value);
        return formatted + " " + unitName;
    }

    /**
     * Formats a float distance with zero decimal places and its unit.
     */
    public static String formatFloorWithUnit(Context context, float value) {
        // Index 1 example: 0.5 km is 0.3107 mi, which shows as 1640 feet with the small-unit
        // label.
        String number = String.valueOf((int) Math.floor(toDisplayDistanceRounded(value)));
        String unitName = getDistanceUnitName(context, value);
        return number + " " + unitName;
    }

    /**
     * Same output as {@link #formatFloorWithUnit(Context, float)}.
     */
    public static String formatFloorWithUnitCompact(Context context, float value) {
        String number = String.valueOf((int) Math.floor(toDisplayDistanceRounded(value)));
        String unitName = getDistanceUnitName(context, value);
        return number + " " + unitName;
    }

    /**
     * Formats a float rounded to nearest integer with the short unit label.
     */
    public static String formatRoundedWithUnit(Context context, float value) {
        // toDisplayDistance takes meters and clamps to 1, so this never shows 0: 400 m gives "1".
        // The label has no small-unit switch.
        String number = String.valueOf(
            Math.round(toDisplayDistance(value)));
        String unitLabel = getDistanceUnitLabel(context);
        return number + " " + unitLabel;
    }

    // -------------------------------------------------------------------------
    // Distance conversions
    // -------------------------------------------------------------------------

    /**
     * Converts meters to kilometers, with a minimum of 1.0.
     */
    public static float toKilometersAtLeastOne(float value) {
        float km = value / METERS_PER_KM;
        // Results below 1 km, including zero and negative input, become 1.0: 250 m gives 1.0, 2500
        // m gives 2.5.
        return km < 1.0f ? 1.0f : km;
    }

    /**
     * Converts meters to kilometers (index 0) or miles (index 1), with a minimum of 1.0.
     * Other unit indexes return the value unchanged.
     */
    public static float toDisplayDistance(float value) {
        // Input is meters here, unlike the kilometer-based methods below.
        int index = BaseApplication.getInstance().getBridge().getDistanceUnit();
        switch (index) {
            case 0:
                float metric = value / METERS_PER_KM;
                return metric < 1.0f ? 1.0f : metric;
            case 1:
                float imperial = value / METERS_PER_MILE;
                return imperial < 1.0f ? 1.0f : imperial;
            default:
                return value;
        }
    }

    /**
     * Converts a display distance to kilometers (miles are multiplied by KM_PER_MILE).
     */
    public static float displayToKilometers(float value) {
        return BaseApplication.getInstance().getBridge().getDistanceUnit() == 1 ? value * KM_PER_MILE : value;
    }

    /**
     * Converts a display distance to meters.
     * Index 0: multiply by METERS_PER_KM. Index 1: multiply by METERS_PER_MILE. Otherwise unchanged.
     */
    public static float displayToMeters(float value) {
        int index = BaseApplication.getInstance().getBridge().getDistanceUnit();
        switch (index) {
            case 0:
                return value * METERS_PER_KM;
            case 1:
                return value * METERS_PER_MILE;
            default:
                return value;
        }
    }

    /**
     * Converts kilometers to the display distance.
     * Index 0: values below 1 km become meters.
     * Index 1: miles rounded to two decimals; values below 1 mile become feet.
     */
    public static double toDisplayDistanceDouble(double value) {
        int index = BaseApplication.getInstance().getBridge().getDistanceUnit();
        switch (index) {
            case 0:
                return value < 1.0 ? value * METERS_PER_KM : value;
            case 1: {
                // Miles are rounded to two decimals, but the feet threshold uses the same
                // four-decimal test as getDistanceUnitName. Example: 1 km is 0.62 mi, shown as
                // 3273.6 ft.
                double miles = Math.round(value / KM_PER_MILE * 100.0) / 100.0;
                boolean belowOneMile =
                    (float) (Math.round((float) value / KM_PER_MILE * 10000.0) / 10000.0) < 1.0f;
                return belowOneMile ? miles * FEET_PER_MILE : miles;
            }
            default:
                return value;
        }
    }

    /**
     * Converts kilometers to the display distance.
     * Index 0: values below 1 km become meters.
     * Index 1: miles rounded to four decimals; values below 1 mile become feet.
     */
    public static float toDisplayDistanceRounded(float value) {
        int index = BaseApplication.getInstance().getBridge().getDistanceUnit();
        switch (index) {
            case 0:
                return value < 1.0f ? value * METERS_PER_KM : value;
            case 1: {
                // Four decimals keep the feet value precise. getDistanceUnitName uses the same
                // test, so the number and the label agree; keep both in step.
                float miles = (float) (Math.round(value / KM_PER_MILE * 10000.0) / 10000.0);
                return miles < 1.0f ? miles * FEET_PER_MILE : miles;
            }
            default:
                return value;
        }
    }

    /**
     * Converts kilometers to kilometers (index 0) or miles (index 1), with a minimum of 1.0.
     * Other unit indexes return the value unchanged.
     */
    public static float kilometersToDisplayClamped(float value) {
        int index = BaseApplication.getInstance().getBridge().getDistanceUnit();
        switch (index) {
            case 0:
                return value < 1.0f ? 1.0f : value;
            case 1: {
                float miles = value / KM_PER_MILE;
                return miles < 1.0f ? 1.0f : miles;
            }
            default:
                return value;
        }
    }

    /**
     * Formats the display distance with one decimal place, rounded down, followed by its unit.
     */
    public static String formatDistanceWithUnit(Context context, float value) {
        float number = toDisplayDistanceRounded(value);
        DecimalFormat df = new DecimalFormat("#.#");
        // One decimal, truncated: 0.45 km at index 0 gives "450", and 12.37 km gives "12.3".
        df.setRoundingMode(RoundingMode.FLOOR);
        String formatted = df.format(number);
        String unitName = getDistanceUnitName(context, value);
        return new StringBuilder(String.format(Locale.getDefault(), "%s", formatted))
            .append(" ").append(unitName).toString();
    }

    /**
     * Converts kilometers to miles when the imperial unit (index 1) is selected.
     */
    public static float kilometersToDisplay(float value) {
        return BaseApplication.getInstance().getBridge().getDistanceUnit() == 1 ? value / KM_PER_MILE : value;
    }

    /**
     * Converts meters to display units (at least one unit) and back to meters.
     */
    public static double toMetersAtLeastOneUnit(float value) {
        // The round trip applies the one-unit minimum: 300 m gives 1000 m at index 0 and 1609.344
        // m at index 1.
        return displayToMeters(toDisplayDistance(value));
    }

    // -------------------------------------------------------------------------
    // Pressure formatting
    // -------------------------------------------------------------------------

    /**
     * Formats a pressure value in the user's selected unit, followed by the unit label.
     * Conversions: kPa = value/10, PSI = value/68.948, kg/cm2 = value/981, otherwise value/1000.
     */
    public static String formatPressure(Context context, int value) {
        return formatDecimalString(formatPressureValue(context, value))
            + " " + getPressureUnitName(context);
    }

    /**
     * Formats the raw numeric pressure string for the current pressure unit.
     */
    private static String formatPressureValue(Context context, int rawValue) {
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.DOWN);

        String unit = BaseApplication.getInstance().getBridge().getPressureUnit();
        if (TextUtils.equals(unit, "kPa")) {
            // Integer division truncates: 2345 gives "234".
            return String.valueOf(rawValue / 10);
        }
        if (TextUtils.equals(unit, "PSI")) {
            // The cast truncates: 2345 / 68.948 is 34.01, giving "34".
            return String.format(Locale.ENGLISH, "%d", (int) (rawValue / 68.948));
        }
        if (TextUtils.equals(unit, "kg/cm2")) {
            float val = rawValue / 981.0f;
            // DOWN truncates to one decimal: 2345 / 981 is 2.39, giving "2.3". The default locale
            // picks the separator.
            return df.format(val);
        }
        // Any other unit, null included, divides by 1000: 2000 gives "2".
        double val = rawValue / 1000.0;
        return df.format(val);
    }

    /**
     * Reformats an all-digit value with one decimal place; other values are returned unchanged.
     * The digits are converted with ArabicNumeralUtil first when LocaleHelper.isArabic() is true.
     */
    private static String formatDecimalString(String value) {
        // The \d check and Double.parseDouble accept only ASCII digits, so Arabic-Indic digits are
        // converted first.
        String arabic = LocaleHelper.isArabic()
            ? ArabicNumeralUtil.toWesternDigits(value)
            : value;

        // Digits only
        if (arabic.matches("^\\d+$")) {
            // Whole results gain one decimal: "234" gives "234.0", or "234,0" in a comma locale.
            // Values that already hold a separator are returned as they came, without conversion.
            String formatted = String.format(Locale.getDefault(), "%.1f", Double.parseDouble(arabic));
            return formatted;
        }

        return value;
    }

    // -------------------------------------------------------------------------
    // Unit label helpers
    // -------------------------------------------------------------------------

    /**
     * Returns the distance unit label for the current unit index.
     */
    public static String getDistanceUnitLabel(Context context) {
        int index = BaseApplication.getInstance().getBridge().getDistanceUnit();
        // The array is indexed directly by unit index, so it needs an entry for each index in use.
        return context.getResources().getStringArray(R.array.DISTANCE_UNIT_LABELS)[index];
    }

    /**
     * Returns the distance unit name for a value in kilometers.
     * Values below one unit use the label at index + 2; for index 1 the value
     * is compared in miles when its rounded mile value is below 1.0.
     */
    public static String getDistanceUnitName(Context context, float kmDistance) {
        int index = BaseApplication.getInstance().getBridge().getDistanceUnit();

        float distance = kmDistance;
        // Converts to miles only below one rounded mile. Otherwise the kilometer value is at least
        // 1.6, already at least 1, and gets the main label.
        if (index == 1
                && (float) (Math.round(kmDistance / KM_PER_MILE * 10000.0) / 10000.0) < 1.0f) {
            distance = kmDistance / KM_PER_MILE;
        }

        if (distance < 1.0f) {
            // Small-unit labels sit two slots after the main ones, so indexes 0 and 1 need at
            // least four entries.
            return context.getResources().getStringArray(R.array.DISTANCE_UNIT_LABELS)[index + 2];
        }
        return context.getResources().getStringArray(R.array.DISTANCE_UNIT_LABELS)[index];
    }

    /**
     * Normalizes a fuel-unit string: "l/100km", "MPG" and "km/l" are kept;
     * anything else becomes "MPG" for unit index 1 and "l/100km" otherwise.
     */
    public static String normalizeFuelUnit(String value) {
        int index = BaseApplication.getInstance().getBridge().getDistanceUnit();
        String unit = index == 1 ? "MPG" : "l/100km";
        // Matching is case-sensitive and a null value throws here; "mpg" gets the index default.
        switch (value) {
            case "l/100km":
                return "l/100km";
            case "MPG":
                return "MPG";
            case "km/l":
                return "km/l";
            default:
                return unit;
        }
    }

    /**
     * Returns the localized label of the selected pressure unit.
     */
    private static String getPressureUnitName(Context context) {
        // Requires a non-null unit, because equals is called on it; formatPressure therefore needs
        // one too.
        String unit = BaseApplication.getInstance().getBridge().getPressureUnit();
        if (unit.equals("kPa")) {
            return context.getResources().getString(R.string.pressureUnitKpa);
        }
        if (unit.equals("PSI")) {
            return context.getResources().getString(R.string.pressureUnitPsi);
        }
        if (unit.equals("kg/cm2")) {
            return context.getResources().getString(R.string.pressureUnitKgCm2);
        }
        return context.getResources().getString(R.string.pressureUnitDefault);
    }

    /**
     * Returns the full unit label string when fullUnit is true, otherwise the distance unit label.
     */
    public static String getUnitLabelOrDefault(boolean fullUnit, Context context) {
        return fullUnit
            ? context.getResources().getString(R.string.fullUnitLabel)
            : getDistanceUnitLabel(context);
    }

    /**
     * Returns the unit index for a unit name: 1 for "MILES" (case-insensitive), otherwise 0.
     */
    public static int unitIndexFromName(String unitName) {
        // Null throws. "miles" or "Miles" give 1, and any other name gives 0.
        return unitName.equalsIgnoreCase("MILES") ? 1 : 0;
    }

    /**
     * Returns the currently selected distance unit index.
     */
    public static int getUnitIndex() {
        return BaseApplication.getInstance().getBridge().getDistanceUnit();
    }
}
