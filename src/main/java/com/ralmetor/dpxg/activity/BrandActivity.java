/*
 * Hosts two brand tabs in a view pager: the first lists recommended brands from a single request,
 * and the second lists all brands. The toolbar menu opens search. On a first visit a tip dialog
 * explains search and the side scroll bar, and a preference marks the tip as seen once its
 * positive button is tapped.
 */
package com.ralmetor.dpxg.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.BaseFragment;
import com.ralmetor.base.constant.PreferenceConst;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.model.Brand;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import android.support.v4.app.FragmentPagerAdapter;
import com.ralmetor.dpxg.fragment.AllBrandFragment;
import com.ralmetor.dpxg.fragment.BaseApiListFragment;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity {


    /**
     * Hold the fragment most recently created by the pager adapter for each tab.
     */
    private AllBrandFragment  allBrandFragment;
    private RecommendBrandFragment recommendBrandFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        ButterKnife.inject(BrandActivity.this);
        toolbar.inflateMenu(R.menu.menu_brand);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                NavigationManager.navigateToSearch(BrandActivity.this);
                // Returning false reports the click as unhandled after navigation has been
                // started.
                return false;
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // With only two pages, a limit of 2 keeps both pages alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        PagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 is the recommended tab and position 1 the all-brands tab. Any other
                // position yields a null title.
                String title = null;
                switch (position) {
                    case 0:
                        title = "推荐品牌";
                        break;
                    case 1:
                        title = "全部品牌";
                        break;

                }
                return title;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment for a position is not
                // already in the fragment manager, so each field gets a new instance only at those
                // times.
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        recommendBrandFragment = new RecommendBrandFragment();
                        fragment = recommendBrandFragment;
                        break;
                    case 1:
                        allBrandFragment = new AllBrandFragment();
                        fragment = allBrandFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Must match the two cases handled in getPageTitle and getItem.
                return 2;
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab titles from getPageTitle, so it runs after the adapter
        // is set.
        tabLayout.setupWithViewPager(viewPager);

        // The flag stays false until the dialog's positive button is tapped. Dismissing the dialog
        // any other way leaves it false, so the tip appears again on the next visit.
        boolean isShown = UserApplication.getInstance().getPreferences().getBoolean(PreferenceConst.KEY_BRAND_TIP_SHOWN, false);
        if (!isShown) {
            new AlertDialog.Builder(this, R.style.DpxgTheme_AlertDialog)
                    .setTitle("提示")
                    .setMessage("通过右上角搜索按钮和右侧滑动条可以快速定位你喜欢的品牌，点击即可关注")
                    .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserApplication.getInstance().getPreferences().edit().putBoolean(PreferenceConst.KEY_BRAND_TIP_SHOWN, true).apply();
                        }
                    })
                    .show();
        }


    }


    /**
     * Being static lets the fragment manager recreate it without an enclosing activity instance.
     * It loads one recommended-brand list with no paging.
     */
    public static class RecommendBrandFragment extends BaseApiListFragment {


        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_recommend_brand, container, false);
        }

        @Override
        public void onLoadingSuccess(boolean isRefresh, List<Object> data) {
            super.onLoadingSuccess(isRefresh, data);
            // Clearing hasMore after each successful load stops scroll paging, so the recommended
            // list stays a single page.
            hasMore = false;
        }

        @Override
        protected String getUrl() {
            return RequestUrl.URL_RECOM_BRAND;
        }

        @Override
        protected List<Object> parseData(String response) {
            // Expects the data text to be a JSON array of brand objects. The typed list is copied
            // into an Object list for the adapter.
            List<Brand> brandList = JSONObject.parseArray(response, Brand.class);
            List<Object> list = new ArrayList<>();
            list.addAll(brandList);
            return list;
        }
    }
}
