/*
 * Opens a one-to-one chat with the user whose id arrives in the intent, with an optional product
 * card above it. onCreate binds the views and reads the extras. If a product ("activity") was
 * passed, it reports the product to the server and fills the card. It then logs the open event,
 * adds the chat fragment to the content container and fetches the peer's nickname for the toolbar
 * title. The buy button leads to PlaceOrderActivity only while the product is available.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.common.EaseMobHelper;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model.User;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Order;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class ChatActivity extends BaseActivity {

  @InjectView(R.id.activity_container) View activityContainerView;
  @InjectView(R.id.cover) ImageView cover;
  @InjectView(R.id.title) TextView title;
  @InjectView(R.id.store_name) TextView storeNameView;
  @InjectView(R.id.buy_now) TextView orderButton;
  @InjectView(R.id.price) TextView priceView;
  private Order order;

  private String userID;

  private Activity activity;

  public User user;

  /**
   * This is read when the field is initialised, so the application instance must exist before this
   * activity is constructed.
   */
  AccountManager accountManager = UserApplication.getInstance().getAccountManager();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);
    // This must come before render(), which writes into the bound views; they are null until
    // injection. It also attaches the buy click listener before render() decides clickability.
    ButterKnife.inject(this);
    userID = getIntent().getStringExtra("user_id");
    String imageUrl = getIntent().getStringExtra("image_url");
    activity = (Activity) getIntent().getSerializableExtra("activity");
    // pushChatItem() and render() both read the activity field, so they run only when a product
    // was passed.
    if (activity != null) {
      pushChatItem();
      render();
    }

    new EventLog.EventLogBuilder("OpenChat").property("user_id", userID).build().send();
    Timber.d("user id %s, image url %s", userID, imageUrl);
    EaseChatFragment chatFragment = new DpxgChatFragment();
    // The fragment reads its chat partner and chat type from these arguments, so they are set
    // before the transaction adds it.
    Bundle args = new Bundle();
    args.putInt("chatType", 1);
    args.putString("userId", userID);
    chatFragment.setArguments(args);
    getSupportFragmentManager().beginTransaction().add(R.id.content, chatFragment).commit();
    // This looks up the peer's profile through a callback. On success the toolbar shows the
    // nickname; on failure the title is left unchanged.
    UserApplication.getInstance().getUserInfoManager().getUser(userID, new EaseUI.Callback() {
      @Override public void onSuccess(EaseUI.User user) {
        toolbar.setTitle(user.getNickname());
      }

      @Override public void onFail() {

      }
    });
  }

  private void pushChatItem() {
    // This posts the product id to the server. Only on a positive result does it send a
    // chat-item-changed message from the current account's id to userID for this product. Network
    // exceptions are dropped.
    DpxgRequest request = new DpxgRequest(RequestUrl.URL_PUSH_CHAT_ITEM);
    request.setParam("activityID", String.valueOf(activity.getId()));
    request.setListener(new Listener() {
      @Override public void onResponse(HttpResponse httpResponse) {
        if (httpResponse.isResult()) {
          EaseMobHelper.sendChatItemChangedMessage(userID, String.valueOf(accountManager.getUser().getId()), String.valueOf(activity.getId()));
        }
      }

      @Override public void onException(Exception e) {

      }
    });
    request.execute();
  }

  @OnClick(R.id.buy_now)
  void buy() {
    // An unavailable product gets only a toast saying it has been taken off sale. An available one
    // is passed whole, as the Serializable extra, to the order screen.
    if (!activity.isAvailable()) {
      ToastUtil.makeToast(this, "该商品已下架");
    } else {
      Intent intent = new Intent(this, PlaceOrderActivity.class);
      intent.putExtra("activity", activity);
      startActivity(intent);
    }
  }

  private void render() {
    activityContainerView.setVisibility(View.VISIBLE);

    title.setText(activity.getTitle());
    // The price is shown as a yuan sign followed by getCurrentPrice() as it is, with no
    // formatting.
    priceView.setText("¥" + activity.getCurrentPrice());

    // Inject has already made the button clickable by setting its listener, so setClickable(false)
    // here sticks for sold-out products, which get a grey label.
    if (activity.isAvailable()) {
      orderButton.setText("去购买");
      orderButton.setTextColor(getResources().getColor(R.color.text_color_white));
      orderButton.setBackgroundColor(getResources().getColor(R.color.primary_color));
      orderButton.setClickable(true);
    } else {
      orderButton.setText("已售罄");
      orderButton.setTextColor(getResources().getColor(R.color.text_color_grey));
      orderButton.setBackgroundColor(getResources().getColor(R.color.list_background));
      orderButton.setClickable(false);
    }
    if (activity.getStore() != null && !TextUtils.isEmpty(activity.getStore().getName())) {
      storeNameView.setText(activity.getStore().getName());
      storeNameView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the name's space in the layout when the store or its name
      // is missing.
      storeNameView.setVisibility(View.INVISIBLE);
    }

    // Requests an 84dp square thumbnail of the first item's image, sized in pixels. For example,
    // it is 252 px on a density-3 screen. With no items there is no image and the placeholder
    // stays.
    String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(
        activity.getActivityItems().isEmpty() ? null : activity.getActivityItems().get(0).getImageUrl(), DisplayUtil.dip2px(84, getApplicationContext()),
        DisplayUtil.dip2px(84, getApplicationContext()));

    // fit() waits until cover is measured and then scales the image to its bounds before
    // center-cropping.
    Picasso.with(this).load(imageUrl).fit().centerCrop().placeholder(R.color.placeholder_color_1).into(cover);
  }

  /**
   * Chat fragment that hides its own title bar, since the activity's toolbar shows the peer. It
   * also hides the emoji panel and shows sender nicknames in the message list.
   */
  public static class DpxgChatFragment extends EaseChatFragment {
    @Override public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      hideTitleBar();
      inputMenu.getEmojiconMenu().setVisibility(View.GONE);
      messageList.setShowUserNick(true);
    }

    @Override protected void registerExtendMenuItem() {
      // This registers only indexes 0 and 1 of the parent's extend-menu arrays, so any later
      // entries never appear in the input menu.
      for (int i = 0; i < 2; i++) {
        inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
      }
    }
  }
}
