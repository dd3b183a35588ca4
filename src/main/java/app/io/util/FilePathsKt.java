/*
 * File-name helpers. nameWithoutExtension strips the last extension. resolveFile joins a relative
 * path onto a base unless the relative path already has a root, as judged by PathRootsKt.isRooted.
 */
package app.io.util;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

abstract class FilePathsKt extends PathBase {

    public static String nameWithoutExtension(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // Cuts at the last dot and returns the whole name when there is none. "archive.tar.gz"
        // gives "archive.tar", and ".bashrc" gives "".
        return StringsKt.substringBeforeLast(name, '.', name);
    }

    public static final File resolveFile(File file, File relative) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(relative, "relative");
        // A rooted path such as "/etc" is returned as-is and ignores the base.
        if (PathRootsKt.isRooted(relative)) {
            return relative;
        }
        String base = file.toString();
        Intrinsics.checkNotNullExpressionValue(base, "toString(...)");
        // An empty base yields the relative path unchanged.
        if (base.length() != 0) {
            char separatorChar = File.separatorChar;
            // A separator is added only when the base lacks a trailing one. With '/', "/tmp" and
            // "/tmp/" both join "a.txt" to "/tmp/a.txt".
            if (!StringsKt.endsWith(base, separatorChar, false)) {
                return new File(base + separatorChar + relative);
            }
        }
        return new File(base + relative);
    }

    public static File resolveString(File file, String relative) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(relative, "relative");
        return resolveFile(file, new File(relative));
    }
}
