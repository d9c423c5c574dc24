/*
 * Shows one Brand in a list row: its name, an optional first-character label, an icon loaded with
 * Picasso, and a follow marker drawn by resetFollowed. onBind registers the holder on the
 * application event bus and onUnBind unregisters it. Between the two, BrandChange events for the
 * bound brand re-query the brand manager and redraw the marker. A checkbox tap logs an event and
 * asks the brand manager to flip the follow state. select does not redraw anything itself; the
 * marker changes when a BrandChange for this brand is handled.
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
import com.ralmetor.base.eventbus.BrandChange;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model.Brand;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.squareup.picasso.Picasso;

public class BrandViewHolder extends BaseHolder<Brand> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.first_character)
    TextView firstCharacter;
    @InjectView(R.id.is_follow)
    TextView isFollow;
    @InjectView(R.id.checkbox)
    ImageView checkBox;
    @InjectView(R.id.icon)
    ImageView icon;

    /**
     * The bound model, which the event handler uses to compare brand ids.
     */
    private Brand brand;
    private Picasso picasso;

    /**
     * The follow state last drawn. The event handler compares against it so that it redraws only
     * on a real change.
     */
    private boolean isFollowed = false;

    public BrandViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // The Picasso instance is fetched once per holder from the item view's context and reused
        // on every bind.
        picasso = Picasso.with(itemView.getContext());
    }

    @Override
    protected void onBind(Brand model) {
        brand = model;
        UserApplication.getInstance().getEventBus().register(this);
        title.setText(model.getName());
        firstCharacter.setText(model.getFirstCharacter());
        if (model.isShowFirstCharacter()) {
            firstCharacter.setVisibility(View.VISIBLE);
        } else {
            firstCharacter.setVisibility(View.GONE);
        }

        // A null or empty URL loads the background color into the icon instead, so a recycled row
        // does not keep the previous brand's image.
        if (!TextUtils.isEmpty(model.getImgUrl())) {
            picasso
                    .load(model.getImgUrl())
                    .placeholder(R.color.list_background)
                    .fit()
                    .centerInside()
                    .into(icon);
        } else {
            picasso.load(R.color.list_background).into(icon);
        }

        // The follow state comes from the brand manager on each bind, not from the model, and is
        // then drawn.
        isFollowed = UserApplication.getInstance().getBrandManager().isBrandFollowing(this.model);
        resetFollowed();
    }

    @Override
    protected void onUnBind() {
        super.onUnBind();
        UserApplication.getInstance().getEventBus().unregister(this);
    }

    @OnClick(R.id.checkbox)
    protected void select() {
        // The logged is_follow value is the state being requested, the inverse of the current one;
        // a followed brand logs false.
        if (isFollowed) {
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


    /**
     * Events for other brands are ignored. For this brand, the marker is redrawn only when the
     * manager's answer differs from isFollowed.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BrandChange event) {
        if (event.brandId == brand.getId()) {
            if (isFollowed != UserApplication.getInstance().getBrandManager().isBrandFollowing(brand)) {
                isFollowed = UserApplication.getInstance().getBrandManager().isBrandFollowing(brand);
                resetFollowed();
            }
        }
    }

}
