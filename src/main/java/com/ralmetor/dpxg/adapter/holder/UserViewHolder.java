/*
 * Shows one User in a list row: the nickname as the title and the profile image as a round avatar.
 * The constructor binds the fields through ButterKnife and creates Picasso; onBind fills them for
 * each model.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.common.CircleTransform;
import com.ralmetor.base.model.User;
import com.ralmetor.dpxg.R;
import com.squareup.picasso.Picasso;

public class UserViewHolder extends BaseHolder<User> {

    @InjectView(R.id.title)
    TextView titleText;

    @InjectView(R.id.avatar)
    ImageView avatar;

    private Picasso picasso;

    public UserViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        picasso = Picasso.with(itemView.getContext());
    }

    @Override
    protected void onBind(User model) {
        titleText.setText(model.getNickname());
        // fit defers the load until avatar has been measured, centerCrop fills that size, and
        // CircleTransform then crops the result to a circle.
        picasso.load(model.getImage())
                .fit()
                .centerCrop()
                .transform(new CircleTransform())
                .into(avatar);
    }
}
