/*
 * Shows the followed activities in a list, with brand, area and sort spinners, on top of the base
 * paged list. Each spinner maps the picked position to a code through a parallel array or list. A
 * changed code calls doRefresh, and getExtraParams sends the codes that are set, plus the last
 * known coordinates, with each page request. Brand choices come from a separate request that keeps
 * only followed brands. A location client, started in onResume and stopped in onPause, updates the
 * coordinates, and empty results show one of two empty views or open BrandActivity.
 */
package com.ralmetor.dpxg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralmetor.base.adapter.LoadListener;
import com.ralmetor.base.eventbus.BrandChange;
import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.activity.BrandActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.http.DpxgOldRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

import timber.log.Timber;

public class FollowFragment2 extends BaseListFragment implements LoadListener {
    /**
     * Labels are paired by index with AREA_CODE_LIST; index 0 maps to -1, which sends no area
     * parameter.
     */
    private static final String[] AREA_STRING_LIST = new String[]{"全部商圈", "黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "闸北区", "虹口区", "杨浦区", "闵行区", "宝山区", "嘉定区", "浦东新区", "金山区", "松江区", "青浦区", "奉贤区", "崇明县"};
    private static final int[] AREA_CODE_LIST = new int[]{-1, 310101, 310104, 310105, 310106, 310107, 310108, 310109, 310110, 310112, 310113, 310114, 310115, 310116, 310117, 310118, 310120, 310230};
    /**
     * Paired by index with ORDER_CODE_LIST; getExtraParams sends only code 1, so -1 and 0 both
     * leave the sort parameter out.
     */
    private static final String[] ORDER_TYPE_LIST = new String[]{"智能排序", "发布时间", "距离最近"};
    private static final int[] ORDER_CODE_LIST = new int[]{-1, 0, 1};

    /**
     * Parallel lists: a spinner position indexes both, and after fetchList responds, index 0 is
     * the all-brands entry with id -1.
     */
    private List<String> brandNameList = new ArrayList<>();
    private List<Integer> brandIdList = new ArrayList<>();

    /**
     * Set by the BrandChange event and consumed in onResume, which then reloads.
     */
    private boolean brandChanged = false;
    /**
     * Mirrors onHiddenChanged; the toolbar scroll listener does nothing while it is true.
     */
    private boolean hidden = false;

    @InjectView(R.id.filter_container)
    View filterContainer;

    @InjectView(R.id.choose_brand)
    NiceSpinner chooseBrand;

    @InjectView(R.id.choose_area)
    NiceSpinner chooseArea;

    @InjectView(R.id.choose_order)
    NiceSpinner chooseOrder;

    @InjectView(R.id.empty_view)
    View emptyView;

    @InjectView(R.id.filter_empty_view)
    View filterEmptyView;

    /**
     * -1 means the filter is off, for both areaCode and brandId.
     */
    private int areaCode = -1;
    private int positionSort = -1;
    private int brandId = -1;

    /**
     * x holds the latitude and y the longitude, as set in the location listener; both stay 0.0
     * until the first fix and are still sent.
     */
    private double x = 0.0;
    private double y = 0.0;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener(){

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is a usable fix; on any other code the error is only logged and x
                // and y keep their last values.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    //定位类型，可能为GPS WIFI等
                    amapLocation.getLocationType();

                    x = amapLocation.getLatitude();//获取纬度
                    y = amapLocation.getLongitude();//获取经度



                    Timber.e("onLocationChanged X:"+x+" Y:"+y);

                } else {
                    //定位失败的时候，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Timber.e("location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    public AMapLocationClientOption mLocationOption = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs injection and the recycler setup, so emptyView and the spinners are non-null
        // from here on.
        super.onViewCreated(view, savedInstanceState);
        emptyView.setVisibility(View.GONE);
        filterEmptyView.setVisibility(View.GONE);


        // This listener runs alongside the base class's load-more listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                Timber.d("dy=%s", dy);
                if (!hidden) {
                    // The child at the top-left corner gives the first visible row. Past row 0,
                    // scrolling down hides the toolbar and scrolling up shows it, while at row 0
                    // the toolbar is always shown; the host must be a MainActivity.
                    View child = recyclerView.findChildViewUnder(0, 0);
                    int position = recyclerView.getChildAdapterPosition(child);
                    if (position > 0) {
                        if (dy > 0) {
                            ((MainActivity) getActivity()).hideToolbar();
                        } else if (dy < 0) {
                            ((MainActivity) getActivity()).showToolbar();
                        }
                    } else {
                        ((MainActivity) getActivity()).showToolbar();
                    }
                }
            }
        });

        List<String> orderTypeList = new LinkedList<>(Arrays.asList(ORDER_TYPE_LIST));
        chooseOrder.attachDataSource(orderTypeList);
        chooseOrder.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a changed code refreshes, so picking the option already in use sends no
                // request.
                if (ORDER_CODE_LIST[position] != positionSort) {
                    positionSort = ORDER_CODE_LIST[position];
                    doRefresh();
                }

            }
        });
        // Placeholder label until fetchList replaces the list contents.
        brandNameList.add("全部品牌");
        chooseBrand.attachDataSource(brandNameList);
        chooseBrand.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Integer from the list is unboxed, so ids are compared by value.
                if (brandIdList.get(position) != brandId) {
                    brandId = brandIdList.get(position);
                    doRefresh();
                }

            }
        });
        List<String> areaList = new LinkedList<>(Arrays.asList(AREA_STRING_LIST));
        chooseArea.attachDataSource(areaList);
        chooseArea.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AREA_CODE_LIST[position] != areaCode) {
                    areaCode = AREA_CODE_LIST[position];
                    doRefresh();
                }

            }
        });
        // The brand list is fetched once each time the view is created.
        fetchList();

        //获取位置信息


        mLocationClient = new AMapLocationClient(UserApplication.getInstance());
//设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        // High accuracy with repeated fixes every 10000 ms, Wi-Fi scanning on and mock locations
        // refused.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);

        mLocationOption.setWifiActiveScan(true);

        mLocationOption.setMockEnable(false);

        mLocationOption.setInterval(10000);

        // The client is only configured here; onResume starts it and onPause stops it.
        mLocationClient.setLocationOption(mLocationOption);

    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationClient.stopLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is released with the view, and onViewCreated builds a new one.
        mLocationClient.onDestroy();
    }

    private void fetchList() {
        DpxgOldRequest request = new DpxgOldRequest("https://api.shop.example:8001/api/client/brand.mapi");
        request.setListener(new DpxgOldRequest.OldListener() {
            @Override
            public void onResponse(String response) {
                // Both lists are rebuilt from the all-brands entry with id -1, so names and ids
                // stay aligned by index.
                brandIdList.clear();
                brandNameList.clear();
                brandNameList.add("全部品牌");
                brandIdList.add(-1);
                JSONArray jsonArray = JSON.parseArray(response);
                List<String> dataset = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    Brand brand = JSONObject.parseObject(jsonArray.getString(i), Brand.class);
                    // Only brands the user follows become choices.
                    if (brand.isFollowing()) {
                        brandNameList.add(brand.getName());
                        brandIdList.add(brand.getId());
                    }
                }
                // Reattaching the list makes the spinner show the new names.
                chooseBrand.attachDataSource(brandNameList);
            }

            @Override
            public void onException(Exception e) {

            }
        });
        request.execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Saved for the toolbar listener, which ignores scrolls while the fragment is hidden.
        this.hidden = hidden;
    }

    @Override
    public void onLoadingSuccess(boolean isRefresh, List<Object> data) {
        // parseData puts a spacer as the first row, so one row or fewer means no activities. With
        // no brand and no area filter, the user is sent to BrandActivity. The sort choice
        // does not count as a filter here.
        if (adapter.getData().size() <= 1) {//第一个是一个间隔layout
            Timber.d("aaaa");
            if (brandId == -1 && areaCode == -1) {
                emptyView.setVisibility(View.VISIBLE);
                filterEmptyView.setVisibility(View.GONE);
                final Intent intent = new Intent(getActivity(), BrandActivity.class);
                getActivity().startActivity(intent);
            } else {
                emptyView.setVisibility(View.GONE);
                filterEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            filterEmptyView.setVisibility(View.GONE);
        }
        super.onLoadingSuccess(isRefresh, data);
    }

    @OnClick(R.id.search_brand)
    void goToSelectBrand() {
        Intent intent = new Intent(getActivity(), BrandActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    protected List<Object> parseData(String data) {
        List<Object> rows = new ArrayList<>();
        // The first page starts with a spacer row, an Integer of 96 dp in pixels, which is why
        // onLoadingSuccess treats one row as empty.
        if (start == 0) {
            rows.add(DisplayUtil.dip2px(96, getActivity()));
        }
        List<Activity> activityList = JSONObject.parseArray(data, Activity.class);
        if (!activityList.isEmpty()) {
            // The id of the last activity becomes the next start; an empty page leaves start
            // unchanged.
            start = activityList.get(activityList.size() - 1).getId();
        }
        rows.addAll(activityList);
        return rows;

    }

    @Override
    protected String getUrl() {
        return "https://api.shop.example:8001/api/activity/myFollowing2.mapi";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("visible %s", isVisibleToUser);
        // Each time the fragment becomes visible, the list reloads from the first page.
        if (isVisibleToUser) {
            loadMore(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one event causes one refresh.
        if (brandChanged) {
            brandChanged = false;
            loadMore(true);
        }
        mLocationClient.startLocation();
    }

    /**
     * Only records the change; the reload waits for onResume.
     */
    public void onEventMainThread(BrandChange event) {
        brandChanged = true;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> result = new HashMap<>();
        // Only filters that are set are sent. For example, area index 2 adds cityCode=310104, and
        // the all-areas choice adds nothing.
        if (areaCode != -1) {
            result.put("cityCode", String.valueOf(areaCode));
        }
        if (positionSort == 1) {
            result.put("positionSort", String.valueOf(positionSort));
        }
        if (brandId != -1) {
            result.put("brandIds", String.valueOf(brandId));
        }
        // Coordinates go with every request, even before any fix has arrived.
        result.put("x", String.valueOf(x));
        result.put("y", String.valueOf(y));
        return result;
    }
}
