package com.ralmetor.dpxg.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class MainActivity$$ViewInjector<T extends MainActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_container, "field \'fragmentContainer\'");
    target.fragmentContainer = (FrameLayout) finder.castView(view, R.id.fragment_container, "field \'fragmentContainer\'");
    view = (View) finder.findRequiredView(source, R.id.ic_order, "field \'orderIcon\'");
    target.orderIcon = (ImageView) finder.castView(view, R.id.ic_order, "field \'orderIcon\'");
    view = (View) finder.findRequiredView(source, R.id.ic_select, "field \'selectIcon\'");
    target.selectIcon = (ImageView) finder.castView(view, R.id.ic_select, "field \'selectIcon\'");
    view = (View) finder.findRequiredView(source, R.id.ic_message, "field \'messageIcon\'");
    target.messageIcon = (ImageView) finder.castView(view, R.id.ic_message, "field \'messageIcon\'");
    view = (View) finder.findRequiredView(source, R.id.ic_me, "field \'meIcon\'");
    target.meIcon = (ImageView) finder.castView(view, R.id.ic_me, "field \'meIcon\'");
  }

  /**
   * Clears the same five fields, so views are not referenced after unbinding.
   */
  @Override
  public void reset(T target) {
    target.fragmentContainer = null;
    target.orderIcon = null;
    target.selectIcon = null;
    target.messageIcon = null;
    target.meIcon = null;
  }
}
