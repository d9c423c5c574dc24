/*
 * Shows a Mall, taken from a Model's data, as a header row with name, address and distance. A tap
 * on the root opens that mall's info page.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.model2.Mall;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.model.Model;

public class MallHeaderViewHolder extends BaseHolder<Model> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.description)
    TextView description;
    @InjectView(R.id.distance)
    TextView distance;

    /**
     * Kept from the last bind so the click handler opens the same mall.
     */
    private Mall mall;

    public MallHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model item) {
        // The cast requires the Model's data to be a Mall.
        mall = (Mall) item.data;
        title.setText(mall.getName());
        description.setText(mall.getAddress());
        distance.setText(mall.getDistance());
    }

    @OnClick(R.id.root)
    void navigateToDetail() {
        NavigationManager.navigateToMallInfo(itemView.getContext(), mall);
    }

}
