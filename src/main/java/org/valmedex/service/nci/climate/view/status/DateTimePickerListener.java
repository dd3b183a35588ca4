/*
 * Passes picker callbacks on to ClimateStatusCardView: a chosen date and time goes to the card's
 * onDateTimeSelected, and cancelling leaves the card as it was.
 */
package org.valmedex.service.nci.climate.view.status;

import app.ui.datetime.DateTimePickerDialog;

import android.app.Dialog;

import java.util.Calendar;
import java.util.Date;

class DateTimePickerListener implements DateTimePickerDialog.PickerListener {

    final ClimateStatusCardView cardView;

    DateTimePickerListener(ClimateStatusCardView view) {
        this.cardView = view;
    }

    @Override
    public void onDateTimeSet(Dialog dialog, Calendar selectedCalendar, Date crudeSelectedDate) {
        ClimateStatusCardView.onDateTimeSelected(cardView, selectedCalendar, crudeSelectedDate);
    }

    @Override
    public void onCancel() {}

}
