/*
 * Binds the five views of a SelectViewHolder row to its fields by resource id, and clears them
 * again. inject finds each view in source and casts it to the field's type; reset nulls the same
 * five fields.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class SelectViewHolder$$ViewInjector<T extends SelectViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, and the quoted description names the field in the error raised when
   * an id is not found in source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summaryText'");
    target.summaryText = finder.castView(view, R.id.summary, "field 'summaryText'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.date, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.follow_num, "field 'followNumText'");
    target.followNumText = finder.castView(view, R.id.follow_num, "field 'followNumText'");
  }

  /**
   * Nulls exactly the fields inject set, so the holder keeps no view references afterwards.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.summaryText = null;
    target.image = null;
    target.dateText = null;
    target.followNumText = null;
  }
}
