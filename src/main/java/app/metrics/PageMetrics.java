/*
 * Immutable holder of a page count and the page width and height.
 */
package app.metrics;

public class PageMetrics {

    private final int count;
    private final float width;
    private final float height;

    public PageMetrics(int count, float width, float height) {
        this.count = count;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    /**
     * A dimension counts as unset only when it exactly equals this constant. Because that value is
     * nonzero, isValid still accepts it.
     */
    public boolean isWidthUnset() {
        return width == -101.1986f;
    }

    public boolean isHeightUnset() {
        return height == -101.1986f;
    }

    public boolean isValid() {
        return width != 0.0f && height != 0.0f && count > 0;
    }
}
