/*
 * Holds fourteen mutable static int ids in ascending order, read by class name; resA and resB here
 * hold different values from the same names in ResourceIdsSecondary.
 */
package app.resources;

public abstract class ResourceIdsTertiary {

    // RESOURCES
    public static int resA = 2131427334;
    /**
     * After resA at 2131427334 the values jump to 2131427378, and later 2131427408 and 2131427412
     * are skipped.
     */
    public static int resB = 2131427378;
    public static int resC = 2131427379;
    public static int resD = 2131427380;
    public static int resE = 2131427403;
    public static int resF = 2131427404;
    public static int resG = 2131427405;
    public static int resH = 2131427406;
    public static int resI = 2131427407;
    public static int resJ = 2131427409;
    public static int resK = 2131427410;
    public static int resL = 2131427411;
    public static int resM = 2131427413;
    public static int resN = 2131427414;
}
