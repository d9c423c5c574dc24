/*
 * Binds RecommBrandViewHolder's required recomm_container view into its LinearLayout field,
 * failing inject when the layout lacks that ID; reset clears the field again.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralmetor.dpxg.R;

public class RecommBrandViewHolder$$ViewInjector<T extends com.ralmetor.dpxg.adapter.holder.RecommBrandViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recomm_container, "field 'recommContainer'");
    target.recommContainer = finder.castView(view, R.id.recomm_container, "field 'recommContainer'");
  }

  @Override public void reset(T target) {
    target.recommContainer = null;
  }
}
