/*
 * Shows one brand passed in the launch intent. A header holds the brand's image, name and follow
 * button, above a list of that brand's activities loaded through the base list flow. Following
 * updates the shared brand manager, the brand object and the button text together. A scroll
 * container collapses the header by a share of its measured height, and the toolbar shows the
 * brand name only when the header is fully closed. The brand is read in onCreate, before the base
 * class starts loading in onPostCreate, because the extra parameters depend on it.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.view.ScrollDownLayout;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class BrandInfoActivity extends BaseListActivity {
    @InjectView(R.id.header_container) View headerContainer;
    @InjectView(R.id.scroll_container) ScrollDownLayout scrollContainer;
    /**
     * Hides the base class field of the same name; the injector fills both with the same view.
     */
    @InjectView(R.id.recycler_view) RecyclerView recyclerView;
    @InjectView(R.id.avatar) ImageView avatar;
    @InjectView(R.id.brand_name) TextView brandName;
    @InjectView(R.id.follow_button) TextView followBtn;
    private Brand brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_info);
        ButterKnife.inject(this);
        toolbar.setTitle("");
        // The launching intent must carry a Brand under the "brand" key, since it is dereferenced
        // just below.
        brand = (Brand) getIntent().getSerializableExtra("brand");
        new EventLog.EventLogBuilder("OpenBrandDetail")
            .property("brand_id", brand.getId())
            .build()
            .send();
        Picasso.with(this).load(brand.getImgUrl()).into(avatar);
        brandName.setText(brand.getName());
        // The follow state comes from the brand manager rather than from the intent's copy, and
        // the button text is then set to match.
        brand.setFollowing(UserApplication.getInstance().getBrandManager().isBrandFollowing(brand));
        resetFollowed();
    }


    @OnClick(R.id.follow_button)
    void follow() {
        // Flips the follow state; the log below reads brand.isFollowing() after this call has
        // changed it, so it logs the new state.
        sendFollowRequest(brand.getId(), !brand.isFollowing());
        if (!brand.isFollowing()) {
            new EventLog.EventLogBuilder("FollowBrand")
                .property("brand_id", brand.getId())
                .property("is_follow", false)
                .send();
        } else {
            new EventLog.EventLogBuilder("FollowBrand")
                .property("brand_id", brand.getId())
                .property("is_follow", true)
                .send();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // super.onPostCreate has already set up the list and may have started the first load.
        scrollContainer.setAssociatedRecyclerView(recyclerView);
        if ((scrollContainer.getViewTreeObserver() != null) && (scrollContainer.getViewTreeObserver().isAlive())) {
            scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Last header height applied, so the container is reconfigured only when the
                // height actually changes rather than on every layout pass.
                private int currentHeight = 0;

                @Override
                public void onGlobalLayout() {
                    int newHeight = headerContainer.getHeight();
                    if (currentHeight != newHeight) {
                        currentHeight = newHeight;
                        scrollContainer.setMaxOffset(newHeight);
                        scrollContainer.setEnable(true);
                        scrollContainer.setToOpen();
                    }
                }
            });
        }
        ScrollDownLayout.OnScrollChangedListener onScrollChangedListener = new ScrollDownLayout.OnScrollChangedListener() {
            float preProgress = -1f;
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                int maxScrollOffset = scrollContainer.getMaxOffset();
                Timber.d("maxScrollOffset %s %s", maxScrollOffset, (int) (maxScrollOffset * (currentProgress - 1)));
                // Moves the header by maxOffset times (progress minus 1). With a max offset of
                // 300, progress 1 gives 0, progress 0.5 gives -150, and progress 0 gives -300.
                ViewCompat.setTranslationY(headerContainer, (int) (maxScrollOffset * (currentProgress - 1)));
                preProgress = currentProgress;
            }

            @Override
            public void onScrollFinished(ScrollDownLayout.Status currentStatus) {
                // Reads the container's current status rather than the passed argument. The name
                // appears only when the header is closed; otherwise the title is blank.
                if (scrollContainer.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
                    toolbar.setTitle(brand.getName());


                } else {
                    toolbar.setTitle("");
                }
            }
        };
        scrollContainer.setOnScrollChangedListener(onScrollChangedListener);
    }

    /**
     * Updates the manager first, then the local brand, then the button, so follow reads the new
     * state as soon as this returns.
     */
    private void sendFollowRequest(int id, boolean isFollowed) {
        UserApplication.getInstance().getBrandManager().setFollowing(id, isFollowed);
        brand.setFollowing(isFollowed);
        resetFollowed();
    }

    private void resetFollowed() {
        if (brand.isFollowing()) {
            followBtn.setText("取消关注");
        } else {
            followBtn.setText("关注");
        }
    }


    @Override
    protected String getUrl() {
        return RequestUrl.URL_FILTER_ACTIVITY;
    }

    /**
     * Restricts the shared activity filter URL to this brand.
     */
    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> map = new HashMap<>();
        map.put("brandIds", String.valueOf(brand.getId()));
        return map;
    }

    @Override
    protected List<Object> parseData(String data) {
        List<Object> selects = new ArrayList<>();
        List<Activity> activityList = JSONObject.parseArray(data, Activity.class);
        if (!activityList.isEmpty()) {
            // The last activity's id becomes the start cursor for the next load-more: if the last
            // id is 512, the next request sends start=512. An empty page leaves start unchanged.
            start = activityList.get(activityList.size() - 1).getId();
        }
        for (Activity activity : activityList) {
            // Each activity is wrapped as a row of view type S.
            Model model = new Model(activity, ViewType.S);
            selects.add(model);
        }
        return selects;
    }
}
