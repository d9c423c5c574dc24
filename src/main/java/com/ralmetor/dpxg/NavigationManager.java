/*
 * Static helpers that build explicit intents for the app's screens and start them from a Context
 * supplied by the caller. Screens that need an account go through loginIfNecessary first. It reads
 * the login state from the application's AccountManager and, when the user is logged out, shows a
 * login prompt instead of navigating. Data reaches each screen as intent extras under fixed string
 * keys such as "user_id", "activity" and "keyword", and the receiving activities must read the
 * same names. navigateTo maps a dpxg-scheme URI string onto the article or activity screen.
 */
package com.ralmetor.dpxg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.constant.RequestCode;
import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model.User;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Mall;
import com.ralmetor.dpxg.activity.ActivityInfoActivity;
import com.ralmetor.dpxg.activity.ArticleDetailActivity;
import com.ralmetor.dpxg.activity.BrandActivity;
import com.ralmetor.dpxg.activity.BrandInfoActivity;
import com.ralmetor.dpxg.activity.ChatActivity;
import com.ralmetor.dpxg.activity.ClerkInfoActivity;
import com.ralmetor.dpxg.activity.CreateAccountActivity;
import com.ralmetor.dpxg.activity.FavoriteActivity;
import com.ralmetor.dpxg.activity.FollowBrandActivity;
import com.ralmetor.dpxg.activity.LoginActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.MallActivity;
import com.ralmetor.dpxg.activity.SearchActivity;
import com.ralmetor.dpxg.activity.SearchAllResultActivity;
import com.ralmetor.dpxg.activity.SearchSimpleResultActivity;
import com.ralmetor.dpxg.activity.SettingActivity;
import com.ralmetor.dpxg.activity.ShareActivity;
import com.ralmetor.dpxg.activity.UserInfoActivity;
import com.ralmetor.dpxg.activity.WebViewActivity;

public class NavigationManager {

    /**
     * Returns true when a user is logged in. Otherwise it opens the login prompt and returns
     * false, so callers start their screen only on true. Nothing is remembered about the blocked
     * target, so after logging in the user must navigate again. UserApplication.getInstance() is
     * null until the application's onCreate has run.
     */
    public static boolean loginIfNecessary(final Context context) {
        AccountManager accountManager = UserApplication.getInstance().getAccountManager();
        if (accountManager.isLogin()) {
            return true;
        } else {
            // A null "from" means no extra is added.
            navigateToLogin(context, null);
            return false;
        }
    }

    public static void navigateToMain(final Context context, String from) {
        Intent intent = new Intent(context, MainActivity.class);
         // Only a non-empty source adds the "from" extra; both null and "" leave it out.
         if (!TextUtils.isEmpty(from)) {
             intent.putExtra("from", from);
         }
        context.startActivity(intent);
    }

    /**
     * Without clearTop this is a plain start on top of the current stack. With it, NEW_TASK plus
     * CLEAR_TASK finish every activity in the task, so the login screen becomes its only one.
     * CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are added.
     */
    public static void navigateToLogin(final Context context, boolean clearTop) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asks first in a dialog and starts LoginActivity only from the positive button; the negative
     * button has no listener, so it just dismisses the dialog. The dialog needs a window, so
     * context should be an Activity. A null literal passed as the second argument resolves to this
     * overload, because null cannot be a boolean.
     */
    public static void navigateToLogin(final Context context, final String from) {
        new AlertDialog.Builder(context, R.style.DpxgTheme_AlertDialog)
                .setTitle("提示")
                .setMessage("这个功能需要登录才能使用哦~")
                .setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        if (!TextUtils.isEmpty(from)) {
                            intent.putExtra("from", from);
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("逛逛再说", null)
                .show();
    }

    public static void navigateToFavorite(final Context context) {
        if (loginIfNecessary(context)) {
            Intent intent = new Intent(context, FavoriteActivity.class);
            context.startActivity(intent);
        }
    }

    public static void navigateToMyFollowBrand(final Context context) {
        if (loginIfNecessary(context)) {
            Intent intent = new Intent(context, FollowBrandActivity.class);
            context.startActivity(intent);
        }
    }

    public static void navigateToSetting(final Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Activity here is the app's model class from base.model2, not android.app.Activity. It goes
     * in as the "activity" extra, so it has to be Parcelable or Serializable.
     */
    public static void navigateToChat(final Context context, String userID, Activity activity) {
        if (loginIfNecessary(context)) {
            Intent i = new Intent(context, ChatActivity.class);
            i.putExtra("user_id", userID);
            i.putExtra("activity", activity);
            context.startActivity(i);
        }
    }

    public static void navigateToBrandInfo(final Context context, Brand brand) {
        if (loginIfNecessary(context)) {
            Intent i = new Intent(context, BrandInfoActivity.class);
            i.putExtra("brand", brand);
            context.startActivity(i);
        }
    }

    /**
     * No login check; all four strings are added as extras even when they are null.
     */
    public static void navigateToShare(final Context context, String title, String targetUrl, String content, String imageUrl) {
        Intent i = new Intent(context, ShareActivity.class);
        i.putExtra("title", title);
        i.putExtra("target_url", targetUrl);
        i.putExtra("content", content);
        i.putExtra("image_url", imageUrl);
        context.startActivity(i);
    }

    /**
     * The result comes back to this activity's onActivityResult with REQUEST_CREATE_ACCOUNT.
     */
    public static void navigateToCreateAccount(final android.app.Activity activity, String uid, String accessToken, String type) {
        // The fully qualified android.app.Activity is needed because the imported name Activity
        // belongs to the model class. startActivityForResult exists only on an activity, not on a
        // plain Context.
        Intent i = new Intent(activity, CreateAccountActivity.class);
        i.putExtra("user_id", uid);
        i.putExtra("access_token", accessToken);
        i.putExtra("type", type);
        activity.startActivityForResult(i, RequestCode.REQUEST_CREATE_ACCOUNT);
    }

    public static void navigateToWebView(final Context context, String title, String url) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    public static void navigateToUserInfo(final Context context) {
        if (loginIfNecessary(context)) {
            Intent i = new Intent(context, UserInfoActivity.class);
            context.startActivity(i);
        }
    }

    public static void navigateToSearch(final Context context) {
        Intent i = new Intent(context, SearchActivity.class);
        context.startActivity(i);
    }

    public static void navigateToSearchResult(final Context context, String keyword) {
        Intent i = new Intent(context, SearchSimpleResultActivity.class);
        i.putExtra("keyword", keyword);
        context.startActivity(i);
    }

    /**
     * Passes the whole model under "activity". navigateTo reaches the same screen with only an
     * "id" extra, so ActivityInfoActivity can be started with either one.
     */
    public static void navigateToActivityDetail(final Context context, Activity model) {
        Intent i = new Intent(context, ActivityInfoActivity.class);
        i.putExtra("activity", model);
        context.startActivity(i);
    }

    public static void navigateToClerkInfo(final Context context, User user) {
        if (loginIfNecessary(context)) {
            Intent i = new Intent(context, ClerkInfoActivity.class);
            i.putExtra("user", user);
            context.startActivity(i);
        }
    }

    public static void navigateToBrand(final Context context) {
        if (loginIfNecessary(context)) {
            Intent intent = new Intent(context, BrandActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The SearchType enum goes in as a Serializable extra under "type".
     */
    public static void navigateToSearchAllResult(final Context context, SearchAllResultActivity.SearchType searchType, String keyword) {
        Intent i = new Intent(context, SearchAllResultActivity.class);
        i.putExtra("type", searchType);
        i.putExtra("keyword", keyword);
        context.startActivity(i);
    }

    public static void navigateTo(final Context context, String targetUri) {
        if (targetUri != null) {
            Uri uri = Uri.parse(targetUri);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if ("dpxg".equalsIgnoreCase(scheme) && host != null) {
                switch (host) {
                    case "article": {
                        // A URI without an id parameter still starts the screen, with a null "id"
                        // extra.
                        String id = uri.getQueryParameter("id");
                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("id", id);
                        context.startActivity(intent);
                        break;
                    }
                    case "activity": {
                        String id = uri.getQueryParameter("id");
                        Intent intent = new Intent(context, ActivityInfoActivity.class);
                        intent.putExtra("id", id);
                        context.startActivity(intent);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Not gated by loginIfNecessary; the mall screen opens whatever the login state.
     */
    public static void navigateToMallInfo(final Context context, Mall mall) {
        Intent i = new Intent(context, MallActivity.class);
        i.putExtra("mall", mall);
        context.startActivity(i);
    }
}
