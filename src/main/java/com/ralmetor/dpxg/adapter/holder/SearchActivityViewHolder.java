/*
 * Renders one activity search result: onBind stores the Activity, then fills title, meta lines,
 * tag and cover in turn. Each render method reads that stored field and branches on the activity
 * type where it matters. Tapping the root view opens the activity's detail page.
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
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Image;
import com.ralmetor.base.util.DateTimeUtil;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchActivityViewHolder extends BaseHolder<Model> {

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

    public SearchActivityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model model) {
        activity = (Activity) model.data;

        renderTitle();
        renderMeta();
        renderTag();
        renderCover();
    }

    @Override
    protected void onUnBind() {
        super.onUnBind();
    }

    private void renderTitle() {
        // Only type 4 differs: content "Sale" with discount info "20% off" shows "Sale 20% off",
        // while type 3 and all other types show the content alone.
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
        // Both lines are hidden first, so a recycled holder doesn't keep showing a line that the
        // new type doesn't use.
        meta1.setVisibility(View.GONE);
        meta2.setVisibility(View.GONE);
        switch (activity.getType()) {
            case 3:
                meta1.setVisibility(View.VISIBLE);
                meta2.setVisibility(View.VISIBLE);
                // Type 3 shows two prices: a current price of 80 and an original price of 100
                // become "¥80" and "¥100".
                meta1.setText("¥" + activity.getCurrentPrice());
                meta2.setText("¥" + activity.getOriginalPrice());
                break;
            default:
                meta1.setVisibility(View.VISIBLE);
                // Other types show only the end date in the two-digit-year yy.MM.dd pattern,
                // followed by a fixed suffix.
                meta1.setText(DateTimeUtil.formatDate(activity.getEndTime(), "yy.MM.dd") + "截止");
                break;
        }
    }

    private void renderTag() {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the tag.
        if (TextUtils.isEmpty(activity.getTag())) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(activity.getTag());
        }
    }

    private void renderCover() {
        String imageUrl = null;
        List<Image> activityItems = activity.getActivityItems();
        if (!activity.getActivityItems().isEmpty()) {
            // The thumbnail is requested at a 130dp square, converted to pixels, from the first
            // activity item's image.
            imageUrl = ImageUtils.generateThumbnailUrlForQiniu(activityItems.get(0).getImageUrl(),
                    DisplayUtil.dip2px(130, context), DisplayUtil.dip2px(130, context));
        }

        // An empty or null URL, including the case with no items, falls back to the launcher icon
        // with no placeholder.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.color.placeholder_color_1)
                    .fit()
                    .centerCrop()
                    .into(cover);
        } else {
            Picasso.with(context).load(R.drawable.ic_launcher).into(cover);
        }
    }

    @OnClick(R.id.root)
    void navigateToDetail() {
        NavigationManager.navigateToActivityDetail(itemView.getContext(), activity);
    }
}
