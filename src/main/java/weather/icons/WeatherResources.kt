/*
 * Maps weather data to display resources: a calendar to an am/pm marker, a condition id plus icon
 * string to a day or night drawable, and a wind bearing to a compass drawable id. The condition
 * mapping tests id ranges in order and returns on the first match. It picks the day drawable when
 * the icon string contains 'd'. Ids outside every listed range give null, as do bearings below 0
 * or above 360.
 */
package weather.icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import resources.R
import java.util.Calendar

abstract class WeatherResources {
    companion object {
        fun getAmPmMarker(calendar: Calendar): String {
            // The AM_PM field is computed in the calendar's own time zone. Only AM gives "am";
            // every other value gives "pm".
            return if (calendar[Calendar.AM_PM] == Calendar.AM) {
                "am"
            } else {
                "pm"
            }
        }

        // An icon containing 'd' selects the day variant, otherwise the night variant.
        fun getWeatherIconDrawable(context: Context, weatherId: Int, weatherIcon: String): Drawable? {

            // Ids 200 to 232 inclusive use the thunderstorm pair. For example, id 211 with an icon
            // containing 'd' gives the thunderstorm day drawable, and without it the night
            // drawable.
            if (weatherId in 200..232) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherThunderstormDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherThunderstormNight)
                }
            }

            // Ids 300 to 321, like 520 to 531 further down, use the shower pair.
            if (weatherId in 300..321) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherShowerDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherShowerNight)
                }
            }

            // Ids 500 to 504 use the rain pair. Ids 505 to 510 match no branch and end up null.
            if (weatherId in 500..504) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherRainDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherRainNight)
                }
            }
            // Id 511 alone uses the snow pair, the same drawables as 600 to 622 below.
            if (weatherId == 511) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherSnowDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherSnowNight)
                }
            }

            if (weatherId in 520..531) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherShowerDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherShowerNight)
                }
            }

            if (weatherId in 600..622) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherSnowDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherSnowNight)
                }
            }
            // Ids 701 to 781 use the mist pair. Ids in the gaps, such as 623 to 700 or 782 to 799,
            // fall through to null.
            if (weatherId in 701..781) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherMistDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherMistNight)
                }
            }
            // Ids 800, 801 and 802 each have their own pair.
            if (weatherId == 800) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherClearDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherClearNight)
                }
            }

            if (weatherId == 801) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherFewCloudsDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherFewCloudsNight)
                }
            }

            if (weatherId == 802) {
                return if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherScatteredCloudsDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherScatteredCloudsNight)
                }
            }

            // The last check returns directly: 803 and 804 give broken clouds, and anything else,
            // including negative ids and ids above 804, gives null.
            return if (weatherId in 803..804) {
                if (weatherIcon.contains('d')) {
                    ContextCompat.getDrawable(context, R.drawable.weatherBrokenCloudsDay)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.weatherBrokenCloudsNight)
                }
            } else {
                null
            }
        }

        // Maps a bearing in degrees to one of eight compass direction icons.
        fun getWindDirectionIcon(bearing: Int): Int? {
            // The Int bearing is compared as a Double against closed ranges. Because it is always
            // a whole number, the fractional gaps such as 22.4 to 22.5 are never hit, so 22 maps
            // to north and 23 to north-east. Both 0 and 360 map to north.
            return when (bearing.toDouble()) {
                in 337.5..360.0, in 0.0..22.4 -> {
                    R.drawable.windNorth
                }
                in 22.5..67.4 -> {
                    R.drawable.windNorthEast
                }
                in 67.5..112.4 -> {
                    R.drawable.windEast
                }
                in 112.5..157.4 -> {
                    R.drawable.windSouthEast
                }
                in 157.5..202.4 -> {
                    R.drawable.windSouth
                }
                in 202.5..247.4 -> {
                    R.drawable.windSouthWest
                }
                in 247.5..292.4 -> {
                    R.drawable.windWest
                }
                in 292.5..337.4 -> {
                    R.drawable.windNorthWest
                }
                else -> {
                    // Reached only for bearings below 0 or above 360.
                    null
                }
            }
        }
    }

}
