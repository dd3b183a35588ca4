// Stand-in for androidx.camera.core.ImageCaptureException (CameraX is not served).
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * These codes live on this exception in the stub; in CameraX they are constants of
     * ImageCapture.
     */
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAMERA_CLOSED = 3;

    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
