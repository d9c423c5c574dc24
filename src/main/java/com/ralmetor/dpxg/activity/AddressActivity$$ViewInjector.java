/*
 * Binds the address form's eight view fields to their layout ids and attaches click handlers to
 * the views. Province, city and county all lead to selectArea, so tapping any one of them opens
 * the area picker. The male and female views switch the selected title, and the submit button
 * starts the save. Each handler is a DebouncingOnClickListener, which suppresses rapid repeat
 * clicks. reset clears the field references again.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class AddressActivity$$ViewInjector<T extends AddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed id is caught at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.street, "field 'street'");
    target.street = finder.castView(view, R.id.street, "field 'street'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // The view is both stored in a field and given a listener, so the description names the field
    // and the handler for error messages.
    view = finder.findRequiredView(source, R.id.province, "field 'province' and method 'selectArea'");
    target.province = finder.castView(view, R.id.province, "field 'province'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectArea();
        }
      });
    view = finder.findRequiredView(source, R.id.city, "field 'city' and method 'selectArea'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectArea();
        }
      });
    view = finder.findRequiredView(source, R.id.county, "field 'county' and method 'selectArea'");
    target.county = finder.castView(view, R.id.county, "field 'county'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectArea();
        }
      });
    view = finder.findRequiredView(source, R.id.male, "field 'male' and method 'selectMale'");
    target.male = finder.castView(view, R.id.male, "field 'male'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectMale();
        }
      });
    view = finder.findRequiredView(source, R.id.female, "field 'female' and method 'selectFemale'");
    target.female = finder.castView(view, R.id.female, "field 'female'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectFemale();
        }
      });
    // The submit button has no field of its own; the looked-up view is used only to attach the
    // click handler.
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the field references are nulled; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.street = null;
    target.phone = null;
    target.province = null;
    target.city = null;
    target.county = null;
    target.male = null;
    target.female = null;
  }
}
