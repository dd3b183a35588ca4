/*
 * Dialog that edits two pairs of notification settings on a DepartureArrivalAttributes object: a
 * departure notification on/off and timing, and a reservation notification on/off and timing.
 * onCreate binds the views and lets VehicleFeatureGate decide, for the current vehicle, whether
 * each row is shown and which saved values it starts from. It then attaches listeners and fills
 * the timing labels. Each switch toggle or popup pick updates the dialog's fields and copies them
 * into attributes at once. Confirm copies them again, pushes the non-null values to the
 * application bridge and hands the same attributes object to the listener; Cancel only dismisses.
 */
package app.routeplan;

import kotlin.Unit;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import resources.R;

import kotlin.jvm.internal.Intrinsics;

import app.charger.ui.ChargingUtils;
import app.charger.ui.VehicleFeatureGate;

import app.routeplanner2.OptionsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes;

public final class DepartureArrivalDialog extends AppCompatDialog {

    /**
     * Receives the dialog's own attributes object, already updated, when Confirm is tapped.
     */
    public interface OnRouteSelectedListener { void onRouteSelected(DepartureArrivalAttributes attributes); }

    /**
     * Nine labels for 20, 25, ... 60, each built as number + timing_unit + space + timing_suffix;
     * positions match selectedDepartureIndex.
     */
    private final List departureOptions;

    /**
     * Two labels, for 10 and 20, built the same way.
     */
    private final List arrivalOptions;
    private ConstraintLayout resRow;
    private SwitchMaterial resSwitch;
    private MaterialTextView arrivalText;
    private ConstraintLayout notificationContainer;
    private SwitchMaterial departureSwitch;
    private MaterialTextView cancelButton;
    private MaterialTextView confirmButton;
    private MaterialTextView departureText;
    /**
     * Edited in place through its setters; the same instance is later passed to the listener.
     */
    private DepartureArrivalAttributes attributes;
    private DepartureArrivalDialog.OnRouteSelectedListener listener;
    /**
     * Index into departureOptions, or -1 when the saved timing matched no label.
     */
    private int selectedDepartureIndex;
    private int selectedArrivalIndex;
    /**
     * Passed along with attributes to every ChargingUtils lookup of saved settings.
     */
    private boolean isDeparture;
    /**
     * The defaults (on, 20) stay in force when observeNotification does not load saved values.
     */
    private boolean notificationOn;
    private int notificationTiming;
    /**
     * Boxed so both can be null: the hiding branch of observeResNotification sets them to null,
     * and saveNotificationSettings then skips them.
     */
    private Integer resNotificationOn;
    private Integer resNotificationTiming;

    public DepartureArrivalDialog(Context context, DepartureArrivalAttributes routePlanAttributes, boolean isDeparture) {
        super(context, R.style.dialog_theme);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(routePlanAttributes, "routePlanAttributes");
        this.attributes = routePlanAttributes;
        this.isDeparture = isDeparture;
        this.notificationOn = true;
        this.notificationTiming = 20;
        this.resNotificationOn = 1;
        this.resNotificationTiming = 10;
        // One label per timing value from 20 to 60 in steps of 5
        Iterable departureRange = RangesKt.step(new IntRange(20, 60), 5);
        // A range is not a Collection, so the initial capacity falls back to 10.
        ArrayList departureLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(departureRange, 10));
        Iterator departureIterator = departureRange.iterator();
        while (departureIterator.hasNext()) {
            // Example: 25 becomes "25" + timing_unit + " " + timing_suffix; initTimingText
            // rebuilds this exact string to find a label by indexOf.
            departureLabels.add(((IntIterator) departureIterator).nextInt() + NCIApplication.getStringResource(R.string.timing_unit) + " " + NCIApplication.getStringResource(R.string.timing_suffix));
        }
        this.departureOptions = departureLabels;
        // One label per timing value from 10 to 20 in steps of 10
        Iterable arrivalRange = RangesKt.step(new IntRange(10, 20), 10);
        ArrayList arrivalLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrivalRange, 10));
        Iterator arrivalIterator = arrivalRange.iterator();
        while (arrivalIterator.hasNext()) {
            arrivalLabels.add(((IntIterator) arrivalIterator).nextInt() + NCIApplication.getStringResource(R.string.timing_unit) + " " + NCIApplication.getStringResource(R.string.timing_suffix));
        }
        this.arrivalOptions = arrivalLabels;
    }

    /**
     * Runs during bindViews, before bindListeners, so the setChecked call here does not trigger
     * onResNotificationChanged or write attributes.
     */
    private final void observeResNotification() {
        VehicleFeatureGate.instance.ifPreDepartureAcAvailable(NCIApplication.getInstance2().getCurrentVehicle2(), () -> {
            ConstraintLayout resRow = DepartureArrivalDialog.this.resRow;
            if (resRow != null) {
                resRow.setVisibility(View.VISIBLE);
            }
            SwitchMaterial resSwitch = DepartureArrivalDialog.this.resSwitch;
            if (resSwitch != null) {
                // Compares the saved setting with resNotificationOn before the assignment below
                // overwrites it; with the initial value 1, a saved 1 checks the switch, while a
                // saved 0 or null leaves it unchecked.
                resSwitch.setChecked(Intrinsics.areEqual(ChargingUtils.Companion.getReservationNotificationSetting(DepartureArrivalDialog.this.isDeparture, DepartureArrivalDialog.this.attributes), DepartureArrivalDialog.this.resNotificationOn));
            }
            Integer resNotificationStatus = ChargingUtils.Companion.getReservationNotificationSetting(DepartureArrivalDialog.this.isDeparture, DepartureArrivalDialog.this.attributes);
            if (resNotificationStatus != null) {
                // A null saved value keeps the earlier value, which is initially 1.
                DepartureArrivalDialog.this.resNotificationOn = resNotificationStatus.intValue();
            }
            Integer resTiming = ChargingUtils.Companion.getReservationNotificationTiming(DepartureArrivalDialog.this.isDeparture, DepartureArrivalDialog.this.attributes);
            if (resTiming != null) {
                DepartureArrivalDialog.this.resNotificationTiming = resTiming;
            }
            MaterialTextView timingText = DepartureArrivalDialog.this.arrivalText;
            if (timingText != null) {
                SwitchMaterial switchView = DepartureArrivalDialog.this.resSwitch;
                // The timing label's enabled state and its alpha both follow the switch.
                timingText.setEnabled(switchView != null && switchView.isChecked());
            }

            MaterialTextView timingText2 = DepartureArrivalDialog.this.arrivalText;
            if (timingText2 != null) {
                SwitchMaterial switchView2 = DepartureArrivalDialog.this.resSwitch;
                timingText2.setAlpha(ChargingUtils.Companion.alphaForState(switchView2 != null && switchView2.isChecked()));
            }

            return Unit.INSTANCE;
        }, () -> {
            ConstraintLayout resRow = DepartureArrivalDialog.this.resRow;
            if (resRow != null) {
                resRow.setVisibility(View.GONE);
            }

            // Clearing both makes applyToAttributes write nulls and saveNotificationSettings skip
            // the two reservation bridge calls.
            DepartureArrivalDialog.this.resNotificationOn = (Integer)null;
            DepartureArrivalDialog.this.resNotificationTiming = (Integer)null;
            return Unit.INSTANCE;
        });
    }

    /**
     * Same pattern for the departure row, gated by ifHasTrafficSettings; it also runs before any
     * listener is attached.
     */
    private final void observeNotification() {
        VehicleFeatureGate.instance.ifHasTrafficSettings(NCIApplication.getInstance2().getCurrentVehicle2(), () -> {
            ConstraintLayout notificationRow = DepartureArrivalDialog.this.notificationContainer;
            if (notificationRow != null) {
                notificationRow.setVisibility(View.VISIBLE);
            }
            SwitchMaterial switchView = departureSwitch;
            if (switchView != null) {
                Integer notificationStatus = ChargingUtils.Companion.getDepartureNotificationSetting(isDeparture, attributes);
                // Checked only when a saved setting exists and isOne accepts it; notificationOn
                // then mirrors the switch, so a missing switch view leaves it true.
                switchView.setChecked(notificationStatus != null && ChargingUtils.Companion.isOne(notificationStatus.intValue()));
                notificationOn = switchView.isChecked();
            }
            Integer timing = ChargingUtils.Companion.getDepartureNotificationTiming(isDeparture, attributes);
            if (timing != null) {
                notificationTiming = timing.intValue();
            }
            MaterialTextView departureText1 = departureText;
            if (departureText1 != null) {
                SwitchMaterial switchView1 = departureSwitch;
                departureText1.setEnabled(switchView1 != null && switchView1.isChecked());
            }
            MaterialTextView departureText2 = departureText;
            if (departureText2 != null) {
                SwitchMaterial switchView2 = departureSwitch;
                departureText2.setAlpha(ChargingUtils.Companion.alphaForState(switchView2 != null && switchView2.isChecked()));
            }
            return Unit.INSTANCE;
        }, () -> {
            // Unlike the reservation branch, nothing is cleared here, so applyToAttributes still
            // writes on and 20.
            ConstraintLayout notificationRow = DepartureArrivalDialog.this.notificationContainer;
            if (notificationRow != null) {
                notificationRow.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Must run after bindViews; any view the layout lacks is skipped.
     */
    private final void bindListeners() {
        SwitchMaterial switchView = this.resSwitch;
        if (switchView != null) {
            switchView.setOnCheckedChangeListener((v, checked) -> onResNotificationChanged(this, v, checked));
        }

        switchView = this.departureSwitch;
        if (switchView != null) {
            switchView.setOnCheckedChangeListener((v, checked) -> onNotificationChanged(this, v, checked));
        }

        MaterialTextView textView = this.arrivalText;
        if (textView != null) {
            textView.setOnClickListener((v) -> onResTimingClick(this, v));
        }

        textView = this.departureText;
        if (textView != null) {
            textView.setOnClickListener((v) -> onTimingClick(this, v));
        }

        textView = this.confirmButton;
        if (textView != null) {
            textView.setOnClickListener((v) -> onConfirmClick(this, v));
        }

        textView = this.cancelButton;
        if (textView != null) {
            textView.setOnClickListener((v) -> onCancelClick(this, v));
        }
    }

    private static final void onResNotificationChanged(DepartureArrivalDialog this$0, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(buttonView, "<anonymous parameter 0>");
        // Converted with boolToInt to fit the Integer type of resNotificationOn.
        this$0.resNotificationOn = ChargingUtils.Companion.boolToInt(isChecked);
        MaterialTextView timingText = this$0.arrivalText;
        if (timingText != null) {
            timingText.setEnabled(isChecked);
        }

        timingText = this$0.arrivalText;
        if (timingText != null) {
            timingText.setAlpha(ChargingUtils.Companion.alphaForState(isChecked));
        }

        // Attributes change on every toggle, before Confirm; Cancel does not undo this.
        this$0.applyToAttributes();
    }

    private static final void onNotificationChanged(DepartureArrivalDialog this$0, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(buttonView, "<anonymous parameter 0>");
        this$0.notificationOn = isChecked;
        MaterialTextView timingText = this$0.departureText;
        if (timingText != null) {
            timingText.setEnabled(isChecked);
        }

        timingText = this$0.departureText;
        if (timingText != null) {
            timingText.setAlpha(ChargingUtils.Companion.alphaForState(isChecked));
        }

        this$0.applyToAttributes();
    }

    private static final void onResTimingClick(DepartureArrivalDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNull(it);
        // false routes the pick to onResTimingSelected.
        this$0.showOptionsPopup(it, this$0.arrivalOptions, this$0.selectedArrivalIndex, false);
    }

    private static final void onTimingClick(DepartureArrivalDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNull(it);
        // true routes the pick to onTimingSelected.
        this$0.showOptionsPopup(it, this$0.departureOptions, this$0.selectedDepartureIndex, true);
    }

    private static final void onConfirmClick(DepartureArrivalDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // applyToAttributes must run first, because saveNotificationSettings reads the values back
        // from attributes and not from the fields.
        this$0.applyToAttributes();
        this$0.saveNotificationSettings();
        OnRouteSelectedListener listener = this$0.listener;
        if (listener != null) {
            listener.onRouteSelected(this$0.attributes);
        }

        // Dismisses whether or not a listener is set.
        this$0.dismiss();
    }

    private static final void onCancelClick(DepartureArrivalDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only dismisses: values already copied into attributes by toggles or popup picks remain,
        // but nothing is pushed to the bridge or the listener.
        this$0.dismiss();
    }

    /**
     * Needs setContentView first, since every lookup searches the dialog's content; both observe
     * calls also use the views found here.
     */
    private final void bindViews() {
        this.notificationContainer = (ConstraintLayout)(this.findViewById(R.id.notification_container));
        this.departureSwitch = (SwitchMaterial)(this.findViewById(R.id.notification_switch));
        this.cancelButton = (MaterialTextView)(this.findViewById(R.id.cancel_button));
        this.confirmButton = (MaterialTextView)(this.findViewById(R.id.confirm_button));
        this.departureText = (MaterialTextView)(this.findViewById(R.id.notification_timing_text));
        this.resRow = (ConstraintLayout)(this.findViewById(R.id.res_notification_container));
        this.resSwitch = (SwitchMaterial)(this.findViewById(R.id.res_notification_switch));
        this.arrivalText = (MaterialTextView)(this.findViewById(R.id.res_notification_timing_text));
        this.attributes.setDepartureFlag(this.attributes.getDepartureFlag());
        this.attributes.setArrivalFlag(this.attributes.getArrivalFlag());
        this.attributes.setEstimatedTimeOfDeparture(this.attributes.getEstimatedTimeOfDeparture());
        this.attributes.setEstimatedTimeOfArrival(this.attributes.getEstimatedTimeOfArrival());
        this.observeResNotification();
        this.observeNotification();
    }

    /**
     * Each of the four attribute values is pushed to the application bridge only when it is
     * non-null, so null reservation values are skipped.
     */
    private final void saveNotificationSettings() {
        Number value = this.attributes.getNotificationOnOffSetting();
        if (value != null) {

            NCIApplication.getInstance2().getBridge().setNotificationOnOffSetting(value.intValue());
        }

        value = this.attributes.getNotificationTiming();
        if (value != null) {
            NCIApplication.getInstance2().getBridge().setNotificationTiming(value.intValue());
        }

        value = this.attributes.getResNotificationOnOffSetting();
        if (value != null) {
            NCIApplication.getInstance2().getBridge().setResNotificationSettings(value.intValue());
        }

        value = this.attributes.getResNotificationTiming();
        if (value != null) {
            NCIApplication.getInstance2().getBridge().setResNotificationTiming(value.intValue());
        }

    }

    /**
     * Rebuilds the label from the saved timing and looks it up by string; e.g. 30 gives index 2
     * (20, 25, 30). A null or unlisted timing gives -1: the first label is shown, but the index
     * stays -1, and that is what the popup then receives.
     */
    private final void initTimingText() {
        Integer timing = ChargingUtils.Companion.getDepartureNotificationTiming(this.isDeparture, this.attributes);

        String label = timing + NCIApplication.getStringResource(R.string.timing_unit) + " " + NCIApplication.getStringResource(R.string.timing_suffix);
        this.selectedDepartureIndex = this.departureOptions.indexOf(label);
        int selectedIndex = this.selectedDepartureIndex;
        TextView timingText;
        if (selectedIndex != -1) {
            timingText = this.departureText;
            if (timingText != null) {
                timingText.setText((CharSequence)(this.departureOptions.get(selectedIndex)));
            }
        } else {
            timingText = this.departureText;
            if (timingText != null) {
                timingText.setText((CharSequence)(this.departureOptions.get(0)));
            }
        }

    }

    /**
     * Same lookup over arrivalOptions: 10 gives index 0, 20 gives index 1, and anything else shows
     * the 10 label and keeps -1.
     */
    private final void initResTimingText() {
        Integer timing = ChargingUtils.Companion.getReservationNotificationTiming(this.isDeparture, this.attributes);

        String label = timing + NCIApplication.getStringResource(R.string.timing_unit) + " " + NCIApplication.getStringResource(R.string.timing_suffix);
        this.selectedArrivalIndex = this.arrivalOptions.indexOf(label);
        int selectedIndex = this.selectedArrivalIndex;
        TextView timingText;
        if (selectedIndex != -1) {
            timingText = this.arrivalText;
            if (timingText != null) {
                timingText.setText((CharSequence)(this.arrivalOptions.get(selectedIndex)));
            }
        } else {
            timingText = this.arrivalText;
            if (timingText != null) {
                timingText.setText((CharSequence)(this.arrivalOptions.get(0)));
            }
        }

    }

    /**
     * Copies the four fields into attributes; the reservation values may be null and are written
     * as null.
     */
    private final void applyToAttributes() {
        this.attributes.setNotificationOnOffSetting(ChargingUtils.Companion.boolToInt(this.notificationOn));
        this.attributes.setNotificationTiming(this.notificationTiming);
        this.attributes.setResNotificationOnOffSetting(this.resNotificationOn);
        this.attributes.setResNotificationTiming(this.resNotificationTiming);
    }

    /**
     * A fresh adapter and window are built on each click; the current index goes to
     * OptionsAdapter, and the item listener captures the list and the flag.
     */
    private final void showOptionsPopup(View anchor, List popupList, int selectedIndex, boolean isDepartureTiming) {
        Context context = anchor.getContext();
        Intrinsics.checkNotNull(context);
        OptionsAdapter adapter = new OptionsAdapter(context, popupList, selectedIndex);
        ListPopupWindow popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(anchor);
        popupWindow.setAdapter(adapter);
        // -2 is WRAP_CONTENT, which sizes the popup to its items.
        popupWindow.setWidth(-2);
        // Modal, so the popup receives touch and key input while it is shown.
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, itemView, position, id) -> this.onPopupItemClick(adapter, popupWindow, isDepartureTiming, popupList, parent, itemView, position, id));
        popupWindow.show();
    }

    private final void onPopupItemClick(OptionsAdapter adapter, ListPopupWindow popupWindow, boolean isDepartureTiming, List popupList, AdapterView<?> parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        Intrinsics.checkNotNullParameter(popupList, "$popupList");
        // position indexes popupList, so it is both the adapter's new selection and the label to
        // apply.
        adapter.setSelectedIndex(position);
        popupWindow.dismiss();
        if (isDepartureTiming) {
            this.onTimingSelected(position, popupList);
        } else {
            this.onResTimingSelected(position, popupList);
        }

        // Writes the new timing into attributes at once, the same way the switches do.
        this.applyToAttributes();
    }

    private final void onResTimingSelected(int index, List popuplist) {
        this.selectedArrivalIndex = index;
        // The numeric timing is read back from the chosen label text, which starts with the
        // number, e.g. the 20 label.
        this.resNotificationTiming = ChargingUtils.Companion.parseFirstNumber((String)popuplist.get(index));
        MaterialTextView timingText = this.arrivalText;
        if (timingText != null) {
            timingText.setText((CharSequence)(popuplist.get(index)));
        }

    }

    private final void onTimingSelected(int index, List popupList) {
        this.selectedDepartureIndex = index;
        // Same parse for the departure timing; e.g. position 3 picks the 35 label (20, 25, 30,
        // 35).
        this.notificationTiming = ChargingUtils.Companion.parseFirstNumber((String)popupList.get(index));
        MaterialTextView timingText = this.departureText;
        if (timingText != null) {
            timingText.setText((CharSequence)(popupList.get(index)));
        }

    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public final void setListener(DepartureArrivalDialog.OnRouteSelectedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must exist before bindViews looks them up, listeners are
        // attached only after the observe calls have set the switches, and the labels are filled
        // last.
        this.setContentView(R.layout.dialog_departure_arrival);
        this.bindViews();
        this.bindListeners();
        this.initResTimingText();
        this.initTimingText();
    }
}
