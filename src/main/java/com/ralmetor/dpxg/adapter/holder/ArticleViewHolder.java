/*
 * Shows one article as an image row. onBind keeps the Article from the model and, once the view
 * has been laid out, loads a thumbnail sized to the image view. A tap on the row opens
 * ArticleDetailActivity with that article.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.model2.Article;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.activity.ArticleDetailActivity;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

public class ArticleViewHolder extends BaseHolder<Model> {

    @InjectView(R.id.image)
    ImageView imageView;
    private Picasso picasso;
    private Article article;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // One Picasso instance per holder, reused across binds.
        picasso = Picasso.with(itemView.getContext());
    }

    @Override
    protected void onBind(Model item) {
        article = (Article) item.data;
        // posted so the image view has been measured before sizing the thumbnail
        itemView.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the article field when it runs, not when it is posted, so a
                // quick rebind loads the newer article. The thumbnail URL is built from the image
                // view's measured width and height, and fit() with centerCrop then scales the
                // result to those bounds.
                String picUrl = ImageUtils.generateThumbnailUrlForQiniu(article.getPicUrl(), imageView.getWidth(), imageView.getHeight());
                picasso.load(picUrl).placeholder(R.color.placeholder_color_1).fit().centerCrop().into(imageView);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is sent separately under "title", and the whole article goes under
                // "model".
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("title", article.getTitle());
                intent.putExtra("model", article);
                context.startActivity(intent);
            }
        });
    }
}
