/*
 * Shows the user's saved addresses as a paged list through BaseListActivity and returns a chosen
 * address to the caller. getUrl names the endpoint and parseData wraps each Address in a Model of
 * type ADDRESS. A pick arrives as an AddressSelected event. Adding an address opens
 * AddressActivity, and the new result is passed straight back to the caller.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.AddressSelected;
import com.ralmetor.base.model2.Address;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseListActivity {
    /**
     * Request codes that tell onActivityResult which AddressActivity launch has returned.
     */
    public static final int ADD_ADDRESS = 0;
    public static final int EDIT_ADDRESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly added address counts as the selection, so its intent is forwarded unchanged.
        // After an edit the screen stays open and calls loadMore with true.
        if (requestCode == ADD_ADDRESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == EDIT_ADDRESS && resultCode == RESULT_OK) {
            loadMore(true);
        }
    }

    @OnClick(R.id.add_address)
    void addAddress() {
        Intent intent = new Intent(this, AddressActivity.class);
        startActivityForResult(intent, ADD_ADDRESS);
    }

    @Override
    protected boolean showEnd() {
        return false;
    }

    @Override
    protected String getUrl() {
        return RequestUrl.URL_GET_ADDRESS;
    }

    @Override
    protected List<Object> parseData(String data) {
        List<Object> objects = new ArrayList<>();
        List<Address> addressList = JSONObject.parseArray(data, Address.class);
        for (Address address : addressList) {
            Model model = new Model(address, ViewType.ADDRESS);
            objects.add(model);
        }
        // page moves on only when rows came back, so an empty response does not skip a page.
        if (!addressList.isEmpty())
            page++;
        return objects;
    }

    /**
     * Returns the picked address under the same "address" key that AddressActivity uses, so
     * callers handle both paths the same way.
     */
    public void onEventMainThread(AddressSelected event) {
        Intent data = new Intent();
        data.putExtra("address", event.address);
        setResult(RESULT_OK, data);
        finish();
    }
}
