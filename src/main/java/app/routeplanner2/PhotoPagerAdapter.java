/*
 * Pager adapter that shows one image per URL string in the photos list. Each page is inflated on
 * demand, and its image is loaded asynchronously with Picasso.
 */
package app.routeplanner2;

import resources.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

public final class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList photos;

    public PhotoPagerAdapter(Context context, ArrayList photosList) {

        this.context = context;
        this.photos = photosList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the inflated views themselves, so the key object from instantiateItem is
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.photoPagerItem, container, false);
        View photoView = view.findViewById(R.id.photoImage);
        AppCompatImageView photoImage = (AppCompatImageView) photoView;
        // Picasso fills the image asynchronously; the page is added and returned before the image
        // arrives.
        Picasso.get().load((String) photos.get(position)).into(photoImage);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as its key object.
        return Objects.equals(view, object);
    }
}
