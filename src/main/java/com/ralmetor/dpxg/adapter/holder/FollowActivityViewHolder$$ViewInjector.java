/*
 * Fills the ten view fields of a FollowActivityViewHolder from the source's views by id. It also
 * attaches a debounced listener to the root that calls navigateToDetail. reset clears the same ten
 * fields back to null.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class FollowActivityViewHolder$$ViewInjector<T extends FollowActivityViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first finds the view, failing with the quoted description if the id is
    // absent. It then casts the view to the field's type, failing with the same description on a
    // mismatch. The first failure ends injection and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mall, "field 'mall'");
    target.mall = finder.castView(view, R.id.mall, "field 'mall'");
    view = finder.findRequiredView(source, R.id.fav_num, "field 'favNum'");
    target.favNum = finder.castView(view, R.id.fav_num, "field 'favNum'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.meta_1, "field 'meta1'");
    target.meta1 = finder.castView(view, R.id.meta_1, "field 'meta1'");
    view = finder.findRequiredView(source, R.id.meta_2, "field 'meta2'");
    target.meta2 = finder.castView(view, R.id.meta_2, "field 'meta2'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    // The root is looked up only to hang the click listener on it. No field receives it, so its
    // description names the method instead.
    view = finder.findRequiredView(source, R.id.root, "method 'navigateToDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.navigateToDetail();
        }
      }
    );
  }

  /**
   * Only the fields are cleared; the listener on the root view stays attached.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.mall = null;
    target.favNum = null;
    target.summary = null;
    target.tag = null;
    target.meta1 = null;
    target.meta2 = null;
    target.userName = null;
    target.avatar = null;
    target.cover = null;
  }
}
