/*
 * Copies the five launch extras of a SearchLocationActivity from a source into the target's
 * package-visible fields, looking up each one by its string key through the Dart finder.
 */
package org.valmedex.service.nci.searchlocation.view;

import com.f2prateek.dart.Dart;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class SearchLocationActivity$$ExtraInjector {
      public static void inject(Dart.Finder finder, SearchLocationActivity target, Object source) {
        // An absent extra leaves the field as it was, so a missing key keeps its prior value; a
        // value of the wrong type fails at the cast.
        Object object = finder.getExtra(source, "sourceTag");
        if (object != null) {
          target.sourceTag = (String)object;
        }
        object = finder.getExtra(source, "sourceData");
        if (object != null) {
          target.sourceData = (Serializable)object;
        }
        object = finder.getExtra(source, "sourceLatLng");
        if (object != null) {
          target.sourceLatLng = (LatLng)object;
        }
        object = finder.getExtra(source, "userLatLng");
        if (object != null) {
          target.userLatLng = (LatLng)object;
        }
        object = finder.getExtra(source, "sourceLocation");
        if (object != null) {
          target.sourceLocation = (String)object;
        }
      }
    }
