/*
 * Connects app location types to Google Maps. Type strings select marker drawables, location items
 * select type strings, and coordinates become Maps intents. Each navigation method builds a URI,
 * restricts the intent to the Maps app package and starts it. If that app is missing,
 * ActivityNotFoundException is caught and the app's store page is opened instead. Any other
 * exception goes to the crash reporter with the shared error message string.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.smartrouteplanner.model.ShareRoute;

import app.base.BaseApplication;
import app.location3.LocationItem;
import app.logging.NciLog;
import resources.R;
import kotlin.text.StringsKt;

public final class MapNavigationUtil {
   public static final MapNavigationUtil INSTANCE = new MapNavigationUtil();

   private MapNavigationUtil() {
   }

   /**
    * A null type throws NullPointerException from the string switch, and any unknown type,
    * including TYPE_DESTINATION, falls back to the default marker. This table matches
    * getMarkerResId case for case, so a new type has to be added to both.
    */
   public final BitmapDescriptor getMarkerIcon(Context context, String type) {
      int resourceId;
      switch (type) {
         case "TYPE_HOME":
            resourceId = R.drawable.homeMarker;
            break;
         case "TYPE_WORK":
            resourceId = R.drawable.workMarker;
            break;
         case "TYPE_CONTACTS":
            resourceId = R.drawable.contactsMarker;
            break;
         case "TYPE_USER_LOCATION":
            resourceId = R.drawable.userLocationMarker;
            break;
         case "TYPE_WAYPOINT_A":
            resourceId = R.drawable.waypointMarkerA;
            break;
         case "TYPE_WAYPOINT_B":
            resourceId = R.drawable.waypointMarkerB;
            break;
         case "TYPE_WAYPOINT_C":
            resourceId = R.drawable.waypointMarkerC;
            break;
         case "TYPE_WAYPOINT_D":
            resourceId = R.drawable.waypointMarkerD;
            break;
         case "TYPE_WAYPOINT_E":
            resourceId = R.drawable.waypointMarkerE;
            break;
         case "TYPE_VEHICLE_LOCATION":
            resourceId = R.drawable.vehicleLocationMarker;
            break;
         default:
            resourceId = R.drawable.defaultMarker;
            break;
      }

      // Rasterises the chosen resource via BitmapUtils, which throws IllegalArgumentException if
      // the resource resolves to no drawable.
      BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getBitmap2(context, resourceId));
      return bitmapDescriptor;
   }

   public final int getMarkerResId(String type) {

      switch (type) {
         case "TYPE_HOME":
            return R.drawable.homeMarker;

         case "TYPE_WORK":
            return R.drawable.workMarker;

         case "TYPE_CONTACTS":
            return R.drawable.contactsMarker;

         case "TYPE_USER_LOCATION":
            return R.drawable.userLocationMarker;

         case "TYPE_WAYPOINT_A":
            return R.drawable.waypointMarkerA;

         case "TYPE_WAYPOINT_B":
            return R.drawable.waypointMarkerB;

         case "TYPE_WAYPOINT_C":
            return R.drawable.waypointMarkerC;

         case "TYPE_WAYPOINT_D":
            return R.drawable.waypointMarkerD;

         case "TYPE_WAYPOINT_E":
            return R.drawable.waypointMarkerE;

         case "TYPE_VEHICLE_LOCATION":
            return R.drawable.vehicleLocationMarker;

         default:
            return R.drawable.defaultMarker;
      }
   }
   // Helper function to map waypoint types to strings
   public final String waypointTypeName(int type) {
      // Only 1 to 4 map to waypoint letters, so TYPE_WAYPOINT_E is never produced. Values such as
      // 0, 5 or negatives give TYPE_DESTINATION, which the marker lookups treat as the default
      // marker.
      switch (type) {
         case 1:
            return "TYPE_WAYPOINT_A";
         case 2:
            return "TYPE_WAYPOINT_B";
         case 3:
            return "TYPE_WAYPOINT_C";
         case 4:
            return "TYPE_WAYPOINT_D";
         default:
            return "TYPE_DESTINATION";
      }
   }

   // Helper function to get destination type based on the location's type
   public final String getDestinationType(LocationItem destination) {
         // Type 1 means a contact. Type 2 is split by display name: "Work" in any letter case
         // gives TYPE_WORK, and every other name gives TYPE_HOME.
         switch (destination.getType()) {
            case 1:
               return "TYPE_CONTACTS";
            case 2:
               return StringsKt.equals(destination.getDisplayName(), "WORK", true)
                     ? "TYPE_WORK"
                     : "TYPE_HOME";
            default:
               return "TYPE_DESTINATION";
         }
   }

   public final void navigateToLocation(Context context, double latitude, double longitude) {
      try {

         // Coordinates are concatenated with Double.toString, so 0.0001 appears as 1.0E-4, and
         // mode=w asks Maps for walking navigation. This start uses the caller's context without
         // FLAG_ACTIVITY_NEW_TASK, so it expects an activity context.
         Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=w");
         Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
         mapIntent.setPackage("com.google.android.apps.maps");
         context.startActivity(mapIntent);

      } catch (ActivityNotFoundException e) {
         Intent intent = new Intent("android.intent.action.VIEW");
         // The store link is the appStoreUrlPrefix string followed by the Maps package name.
         intent.setData(Uri.parse(NCIApplication.getStringResource(R.string.appStoreUrlPrefix) + "com.google.android.apps.maps"));
         // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity,
         // starts the intent.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         NCIApplication.getInstance2().startActivity(intent);
      } catch (Exception ex) {
         // Any other failure, such as a null context, is reported to both user and developer with
         // the same error message.
         BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(ex)
               .enableReportToUser(NCIApplication.getStringResource(R.string.errorMessage))
               .enableReportToDeveloper(NCIApplication.getStringResource(R.string.errorMessage))
               .buildAndManage();
      }

   }

   /**
    * Needs no context, because the intent is started from the application instance. travelMode is
    * inserted into the query without encoding, so it must already be a plain value such as
    * driving.
    */
   public final void navigateWithDirections(LatLng source, LatLng destination, String travelMode) {
      try {
         // Construct the URI for directions
         String uri = "https://www.google.com/maps/dir/?api=1" +
               "&origin=" + source.latitude + "," + source.longitude +
               "&destination=" + destination.latitude + "," + destination.longitude +
               "&travelmode=" + travelMode;

         // Intent to open Google Maps with the directions
         Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
         mapIntent.setPackage("com.google.android.apps.maps");
         mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

         // Start the Google Maps activity
         NCIApplication.getInstance2().startActivity(mapIntent);
      } catch (ActivityNotFoundException ex) {
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(NCIApplication.getStringResource(R.string.appStoreUrlPrefix) + "com.google.android.apps.maps"));
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         NCIApplication.getInstance2().startActivity(intent);
      } catch (Exception ex) {
         // A null source or destination throws while the URI is being built and is reported here.
         BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(ex)
               .enableReportToUser(NCIApplication.getStringResource(R.string.errorMessage))
               .enableReportToDeveloper(NCIApplication.getStringResource(R.string.errorMessage))
               .buildAndManage();
      }
   }

   public final void navigateToWaypoints(ShareRoute shareRoute) {
      NciLog.warnDefault("navigateToGoogleMapsWayPoints() Routes =" + shareRoute);

      try {
         // Determine the origin and destination
         Double sourceLat = shareRoute.getOriginLat();
         // The origin longitude is a String while the other coordinates are Doubles. Concatenation
         // renders both the same way, and a null value appears as the text null.
         String sourceLong = shareRoute.getOriginLong();
         Double destinationLat = shareRoute.getDestinationLat();
         Double destinationLong = shareRoute.getDestinationLong();

         // Construct the waypoints string
         String path = "";
         // Waypoints are added only when both lists are non-empty; otherwise the URI ends with an
         // empty waypoints parameter.
         if (shareRoute.getWayPointsLat() != null && !shareRoute.getWayPointsLat().isEmpty() &&
               shareRoute.getWayPointsLong() != null && !shareRoute.getWayPointsLong().isEmpty()) {

            // Limit to 9 waypoints
            for (int i = 0; i < shareRoute.getWayPointsLat().size() && i < 9; i++) {

               // The loop bound checks only the latitude list, so a shorter longitude list throws
               // IndexOutOfBoundsException, which the generic catch reports. Pairs after index 8
               // are dropped.
               Object waypointLat = shareRoute.getWayPointsLat().get(i);
               Object waypointLong = shareRoute.getWayPointsLong().get(i);

               // Append waypoint to path
               String updatedPath = path + waypointLat + "," + waypointLong + "|";
               path = updatedPath;
            }
         }

         NciLog.warnDefault("Map Util updated path=" + path);

         // Construct the URI
         String uri = "https://www.google.com/maps/dir/?api=1" +
               "&origin=" + sourceLat + "," + sourceLong +
               "&destination=" + destinationLat + "," + destinationLong +
               "&travelmode=driving" +
               "&waypoints=" + path;

         NciLog.warnDefault("Map Util updated URI  =" + uri);

         // Create and send the intent
         Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
         mapIntent.setPackage("com.google.android.apps.maps");
         mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         NCIApplication.getInstance2().startActivity(mapIntent);
      } catch (ActivityNotFoundException e) {
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(NCIApplication.getStringResource(R.string.appStoreUrlPrefix) + "com.google.android.apps.maps"));
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         NCIApplication.getInstance2().startActivity(intent);
      } catch (Exception e) {
         BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(e)
               .enableReportToUser(NCIApplication.getStringResource(R.string.errorMessage))
               .enableReportToDeveloper(NCIApplication.getStringResource(R.string.errorMessage))
               .buildAndManage();
      }
   }

}
