/*
 * Decodes a Base64 image into a Bitmap after first shrinking it so that its longer side is at most
 * 400 pixels. loadBitmap runs downscaleBase64Image, which returns the original string, a
 * re-encoded PNG string or an empty string on failure. decodeBitmap then turns that string into
 * the Bitmap.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import app.logging.NciLog;
import kotlin.text.Charsets;

public final class Base64BitmapUtil {

    public static final Base64BitmapUtil INSTANCE = new Base64BitmapUtil();

    private Base64BitmapUtil() {
    }

    // Private helper for bitmap decoding
    private final Bitmap decodeBitmap(String encodedImage) {
        byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        return decodedBitmap;
    }

    // Private helper for image downscaling
    private final String downscaleBase64Image(String base64String) {
        try {
            // Decode base64 string to bytes
            byte[] encodeByte = base64String.getBytes(Charsets.UTF_8);
            byte[] encodeByte1 = Base64.decode(encodeByte, Base64.DEFAULT);
            
            // 1. Decode image
            BitmapFactory.Options o = new BitmapFactory.Options();
            Bitmap decodedByte = BitmapFactory.decodeByteArray(encodeByte1, 0, encodeByte1.length, o);

            // 2. Check if needed to scale
            if (decodedByte.getHeight() <= 400 && decodedByte.getWidth() <= 400) {
                return base64String;
            }

            // 3. Downscale image
            float scale = 400f / Math.max(decodedByte.getWidth(), decodedByte.getHeight());
            int newWidth = Math.max(1, Math.round(decodedByte.getWidth() * scale));
            int newHeight = Math.max(1, Math.round(decodedByte.getHeight() * scale));
            decodedByte = Bitmap.createScaledBitmap(decodedByte, newWidth, newHeight, false);

            // 4. Compress Bitmap
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            decodedByte.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
            byte[] pngBytes = byteArrayOS.toByteArray();

            System.gc();

            // 5. Return encoded Base64 string
            String encodedImage = Base64.encodeToString(pngBytes, Base64.NO_WRAP);
            return encodedImage;
        } catch (Exception e) {
            NciLog.error("Base64Util", e.getMessage());
        }

        return "";
    }

    public final Bitmap loadBitmap(String base64String) {
        String downScaledImage = downscaleBase64Image(base64String);
        return decodeBitmap(downScaledImage);
    }
}
