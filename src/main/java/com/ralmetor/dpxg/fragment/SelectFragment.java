/*
 * Shows a paginated feed in a two-column grid, requesting each page with the device's longitude
 * and latitude. When the activity is created it loads right away if the shared location client
 * already has a last known location; otherwise it shows a progress dialog, starts locating, and
 * does the first refresh when the first fix arrives. parseData turns each JSON array page into
 * typed list models: an Integer toolbar height first on page 0, one divider before the first
 * "activity" item, and header or grid cards for articles. The grid's span lookup then gives those
 * typed models one or two columns.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.adapter.LoadListener;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Article;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SelectFragment extends BaseApiListFragment implements LoadListener {
    /**
     * Set once the "精选 · 单品" divider has been added; reset on page 0, so each refresh gets one
     * divider and later pages never repeat it.
     */
    private boolean activityShown = false;
    /**
     * Only onResume reads this; when it is true the next resume clears it and calls
     * loadMore(true).
     */
    private boolean brandChanged = false;

    /**
     * App-wide client shared with the rest of the application; this fragment both registers its
     * listener and stops the client.
     */
    final AMapLocationClient amapLocationClient = UserApplication.getInstance().getAMAPLocationClient();
    /**
     * One-shot listener: the first callback dismisses the dialog and refreshes, then unregisters
     * and stops the client so later fixes trigger no further refreshes.
     */
    final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Timber.e(aMapLocation.toStr());
            if (getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).dismissProgressDialog();
            // The refresh takes its coordinates through getExtraParams, which reads the client's
            // last known location.
            doRefresh();
            amapLocationClient.unRegisterLocationListener(locationListener);
            amapLocationClient.stopLocation();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select, container, false);
    }

    @Override
    protected String getUrl() {
        return RequestUrl.URL_GET_SELECTED;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> extraParams = super.getExtraParams();
        AMapLocation lastKnownLocation = UserApplication.getInstance().getAMAPLocationClient().getLastKnownLocation();
        // With no fix yet both stay 0, so the server receives x=0.0 and y=0.0; x carries longitude
        // and y latitude.
        double x = 0, y = 0;
        if (lastKnownLocation != null) {
            x = lastKnownLocation.getLongitude();
            y = lastKnownLocation.getLatitude();
        }
        extraParams.put("x", String.valueOf(x));
        extraParams.put("y", String.valueOf(y));
        return extraParams;
    }

    @Override
    public void onLoadingSuccess(boolean refresh, List<Object> data) {
        super.onLoadingSuccess(refresh, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only wait for a fix when none is cached; otherwise load immediately with the cached
        // coordinates.
        if (amapLocationClient.getLastKnownLocation() == null) {
            if (getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).showProgressDialog("正在获取定位...");
            amapLocationClient.setLocationListener(locationListener);
            amapLocationClient.startLocation();
        } else {
            doRefresh();
        }
    }

    /**
     * Leaving before the first fix releases the listener and stops the app-wide client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        amapLocationClient.unRegisterLocationListener(locationListener);
        amapLocationClient.stopLocation();
    }

    public void backToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected List<Object> parseData(String body) {
        List<Object> models = new ArrayList<>();
        // On page 0 the first model is a plain Integer, the toolbar height in pixels, so position
        // 0 of every refreshed list holds it rather than a JSON item.
        if (page == 0) {
            models.add(UserApplication.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.toolbar_height));
            activityShown = false;
        }
        final JSONArray jsonArray = JSONObject.parseArray(body);
        for (int i = 0; i < jsonArray.size(); i++) {
            String dataType = jsonArray.getJSONObject(i).getString("dataType");
            // Entries whose dataType is neither "activity" nor "article" add no model.
            switch (dataType) {
                case "activity":
                    if (!activityShown) {
                        activityShown = true;
                        models.add(new Model("精选 · 单品", ViewType.SELECT_DIVIDER));
                    }
                    Activity activity = JSONObject.parseObject(jsonArray.getString(i), Activity.class);
                    models.add(new Model(activity, ViewType.SELECT_ACTIVITY));
                    break;
                case "article":
                    Article article = JSONObject.parseObject(jsonArray.getString(i), Article.class);
                    // i is the index within this page's array, so an article at the start of any
                    // page, not only the first, becomes a SELECT_HEADER.
                    if (i == 0) {
                        models.add(new Model(article, ViewType.SELECT_HEADER));
                    } else {
                        models.add(new Model(article, ViewType.ARTICLE));
                    }
                    break;
            }
        }
        // The page advances only when the server returned items, so after an empty page the next
        // load asks for the same page again.
        if (!jsonArray.isEmpty()) {
            page++;
        }
        return models;
    }

    @Override
    protected RecyclerView.LayoutManager newLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Positions 0 and 1 always span both columns; elsewhere SELECT_ACTIVITY and ARTICLE items
        // take one column and every other type spans two. For example, spacer at 0 and header at 1
        // span two, then articles from position 2 sit side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position != 0 && position != 1 && (adapter.getItemViewType(position)
                        == ViewType.SELECT_ACTIVITY.ordinal() || adapter.getItemViewType(position)
                        == ViewType.ARTICLE.ordinal()) ? 1 : 2;
            }
        });
        return layoutManager;
    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (brandChanged) {
            brandChanged = false;
            loadMore(true);
        }
    }

    public enum ShowType {
        MALL, PRODUCT, PROMOTION
    }
}
