/*
 * Loads the full brand list once when the screen opens, then filters it locally as the user types,
 * with no further requests. Each non-empty key collects the brands whose names contain it,
 * ignoring case, and sorts them by where the key first appears. The sorted list is copied into
 * searchResult, which the inner adapter reads directly. Tapping a row converts the shown brand
 * into the base model's Brand through a JSON round trip and opens BrandInfoActivity with it. The
 * clear button empties the text, which calls resetUI, and resetUI has no body.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.model.Brand;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class SearchBrandActivity extends BaseActivity implements TextWatcher,AdapterView.OnItemClickListener {

    private ListView listView;
    private EditText editText;
    /**
     * Filled once by getAllBrand and only read afterwards. A search typed before the download
     * completes matches nothing.
     */
    private ArrayList<Brand> brands=new ArrayList<Brand>();
    /**
     * Backing list of the adapter. It is cleared and refilled in place, so the adapter keeps the
     * same reference.
     */
    private LinkedList<Brand> searchResult=new LinkedList<Brand>();
    private BrandListAdapter adapter;

    private AsyncHttpClient httpClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient=new AsyncHttpClient();
        setContentView(R.layout.activity_search_brand);
        initView();
    }

    private void initView(){
        listView = (ListView) findViewById(R.id.listView);
        adapter=new BrandListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        editText = (EditText) findViewById(R.id.ed_search_brand);
        editText.addTextChangedListener(this);

        // Setting empty text fires afterTextChanged with an empty key.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });
        // Called from initView, so the brand download starts as soon as the views exist.
        getAllBrand();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String searchKey = editable.toString();
        if(TextUtils.isEmpty(searchKey)){
            resetUI();
        }else {
            searchBrand(searchKey);
        }
    }

    /**
     * 搜索品牌
     * @param searchKey
     */
    private void searchBrand(final String searchKey){
        List<Brand> result=new ArrayList<Brand>();
        for (Brand brand:brands){
            // Matching is a substring test on lowercased strings. For example, the key "ab"
            // matches both "Abc" and "xAB".
            if(brand.getName().toLowerCase().contains(searchKey.toLowerCase())){
                result.add(brand);
            }
        }
        // The list is sorted before it is copied, so the adapter only ever sees results in order.
        Collections.sort(result, new SearchComparator(searchKey));
        searchResult.clear();
        searchResult.addAll(result);
        // The list view redraws from searchResult only after this notify.
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取所有品牌
     */
    private void getAllBrand(){
        String url="https://api.shop-server.example:8001/client/brand.mapi";
        httpClient.post(url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog covers the whole download. onFinish and both result
                // callbacks dismiss it.
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("onFailure","" + responseString,throwable);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("onSuccess",responseString);

                // Each array element is parsed as a Brand and appended; the list is never cleared
                // here.
                JSONArray array=JSON.parseArray(responseString);
                for (int j=0;j<array.size();j++){
                    brands.add(JSON.parseObject(array.getString(j),Brand.class));
                }
                dismissProgressDialog();
            }
        });
    }





    private void resetUI(){

    }

    /**
     * Orders brands by the position of the search key in their name, case-insensitively.
     */
    private class SearchComparator implements Comparator<Brand>{
        private String searchKey;
        public SearchComparator(String searchKey){
            this.searchKey=searchKey;
        }
        @Override
        public int compare(Brand first, Brand second) {
            String key=searchKey.toLowerCase();
            // Returns the difference between the two first-match positions, so a name with the key
            // at index 0 sorts before one with it at index 3. searchBrand only passes names that
            // contain the key, so neither position is -1 there.
            return first.getName().toLowerCase().indexOf(key)-second.getName().toLowerCase().indexOf(key);
        }
    }

    private class BrandListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return searchResult.size();
        }

        @Override
        public Brand getItem(int position) {
            return searchResult.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View v=View.inflate(SearchBrandActivity.this, R.layout.item_brand,null);
            ((TextView)v.findViewById(R.id.title)).setText(getItem(position).getName());
            return v;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent=new Intent(this, BrandInfoActivity.class);
        // Serialising the local Brand and parsing the JSON as com.ralmetor.base.model.Brand copies
        // the fields whose JSON names match into the type the extra carries.
        intent.putExtra("brand",JSON.parseObject(JSON.toJSONString(adapter.getItem(position)),com.ralmetor.base.model.Brand.class));
        startActivity(intent);
    }
}
