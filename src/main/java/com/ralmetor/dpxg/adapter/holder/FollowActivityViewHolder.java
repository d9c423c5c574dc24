/*
 * Renders an Activity, taken from a Model's data, as a list row. The row shows the author avatar
 * and name, mall name, collect count, type-dependent title, summary and meta lines, an optional
 * tag and a cover image. onBind fills the plain fields and then runs the four render helpers.
 * Every helper reads the activity field set near the start of onBind, so that assignment must
 * precede them. Between onBind and onUnBind the holder sits on the application event bus.
 * FavChange events with the same activity id update the stored count and flag and redraw the
 * collect count.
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
import com.ralmetor.base.common.CircleTransform;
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

public class FollowActivityViewHolder extends BaseHolder<Model> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.mall)
    TextView mall;
    @InjectView(R.id.fav_num)
    TextView favNum;
    @InjectView(R.id.summary)
    TextView summary;
    @InjectView(R.id.tag)
    TextView tag;
    @InjectView(R.id.meta_1)
    TextView meta1;
    @InjectView(R.id.meta_2)
    TextView meta2;
    @InjectView(R.id.user_name)
    TextView userName;
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.cover)
    ImageView cover;

    /**
     * The bound activity. onBind sets it; the render helpers, the click handler and the event
     * handler read it.
     */
    private Activity activity;

    public FollowActivityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model item) {
        UserApplication.getInstance().getEventBus().register(this);
        // The cast assumes the Model carries an Activity; any other data type throws a
        // ClassCastException here.
        activity = (Activity) item.data;
        // The avatar thumbnail is requested as a 32dp square, converted to pixels for this
        // context.
        String avatarUrl = ImageUtils.generateThumbnailUrlForQiniu(activity.getAuthor().getImage(), DisplayUtil.dip2px(32.0F, context), DisplayUtil.dip2px(32.0F, context));
        // A failed load falls back to a grey profile drawable. The circle transform is applied to
        // the center-cropped bitmap.
        Picasso.with(context).load(avatarUrl).error(R.drawable.ic_me_grey).fit().centerCrop().transform(new CircleTransform()).into(avatar);
        // The nickname is shown after a fixed label.
        userName.setText("营业员："+activity.getAuthor().getNickname());
        mall.setText(activity.getMallName());
        favNum.setText(String.valueOf(activity.getCollectCount()));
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


    /**
     * Type 3 shows the content, with the detail as summary. Type 4 appends the discount info after
     * one space and also shows the detail. Every other type clears the summary, so a recycled row
     * drops old text.
     */
    private void renderTitle() {
        switch (activity.getType()) {
            case 3:
                title.setText(activity.getContent());
                summary.setText(activity.getDetail());
                break;
            case 4:
                title.setText(activity.getContent() + " " + activity.getDiscountInfo());
                summary.setText(activity.getDetail());
                break;
            default:
                title.setText(activity.getContent());
                summary.setText("");
                break;
        }
    }

    private void renderMeta() {
        // Both meta lines are hidden first, so each case shows only what it sets. Without this, a
        // recycled row could keep meta2 visible from an earlier type 3 activity.
        meta1.setVisibility(View.GONE);
        meta2.setVisibility(View.GONE);
        switch (activity.getType()) {
            case 3:
                meta1.setVisibility(View.VISIBLE);
                meta2.setVisibility(View.VISIBLE);
                // Type 3 shows the current and original price with a currency sign in front; for
                // example, 99 and 129 become ¥99 and ¥129.
                meta1.setText("¥" + activity.getCurrentPrice());
                meta2.setText("¥" + activity.getOriginalPrice());
                break;
            default:
                meta1.setVisibility(View.VISIBLE);
                // Any other type shows the end time formatted as yy.MM.dd, followed by a fixed
                // suffix.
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

    /**
     * Only the first activity item's image is used, requested as a 130dp square thumbnail. With no
     * items, imgUrl stays null and the launcher drawable is shown instead. getActivityItems must
     * return a list, since isEmpty is called on it directly.
     */
    private void renderCover() {
        String imgUrl = null;
        List<Image> images = activity.getActivityItems();
        if (!images.isEmpty()) {
            imgUrl = ImageUtils.generateThumbnailUrlForQiniu(images.get(0).getImageUrl(), DisplayUtil.dip2px(130.0F, context), DisplayUtil.dip2px(130.0F, context));
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_me_grey)
                    .fit()
                    .centerCrop()
                    .into(cover);
        } else {
            Picasso.with(context)
                    .load(R.drawable.ic_launcher)
                    .into(cover);
        }
    }

    @OnClick(R.id.root)
    void navigateToDetail() {
        NavigationManager.navigateToActivityDetail(itemView.getContext(), activity);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FavChange favChanged) {
        // For a matching id, the activity takes the event's collect count and collect flag. Only
        // the count text is redrawn.
        if (favChanged.model.getId() == activity.getId()) {
            activity.setCollectCount(favChanged.model.getCollectCount());
            activity.setIsCollect(favChanged.model.isCollect());
            resetFav();
        }
    }

    /**
     * Redraws only the collect count; the other views keep what onBind set.
     */
    private void resetFav() {
        favNum.setText(String.valueOf(activity.getCollectCount()));
    }
}
