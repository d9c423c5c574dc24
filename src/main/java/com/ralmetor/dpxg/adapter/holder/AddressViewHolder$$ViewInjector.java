/*
 * Binds an AddressViewHolder's five view fields by id and wires their clicks. Title, summary and
 * checkbox all call select(), edit calls edit(), and delete calls delete(). reset sets every field
 * back to null.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class AddressViewHolder$$ViewInjector<T extends AddressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'select'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so select() is
    // not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.select();
      }
    });
    // Summary shares the same select() action as the title, so a tap anywhere on the text marks
    // this address.
    view = finder.findRequiredView(source, R.id.summary, "field 'summary' and method 'select'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.select();
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'select'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.select();
      }
    });
    // Edit and delete each get their own handler instead of select().
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.delete();
      }
    });
  }

  /**
   * Dropping the view references here keeps the holder from pointing at views after it is reset.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.summary = null;
    target.checkBox = null;
    target.edit = null;
    target.delete = null;
  }
}
