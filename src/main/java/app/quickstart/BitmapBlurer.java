/*
 * Produces a blurred, smaller copy of a bitmap by scaling it to 40% and running RenderScript's
 * intrinsic blur over the reduced image.
 */
package app.quickstart;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public abstract class BitmapBlurer {
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        // A 1000x500 input becomes 400x200, and the returned bitmap keeps this reduced size.
        Bitmap shrunkenBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        Bitmap bitmap2 = Bitmap.createBitmap(shrunkenBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, shrunkenBitmap);
        Allocation out = Allocation.createFromBitmap(rs, bitmap2);
        // 25 is the largest radius the intrinsic blur accepts.
        script.setRadius(25.0f);
        script.setInput(input);
        script.forEach(out);
        out.copyTo(bitmap2);
        // The allocations, script and context are freed after the pixels are copied out, so no
        // RenderScript resources outlive the call.
        input.destroy();
        out.destroy();
        script.destroy();
        rs.destroy();
        return bitmap2;
    }
}
