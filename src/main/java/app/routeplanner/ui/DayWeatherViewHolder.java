/*
 * Binds one day of weather data from a DayList to a collapsible row, filling the temperature,
 * humidity, wind, precipitation, date and icon views. The constructor looks up each child view
 * once. bind then sets the texts, visibility and icons from whichever day it is handed, because
 * the same holder is reused for other days. The row never flips its own expanded state. A tap
 * passes the position and the wanted state to the supplied two-argument callback, and the details
 * only open or close when bind runs again with a changed isExpanded value.
 */
package app.routeplanner.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.charger.ui.ChargingUtils;
import resources.R;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import kotlin.jvm.functions.Function2;

import org.valmedex.service.nci.smartrouteplanner.model.DayList;
import org.valmedex.service.nci.smartrouteplanner.model.DayTemp;

import kotlin.text.StringsKt;
import weather.icons.WeatherResources;

public final class DayWeatherViewHolder extends RecyclerView.ViewHolder {
    private final MaterialTextView humidityText;
    private final MaterialTextView windText;
    private final MaterialTextView rainText;
    private final MaterialTextView tempText;
    private final MaterialTextView dateText;
    private final AppCompatImageView expandIcon;
    private final AppCompatImageView weatherIcon;
    private final RelativeLayout expandRow;
    private final RelativeLayout detailsLayout;
    /**
     * Called with the row position and the expanded state the row should switch to; it is the only
     * way a tap leaves this holder.
     */
    private final Function2 climateIconListener;

    /**
     * Every id must resolve to a view of the cast type, or the null check or the cast throws.
     */
    public DayWeatherViewHolder(View itemView, Function2 expandClimateIconClicked) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(expandClimateIconClicked, "expandClimateIconClicked");
        this.climateIconListener = expandClimateIconClicked;
        View findViewById = itemView.findViewById(R.id.weatherHumidity);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.humidityText = (MaterialTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.weatherWind);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.windText = (MaterialTextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.weatherPrecipitation);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.rainText = (MaterialTextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.weatherTemperature);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.tempText = (MaterialTextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.weatherDate);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.dateText = (MaterialTextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.weatherExpandIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.expandIcon = (AppCompatImageView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.weatherIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.weatherIcon = (AppCompatImageView) findViewById7;
        View findViewById8 = itemView.findViewById(R.id.expandClimateRow);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.expandRow = (RelativeLayout) findViewById8;
        View findViewById9 = itemView.findViewById(R.id.weatherDetails);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.detailsLayout = (RelativeLayout) findViewById9;
    }

    /**
     * Passes the negation of the current flag, so a collapsed row asks for true and an expanded
     * one for false; the flag on the day itself is left unchanged here.
     */
    private static final void onExpandClicked(DayWeatherViewHolder dayWeatherViewHolder, int i, DayList dayList, View view) {
        Intrinsics.checkNotNullParameter(dayWeatherViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(dayList, "$dayWeather");
        dayWeatherViewHolder.climateIconListener.invoke(Integer.valueOf(i), Boolean.valueOf(!dayList.isExpanded()));
    }

    public final void bind(Context context, final DayList dayList, final int i) {
        Long maxTemp;
        String date;
        List parts;
        Number max;
        Number min;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dayList, "dayWeather");
        DayTemp temp2 = dayList.getTemp();
        // Math.round rounds half up, so 21.5 becomes 22 and -3.5 becomes -3. A missing temp object
        // or max leaves null, which the concatenation below prints as the text null.
        if (temp2 == null || (max = temp2.getMax()) == null) {
            maxTemp = null;
        } else {
            long rounded = Math.round(max.doubleValue());
            maxTemp = Long.valueOf(rounded);
        }
        DayTemp temp3 = dayList.getTemp();
        // With max 21.6 and min 14.4 this shows 22/14℃.
        this.tempText.setText(maxTemp + "/" + ((temp3 == null || (min = temp3.getMin()) == null) ? null : Long.valueOf(Math.round(min.doubleValue()))) + "℃");
        // Humidity goes in as its plain string form, and the percent sign is passed as a second
        // format argument.
        this.humidityText.setText(context.getString(R.string.humidityFormat, String.valueOf(dayList.getHumidity()), "%"));
        this.windText.setText(context.getString(R.string.windSpeedFormat, ChargingUtils.Companion.formatOneDecimal(dayList.getSpeed())));
        WeatherResources.Companion weatherUtils = WeatherResources.Companion;
        // Looked up from the wind degrees; when no icon comes back, the wind text's drawables are
        // not touched.
        Number windIcon = weatherUtils.getWindDirectionIcon(dayList.getDeg());
        if (windIcon != null) {
            this.windText.setCompoundDrawablesWithIntrinsicBounds(0, 0, windIcon.intValue(), 0);
        }
        // Shown when either amount is positive. Zero or negative amounts hide it.
        if (dayList.getRain() > 0.0d || dayList.getSnow() > 0.0d) {
            this.rainText.setVisibility(View.VISIBLE);
            // Only the first weather entry decides between snow and rain, and an empty weather
            // list throws here.
            int id = dayList.getWeatherList().get(0).getId();
            // Weather ids 600-622 show the snow amount, all others the rain amount
            if (600 <= id && id < 623) {
                this.rainText.setText(context.getString(R.string.snowFormat, ChargingUtils.Companion.formatOneDecimal(dayList.getSnow())));
            } else {
                this.rainText.setText(context.getString(R.string.rainFormat, ChargingUtils.Companion.formatOneDecimal(dayList.getRain())));
            }
        } else {
            this.rainText.setVisibility(View.GONE);
        }
        String date2 = dayList.getDate();
        // Keeps the text before the first dash. With no dash it keeps the whole string, and a null
        // date gives an empty string.
        if (date2 == null || (parts = StringsKt.split(date2, new String[]{"-"}, false, 0)) == null || (date = (String) parts.get(0)) == null) {
            date = "";
        }
        // A tab separates the date part from the day text.
        this.dateText.setText(date + "\t" + dayList.getDay());
        // The arrow and the details visibility both follow isExpanded, so they stay in step after
        // each rebind.
        if (dayList.isExpanded()) {
            this.detailsLayout.setVisibility(View.VISIBLE);
            this.expandIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.collapseArrow));
        } else {
            this.detailsLayout.setVisibility(View.GONE);
            this.expandIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.expandArrow));
        }
        // Each bind replaces the previous listener with one that captures this call's position and
        // day, so a reused row reports its current item.
        this.expandRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DayWeatherViewHolder.onExpandClicked(DayWeatherViewHolder.this, i, dayList, view);
            }
        });
        // Uses the first weather entry's id and icon code to pick the drawable.
        this.weatherIcon.setImageDrawable(weatherUtils.getWeatherIconDrawable(context, dayList.getWeatherList().get(0).getId(), dayList.getWeatherList().get(0).getIcon()));
    }
}
