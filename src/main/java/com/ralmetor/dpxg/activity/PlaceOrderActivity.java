/*
 * Builds an order for one Activity item and submits it. onCreate takes the item from the intent.
 * render fills in the title, author nickname, price, store, cover and a default address read from
 * preferences. The count view's listener recomputes price and total as the quantity changes. The
 * address, comment and invoice pickers open for a result, and onActivityResult stores their
 * replies in the address, comment and voucher fields. placedOrder sends those fields with the
 * quantity to the server; on success it messages the order's assistant, posts an event, opens the
 * order detail and closes.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.common.EaseMobHelper;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.OrderStatusChange;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Address;
import com.ralmetor.base.model2.Order;
import com.ralmetor.base.model2.OrderStatus;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.base.view.CountView;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.ralmetor.dpxg.preference.DefaultPref;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class PlaceOrderActivity extends BaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell apart replies from the address list, the
	 * comment editor and the invoice-title list.
	 */
	private static final int REQUEST_ADDRESS = 0;
	private static final int REQUEST_COMMENT = 1;
	private static final int REQUEST_VOUCHER = 2;

    @InjectView(R.id.title)
    TextView                 title;
	@InjectView(R.id.author)
	TextView                 author;
	@InjectView(R.id.store_name)
	TextView				 storeNameView;

	@InjectView(R.id.price)
	TextView                 priceView;
	@InjectView(R.id.total)
	TextView                 totalView;
	@InjectView(R.id.count)
	CountView                countView;
	@InjectView(R.id.count2)
	TextView                 count2View;

	@InjectView(R.id.address)
	TextView                 addressView;

	@InjectView(R.id.voucher)
	TextView                 voucherView;
	@InjectView(R.id.comment)
	TextView                 commentView;

	@InjectView(R.id.cover)
    ImageView                cover;

    @InjectView(R.id.confirm)
    TextView                 confirm;

	/**
	 * This is the app's own Activity model from the intent, not an Android screen; render, the
	 * count listener and placedOrder all assume it is set.
	 */
	private Activity         activity;
	private Address          address;
	/**
	 * comment and voucher start empty and are sent as empty strings if the user never fills them
	 * in.
	 */
	private String           comment        = "";

	private DefaultPref defaultPref = new DefaultPref();
	private String           voucher  = "";

	private AccountManager accountManager = UserApplication.getInstance().getAccountManager();

	/**
	 * Time in milliseconds of the last accepted confirm tap, used for the 500 ms guard in
	 * placedOrder.
	 */
	private long clickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_order);
		ButterKnife.inject(this);

		activity = (Activity) getIntent().getSerializableExtra("activity");
		render();

		countView.setCountChangeListener(new CountView.CountChangeListener() {
			@Override
			public void onCountChange(int count) {
				// For example, a current price of 12.5 and a count of 3 give 37.5, shown as
				// "37.50" in both price and total, with " x3" beside the count. Before the first
				// change, render shows the unformatted price, such as "12.5".
				DecimalFormat df = new DecimalFormat("#0.00");
				String lineTotal = String.valueOf(activity.getCurrentPrice() * count);
				priceView.setText(df.format(Double.parseDouble(lineTotal)));
				totalView.setText(String.format("总计：%s 元", df.format(Double.parseDouble(lineTotal))));
				count2View.setText(" x" + count);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as backing out of a picker, keeps the earlier
		// address, comment and voucher.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ADDRESS) {
				address = (Address) data.getSerializableExtra("address");
				addressView.setText(address.getNameAndPhone() + "\n"
						+ address.getAddressSummary());
			} else if (requestCode == REQUEST_VOUCHER) {
				// An empty reply clears the invoice choice and restores the placeholder text, the
				// same text render shows when voucher is empty.
				voucher = data.getStringExtra("voucher");
				if (TextUtils.isEmpty(voucher)) {
					voucherView.setText("不需要发票");
				} else {
					voucherView.setText(voucher);
				}
			} else if (requestCode == REQUEST_COMMENT) {
				comment = data.getStringExtra("comment");
				if (TextUtils.isEmpty(comment)) {
					commentView.setText("未填写");
				} else {
					commentView.setText(comment);
				}
			}
		}
	}

	/**
	 * Sets the initial state. The address comes from the stored default JSON; if parsing fails it
	 * becomes null, shows "not filled", and checkData then blocks the order. The cover needs at
	 * least one activity item.
	 */
	private void render() {
        title.setText(activity.getTitle());
		author.setText("营业员：" + activity.getAuthor().getNickname());
        priceView.setText(String.valueOf(activity.getCurrentPrice()));
		totalView.setText(String.format("总计：%s 元", activity.getCurrentPrice()));
		if (TextUtils.isEmpty(voucher)) {
			voucherView.setText("不需要发票");
		} else {
			voucherView.setText(voucher);
		}

		String defaultAddress = defaultPref.getDefaultAddressString();
		try {
			address = JSONObject.parseObject(defaultAddress, Address.class);
		} catch (Exception e) {
			address = null;
		}
		if (address == null) {
			addressView.setText("未填写");
		} else {
			addressView.setText(address.getNameAndPhone() + "\n"
					+ address.getAddressSummary());
		}

		if (activity.getStore() != null && !TextUtils.isEmpty(activity.getStore().getName())) {
			storeNameView.setText(activity.getStore().getName());
			storeNameView.setVisibility(View.VISIBLE);
		} else {
			storeNameView.setVisibility(View.INVISIBLE);
		}

		// The thumbnail is requested at 92 dp, converted to pixels, on each side; Picasso then
		// fits and center-crops it into the cover view.
		String coverUrl = ImageUtils.generateThumbnailUrlForQiniu(
				activity.getActivityItems().get(0).getImageUrl(),
				DisplayUtil.dip2px(92, getApplicationContext()),
				DisplayUtil.dip2px(92, getApplicationContext()));
		Picasso.with(this).load(coverUrl).fit().centerCrop()
				.placeholder(R.color.placeholder_color_1).into(cover);
	}

	@OnClick(R.id.activity_container)
	void openActivity() {
		NavigationManager.navigateToActivityDetail(this, activity);
	}

	@OnClick(R.id.address_container)
	void selectAddress() {
		// Each picker opens only for a logged-in user; otherwise the login screen opens and
		// nothing is chosen.
		if (!accountManager.isLogin()) {
			NavigationManager.navigateToLogin(this, false);
		} else {
			Intent intent = new Intent(this, AddressListActivity.class);
			startActivityForResult(intent, REQUEST_ADDRESS);
		}
	}

	@OnClick(R.id.comment_container)
	void addComment() {
		if (!accountManager.isLogin()) {
			NavigationManager.navigateToLogin(this, false);
		} else {
			Intent intent = new Intent(this, OrderCommentActivity.class);
			intent.putExtra("comment", comment);
			startActivityForResult(intent, REQUEST_COMMENT);
		}
	}

	@OnClick(R.id.voucher_container)
	void selectVoucher() {
		if (!accountManager.isLogin()) {
			NavigationManager.navigateToLogin(this, false);
		} else {
			Intent intent = new Intent(this, VoucherTitleListActivity.class);
			startActivityForResult(intent, REQUEST_VOUCHER);
		}
	}

	@OnClick(R.id.confirm)
	void placedOrder() {
		// 防多击
		if (System.currentTimeMillis() - clickTime < 500) {
			return;
		}
		clickTime = System.currentTimeMillis();

		if (!accountManager.isLogin()) {
			NavigationManager.navigateToLogin(this, false);
			return;
		}

		// checkData requires only an address; a missing comment or voucher is allowed.
		if (!checkData()) {
			return;
		}
		DpxgRequest request = new DpxgRequest(RequestUrl.URL_CREATE_ORDER);
		request.setParam("activityID", String.valueOf(activity.getId()));
		request.setParam("quantity", String.valueOf(countView.getCount()));
		request.setParam("shippingAddressID", String.valueOf(address == null ? defaultPref.getDefaultAddressID() : address.getId()));
		request.setParam("userComment", comment);
		request.setParam("receipt", voucher);

		request.setListener(new Listener() {
			@Override
			public void onResponse(HttpResponse response) {
				// Success needs a zero code and a non-empty order list, and the return then skips
				// the error toast. Any other reply, including an empty list, falls through to the
				// toast.
				if (response.getCode() == 0) {
					List<Order> data = JSONArray
							.parseArray(response.getData(), Order.class);
					if (!data.isEmpty()) {
						Order order = data.get(0);

						// send message
						EaseMobHelper
								.sendOrderStatusChangedMessage(
										String.valueOf(order.getAssistant().getId()),
										String.valueOf(order.getId()),
										OrderStatus.ORDER_CONFIRMED);
						UserApplication.getInstance().getEventBus()
								.post(new OrderStatusChange(order.getId()));

						// The detail screen gets the id, the whole order and a "place_order"
						// marker; finish then removes this form from the stack.
						Intent intent = new Intent(PlaceOrderActivity.this,
								OrderDetailActivity.class);
						intent.putExtra("order_id", order.getId());
                        intent.putExtra("from", "place_order");
                        intent.putExtra("order", order);
						startActivity(intent);
						finish();
						return;
					}
				}
				ToastUtil.makeNetworkErrorToast(getApplicationContext());
			}

			@Override
			public void onException(Exception e) {
				ToastUtil.makeNetworkErrorToast(getApplicationContext());
			}
		});
		request.execute();
	}

	private boolean checkData() {
		boolean flag = true;
		if (address == null) {
			ToastUtil.makeToast(this, "请选择收货地址");
			flag = false;

		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each time this screen is destroyed, it stores -1 as the default receipt ID in
		// preferences.
		defaultPref.setDefaultReceiptID(-1);
	}
}
