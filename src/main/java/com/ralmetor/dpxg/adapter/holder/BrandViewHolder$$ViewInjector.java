/*
 * Looks up each view of a brand row inside the given source and stores it, cast to the declared
 * type, in the matching BrandViewHolder field. It also wires two click listeners: the checkbox
 * calls select and the row root calls goToBrandPage. Both listeners are debounced, so rapid repeat
 * taps are ignored. reset sets the same five fields back to null.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class BrandViewHolder$$ViewInjector<T extends BrandViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent. castView fails
    // with it when the view has another type. The first failure ends injection, so later fields
    // stay unset.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.first_character, "field 'firstCharacter'");
    target.firstCharacter = finder.castView(view, R.id.first_character, "field 'firstCharacter'");
    view = finder.findRequiredView(source, R.id.is_follow, "field 'isFollow'");
    target.isFollow = finder.castView(view, R.id.is_follow, "field 'isFollow'");
    // The checkbox view both fills a field and takes a click listener, which is why its
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'select'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.select();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.root, "method 'goToBrandPage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToBrandPage();
        }
      }
    );
  }

  /**
   * Only the fields are cleared; the listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.firstCharacter = null;
    target.isFollow = null;
    target.checkBox = null;
    target.icon = null;
  }
}
