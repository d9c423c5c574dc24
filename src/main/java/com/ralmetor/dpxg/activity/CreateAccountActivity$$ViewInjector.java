/*
 * Binds the create-account screen's views to the fields of a CreateAccountActivity and routes
 * clicks on its buttons to the activity's methods. inject looks up each view by id in source,
 * casts it where the field has a narrower type, stores it on target and, for clickable views,
 * attaches a listener that calls the matching method. reset clears the stored fields again. The
 * three finish buttons get listeners only, so reset has nothing of theirs to clear.
 */
package com.ralmetor.dpxg.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmetor.dpxg.R;

public class CreateAccountActivity$$ViewInjector<T extends CreateAccountActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent from source, putting the quoted description in
   * the message, so every listed id must exist in the inflated layout before this runs.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a
    // double tap runs back only once; the same holds for every listener below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back(

          );
        }
      });
    view = finder.findRequiredView(source, R.id.bind_phone_container, "field 'bindPhoneContainer'");
    target.bindPhoneContainer = view;
    view = finder.findRequiredView(source, R.id.tel, "field 'telText'");
    target.telText = finder.castView(view, R.id.tel, "field 'telText'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCodeText'");
    target.verificationCodeText = finder.castView(view, R.id.verification_code, "field 'verificationCodeText'");
    // The send button is both stored and wired, because the activity changes its text and enabled
    // state during the resend countdown.
    view = finder.findRequiredView(source, R.id.send_verify_code, "field 'sendCodeButton' and method 'sendVerifyCode'");
    target.sendCodeButton = finder.castView(view, R.id.send_verify_code, "field 'sendCodeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendVerifyCode(

          );
        }
      });
    view = finder.findRequiredView(source, R.id.set_password_container, "field 'setPasswordContainer'");
    target.setPasswordContainer = view;
    view = finder.findRequiredView(source, R.id.password, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.password, "field 'passwordText'");
    view = finder.findRequiredView(source, R.id.password2, "field 'passwordText2'");
    target.passwordText2 = finder.castView(view, R.id.password2, "field 'passwordText2'");
    view = finder.findRequiredView(source, R.id.enter_invite_code_container, "field 'enterInviteCodeContainer'");
    target.enterInviteCodeContainer = view;
    view = finder.findRequiredView(source, R.id.invite_code, "field 'inviteCodeText'");
    target.inviteCodeText = finder.castView(view, R.id.invite_code, "field 'inviteCodeText'");
    // This and the next two buttons are looked up only to wire their clicks; no field keeps them.
    view = finder.findRequiredView(source, R.id.finish_bind_phone, "method 'finishBindPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finishBindPhone(

          );
        }
      });
    view = finder.findRequiredView(source, R.id.finish_set_password, "method 'finishSetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finishSetPassword(

          );
        }
      });
    view = finder.findRequiredView(source, R.id.finish_enter_invite_code, "method 'finishEnterInviteCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finishEnterInviteCode(

          );
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views and still hold target.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.back = null;
    target.bindPhoneContainer = null;
    target.telText = null;
    target.verificationCodeText = null;
    target.sendCodeButton = null;
    target.setPasswordContainer = null;
    target.passwordText = null;
    target.passwordText2 = null;
    target.enterInviteCodeContainer = null;
    target.inviteCodeText = null;
  }
}
