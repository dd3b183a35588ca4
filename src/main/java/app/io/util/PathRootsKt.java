/*
 * Decides whether a file path starts with a root, using the platform separator. resolveFile relies
 * on this.
 */
package app.io.util;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

abstract class PathRootsKt {

    // Length of the root prefix: a leading separator, a double-separator network prefix
    // or a drive prefix ending in ':'.
    private static final int rootLength(String path) {
        char separatorChar = File.separatorChar;
        int firstSeparator = StringsKt.indexOf(path, separatorChar, 0, false);
        // With '/' as separator, "/usr/bin" has a root length of 1.
        if (firstSeparator == 0) {
            if (path.length() > 1 && path.charAt(1) == separatorChar) {
                int secondSeparator = StringsKt.indexOf(path, separatorChar, 2, false);
                // For "//host/share/x", the second separator is at 6 and the third at 12, giving
                // 13. "//host/share" has no third separator, so the whole length of 12 is used.
                // "//host" falls through to 1.
                if (secondSeparator >= 0) {
                    int thirdSeparator = StringsKt.indexOf(path, separatorChar, secondSeparator + 1, false);
                    if (thirdSeparator >= 0) {
                        return thirdSeparator + 1;
                    }
                    return path.length();
                }
            }
            return 1;
        }
        // With '\' as separator, "C:\dir" finds ':' just before index 2, giving 3.
        if (firstSeparator > 0 && path.charAt(firstSeparator - 1) == ':') {
            return firstSeparator + 1;
        }
        // A path with no separator that ends in ':', such as "C:", is all root.
        if (firstSeparator == -1 && StringsKt.endsWith(path, ':', false)) {
            return path.length();
        }
        // Plain relative paths such as "dir/file" have no root.
        return 0;
    }

    public static final boolean isRooted(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String path = file.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        return (rootLength(path) > 0);
    }
}
