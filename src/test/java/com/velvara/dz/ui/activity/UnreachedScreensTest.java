/*
 * Exercises screens that are opened by building their activities directly with Robolectric: the
 * near-friends list against the in-process server, the personal page's head-image change, the
 * wechat page's back button and MainActivity's buttons. Both crop flows go through pickAndCrop,
 * which answers the picker intent the activity started with one photo written to storage and
 * returns the crop intent the activity starts next. Each test then hands crop results back with
 * receiveResult. setUp starts the server before every test, and tearDown idles the main looper so
 * the next test's first click is accepted.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.utils.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * J38 附近好友，J49 个人页换头像，J50 微信页，MainActivity的按钮：应用里没有入口，像系统那样直接打开
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    /** The near-friends list loads its image from the server. */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    /** ButterKnife takes clicks again only once the main looper has run after the last one. */
    @After
    public void tearDown() {
        idle();
    }

    @Test
    public void nearFriendsListsTwentyFriends() throws Exception {
        // The count is checked straight after setup(), with no idle in between, so the twenty
        // friends must already be in the adapter once the create, start and resume steps have run.
        NearFriendListActivity near = Robolectric.buildActivity(NearFriendListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) near.findViewById(R.id.act_near_frieng_recyclerview);
        assertEquals(20, list.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, and its name text is "测试0".
        assertEquals("测试0", ((TextView) list.getChildAt(0).findViewById(R.id.view_item_near_friend_name_txt)).getText().toString());
        // the sample head image (…//uploadfiles/…) is the server's placeholder picture
        String sample = AppTestSupport.server().replace("/appserver/", "//uploadfiles/hello_img/20160119131516.jpg");
        // Reads the served picture on the JVM side with ImageIO, so its pixels can be compared
        // with the Android bitmap the row shows.
        BufferedImage served = ImageIO.read(new URL(sample));
        ImageView head = (ImageView) list.getChildAt(0).findViewById(R.id.view_item_near_friend_head_img);
        // The head image arrives asynchronously, so this keeps running the looper until the row's
        // bitmap has the same pixel at (32, 32) as the served file. getPixel and getRGB both give
        // packed ARGB ints, so they compare directly.
        AppTestSupport.idleUntil(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(32, 32) == served.getRGB(32, 32));
    }

    @Test
    public void personalPageShowsTheCroppedHeadImage() throws Exception {
        // Logs a user in before the page is built, so the personal page has an account to show.
        AppTestSupport.login(RuntimeEnvironment.getApplication());
        MyPersonalActivity personal = Robolectric.buildActivity(MyPersonalActivity.class).setup().get();
        // Runs pending main-looper work so the head-image click that follows is accepted.
        idle();
        personal.findViewById(R.id.act_my_personal_head_img).performClick();
        // Clicking the head opens a ChoiceListDialog whose first item is the album choice.
        ChoiceListDialog choice = (ChoiceListDialog) ShadowDialog.getLatestDialog();
        LinearLayout items = (LinearLayout) choice.findViewById(R.id.dialog_choice_list_items);
        assertEquals("从相册选择", ((TextView) items.getChildAt(0)).getText().toString());
        // Choosing the album starts the multi-image selector, which pickAndCrop then answers.
        items.getChildAt(0).performClick();

        Intent crop = pickAndCrop(personal, MultiImageSelectorActivity.class.getName());
        // The crop intent carries an EXTRA_OUTPUT Uri naming the file the crop must write, and the
        // personal page asks for 360 pixels wide.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(360, crop.getIntExtra("outputX", 0));
        // 系统裁剪把结果写到指定的文件
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // Writes a 360×360 JPEG at quality 90, matching the requested outputX, so the page
            // finds a decodable file at that path.
            Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // When the result intent's data is the output Uri, the page shows that Uri as a toast.
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(output));
        assertEquals(output.toString(), ShadowToast.getTextOfLatestToast());
        // a crop told where to write may return no intent
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, null);
        // Even after the result with no intent, the portrait ends up holding a bitmap decoded from
        // the output file.
        ImageView head = (ImageView) personal.findViewById(R.id.act_my_personal_personal_portrait);
        assertTrue(head.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void wechatPageGoesBack() {
        // setup() brings the activity to resumed, so the back button's listener is bound before
        // the click.
        WechatActivity wechat = Robolectric.buildActivity(WechatActivity.class).setup().get();
        wechat.findViewById(R.id.top_bar_back).performClick();
        assertTrue(wechat.isFinishing());
    }

    @Test
    public void mainActivityButtonsOpenTheirScreensAndSaveTheCroppedImage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // click() returns the intent each button started. The string button opens
        // PublishDynamicActivity and the test-login button opens LoginByPhoneActivty.
        assertEquals(PublishDynamicActivity.class.getName(), click(main, R.id.act_main_string).getComponent().getClassName());
        assertEquals(LoginByPhoneActivty.class.getName(), click(main, R.id.act_main_test_login).getComponent().getClassName());

        // click() idles only before its own click, so an idle is needed here before the upload
        // click is accepted.
        idle();
        main.findViewById(R.id.act_main_upload).performClick();
        Intent crop = pickAndCrop(main, MultiImageSelectorActivity.class.getName());
        // MainActivity asks the crop for 300 pixels, where the personal page asked for 360.
        assertEquals(300, crop.getIntExtra("outputX", 0));
        // This crop answers with the bitmap itself in the "data" extra instead of a file.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, cropped);
        // The activity saves the cropped image as dz_tmp_img.jpg in StorageUtil.getDirByType(8). A
        // non-zero length shows it was written.
        File saved = new File(StorageUtil.getDirByType(8), "dz_tmp_img.jpg");
        assertTrue(saved.length() > 0);
        // a crop that answers with the image's Uri only
        saved.delete();
        // The Uri names the 600×600 photo that pickAndCrop wrote in getDirByType(1).
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(StorageUtil.getDirByType(1), "photo.jpg"))));
        assertTrue(saved.length() > 0);
    }

    /**
     * Idles first so ButterKnife accepts the click, then returns the intent the click started, or
     * null if it started none.
     */
    private static Intent click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The picker returns one photo; the next screen asked for is the system crop. */
    private static Intent pickAndCrop(Activity activity, String picker) throws Exception {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The pick must target the picker class the caller names, here the multi-image selector.
        assertEquals(picker, pick.getComponent().getClassName());
        // The photo is 600×600, larger than both crop sizes, and is written at quality 90 so the
        // activity can decode it.
        File photo = new File(StorageUtil.getDirByType(1), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The selector returns paths as an ArrayList under "select_result". The singleton list is
        // copied into an ArrayList because putStringArrayListExtra takes only that type.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop is asked for by its action string rather than by a component, so the action is
        // what the test checks.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }
}
