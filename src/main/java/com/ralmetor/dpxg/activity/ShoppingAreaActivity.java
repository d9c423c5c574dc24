/*
 * Shows a server-supplied list of areas as a checkable list and returns the ticked codes to the
 * caller. onCreate reads a comma-separated code string from the "zpne_list" extra, and fetchZones
 * then posts a fixed city code, parses the reply into City objects and pre-ticks those whose code
 * occurs in that string. Row taps toggle each City's select flag in the shared cities list, which
 * the inner adapter renders. The action bar's right button joins the ticked codes into the
 * "shopping_area" extra and finishes with RESULT_OK, while its back button finishes without a
 * result.
 */
package com.ralmetor.dpxg.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ralmetor.base.activity.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.model.City;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class ShoppingAreaActivity extends BaseActivity implements AMapLocationListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreate before fetchZones uses it.
     */
    AsyncHttpClient client;
    private ShoppingAreaAdapter adapter;
    private ListView listView;
    /**
     * Shared by the network callback, the click handlers and the adapter, and the only place the
     * selection state is kept.
     */
    private ArrayList<City> cities = new ArrayList<City>();
    /**
     * Null when the extra is absent, in which case onSuccess pre-ticks nothing.
     */
    private String zonelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new AsyncHttpClient();
        setContentView(R.layout.activity_shopping_area);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ShoppingAreaAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        zonelist = getIntent().getStringExtra("zpne_list");
        fetchZones();
    }

    /**
     * Posts a fixed cityCode and fills the list from the reply.
     */
    private void fetchZones() {
        String url = "https://api.shop.example:8001//provinceCity/getZones.mapi";
        String cityCode = "310100";
        RequestParams params = new RequestParams();
        params.put("cityCode", cityCode);
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(ShoppingAreaActivity.this, "获取区域列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("onSuccess", responseString);
                // The reply is read as a JSON array, and each element is turned back into a string
                // and parsed into a City.
                JSONArray array = JSON.parseArray(responseString);
                // Clearing first makes a repeated successful reply replace the list instead of
                // adding duplicates.
                cities.clear();
                for (int j = 0; j < array.size(); j++) {
                    City city = JSON.parseObject(array.getString(j), City.class);
                    if (!TextUtils.isEmpty(zonelist)) {
                        // This is a plain contains on the raw string: with zonelist
                        // "310101,310108", a city whose code is 310108 starts ticked.
                        if (zonelist.contains(city.getCode())) {
                            city.setIsSelect(true);
                        }
                    }
                    cities.add(city);
                }
                // The list stays empty until this call; on failure only the toast appears.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View actionBarView = actionBar.getCustomView();
            // All of this wiring sits inside the null check, so without an action bar neither the
            // finish nor the back button is set up.
            actionBarView.findViewById(R.id.tv_actionbar_title).setVisibility(View.GONE);
            ((TextView) actionBarView.findViewById(R.id.tv_actionbar_right_button)).setText("完成");
            actionBarView.findViewById(R.id.tv_actionbar_right_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String shoppingArea = "";
                    // Codes are joined in list order, which is the order of the server reply; an
                    // empty selection still finishes with RESULT_OK and an empty string.
                    for (City city : cities) {
                        if (city.isSelect()) {
                            if (TextUtils.isEmpty(shoppingArea)) {
                                shoppingArea += city.getCode();
                            } else {
                                shoppingArea += "," + city.getCode();
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("shopping_area", shoppingArea);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            actionBarView.findViewById(R.id.iv_actionbar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                    // data.
                    finish();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The model flag is flipped rather than the row's checkbox, so the state lives in cities
        // and survives row recycling and redraws.
        cities.get(position).setIsSelect(!cities.get(position).isSelect());
        adapter.notifyDataSetChanged();
    }

    private class ShoppingAreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(ShoppingAreaActivity.this, R.layout.item_shopping_area, null);
            }
            // A recycled row still shows its previous city, so both the check state and the name
            // are set on every call.
            if (cities.get(position).isSelect()) {
                ((CheckBox) view.findViewById(R.id.cb_shopping_area)).setChecked(true);
            } else {
                ((CheckBox) view.findViewById(R.id.cb_shopping_area)).setChecked(false);
            }
            ((TextView) view.findViewById(R.id.tv_brand_name)).setText(cities.get(position).getProvinceAndCity());
            return view;
        }
    }
}
