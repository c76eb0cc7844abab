/*
 * Supplies a ViewPager with one page per image URL. getCount sizes the pager from the list, and
 * instantiateItem builds an ImageView, starts a Picasso load into it and adds it to the container.
 * destroyItem removes that same view, which is also the key object the pager passes back.
 */
package driver.cab.com.protips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;

import java.util.List;

/**
 * One page per image URL of a ProTip; each page is a full-size image loaded with Picasso.
 */
public class ProTipViewPagerAdaptor extends PagerAdapter {
    private Context context;
    private List<String> images;

    public ProTipViewPagerAdaptor(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough to match a view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The placeholder shows until Picasso finishes the load; position indexes the list
        // directly, so it must stay below getCount.
        Picasso.get().load(images.get(position)).placeholder(R.drawable.loading_gif).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is always the ImageView added in instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
