/*
 * Shows the detail screen for one activity. onCreate takes an id from the intent, loadData fetches
 * that activity from the server, and init fills the bound views and an image pager from the first
 * result. The loaded model is kept in the activity field, which the chat, clerk info, buy, share
 * and favourite handlers read; until a load succeeds they return early, except that favouriting
 * still sends a logged-out user to login. Favouriting toggles the state on the server, then
 * updates the model, posts a FavChange event and redraws the counter. The requesting flag keeps
 * one such request in flight at a time.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.common.CircleTransform;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.FavChange;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import android.support.v4.app.FragmentPagerAdapter;
import com.ralmetor.dpxg.fragment.ImageTagFragment;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 活动详情
 */
public class ActivityInfoActivity extends BaseActivity {


    /**
     * Null until the first successful load reaches init; the click handlers below do nothing
     * while it is null.
     */
    private com.ralmetor.base.model2.Activity activity;
    /**
     * Holds the most recent favourite request and is replaced on each accepted click.
     */
    private DpxgRequest request;
    /**
     * True while a favourite request is pending. clickFavorite sets it, and it is cleared on both
     * success and failure.
     */
    private boolean requesting = false;
    /**
     * Read once, when this screen object is constructed.
     */
    private AccountManager accountManager = UserApplication.getInstance().getAccountManager();

    /**
     * These view fields are filled by ButterKnife.inject in onCreate and are nulled again by the
     * injector's reset.
     */
    @InjectView(R.id.favorite)
    TextView vFavorite;
    @InjectView(R.id.meta_1)
    TextView meta1;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.summary)
    TextView summary;
    @InjectView(R.id.brand_icon)
    ImageView brandIcon;
    @InjectView(R.id.brand_name)
    TextView brandName;
    @InjectView(R.id.author)
    TextView author;
    @InjectView(R.id.post_option)
    TextView postOption;
    @InjectView(R.id.meta_2)
    TextView meta2;
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.mall_name)
    TextView vMallName;
    @InjectView(R.id.store_name)
    TextView vStoreName;
    /**
     * The same view is also the buy click target. init turns clicks off for it when the activity
     * is unavailable.
     */
    @InjectView(R.id.buy_now)
    TextView orderButton;
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.indicator)
    CircleIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activity_info);
        ButterKnife.inject(this);

        // Only the id of a passed model is used, so the screen always shows the server's copy
        // rather than the serialized one.
        Activity activity = (Activity) getIntent().getSerializableExtra("activity");
        String id;
        if (activity == null){
            id = getIntent().getStringExtra("id");
        }else{
            id = String.valueOf(activity.getId());
        }

        // refresh is true here, which is what lets the first result be rendered.
        loadData(id, true);
    }

    /**
     * Requires the views to be injected already. The model is stored in the field first because
     * renderMeta and renderFav read the field, not this parameter.
     */
    private void init(final Activity model) {

        this.activity = model;

        new EventLog.EventLogBuilder("OpenActivityDetail")
                .property("activity_id", model.getId())
                .send();

        // An available activity gets a clickable, primary-coloured "立即购买" button. Otherwise the
        // button shows "已售罄" in grey and ignores clicks.
        if (activity.isAvailable()) {
            orderButton.setText("立即购买");
            orderButton.setTextColor(getResources().getColor(R.color.text_color_white));
            orderButton.setBackgroundColor(getResources().getColor(R.color.primary_color));
            orderButton.setClickable(true);
        }else{
            orderButton.setText("已售罄");
            orderButton.setTextColor(getResources().getColor(R.color.text_color_grey));
            orderButton.setBackgroundColor(getResources().getColor(R.color.list_background));
            orderButton.setClickable(false);
        }

        title.setText(model.getTitle());
        summary.setText(model.getDetail());
        renderMeta();
        renderFav();

        // Only a value of 0 shows the post option label. Any other value hides it.
        if (activity.getPostOption() == 0){
            postOption.setVisibility(View.VISIBLE);
        }else{
            postOption.setVisibility(View.GONE);
        }

        // With no brand, the brand name and icon keep whatever the layout gave them.
        if (model.getBrand() != null) {

            brandName.setText(model.getBrand().getName());

            String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(
                    model.getBrand().getImgUrl(),
                    DisplayUtil.dip2px(60, getApplicationContext()),
                    DisplayUtil.dip2px(60, getApplicationContext())
            );
            Picasso.with(this)
                    .load(imageUrl)
                    .fit()
                    .centerInside()
                    .placeholder(R.color.bg_image_loading)
                    .into(brandIcon);
        }

        if (model.getAuthor() != null) {

            String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(
                    model.getAuthor().getImage(),
                    DisplayUtil.dip2px(60, getApplicationContext()),
                    DisplayUtil.dip2px(60, getApplicationContext())
            );
            Picasso.with(this)
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.color.placeholder_color_1)
                    .into(avatar);

            author.setText(model.getAuthor().getNickname());

            // The store rows are updated only inside the author branch, so with no author they
            // keep their layout state. A missing store or an empty store name hides both rows.
            if (model.getStore() == null || TextUtils.isEmpty(model.getStore().getName())){
                vStoreName.setVisibility(View.GONE);
                vMallName.setVisibility(View.GONE);
            }else{
                vStoreName.setText(model.getStore().getName());
                // The mall line repeats the store name behind the "来自" prefix.
                vMallName.setText("来自" + model.getStore().getName());
                vStoreName.setVisibility(View.VISIBLE);
                vMallName.setVisibility(View.VISIBLE);
            }
        }

        // One page per activity item.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                // Each page's image is requested at the screen width and 360dp high.
                String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(
                        model.getActivityItems().get(position).getImageUrl(),
                        DisplayUtil.getScreenWidth(getApplicationContext()),
                        DisplayUtil.dip2px(360, getApplicationContext())
                );

                return ImageTagFragment.newInstance(imageUrl);
            }

            @Override
            public int getCount() {
                // The page count is read from the model's item list on each call.
                return model.getActivityItems().size();
            }
        };

        // The indicator is attached after the adapter is set, so it sees the pager's pages.
        viewPager.setAdapter(fragmentPagerAdapter);
        indicator.setViewPager(viewPager);
    }

    private void loadData(String activityId, final boolean refresh) {

        // The progress dialog is dismissed on every outcome: a successful result, a failed result
        // and an exception.
        showProgressDialog();

        DpxgRequest dpxgRequest = new DpxgRequest(RequestUrl.URL_GET_ACTIVITY);
        dpxgRequest.setParam("id", activityId);
        dpxgRequest.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse response) {

                if (response.isResult()) {

                    // The payload is parsed as an array of activities, and only its first element
                    // is ever used.
                    List<Activity> activities = JSONObject.parseArray(response.getData(), Activity.class);

                    // An empty array renders nothing and leaves the activity field null, so the
                    // click handlers stay inert.
                    if (refresh && !activities.isEmpty()) {
                        init(activities.get(0));
                    }
                    dismissProgressDialog();

                } else {
                    ToastUtil.makeNetworkErrorToast(getApplicationContext());
                    dismissProgressDialog();
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtil.makeNetworkErrorToast(getApplicationContext());
                dismissProgressDialog();
            }
        });
        dpxgRequest.execute();
    }

    @OnClick(R.id.clerk_info)
    void navigateToClerkInfo(){
        // Returns early until a load has succeeded.
        if (activity == null) {
            return;
        }
        NavigationManager.navigateToClerkInfo(this,activity.getAuthor());
    }

    @OnClick(R.id.start_chat)
    void navigateToChat(){
        if (activity == null) {
            return;
        }
        // Passes the author's id as a string together with the whole model.
        NavigationManager.navigateToChat(this,String.valueOf(activity.getAuthor().getId()),activity);
    }

    @OnClick(R.id.buy_now)
    void buy(){
        if (activity == null) {
            return;
        }
        // The model itself travels in the "activity" extra, the same key onCreate reads on this
        // screen.
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        intent.putExtra("activity", activity);
        startActivity(intent);
    }

    private void renderMeta() {
        // Both prices are shown behind a "¥" sign. For example, a current price of 99 is displayed
        // as "¥99".
        meta1.setText("¥" + activity.getCurrentPrice());
        meta2.setText("¥" + activity.getOriginalPrice());
    }

    @OnClick(R.id.back)
    void back(){
        // onBackPressed runs first, then finish closes this screen.
        onBackPressed();
        finish();
    }

    @OnClick(R.id.share)
    void navigateToShare(){
        if (activity == null) {
            return;
        }
        // The share image is the first activity item; an activity with no items is shared without
        // one.
        NavigationManager.navigateToShare(
                this,
                activity.getTitle(),
                String.format(RequestUrl.URL_ARTICLE_SHARE_HTML, activity.getId()),
                activity.getDetail(),
                activity.getActivityItems().isEmpty() ? null : activity.getActivityItems().get(0).getImageUrl()
        );
    }

    @OnClick(R.id.favorite)
    void clickFavorite(){

        // A logged-out user is sent to login, tagged "activity_detail", and no request is made.
        if (!accountManager.isLogin()){
            NavigationManager.navigateToLogin(this, "activity_detail");
        }else if (activity != null) {

            // A second tap while a request is pending is dropped rather than queued.
            if (!requesting) {
                requesting = true;
            } else {
                return;
            }

            // The URL depends on the current state: a collected activity gets the un-favourite
            // URL, and any other gets the favourite URL.
            String url = String.format(RequestUrl.URL_FAV_ACTIVITY, activity.getId());

            if (activity.isCollect()) {
                url = String.format(RequestUrl.URL_UN_FAV_ACTIVITY, activity.getId());
            }

            request = new DpxgRequest(url);
            request.setListener(new Listener() {
                @Override
                public void onResponse(HttpResponse response) {
                    if (response.isResult()) {

                        // Flips the flag and moves the count by one. For example, a collected
                        // activity with 5 becomes uncollected with 4 and is redrawn with the
                        // outline icon.
                        if (activity.isCollect()) {
                            activity.setIsCollect(false);
                            activity.setCollectCount(activity.getCollectCount() - 1);
                        } else {
                            activity.setIsCollect(true);
                            activity.setCollectCount(activity.getCollectCount() + 1);
                        }

                        // The event is posted after the model has changed, so subscribers receive
                        // the updated state.
                        UserApplication.getInstance().getEventBus().post(new FavChange(activity));

                        renderFav();

                        requesting = false;
                    }else{
                        // A failed result goes through the exception path, which clears requesting
                        // and shows the retry toast. The null argument is not read there.
                        onException(null);
                    }
                }

                @Override
                public void onException(Exception e) {
                    requesting = false;
                    ToastUtil.makeToast(UserApplication.getInstance(), "请求失败，请重试");
                }
            });
            request.execute();
        }


    }

    /**
     * Reads the stored model, so it must only run after init. It is called from init and after
     * each successful toggle.
     */
    private void renderFav (){
        vFavorite.setText(String.valueOf(activity.getCollectCount()));
        // A collected activity shows the filled heart icon, and any other shows the outline icon.
        if (activity.isCollect()){

            vFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_white_24dp, 0, 0, 0);

        }else{

            vFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border_white_24dp, 0, 0, 0);

        }
    }
}
