/*
 * Displays one page of an intro sequence. The factory stores a page index in the arguments.
 * onViewCreated binds the views, then fills the title, subtitle and picture chosen by that index.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralmetor.base.BaseFragment;
import com.ralmetor.dpxg.R;

public class IntroPageFragment extends BaseFragment {
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.subtitle) TextView subtitle;
    @InjectView(R.id.image) ImageView image;

    public static IntroPageFragment newInstance(int index) {
        IntroPageFragment f = new IntroPageFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);

        // getInt returns 0 for a missing key, so a fragment created without newInstance shows the
        // first page.
        int index = getArguments().getInt("index");

        // Only indexes 0, 1 and 2 have content; any other index leaves the views as the layout
        // inflated them.
        switch (index) {
            case 0: {
                title.setText("精选实体店的好东西");
                subtitle.setText("1000+品牌，100%正品");
                image.setImageResource(R.drawable.img_intro_1);
                break;
            }
            case 1: {
                title.setText("专柜营业员实时推荐");
                subtitle.setText("真实信息，贴心服务");
                image.setImageResource(R.drawable.img_intro_2);
                break;
            }
            case 2: {
                title.setText("钟爱品牌随心订阅");
                subtitle.setText("折扣上新，绝不错过");
                image.setImageResource(R.drawable.img_intro_3);
                break;
            }
        }
    }
}
