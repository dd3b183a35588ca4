/*
 * Inserts one user address at time 1000 and one contact address at the later time 2000 into an
 * in-memory Room database, then trims the user addresses to one row and checks that this row is
 * still there.
 */
package app.location.db;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valmedex.service.nci.garritix.dao.NCDatabase;

import app.location3.LocationItem;

/** Trimming the saved places of one type keeps that type's newest rows, whatever other types hold. */
@RunWith(RobolectricTestRunner.class)
public class LocationDaoTest {

    @Test
    public void newerRowsOfAnotherTypeDoNotCountTowardTheKeptRows() {
        // An in-memory database starts empty on each run; allowMainThreadQueries lets the DAO
        // calls below run directly on the test thread.
        NCDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NCDatabase.class)
                .allowMainThreadQueries().build();
        LocationDao dao = db.locationDao();
        dao.insert(new LocationItem(LocationItem.TYPE_USER_ADDRESS, "Home", null, null, "1 Main Street", 1000L));
        dao.insert(new LocationItem(LocationItem.TYPE_CONTACT_ADDRESS, "Ann", null, null, "2 High Street", 2000L));
        // Trimming to 1 must count only the user address; ranking it against the newer contact
        // address would leave zero user rows.
        dao.deleteExcess(LocationItem.TYPE_USER_ADDRESS, 1);
        // The limit of 10 is well above the row count, so the size shows exactly what the trim
        // left.
        assertEquals(1, dao.getLocationsByType(LocationItem.TYPE_USER_ADDRESS, 10).size());
        db.close();
    }
}
