/*
 * Singleton toggle that is on exactly when BrandRegion reports Japan.
 */
package api.text;

import app.util.BrandRegion;

public final class FeatureToggle {

    public static final FeatureToggle INSTANCE = new FeatureToggle();

    private FeatureToggle() {
    }

    public final boolean isEnabled() {
        return BrandRegion.INSTANCE.isJapan();
    }
}
