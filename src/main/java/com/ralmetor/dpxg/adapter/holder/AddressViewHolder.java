/*
 * Shows one saved address inside a swipeable row with edit and delete icons, and marks the row
 * when it matches the stored default. onBind keeps the Address from the model, and the three click
 * handlers act on that stored address. Selecting writes the address to DefaultPref as JSON and
 * posts an AddressSelected event. Deleting sends a request and, on success, asks the hosting list
 * activity to load again. Starting a drag on one row closes the other visible drag rows.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.content.Intent;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.AddressSelected;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.model2.Address;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.base.view.DragLinearLayout;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.activity.AddressActivity;
import com.ralmetor.dpxg.activity.AddressListActivity;
import com.ralmetor.dpxg.activity.BaseListActivity;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.ralmetor.dpxg.model.Model;
import com.ralmetor.dpxg.preference.DefaultPref;

public class AddressViewHolder extends BaseHolder<Model> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.summary)
    TextView summary;
    @InjectView(R.id.checkbox)
    ImageView checkBox;
    @InjectView(R.id.edit)
    ImageView edit;
    @InjectView(R.id.delete)
    ImageView delete;
    /**
     * Replaced on every bind, so the click handlers always act on the most recently bound address.
     */
    private Address address;
    /**
     * Holds the default address as a JSON string that onBind parses and select() overwrites.
     */
    private DefaultPref defaultPref = new DefaultPref();

    public AddressViewHolder(View itemView) {
        super(itemView);
        // Views are injected once here, before any onBind call reads them.
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model item) {
        address = (Address) item.data;
        title.setText(address.getAddressSummary());
        summary.setText(address.getAddressTitle() + " " + address.getPhone());
        Address defaultAddress = null;
        try {
            // The stored JSON is parsed again on each bind; a parse failure leaves defaultAddress
            // null.
            defaultAddress = JSONObject.parseObject(defaultPref.getDefaultAddressString(), Address.class);
        } catch (Exception e) {
            // an unreadable stored default is treated as no default
        }
        // Rows are compared by id, not by object, so the checkmark shows on whichever row has the
        // same id as the stored default.
        if (defaultAddress != null && defaultAddress.getId() == address.getId()) {
            checkBox.setImageResource(R.drawable.ic_brand_selected);
        } else {
            checkBox.setImageResource(R.drawable.ic_brand_unselected);
        }
        // This cast holds only because ListAdapter builds ADDRESS rows with a DragLinearLayout as
        // the root view.
        DragLinearLayout dragLinearLayout = (DragLinearLayout) itemView;
        dragLinearLayout.setDragListener(new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View view, int i) {
                return false;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                // close every other open row in the list
                if (context instanceof BaseListActivity) {
                    // Finds the list by the R.id.recycler_view id and walks only its currently
                    // attached children. Skipping itemView leaves the row being dragged open while
                    // every other DragLinearLayout is closed.
                    RecyclerView recyclerView = (RecyclerView) ((BaseActivity) context).findViewById(R.id.recycler_view);
                    if (recyclerView != null) {
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View view = recyclerView.getChildAt(i);
                            if (view instanceof DragLinearLayout && view != itemView) {
                                ((DragLinearLayout) view).close();
                            }
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.checkbox, R.id.title, R.id.summary})
    void select() {
        // Overwrites any earlier default, then notifies event bus subscribers with the chosen
        // address.
        defaultPref.setDefaultAddressString(JSONObject.toJSONString(address));
        UserApplication.getInstance().getEventBus().post(new AddressSelected(address));
    }

    @OnClick(R.id.edit)
    void edit() {
        // The address travels under the extra key "address". Inside AddressListActivity the screen
        // is started for a result with request code 1, and elsewhere it is started plainly.
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("address", address);
        if (context instanceof AddressListActivity) {
            ((AddressListActivity) context).startActivityForResult(intent, 1);
        } else {
            context.startActivity(intent);
        }
    }

    @OnClick(R.id.delete)
    void delete() {
        ((BaseListActivity) context).showProgressDialog();
        String url = RequestUrl.URL_DELETE_ADDRESS;
        DpxgRequest dpxgRequest = new DpxgRequest(url);
        // The server receives the address id as a string parameter named id.
        dpxgRequest.setParam("id", String.valueOf(address.getId()));
        dpxgRequest.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                ((BaseListActivity) context).dismissProgressDialog();
                // Both the response and exception paths dismiss the progress dialog first. Success
                // reloads the list through loadMore(true), and a false result shows the same
                // network error toast as an exception does.
                if (response.isResult()) {
                    ((BaseListActivity) context).loadMore(true);
                } else {
                    ToastUtil.makeNetworkErrorToast(context);
                }
            }

            @Override
            public void onException(Exception e) {
                ((BaseListActivity) context).dismissProgressDialog();
                ToastUtil.makeNetworkErrorToast(context);
            }
        });
        dpxgRequest.execute();
    }
}
