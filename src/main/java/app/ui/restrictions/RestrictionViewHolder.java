/*
 * Binds one restriction row of a RecyclerView. bind picks the icon, default name, label and detail
 * text by whether the restriction is a speed, DalraVia area or time restriction. It then shows a
 * decoded emoji or the type icon, and the restriction's own name or the default one. The row and
 * switch are disabled or hidden when a VIN exists and the current vehicle reports isOwner false.
 * Row taps first give DashboardHelper a chance to show a sleep dialog, otherwise they pass the
 * typed restriction to the listener. User toggles update the restriction and report it.
 */
package app.ui.restrictions;

import listeners.RestrictionClickListener;

import app.lifecycle.DashboardHelper;

import resources.R;

import app.units.UnitConverter;

import app.util.ArabicNumeralUtil;
import app.util.DateTimeUtils;
import app.util.LocaleHelper;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import org.valmedex.service.core.view.generic.switchprogress.IndeterminateSwitchMaterial;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.restrictions.model.BaseRestriction;
import org.valmedex.service.nci.restrictions.model.area.AreaParameters;
import org.valmedex.service.nci.restrictions.model.area.DalraVia;
import org.valmedex.service.nci.restrictions.model.speed.SpeedParameters;
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction;
import org.valmedex.service.nci.restrictions.model.time.TimeParameters;
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction;

public final class RestrictionViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final AppCompatTextView detailView;
    private final AppCompatTextView emojiView;
    private final AppCompatImageView iconView;
    /**
     * The three resource ids below are set by bind per restriction type; they keep the previous
     * bind's values when the type matches none of the three branches.
     */
    private int iconRes;
    private final RestrictionClickListener listener;
    private final AppCompatTextView nameView;
    private int nameRes;
    private final AppCompatTextView labelView;
    private int labelRes;
    private final IndeterminateSwitchMaterial toggleSwitch;

    /**
     * Child views are looked up once here so each rebind reuses them; every id is expected in the
     * item layout.
     */
    public RestrictionViewHolder(Context context, View itemView, RestrictionClickListener onRestrictionClickListener) {
        super(itemView);
        this.context = context;
        this.listener = onRestrictionClickListener;
        this.iconView = itemView.findViewById(R.id.restrictionIcon);
        this.emojiView = itemView.findViewById(R.id.restrictionEmoji);
        this.toggleSwitch = itemView.findViewById(R.id.restrictionSwitch);
        this.nameView = itemView.findViewById(R.id.restrictionName);
        this.detailView = itemView.findViewById(R.id.restrictionDetail);
        this.labelView = itemView.findViewById(R.id.restrictionLabel);
    }

    /**
     * If showSleepDialogIfNeeded returns true the tap stops there; otherwise the cast to
     * SpeedRestriction holds because bind attaches this handler only in its SpeedRestriction
     * branch.
     */
    private static final void onSpeedClicked(RestrictionViewHolder restrictionViewHolder, BaseRestriction baseRestriction, View view) {
        if (DashboardHelper.showSleepDialogIfNeeded(restrictionViewHolder.context)) {
            return;
        }
        restrictionViewHolder.listener.onSpeedRestrictionClicked((SpeedRestriction) baseRestriction);
    }

    /**
     * Same sleep-dialog gate; bind attaches this only for DalraVia rows, so the cast matches.
     */
    private static final void onAreaClicked(RestrictionViewHolder restrictionViewHolder, BaseRestriction baseRestriction, View view) {
        if (DashboardHelper.showSleepDialogIfNeeded(restrictionViewHolder.context)) {
            return;
        }
        restrictionViewHolder.listener.onDalraViaClicked((DalraVia) baseRestriction);
    }

    /**
     * Same sleep-dialog gate; bind attaches this only for TimeRestriction rows.
     */
    private static final void onTimeClicked(RestrictionViewHolder restrictionViewHolder, BaseRestriction baseRestriction, View view) {
        if (DashboardHelper.showSleepDialogIfNeeded(restrictionViewHolder.context)) {
            return;
        }
        restrictionViewHolder.listener.onTimeRestrictionClicked((TimeRestriction) baseRestriction);
    }

    private static final void onSwitchChanged(IndeterminateSwitchMaterial indeterminateSwitchMaterial, BaseRestriction baseRestriction, RestrictionViewHolder restrictionViewHolder, CompoundButton compoundButton, boolean isChecked) {
        // Only react to changes made by the user, not to programmatic setChecked calls
        if (!indeterminateSwitchMaterial.isClickable() || !indeterminateSwitchMaterial.isPressed()) {
            return;
        }
        // The restriction is changed in place before the listener hears of it; switch state 1
        // stays until bind resets it to 0.
        baseRestriction.setEnable(isChecked);
        indeterminateSwitchMaterial.setState(1);
        restrictionViewHolder.listener.onRestrictionChanged(baseRestriction);
    }

    // The emoji is stored either as a "U+XXXX" code point or as URL-encoded UTF-16 text
    private final String decodeEmoji(String emoji) {
        try {
            // The prefix test is case-sensitive, so "u+1F600" goes to URL decoding instead.
            if (StringsKt.startsWith(emoji, "U+", false)) {
                StringBuilder sb = new StringBuilder();
                // Example: "U+1F600" becomes "0x1F600", which Integer.decode reads as 128512, and
                // appendCodePoint writes that as a surrogate pair; non-hex digits throw
                // NumberFormatException.
                Integer codePoint = Integer.decode(StringsKt.replace(emoji, "U+", "0x", false));
                return sb.appendCodePoint(codePoint.intValue()).toString();
            }
            // Percent escapes are read as UTF-16 bytes; a malformed escape throws
            // IllegalArgumentException.
            return URLDecoder.decode(emoji, StandardCharsets.UTF_16.name());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Input is hours and minutes with a literal Z suffix, such as "08:30Z", reformatted to the
     * shared dayMonthPattern.
     */
    private final String formatTime(String time) {
        return DateTimeUtils.reformatDate(time, "HH:mm'Z'", DateTimeUtils.dayMonthPattern);
    }

    private final void bindAreaDetail(AreaParameters areaParameters) {
        // The inclusive flag picks inside or outside wording; arguments are the radius rounded
        // with its unit, then the first address.
        int detailRes = areaParameters.getInclusive() ? R.string.areaInsideDetail : R.string.areaOutsideDetail;
        // Both branches build the same string; the Arabic one then converts its digits to Western
        // digits.
        if (LocaleHelper.isArabic()) {
            String formattedString = NCIApplication.getFormattedString(detailRes, UnitConverter.formatRoundedWithUnit(this.context, (float) areaParameters.getRadius()), areaParameters.getFirstAddress());
            this.detailView.setText(ArabicNumeralUtil.toWesternDigits(formattedString));
            return;
        }
        this.detailView.setText(NCIApplication.getFormattedString(detailRes, UnitConverter.formatRoundedWithUnit(this.context, (float) areaParameters.getRadius()), areaParameters.getFirstAddress()));
    }

    /**
     * The emoji view is not touched, so it keeps whatever enabled state it had.
     */
    private final void setItemEnabled(boolean enabled) {
        this.itemView.setEnabled(enabled);
        this.iconView.setEnabled(enabled);
        this.toggleSwitch.setEnabled(enabled);
        this.nameView.setEnabled(enabled);
        this.detailView.setEnabled(enabled);
        this.labelView.setEnabled(enabled);
    }

    private final void bindSpeedDetail(SpeedParameters speedParameters) {
        // Unit index 1 selects the alternate-unit wording; the limit is converted and rounded for
        // display, then roundToInt makes it whole, e.g. 49.6 gives 50.
        int detailRes = UnitConverter.getUnitIndex() == 1 ? R.string.speedDetailAltUnit : R.string.speedDetail;
        if (LocaleHelper.isArabic()) {
            String formattedString = NCIApplication.getFormattedString(detailRes, Integer.valueOf(MathKt.roundToInt(UnitConverter.toDisplayDistanceRounded(speedParameters.getSpeedLimit()))));
            this.detailView.setText(ArabicNumeralUtil.toWesternDigits(formattedString));
            return;
        }
        this.detailView.setText(NCIApplication.getFormattedString(detailRes, Integer.valueOf(MathKt.roundToInt(UnitConverter.toDisplayDistanceRounded(speedParameters.getSpeedLimit())))));
    }

    private final void bindTimeDetail(TimeParameters timeParameters) {
        // Begin and end times are each reformatted by formatTime before filling the template.
        int detailRes = R.string.timeDetail;
        if (LocaleHelper.isArabic()) {
            String formattedString = NCIApplication.getFormattedString(detailRes, formatTime(timeParameters.getBeginTime()), formatTime(timeParameters.getEndTime()));
            this.detailView.setText(ArabicNumeralUtil.toWesternDigits(formattedString));
            return;
        }
        this.detailView.setText(NCIApplication.getFormattedString(detailRes, formatTime(timeParameters.getBeginTime()), formatTime(timeParameters.getEndTime())));
    }

    /**
     * Must run on every rebind, since views, click and switch listeners and resource fields are
     * all overwritten here for the new row.
     */
    public final void bind(final BaseRestriction restriction, boolean enabled) {
        Vehicle currentVehicle;
        // The row is disabled when the selected vehicle is explicitly not owned by the user
        if (!NCIApplication.hasVehicleVin() || ((currentVehicle = NCIApplication.getInstance().getCurrentVehicle()) == null ? true : !Boolean.FALSE.equals(currentVehicle.isOwner()))) {
            setItemEnabled(enabled);
        } else {
            setItemEnabled(false);
        }
        // Types are tested in this order; any other subtype keeps the previous row's detail text,
        // click listener and resources.
        if (restriction instanceof SpeedRestriction) {
            this.labelRes = R.string.speedAreaLabel;
            this.iconRes = R.drawable.speedRestrictionIcon;
            this.nameRes = R.string.speedRestrictionName;
            bindSpeedDetail(((SpeedRestriction) restriction).getParameters());
            this.itemView.setOnClickListener(view -> onSpeedClicked(this, restriction, view));
        } else if (restriction instanceof DalraVia) {
            this.labelRes = R.string.speedAreaLabel;
            this.iconRes = R.drawable.dalraViaIcon;
            this.nameRes = R.string.dalraViaName;
            bindAreaDetail(((DalraVia) restriction).getParameters());
            this.itemView.setOnClickListener(view -> onAreaClicked(this, restriction, view));
        } else if (restriction instanceof TimeRestriction) {
            this.labelRes = R.string.timeLabel;
            this.iconRes = R.drawable.timeRestrictionIcon;
            this.nameRes = R.string.timeRestrictionName;
            bindTimeDetail(((TimeRestriction) restriction).getParameters());
            this.itemView.setOnClickListener(view -> onTimeClicked(this, restriction, view));
        }
        this.labelView.setText(this.context.getString(this.labelRes));
        // The label is filled but always hidden.
        this.labelView.setVisibility(View.GONE);
        CharSequence emojiText = restriction.getEmoji();
        // A null or empty emoji falls back to the type icon; both branches set both visibilities
        // because a recycled row may have shown the other view.
        if (emojiText == null || emojiText.length() == 0) {
            this.iconView.setVisibility(View.VISIBLE);
            this.emojiView.setVisibility(View.GONE);
            this.iconView.setImageResource(this.iconRes);
        } else {
            this.iconView.setVisibility(View.GONE);
            this.emojiView.setVisibility(View.VISIBLE);
            // A decoding failure propagates out of bind.
            this.emojiView.setText(decodeEmoji(restriction.getEmoji()));
        }
        CharSequence name = restriction.getName();
        // An empty or null name falls back to the type's default name resource.
        if (name == null || name.length() == 0) {
            this.nameView.setText(NCIApplication.getStringResource(this.nameRes));
        } else {
            this.nameView.setText(restriction.getName());
        }
        IndeterminateSwitchMaterial indeterminateSwitchMaterial = this.toggleSwitch;
        // The switch uses the same ownership test as the row's enabled state, hidden only when a
        // VIN exists and isOwner is false.
        indeterminateSwitchMaterial.setVisibility((!NCIApplication.hasVehicleVin() || ((currentVehicle = NCIApplication.getInstance().getCurrentVehicle()) == null ? true : !Boolean.FALSE.equals(currentVehicle.isOwner()))) ? View.VISIBLE : View.GONE);
        // The old listener is detached first so the programmatic setChecked below cannot report a
        // change for the previous row's restriction.
        indeterminateSwitchMaterial.setOnCheckedChangeListener(null);
        // Resets any state 1 left by an earlier toggle on this recycled switch.
        indeterminateSwitchMaterial.setState(0);
        indeterminateSwitchMaterial.setChecked(restriction.getEnable());
        indeterminateSwitchMaterial.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(indeterminateSwitchMaterial, restriction, this, compoundButton, isChecked));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable leaves with its real type; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
