package app.units;

import resources.R;

import android.content.Context;

import java.util.Locale;

/**
 * Maps country codes to localized region labels.
 */
public final class RegionUnitLabels {

    public static final RegionUnitLabels INSTANCE = new RegionUnitLabels();

    private RegionUnitLabels() {}

    /**
     * Returns the localized label for the given country code.
     * Accepts lowercase or uppercase codes; converts internally via Locale.ROOT.
     *
     * @param countryCode ISO 3166-1 alpha-2 country code (case-insensitive), may be null
     * @param context     used to resolve string resources
     * @return localized label string; the default label for null or unlisted codes
     */
    public String regionLabel(String countryCode, Context context) {
        String upper = null;
        if (countryCode != null) {
            // Locale.ROOT keeps the case mapping independent of the default locale. Under a
            // Turkish locale, "ie" would not become "IE" and would miss its case.
            upper = countryCode.toUpperCase(Locale.ROOT);
        }

        // Null skips the switch, which would throw on a null string, and falls through to the
        // default label.
        if (upper != null) {
            switch (upper) {
                // Several codes share one resource, so adding a code to a group only needs another
                // case label.
                case "AD":
                case "AL":
                case "CH":
                case "CY":
                case "ES":
                case "FR":
                case "GB":
                case "GI":
                case "GR":
                case "IE":
                case "LI":
                case "MC":
                case "MT":
                case "NO":
                case "PL":
                case "RO": {
                    String label = context.getString(R.string.regionLabelFranceGroup);
                    return label;
                }
                case "AT":
                case "BA":
                case "BE":
                case "BG":
                case "CZ":
                case "DE":
                case "DK":
                case "EE":
                case "FI":
                case "HR":
                case "HU":
                case "LT":
                case "LU":
                case "LV":
                case "ME":
                case "MK":
                case "NL":
                case "RS":
                case "RU":
                case "SI":
                case "SK":
                case "UA":
                case "UK": {
                    String label = context.getString(R.string.regionLabelGermanyGroup);
                    return label;
                }
                case "IT":
                case "SM":
                case "VA": {
                    String label = context.getString(R.string.regionLabelItaly);
                    return label;
                }
                case "PT": {
                    String label = context.getString(R.string.regionLabelPortugal);
                    return label;
                }
                case "SE": {
                    String label = context.getString(R.string.regionLabelSweden);
                    return label;
                }
                // Unlisted codes leave the switch and get the default label below.
                default: {
                    break;
                }
            }
        }

        // Null or unlisted region
        String fallback = context.getString(R.string.regionLabelDefault);
        return fallback;
    }
}
