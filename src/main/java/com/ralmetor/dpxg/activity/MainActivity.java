/*
 * Runs the main screen, where four tab fragments share one container. The bottom-bar buttons go
 * through onClick to loadFragment, which retitles the toolbar, recolours the icons and logs a
 * SwitchTab event. It then adds, shows or hides fragments instead of replacing them, so a tab
 * keeps its state once added. currentFragment ties these calls together and is only changed inside
 * loadFragment. A chat listener registered in onCreate and removed in onDestroy refreshes the
 * message tab, handleIntent treats the launch intent and later ones as navigation requests, back
 * needs two presses within three seconds, and unread-count events drive a badge.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.base.eventbus.UnReadMessageChange;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.fragment.MessageFragment;
import com.ralmetor.dpxg.fragment.OrderListFragment;
import com.ralmetor.dpxg.fragment.SelectFragment;
import com.ralmetor.dpxg.fragment.UserFragment;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fragment now visible in fragment_container; it stays null until the first loadFragment call,
     * and that null is what makes the call add fragments instead of hiding and showing them.
     */
    private Fragment currentFragment;
    private AccountManager accountManager = UserApplication.getInstance().getAccountManager();
    /**
     * The four tab fragments are created once per onCreate and reused on every switch, so identity
     * comparisons against currentFragment pick the branch in loadFragment.
     */
    private SelectFragment selectFragment;
    private MessageFragment messageFragment;
    private OrderListFragment orderListFragment;
    private UserFragment userFragment;
    private PAGE page;
    @InjectView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @InjectView(R.id.ic_order)
    ImageView orderIcon;
    @InjectView(R.id.ic_select)
    ImageView selectIcon;
    @InjectView(R.id.ic_message)
    ImageView messageIcon;
    @InjectView(R.id.ic_me)
    ImageView meIcon;
    /**
     * Time of the previous back press in milliseconds; starting at 0 puts the first press outside
     * the three-second window.
     */
    private long lastBackPressedTime = 0;
    private EMMessageListener messageListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the injector requires each bound id to be present in
        // the inflated layout.
        ButterKnife.inject(this);
        UmengUpdateAgent.update(MainActivity.this);
        toolbar.setNavigationIcon(null);

        // New instances are built even when the activity is recreated, which is why the restored
        // fragments are removed below rather than reused.
        orderListFragment = new OrderListFragment();
        messageFragment = new MessageFragment();
        selectFragment = new SelectFragment();
        userFragment = new UserFragment();
        // Tabs the fragment manager restored from the saved state are dropped, so only the new
        // ones below are shown.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            // commitNow applies the removals at once, so the container is already empty when
            // loadFragment adds the new instances.
            transaction.commitNow();
        }
        // currentFragment is still null here, so this call adds selectFragment and a hidden
        // messageFragment in one transaction.
        loadFragment(PAGE.SELECT);
        // Clicks go to the surrounding buttons, not the injected icons; onClick maps each button
        // id to a page.
        findViewById(R.id.order_button).setOnClickListener(this);
        findViewById(R.id.message_button).setOnClickListener(this);
        findViewById(R.id.select_button).setOnClickListener(this);
        findViewById(R.id.user_button).setOnClickListener(this);

        // Any batch of incoming chat messages refreshes messageFragment. The first loadFragment
        // call has already attached that fragment, hidden, so it sits in the fragment manager even
        // when the message tab has never been opened. It is removed in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                messageFragment.refresh();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        });

        // The launch intent goes through the same routing as later intents, so a target_uri extra
        // or data URI it carries is opened right after setup.
        handleIntent(getIntent());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the exact listener instance added in onCreate, which holds a reference to this
        // activity's messageFragment.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Each press restarts the window, because the timestamp is updated afterwards either way.
        // Example: presses at 10000 ms and 12000 ms are 2000 apart, so the second finishes;
        // presses at 10000 and 14000 are 4000 apart, so the toast shows again.
        if (System.currentTimeMillis() - lastBackPressedTime > 3 * 1000) {
            ToastUtil.makeToast(this, "再按一次退出东拼西购");
        } else {
            finish();
        }
        lastBackPressedTime = System.currentTimeMillis();
    }

    //处理传入的Intent：回到精选页，或跳转到目标地址
    private void handleIntent(Intent intent) {
        Timber.d("intent=%s", intent.toString());
        String from = intent.getStringExtra("from");
        // Calling equals on the literal keeps a missing extra from throwing; any other value, or
        // none, falls through to URI navigation.
        if ("see_other".equals(from)) {
            loadFragment(PAGE.SELECT);
        } else {
            // The target_uri extra takes precedence over the intent's data string; when both are
            // absent, navigateTo receives null.
            String targetUri = intent.getStringExtra("target_uri");
            if (targetUri == null) {
                targetUri = intent.getDataString();
            }
            NavigationManager.navigateTo(this, targetUri);
        }
    }

    public enum PAGE {
        ORDER,
        MESSAGE,
        SELECT,
        USER;
    }

    public void loadFragment(PAGE page) {

        // Toolbar and bottom bar are updated before the fragment transaction, so they change even
        // on a re-tap that commits nothing.
        this.page = page;
        setToolbar(page);
        setBottomBar(page);
        Fragment fragment;

        switch (page) {
            case ORDER:
                fragment = orderListFragment;
                new EventLog.EventLogBuilder("SwitchTab").property("tab", "order").build().send();
                break;
            case MESSAGE:
                fragment = messageFragment;
                new EventLog.EventLogBuilder("SwitchTab").property("tab", "message").build().send();
                break;
            case SELECT:
                fragment = selectFragment;
                new EventLog.EventLogBuilder("SwitchTab").property("tab", "selected").build().send();
                break;
            case USER:
                fragment = userFragment;
                new EventLog.EventLogBuilder("SwitchTab").property("tab", "me").build().send();
                break;
            default:
                fragment = selectFragment;
                new EventLog.EventLogBuilder("SwitchTab").property("tab", "unknown").build().send();
                break;

        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //如果当前的fragment为空，添加fragment并且提交
        if (currentFragment == null) {
            // Alongside the target, messageFragment is added and hidden on this first pass, so the
            // chat listener's refresh reaches a fragment already in the manager;
            // commitAllowingStateLoss lets the transaction run even after state has been saved.
            fragmentTransaction.add(R.id.fragment_container, fragment)
                    .add(R.id.fragment_container, messageFragment)
                    .hide(messageFragment)
                    .commitAllowingStateLoss();
            currentFragment = fragment;
        }
        //如果当前的fragment不为空切跟现在需要显示的fragment是同一个fragment, 同时是精选页面，则回到列表顶端
        else if (currentFragment == fragment) {
            if (currentFragment == selectFragment) {
                // Re-tapping the select tab scrolls its list to the top; re-tapping any other tab
                // does nothing, and the begun transaction is never committed.
                selectFragment.backToTop();
            }
        }
        //如果都不满足的话，就隐藏当前的fragment，显示对应的fragment，并且提交
        else {
            fragmentTransaction.hide(currentFragment);
            // Since onCreate's first call adds the select and message fragments, only the order
            // and user tabs take the add path, and only on their first visit.
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.fragment_container, fragment);
            }
            fragmentTransaction.commit();
            currentFragment = fragment;
            // Every tab except select gets a top padding equal to the toolbar height, and
            // switching back to select sets it to 0; only this branch touches the padding.
            if (currentFragment == userFragment || currentFragment == messageFragment || currentFragment == orderListFragment) {
                fragmentContainer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.toolbar_height), 0, 0);
            } else {
                fragmentContainer.setPadding(0, 0, 0, 0);
            }
        }
    }

    //设置底部栏图标的状态
    private void setBottomBar(PAGE page) {
        // All four icons are reset to grey first, so exactly one is highlighted after the switch.
        selectIcon.setImageResource(R.drawable.ic_grade_24px_grey);
        orderIcon.setImageResource(R.drawable.ic_receipt_grey);
        messageIcon.setImageResource(R.drawable.ic_notifications_grey);
        meIcon.setImageResource(R.drawable.ic_account_circle_grey);
        switch (page) {
            case ORDER:
                orderIcon.setImageResource(R.drawable.ic_receipt);
                break;
            case MESSAGE:
                messageIcon.setImageResource(R.drawable.ic_notifications);
                break;
            case SELECT:
                selectIcon.setImageResource(R.drawable.ic_grade_24px);
                break;
            case USER:
                meIcon.setImageResource(R.drawable.ic_account_circle);
                break;
            default:
                break;
        }
    }

    private void setToolbar(PAGE page) {
        // Clearing before inflating keeps repeated tab switches from stacking duplicate menu
        // items; the click listener is likewise replaced on each call.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_search:
                        new EventLog.EventLogBuilder("ClickSearch").build().send();
                        NavigationManager.navigateToSearch(MainActivity.this);
                        break;
                    case R.id.action_add:
                        new EventLog.EventLogBuilder("ClickAdd").build().send();
                        NavigationManager.navigateToBrand(MainActivity.this);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        switch (page) {
            case ORDER:
                toolbar.setTitle("订单");
                break;
            case MESSAGE:
                toolbar.setTitle(R.string.message);
                break;
            case SELECT:
                toolbar.setTitle(R.string.select);
                break;
            case USER:
                toolbar.setTitle(R.string.me);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_button:
                loadFragment(PAGE.SELECT);
                break;
            case R.id.order_button:
                loadFragment(PAGE.ORDER);
                break;
            case R.id.message_button:
                loadFragment(PAGE.MESSAGE);
                break;
            case R.id.user_button:
                loadFragment(PAGE.USER);
                break;
            default:
                break;
        }
    }


    /**
     * Receives unread-count change events and passes the count straight to the badge.
     */
    public void onEventMainThread(UnReadMessageChange unReadMessageChange) {
        setUnReadCount(unReadMessageChange.count);
    }

    private void setUnReadCount(int count){
        // Any nonzero count, negatives included, shows the badge with that number, so 3 shows "3";
        // 0 hides it with GONE so it takes no space.
        if (count!= 0) {
            findViewById(R.id.tv_unread_count).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_unread_count)).setText(String.valueOf(count));
        }else{
            findViewById(R.id.tv_unread_count).setVisibility(View.GONE);
        }
    }
}
