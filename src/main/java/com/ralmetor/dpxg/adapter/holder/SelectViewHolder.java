/*
 * Fills one list row from a Select model: title, an optional summary, a thumbnail sized to the
 * screen width, the creation time and the view count, and opens SelectDetailActivity when the row
 * is tapped. The constructor binds the annotated fields through ButterKnife and creates the
 * Picasso instance, both of which onBind depends on. onBind uses the context field inherited from
 * BaseHolder.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.log.AmplitudeLogHelper;
import com.ralmetor.base.model2.Select;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.activity.SelectDetailActivity;
import com.ralmetor.dpxg.utils.ImageUtils;
import com.easemob.util.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class SelectViewHolder extends BaseHolder<Select> {
    @InjectView(R.id.title)
    TextView titleText;

    @InjectView(R.id.summary)
    TextView summaryText;

    @InjectView(R.id.image)
    ImageView image;

    @InjectView(R.id.date)
    TextView dateText;

    @InjectView(R.id.follow_num)
    TextView followNumText;

    private Picasso picasso;

    public SelectViewHolder(View itemView) {
        super(itemView);
        // Must run before onBind, since the annotated fields stay null until injected.
        ButterKnife.inject(this, itemView);
        picasso = Picasso.with(itemView.getContext());
    }

    @Override
    protected void onBind(final Select model) {
        titleText.setText(model.getTitle());
        // A null or empty summary hides its view; the else branch sets VISIBLE explicitly so a
        // GONE left by an earlier bind does not stick.
        if (TextUtils.isEmpty(model.getSummary())) {
            summaryText.setVisibility(View.GONE);
        } else {
            summaryText.setVisibility(View.VISIBLE);
        }
        summaryText.setText(model.getSummary());
        float w = DisplayUtil.getScreenWidth(context);

        // Height keeps a 0.618 ratio to the width; a 1080 px wide screen gives 667.44, cast to 667
        // below.
        float h = w * 0.618f;
        // Requests the thumbnail at the same truncated size that Picasso resizes to.
        String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(model.getPicUrl(),(int)w,(int)h);
        // centerInside with onlyScaleDown fits larger images inside w by h but leaves smaller ones
        // at their own size; the list_background colour shows until loading finishes.
        picasso.load(imageUrl)
                .resize((int) w, (int) h)
                .centerInside()
                .onlyScaleDown()
                .placeholder(R.color.list_background)
                .into(image);
        // getCreateTime is read as milliseconds since the epoch.
        dateText.setText(DateUtils.getTimestampString(new Date(model.getCreateTime())));
        followNumText.setText(String.valueOf(model.getView()));

        // A new listener replaces the old one on each bind and captures this bind's model.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AmplitudeLogHelper.logClick("item_select", "select",
                        String.valueOf(model.getId()),null);
                Intent intent = new Intent(context, SelectDetailActivity.class);
                intent.putExtra("title", model.getTitle());
                // The whole model travels as an extra alongside its title and url, so Select must
                // match one of putExtra's object overloads.
                intent.putExtra("model", model);
                intent.putExtra("url", model.getUrl());
                context.startActivity(intent);
            }
        });
    }
}
