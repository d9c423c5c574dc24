/*
 * Tests the profile screens under Robolectric. setUp seeds one user in the in-process DpxgServer
 * store and logs the app in through Screens.login. userInfo then reaches UserInfoActivity by
 * clicking as a user would. Edit screens are driven by clicks, and answer hands their results back
 * to UserInfoActivity. Each test then checks the texts on screen, the server's user record and the
 * User held by the app's AccountManager. Server replies arrive in real time, so checks on the
 * app's stored user poll with Screens.until instead of asserting once.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.model.User;
import com.ralmetor.dpxg.activity.CutActivity;
import com.ralmetor.dpxg.activity.EditUserAgeActivity;
import com.ralmetor.dpxg.activity.EditUserNameActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.UserInfoActivity;
import com.ralmetor.dpxg.image.SelectPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import dpxg.server.DpxgServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: nickname, age, gender and avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The one user every test works on; setUp creates it and server() looks it up by this phone.
     */
    private static final String PHONE = "13800000002";
    private Application app;
    /**
     * Set by userInfo and read at the end of editNameAgeAndGender, which checks that the main
     * screen shows the new nickname too.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The puts below go on the object newUser returns before login. profileShowsTheUser
        // expects them on screen as "25" and "男", so that object is what the server reports for
        // this user.
        JSONObject u = DpxgServer.store().newUser(PHONE, "123456");
        u.put("age", 25);
        u.put("gender", 1);
        // Logging in before any screen launches means MainActivity opens already logged in.
        Screens.login(PHONE);
    }

    /**
     * The server's current record, read after edits to prove they reached the server and not just
     * the screen.
     */
    private JSONObject server() {
        return DpxgServer.store().user(PHONE);
    }

    /**
     * The app's own copy of the user, which can lag the server; callers poll it with
     * Screens.until.
     */
    private User stored() {
        return UserApplication.getInstance().getAccountManager().getUser();
    }

    /** From the 我 tab, as a user gets there. */
    private Activity userInfo() throws Exception {
        // 500 ms of looper time lets the main screen finish loading before the clicks below.
        main = Screens.launch(new Intent(app, MainActivity.class), 500);
        main.findViewById(R.id.user_button).performClick();
        Screens.run(100);
        // user_header lives on the tab that user_button opens; the 100 ms run before this click
        // lets that tab show.
        main.findViewById(R.id.user_header).performClick();
        Activity a = Screens.run(100);
        assertEquals(UserInfoActivity.class, a.getClass());
        return a;
    }

    /** Android's part: runs the screen the caller started and hands its result back when it closes. */
    private static Activity answer(final Activity caller, final Activity screen) throws Exception {
        // A screen may finish only after a network reply, so this polls instead of checking once.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Robolectric does not deliver activity results by itself. The finished screen's own
        // intent stands in as the request, together with its result code and data.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Returns the newest open screen after the result is handled, for example the CutActivity
        // the app opens after SelectPictureActivity returns.
        return Screens.run(100);
    }

    @Test
    public void profileShowsTheUser() throws Exception {
        // The server's default nickname for the new user, with the age and gender set in setUp;
        // gender 1 shows as "男".
        assertTrue(Screens.texts(userInfo()).containsAll(Arrays.asList("个人资料", "用户0002", "25", "男")));
    }

    @Test
    public void editNameAgeAndGender() throws Exception {
        Activity info = userInfo();
        info.findViewById(R.id.rl_edit_nickname).performClick();
        Activity edit = Screens.run(100);
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("小明");
        edit.findViewById(R.id.submit).performClick();
        // Waits for the name screen to finish after submit and feeds its result to the profile
        // screen.
        answer(info, edit);

        info.findViewById(R.id.rl_edit_age).performClick();
        edit = Screens.run(100);
        ((EditText) edit.findViewById(R.id.et_user_age)).setText("30");
        edit.findViewById(R.id.submit).performClick();
        answer(info, edit);

        info.findViewById(R.id.rl_edit_gender).performClick();
        edit = Screens.run(100);
        // The gender screen has no submit button; tapping a gender row is enough to finish it.
        edit.findViewById(R.id.ll_user_gender_woman).performClick();
        answer(info, edit);

        assertTrue(Screens.texts(info).containsAll(Arrays.asList("小明", "30", "女")));
        // Numbers read back from the server as Long, hence 30L and 0L. Gender 0 is the value that
        // shows as "女" on screen.
        assertEquals(Arrays.asList("小明", 30L, 0L), Arrays.asList(server().get("nickname"), server().get("age"), server().get("gender")));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                // The app's stored user is updated asynchronously, so all three fields are polled
                // until they match the edits.
                return stored().getAge() == 30 && stored().getGender() == 0 && "小明".equals(stored().getNickname());
            }
        });
        assertTrue(Screens.texts(main).contains("小明"));
    }

    @Test
    public void limitsOfNameAndAge() throws Exception {
        // Starts with an empty nickname extra and submits it unchanged; the screen must refuse
        // with a toast.
        Activity name = Screens.launch(new Intent(app, EditUserNameActivity.class).putExtra("nickname", ""), 100);
        name.findViewById(R.id.submit).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // 0 and 100 are both rejected ages. Each attempt uses a fresh screen seeded with age 25.
        for (String age : new String[]{"0", "100"}) {
            Activity a = Screens.launch(new Intent(app, EditUserAgeActivity.class).putExtra("age", 25), 100);
            ((EditText) a.findViewById(R.id.et_user_age)).setText(age);
            a.findViewById(R.id.submit).performClick();
            assertEquals("请输入合法的年龄", ShadowToast.getTextOfLatestToast());
            // Gives the screen time to finish if it were going to; a rejected age must leave it
            // open.
            Screens.run(300);
            assertFalse(a.isFinishing());
        }
        Screens.run(300);
        // After all three refusals the server still has the original values, with age still the
        // Integer that setUp put.
        assertEquals(Arrays.asList("用户0002", 25), Arrays.asList(server().get("nickname"), server().get("age")));
    }

    /**
     * Writes an 800x600 JPEG, creating its folders, so the gallery and camera flows have a real
     * image file to load and crop.
     */
    private static void picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Crops in CutActivity and waits until the uploaded crop is the user's avatar on the server, in the app and on screen. */
    private void cropAndUpload(final Activity info, Activity cut) throws Exception {
        assertEquals(CutActivity.class, cut.getClass());
        // Remembers the current avatar URL, so the wait below accepts only a new value.
        final String old = String.valueOf(server().get("image"));
        ((ImageView) info.findViewById(R.id.iv_user_icon)).setImageDrawable(null);
        // The icon was cleared just above, so the last wait proves the profile screen loaded an
        // image again after the upload.
        cut.findViewById(R.id.btn_cut).performClick();
        answer(info, cut);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                String img = stored().getImage();
                // The app's image must be set, differ from the old one and equal the server's,
                // which shows the upload finished and the app took the new URL.
                return img != null && !img.equals(old) && img.equals(server().get("image"));
            }
        });
        // Stripping the https scheme and host leaves the key under which the server stores
        // uploaded files. A non-null entry proves the cropped bytes themselves arrived.
        assertNotNull(DpxgServer.store().files.get(stored().getImage().replaceFirst("^https://[^/]+/", "")));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) info.findViewById(R.id.iv_user_icon)).getDrawable() != null;
            }
        });
    }

    @Test
    public void newAvatarFromGalleryOrCameraIsCroppedAndUploaded() throws Exception {
        final File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/p1.jpg");
        picture(pic);
        // the device's media store: the gallery lists one picture, the camera's file is scanned
        ContentProvider media = new OlderScreensTest.Media() {
            // call answers with an EXTRA_STREAM file URI for the path in arg; this stands for the
            // scan of the camera's file.
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle b = new Bundle();
                b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return b;
            }

            // Every query returns the same single row, pic with modification time 1, so the
            // gallery lists exactly that picture.
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED});
                c.addRow(new Object[]{pic.getAbsolutePath(), 1});
                return c;
            }
        };
        ProviderInfo p = new ProviderInfo();
        p.authority = "media";
        media.attachInfo(app, p);
        // Registered under the "media" authority that MediaStore URIs use, so the app's media
        // queries reach this provider.
        ShadowContentResolver.registerProviderInternal("media", media);

        Activity info = userInfo();
        // Opens the choice dialog. Item 1 leads to SelectPictureActivity and item 0 to the camera,
        // as the two flows below show.
        info.findViewById(R.id.iv_user_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Activity select = Screens.run(100);
        assertEquals(SelectPictureActivity.class, select.getClass());
        ((GridView) select.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Finishing after picking the first grid cell returns to the profile screen, which opens
        // CutActivity; answer returns that screen.
        select.findViewById(R.id.btn_finish).performClick();
        Activity cut = answer(info, select);
        // a crop that cannot be saved (the cache folder is a file) stays on the crop screen
        File cache = app.getCacheDir(), aside = new File(cache + ".aside");
        // The cache folder is moved aside and replaced by a plain file so that saving the crop
        // fails. The asserts make sure both renames took effect.
        assertTrue(cache.renameTo(aside) && cache.createNewFile());
        cut.findViewById(R.id.btn_cut).performClick();
        assertEquals("图片截取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(cut.isFinishing());
        // Puts the real cache folder back before the crop that must succeed.
        assertTrue(cache.delete() && aside.renameTo(cache));
        cropAndUpload(info, cut);

        info.findViewById(R.id.iv_user_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // No Screens.run happened since the tap, so the camera intent is still queued. Screens.run
        // would have taken it off the queue and dropped it, because it has no component.
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Plays the camera by writing a picture at the EXTRA_OUTPUT path the app asked for.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // RESULT_OK with null data, since the image is at the path the app supplied; the app then
        // opens CutActivity.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        cropAndUpload(info, Screens.run(100));
    }
}
