/*
 * Shows three intro pages in a pager with a dot indicator. The enter button records in the default
 * preferences that the intro was shown, opens the main screen and closes this one. Leaving any
 * other way writes nothing.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralmetor.base.constant.PreferenceConst;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.fragment.IntroPageFragment;

import me.relex.circleindicator.CircleIndicator;

/**
 * 首次启动的引导页，三页介绍，离开后不再显示
 */
public class IntroduceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is an IntroPageFragment built for its index, 0 to 2.
                // FragmentPagerAdapter keeps the fragments it has created in the fragment manager.
                return IntroPageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        ((CircleIndicator) findViewById(R.id.indicator)).setViewPager(viewPager);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigating, and apply() saves it in the background,
                // so a later launch can skip this screen.
                PreferenceManager.getDefaultSharedPreferences(IntroduceActivity.this).edit()
                        .putBoolean(PreferenceConst.KEY_INTRO_SHOWN, true).apply();
                NavigationManager.navigateToMain(IntroduceActivity.this, null);
                // Finishing removes this screen, so going back from the main screen does not
                // return to it.
                finish();
            }
        });
    }
}
