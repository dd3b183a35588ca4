// Stand-in for androidx.camera.core.ImageCapture (CameraX is not served; the camera is a device and
// is not rebuilt). A bound capture writes one blank frame as a JPEG into the MediaStore row that
// the output options name and reports its Uri; an unbound one reports ERROR_CAMERA_CLOSED.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    private ImageCapture() {
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (!isBound()) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)));
            return;
        }
        Uri saved;
        try {
            saved = options.contentResolver.insert(options.saveCollection, options.contentValues);
            if (saved == null) {
                throw new IllegalStateException("Failed to insert a MediaStore row: " + options.saveCollection);
            }
            // Unlike CameraX, which saves what the bound camera captures, this stub always writes
            // one black 640 by 480 frame as a JPEG at quality 90.
            Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
            try (OutputStream out = options.contentResolver.openOutputStream(saved)) {
                if (out == null) {
                    throw new IllegalStateException("Failed to open " + saved);
                }
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_FILE_IO, "Failed to write the image", e)));
            return;
        }
        OutputFileResults results = new OutputFileResults(saved);
        executor.execute(() -> callback.onImageSaved(results));
    }

    /**
     * This Builder has no setters, unlike CameraX's, which takes options such as capture mode and
     * target rotation; build here always gives a capture with no settings.
     */
    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static final class OutputFileOptions {
        final ContentResolver contentResolver;
        final Uri saveCollection;
        final ContentValues contentValues;

        OutputFileOptions(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
        }

        /**
         * Only the MediaStore form exists here; CameraX's OutputFileOptions.Builder also accepts a
         * File or an OutputStream as the destination.
         */
        public static final class Builder {
            private final ContentResolver contentResolver;
            private final Uri saveCollection;
            private final ContentValues contentValues;

            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                this.contentResolver = contentResolver;
                this.saveCollection = saveCollection;
                this.contentValues = contentValues;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(contentResolver, saveCollection, contentValues);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
