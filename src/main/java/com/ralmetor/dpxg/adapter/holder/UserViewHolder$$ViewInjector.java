/*
 * Binds UserViewHolder's avatar and titleText fields to their views by id on inject, and nulls
 * both on reset.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class UserViewHolder$$ViewInjector<T extends UserViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Both views are required; a missing id fails with the quoted field name in the error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.titleText = null;
  }
}
