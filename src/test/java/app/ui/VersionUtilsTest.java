/*
 * Pins the codes that compareVersions returns for an installed version against a minimum: 2 when
 * the minimum is newer, 0 when the two are equal, and 1 when it is older.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start's app-version check forces an update when compareVersions answers 2. */
public class VersionUtilsTest {

    @Test
    public void newerMinimumVersionForcesTheUpdate() {
        // The second parts decide this: 0 against 1. The missing third part of "4.1" does not
        // change the result.
        assertEquals(2, VersionUtils.Companion.compareVersions("4.0.0", "4.1"));
        assertEquals(2, VersionUtils.Companion.compareVersions("1.10.1", "1.10.20"));
        assertEquals(2, VersionUtils.Companion.compareVersions("4.0.0", "4.0.0.1"));
    }

    @Test
    public void sameOrOlderMinimumVersionLetsTheAppRun() {
        assertEquals(0, VersionUtils.Companion.compareVersions("4.0.0", "4.0.0"));
        assertEquals(1, VersionUtils.Companion.compareVersions("4.0.0", "3.9.9"));
        // The trailing "a" makes "4.0.1a" count as newer than "4.0.1", so the update is not
        // forced.
        assertEquals(1, VersionUtils.Companion.compareVersions("4.0.1a", "4.0.1"));
        // a minimum that ends in a dot
        assertEquals(1, VersionUtils.Companion.compareVersions("4.0.0", "4.0."));
    }
}
