/*
 * Extends the base list binding with the brand header: avatar, name, follow button, header
 * container and scroll container. It also attaches a debounced click on the follow button that
 * calls follow. reset clears these fields after the base fields.
 */
package com.ralmetor.dpxg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.base.view.ScrollDownLayout;
import com.ralmetor.dpxg.R;

public class BrandInfoActivity$$ViewInjector<T extends BrandInfoActivity> extends BaseListActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector binds refreshLayout and the base class's recyclerView first.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.brand_name, "field 'brandName'");
    target.brandName = finder.castView(view, R.id.brand_name, "field 'brandName'");
    // This lookup is required, so a layout without follow_button fails here rather than later.
    view = finder.findRequiredView(source, R.id.follow_button, "field 'followBtn' and method 'follow'");
    target.followBtn = finder.castView(view, R.id.follow_button, "field 'followBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.follow();
        }
      });
    view = finder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    // headerContainer is declared as a plain View, so no cast is needed.
    target.headerContainer = view;
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scrollContainer'");
    target.scrollContainer = finder.castView(view, R.id.scroll_container, "field 'scrollContainer'");
    // target is typed as BrandInfoActivity, so this writes that class's own recyclerView field,
    // which hides the base field. Both end up referring to the same view.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.avatar = null;
    target.brandName = null;
    target.followBtn = null;
    target.headerContainer = null;
    target.scrollContainer = null;
    // Nulls the subclass's own recyclerView; super.reset has already cleared the base field.
    target.recyclerView = null;
  }
}
