/*
 * Binds the views of ActivityInfoActivity's layout to its fields and sends six clicks to its
 * handler methods, looking each view up by id in the given source through ButterKnife's Finder.
 * inject must run once the layout is in place, because every lookup is required. reset clears the
 * fifteen view fields again.
 */
package com.ralmetor.dpxg.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

import me.relex.circleindicator.CircleIndicator;

public class ActivityInfoActivity$$ViewInjector<T extends com.ralmetor.dpxg.activity.ActivityInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with the quoted description if the id is absent from the source,
   * and castView converts the view to the field's declared type. The local view is reused for
   * every lookup, so each listener is attached to the view found just before it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The favorite view is both a field and a click target, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.favorite, "field 'vFavorite' and method 'clickFavorite'");
    target.vFavorite = finder.castView(view, R.id.favorite, "field 'vFavorite'");
    // DebouncingOnClickListener holds back repeated clicks in quick succession before calling
    // doClick. The clicked View argument is ignored, and target has to be final so the anonymous
    // listener can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickFavorite();
        }
      });
    view = finder.findRequiredView(source, R.id.meta_1, "field 'meta1'");
    target.meta1 = finder.castView(view, R.id.meta_1, "field 'meta1'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.brand_icon, "field 'brandIcon'");
    target.brandIcon = finder.castView(view, R.id.brand_icon, "field 'brandIcon'");
    view = finder.findRequiredView(source, R.id.brand_name, "field 'brandName'");
    target.brandName = finder.castView(view, R.id.brand_name, "field 'brandName'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.post_option, "field 'postOption'");
    target.postOption = finder.castView(view, R.id.post_option, "field 'postOption'");
    view = finder.findRequiredView(source, R.id.meta_2, "field 'meta2'");
    target.meta2 = finder.castView(view, R.id.meta_2, "field 'meta2'");
    view = finder.findRequiredView(source, R.id.mall_name, "field 'vMallName'");
    target.vMallName = finder.castView(view, R.id.mall_name, "field 'vMallName'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'vStoreName'");
    target.vStoreName = finder.castView(view, R.id.store_name, "field 'vStoreName'");
    // The buy_now view uses the same pattern. init may later make it unclickable when the activity
    // is sold out.
    view = finder.findRequiredView(source, R.id.buy_now, "field 'orderButton' and method 'buy'");
    target.orderButton = finder.castView(view, R.id.buy_now, "field 'orderButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.buy();
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // This id and the back, share and start_chat ids below have no field, only a click handler, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.clerk_info, "method 'navigateToClerkInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.navigateToClerkInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.start_chat, "method 'navigateToChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.navigateToChat();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.share, "method 'navigateToShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.navigateToShare();
        }
      });
  }

  /**
   * Only the field references are nulled. The click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.vFavorite = null;
    target.meta1 = null;
    target.title = null;
    target.summary = null;
    target.brandIcon = null;
    target.brandName = null;
    target.avatar = null;
    target.author = null;
    target.postOption = null;
    target.meta2 = null;
    target.vMallName = null;
    target.vStoreName = null;
    target.orderButton = null;
    target.viewPager = null;
    target.indicator = null;
  }
}
