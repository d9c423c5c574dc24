/*
 * Renders one receipt row in a list and handles its actions. onBind stores the row's Receipt,
 * shows its title, checks it when DefaultPref's default id equals its id, and installs a drag
 * callback that closes other open rows. select makes the receipt the default and posts
 * VoucherTitleSelected. edit opens VoucherTitleActivity with the receipt. delete sends a delete
 * request and, on success, asks the hosting BaseListActivity to reload. All three actions read the
 * receipt field set by onBind, so the row must be bound first.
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

import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.VoucherTitleSelected;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.model2.Receipt;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.base.view.DragLinearLayout;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.activity.BaseListActivity;
import com.ralmetor.dpxg.activity.VoucherTitleActivity;
import com.ralmetor.dpxg.activity.VoucherTitleListActivity;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.ralmetor.dpxg.model.Model;
import com.ralmetor.dpxg.preference.DefaultPref;

public class VoucherViewHolder extends BaseHolder<Model> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.checkbox)
    ImageView checkBox;
    @InjectView(R.id.edit)
    ImageView edit;

    /**
     * Reset on each bind, so after a holder is recycled, clicks act on the receipt bound last.
     */
    private Receipt receipt;

    private DefaultPref defaultPref = new DefaultPref();

    public VoucherViewHolder(View itemView) {
        super(itemView);

        ButterKnife.inject(this, this.itemView);
    }

    @Override
    protected void onBind(Model model) {
        // model.data must be a Receipt, or this cast throws ClassCastException.
        this.receipt = (Receipt) model.data;
        title.setText(receipt.getTitle());
        if (defaultPref.getDefaultReceiptID() == receipt.getId()) {
            checkBox.setImageResource(R.drawable.ic_brand_selected);
        } else {
            checkBox.setImageResource(R.drawable.ic_brand_unselected);
        }
        // The row's root view must be a DragLinearLayout, and a new drag callback is set on every
        // bind.
        DragLinearLayout dragLinearLayout = (DragLinearLayout)itemView;
        dragLinearLayout.setDragListener(new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return false;
            }
            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                // close every other opened row in the list
                if (context instanceof BaseListActivity) {
                    // Only rows currently attached to recycler_view are visited, so rows scrolled
                    // off screen are not closed here. For example, with rows A, B and C attached
                    // and B captured, A and C are closed.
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

    @OnClick({R.id.checkbox, R.id.title})
    void select() {
        defaultPref.setDefaultReceiptID(receipt.getId());
        UserApplication.getInstance().getEventBus().post(new VoucherTitleSelected(receipt));
    }

    @OnClick(R.id.edit)
    void edit() {
        Intent intent = new Intent(context, VoucherTitleActivity.class);
        intent.putExtra("receipt", receipt);
        // Request code 1 lets VoucherTitleListActivity get the result back in onActivityResult,
        // while any other host starts the activity without expecting a result.
        if (context instanceof VoucherTitleListActivity) {
            ((VoucherTitleListActivity) context).startActivityForResult(intent, 1);
        } else {
            context.startActivity(intent);
        }
    }

    @OnClick(R.id.delete)
    void delete() {
        ((BaseListActivity) context).showProgressDialog();
        // The host must be a BaseListActivity, because the cast above throws ClassCastException
        // for any other context before the request is built.
        String url = RequestUrl.URL_DELETE_RECEIPT;
        DpxgRequest dpxgRequest = new DpxgRequest(url);
        dpxgRequest.setParam("id", String.valueOf(receipt.getId()));
        dpxgRequest.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                ((BaseListActivity) context).dismissProgressDialog();
                // The progress dialog is dismissed on both the response and the exception path,
                // and a response whose result is false shows the same network error toast as an
                // exception.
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
