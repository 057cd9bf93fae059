/*
 * Robolectric tests walk the signed-in user's own screens end to end: password change, the profile
 * page, profile editing with a new avatar, a save retried after a network failure, and logging out
 * from the My tab. Each test first calls AppTestSupport.server() and takes the application from
 * RuntimeEnvironment. It then drives activities built by Robolectric and checks toasts, started
 * intents and the AuthManager singleton, which is the shared state the screens write back to. The
 * avatar test chains three activities by hand: the edit screen's intent builds the picker, the
 * picker's result goes back, and the crop request that follows is answered with a file the test
 * writes itself.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.click;
import static com.velvara.dz.AppTestSupport.text;
import static com.velvara.dz.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.utils.auth.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import custom.base.entity.User;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * J5-J8 我的：修改密码、个人资料、编辑资料和头像、退出登录
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is read, so every test starts against the server that
        // AppTestSupport sets up.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void changesThePassword() throws Exception {
        // The password screen needs a signed-in user, and the returned User gives the phone number
        // used to log back in at the end.
        User user = AppTestSupport.login(app);
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
        click(edit, R.id.act_edit_pwd_submit);
        // Submitting with every field empty must stop at the first check, the old password.
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.act_edit_pwd_old, "123456");
        // A five-character new password is refused with txt_input_new_pwd; the six-character
        // abc123 below gets past that check to the confirm comparison.
        type(edit, R.id.act_edit_pwd_new, "12345");
        click(edit, R.id.act_edit_pwd_submit);
        assertEquals(app.getString(R.string.txt_input_new_pwd), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.act_edit_pwd_new, "abc123");
        // The confirmation differs in its last character only, so only the mismatch check can
        // fire.
        type(edit, R.id.act_edit_pwd_confirm, "abc124");
        click(edit, R.id.act_edit_pwd_submit);
        assertEquals(app.getString(R.string.txt_input_new_pwd_diffrent), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.act_edit_pwd_confirm, "abc123");
        click(edit, R.id.act_edit_pwd_submit);
        // Success arrives asynchronously: wait until the screen finishes, then it must have sent
        // the user to the phone login screen.
        AppTestSupport.idleUntil(edit::isFinishing);
        assertEquals(LoginByPhoneActivty.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // Logging in again with abc123 checks that the new password took effect.
        LoginTest.logIn(user.getPhone(), "abc123");
    }

    @Test
    public void showsMyProfile() throws Exception {
        User user = AppTestSupport.login(app);
        // Sex code 0 must be shown as 女; the same code is what choosing female saves in the edit
        // test.
        user.setSex("0");
        user.setSignature("慢慢充");
        // The changed user is stored before the screen is built, so the screen starts with these
        // values.
        AuthManager.getInstance(app).addAuthUser(user);
        MyinfoDetailActivity info = Robolectric.buildActivity(MyinfoDetailActivity.class).setup().get();
        assertEquals(user.getNickName(), text(info, R.id.act_info_detail_nikename));
        assertEquals("女", text(info, R.id.act_info_detail_sex));
        assertEquals("慢慢充", text(info, R.id.act_info_detail_signature));
        // The edit button only has to start the edit screen; the next test covers that screen.
        click(info, R.id.act_info_detail_edit_info);
        assertEquals(EditPersonalInfoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editsProfileWithANewAvatar() throws Exception {
        // With nobody signed in, saving sends the user to the login screen instead of saving.
        AuthManager.getInstance(app).clearAuth();
        EditPersonalInfoActivity none = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        type(none, R.id.act_edit_personal_info_nikename, "小电");
        click(none, R.id.act_edit_personal_info_save);
        assertEquals(LoginByPhoneActivty.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.login(app);
        EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        // A nickname made of a single space is refused like an empty one.
        type(edit, R.id.act_edit_personal_info_nikename, " ");
        click(edit, R.id.act_edit_personal_info_save);
        assertEquals(app.getString(R.string.txt_setting_nikename), ShadowToast.getTextOfLatestToast());

        // 相册里选一张图，再由系统裁剪写出
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        // mkdirs creates the DCIM folder, which need not exist yet in the test's external storage.
        photo.getParentFile().mkdirs();
        writeImage(photo, Bitmap.CompressFormat.PNG);
        click(edit, R.id.act_edit_personal_info_head_img);
        // Tapping the head image starts the picker for a result; its intent builds the real picker
        // so the picker gets the same extras.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        // The picker's own result code and intent are handed back as if the system returned them,
        // which makes the edit screen start the crop request next.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(pickRow(picker, photo)).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The test plays the cropper: it writes a JPEG to the path of the crop intent's output
        // Uri, then answers RESULT_OK with null data, so the edit screen must read the crop from
        // the file it asked for.
        writeImage(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()), Bitmap.CompressFormat.JPEG);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);

        type(edit, R.id.act_edit_personal_info_nikename, "小电");
        type(edit, R.id.act_edit_personal_info_signature, "充电中");
        // Clicking the female label selects female, which is saved as sex 0.
        edit.findViewById(R.id.act_edit_personal_info_female_txt).performClick();
        click(edit, R.id.act_edit_personal_info_save);
        AppTestSupport.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        User saved = AuthManager.getInstance(app).getAuthorisedUser();
        assertEquals("小电", saved.getNickName());
        assertEquals("充电中", saved.getSignature());
        assertEquals("0", saved.getSex());
        // The assertion message is the actual path, so a failure shows what was saved.
        assertTrue(saved.getHeadImage().getBigImage(), saved.getHeadImage().getBigImage().endsWith("_big.jpg"));

        // the My tab loads back the uploaded head image (blue, 360x270), not a placeholder
        MainTabActivity main = AppTestSupport.home();
        click(main, R.id.act_main_tab4);
        ImageView head = (ImageView) main.findViewById(R.id.fragment_my_head_img);
        // Waits for a bitmap 360 wide, not just any bitmap drawable, so a placeholder shown first
        // does not pass.
        AppTestSupport.idleUntil(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 360);
        Bitmap loaded = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // The source image was 400x300, so 360x270 keeps the same 4:3 shape.
        assertEquals(270, loaded.getHeight());
        // (180, 135) is the centre of a 360x270 bitmap and must still be nearly pure blue after
        // JPEG compression and scaling; the hex value is the failure message.
        int pixel = loaded.getPixel(180, 135);
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 50 && Color.green(pixel) < 50);
    }

    @Test
    public void savesAgainAfterAFailedSave() throws Exception {
        AppTestSupport.login(app);
        EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        type(edit, R.id.act_edit_personal_info_nikename, "小电");
        // Port 1 on the loopback address has no server, so this save fails; ShadowToast.reset
        // clears the count so the wait below only sees a toast raised by this save.
        System.setProperty("dz.server", "http://127.0.0.1:1/appserver/");
        ShadowToast.reset();
        click(edit, R.id.act_edit_personal_info_save);
        AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0);

        // The same activity saves again once AppTestSupport.server() has run, so a failed save
        // must leave the screen able to retry.
        AppTestSupport.server();
        click(edit, R.id.act_edit_personal_info_save);
        AppTestSupport.idleUntil(edit::isFinishing);
        assertEquals("小电", AuthManager.getInstance(app).getAuthorisedUser().getNickName());
    }

    @Test
    public void logsOutFromTheMyTab() throws Exception {
        User user = AppTestSupport.login(app);
        MainTabActivity main = AppTestSupport.home();
        click(main, R.id.act_main_tab4);
        // Opening the My tab must show the signed-in nickname before logging out.
        assertEquals(user.getNickName(), text(main, R.id.fragment_my_nike_name));
        click(main, R.id.fragment_my_exit);
        // Exit asks for confirmation in a dialog; confirming must clear the user, show the
        // signed-out hint and hide the exit button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录?", text(dialog, R.id.dialog_simple_hint_content));
        dialog.findViewById(R.id.dialog_simple_hint_enter).performClick();
        assertEquals("点击登录", text(main, R.id.fragment_my_signature));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_my_exit).getVisibility());
        assertNull(AuthManager.getInstance(app).getAuthorisedUser());
    }

    /** Taps the picker's row for the file; the picker then closes with it. */
    private static Activity pickRow(MultiImageSelectorActivity picker, File file) {
        // The list is found by type from the decor view, not by id.
        ListView list = findList(picker.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            // Rows hold absolute paths, so the written file is matched by path; performItemClick
            // with a null view still reaches the list's item listener.
            if (file.getAbsolutePath().equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // If no row matched, nothing was clicked and the picker is still open, which fails here.
        assertTrue(picker.isFinishing());
        return picker;
    }

    /**
     * Depth-first search that returns the first ListView met, or null if the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void writeImage(File file, Bitmap.CompressFormat format) throws Exception {
        // A 400x300 solid blue image lets later checks compare size and colour; quality 90 only
        // matters for JPEG, since PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }
}
