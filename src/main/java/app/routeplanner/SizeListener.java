/*
 * Callback that receives the new width and height whenever a size changes.
 */
package app.routeplanner;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
