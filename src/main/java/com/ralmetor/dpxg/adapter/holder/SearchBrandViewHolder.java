/*
 * Shows one brand in a search result row, taking the Brand from the bound Model's data: its name,
 * an icon loaded by Picasso and its follow state. The constructor injects the views, so every
 * field is set before onBind runs. onBind stores the brand in a field that both click handlers
 * later read, so each click acts on the brand bound last. Tapping the checkbox logs a FollowBrand
 * event and asks the brand manager to flip following, and tapping the row opens the brand page.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model.Brand;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

public class SearchBrandViewHolder extends BaseHolder<Model> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.is_follow)
    TextView isFollow;
    @InjectView(R.id.checkbox)
    ImageView checkBox;
    @InjectView(R.id.icon)
    ImageView icon;

    private Brand model;
    private boolean isFollowed = false;
    private Picasso picasso;

    public SearchBrandViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, itemView);
        picasso = Picasso.with(view.getContext());
    }

    @Override
    protected void onBind(Model item) {
        model = (Brand) item.data;
        title.setText(model.getName());
        // TextUtils.isEmpty is true for both null and empty URLs; in that case the background
        // colour is loaded, so a reused row does not keep another brand's icon.
        if (!TextUtils.isEmpty(model.getImgUrl())) {
            picasso.load(model.getImgUrl()).placeholder(R.color.list_background).fit().centerInside().into(icon);
        } else {
            picasso.load(R.color.list_background).into(icon);
        }
        isFollowed = model.isFollowing();
        resetFollowed();
    }

    @OnClick(R.id.checkbox)
    protected void select() {
        // is_follow logs the requested state, so a brand that is already followed is logged as
        // false.
        if (model.isFollowing()) {
            new EventLog.EventLogBuilder("FollowBrand").property("brand_id", model.getId()).property("is_follow", false).send();
        } else {
            new EventLog.EventLogBuilder("FollowBrand").property("brand_id", model.getId()).property("is_follow", true).send();
        }
        sendFollowRequest(model.getId(), !isFollowed);
    }

    @OnClick(R.id.root)
    protected void goToBrandPage() {
        NavigationManager.navigateToBrandInfo(context, model);
    }

    private void sendFollowRequest(int brandId, boolean isFollow) {
        UserApplication.getInstance().getBrandManager().setFollowing(brandId, isFollow);
    }

    private void resetFollowed() {
        if (isFollowed) {
            checkBox.setImageResource(R.drawable.ic_brand_selected);
            isFollow.setVisibility(View.VISIBLE);
        } else {
            checkBox.setImageResource(R.drawable.ic_brand_unselected);
            isFollow.setVisibility(View.GONE);
        }
    }
}
