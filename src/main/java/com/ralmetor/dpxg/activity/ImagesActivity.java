/*
 * Shows an activity's pictures, up to nine, in a swipeable pager. Picture names come from the
 * serialized extra. Empty slots are dropped, and each remaining name becomes an image URL. The
 * adapter builds one ImageView per page and loads it with Picasso.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.model.Activity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The pictures of an old-model activity in a pager, starting at "position" (an index into its
 * non-empty pictures, as the list's grid counts them).
 */
public class ImagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        // The "activity" extra is required, since every image getter is called on it right away.
        Activity activity = (Activity) getIntent().getSerializableExtra("activity");
        String[] images = {activity.getImg1(), activity.getImg2(), activity.getImg3(), activity.getImg4(),
                activity.getImg5(), activity.getImg6(), activity.getImg7(), activity.getImg8(), activity.getImg9()};
        final List<String> urls = new ArrayList<>();
        for (String image : images) {
            // Skipping null or empty names compacts the list. For example, img1, an empty img2 and
            // img3 give two pages, with img3 at index 1, which is why the caller's position must
            // count only non-empty pictures.
            if (!TextUtils.isEmpty(image)) {
                urls.add("https://api.shop-app.example:8001/simage.mapi?path=" + image);
            }
        }
        Timber.d("images %s", urls);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object returned by instantiateItem is the ImageView itself, so identity
                // is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagesActivity.this);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Picasso.with(ImagesActivity.this).load(urls.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A removed page is rebuilt, with a new image load, if instantiateItem is called
                // for it again.
                container.removeView((View) object);
            }
        });
        // Opens the first page when no position is passed.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
