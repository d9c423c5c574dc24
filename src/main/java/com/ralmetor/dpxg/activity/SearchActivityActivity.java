/*
 * Searches activities as the user types and pages through the results in a pull-to-refresh list.
 * Each non-empty text change resets the page to 1 and posts the key to the activity list endpoint.
 * Pull-down reloads page 1 and pull-up asks for the next page with the last key, so searchKey and
 * pageNumber are state shared by the text watcher and the refresh listener. Every request first
 * cancels whatever the shared client still has pending. A page-1 response replaces the adapter's
 * list and any later page is appended to it.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.Runtime;
import com.ralmetor.dpxg.adapter.ActivityListAdapter;
import com.ralmetor.dpxg.library.PullToRefreshBase;
import com.ralmetor.dpxg.library.PullToRefreshListView;
import com.ralmetor.dpxg.model.Activity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchActivityActivity extends BaseActivity implements TextWatcher {

    private EditText editText;
    private PullToRefreshListView listView;
    private ActivityListAdapter adapter;
    private AsyncHttpClient httpClient;

    /**
     * Page last requested. It starts at 1, is reset to 1 by a new search or a pull-down, is
     * incremented by a pull-up, and is stepped back by one when a later page fails.
     */
    private int pageNumber=1;
    /**
     * Key of the last non-empty search. The paging request sends it as "s", so it stays null until
     * the user has typed something.
     */
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient=new AsyncHttpClient();
        setContentView(R.layout.activity_search_activity);
        initView();
        // Runs after initView because it sets the adapter on the listView that initView looks up;
        // in the other order listView would still be null.
        init();
    }

    private void init(){
        adapter=new ActivityListAdapter(this);
        // The adapter goes on the wrapped ListView, not on the pull-to-refresh container itself.
        listView.getRefreshableView().setAdapter(adapter);
    }




    private void initView(){
        editText = (EditText) findViewById(R.id.ed_search_activity);
        editText.addTextChangedListener(this);

        listView= (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH enables pulling down and pulling up, which map to the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the response replaces the list instead of
                // adding to it.
                pageNumber=1;
                getActivityListByPageNumber(pageNumber);
                adapter.notifyDataSetChanged();
                // The refresh indicator is closed after a fixed 1000 ms delay, whether or not the
                // request has finished.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                },1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The shared counter advances before the request. For example, after pages 1 and 2
                // it asks for page 3, and a failure winds the counter back to 2.
                pageNumber++;
                getActivityListByPageNumber(pageNumber);
                adapter.notifyDataSetChanged();
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                },1000);
            }
        });
    }

    /**
     * 获取活动列表
     * @param pageNumber
     */
    private void getActivityListByPageNumber(final int pageNumber){
        // The parameter shadows the field and is final, so the callbacks see the page this request
        // was made for, even if the field changes before the response arrives.
        String url="https://api.shop-server.example:8001/api/activity/all.mapi";
        RequestParams params=new RequestParams();
        params.put("pageNumber",pageNumber);
        params.put("s",searchKey);
        // Cancels any pending request on the shared client, including a search started by typing,
        // before this page is posted.
        httpClient.cancelAllRequests(true);
        httpClient.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed pull-up page is asked for again by the next pull-up.
                if (pageNumber > 1) {
                    // Sets the field from the request's own page rather than decrementing it. A
                    // failed page 3 therefore leaves the counter at 2 even if another pull-up
                    // moved it in the meantime.
                    SearchActivityActivity.this.pageNumber = pageNumber - 1;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Expects the body to be a JSON array. Each element is read back as a string and
                // bound to Activity.
                JSONArray activityArray = JSON.parseArray(responseString);
                List<Activity> activityList = new ArrayList<Activity>();
                for (int j = 0; j < activityArray.size(); j++) {
                    Activity activity = JSONObject.parseObject(activityArray.getString(j), Activity.class);
                    activityList.add(activity);
                }
                // Page 1 replaces the adapter contents; every later page is appended after what is
                // already shown.
                if(pageNumber==1){
                    adapter.setActivityList(activityList);
                }else {
                    adapter.addActivityList(activityList);
                }

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This local variable shadows the field; searchActivity is what stores it.
        String searchKey = editable.toString();
        // An empty box calls resetUI, which has no body, so the last results stay on screen.
        if(TextUtils.isEmpty(searchKey)){
            resetUI();
        }else {
            // Every keystroke that leaves text starts a new search, and the cancel inside it stops
            // the previous keystroke's request.
            searchActivity(searchKey);
        }
    }


    private void searchActivity(String searchKey) {
        Log.e("searchActivity",searchKey);
        // Stored so that later pull-up pages keep filtering by this key.
        this.searchKey=searchKey;
        // A new key always starts again from page 1.
        pageNumber=1;
        String url = "https://api.shop-server.example:8001/api/activity/all.mapi";
        RequestParams params=new RequestParams();
        params.put("pageNumber",pageNumber);
        params.put("s",searchKey);
        // The search request also sends the access token, read from Runtime when the request is
        // built.
        params.put("access_token",Runtime.getAccessToken());
        httpClient.cancelAllRequests(true);
        httpClient.post(url,params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onFailure", "" + responseString,throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("onSuccess",responseString);
                JSONArray activityArray=JSON.parseArray(responseString);
                List<Activity> activityList=new ArrayList<Activity>();
                for (int j=0;j<activityArray.size();j++){
                    Activity activity=JSONObject.parseObject(activityArray.getString(j),Activity.class);
                    activityList.add(activity);
                }
                // The first page of a new search always replaces the list, however many pages were
                // loaded before.
                adapter.setActivityList(activityList);
            }
        });
    }

    private void resetUI(){

    }
}
