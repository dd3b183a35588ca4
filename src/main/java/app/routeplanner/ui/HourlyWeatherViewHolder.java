/*
 * Binds one hourly weather entry to a row: a time label, a weather icon, a precipitation chance
 * and a max/min temperature pair. The constructor resolves the four child views once, and bind
 * overwrites them for each entry the reused holder receives. Temperatures round the same way as in
 * the daily row, and the icon comes from the first weather entry.
 */
package app.routeplanner.ui;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.charger.ui.ChargingUtils;
import resources.R;
import app.util.ArabicNumeralUtil;
import app.util.LocaleHelper;

import com.google.android.material.textview.MaterialTextView;

import org.valmedex.service.nci.smartrouteplanner.model.HourlyList;
import org.valmedex.service.nci.smartrouteplanner.model.HourlyMain;

import weather.icons.WeatherResources;

public final class HourlyWeatherViewHolder extends RecyclerView.ViewHolder {
    private final MaterialTextView titleText;
    private final AppCompatImageView weatherIcon;
    private final MaterialTextView popText;
    private final MaterialTextView tempText;

    public HourlyWeatherViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.weatherHour);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleText = (MaterialTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.weatherIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.weatherIcon = (AppCompatImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.weatherHumidity);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.popText = (MaterialTextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.weatherTemperature);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.tempText = (MaterialTextView) findViewById4;
    }

    public final void bind(Context context, HourlyList hourlyList) {
        Long maxTemp;
        Number tempMax;
        Number tempMin;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hourlyList, "hourlyWeather");
        MaterialTextView materialTextView = this.titleText;
        boolean isArabic = LocaleHelper.isArabic();
        String titleHourMinute = hourlyList.getTitleHourMinute();
        if (isArabic) {
            // Under an Arabic locale the label's digits are turned into Western ones before
            // display; a null label stays null.
            titleHourMinute = titleHourMinute != null ? ArabicNumeralUtil.toWesternDigits(titleHourMinute) : null;
        }
        materialTextView.setText(titleHourMinute);
        Number pop = hourlyList.getPop();
        // pop is a fraction, so 0.35 is shown as 35. The value truncates, so 0.999 gives 99. A
        // null or zero pop clears the text.
        this.popText.setText("");
        if (pop != null) {
            double popValue = pop.doubleValue();
            if (popValue != 0.0d) {
                // Going through the decimal string keeps 0.29 as 29, whereas 0.29 * 100 in double
                // math is 28.999999999999996 and would truncate to 28.
                this.popText.setText(ChargingUtils.Companion.formatValueWithResource(Integer.valueOf(new BigDecimal(Double.toString(popValue)).movePointRight(2).intValue()), R.string.popFormat));
            }
        }
        HourlyMain main = hourlyList.getMain();
        // A missing main block or max yields null, which is printed as the text null; 18.5 rounds
        // to 19.
        if (main == null || (tempMax = main.getTempMax()) == null) {
            maxTemp = null;
        } else {
            long rounded = Math.round(tempMax.doubleValue());
            maxTemp = Long.valueOf(rounded);
        }
        HourlyMain main2 = hourlyList.getMain();
        this.tempText.setText(maxTemp + "/" + ((main2 == null || (tempMin = main2.getTempMin()) == null) ? null : Long.valueOf(Math.round(tempMin.doubleValue()))) + "℃");
        // An empty weather list throws here.
        this.weatherIcon.setImageDrawable(WeatherResources.Companion.getWeatherIconDrawable(context, hourlyList.getWeather().get(0).getId(), hourlyList.getWeather().get(0).getIcon()));
    }
}
