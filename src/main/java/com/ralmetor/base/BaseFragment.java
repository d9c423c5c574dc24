/*
 * Base fragment that stays registered on the default event bus from onCreate to onDestroy and
 * forwards progress-dialog calls to its hosting activity.
 */
package com.ralmetor.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import timber.log.Timber;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getEventBus().register(this);
        Timber.d("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().getEventBus().unregister(this);
        Timber.d("onDestroy");
    }

    /**
     * EventBus refuses to register a class without an onEvent method, so this empty handler lets
     * every fragment register; subclasses add typed onEvent methods.
     */
    @SuppressWarnings("unused")
    public void onEvent(Object object) {

    }

    /**
     * Does nothing when the fragment is detached or its host is not a BaseActivity.
     */
    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void showProgressDialog(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(msg);
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
