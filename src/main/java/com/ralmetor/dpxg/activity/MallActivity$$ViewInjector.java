/*
 * Binds MallActivity's header texts and image, its two filter spinners, the scroll container and
 * the grid list. The parent list-activity binder runs first so inherited fields are set before
 * these, and reset clears the same fields in the same order.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class MallActivity$$ViewInjector<T extends MallActivity>
    extends BaseListActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first and fails on its own missing ids before any mall view is looked
    // up.
    super.inject(finder, target, source);

    View view;
    // Each findRequiredView fails, naming the quoted field, when the id is absent from the
    // activity layout.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.mall_name, "field 'mallName'");
    target.mallName = finder.castView(view, R.id.mall_name, "field 'mallName'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    // headerContainer is declared as a plain View, so the found view is stored without a cast.
    target.headerContainer = view;
    view = finder.findRequiredView(source, R.id.choose_brand, "field 'chooseBrand'");
    target.chooseBrand = finder.castView(view, R.id.choose_brand, "field 'chooseBrand'");
    view = finder.findRequiredView(source, R.id.choose_type, "field 'chooseType'");
    target.chooseType = finder.castView(view, R.id.choose_type, "field 'chooseType'");
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scrollContainer'");
    target.scrollContainer = finder.castView(view, R.id.scroll_container, "field 'scrollContainer'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void reset(T target) {
    // Parent fields are cleared first, in the same order inject used.
    super.reset(target);

    target.avatar = null;
    target.mallName = null;
    target.address = null;
    target.description = null;
    target.headerContainer = null;
    target.chooseBrand = null;
    target.chooseType = null;
    target.scrollContainer = null;
    target.recyclerView = null;
  }
}
