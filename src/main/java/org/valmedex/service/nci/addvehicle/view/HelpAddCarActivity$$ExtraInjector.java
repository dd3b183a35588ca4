/*
 * Copies the optional helpType extra into HelpAddCarActivity when it is present. Without it the
 * field keeps its default of 0, which selects the VIN help.
 */
package org.valmedex.service.nci.addvehicle.view;

import com.f2prateek.dart.Dart;

public class HelpAddCarActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, HelpAddCarActivity target, Object source) {
        Object value = finder.getExtra(source, "helpType");
        if (value != null) {
            target.helpType = (Integer) (value);
        }
    }
}
