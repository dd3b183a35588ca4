/*
 * Turns images into Bitmaps for image views and map markers. A Base64 string is loaded through
 * Base64BitmapUtil and tinted into a view. A drawable resource is resolved and rasterised by a
 * converter chosen from its runtime type. getBitmap2 and getMarkerIcon both route through the
 * shared INSTANCE's resourceToBitmap.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import app.base.BaseApplication;
import resources.R;

public final class BitmapUtils {


   public static final BitmapUtils INSTANCE = new BitmapUtils();

   private BitmapUtils() {
   }

   public static final void setTintedBase64Image(Context context, AppCompatImageView imageView, String bitmapString) {

      if (imageView != null) {

            // A null view skips everything. Any exception while loading or tinting is caught, and
            // the placeholder is then set as the view's background.
            try {
               Bitmap finalBitmap = Base64BitmapUtil.INSTANCE.loadBitmap(bitmapString);

               imageView.setImageBitmap(finalBitmap);

               int color = androidx.core.content.ContextCompat.getColor(context, R.color.imageTint);

               // SRC_IN keeps the bitmap's alpha shape but paints it entirely in the tint colour,
               // and the view is then drawn at 60% opacity.
               imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
               imageView.setAlpha(0.6f);

            } catch (Exception e) {
               imageView.setBackgroundResource(R.drawable.imagePlaceholder);
            }

      }

   }


   /**
    * Scales by the screen's horizontal dpi over the 160 dpi baseline, so 10 at an xdpi of 320
    * gives 20. It reads system metrics rather than an app context.
    */
   public static final float dpToPixels(float rawPixelValue) {
      return rawPixelValue * (Resources.getSystem().getDisplayMetrics().xdpi / 160.0f);
   }

   /**
    * Rasterises at the drawable's intrinsic size. A drawable without an intrinsic size reports -1,
    * and createBitmap rejects non-positive sizes with IllegalArgumentException; the two vector
    * converters below follow the same steps.
    */
   private final Bitmap drawableToBitmap(Drawable drawable) {
      Bitmap bitmap = Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888
      );
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
   }

   private final Bitmap vectorDrawableToBitmap(VectorDrawable drawable) {
      Bitmap bitmap = Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888
      );
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
   }

   private final Bitmap compatVectorToBitmap(androidx.vectordrawable.graphics.drawable.VectorDrawableCompat drawable) {
      Bitmap bitmap = Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888
      );
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
   }


   public static final Drawable getDrawable(int res) {
      // Resolves through the application instance rather than a caller context, so it can be
      // called when no context is at hand.
      return androidx.core.content.ContextCompat.getDrawable(BaseApplication.getInstance(), res);
   }

   public static final Bitmap getBitmap2(Context context, int resource) {
      return INSTANCE.resourceToBitmap(context, resource);
   }

   public static final BitmapDescriptor getMarkerIcon(Context context, int resource) {
         BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getBitmap2(context, resource));
         return bitmapDescriptor;
   }

   public final Bitmap resourceToBitmap(Context context, int resource) {
      Bitmap res;

      Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, resource);

      // A BitmapDrawable hands back its own bitmap, while vector types and any other drawable are
      // drawn onto a new ARGB_8888 bitmap. A missing drawable leaves null here.
      res = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() :
              (drawable instanceof androidx.vectordrawable.graphics.drawable.VectorDrawableCompat) ? compatVectorToBitmap((androidx.vectordrawable.graphics.drawable.VectorDrawableCompat) drawable) :
              (drawable instanceof VectorDrawable) ? vectorDrawableToBitmap((VectorDrawable)drawable) :
              (drawable != null) ? drawableToBitmap(drawable) : null;

      // This is thrown only when the resource resolves to no drawable, whatever its type.
      if (drawable == null) {
         throw new IllegalArgumentException("Unsupported drawable type");
      }

      return res;
   }

}
