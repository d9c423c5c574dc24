/*
 * Shows a recommended-brand block: each bind clears the container and inflates one line per brand,
 * up to five, with the brand's name and a Picasso-loaded icon. A single Picasso instance is
 * fetched once in the constructor and reused for every icon load.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model2.RecommBrand;
import com.ralmetor.dpxg.R;
import com.squareup.picasso.Picasso;

public class RecommBrandViewHolder extends BaseHolder<RecommBrand> {

    @InjectView(R.id.recomm_container)
    LinearLayout recommContainer;
    private Picasso picasso;

    public RecommBrandViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, itemView);
        picasso = Picasso.with(view.getContext());
    }

    @Override
    protected void onBind(RecommBrand recommBrand) {
        // Clearing first keeps a recycled holder from stacking new lines under those of the
        // previous brand list.
        recommContainer.removeAllViews();
        int i = 0;
        for (Brand brand : recommBrand.brandList) {
            // The check runs before inflating, so only indexes 0 to 4 are shown: eight brands
            // yield five lines, and a list of three shows all three.
            if (i > 4) {
                break;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_recom_brand_line, recommContainer, false);
            TextView title = (TextView) view.findViewById(R.id.title);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            title.setText(brand.getName());
            picasso.load(brand.getImgUrl())
                    .placeholder(R.color.list_background)
                    .fit()
                    .centerCrop()
                    .into(icon);
            recommContainer.addView(view);
            i++;
        }
    }


}
