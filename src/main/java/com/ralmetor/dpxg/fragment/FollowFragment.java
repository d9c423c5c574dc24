/*
 * Shows a pull-to-refresh list of activities fetched page by page from the server, a time/hot
 * toggle that changes the next request, and a one-time dialog of suggested brands to follow.
 * Pulls, toggles and the dialog's finish button all end in getActivityListByPageNumber. Its
 * asynchronous success handler either replaces or appends the adapter's rows depending on
 * needClearList, which callers must set before requesting. pageNumber picks the page and sortType
 * adds the hot parameter, and both are read only when a request is built. init must run after
 * listView is found, since it attaches the adapter and issues the first request.
 */
package com.ralmetor.dpxg.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseFragment;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.Runtime;
import com.ralmetor.dpxg.activity.BrandListActivity;
import com.ralmetor.dpxg.activity.SearchActivityActivity;
import com.ralmetor.dpxg.adapter.ActivityListAdapter;
import com.ralmetor.dpxg.library.PullToRefreshBase;
import com.ralmetor.dpxg.library.PullToRefreshListView;
import com.ralmetor.dpxg.model.Activity;
import com.ralmetor.dpxg.model.Brand;
import com.ralmetor.dpxg.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;

public class FollowFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvSearchShop;
    private TextView tvAllFollow;
    private TextView tvHotFollow;
    private PullToRefreshListView listView;
    /**
     * Read only when a request is built, so changing it affects the next fetch, not the rows
     * already shown.
     */
    private int sortType = 0;               //  0  : 所有关注的店铺 按时间排列   1：所有关注的店铺按热度排列
    private ActivityListAdapter adapter;

    /**
     * Swapped between TimeComparator and HotComparator by the two sort toggles.
     */
    private Comparator<Activity> comparator = new TimeComparator();

    /**
     * Starts at 1; pull-down and a successful follow from the dialog reset it to 1, while pull-up
     * increments it before fetching.
     */
    private int pageNumber = 1;

    /**
     * Created in init; every request in this class goes through this one client, so init must have
     * run before any pull or dialog button fires.
     */
    private AsyncHttpClient httpClient;

    /**
     * True means the next successful list response replaces the adapter's rows, and the success
     * handler then sets it back to false. A failed request leaves it set, so the following success
     * still replaces.
     */
    private boolean needClearList;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied to the root view.
        View rootView = View.inflate(inflater.getContext(), R.layout.fragment_follow, null);

        tvSearchShop = (TextView) rootView.findViewById(R.id.tv_search_shop);
        tvSearchShop.setOnClickListener(this);

        tvAllFollow = (TextView) rootView.findViewById(R.id.tv_all_follow);
        tvHotFollow = (TextView) rootView.findViewById(R.id.tv_hot_shop);

        ImageView ivAddFollow = (ImageView) rootView.findViewById(R.id.iv_add_follow);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);

        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after pages 1 to 3 were loaded, pulling down sets page 1 and
                // needClearList, so the response replaces all rows instead of being added after
                // page 3.
                pageNumber = 1;
                needClearList = true;
                getActivityListByPageNumber(pageNumber);
                adapter.notifyDataSetChanged();
                // 1秒后不在下拉刷新
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is ended on the fixed delay, whether or not the request
                        // has answered by then.
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: on page 2, pulling up requests page 3, and because needClearList is
                // false its rows are appended.
                pageNumber++;
                getActivityListByPageNumber(pageNumber);
                adapter.notifyDataSetChanged();

                // 1秒后不在上拉拉加载更多
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        tvAllFollow.setOnClickListener(this);
        tvHotFollow.setOnClickListener(this);
        ivAddFollow.setOnClickListener(this);

        // Called last because it uses listView, which must already be found.
        init();
        return rootView;
    }

    private void init() {
        httpClient = new AsyncHttpClient();

        // The adapter is attached before the first request so that the success handler has a list
        // to fill.
        adapter = new ActivityListAdapter(getActivity());

        listView.getRefreshableView().setAdapter(adapter);

        getActivityListByPageNumber(pageNumber);

        // The top5 flag lives in the private "value" preferences and defaults to true, so the
        // suggestion request is made on every init until a dialog has been shown once.
        SharedPreferences sp = getActivity().getSharedPreferences("value", Context.MODE_PRIVATE);
        boolean showTop5 = sp.getBoolean("top5", true);

        if(showTop5){
            String url = "https://api.shop-app.example:8001//api/client/store/top5.mapi";

            RequestParams params = new RequestParams();
            params.put("access_token", Runtime.getAccessToken());

            // A failure does nothing, so the flag stays true and the request is repeated on the
            // next init.
            httpClient.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // Left before the answer came: no dialog now, so it shows on the next visit.
                    if (getActivity() == null) {
                        return;
                    }
                    // Each array element is read back as a string and parsed into a Brand; an
                    // empty array gives a dialog with an empty list.
                    final JSONArray array = JSON.parseArray(responseString);
                    final ArrayList<Brand> brands = new ArrayList<Brand>();
                    for(int i=0; i<array.size();i++){
                        brands.add(JSON.parseObject(array.getString(i), Brand.class));
                    }

                    // The Top5Adapter constructor marks every brand as followed, so every row
                    // starts checked.
                    final Top5Adapter top5Adapter = new Top5Adapter(brands);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final View dialogView = View.inflate(getActivity(), R.layout.dialog_top5, null);

                    final AlertDialog dialog = builder.setView(dialogView).create();

                    ((ListView)dialogView.findViewById(R.id.listView)).setAdapter(top5Adapter);

                    ((ListView)dialogView.findViewById(R.id.listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // Tapping a row flips that brand's following flag; the refresh then
                            // redraws its checkbox from the flag.
                            top5Adapter.getItem(i).setFollowing(!top5Adapter.getItem(i).isFollowing());

                            top5Adapter.notifyDataSetChanged();

                        }
                    });

                    // Cancelling sends nothing; the top5 flag is still set to false below, once
                    // the dialog has been shown.
                    dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialogView.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RequestParams params = new RequestParams();
                            StringBuffer ids = new StringBuffer();

                            // Builds a comma-separated string from the ids of the checked brands.
                            // Example: ids 3, 8 and 9 with 8 unchecked give "3,9," before
                            // trimming. If no brand is checked, ids stays empty and is sent as it
                            // is.
                            for(int i=0; i<top5Adapter.getCount(); i++){
                                if(top5Adapter.getItem(i).isFollowing()){
                                    if(i != top5Adapter.getCount()){
                                        ids.append(top5Adapter.getDataList().get(i).getId()).append(",");
                                    }else{
                                        ids.append(top5Adapter.getItem(i).getId());
                                    }
                                }

                            }
                            // Drops the comma after the last id.
                            if(ids.length() > 0){
                                ids.deleteCharAt(ids.length() - 1);
                            }

                            params.put("ids", ids);
                            params.put("access_token", Runtime.getAccessToken());

                            httpClient.post("https://api.shop-app.example:8001/api/store/addCategoryAll.mapi", params, new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    // The application instance is the Toast context, so these
                                    // toasts do not need the fragment's activity.
                                    Toast.makeText(UserApplication.getInstance(), "关注失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    Toast.makeText(UserApplication.getInstance(), "成功关注商铺", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    // A successful follow closes the dialog and reloads page 1
                                    // with needClearList set, so the list is rebuilt from the
                                    // first page.
                                    pageNumber = 1;
                                    needClearList = true;
                                    getActivityListByPageNumber(pageNumber);
                                }
                            });
                        }
                    });

                    dialog.show();

                    // Written right after show, so a shown dialog turns off later top5 requests;
                    // commit writes the change synchronously.
                    getActivity().getSharedPreferences("value", Context.MODE_PRIVATE).edit().putBoolean("top5", false).commit();
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        // Handles the four views registered in onCreateView; any other id falls through with no
        // action.
        switch (view.getId()){
            case R.id.iv_add_follow:
                goToAddFollow();
                break;
            case R.id.tv_search_shop:
                goToSearch();
                break;
            case R.id.tv_all_follow:
                sortByTime();
                break;
            case R.id.tv_hot_shop:
                sortByHot();
                break;
        }
    }

    private void goToSearch() {
        Intent i = new Intent(getActivity(), SearchActivityActivity.class);
        startActivity(i);
    }

    private void goToAddFollow() {
        Intent i = new Intent(getActivity(), BrandListActivity.class);
        startActivityForResult(i, 7);
    }

    /**
     * The pageNumber parameter shadows the field; callers update the field first and pass it in.
     */
    private void getActivityListByPageNumber(int pageNumber) {
        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber);
        params.put("handpick", 1);
        params.put("access_token", UserApplication.getInstance().getAccountManager().getAccessToken());
        // sortType 1 adds hot=1, and sortType 0 sends no hot parameter at all.
        if(sortType == 1){
            params.put("hot", 1);
        }

        // Returns before the response arrives; the adapter's rows change only inside onSuccess.
        httpClient.get("https://api.shop-app.example:8001/api/activity/myFollowing.mapi",params,new TextHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onFailure", "" + statusCode);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("onSuccess", responseString);

                // Elements are parsed one by one into Activity objects in the order the server
                // sent them; this method does no sorting.
                JSONArray activityArray = JSON.parseArray(responseString);
                List<Activity> activityList = new ArrayList<Activity>();
                for (int i = 0; i < activityArray.size(); i++) {
                    Activity activity = JSONObject.parseObject(activityArray.getString(i),Activity.class);
                    activityList.add(activity);
                }
                // Decides between replacing and appending, then clears the flag so that later
                // pages append.
                if(needClearList){
                    adapter.setActivityList(activityList);
                    needClearList = false;
                }else{
                    adapter.addActivityList(activityList);
                }
            }
        });
    }

    /**
     * Sets sortType 0 and gives the left tab the "on" background with #ffffff text, and the right
     * tab the plain background with #ebad0a text. Padding of 45dp on the sides and 5dp top and
     * bottom is set again after each setBackgroundResource, because a new background drawable can
     * change a view's padding.
     */
    public void sortByTime() {
        sortType = 0;
        comparator = new TimeComparator();
        tvAllFollow.setBackgroundResource(R.drawable.shape_switch_text_left_on);
        tvAllFollow.setPadding(UIUtils.dip2px(getActivity(),45), UIUtils.dip2px(getActivity(),5), UIUtils.dip2px(getActivity(),45), UIUtils.dip2px(getActivity(),5));
        tvAllFollow.setTextColor(Color.parseColor("#ffffff"));

        tvHotFollow.setBackgroundResource(R.drawable.shape_switch_text_right);
        tvHotFollow.setPadding(UIUtils.dip2px(getActivity(),45), UIUtils.dip2px(getActivity(),5), UIUtils.dip2px(getActivity(),45), UIUtils.dip2px(getActivity(),5));
        tvHotFollow.setTextColor(Color.parseColor("#ebad0a"));

        reSortList();

    }

    /**
     * Mirror of sortByTime with sortType 1: the right tab gets the "on" look, and later requests
     * carry hot=1.
     */
    public void sortByHot() {
        sortType = 1;
        comparator = new HotComparator();
        tvAllFollow.setBackgroundResource(R.drawable.shape_switch_text_left);
        tvAllFollow.setPadding(UIUtils.dip2px(getActivity(),45), UIUtils.dip2px(getActivity(),5), UIUtils.dip2px(getActivity(),45), UIUtils.dip2px(getActivity(),5));
        tvAllFollow.setTextColor(Color.parseColor("#ebad0a"));

        tvHotFollow.setBackgroundResource(R.drawable.shape_switch_text_right_on);
        tvHotFollow.setPadding(UIUtils.dip2px(getActivity(),45), UIUtils.dip2px(getActivity(),5), UIUtils.dip2px(getActivity(),45), UIUtils.dip2px(getActivity(),5));
        tvHotFollow.setTextColor(Color.parseColor("#ffffff"));

        reSortList();


    }


    /**
     * Marks the next response to replace the list and shows the refreshing state; it issues no
     * request itself.
     */
    private void reSortList(){
        needClearList = true;
        listView.setRefreshing(true);
    }


    /**
     * Orders activities by start time parsed as yyyy-MM-dd HH:mm:ss, earlier first, so an earlier
     * start gives -1 and equal times give 0. If either string fails to parse, the result stays at
     * its initial 1.
     */
    private class TimeComparator implements Comparator<Activity> {
        @Override
        public int compare(Activity one, Activity other) {
            int result = 1;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long oneStartTime = format.parse(one.getStartTime()).getTime();
                long otherStartTime = format.parse(other.getStartTime()).getTime();

                if (oneStartTime == otherStartTime) {
                    result = 0;
                } else if (oneStartTime > otherStartTime) {
                    result = 1;
                } else if (oneStartTime < otherStartTime) {
                    result = -1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public boolean equals(Object object) {
            return false;
        }
    }

    /**
     * Orders activities by collect count, ascending. Example: 12 against 30 gives -1, 30 against
     * 12 gives 1, and equal counts give 0.
     */
    private class HotComparator implements Comparator<Activity> {
        @Override
        public int compare(Activity one, Activity other) {
            int result = 0;
            int otherLike = other.getCollectCount();
            int oneLike = one.getCollectCount();

            if (oneLike == otherLike) {
                result = 0;
            } else if (oneLike > otherLike) {
                result = 1;
            } else if (oneLike < otherLike) {
                result = -1;
            }
            return result;
        }

        @Override
        public boolean equals(Object object) {
            return false;
        }
    }


    /**
     * Adapter for the suggested-brands dialog. It keeps the parsed list itself, so the toggles
     * made through getItem change the same Brand objects that the finish button later reads
     * through getItem and getDataList.
     */
    private class Top5Adapter extends BaseAdapter{

        private ArrayList<Brand> dataList;

        public ArrayList<Brand> getDataList(){
            return dataList;
        }

        public Top5Adapter(ArrayList<Brand> dataList){
            super();
            this.dataList = dataList;
            for(Brand b : dataList){
                b.setFollowing(true);
            }
        }

        @Override
        public int getCount() {
            Log.e("getCount", String.valueOf(dataList.size()));
            return dataList.size();
        }

        @Override
        public Brand getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler works from the position instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;

            // Reuses the recycled row when one is given; otherwise it inflates item_top_5 with no
            // parent. In both cases the name and checkbox are then set from the Brand at that
            // position.
            if(v == null){
                v = View.inflate(getActivity(), R.layout.item_top_5, null);
            }

            ((TextView)v.findViewById(R.id.tv_brand_name)).setText(this.getItem(i).getName());
            ((CheckBox)v.findViewById(R.id.cb_follow)).setChecked(this.getItem(i).isFollowing());

            return v;
        }
    }
}
