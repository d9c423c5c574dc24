/*
 * Inflates fragment_followd_shop with no parent and keeps a reference to its ListView. No adapter
 * or data is attached here, so the list shows only what the layout itself defines.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralmetor.dpxg.R;

public class FollowedShopFragment extends com.ralmetor.base.BaseFragment{

    private ListView listView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(inflater.getContext(), R.layout.fragment_followd_shop, null);

        listView = (ListView) rootView.findViewById(R.id.listView);

        return rootView;
    }
}
