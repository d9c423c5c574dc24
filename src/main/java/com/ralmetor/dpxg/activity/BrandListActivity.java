/*
 * Shows brands in an expandable list with two tabs, one for brands not followed and one for
 * followed ones, each grouped by the brand's pinyin value. Every onResume posts the access token
 * to the brand endpoint. The JSON array in the reply becomes one Brand list, which feeds fresh
 * instances of both adapters, and each adapter keeps only its own side of isFollowing. The
 * notFollow flag records which adapter is showing, so a reload keeps the same tab. Tapping a brand
 * opens BrandInfoActivity, and the toolbar menu opens SearchBrandActivity.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.constant.RequestCode;
import com.ralmetor.dpxg.model.Brand;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class BrandListActivity extends BaseActivity {

    /**
     * Created in initView. Switching tabs swaps this list's adapter between the two adapters
     * below; it does not change the data inside one adapter.
     */
    private ExpandableListView expandableListView;
    /**
     * Both adapters stay null until the first successful reply, and every later reload replaces
     * them with new instances.
     */
    private NotFollowedBrandListAdapter notFollowedBrandListAdapter;
    private FollowedBrandListAdapter followedBrandListAdapter;
    private AsyncHttpClient httpClient;
    @InjectView(R.id.tablayout)
    TabLayout tabLayout;
    /**
     * True while the not-followed adapter is attached. It starts true because the first tab is
     * added already selected.
     */
    private boolean notFollow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        ButterKnife.inject(this);
        httpClient = new AsyncHttpClient();
        toolbar.inflateMenu(R.menu.menu_search);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                BrandListActivity.this.goToSearchBrand();
                // Any menu item opens brand search. Returning false reports the click as not
                // handled.
                return false;
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_color_white), getResources().getColor(R.color.text_color_white));
        // The first tab is selected while no tab listener is attached yet, so no show call runs
        // here; onSuccess later picks the adapter from notFollow.
        tabLayout.addTab(tabLayout.newTab().setText("未关注"), true);
        tabLayout.addTab(tabLayout.newTab().setText("已关注"), false);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the not-followed tab (未关注) and position 1 the followed tab (已关注),
                // matching the order the tabs were added.
                if (tab.getPosition() == 0) {
                    BrandListActivity.this.showNotFollowedBrandList();
                } else if (tab.getPosition() == 1) {
                    BrandListActivity.this.showFollowedBrandList();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Must run in onCreate: getBrandList, started from onResume, calls expandGroup on the list
        // view that initView looks up.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from the brand detail or search screens, so
        // both tabs reflect the server's current follow state.
        getBrandList();
    }

    private void getBrandList() {
        RequestParams params = new RequestParams();
        params.put("access_token", UserApplication.getInstance().getAccountManager().getAccessToken());
        // 30000 ms gives the request a 30-second limit.
        httpClient.setTimeout(30000);
        httpClient.post("https://api.brandshop.example:8001/api/client/brand.mapi", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                // AsyncHttpClient calls onFinish after either onSuccess or onFailure, so the
                // progress dialog closes on both paths.
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the current adapters are left as they are, so a list loaded earlier
                // stays visible.
                Toast.makeText(BrandListActivity.this,"列表获取失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("onSuccess", responseString);
                // Expects the body to be a JSON array. Each element is turned back into a string
                // and bound to Brand on its own.
                JSONArray array = JSON.parseArray(responseString);
                List<Brand> brandList = new ArrayList<>();
                for (int j = 0; j < array.size(); j++) {
                    brandList.add(JSONObject.parseObject(array.getString(j), Brand.class));
                }
                // Both adapters get the same full list and each one filters by isFollowing, so
                // every brand lands in exactly one tab.
                notFollowedBrandListAdapter = new NotFollowedBrandListAdapter();
                followedBrandListAdapter = new FollowedBrandListAdapter();
                notFollowedBrandListAdapter.setBrandList(brandList);
                followedBrandListAdapter.setBrandList(brandList);
                // Re-attaches the adapter that matches the selected tab, because the instances
                // attached before were just replaced.
                if (notFollow) {
                    showNotFollowedBrandList();
                } else {
                    showFollowedBrandList();
                }
                // Opening group 0 fires the expand listener, which collapses every other group.
                expandableListView.expandGroup(0);
            }
        });
    }

    private void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Each time a group opens, every other group index is collapsed, so the list shows one
        // open group at a time.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                    if (i != groupPosition) {
                        if (expandableListView.isGroupExpanded(groupPosition)) {
                            expandableListView.collapseGroup(i);
                        }
                    }
                }
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent i = new Intent(BrandListActivity.this, BrandInfoActivity.class);
                // Converts the child Brand to com.ralmetor.base.model.Brand by writing it to JSON
                // and reading it back, so fields carry over where their JSON names match. The
                // result goes in the "brand" extra.
                i.putExtra("brand", JSON.parseObject(JSON.toJSONString(expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition)), com.ralmetor.base.model.Brand.class));
                BrandListActivity.this.startActivityForResult(i, RequestCode.REQUEST_EDIT_BRAND);
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    private void goToSearchBrand() {
        Intent i = new Intent(this, SearchBrandActivity.class);
        startActivity(i);
    }

    /**
     * Swapping between adapters means each tab's grouping is built once per reload, not on every
     * tab switch.
     */
    private void showNotFollowedBrandList() {
        expandableListView.setAdapter(notFollowedBrandListAdapter);
        notFollow = true;
    }

    private void showFollowedBrandList() {
        expandableListView.setAdapter(followedBrandListAdapter);
        notFollow = false;
    }

    /**
     * Keeps only followed brands and groups them by pinyin. Groups follow the order in which each
     * key first appears in the input, and brands inside a group keep their input order.
     */
    private class FollowedBrandListAdapter extends BaseExpandableListAdapter {
        /**
         * Group keys in display order; group position N maps to keyList.get(N).
         */
        private List<String> keyList;
        /**
         * Display names per key. For every key, the list here and the list in brandListMap have
         * the same length, and index i in one matches index i in the other.
         */
        private Map<String, List<String>> brandNameList;
        private Map<String, List<Brand>> brandListMap;

        /**
         * Rebuilds all three structures from scratch. Example: followed brands X (pinyin "B"), Y
         * ("A") and Z ("B") give keyList [B, A], with B holding [X, Z] and A holding [Y]. Brands
         * whose isFollowing is false are skipped.
         */
        public void setBrandList(List<Brand> list) {
            keyList = new ArrayList<>();
            brandNameList = new HashMap<>();
            brandListMap = new HashMap<>();
            for (Brand brand : list) {
                if (brand.isFollowing()) {
                    if (keyList.contains(brand.getPinyin())) {
                        List<String> namedBrandList = brandNameList.get(brand.getPinyin());
                        namedBrandList.add(brand.getName());
                        List<Brand> brandList = brandListMap.get(brand.getPinyin());
                        brandList.add(brand);
                    } else {
                        keyList.add(brand.getPinyin());
                        List<String> namedBrandList = new ArrayList<>();
                        namedBrandList.add(brand.getName());
                        brandNameList.put(brand.getPinyin(), namedBrandList);
                        List<Brand> brandList = new ArrayList<>();
                        brandList.add(brand);
                        brandListMap.put(brand.getPinyin(), brandList);
                    }
                }
            }
            // Tells the list to redraw if this adapter is the one attached.
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            // Returns 0 until setBrandList has run.
            return keyList == null ? 0 : keyList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 before setBrandList runs or when no brand passed the filter; otherwise it
            // returns the size of the name list for the key at that group position.
            return brandNameList == null || brandNameList.size() == 0 ? 0 : brandNameList.get(keyList.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // No group object is exposed; group views read their label straight from keyList.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return brandListMap.get(keyList.get(groupPosition)).get(childPosition);
        }

        /**
         * Every id is 0 and hasStableIds is false, so the list cannot use ids to track rows across
         * data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled group view is reused. Both branches below set the icon and colours, so a
            // reused view never keeps the previous row's expanded styling.
            if (v == null) {
                v = View.inflate(BrandListActivity.this, R.layout.item_brand_group, null);
            }
            if (isExpanded) {
                ((ImageView) v.findViewById(R.id.iv_group_icon)).setImageResource(R.drawable.icon_group_open);
                v.setBackgroundColor(BrandListActivity.this.getResources().getColor(R.color.primary_color));
                ((TextView) v.findViewById(R.id.tv_group_name)).setTextColor(Color.parseColor("#ffffff"));
            } else {
                ((ImageView) v.findViewById(R.id.iv_group_icon)).setImageResource(R.drawable.icon_group_close);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                ((TextView) v.findViewById(R.id.tv_group_name)).setTextColor(Color.parseColor("#828282"));
            }
            ((TextView) v.findViewById(R.id.tv_group_name)).setText(keyList.get(groupPosition));
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Inflates a new child row on every call and ignores convertView.
            View view = View.inflate(BrandListActivity.this, R.layout.item_brand_group_child, null);
            ((TextView) view.findViewById(R.id.tv_group_name)).setText(brandNameList.get(keyList.get(groupPosition)).get(childPosition));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true, otherwise the activity's OnChildClickListener never receives child
            // clicks.
            return true;
        }
    }

    /**
     * Builds the same grouping as FollowedBrandListAdapter but keeps only brands whose isFollowing
     * is false.
     */
    private class NotFollowedBrandListAdapter extends BaseExpandableListAdapter {

        private List<String> keyList;
        private Map<String, List<String>> brandNameList;
        private Map<String, List<Brand>> brandListMap;

        public void setBrandList(List<Brand> list) {
            keyList = new ArrayList<>();
            brandNameList = new HashMap<>();
            brandListMap = new HashMap<>();
            for (Brand brand : list) {
                if (!brand.isFollowing()) {
                    if (keyList.contains(brand.getPinyin())) {
                        List<String> namedBrandList = brandNameList.get(brand.getPinyin());
                        namedBrandList.add(brand.getName());
                        List<Brand> brandList = brandListMap.get(brand.getPinyin());
                        brandList.add(brand);
                    } else {
                        keyList.add(brand.getPinyin());
                        List<String> namedBrandList = new ArrayList<>();
                        namedBrandList.add(brand.getName());
                        brandNameList.put(brand.getPinyin(), namedBrandList);
                        List<Brand> brandList = new ArrayList<>();
                        brandList.add(brand);
                        brandListMap.put(brand.getPinyin(), brandList);
                    }
                }
            }
            notifyDataSetChanged();
        }


        @Override
        public int getGroupCount() {
            return keyList == null ? 0 : keyList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Uses isEmpty where the followed adapter uses size() == 0; both give the same result.
            return brandNameList == null || brandNameList.isEmpty() ? 0 : brandNameList.get(keyList.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Brand getChild(int groupPosition, int childPosition) {
            // Uses the same key and index as the name list, so the clicked Brand matches the row's
            // text.
            return brandListMap.get(keyList.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // Recycled group views are reused here too, with the style reset on both branches
                // below.
                v = View.inflate(BrandListActivity.this, R.layout.item_brand_group, null);
            }
            if (isExpanded) {
                ((ImageView) v.findViewById(R.id.iv_group_icon)).setImageResource(R.drawable.icon_group_open);
                v.setBackgroundColor(BrandListActivity.this.getResources().getColor(R.color.primary_color));
                ((TextView) v.findViewById(R.id.tv_group_name)).setTextColor(Color.parseColor("#ffffff"));
            } else {
                ((ImageView) v.findViewById(R.id.iv_group_icon)).setImageResource(R.drawable.icon_group_close);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                ((TextView) v.findViewById(R.id.tv_group_name)).setTextColor(Color.parseColor("#828282"));
            }
            ((TextView) v.findViewById(R.id.tv_group_name)).setText(keyList.get(groupPosition));
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Inflates a new child row on every call and ignores convertView.
            View view = View.inflate(BrandListActivity.this, R.layout.item_brand_group_child, null);
            ((TextView) view.findViewById(R.id.tv_group_name)).setText(brandNameList.get(keyList.get(groupPosition)).get(childPosition));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
