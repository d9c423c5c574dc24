/*
 * Shows a clerk's details. onCreate reads the User extra "user" and titles the toolbar as the
 * nickname with the brand name plus "clerk" in brackets. It then logs the open event and puts a
 * ClerkInfoFragment into the content container, passing it every intent extra as arguments.
 */
package com.ralmetor.dpxg.activity;

import android.os.Bundle;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model.User;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.fragment.ClerkInfoFragment;

public class ClerkInfoActivity extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favorite);
    // This extra is required, because its getters are called right away.
    User clerk = (User) getIntent().getSerializableExtra("user");
    toolbar.setTitle(String.format("%s(%s)", clerk.getNickname(), clerk.getBrandName() + "营业员"));
    new EventLog.EventLogBuilder("OpenClerkDetail").property("user_id", clerk.getId()).send();
    ClerkInfoFragment clerkInfoFragment = new ClerkInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putAll(getIntent().getExtras());
    clerkInfoFragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content, clerkInfoFragment)
        .commit();
  }
}
