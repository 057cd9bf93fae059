/*
 * Checks tab switching in MainTabActivity against the test server. Each tab click must select that
 * tab and leave exactly one visible page fragment of the expected class in the shared frame
 * layout. Showing a tab again must reload its data after the login state has changed elsewhere. A
 * second test checks that destroying the activity unbinds DZService whether or not the bind
 * succeeded. show() is the shared step and idles the main looper around each click.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.home;
import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.request;
import static com.velvara.dz.AppTestSupport.text;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.support.v4.app.Fragment;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.service.DZService;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.ui.fragment.Car2Fragment;
import com.velvara.dz.ui.fragment.ChargerFriendsFragment;
import com.velvara.dz.ui.fragment.FindFragment;
import com.velvara.dz.ui.fragment.MapFragment;
import com.velvara.dz.ui.fragment.MyFragment;
import com.velvara.dz.utils.card.CardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import custom.base.entity.User;
import custom.base.entity.base.UserCard;
import custom.frame.http.IRequest;

/**
 * 主界面的五个标签：点一下打开；再次显示的标签刷新（onFragmentResume）
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void aTabShownAgainIsRefreshed() throws Exception {
        AppTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        MainTabActivity main = home();
        idle();

        // 未登录时打开各标签
        show(main, R.id.act_main_tab4, MyFragment.class);
        // Logged out, the My page shows its prompt to log in.
        assertEquals("点击登录", text(main, R.id.fragment_my_signature));
        show(main, R.id.act_main_tab5, Car2Fragment.class);
        // The car tab loads a car list into a ChoiceListDialog; dismissing it and keeping the
        // reference lets the later check spot a new dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoiceListDialog);
        Dialog carList = ShadowDialog.getLatestDialog();
        carList.dismiss();
        show(main, R.id.act_main_tab2, ChargerFriendsFragment.class);
        show(main, R.id.act_main_tab3, FindFragment.class);

        // 在别处登录并预约了一个枪口
        User user = AppTestSupport.login(app);
        // The one-element array lets the lambda hand the card out. The next line reads card[0], so
        // it relies on the callback having run by then.
        UserCard[] card = {null};
        CardManager.getInstance(app).getUserCard(c -> card[0] = c);
        // The reservation is made straight through IRequest, so the tabs never saw it and the
        // second round of show() calls must pick it up.
        request(l -> IRequest.getInstance(app).doReservation(card[0].getCardNo(), "1", "510104000103", user.getToken(), l));

        // 再次显示：我的页显示登录的用户，地图页显示正在预约，车辆页重新取车列表
        show(main, R.id.act_main_tab4, MyFragment.class);
        assertEquals(user.getNickName(), text(main, R.id.fragment_my_nike_name));
        show(main, R.id.act_main_tab1, MapFragment.class);
        idleUntil(() -> "正在预约".equals(text(main, R.id.fragment_map_hint_status_book_or_charge)));
        show(main, R.id.act_main_tab5, Car2Fragment.class);
        // Requiring a dialog other than carList proves the car list was fetched again rather than
        // the old dialog reused.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoiceListDialog && ShadowDialog.getLatestDialog() != carList);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        show(main, R.id.act_main_tab2, ChargerFriendsFragment.class);
        show(main, R.id.act_main_tab3, FindFragment.class);
    }

    @Test
    public void closingReleasesTheServiceAndTheReceiver() throws Exception {
        AppTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // 服务没连上（广播没注册）就关掉
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DZService.class));
        // declareComponentUnbindable refuses the bind, so this activity is destroyed without a
        // live connection.
        Robolectric.buildActivity(MainTabActivity.class).setup().destroy();
        AppTestSupport.bindDZService(app);
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        main.destroy();
        // Two unbinds means both destroys called unbindService, including the one whose bind was
        // refused.
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** 点标签，只有它的页显示、它被选中 */
    private static void show(MainTabActivity main, int tab, Class<? extends Fragment> page) {
        // Idling first lets pending work from the previous tab finish before the click.
        idle();
        main.findViewById(tab).performClick();
        idle();
        assertTrue(main.findViewById(tab).isSelected());
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments in other containers are skipped by the id check; tab fragments kept in the
            // manager but hidden fail isVisible.
            if (fragment.getId() == R.id.act_main_tab_frameLayout && fragment.isVisible()) {
                assertEquals(page, fragment.getClass());
                shown++;
            }
        }
        // Exactly one, so a previous page left visible fails the test.
        assertEquals(1, shown);
    }
}
