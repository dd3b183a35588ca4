/*
 * Callbacks that move a map camera to a latitude and longitude, set its zoom, and toggle its
 * visibility.
 */
package map.camera;

public interface MapCameraListener {
	public void moveTo(final double latitude, final double longitude);
	public void setZoom(final double zoom);
	public void setVisible(boolean visiblity);
}
