/*
 * Shows one mall, passed in the intent's "mall" extra, as a header above a two-column grid of that
 * mall's activities. The parent list activity pages the grid through getUrl, getExtraParams and
 * parseData. Two spinners set the type and brand filters and call doRefresh when the choice
 * changes. The brand choices come from a separate request made in onPostCreate. The header slides
 * up with the scroll container, and the toolbar shows the mall name once the container is closed.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Mall;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.view.ScrollDownLayout;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

import timber.log.Timber;

public class MallActivity extends BaseListActivity {
    /**
     * Parallel arrays: the label at index i sends the code at index i, so picking position 2 sets
     * type 1, and -1 means no type filter.
     */
    private static final String[] TYPE_LIST = new String[]{"全部", "折扣", "新品", "单品消息", "折扣活动"};
    private static final int[] TYPE_CODE_LIST = new int[]{-1, 0, 1, 3, 4};
    private int type = -1;
    /**
     * -1 for either filter means the parameter is left out of the request.
     */
    private int brandId = -1;
    /**
     * Read from the intent in onCreate and dereferenced at once, so a launch without the extra
     * throws NullPointerException.
     */
    private Mall mall;
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.mall_name)
    TextView mallName;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.description)
    TextView description;
    @InjectView(R.id.header_container)
    View headerContainer;
    @InjectView(R.id.choose_brand)
    NiceSpinner chooseBrand;
    @InjectView(R.id.choose_type)
    NiceSpinner chooseType;
    @InjectView(R.id.scroll_container)
    ScrollDownLayout scrollContainer;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Parallel lists backing the brand spinner; index 0 always holds the all-brands entry with id
     * -1.
     */
    private List<String> brandNameList = new ArrayList<>();
    private List<Integer> brandIdList = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        ButterKnife.inject(this);
        mall = (Mall) getIntent().getSerializableExtra("mall");

        new EventLog.EventLogBuilder("OpenMallDetail").property("mall_id", mall.getId()).build().send();

        mallName.setText(mall.getName());
        Picasso.with(this).load(mall.getIcon()).fit().centerInside().into(avatar);
        address.setText(mall.getAddress());
        description.setText(mall.getDescription());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Copied into a LinkedList so the spinner gets a resizable list instead of the fixed-size
        // Arrays.asList view.
        List<String> orderTypeList = new LinkedList(Arrays.asList(TYPE_LIST));
        chooseType.attachDataSource(orderTypeList);
        chooseType.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reselecting the current type does nothing; only a change resets paging and
                // reloads.
                if (TYPE_CODE_LIST[position] != type) {
                    type = TYPE_CODE_LIST[position];
                    doRefresh();
                }
            }
        });


        brandNameList.add("全部品牌");
        brandIdList.add(-1);
        chooseBrand.attachDataSource(brandNameList);
        chooseBrand.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Integer from the list is unboxed for the comparison, so ids are compared by
                // value.
                if (brandIdList.get(position) != brandId) {
                    brandId = brandIdList.get(position);
                    doRefresh();
                }
            }
        });
        fetchList();

        scrollContainer.setAssociatedRecyclerView(recyclerView);
        if (scrollContainer.getViewTreeObserver() != null && scrollContainer.getViewTreeObserver().isAlive()) {
            scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Last header height seen; only a real change reconfigures the container. Example:
                // a header measured at 600 px sets max offset 600 and enables and opens the
                // container, and later layouts at 600 px do nothing.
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
            float preProgress = -1;

            @Override
            public void onScrollProgressChanged(float currentProgress) {
                // Example: max offset 600 px and 48 dp at density 2 (96 px) give 504; progress 1
                // leaves the header at translation 0, 0.5 moves it up 252 and 0 moves it up 504,
                // leaving a 48 dp strip.
                int maxScrollOffset = scrollContainer.getMaxOffset() - DisplayUtil.dip2px(48, getApplicationContext());
                Timber.d("maxScrollOffset %s %s", maxScrollOffset, (int) (maxScrollOffset * (currentProgress - 1)));
                ViewCompat.setTranslationY(headerContainer, (int) (maxScrollOffset * (currentProgress - 1)));
                preProgress = currentProgress;
            }

            @Override
            public void onScrollFinished(ScrollDownLayout.Status currentStatus) {
                // Only the CLOSED status shows the mall name; every other status blanks the title.
                if (scrollContainer.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
                    toolbar.setTitle(mall.getName());
                } else {
                    toolbar.setTitle("");

                }
            }
        };
        scrollContainer.setOnScrollChangedListener(onScrollChangedListener);
    }

    /**
     * Loads this mall's brands. On success the lists are rebuilt with the all-brands entry first
     * and reattached; on failure they keep only the entry added in onPostCreate.
     */
    private void fetchList() {
        DpxgRequest request = new DpxgRequest(RequestUrl.URL_BRAND);
        request.setParam("mallId", String.valueOf(mall.getId()));
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                brandIdList.clear();
                brandNameList.clear();
                brandNameList.add("全部品牌");
                brandIdList.add(-1);
                JSONArray array = JSON.parseArray(httpResponse.getData());
                for (int i = 0; i < array.size(); i++) {
                    // Each array element is parsed again from its JSON string into a Brand and
                    // appended to both lists at the same index.
                    Brand brand = JSONObject.parseObject(array.getString(i), Brand.class);
                    brandNameList.add(brand.getName());
                    brandIdList.add(brand.getId());
                }
                chooseBrand.attachDataSource(brandNameList);
            }

            @Override
            public void onException(Exception e) {

            }
        });
        request.execute();
    }

    public void doRefresh() {
        // The inherited hasMore flag is set to true before loadMore(true), so a new filter is not
        // held back by the value left from the previous one.
        hasMore = true;
        loadMore(true);
    }

    @Override
    protected String getUrl() {
        return RequestUrl.URL_ACTIVITY;
    }

    @Override
    protected LinearLayoutManager newLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so it fits the return type while laying
        // items out in two columns.
        return new GridLayoutManager(this, 2);
    }

    @Override
    protected Map<String, String> getExtraParams() {
        // Example: type 1, brand 7 and mall 5 give type=1, brandIds=7, mallIds=5; with both
        // filters at -1, only mallIds is sent.
        HashMap<String, String> map = new HashMap<>();
        if (type != -1) {
            map.put("type", String.valueOf(type));
        }
        if (brandId != -1) {
            map.put("brandIds", String.valueOf(brandId));
        }
        map.put("mallIds", String.valueOf(mall.getId()));
        return map;
    }

    @Override
    protected List<Object> parseData(String data) {
        List<Object> selects = new ArrayList<>();
        List<Activity> activityList = JSONObject.parseArray(data, Activity.class);
        // The last item's id becomes the inherited start value for the next page; an empty page
        // leaves start unchanged.
        if (!activityList.isEmpty()) {
            start = activityList.get(activityList.size() - 1).getId();
        }
        for (Activity activity : activityList) {
            // Each activity is wrapped in a Model tagged SELECT_ACTIVITY, keeping the server's
            // order.
            Model model = new Model(activity, ViewType.SELECT_ACTIVITY);
            selects.add(model);
        }
        return selects;
    }
}
