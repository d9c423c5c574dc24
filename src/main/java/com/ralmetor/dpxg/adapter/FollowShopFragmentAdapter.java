/*
 * Supplies two pages to a pager: the followed-shops page at position 0 and the hot-shops page at
 * every other position. Both fragments are created once in the constructor, and the same instances
 * are returned on every request.
 */
package com.ralmetor.dpxg.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralmetor.dpxg.fragment.FollowedShopFragment;
import com.ralmetor.dpxg.fragment.HotShopFragment;

public class FollowShopFragmentAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private FollowedShopFragment followedShopFragment;
    private HotShopFragment hotShopFragment;

    public FollowShopFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        followedShopFragment = new FollowedShopFragment();
        hotShopFragment = new HotShopFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, including out-of-range ones, returns the hot-shops fragment.
        if (position == 0) {
            return followedShopFragment;
        }
        return hotShopFragment;
    }


    @Override
    public int getCount() {
        return 2;
    }


}
