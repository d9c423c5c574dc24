/*
 * Binds a feed item's views and clicks into an ActivityViewHolder. inject resolves twelve required
 * views into fields. It attaches debounced listeners to five views (avatar, more, share,
 * start_chat and root), each calling the holder method named in its description. reset nulls those
 * twelve fields and leaves the listeners in place.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class ActivityViewHolder$$ViewInjector<T extends ActivityViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.summary, "field 'summaryText'");
    target.summaryText = finder.castView(view, R.id.summary, "field 'summaryText'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.brand_name, "field 'brandName'");
    target.brandName = finder.castView(view, R.id.brand_name, "field 'brandName'");
    // The avatar both fills a field and gets a click handler, so its description names both. One
    // lookup serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'navigateToClerkInfo'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.navigateToClerkInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.collect_icon, "field 'collectIcon'");
    target.collectIcon = finder.castView(view, R.id.collect_icon, "field 'collectIcon'");
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    // imageContainer is declared as a plain View, so it is assigned without castView; moreBtn
    // below is handled the same way.
    target.imageContainer = view;
    view = finder.findRequiredView(source, R.id.publish_time, "field 'publishTimeText'");
    target.publishTimeText = finder.castView(view, R.id.publish_time, "field 'publishTimeText'");
    view = finder.findRequiredView(source, R.id.image_count, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.image_count, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.fav_num, "field 'favNumText'");
    target.favNumText = finder.castView(view, R.id.fav_num, "field 'favNumText'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'storeText'");
    target.storeText = finder.castView(view, R.id.store_name, "field 'storeText'");
    view = finder.findRequiredView(source, R.id.more, "field 'moreBtn' and method 'showMore'");
    target.moreBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showMore();
        }
      });
    // share, start_chat and root are looked up only for their clicks and are stored in no field,
    // so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.share, "method 'navigateToShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.navigateToShare();
        }
      });
    view = finder.findRequiredView(source, R.id.start_chat, "method 'navigateToChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.navigateToChat();
        }
      });
    // root carries the click for the whole row, which opens the detail screen.
    view = finder.findRequiredView(source, R.id.root, "method 'navigateToDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.navigateToDetail();
        }
      });
  }

  /**
   * Mirrors the twelve field assignments in inject; the listeners set there remain on the views.
   */
  @Override public void reset(T target) {
    target.summaryText = null;
    target.userName = null;
    target.brandName = null;
    target.avatar = null;
    target.image = null;
    target.collectIcon = null;
    target.imageContainer = null;
    target.publishTimeText = null;
    target.imageCount = null;
    target.favNumText = null;
    target.storeText = null;
    target.moreBtn = null;
  }
}
