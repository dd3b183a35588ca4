/*
 * Holds two mutable static int ids with consecutive values, read by class name.
 */
package app.resources;

public abstract class ResourceIdsSecondary {

    // RESOURCES
    public static int resA = 2131296258;
    public static int resB = 2131296259;
}
