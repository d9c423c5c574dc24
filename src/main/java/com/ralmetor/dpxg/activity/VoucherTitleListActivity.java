/*
 * Lists the user's receipt titles through BaseListActivity paging, with a header row before the
 * first page, and returns a chosen title to the caller under the voucher extra. A title comes back
 * either from a VoucherTitleSelected event or straight from a successful add screen; a successful
 * edit reloads the list instead.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.VoucherTitleSelected;
import com.ralmetor.base.model2.Receipt;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;

import java.util.ArrayList;
import java.util.List;

public class VoucherTitleListActivity extends BaseListActivity {


	/**
	 * Request codes for the title screen; this class starts only ADD.
	 */
	public static final int ADD = 0;
	public static final int EDIT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_title_list);
		ButterKnife.inject(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The add screen's result already holds the new title under voucher, so it is passed
		// straight back.
		if (requestCode == ADD && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (requestCode == EDIT && resultCode == RESULT_OK) {
			loadMore(true);
		}
	}

	@OnClick(R.id.add)
	void addVoucherTitle() {
		Intent intent = new Intent(this, VoucherTitleActivity.class);
		startActivityForResult(intent, ADD);
	}

	@Override
	protected boolean showEnd() {
		return false;
	}

	@Override
	protected String getUrl() {
		return RequestUrl.URL_GET_RECEIPT;
	}

	@Override
	protected List<Object> parseData(String data) {
		List<Object> result = new ArrayList<>();
		List<Receipt> receiptList = JSONObject.parseArray(data, Receipt.class);
		// Example: page 0 with two receipts gives [header, receipt, receipt] and page becomes 1; a
		// later empty page adds nothing and leaves page unchanged.
		if (page == 0) {
			result.add(new Model(null, ViewType.VOUCHER_HEADER));
		}
		for (Receipt receipt : receiptList) {
			Model model = new Model(receipt, ViewType.VOUCHER);
			result.add(model);
		}
		// The page advances when entries came back, and always past the first page (it holds the
		// header), so an empty list gets one header.
		if (!receiptList.isEmpty() || page == 0) {
			page++;
		}
		return result;
	}

	/**
	 * The event bus calls this on the main thread by its method-name convention; the selected
	 * receipt's title goes back as the result.
	 */
	public void onEventMainThread(VoucherTitleSelected event) {
		Intent intent = new Intent();
		intent.putExtra("voucher", event.receipt.getTitle());
		setResult(RESULT_OK, intent);
		finish();
	}

}
