/*
 * Declares storage for LocationItem rows: varargs insert and update, lookups by type or by type
 * and address, per-type trimming and a full clear.
 */
package app.location.db;

import app.location3.LocationItem;

import java.util.List;

public interface LocationDao {

    void insert(LocationItem... locationItems);

    void update(LocationItem... locationItems);

    List<LocationItem> getLocationsByType(int type, int count);

    void deleteExcess(int type, int keepCount);

    List<LocationItem> getLocationsByTypeAndAddress(int type, String address);

    void clearAll();

}
