/*
 * Shows one saved route plan as a list row: the last destination's name, the departure time with
 * an HVAC icon, and a menu icon whose popup handles edit, delete and share items. bind fills the
 * row and wires the row tap and the icon tap. On each call it reads the current vehicle from the
 * application to decide the HVAC icon, the menu icon's visibility and the name colour. Menu
 * choices flow through onMenuItemSelected, which stores the route id and then calls handleAction.
 * handleAction reads that id and the sentToCar flag from the last bind, so both must be set before
 * it runs. A route already sent to the car gets a confirmation dialog instead of an edit or
 * delete.
 */
package app.routeplanner.ui;

import kotlin.jvm.internal.Intrinsics;

import app.lifecycle.DashboardHelper;
import resources.R;
import app.util.DateTimeUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;
import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.model.Vehicle;
import org.valmedex.service.nci.smartrouteplanner.model.Destinations;
import org.valmedex.service.nci.smartrouteplanner.model.HvacSettings;
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan;

public final class RoutePlanViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatImageView carIcon;
    private final MaterialTextView nameText;
    private RoutePlanListener listener;
    /**
     * Compared with ROUTE_LIST to choose both the popup menu resource and what a row tap does.
     */
    private final String routeListType;
    private final MaterialTextView timeText;
    private PopupWindow popupWindow;
    /**
     * Copied from the plan on each bind. When true, edit and delete show the dialog rather than
     * reaching the listener.
     */
    private boolean sentToCar;
    /**
     * Id of the route picked from the popup menu, written just before handleAction reads it.
     */
    private String routePlanId;

    public RoutePlanViewHolder(String routeListType, View itemView, RoutePlanListener onItemListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(routeListType, "routeListType");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemListener, "onItemListener");
        this.routeListType = routeListType;
        this.listener = onItemListener;
        this.routePlanId = "";
        View findViewById = itemView.findViewById(R.id.routeName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.nameText = (MaterialTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.routeTime);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.timeText = (MaterialTextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.routeMenuIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.carIcon = (AppCompatImageView) findViewById3;
    }

    public final void bind(RoutePlan routePlan, final int itemPosition) {
        Intrinsics.checkNotNullParameter(routePlan, "routePlan");
        this.sentToCar = routePlan.getSentRouteToCar();
        List<Destinations> destinations = routePlan.getAttributes().getDestinations();
        // The last destination names the route, so an empty destination list throws here. A null
        // name clears the text.
        String name = destinations.get(destinations.size() - 1).getName();
        if (name != null) {
            this.nameText.setText(name);
        } else {
            this.nameText.setText("");
        }
        TextView textView = this.timeText;
        String string = NCIApplication.getInstance().getResources().getString(R.string.departureTimeFormat);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Converts the departure timestamp from the yyyy-MM-dd'T'HH:mm:ssZ pattern to day/month
        // and hour:minute, and fills the second placeholder with that timestamp's time-zone offset
        // label.
        String date = String.format(string, Arrays.copyOf(new Object[]{DateTimeUtils.convertTimestamp(routePlan.getAttributes().getEstimatedTimeOfDeparture(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd/MM, HH:mm"), DateTimeUtils.getTimeZoneOffsetLabel(routePlan.getAttributes().getEstimatedTimeOfDeparture())}, 2));
        Intrinsics.checkNotNullExpressionValue(date, "format(...)");
        textView.setText(date);
        HvacSettings hvacSettings = routePlan.getAttributes().getHvacSettings();
        Boolean startHvac;
        // A missing settings object or a missing flag counts as HVAC off.
        boolean hvacStartEnabled = (hvacSettings == null || (startHvac = hvacSettings.getStartHvac()) == null) ? false : startHvac.booleanValue();
        int color = ContextCompat.getColor(this.itemView.getContext(), R.color.hvacIconTint);
        Drawable drawable = ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.hvacOn);
        Drawable drawable2 = ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.hvacOff);
        // Throws if either drawable resource cannot be loaded.
        Intrinsics.checkNotNull(drawable);
        final Drawable hvacOnIcon = DrawableCompat.wrap(drawable);
        Intrinsics.checkNotNull(drawable2);
        final Drawable hvacOffIcon = DrawableCompat.wrap(drawable2);
        // mutate gives each wrapped icon its own state, so the tint does not spread to other users
        // of the same drawable resource.
        DrawableCompat.setTint(hvacOnIcon.mutate(), color);
        DrawableCompat.setTint(hvacOffIcon.mutate(), color);
        hvacOnIcon.setBounds(0, 0, hvacOnIcon.getIntrinsicWidth(), hvacOnIcon.getIntrinsicHeight());
        hvacOffIcon.setBounds(0, 0, hvacOffIcon.getIntrinsicWidth(), hvacOffIcon.getIntrinsicHeight());
        Vehicle currentVehicle = NCIApplication.getInstance().getCurrentVehicle();
        // With an EV the time text ends with the on or off icon, and a non-EV clears the
        // drawables. With no current vehicle the drawables are left as they were.
        if (currentVehicle != null) {
            if (currentVehicle.isEvVehicle()) {
                this.timeText.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, (Drawable) null, !hvacStartEnabled ? hvacOffIcon : hvacOnIcon, (Drawable) null);
            } else {
                this.timeText.setCompoundDrawables(null, null, null, null);
            }
        }
        // Each bind installs a fresh click listener holding this call's position.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RoutePlanViewHolder.onItemClick(RoutePlanViewHolder.this, itemPosition, view);
            }
        });
        Vehicle currentVehicle2 = NCIApplication.getInstance().getCurrentVehicle();
        // The icon hides only for a known vehicle without CCS2; with no current vehicle it shows.
        if (currentVehicle2 != null && !currentVehicle2.isCcs2Vehicle()) {
            this.carIcon.setVisibility(View.GONE);
        } else {
            this.carIcon.setVisibility(View.VISIBLE);
            // The listener captures the bound plan, so the popup acts on that plan's id.
            this.carIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RoutePlanViewHolder.onCarIconClick(RoutePlanViewHolder.this, routePlan, view);
                }
            });
        }
        Vehicle currentVehicle3 = NCIApplication.getInstance().getCurrentVehicle();
        // A non-CCS2 vehicle gets a fixed name colour and returns early. Otherwise the colour
        // comes from the theme attribute, and if that does not resolve, the previous colour stays.
        if (currentVehicle3 != null && !currentVehicle3.isCcs2Vehicle()) {
            int color2 = ContextCompat.getColor(this.itemView.getContext(), R.color.nonCcs2RouteName);
            this.nameText.setTextColor(color2);
            return;
        }
        Context context = this.itemView.getContext();
        Integer nameColor = context != null ? DashboardHelper.resolveThemeAttribute(context, R.attr.routeNameColor) : null;
        if (nameColor != null) {
            this.nameText.setTextColor(nameColor.intValue());
        }
    }

    /**
     * Navigates only when the vehicle is CCS2 and the list type is not ROUTE_LIST. Every other
     * case, including no current vehicle, sends the route to the car.
     */
    private static final void onItemClick(RoutePlanViewHolder routePlanViewHolder, int i, View view) {
        Intrinsics.checkNotNullParameter(routePlanViewHolder, "this$0");
        Vehicle currentVehicle = NCIApplication.getInstance().getCurrentVehicle();
        if (currentVehicle == null || !currentVehicle.isCcs2Vehicle()) {
            routePlanViewHolder.listener.onRouteSendToCar(i);
        } else if (TextUtils.equals(routePlanViewHolder.routeListType, "ROUTE_LIST")) {
            routePlanViewHolder.listener.onRouteSendToCar(i);
        } else {
            routePlanViewHolder.listener.onRouteNavigate(i);
        }
    }

    /**
     * Anchors the popup on the menu icon for the plan captured at bind time.
     */
    private static final void onCarIconClick(RoutePlanViewHolder routePlanViewHolder, RoutePlan routePlan, View view) {
        Intrinsics.checkNotNullParameter(routePlanViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(routePlan, "$routePlan");
        routePlanViewHolder.showPopupMenu(routePlanViewHolder.carIcon, routePlan.getId());
    }

    /**
     * Returns a titled builder in the route alert style; the caller adds the buttons.
     */
    private final AlertDialog.Builder createDialogBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.itemView.getContext(), R.style.routeAlertDialog);
        builder.setTitle(R.string.sentRouteDialogTitle);
        return builder;
    }

    /**
     * Share goes straight to the listener with the id and skips the sent check. Edit and delete go
     * through handleAction, which is why the id is stored first. Any other item id does nothing
     * beyond dismissing the popup window.
     */
    private final void onMenuItemSelected(MenuItem menuItem, String str) {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.routePlanId = str;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuEditRoute) {
            handleAction("edit");
        } else if (itemId == R.id.menuDeleteRoute) {
            handleAction("delete");
        } else if (itemId == R.id.menuShareRoute) {
            this.listener.onRouteShare(str);
        }
    }

    /**
     * The theme wrapper styles the menu, and the list type picks which menu resource is inflated.
     */
    private final void showPopupMenu(View anchor, String routePlanId) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(anchor.getContext(), R.style.routePopupMenu);
        PopupMenu popupMenu2 = new PopupMenu(contextThemeWrapper, anchor);
        if (TextUtils.equals(this.routeListType, "ROUTE_LIST")) {
            popupMenu2.getMenuInflater().inflate(R.menu.routeListMenu, popupMenu2.getMenu());
        } else {
            popupMenu2.getMenuInflater().inflate(R.menu.routeItemMenu, popupMenu2.getMenu());
        }
        popupMenu2.show();
        popupMenu2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return RoutePlanViewHolder.onPopupMenuItemClick(RoutePlanViewHolder.this, routePlanId, menuItem);
            }
        });
    }

    /**
     * Returning true marks every tapped item as handled.
     */
    private static final boolean onPopupMenuItemClick(RoutePlanViewHolder routePlanViewHolder, String str, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(routePlanViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(str, "$routePlanId");
        Intrinsics.checkNotNull(menuItem);
        routePlanViewHolder.onMenuItemSelected(menuItem, str);
        return true;
    }

    /**
     * Neither button reaches the listener. setCancelable(false) stops back presses and outside
     * taps from closing it, so one of the two buttons must be pressed.
     */
    private final void showConfirmDialog() {
        AlertDialog.Builder builder = createDialogBuilder();
        builder.setPositiveButton(this.itemView.getResources().getString(R.string.confirmButton), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                RoutePlanViewHolder.ignoreDialogClick(dialogInterface, i);
            }
        });
        builder.setNegativeButton(this.itemView.getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                RoutePlanViewHolder.cancelDialog(dialogInterface, i);
            }
        });
        Dialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        dialog.setCancelable(false);
        dialog.show();
    }

    private static final void cancelDialog(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.cancel();
    }

    /**
     * Does nothing; the alert dialog closes by itself after a button press.
     */
    private static final void ignoreDialogClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
    }

    /**
     * Only edit and delete are recognised, compared case-sensitively, and any other action does
     * nothing for a route not yet sent. The id passed on is routePlanId as last stored, not a
     * parameter.
     */
    public final void handleAction(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // A route already sent to the car only gets the dialog
        if (this.sentToCar) {
            showConfirmDialog();
        } else {
            if (action.equals("edit")) {
                this.listener.onRouteEdit(this.routePlanId);
                return;
            }
            if (action.equals("delete")) {
                this.listener.onRouteDelete(this.routePlanId);
            }
            return;
        }
    }
}
