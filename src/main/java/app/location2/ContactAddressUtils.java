/*
 * Finds device contacts whose display name contains a search text and attaches a geocoded address
 * to each. searchContacts makes one item per matching structured-postal row. loadContactAddress
 * then rescans that whole table for the row with the item's _id, joins its parts with buildAddress
 * and passes the text to LatLngGeocoder.geocodeAddress. Items end up in reverse display-name
 * order, and SQL or argument errors go to the app crash reporter while the list built so far is
 * returned.
 */
package app.location2;

import app.base.BaseApplication;
import resources.R;

import android.database.Cursor;
import android.database.SQLException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.searchlocation.model.ContactLocationItem;

/**
 * Contact address lookup backed by the Android ContactsContract API.
 *
 * <p>[searchContacts] queries the device's contacts database for structured-postal addresses
 * matching a search query, then geocodes each address to obtain lat/lng.
 */
public abstract class ContactAddressUtils {
    /**
     * Private helper to build a readable address string from up to four parts,
     * falling back to the first argument when no combination applies.
     */
    private static String buildAddress(String name, String fullAddr,
            String street2Name, String street1Name, String postalName) {

        // Every combining branch needs fullAddr non-blank, and postalName is used only when all
        // three other parts are present. For example, fullAddr "A" with street2Name "B" and the
        // rest empty gives "A B". "A" with only postalName set matches no branch and falls back to
        // name.
        if (!isBlank(fullAddr) && isBlank(street2Name) && isBlank(street1Name) && isBlank(postalName))
            return fullAddr.trim();
        if (!isBlank(fullAddr) && !isBlank(street2Name) && isBlank(street1Name) && isBlank(postalName))
            return String.format(Locale.getDefault(), "%s %s", fullAddr, street2Name).trim();
        if (!isBlank(fullAddr) && isBlank(street2Name) && !isBlank(street1Name) && isBlank(postalName))
            return String.format(Locale.getDefault(), "%s %s", fullAddr, street1Name).trim();
        if (!isBlank(fullAddr) && !isBlank(street2Name) && !isBlank(street1Name) && isBlank(postalName))
            return String.format(Locale.getDefault(), "%s %s %s", fullAddr, street2Name, street1Name).trim();
        if (!isBlank(fullAddr) && !isBlank(street2Name) && !isBlank(street1Name) && !isBlank(postalName))
            return String.format(Locale.getDefault(), "%s %s %s %s", fullAddr, street2Name, street1Name, postalName).trim();
        if (!isBlank(name)) return name.trim();
        return null;
    }

    /**
     * Searches device contacts for structured-postal addresses matching [query].
     * Results are geocoded to lat/lng and sorted by display name in descending order.
     */
    public static ArrayList<ContactLocationItem> searchContacts(String query) {
        ArrayList<ContactLocationItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Quotes are stripped so the query cannot leave the quoted literal.
            String cleanQuery = query.replace("\"", "").replace("'", "");
            // This matches any display name containing the text, so "ann" gives display_name LIKE
            // "%ann%"; % and _ in the query are left in and act as LIKE wildcards. query must be
            // non-null, since replace on null throws.
            String selection = "display_name LIKE \"%" + cleanQuery + "%\"";
            cursor = NCIApplication.getInstance2().getContentResolver()
                    .query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, selection, null, null);

            if (cursor != null) {
                // Indexes are looked up once before the loop; getColumnIndex gives -1 for a
                // missing column.
                final int idCol = cursor.getColumnIndex("_id");
                final int displayCol = cursor.getColumnIndex("display_name");

                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idCol);
                        String displayName = cursor.getString(displayCol);
                        ContactLocationItem item = new ContactLocationItem(id);
                        item.setDisplayName(displayName);
                        // This runs a second query over all structured-postal rows for each
                        // matched row, so work grows with matches times table size. The item is
                        // added whether or not an address was found.
                        loadContactAddress(item);
                        list.add(item);
                    }
                }
                Collections.sort(list, (item1, item2) -> compareByDisplayName(item1, item2));
            }
        } catch (IllegalArgumentException iae) {
            // This is also reached when loadContactAddress throws IllegalArgumentException,
            // because that method catches only SQLException. The loop stops, so the list keeps
            // only the items added before the failing one.
            BaseApplication.getCrashReporterInstance().createExceptionBuilder()
                    .setCause(iae)
                    .enableReportToUser(NCIApplication.getInstance2().getString(R.string.genericError))
                    .enableReportToDeveloper(NCIApplication.getInstance2().getString(R.string.genericError))
                    .buildAndManage();

        } catch (SQLException sql) {
            BaseApplication.getCrashReporterInstance().createExceptionBuilder()
                    .setCause(sql)
                    .enableReportToUser(NCIApplication.getInstance2().getString(R.string.genericError))
                    .enableReportToDeveloper(NCIApplication.getInstance2().getString(R.string.genericError))
                    .buildAndManage();

        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so a whitespace-only part counts as
     * present.
     */
    private static boolean isBlank(String value) {
        return TextUtils.isEmpty(value);
    }

    /** Orders items by display name, descending. */
    private static int compareByDisplayName(ContactLocationItem first, ContactLocationItem second) {
        // Swapping the operands reverses natural String order, so "Bob" sorts before "Alice"; the
        // comparison is case-sensitive.
        return second.getDisplayName().compareTo(first.getDisplayName());
    }

    /**
     * With no projection, selection or sort, every column of every row is fetched and the row
     * whose _id equals the item id is picked here in Java. If several rows matched, the last one
     * with a non-empty address would win.
     */
    private static void loadContactAddress(ContactLocationItem contactItem) {
        Cursor cursor = null;
        try {
            final String[] projection = null;
            final String selection = null;
            final String[] selectionArgs = null;
            final String sortOrder = null;

            cursor = NCIApplication.getInstance2().getContentResolver()
                    .query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, projection, selection,
                            selectionArgs, sortOrder);

            if (cursor != null) {
                final int idCol = cursor.getColumnIndex("_id");
                final int fullAddrCol = cursor.getColumnIndex("data1");
                final int street2Col = cursor.getColumnIndex("data4");
                final int postalCol = cursor.getColumnIndex("data10");
                final int street1Col = cursor.getColumnIndex("data9");
                final int stateCol = cursor.getColumnIndex("data7");

                while (cursor.moveToNext()) {
                    if (cursor.getInt(idCol) == contactItem.getId()) {
                        String fullAddress = cursor.getString(fullAddrCol);
                        String street2Name = cursor.getString(street2Col);
                        String postal = cursor.getString(postalCol);
                        String street1Name = cursor.getString(street1Col);
                        String state = cursor.getString(stateCol);

                        String address = buildAddress(fullAddress, street2Name, street1Name, state, postal);
                        // latLng may still be stored as null, because geocodeAddress returns null
                        // when the lookup fails or finds nothing.
                        if (address != null && !address.isEmpty()) {
                            LatLng latLngAddr = LatLngGeocoder.geocodeAddress(address);
                            contactItem.setAddress(address);
                            contactItem.setLatLng(latLngAddr);
                        }
                    }
                }
            }
        } catch (SQLException sql) {
            // Other exceptions propagate to the handlers in searchContacts.
            BaseApplication.getCrashReporterInstance().createExceptionBuilder()
                    .setCause(sql)
                    .enableReportToUser(NCIApplication.getInstance2().getString(R.string.genericError))
                    .enableReportToDeveloper(NCIApplication.getInstance2().getString(R.string.genericError))
                    .buildAndManage();

        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
