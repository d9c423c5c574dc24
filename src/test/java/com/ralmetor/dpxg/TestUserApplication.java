package com.ralmetor.dpxg;

import com.hyphenate.chat.EMClient;
import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/** The app for tests: each test gets a new process's singletons (Picasso, EventBus, the chat client, ButterKnife's click debounce), then UserApplication starts. */
public class TestUserApplication extends UserApplication {
    @Override
    public void onCreate() {
        try {
            set(Picasso.class, "singleton", null);
            set(EventBus.class, "defaultInstance", null);
            set(DebouncingOnClickListener.class, "enabled", true);
            Constructor<EMClient> c = EMClient.class.getDeclaredConstructor();
            c.setAccessible(true);
            set(EMClient.class, "INSTANCE", c.newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        dpxg.server.DpxgServer.start();
        dpxg.server.DpxgServer.reset();
        Screens.reset();
        super.onCreate();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
