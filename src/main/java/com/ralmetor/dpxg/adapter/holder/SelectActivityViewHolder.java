/*
 * Renders one activity card from the Activity held in the bound Model's data: title, optional tag,
 * current and original price, a cover from the first activity item, and the author's nickname with
 * an avatar. onBind stores the activity in a field first, and the render helpers, the deferred
 * cover load and the root click all read that field. The cover height is set from the screen width
 * right away, but the cover URL is built in a posted runnable so it can use the view's measured
 * width. Tapping the card opens the activity detail for the bound activity.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.common.CircleTransform;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Image;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class SelectActivityViewHolder extends BaseHolder<Model> {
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
    @InjectView(R.id.author)
    TextView author;
    @InjectView(R.id.avatar)
    ImageView avatar;

    private Activity activity;

    public SelectActivityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model model) {
        activity = (Activity) model.data;
        title.setText(activity.getTitle());

        // The helpers read the activity field, so they must run after the assignment above.
        renderMeta();
        renderTag();
        renderCover();
        renderAvatar();
        author.setText(activity.getAuthor().getNickname());
    }

    private void renderAvatar() {
        // The thumbnail is requested at 32dp converted to pixels for both width and height.
        String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(activity.getAuthor().getImage(), DisplayUtil.dip2px(32, context), DisplayUtil.dip2px(32, context));
        // On an empty URL nothing is loaded and the avatar shows the placeholder colour instead of
        // the image from the row's previous bind.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.color.placeholder_color_2)
                    .fit()
                    .transform(new CircleTransform())
                    .centerCrop()
                    .into(avatar);
        } else {
            // Cancelling first stops an earlier load into this avatar from finishing and
            // overwriting the placeholder.
            Picasso.with(context).cancelRequest(avatar);
            avatar.setImageResource(R.color.placeholder_color_2);
        }
    }

    private void renderMeta() {
        // Each price is joined to the currency sign by string concatenation, so it shows in its
        // toString form.
        meta1.setText("¥" + activity.getCurrentPrice());
        meta2.setText("¥" + activity.getOriginalPrice());
    }

    private void renderTag() {
        // A null or empty tag hides the label with GONE, so it takes no space.
        if (TextUtils.isEmpty(activity.getTag())) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(activity.getTag());
        }
    }

    private void renderCover() {
        final List<Image> images = activity.getActivityItems();
        if (!images.isEmpty()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cover.getLayoutParams();
            // Half the screen width less both side margins, truncated to int; for a 1080 px screen
            // with 16 px margins the height is 540 - 32 = 508.
            layoutParams.height = (int) (DisplayUtil.getScreenWidth(context) / 2f - layoutParams.leftMargin - layoutParams.rightMargin);
            cover.setLayoutParams(layoutParams);

            cover.post(new Runnable() {
                @Override
                public void run() {
                    // The row was bound to another activity before this ran.
                    if (images != activity.getActivityItems()) {
                        return;
                    }
                    String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(images.get(0).getImageUrl(), cover.getWidth(), cover.getWidth());
                    Timber.e("img url=%s", imageUrl);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Picasso.with(context)
                                .load(imageUrl)
                                .placeholder(R.color.placeholder_color_1)
                                .fit()
                                .centerCrop()
                                .into(cover);
                    }
                }
            });
        } else {
            Picasso.with(context)
                    .load(R.color.placeholder_color_1)
                    .fit()
                    .centerCrop()
                    .into(cover);
        }
    }

    @OnClick(R.id.root)
    void navigateToDetail() {
        NavigationManager.navigateToActivityDetail(itemView.getContext(), activity);
    }
}
