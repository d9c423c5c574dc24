/*
 * Renders one feed activity in a list row and handles its actions. The constructor injects the
 * views and keeps a Picasso instance. onBind fills the avatar, first image, image count, author
 * text, publish time and collect count from the model. It then hands the collect icon and count
 * view to a FavActionPresenter, which is created once per holder and rebound to each model. The
 * click handlers log an analytics click with the model id, then open share, chat, clerk info or
 * detail, or show a popup menu whose report item confirms in a dialog and sends a report request.
 * onUnBind releases the presenter's binding.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.common.CircleTransform;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.log.AmplitudeLogHelper;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.util.DateTimeUtil;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.activity.ChatActivity;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.ralmetor.dpxg.presenter.FavActionPresenter;
import com.ralmetor.dpxg.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class ActivityViewHolder extends BaseHolder<Activity> {
    @InjectView(R.id.summary)
    TextView summaryText;
    @InjectView(R.id.user_name)
    TextView userName;
    @InjectView(R.id.brand_name)
    TextView brandName;
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.collect_icon)
    ImageView collectIcon;
    @InjectView(R.id.image_container)
    View imageContainer;
    @InjectView(R.id.publish_time)
    TextView publishTimeText;
    @InjectView(R.id.image_count)
    TextView imageCount;
    @InjectView(R.id.fav_num)
    TextView favNumText;
    @InjectView(R.id.store_name)
    TextView storeText;
    @InjectView(R.id.more)
    View moreBtn;

    private Picasso picasso;

    private FavActionPresenter favActionPresenter;

    public ActivityViewHolder(View itemView) {
        super(itemView);
        // Every view field is null until inject runs, so it must come before anything touches
        // them.
        ButterKnife.inject(this, itemView);
        picasso = Picasso.with(itemView.getContext());
    }

    @Override
    protected void onBind(final Activity model) {
        // The avatar thumbnail is requested at a 60dp square converted to pixels for this context.
        // It is then center-cropped and clipped into a circle, and ic_me_grey is shown if loading
        // fails.
        String avatarUrl = ImageUtils.generateThumbnailUrlForQiniu(model.getAuthor().getImage(), DisplayUtil.dip2px(60, context),
                DisplayUtil.dip2px(60, context));
        picasso.load(avatarUrl).error(R.drawable.ic_me_grey).fit().centerCrop().transform(new CircleTransform())
                .into(avatar);
        // isEmpty is called directly on getActivityItems(), so the item list must not be null.
        if (!model.getActivityItems().isEmpty()) {
            imageContainer.setVisibility(View.VISIBLE);
            // Only the first item's image is shown, sized to the screen width by 360dp, while
            // imageCount shows the total. For example, three items give "3".
            String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(model.getActivityItems().get(0).getImageUrl(), DisplayUtil.getScreenWidth(context),
                    DisplayUtil.dip2px(360, context));
            int placeholderColor = R.color.placeholder_color_1;
            // The placeholder color alternates by adapter position: 0 and 2 take color 1, while 1
            // and 3 take color 2. In Java -1 % 2 is -1, so NO_POSITION also takes color 2.
            if (this.getAdapterPosition() % 2 != 0) {
                placeholderColor = R.color.placeholder_color_2;
            }
            picasso.load(imageUrl).fit().placeholder(placeholderColor).centerCrop().into(image);

            imageCount.setText(String.valueOf(model.getActivityItems().size()));
        } else {
            // GONE takes the container out of layout, so a text-only entry collapses to its text
            // rows.
            imageContainer.setVisibility(View.GONE);
        }
        summaryText.setText(model.getContent());
        brandName.setText(model.getAuthor().getBrandName());
        userName.setText("营业员：" + model.getAuthor().getNickname());
        storeText.setText(model.getAuthor().getStoreName());
        // The Date constructor reads getCreateTime as milliseconds since the epoch.
        publishTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(model.getCreateTime())));
        favNumText.setText(String.valueOf(model.getCollectCount()));

        // The presenter is created on the first bind only. Later binds, even to a different model,
        // reuse it and switch it over with bind(model).
        if (favActionPresenter == null) {
            favActionPresenter = new FavActionPresenter(collectIcon, collectIcon, favNumText);
        }
        favActionPresenter.bind(model);
    }

    @Override
    protected void onUnBind() {
        super.onUnBind();
        // The guard covers an unbind that happens before any onBind, when the presenter is still
        // null.
        if (favActionPresenter != null) {
            favActionPresenter.unBind();
        }
    }

    @OnClick(R.id.share)
    void navigateToShare() {
        // An activity with no items is shared without an image. The activity id fills the %s path
        // slot of the share URL, so id 42 gives a path of /viewactivity/42/view.html.
        AmplitudeLogHelper.logClick("btn_share", "activity", String.valueOf(model.getId()), null);
        NavigationManager.navigateToShare(itemView.getContext(), "示例商城", String.format("https://api.shop.example:8001/viewactivity/%s/view.html",model.getId()),
                model.getContent(), model.getActivityItems().isEmpty() ? null : model.getActivityItems().get(0).getImageUrl());
    }

    @OnClick(R.id.start_chat)
    void navigateToChat() {
        AmplitudeLogHelper.logClick("btn_chat", "activity", String.valueOf(model.getId()), null);
        Intent i = new Intent(context, ChatActivity.class);
        // The chat screen receives the author id as a string extra, not the activity id.
        i.putExtra("user_id", String.valueOf(model.getAuthor().getId()));
        // Like share, this sends item 0's image, or none when there are no items.
        i.putExtra("image_url", model.getActivityItems().isEmpty() ? null : model.getActivityItems().get(0).getImageUrl());
        context.startActivity(i);
    }

    @OnClick(R.id.avatar)
    void navigateToClerkInfo() {
        AmplitudeLogHelper.logClick("btn_clerk_avatar", "activity", String.valueOf(model.getId()), null);
        // The whole author object is passed on, not just its id.
        NavigationManager.navigateToClerkInfo(itemView.getContext(), model.getAuthor());
    }

    @OnClick(R.id.root)
    void navigateToDetail() {
        AmplitudeLogHelper.logClick("item_activity", "activity", String.valueOf(model.getId()), null);
        NavigationManager.navigateToActivityDetail(itemView.getContext(), model);
    }


    @OnClick(R.id.more)
    void showMore(){
        AmplitudeLogHelper.logClick("item_activity", "activity", String.valueOf(model.getId()), null);
        // The popup is anchored to the more button and filled from popup_activity.
        PopupMenu popupMenu = new PopupMenu(context, moreBtn);
        popupMenu.inflate(R.menu.popup_activity);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the report item acts; any other item falls through to the false return.
                if (item.getItemId() == R.id.report) {
                    new AlertDialog.Builder(context, R.style.DpxgTheme_AlertDialog)
                            .setTitle("举报").setMessage("您确定要反馈该条信息与实际不符么？")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AmplitudeLogHelper.logClick("report_dialog_comfirm", "activity", String.valueOf(model.getId()), null);
                                    // The model id fills the path slot of the report URL, and type
                                    // is always sent as "1".
                                    DpxgRequest request = new DpxgRequest(String
                                            .format("https://api.shop.example:8001/api/%s/activity/report.mapi",
                                                    model.getId()));
                                    request.setParam("type", "1");
                                    request.setListener(new Listener() {
                                        @Override
                                        public void onResponse(HttpResponse response) {
                                            // Both toasts use UserApplication.getInstance() rather
                                            // than the holder's context.
                                            ToastUtil.makeToast(UserApplication.getInstance(), "举报成功，感谢您的反馈");
                                        }

                                        @Override
                                        public void onException(Exception e) {
                                            ToastUtil.makeToast(UserApplication.getInstance(), "服务器错误");
                                        }
                                    });
                                    // The request is sent here; which toast appears depends on
                                    // whether onResponse or onException is called back.
                                    request.execute();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only logs the click; no request is built.
                            AmplitudeLogHelper.logClick("report_dialog_cancel", "activity", String.valueOf(model.getId()), null);
                        }
                    }).show();
                }
                // Returning false marks the menu click as not consumed, whichever item was picked.
                return false;
            }
        });
        popupMenu.show();
    }
}
