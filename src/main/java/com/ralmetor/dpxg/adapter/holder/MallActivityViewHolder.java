/*
 * Renders an Activity, taken from a Model's data, as a compact mall row. The row has a
 * type-dependent title and meta lines, an optional tag and a cover thumbnail. onBind sets the
 * activity field before calling the render helpers, each of which reads it. While bound, the
 * holder listens on the application event bus. FavChange events update the stored activity's
 * collect count and flag, and BrandChange events update its brand's following flag. Both handlers
 * act only on a matching id and do not redraw any view.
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
import com.ralmetor.base.eventbus.FavChange;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Image;
import com.ralmetor.base.util.DateTimeUtil;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class MallActivityViewHolder extends BaseHolder<Model> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tag)
    TextView tag;
    @InjectView(R.id.meta_1)
    TextView meta1;
    @InjectView(R.id.meta_2)
    TextView meta2;
    @InjectView(R.id.cover)
    ImageView cover;

    private Activity activity;

    public MallActivityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model item) {
        UserApplication.getInstance().getEventBus().register(this);
        // The cast assumes the Model's data is an Activity; otherwise a ClassCastException is
        // thrown.
        activity = (Activity) item.data;
        renderTitle();
        renderMeta();
        renderTag();
        renderCover();
    }

    @Override
    protected void onUnBind() {
        super.onUnBind();
        UserApplication.getInstance().getEventBus().unregister(this);
    }

    private void renderTitle() {
        // Only type 4 differs: the discount info is appended after one space. Type 3 and all other
        // types show the content alone, since this row has no summary view.
        switch (activity.getType()) {
            case 3:
                title.setText(activity.getContent());
                break;
            case 4:
                title.setText(activity.getContent() + " " + activity.getDiscountInfo());
                break;
            default:
                title.setText(activity.getContent());
                break;
        }
    }

    private void renderMeta() {
        // Both meta lines are hidden first, so on a recycled row only the lines set below are
        // shown.
        meta1.setVisibility(View.GONE);
        meta2.setVisibility(View.GONE);
        switch (activity.getType()) {
            case 3:
                meta1.setVisibility(View.VISIBLE);
                meta2.setVisibility(View.VISIBLE);
                // Prices get a currency sign in front; for example, 99 and 129 become ¥99 and
                // ¥129.
                meta1.setText("¥" + activity.getCurrentPrice());
                meta2.setText("¥" + activity.getOriginalPrice());
                break;
            default:
                meta1.setVisibility(View.VISIBLE);
                // Any type other than 3 shows the end time formatted as yy.MM.dd, followed by a
                // fixed suffix.
                meta1.setText(DateTimeUtil.formatDate(activity.getEndTime(), "yy.MM.dd") + "截止");
                break;
        }
    }

    private void renderTag() {
        if (TextUtils.isEmpty(activity.getTag())) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(activity.getTag());
        }
    }

    private void renderCover() {
        List<Image> items = activity.getActivityItems();
        // A recycled row drops the previous activity's cover and any load still running for it.
        Picasso.with(context).cancelRequest(cover);
        cover.setImageResource(R.color.placeholder_color_1);
        if (!activity.getActivityItems().isEmpty()) {

            // The thumbnail is requested as a 140dp square in pixels, using the first item's image
            // only.
            String imgUrl = ImageUtils.generateThumbnailUrlForQiniu(items.get(0).getImageUrl(), DisplayUtil.dip2px(140.0F, context), DisplayUtil.dip2px(140.0F, context));
            Timber.e("img url=%s", imgUrl);
            // With no items or an empty URL, no image load is started and the placeholder stays.
            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(context)
                        .load(imgUrl)
                        .placeholder(R.color.placeholder_color_1)
                        .fit()
                        .centerCrop()
                        .into(cover);
            }
        }
    }

    @OnClick(R.id.root)
    void navigateToDetail() {
        NavigationManager.navigateToActivityDetail(itemView.getContext(), activity);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FavChange favChanged) {
        // For a matching id, the held activity takes the new count and flag. A later tap then
        // passes the updated object to the detail navigation.
        if (favChanged.model.getId() == activity.getId()) {
            activity.setCollectCount(favChanged.model.getCollectCount());
            activity.setIsCollect(favChanged.model.isCollect());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BrandChange event) {
        // Requires the activity to have a brand. For a matching brand id, that brand's following
        // flag is set from the event.
        if (event.brandId == activity.getBrand().getId()) {
            activity.getBrand().setFollowing(event.followed);
        }
    }

}
