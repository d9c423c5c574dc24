package com.ralmetor.dpxg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmetor.base.view.ScrollDownLayout;
import com.ralmetor.dpxg.R;

import org.angmarch.views.NiceSpinner;

/**
 * super.inject binds the BaseListActivity fields first, then this class's own fields.
 */
public class MallActivity$$ViewInjector<T extends MallActivity>
    extends BaseListActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.avatar, "field \'avatar\'");
    target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field \'avatar\'");
    view = (View) finder.findRequiredView(source, R.id.mall_name, "field \'mallName\'");
    target.mallName = (TextView) finder.castView(view, R.id.mall_name, "field \'mallName\'");
    view = (View) finder.findRequiredView(source, R.id.address, "field \'address\'");
    target.address = (TextView) finder.castView(view, R.id.address, "field \'address\'");
    view = (View) finder.findRequiredView(source, R.id.description, "field \'description\'");
    target.description = (TextView) finder.castView(view, R.id.description, "field \'description\'");
    view = (View) finder.findRequiredView(source, R.id.header_container, "field \'headerContainer\'");
    // Declared as a plain View, so no cast is needed.
    target.headerContainer = view;
    view = (View) finder.findRequiredView(source, R.id.choose_brand, "field \'chooseBrand\'");
    target.chooseBrand = (NiceSpinner) finder.castView(view, R.id.choose_brand, "field \'chooseBrand\'");
    view = (View) finder.findRequiredView(source, R.id.choose_type, "field \'chooseType\'");
    target.chooseType = (NiceSpinner) finder.castView(view, R.id.choose_type, "field \'chooseType\'");
    view = (View) finder.findRequiredView(source, R.id.scroll_container, "field \'scrollContainer\'");
    target.scrollContainer = (ScrollDownLayout) finder.castView(view, R.id.scroll_container, "field \'scrollContainer\'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field \'recyclerView\'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field \'recyclerView\'");
  }

  /**
   * The base fields are reset first, then the nine fields bound in inject are cleared.
   */
  @Override
  public void reset(T target) {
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
