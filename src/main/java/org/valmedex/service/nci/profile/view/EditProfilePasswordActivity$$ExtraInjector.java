/*
 * Copies the required "itemId" extra from source into the target activity's itemId field, throwing
 * IllegalStateException when the finder returns null for that key, then casts it to String.
 */
package org.valmedex.service.nci.profile.view;

import com.f2prateek.dart.Dart;

public class EditProfilePasswordActivity$$ExtraInjector {

    public static void inject(Dart.Finder finder, EditProfilePasswordActivity target, Object source) {
        Object temp;
        temp = finder.getExtra(source, "itemId");
        if (null == temp) {
            throw new IllegalStateException("Required extra with key 'itemId' for field 'itemId' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        target.itemId = (String) temp;
    }
}
