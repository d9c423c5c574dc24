/*
 * Shows an article banner from the Article in the bound Model's data, and when tapped opens
 * ArticleDetailActivity with the article and its title. onBind sizes the row, defers the image
 * load until after the size change, and then replaces the click listener. Both the deferred load
 * and the listener read the article field.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.model2.Article;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.activity.ArticleDetailActivity;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

public class SelectHeaderViewHolder extends BaseHolder<Model> {
    @InjectView(R.id.image)
    ImageView imageView;
    private Picasso picasso;
    private Article article;

    public SelectHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        picasso = Picasso.with(itemView.getContext());
    }

    @Override
    protected void onBind(Model model) {
        article = (Article) model.data;

        // The height is 0.56 of the screen width, truncated; a 1080 px wide screen gives 604 px.
        itemView.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(context) * 0.56);
        // Running later lets the thumbnail URL use the image view's width and height after the new
        // row height has been applied.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                String imageUrl = ImageUtils.generateThumbnailUrlForQiniu(article.getPicUrl(), imageView.getWidth(), imageView.getHeight());
                picasso.load(imageUrl)
                        .placeholder(R.color.placeholder_color_1)
                        .fit()
                        .centerCrop()
                        .into(imageView);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("title", article.getTitle());
                intent.putExtra("model", article);
                context.startActivity(intent);
            }
        });
    }
}
