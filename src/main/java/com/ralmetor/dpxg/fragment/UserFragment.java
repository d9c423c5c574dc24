/*
 * Shows the signed-in user's nickname and avatar, or a login label and a grey default icon, and
 * opens the user's own screens from four tappable rows. refresh() redraws the header from the
 * AccountManager each time the view is created, the fragment resumes or a UserLogin event arrives.
 * A UserChange event does not redraw anything itself; while logged in it only starts a new query
 * of the user through the AccountManager.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetor.base.BaseFragment;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.common.CircleTransform;
import com.ralmetor.base.eventbus.UserChange;
import com.ralmetor.base.eventbus.UserLogin;
import com.ralmetor.base.model.User;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

/**
 * The 我 tab: the user's avatar and nickname (or a login entry) and the user's own screens.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivUserIcon;
    private TextView tvUserName;
    /**
     * Read once, when the fragment object is built, so the application instance must already exist
     * by then.
     */
    private AccountManager accountManager = UserApplication.getInstance().getAccountManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivUserIcon = (ImageView) view.findViewById(R.id.iv_user_icon);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        view.findViewById(R.id.user_header).setOnClickListener(this);
        view.findViewById(R.id.my_favorite).setOnClickListener(this);
        view.findViewById(R.id.my_follow_brand).setOnClickListener(this);
        view.findViewById(R.id.setting).setOnClickListener(this);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to this screen, so a login, logout or edit made on another
        // screen shows without waiting for an event.
        refresh();
    }

    /**
     * Redraws the header when a UserLogin event is delivered.
     */
    public void onEventMainThread(UserLogin event) {
        refresh();
    }

    /**
     * The edit screens change the user on the server only; the fetched user comes back as UserLogin.
     */
    public void onEventMainThread(UserChange event) {
        if (accountManager.isLogin()) {
            accountManager.queryUserInfo(false, null);
        }
    }

    private void refresh() {
        // Events can arrive before onViewCreated has found the views; without this check the
        // setText calls below would throw.
        if (tvUserName == null) {
            return;
        }
        // The user is only read inside the isLogin() branch, so a null user while logged out is
        // never dereferenced here.
        User user = accountManager.getUser();
        if (accountManager.isLogin()) {
            Timber.d("user %s", user.getNickname());
            tvUserName.setText(user.getNickname());
            if (!TextUtils.isEmpty(user.getImage())) {
                Picasso.with(getActivity()).load(user.getImage()).transform(new CircleTransform()).into(ivUserIcon);
                // The early return keeps the default icon below from replacing the picture Picasso
                // is loading.
                return;
            }
        } else {
            tvUserName.setText("登录 / 注册");
        }
        // Reached when logged out, or when logged in with no image, since TextUtils.isEmpty treats
        // null as empty.
        ivUserIcon.setImageResource(R.drawable.ic_account_circle_grey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_header:
                // The same header opens the user's info screen when logged in and the login screen
                // otherwise.
                if (accountManager.isLogin()) {
                    NavigationManager.navigateToUserInfo(getActivity());
                } else {
                    NavigationManager.navigateToLogin(getActivity(), false);
                }
                break;
            case R.id.my_favorite:
                NavigationManager.navigateToFavorite(getActivity());
                break;
            case R.id.my_follow_brand:
                NavigationManager.navigateToMyFollowBrand(getActivity());
                break;
            case R.id.setting:
                NavigationManager.navigateToSetting(getActivity());
                break;
        }
    }
}
