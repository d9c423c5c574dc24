/*
 * Shows the activities of one category, chosen by an integer "type" extra. It labels the screen
 * with a tag for types 0, 1 and 2 and loads the list once with a GET to the type list endpoint.
 * The action bar gets a title, a hidden right button and a back button that finishes the screen.
 * initView runs before initData, so the label view and the adapter exist when the type is read and
 * the request starts.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.Runtime;
import com.ralmetor.dpxg.adapter.ActivityListAdapter;
import com.ralmetor.dpxg.model.Activity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchByTypeActivity extends BaseActivity {

    /**
     * Category code from the intent, defaulting to 0. It is also sent as the "type" request
     * parameter.
     */
    private int type;

    private ListView listView;
    private ActivityListAdapter adapter;


    private AsyncHttpClient httpClient;

    /**
     * When true, the next response replaces the adapter's list and the flag is cleared. When
     * false, the response is appended.
     */
    private boolean needClearList=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_type);
        initView();
        initData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        ActionBar actionBar=getSupportActionBar();
        // getSupportActionBar may return null, and in that case the bar is left as it is.
        if(actionBar!=null){
            // Title, right button and back button are looked up inside the custom view set on the
            // action bar.
            View actionBarView=actionBar.getCustomView();
            ((TextView)actionBarView.findViewById(R.id.tv_actionbar_title)).setText("筛选");
            actionBarView.findViewById(R.id.tv_actionbar_right_button).setVisibility(View.GONE);
            actionBarView.findViewById(R.id.iv_actionbar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    private void initData(){
        httpClient=new AsyncHttpClient();
        type=getIntent().getIntExtra("type",0);
        // Any type other than 0, 1 or 2 leaves the label text as the layout set it.
        if(type==0){
            ((TextView)findViewById(R.id.tv_search_type)).setText("#打折#");
        }else if(type==1){
            ((TextView)findViewById(R.id.tv_search_type)).setText("#新品#");
        }else if(type==2){
            ((TextView)findViewById(R.id.tv_search_type)).setText("#其它#");
        }
        getActivityListByType();
    }

    private void initView(){
        listView= (ListView) findViewById(R.id.listView);
        adapter=new ActivityListAdapter(this);
        listView.setAdapter(adapter);
    }

    private void getActivityListByType(){
        String url="https://api.shop-server.example:8001//api/activity/typeList.mapi";
        RequestParams params=new RequestParams();
        params.put("type",type);
        // The token is read from Runtime when the request is built.
        params.put("access_token", Runtime.getAccessToken());
        httpClient.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onFailure","" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("onSuccess",responseString);
                JSONArray activityArray = JSON.parseArray(responseString);
                List<Activity> activityList = new ArrayList<Activity>();
                for (int j = 0; j < activityArray.size(); j++) {
                    Activity activity = JSONObject.parseObject(activityArray.getString(j), Activity.class);
                    activityList.add(activity);
                }
                if(needClearList){
                    adapter.setActivityList(activityList);
                    // Cleared after use, so only one response replaces the list.
                    needClearList=false;
                }else{
                    adapter.addActivityList(activityList);
                }
            }
        });
    }

}
