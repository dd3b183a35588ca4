/*
 * Public entry point exposing the path helpers inherited from FilePathsKt.
 */
package app.io.util;

public abstract class FileUtils extends FilePathsKt {
}
