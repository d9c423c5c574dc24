/*
 * A tab bar row with mall, product and promotion tabs, an indicator under each and a section
 * title. Tapping a tab does not touch the views; it posts the matching ShowType on the
 * application's event bus. The holder is registered on that bus from onBind until onUnBind, and
 * onEventMainThread turns a ShowType it receives into indicator visibility and title text. The
 * bound model is never read.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.fragment.SelectFragment;

import timber.log.Timber;

public class SelectBannerViewHolder extends BaseHolder<Object> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.mall_indicator)
    View mallIndicator;
    @InjectView(R.id.product_indicator)
    View productIndicator;
    @InjectView(R.id.promotion_indicator)
    View promotionIndicator;
    /**
     * Starts as PRODUCT, so a first PRODUCT event is skipped by the change check and the views
     * keep the state they had from the layout.
     */
    private SelectFragment.ShowType showType = SelectFragment.ShowType.PRODUCT;

    public SelectBannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Object model) {
        UserApplication.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onUnBind() {
        super.onUnBind();
        UserApplication.getInstance().getEventBus().unregister(this);
    }

    public void onEventMainThread(SelectFragment.ShowType event){
        Timber.d("received event ShowType ");
        // An event for the current type changes nothing, so tapping the mall tab twice updates the
        // views once.
        if (showType != event){
            showType = event;
            switch (showType) {
                case MALL:
                    // INVISIBLE keeps each hidden indicator's space so the row does not shift;
                    // each case shows exactly one indicator.
                    mallIndicator.setVisibility(View.VISIBLE);
                    productIndicator.setVisibility(View.INVISIBLE);
                    promotionIndicator.setVisibility(View.INVISIBLE);
                    title.setText("—  附近商场  —");
                    break;
                case PRODUCT:
                    mallIndicator.setVisibility(View.INVISIBLE);
                    productIndicator.setVisibility(View.VISIBLE);
                    promotionIndicator.setVisibility(View.INVISIBLE);
                    title.setText("—  精选商品  —");
                    break;
                case PROMOTION:
                    mallIndicator.setVisibility(View.INVISIBLE);
                    productIndicator.setVisibility(View.INVISIBLE);
                    promotionIndicator.setVisibility(View.VISIBLE);
                    title.setText("—  促销活动  —");
                    break;
            }
        }
    }

    @OnClick(R.id.mall)
    void showMall(){
        UserApplication.getInstance().getEventBus().post(SelectFragment.ShowType.MALL);
    }

    @OnClick(R.id.single_item)
    void onlyShowItem(){
        UserApplication.getInstance().getEventBus().post(SelectFragment.ShowType.PRODUCT);
    }

    @OnClick(R.id.promotion)
    void onlyShowPromotion(){
        UserApplication.getInstance().getEventBus().post(SelectFragment.ShowType.PROMOTION);
    }
}
