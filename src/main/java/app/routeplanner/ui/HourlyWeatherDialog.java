/*
 * Shows a dialog with a horizontally scrolling list of hourly weather entries and a detail panel
 * for the entry in focus. onCreate sets the layout, then bindViews looks up the views.
 * setupRecycler wires the layout manager, adapter, snapping, paging helper and scroll listener,
 * and bindControls attaches the arrow and close buttons; both rely on the views bindViews found.
 * bindWeatherDetails fills the panel in three cases: for the initial position at creation, after a
 * delayed scroll, and for the snapped centre item whenever scrolling stops. While the list
 * scrolls, the first fully visible entry sets the month and date label and, compared against
 * values in days, the visibility of the arrows.
 */
package app.routeplanner.ui;

import kotlin.jvm.internal.Intrinsics;
import app.charger.ui.ChargingUtils;
import app.charger.ui.RecyclerPager;
import kotlin.collections.CollectionsKt;
import resources.R;
import weather.icons.WeatherResources;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

import org.valmedex.service.nci.smartrouteplanner.model.HourlyList;
import org.valmedex.service.nci.smartrouteplanner.view.recyclerview.ProminentLayoutManager;

public final class HourlyWeatherDialog extends Dialog {
    /**
     * Raw list whose entries are read as Numbers and compared with item positions. Index 1 and the
     * last index set where the left and right arrows hide, so the list needs at least two entries
     * once scrolling starts.
     */
    private ArrayList days;
    private final String title;
    private RecyclerView hourlyRecycler;
    /**
     * Index into hourlyList that is shown first; it must be a valid index, because onCreate reads
     * it with get.
     */
    private final int initialPosition;
    private boolean viewsInitialized;
    private int firstVisiblePos;
    private int lastVisiblePos;
    private MaterialTextView srpHumidity;
    private MaterialTextView srpWinds;
    private MaterialTextView srpRain;
    private MaterialTextView srpWeatherTitle;
    private MaterialTextView srpMonthDate;
    private AppCompatImageView srpWeatherLeftMove, srpWeatherRightMove, srpWeatherDialogClose;
    private HourlyWeatherAdapter adapter;
    /**
     * Typed as LinearLayoutManager so the scroll listener can ask for completely visible
     * positions. Like the other view and helper fields, it stays null until its setup method runs.
     */
    private LinearLayoutManager layoutManagerProminent;
    private SnapHelper snapHelperProminent;
    private RecyclerPager weatherScrollHelper;
    private ArrayList<HourlyList> hourlyList;

    public HourlyWeatherDialog(Context context, ArrayList<HourlyList> hourlyList,
                               String title, int initialPosition, ArrayList days) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hourlyList, "hourlyList");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(days, "listDays");
        this.hourlyList = hourlyList;
        this.title = title;
        this.initialPosition = initialPosition;
        this.days = days;
    }

    /**
     * Must run after setContentView, since each lookup searches the dialog's content layout; each
     * result is checked as non-null and cast to its widget type.
     */
    private void bindViews() {
        View findViewById = findViewById(R.id.recycler_weather_hourly);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.hourlyRecycler = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.srp_humidity);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.srpHumidity = (MaterialTextView) findViewById2;
        View findViewById3 = findViewById(R.id.srp_winds);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.srpWinds = (MaterialTextView) findViewById3;
        View findViewById4 = findViewById(R.id.srp_rain);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.srpRain = (MaterialTextView) findViewById4;
        View findViewById5 = findViewById(R.id.srp_weather_title);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.srpWeatherTitle = (MaterialTextView) findViewById5;
        View findViewById6 = findViewById(R.id.srp_month_date);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.srpMonthDate = (MaterialTextView) findViewById6;
        View findViewById7 = findViewById(R.id.srp_weather_left_move);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.srpWeatherLeftMove = (AppCompatImageView) findViewById7;
        View findViewById8 = findViewById(R.id.srp_weather_right_move);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.srpWeatherRightMove = (AppCompatImageView) findViewById8;
        View findViewById9 = findViewById(R.id.srp_weather_dialog_close);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.srpWeatherDialogClose = (AppCompatImageView) findViewById9;

        this.viewsInitialized = true;
        MaterialTextView materialTextView = this.srpWeatherTitle;
        // throwUninitializedPropertyAccessException always throws, naming the property, so the
        // null assignment after it is never reached. The same guard comes before each field read
        // in this class, so reading a field before its setup method has run fails with that
        // exception.
        if (materialTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWeatherTitle");
            materialTextView = null;
        }
        materialTextView.setText(this.title);
    }

    private final void scrollToPositionDelayed(final int position) {
        RecyclerView recyclerView = this.hourlyRecycler;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerWeatherHourly");
            recyclerView = null;
        }
        // postDelayed runs the block on the view's message queue after at least 100 ms, so it runs
        // after onCreate has returned.
        recyclerView.postDelayed(() -> {
            LinearLayoutManager layoutManager = layoutManagerProminent;
            if (layoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutManagerProminent");
                layoutManager = null;
            }
            // The layout manager scrolls to one past the requested item, while the panel is bound
            // to the requested index itself. getOrNull yields null for an index outside the list,
            // and then the rebind is skipped.
            layoutManager.scrollToPosition(position + 1);
            HourlyList hourlyList = CollectionsKt.getOrNull(this.hourlyList, position);
            if (hourlyList != null) {
                bindWeatherDetails(hourlyList);
            }
        }, 100);
    }

    /**
     * Arrow clicks hand paging to weatherScrollHelper. That field is read only when a button is
     * clicked, so it only has to exist by then; in onCreate, setupRecycler creates it before
     * bindControls runs.
     */
    private final void bindControls() {
        AppCompatImageView leftBtn = this.srpWeatherLeftMove;
        AppCompatImageView rightBtn = this.srpWeatherRightMove;
        AppCompatImageView closeBtn = null;
        if (leftBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWeatherLeftMove");
            leftBtn = null;
        }
        leftBtn.setOnClickListener((View v) -> {
            RecyclerPager recyclerPager = weatherScrollHelper;
            if (recyclerPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("weatherScrollHelper");
                recyclerPager = null;
            }
            recyclerPager.scrollPrevious();
        });

        if (rightBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWeatherRightMove");
            rightBtn = null;
        }
        rightBtn.setOnClickListener((View v) -> {
            RecyclerPager recyclerPager = weatherScrollHelper;
            if (recyclerPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("weatherScrollHelper");
                recyclerPager = null;
            }
            recyclerPager.scrollNext();
        });

        AppCompatImageView appCompatImageView = this.srpWeatherDialogClose;
        if (appCompatImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWeatherDialogClose");
        } else {
            closeBtn = appCompatImageView;
        }
        closeBtn.setOnClickListener((View v) -> dismiss());
    }

    private final void setupRecycler() {
        // The layout manager, adapter and snap helper are created before the recycler is touched,
        // because the guards below throw if these fields are still null.
        layoutManagerProminent = new ProminentLayoutManager(getContext(), 1.5f, 0.5f);
        adapter = new HourlyWeatherAdapter(hourlyList, getContext());
        snapHelperProminent = new LinearSnapHelper();

        RecyclerView recyclerView = this.hourlyRecycler;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerWeatherHourly");
            recyclerView = null;
        }
        // Keeps up to five off-screen item views ready for reuse without rebinding them.
        recyclerView.setItemViewCacheSize(5);
        RecyclerView.LayoutManager layoutManager = layoutManagerProminent;
        if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManagerProminent");
            layoutManager = null;
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The same dimension is used for the SpacingItemDecoration that onCreate adds.
        // RecyclerView sums the offsets of all its decorations, so the list ends up with three
        // decorations whose insets combine.
        int spacing = recyclerView.getResources().getDimensionPixelSize(R.dimen.hourly_item_spacing);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));

        recyclerView.addItemDecoration(new HourlyItemSpacing());
        SnapHelper snapHelper = snapHelperProminent;
        if (snapHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("snapHelper");
            snapHelper = null;
        }
        // Attaching the LinearSnapHelper makes a fling settle with one item centred; the idle
        // handler below reads that item back through findSnapView.
        snapHelper.attachToRecyclerView(recyclerView);

        // Scheduled here but runs later, after onCreate has already bound initialPosition, so the
        // panel is bound twice for the same entry.
        scrollToPositionDelayed(initialPosition);

        RecyclerView recyclerView2 = this.hourlyRecycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerWeatherHourly");
            recyclerView2 = null;
        }
        int listSize = hourlyList.size();

        // The paging helper receives the recycler, the item count at this moment and the constant
        // 24. The count is taken once here and is not refreshed if hourlyList changes later.
        weatherScrollHelper = new RecyclerPager(recyclerView2, listSize, 24);
        RecyclerView recyclerView3 = this.hourlyRecycler;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerWeatherHourly");
            recyclerView3 = null;
        }
        recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);

                // The details are rebound only once scrolling has fully stopped, not on every
                // frame, so the panel shows the item the snap helper settled on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SnapHelper snapHelper = snapHelperProminent;
                    RecyclerView.LayoutManager layoutManager;
                    if (snapHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("snapHelper");
                        snapHelper = null;
                    }
                    layoutManager = layoutManagerProminent;
                    if (layoutManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutManagerProminent");
                        layoutManager = null;
                    }
                    // findSnapView returns null when no item can be chosen, e.g. for an empty
                    // list; the panel then keeps its previous content.
                    View centerView = snapHelper.findSnapView(layoutManager);
                    if (centerView != null) {
                        layoutManager = layoutManagerProminent;
                        if (layoutManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutManagerProminent");
                            layoutManager = null;
                        }
                        // The adapter position of the centred view indexes hourlyList directly, so
                        // the adapter must show that same list in the same order; setupRecycler
                        // gives HourlyWeatherAdapter this list.
                        int centerPosition = layoutManager.getPosition(centerView);
                        HourlyList selectHourly = hourlyList.get(centerPosition);
                        Intrinsics.checkNotNullExpressionValue(selectHourly, "get(...)");
                        bindWeatherDetails(selectHourly);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                LinearLayoutManager layoutManager = layoutManagerProminent;
                if (layoutManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManagerProminent");
                    layoutManager = null;
                }
                // Both positions are -1 when no item is completely visible.
                firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                LinearLayoutManager layoutManager2 = layoutManagerProminent;
                if (layoutManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManagerProminent");
                    layoutManager2 = null;
                }
                lastVisiblePos = layoutManager2.findLastCompletelyVisibleItemPosition();
                Log.i("FirstCompleteVisiblePos", firstVisiblePos + "");

                // Skips the -1 case, so get is never called with a negative index.
                if (firstVisiblePos >= 0) {
                    MaterialTextView textView = srpMonthDate;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("srpMonthDate");
                        textView = null;
                    }
                    textView.setText(hourlyList.get(firstVisiblePos).getTitleMonthDate());
                }
                // The left arrow hides while the first fully visible item comes before the value
                // at days index 1. With days [0, 24, 48], it is hidden for items 0 to 23 and shown
                // from item 24; a position of -1 also hides it.
                if (firstVisiblePos < ((Number) days.get(1)).intValue()) {
                    AppCompatImageView appCompatImageView = srpWeatherLeftMove;
                    if (appCompatImageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("srpWeatherLeftMove");
                        appCompatImageView = null;
                    }
                    appCompatImageView.setVisibility(View.INVISIBLE);
                } else {
                    AppCompatImageView appCompatImageView2 = srpWeatherLeftMove;
                    if (appCompatImageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("srpWeatherLeftMove");
                        appCompatImageView2 = null;
                    }
                    appCompatImageView2.setVisibility(View.VISIBLE);
                }


                // The right arrow hides once the first fully visible item reaches the last value
                // in days. With days [0, 24, 48], it disappears from item 48 onward.
                if (firstVisiblePos >= ((Number) days.get(days.size() - 1)).intValue()) {
                    AppCompatImageView appCompatImageView3 = srpWeatherRightMove;
                    if (appCompatImageView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("srpWeatherRightMove");
                        appCompatImageView3 = null;
                    }
                    appCompatImageView3.setVisibility(View.INVISIBLE);
                } else {
                    AppCompatImageView appCompatImageView4 = srpWeatherRightMove;
                    if (appCompatImageView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("srpWeatherRightMove");
                        appCompatImageView4 = null;
                    }
                    appCompatImageView4.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Fills humidity, wind and precipitation for one entry. It touches only view fields, so it
     * needs bindViews to have run but not setupRecycler. Humidity is hidden when the main block or
     * its humidity is missing; otherwise the number and a "%" sign are passed into the
     * humidity_value string.
     */
    private void bindWeatherDetails(HourlyList hourly) {

        // Setup Humidity
        if (hourly.getMain() == null || hourly.getMain().getHumidity() == null) {
            MaterialTextView materialTextView = srpHumidity;
            if (materialTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("srpHumidity");
                materialTextView = null;
            }
            materialTextView.setVisibility(View.GONE);
        } else {
            MaterialTextView materialTextView2 = srpHumidity;
            if (materialTextView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("srpHumidity");
                materialTextView2 = null;
            }
            materialTextView2.setVisibility(View.VISIBLE);
            MaterialTextView materialTextView3 = srpHumidity;
            if (materialTextView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("srpHumidity");
                materialTextView3 = null;
            }
            materialTextView3.setText(getContext().getString(
                    R.string.humidity_value, String.valueOf(hourly.getMain() != null ? hourly.getMain().getHumidity() : null), "%"));
        }
        // Setting up srpWinds
        String windsUnit = null;
        if (hourly.getWind() != null) {
            Number speed = hourly.getWind().getSpeed();
            // The wind speed is formatted to one decimal place before it goes into the
            // wind_speed_value string.
            windsUnit = (speed != null) ? ChargingUtils.Companion.formatOneDecimal(speed.doubleValue()) : null;
        }
        MaterialTextView materialTextView4 = srpWinds;
        if (materialTextView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWinds");
            materialTextView4 = null;
        }
        materialTextView4.setText(getContext().getString(R.string.wind_speed_value, String.valueOf(windsUnit)));
        // Any direction icon left from a previous entry is cleared first, so an entry with no
        // direction, or with no matching icon, shows no arrow instead of the old one.
        materialTextView4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (hourly.getWind() != null) {
            Number deg = hourly.getWind().getDeg();
            if (deg != null) {
                int angle = deg.intValue();
                // The degrees are truncated to an int before the icon lookup; a null result leaves
                // the text view without a drawable.
                Number windIcon = WeatherResources.Companion.getWindDirectionIcon(angle);
                if (windIcon != null) {
                    int iconResId = windIcon.intValue();
                    MaterialTextView materialTextView5 = srpWinds;
                    if (materialTextView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("srpWinds");
                        materialTextView5 = null;
                    }
                    materialTextView5.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
                }
            }
        }

        // Setting up srpRain
        if (hourly.getRain().getOnehour() == null && hourly.getSnow().getOnehour() == null) {
            // Both the rain and snow one-hour values are null here, so the precipitation line is
            // hidden.
            MaterialTextView materialTextView6 = srpRain;
            if (materialTextView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("srpRain");
                materialTextView6 = null;
            }
            materialTextView6.setVisibility(View.GONE);
        } else if ((hourly.getRain().getOnehour() != null ? hourly.getRain().getOnehour() : 0.0) > 0.0 ||
                (hourly.getSnow().getOnehour() != null ? hourly.getSnow().getOnehour() : 0.0) > 0.0) {

            // Reached when either value is above zero; for this test a null counts as 0.0, so rain
            // null with snow 1.2 qualifies.
            MaterialTextView materialTextView7 = srpRain;
            if (materialTextView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("srpRain");
                materialTextView7 = null;
            }
            materialTextView7.setVisibility(View.VISIBLE);
            // Only the first weather entry picks the label, so the weather list must not be empty
            // whenever rain or snow is positive.
            int weatherId = hourly.getWeather().get(0).getId();

            // Ids from 600 up to 622 select the snow string and the snow amount; every other id
            // shows the rain amount.
            if (623 > weatherId && weatherId >= 600) {
                Number onehour = hourly.getSnow().getOnehour();
                String snowValue = onehour != null ? ChargingUtils.Companion.formatOneDecimal(onehour.doubleValue()) : null;
                MaterialTextView materialTextView8 = srpRain;
                if (materialTextView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("srpRain");
                    materialTextView8 = null;
                }
                materialTextView8.setText(getContext().getString(R.string.snow_value, String.valueOf(snowValue)));
            } else {
                Number onehour = hourly.getRain().getOnehour();
                String rainValue = onehour != null ? ChargingUtils.Companion.formatOneDecimal(onehour.doubleValue()) : null;
                MaterialTextView materialTextView9 = srpRain;
                if (materialTextView9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("srpRain");
                    materialTextView9 = null;
                }
                materialTextView9.setText(getContext().getString(R.string.rain_value, String.valueOf(rainValue)));
            }
        } else {
            // Reached when at least one value is present but neither is above zero, e.g. rain 0.0
            // with snow null.
            MaterialTextView materialTextView10 = srpRain;
            if (materialTextView10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("srpRain");
                materialTextView10 = null;
            }
            materialTextView10.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the list held by the dialog itself, not a copy.
     */
    public final ArrayList getDays() {
        return this.days;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null saved state is replaced by an empty Bundle before it is passed to
        // Dialog.onCreate.
        super.onCreate((savedInstanceState == null) ? new Bundle() : savedInstanceState);
        setContentView(R.layout.dialog_hourly_weather);
        // The order matters here: the content view must exist before bindViews, and bindViews must
        // run before setupRecycler, bindControls and bindWeatherDetails, which all read the view
        // fields it sets.
        bindViews();
        // Both a touch outside the dialog and the back key cancel and dismiss it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setupRecycler();
        RecyclerView recyclerView = this.hourlyRecycler;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerWeatherHourly");
            recyclerView = null;
        }
        // A third spacing decoration, with only its second argument set to the hourly_item_spacing
        // size; its offsets add to those of the two decorations from setupRecycler.
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.hourly_item_spacing),
                0, 0));
        bindControls();
        // get throws if initialPosition is out of range, unlike the getOrNull in
        // scrollToPositionDelayed. This bind runs at once, so the panel is filled before the
        // delayed scroll runs.
        HourlyList selectHourly = hourlyList.get(initialPosition);
        Intrinsics.checkNotNullExpressionValue(selectHourly, "get(...)");
        bindWeatherDetails(selectHourly);
    }
}
