/*
 * Lists the user's orders from the order endpoint, or shows a login prompt in place of the list
 * when no account is logged in. Login state is checked when the view is created and again on each
 * UserLogin event. An order status change reloads the list only while logged in. parseData turns
 * the JSON array into order rows and advances the page counter when a batch is not empty.
 */
package com.ralmetor.dpxg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.OrderStatusChange;
import com.ralmetor.base.eventbus.UserLogin;
import com.ralmetor.base.model2.Order;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.activity.LoginActivity;
import com.ralmetor.dpxg.adapter.ViewType;
import com.ralmetor.dpxg.model.Model;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseApiListFragment {
    @InjectView(R.id.empty_view) FrameLayout emptyView;

    /**
     * Login state is read from here at every check; doRefresh is only called while isLogin is
     * true.
     */
    AccountManager accountManager = UserApplication.getInstance().getAccountManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(accountManager.isLogin()) {
            emptyView.setVisibility(View.GONE);
            doRefresh();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The event bus calls onEventMainThread handlers on the main thread, which this one needs
     * because it changes view visibility.
     */
    public void onEventMainThread(UserLogin event) {
        if(accountManager.isLogin()) {
            emptyView.setVisibility(View.GONE);
            doRefresh();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(OrderStatusChange event) {
        if(accountManager.isLogin()) {
            doRefresh();
        }
    }

    @OnClick(R.id.btn_login)
    void login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // The "from" extra tells LoginActivity that login started from the order list.
        intent.putExtra("from", "order_list");
        startActivity(intent);
    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    @Override
    protected String getUrl() {
        return RequestUrl.URL_GET_ORDER;
    }

    @Override
    protected List<Object> parseData(String data) {
        List<Object> result = new ArrayList<>();

        List<Order> orders = JSONArray.parseArray(data, Order.class);
        for(Order order : orders) {
            Model model = new Model(order, ViewType.ORDER);
            result.add(model);
        }

        // An empty batch leaves page unchanged, e.g. page 1 with 10 orders becomes 2, while page 1
        // with none stays 1.
        if(!orders.isEmpty()) {
            page ++;
        }

        return result;
    }
}
