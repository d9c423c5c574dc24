/*
 * Binds a favourite (collect) toggle for one Activity to a trigger view, an optional icon and an
 * optional count label. Clicking the trigger sends a collect or uncollect request chosen by the
 * current flag. On success the presenter flips the flag, moves the count by one, redraws and posts
 * FavChanged on the application event bus. Every bound presenter is registered on that bus between
 * onBind and onUnBind, so any presenter showing the same activity id copies the new state and
 * redraws.
 */
package com.ralmetor.dpxg.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetor.base.BasePresenter;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.http.DpxgRequest;

public class FavActionPresenter extends BasePresenter<Activity> {
    /**
     * Set while a request is in flight and cleared on success or on any failure.
     */
    private boolean requesting;
    View trigger;
    ImageView icon;
    TextView text;
    private DpxgRequest request;

    public FavActionPresenter(View trigger, ImageView icon, TextView textView) {
        this.trigger = trigger;
        this.icon = icon;
        this.text = textView;
    }

    void favActivity() {
        // Taps during a pending request are dropped, so no second request is built from the same,
        // not yet updated, state.
        if(requesting) {
            return;
        }
        requesting = true;
        String url = String.format("https://api.shop.example:8001/api/%s/activity/collect2.mapi", model.getId());
        // The endpoint is picked from the flag at click time; the activity id is formatted into
        // the path.
        if(model.isCollect()) {
            url = String.format("https://api.shop.example:8001/api/%s/activity/unCollect2.mapi", model.getId());
        }
        request = new DpxgRequest(url);
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                if(httpResponse.isResult()) {
                    // The model changes only after the server confirms; for example, collected
                    // with count 5 becomes not collected with count 4.
                    if (model.isCollect()) {
                        model.setIsCollect(false);
                        model.setCollectCount(model.getCollectCount() - 1);
                    } else {
                        model.setIsCollect(true);
                        model.setCollectCount(model.getCollectCount() + 1);
                    }
                    UserApplication.getInstance().getEventBus().post(new FavChanged(model));
                    resetFav();
                    requesting = false;
                }
                else {
                    // A response with result false counts as a failure: the flag is cleared, a
                    // failure toast is shown, and the model is left unchanged.
                    onException(null);
                }
            }

            @Override
            public void onException(Exception e) {
                requesting = false;
                ToastUtil.makeToast(UserApplication.getInstance(), "请求失败，请重试");
            }
        });
        request.execute();
    }

    @Override
    protected void onBind(Activity model) {
        // Registration happens on every bind, so the presenter gets FavChanged events for as long
        // as it stays bound.
        UserApplication.getInstance().getEventBus().register(this);
        resetFav();
        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favActivity();
            }
        });

    }
    @Override
    protected void onUnBind() {
        if(UserApplication.getInstance().getEventBus().isRegistered(this)) {
            UserApplication.getInstance().getEventBus().unregister(this);
        }
    }
    public void onEventMainThread(FavChanged favChanged) {
        // Only events for the same activity id apply, and the count and flag are copied from the
        // event's model instead of being worked out again.
        if(favChanged.model.getId() == model.getId()) {
            model.setCollectCount(favChanged.model.getCollectCount());
            model.setIsCollect(favChanged.model.isCollect());
            resetFav();
        }
    }
    private void resetFav() {
        // Both views may be null, and each is updated only if present; the filled icon means
        // collected and the red-border icon means not collected.
        if(icon != null) {
            if (model.isCollect()) {
                icon.setImageResource(R.drawable.ic_fav);
            } else {
                icon.setImageResource(R.drawable.ic_fav_red_border);
            }
        }
        if(text != null) {
            text.setText(String.valueOf(model.getCollectCount()));
        }
    }
    /**
     * Carries the updated model to other presenters; its private field is read directly by the
     * enclosing class.
     */
    public static class FavChanged {
        private final Activity model;

        public FavChanged(Activity model) {
            this.model = model;
        }
    }
}
