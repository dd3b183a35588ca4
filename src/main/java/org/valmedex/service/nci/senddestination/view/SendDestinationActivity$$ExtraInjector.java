/*
 * Copies the "wayPointLocation" and "routesLocation" extras from a Dart finder source onto a
 * SendDestinationActivity, casting each one to its field's type.
 */
package org.valmedex.service.nci.senddestination.view;

import app.location3.LocationItem;

import com.f2prateek.dart.Dart;

import org.valmedex.service.nci.searchlocation.model.SearchLocation;

public class SendDestinationActivity$$ExtraInjector
{
    public static void inject(Dart.Finder finder, SendDestinationActivity target, Object source) {
        Object value = null;

        value = finder.getExtra(source, "wayPointLocation");
        // A missing extra leaves the field's current value in place rather than setting it to
        // null.
        if (value != null) target.wayPointLocation = (LocationItem) value;

        value = finder.getExtra(source, "routesLocation");
        if (value != null) target.routesLocation = (SearchLocation) value;
    }
}
