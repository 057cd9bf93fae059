/*
 * Robolectric tests drive the map home screen and the station screens against the test server:
 * marker grouping by zoom, the nearest-station panel and its detail pages, the station list,
 * navigation choices, photos and comments. Most tests call home(), which sets a fixed phone
 * location, builds MainTabActivity and waits for the first markers. The controller home() stores
 * in the field home is torn down by closeHome after each test. Tests read the map through AMap and
 * private fields through ReflectionHelpers, and they lay out RecyclerViews at a fixed size before
 * reading rows. Test methods run in name order.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.idle;
import static com.velvara.dz.AppTestSupport.request;
import static com.velvara.dz.AppTestSupport.text;
import static com.velvara.dz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.adapter.StationCommentAdapter;
import com.velvara.dz.ui.dialog.FilterRuleDialog;
import com.velvara.dz.ui.fragment.ChargerCommentFragment;
import com.velvara.dz.ui.fragment.ChargerDetailFragment;
import com.velvara.dz.ui.fragment.MapFragment;
import com.velvara.dz.ui.fragment.MapListFragment;
import com.velvara.dz.utils.card.CardManager;
import com.velvara.dz.utils.map.LocationUtil;
import com.velvara.dz.utils.navi.NaviUtils;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import custom.base.entity.StationComment;
import custom.base.entity.User;
import custom.base.entity.ChargerStationDetail;
import custom.base.entity.base.UserBase;
import custom.base.entity.base.ChargerStation;
import custom.base.entity.base.UserCard;
import custom.frame.http.IRequest;
import custom.frame.ui.adapter.BaseViewHolder;
import custom.widgets.stickyview.StickyView;

/**
 * J10-J16 地图上的充电站：标记和聚合、最近的站、列表、详情、导航、评论、图片。手机在成都春熙路附近。
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StationJobsTest {

    /**
     * Set only by home() or the no-fix test; JUnit builds a new instance per test, so it stays
     * null when a test never opens the main screen.
     */
    private ActivityController<MainTabActivity> home;

    @After
    public void closeHome() {
        // 地图页销毁时放下定位单例，下一个测试的新应用重新定位
        if (home != null) {
            // The full pause, stop, destroy order gives the fragments their own teardown
            // callbacks.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void j10_stationsOnTheMapGatherWhenZoomedOut() throws Exception {
        MainTabActivity main = home();
        AMap map = map(main);
        MapFragment mapFragment = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.act_main_tab_frameLayout);
        // 缩放12：附近两个站各一个标记，图标按站的类型（两站都有直流和交流：混合）
        assertEquals(12f, map.getCameraPosition().zoom, 0);
        // Titles are collected in screen order so the whole set is compared as one string.
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            titles.add(m.getTitle());
            // Every marker but the one titled -2 must carry the very icon object held in the
            // fragment's marker_mix field.
            if (!m.getTitle().equals("-2")) {
                assertSame(ReflectionHelpers.getField(mapFragment, "marker_mix"), m.getIcon());
            }
        }
        assertEquals("[0, 1, -2]", titles.toString());

        // 缩放8：这两个站聚成一组，温江的站单独
        zoom(map, 8f, "[-1:2, 2:成都市温江区光华大道三段1588号, -2:]");
        // 缩放6：按省聚合：四川3、重庆1、贵州2
        zoom(map, 6f, "[-1:3, -1:1, -1:2, -2:]");
        // 点省的组放大到9
        tap(main, map.getMapScreenMarkers().get(0));
        // The first group is the one with 3 stations; tapping it must end with the camera at zoom
        // 9.
        idleUntil(() -> map.getCameraPosition().zoom == 9f);
    }

    @Test
    public void j11_j13_j14_j16_nearestStationPanelDetailsNaviAndPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainTabActivity main = home();
        AMap map = map(main);
        // The recommend button picks the nearest station and opens the sticky panel at zoom 14
        // centred on it.
        main.findViewById(R.id.fragment_map_recommend_btn).performClick();
        assertTrue(ShadowToast.showedToast("已选中最近的充电站"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.act_roll_view_stickyView).getVisibility());
        assertEquals("春熙路充电站", text(main, R.id.dz_detail_roll_content_name));
        assertEquals(14f, map.getCameraPosition().zoom, 0);
        assertEquals(30.657, map.getCameraPosition().target.latitude, 1e-6);
        // Free counts come from a later request, so the test waits for the direct count before
        // reading the alternate one.
        idleUntil(() -> text(main, R.id.dz_detail_roll_content_direct_freenum).equals("2空闲"));
        assertEquals("1空闲", text(main, R.id.dz_detail_roll_content_alternate_freenum));
        // 0.78km is the distance from the fix set in home() to this station, written with two
        // decimals.
        assertEquals("0.78km", text(main, R.id.dz_detail_roll_content_distance));

        // J13 上拉面板：站点信息和电桩
        pull(main, 300);
        // The panel has been scrolled up to 300, which shows the detail pages; their content
        // arrives asynchronously.
        idleUntil(() -> text(main, R.id.fragment_charger_detail_info_working_open_time).equals("00:00-24:00"));
        assertEquals("共2张", text(main, R.id.fragment_charger_detail_info_sites_picture_num));
        assertEquals("1.20元/度", text(main, R.id.fragment_charger_detail_info_charge_fees));
        // Rows are read only once all 4 exist, since a partial list would give a different string.
        idleUntil(() -> chargerRows(main).size() == 4);
        assertEquals("[1 号桩 空闲, 2 号桩 空闲, 3 号桩 空闲, 4 号桩 故障]", chargerRows(main).toString());

        // J16 站点图片在查看器中打开
        main.findViewById(R.id.charger_detail_roll_float_info).performClick();
        // This click switches the panel to the info page; idle lets the switch finish before the
        // picture row is clicked.
        idle();
        main.findViewById(R.id.fragment_charger_detail_info_sites_picture_layout).performClick();
        // The viewer is built from the intent the picture row started, so it gets the same photo
        // list.
        ViewPager pages = (ViewPager) Robolectric.buildActivity(ImageViewerActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.act_image_viewer_pager);
        assertEquals(0, pages.getCurrentItem());
        // Each page's private currentUrl field shows which photo it loads: page 0 the first, page
        // 1 the second.
        assertTrue(ReflectionHelpers.<String>getField(pages.getChildAt(0), "currentUrl").endsWith("station_1a.png"));
        assertTrue(ReflectionHelpers.<String>getField(pages.getChildAt(1), "currentUrl").endsWith("station_1b.png"));

        // J14 推荐导航：导航页按从手机到站的路线导航
        main.findViewById(R.id.dz_detail_roll_content_navi).performClick();
        // The first entry of the choice dialog starts NaviActivity.
        choose(0);
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        Robolectric.buildActivity(NaviActivity.class, navi).setup();
        // Route planning is asynchronous; the path must start at the phone fix and end at the
        // station.
        idleUntil(() -> AMapNavi.getInstance(app).getNaviPath() != null);
        assertEquals(30.650, AMapNavi.getInstance(app).getNaviPath().getStartPoint().getLatitude(), 1e-6);
        assertEquals(30.657, AMapNavi.getInstance(app).getNaviPath().getEndPoint().getLatitude(), 1e-6);
        assertEquals(104.081, AMapNavi.getInstance(app).getNaviPath().getEndPoint().getLongitude(), 1e-6);
        // 高德导航：手机上没有高德地图
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.dz_detail_roll_content_navi).performClick();
        choose(1);
        // The missing app must end in a toast.
        assertEquals("未找到导航软件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j12_j13_stationListByDistanceOpensTheDetailScreen() throws Exception {
        // 春熙路2号桩充电中：电桩按空闲、预约、充电、其它排
        User user = AppTestSupport.login(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda hand the card out; it is read on the next line, so
        // the callback must have run by then.
        UserCard[] card = {null};
        CardManager.getInstance(RuntimeEnvironment.getApplication()).getUserCard(c -> card[0] = c);
        // Starting a charge on one pile of the nearest station before the screen opens changes
        // that pile's status in the detail screen.
        request(l -> IRequest.getInstance(RuntimeEnvironment.getApplication()).openCharging(user.getToken(), "510104000102", card[0].getCardNo(), "1", l));
        MainTabActivity main = home();
        main.findViewById(R.id.fragment_map_list_icon).performClick();
        idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_map_list_filter_recycler_view);
        // The adapter must hold 6 stations first; measuring with unspecified specs and laying out
        // at 320x2000 turns the first rows into children to read.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.view_item_charger_station_sample_info_station_name) + " "
                    + text(row, R.id.view_item_charger_station_sample_info_distance));
        }
        // The first three rows must be ordered by distance from the fix.
        assertEquals("[春熙路充电站 0.78km, 科华北路充电站 2.11km, 温江光华大道充电站 23.62km]", rows.toString());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A tapped row passes its station as a serializable extra named charger_station.
        assertEquals("春熙路充电站", ((ChargerStation) intent.getSerializableExtra("charger_station")).getStationName());
        ChargerStationDetailActivity detail = Robolectric.buildActivity(ChargerStationDetailActivity.class, intent).setup().get();
        assertEquals("春熙路充电站", text(detail, R.id.act_charger_station_detail_content_name));
        // With one direct pile charging, the direct free count drops from 2 to 1.
        idleUntil(() -> text(detail, R.id.act_charger_station_detail_content_direct_freenum).equals("1空闲"));
        assertEquals("1空闲", text(detail, R.id.act_charger_station_detail_content_alternate_freenum));
        idleUntil(() -> chargerRows(detail).size() == 4);
        // The charging pile sorts after the free ones and before the faulty one.
        assertEquals("[1 号桩 空闲, 3 号桩 空闲, 2 号桩 充电, 4 号桩 故障]", chargerRows(detail).toString());
        detail.findViewById(R.id.act_charger_station_detail_content_info).performClick();
        idleUntil(() -> text(detail, R.id.fragment_charger_detail_info_working_open_time).equals("00:00-24:00"));
    }

    @Test
    public void j13_detailReplyBeforeTheFirstLayoutFillsTheInfoPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.server();
        ChargerStation station = null;
        // Picks the station from the server list by name; station stays null if the name is
        // absent.
        for (ChargerStation s : (List<ChargerStation>) request(l -> IRequest.getInstance(app).requestChargerStationList(l))) {
            if (s.getStationName().equals("科华北路充电站")) {
                station = s;
            }
        }
        Intent intent = new Intent(app, ChargerStationDetailActivity.class).putExtra("charger_station", station);
        // Only create has run, so the activity has had no layout pass while the replies come in.
        ActivityController<ChargerStationDetailActivity> controller = Robolectric.buildActivity(ChargerStationDetailActivity.class, intent).create();
        ChargerStationDetailActivity detail = controller.get();
        // 首次布局前服务器的回复都已到达
        long until = System.currentTimeMillis() + 500;
        // Waits at least 500 ms and until the direct free count has left its 请求中 text, so the
        // replies land before start, resume and visible.
        idleUntil(() -> System.currentTimeMillis() > until && !text(detail, R.id.act_charger_station_detail_content_direct_freenum).equals("请求中"));
        controller.start().resume().visible();
        detail.findViewById(R.id.act_charger_station_detail_content_info).performClick();
        // The info page must still fill in from a reply that came before the first layout.
        idleUntil(() -> text(detail, R.id.fragment_charger_detail_info_working_open_time).equals("07:00-23:00"));
    }

    @Test
    public void j15_stationCommentsReadPageAndPublish() throws Exception {
        User user = AppTestSupport.login(RuntimeEnvironment.getApplication());
        // 21 comments on the nearest station, one more than a 20-comment page, so a second page
        // exists.
        for (int i = 1; i <= 21; i++) {
            String content = "评论" + i;
            request(l -> IRequest.getInstance(RuntimeEnvironment.getApplication()).publishStationComment(user.getUserId(), "5101040001", 4, "", content, l));
        }
        // One comment on another station, read after switching stations below.
        request(l -> IRequest.getInstance(RuntimeEnvironment.getApplication()).publishStationComment(user.getUserId(), "5101070001", 5, "", "好", l));
        MainTabActivity main = home();
        AMap map = map(main);
        main.findViewById(R.id.fragment_map_recommend_btn).performClick();
        idle();

        // 第1页20条，新的在前；拉到底读下一页
        main.findViewById(R.id.charger_detail_roll_content_comment).performClick();
        RecyclerView comments = commentList(main);
        // The first page holds 20; scrolling the panel to 600 reaches the bottom and loads the
        // 21st.
        idleUntil(() -> comments.getAdapter().getItemCount() == 20);
        pull(main, 600);
        idleUntil(() -> comments.getAdapter().getItemCount() == 21);

        // 发布：空的不发；发出的排在最前
        EditText input = (EditText) main.findViewById(R.id.fragment_charger_detail_comment_content_input);
        // Publishing with empty input is refused with a toast.
        main.findViewById(R.id.fragment_charger_detail_comment_comment_publish).performClick();
        assertEquals("请输入评论...", ShadowToast.getTextOfLatestToast());
        idle();
        input.setText("充电很快");
        ((RatingBar) main.findViewById(R.id.fragment_charger_detail_comment_rating_bar)).setRating(3);
        // The score label follows the rating bar: 3 shows as 3.0分.
        assertEquals("3.0分", text(main, R.id.fragment_charger_detail_comment_score));
        main.findViewById(R.id.fragment_charger_detail_comment_comment_publish).performClick();
        // The new comment brings the count to 22, and the input is cleared afterwards.
        idleUntil(() -> comments.getAdapter().getItemCount() == 22);
        assertEquals("评论成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        // RecyclerView has child views only after layout, so layout comes before reading rows.
        layout(comments);
        // 新评论待审核，凭3分认出它
        assertEquals("审核中", text(comments.getChildAt(0), R.id.view_item_charger_comment_info_content));
        assertEquals("3.0", text(comments.getChildAt(0), R.id.view_item_charger_comment_info_score));
        // The second row keeps score 4.0, the rating of the 21 comments published above.
        assertEquals("4.0", text(comments.getChildAt(1), R.id.view_item_charger_comment_info_score));

        // 换一个站：评论页读这个站的第1页
        pull(main, 0);
        // With the panel scrolled back down, zoom 12 shows both nearby stations as their own
        // markers again.
        zoom(map, 12f, "[0:成都市锦江区春熙路南段8号地下停车场, 1:成都市武侯区科华北路62号, -2:]");
        tap(main, map.getMapScreenMarkers().get(1));
        assertEquals("科华北路充电站", text(main, R.id.dz_detail_roll_content_name));
        main.findViewById(R.id.charger_detail_roll_content_comment).performClick();
        RecyclerView other = commentList(main);
        // The other station has 2 comments: the one published above and one already on the server.
        idleUntil(() -> other.getAdapter().getItemCount() == 2);
        layout(other);
        // Newest first: the 5.0 comment published by this test is on top.
        assertEquals("5.0", text(other.getChildAt(0), R.id.view_item_charger_comment_info_score));
        // 审核过的评论显示内容
        assertEquals("快充桩很给力，半小时充到八成", text(other.getChildAt(1), R.id.view_item_charger_comment_info_content));
    }

    @Test
    public void j10_aNewStationListDuringAMarkerRebuildIsDrawn() throws Exception {
        MainTabActivity main = home();
        MapFragment mapFragment = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.act_main_tab_frameLayout);
        // Waits for the first marker build to finish, read through the ADDING_MARKER field, so the
        // next list starts a fresh rebuild.
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(mapFragment, "ADDING_MARKER"));
        // The current station list is read before it is replaced; its item 1 is used below.
        List<ChargerStation> stations = ReflectionHelpers.getField(mapFragment, "chargerList");
        // 重建标记的线程还在读上一份列表（贵阳的站）时，新的列表（科华北路）到达
        CountDownLatch reading = new CountDownLatch(1), gate = new CountDownLatch(1);
        // A station whose type lookup blocks: reading signals that the rebuild thread has reached
        // it, and gate holds it there.
        ChargerStation slow = new ChargerStation() {
            @Override
            public String getStationType() {
                reading.countDown();
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return "3";
            }
        };
        slow.setLatitude("26.57");
        slow.setLongitude("106.70");
        mapFragment.onChargerSyncSuccess(new ArrayList<>(Collections.singletonList(slow)));
        // The new list arrives only after the rebuild thread is parked inside the old one.
        reading.await();
        mapFragment.onChargerSyncSuccess(new ArrayList<>(stations.subList(1, 2)));
        // Releasing the gate lets the old rebuild end; the map must still settle on the newer
        // list's single station.
        gate.countDown();
        AMap map = map(main);
        idleUntil(() -> markers(map).equals("[0:成都市武侯区科华北路62号, -2:]"));
    }

    @Test
    public void j11_withoutAFixTheListRefreshStopsAndNavigationWaits() throws Exception {
        AppTestSupport.server();
        AppTestSupport.bindDZService(RuntimeEnvironment.getApplication());
        // A plain activity is used only to create the FilterRuleDialog instance, then destroyed.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        FilterRuleDialog.getInstance(first.get());
        first.pause().stop().destroy();
        // Built without AppTestSupport.locate, unlike home(), so there is no location fix.
        home = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = home.get();
        // 先前的界面关闭后，筛选规则框属于现在的界面
        assertSame(main, ((ContextWrapper) FilterRuleDialog.getInstance(main).getContext()).getBaseContext());

        main.findViewById(R.id.fragment_map_list_icon).performClick();
        idle();
        MapListFragment list = ReflectionHelpers.getField(main, "mapListFragment");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.fragment_map_list_filter_swipe_refresh_layout);
        // A refresh without a fix must stop the spinner at once.
        refresh.setRefreshing(true);
        list.onRefresh();
        assertFalse(refresh.isRefreshing());

        // Navigation is requested directly, without the station panel.
        new NaviUtils(main).startNavi(30.657, 104.081, "春熙路充电站");
        choose(0);
        assertEquals("暂未获取到您的位置", ShadowToast.getTextOfLatestToast());
        // No navigation screen may start without a fix.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void j15_commentsRetryTheFailedFirstPageKeepAnEmptyNextPageAndShowTheFirstComment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = AppTestSupport.login(app);
        // 20 comments, exactly one page, so the second page is empty.
        for (int i = 1; i <= 20; i++) {
            request(l -> IRequest.getInstance(app).publishStationComment(user.getUserId(), "5201030001", 4, "", "好", l));
        }
        // 第1页出错（没有这个站）：站点对了以后重试，读的是第1页
        ChargerStationDetailActivity detail = detail("5201039999");
        // The fragment is reached through the activity's private field so its station can be
        // changed and loadMore called.
        ChargerCommentFragment fragment = ReflectionHelpers.getField(detail, "chargerCommentFragment");
        View error = fragment.getView().findViewById(R.id.view_dz_detail_request_error);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // The station is corrected before retrying, so the retry must use it and start again at
        // page 1.
        fragment.setCharger(station("5201030001"));
        // 出错一秒内的点击只提示刷新太快
        Thread.sleep(1100);
        error.performClick();
        // Lets delayed main-thread work from the retry run through two seconds of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView comments = (RecyclerView) fragment.getView().findViewById(R.id.fragment_charger_detail_comment_auto_load_recycle_view);
        idleUntil(() -> comments.getAdapter().getItemCount() == 20);
        // 第2页是空的：已读的20条仍显示
        fragment.loadMore();
        // The wait ends when the list is no longer INVISIBLE; an empty second page must then leave
        // it VISIBLE, not GONE.
        idleUntil(() -> comments.getVisibility() != View.INVISIBLE);
        assertEquals(View.VISIBLE, comments.getVisibility());

        // 站点详情没有评分
        ChargerDetailFragment info = ReflectionHelpers.getField(detail, "chargerDetailFragment");
        // A detail with no grade set must show 0.0.
        info.setChargerStationDetail(new ChargerStationDetail());
        assertEquals("0.0", text(detail, R.id.fragment_charger_detail_info_sites_grade));

        // 没有评论的站：发出的第一条评论显示出来
        ChargerStationDetailActivity other = detail("5001030001");
        RecyclerView otherComments = (RecyclerView) other.findViewById(R.id.fragment_charger_detail_comment_auto_load_recycle_view);
        // A station with no comments hides the list entirely.
        idleUntil(() -> otherComments.getVisibility() == View.GONE);
        ((EditText) other.findViewById(R.id.fragment_charger_detail_comment_content_input)).setText("车位好找");
        other.findViewById(R.id.fragment_charger_detail_comment_comment_publish).performClick();
        // The first published comment must bring the list back.
        idleUntil(() -> otherComments.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, otherComments.getVisibility());
        // 发评论时取了定位单例，放下它，下一个测试重新定位
        LocationUtil.getInstance(app).destoryLocation();

        // 复用的行：没有用户的评论不显示上一条的昵称
        StationComment named = new StationComment(), anonymous = new StationComment();
        named.setUser(new UserBase());
        named.getUser().setNickName("老王");
        named.setGrade("4");
        anonymous.setGrade("3");
        // The adapter is bound directly to check row reuse: one holder bound to position 0, then
        // to position 1.
        StationCommentAdapter adapter = new StationCommentAdapter(Arrays.asList(named, anonymous));
        BaseViewHolder row = adapter.onCreateViewHolder(otherComments, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // The comment without a user must leave the nickname empty, not keep the one from the
        // first bind.
        assertEquals("", text(row.itemView, R.id.view_item_charger_comment_info_nickname));
    }

    /** 打开这个站的详情，转到评论页 */
    private static ChargerStationDetailActivity detail(String stationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargerStationDetailActivity.class)
                .putExtra("charger_station", station(stationId));
        ChargerStationDetailActivity detail = Robolectric.buildActivity(ChargerStationDetailActivity.class, intent).setup().get();
        // The comment tab is clicked, then idle lets the comment fragment show before it is used.
        detail.findViewById(R.id.act_charger_station_detail_content_comment).performClick();
        idle();
        return detail;
    }

    private static ChargerStation station(String stationId) {
        ChargerStation station = new ChargerStation();
        station.setStationId(stationId);
        return station;
    }

    /** 手机在春熙路附近，打开主界面，等地图上出现附近的站 */
    private MainTabActivity home() throws Exception {
        AppTestSupport.server();
        // The fixed phone location is set before the screen is built.
        AppTestSupport.locate(30.650, 104.080);
        AppTestSupport.bindDZService(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = home.get();
        // Three markers at the starting zoom: two stations and the one titled -2, as j10 checks.
        idleUntil(() -> map(main).getMapScreenMarkers().size() == 3);
        return main;
    }

    private static AMap map(MainTabActivity main) {
        return ((MapView) main.findViewById(R.id.fragment_map_mapview)).getMap();
    }

    /** 缩放地图，等标记重新聚合成预期的样子 */
    private static void zoom(AMap map, float zoom, String expected) throws Exception {
        // Keeps the current centre and changes only the zoom.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, zoom));
        idleUntil(() -> markers(map).equals(expected));
    }

    /**
     * One title:snippet entry per marker, in screen order.
     */
    private static String markers(AMap map) {
        List<String> list = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            list.add(m.getTitle() + ":" + m.getSnippet());
        }
        return list.toString();
    }

    /** 用手指点地图上的标记 */
    private static void tap(MainTabActivity main, Marker marker) {
        MapView view = (MapView) main.findViewById(R.id.fragment_map_mapview);
        Point p = map(main).getProjection().toScreenLocation(marker.getPosition());
        // The icon hangs from its anchorV point, so the tap is moved to the icon's middle: for a
        // 40 px icon with anchorV 1, y = p.y - 20.
        int y = p.y - Math.round(marker.getIcon().getHeight() * (marker.getAnchorV() - 0.5f));
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, y, 0));
        idle();
    }

    /** 手指上拉详情面板到这个位置 */
    private static void pull(MainTabActivity main, int y) {
        ((StickyView) main.findViewById(R.id.act_roll_view_stickyView)).getStickyScrollView().scrollTo(0, y);
        // idle lets the panel react to the scroll.
        idle();
    }

    /** 导航方式对话框里选一项 */
    private static void choose(int index) {
        // Items are read from the latest dialog, so the navigation choice must be the last dialog
        // shown; entry 1 is child 2.
        LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choice_list_items);
        // 各项之间隔着分隔线
        items.getChildAt(index * 2).performClick();
        idle();
    }

    private static RecyclerView commentList(MainTabActivity main) {
        // idle first, so the comment page is attached before the lookup.
        idle();
        return (RecyclerView) main.findViewById(R.id.fragment_charger_detail_comment_auto_load_recycle_view);
    }

    private static List<String> chargerRows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_charger_detail_list_recyclerview);
        List<String> rows = new ArrayList<>();
        // Returns an empty list while the pile list or its adapter is missing, so callers can keep
        // polling with idleUntil.
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.row_charger_detail_list_charger_no) + " " + text(row, R.id.row_charger_detail_list_charger_status));
        }
        return rows;
    }

    private static void layout(RecyclerView list) {
        // Exactly 320 wide and at most 4000 tall, then laid out at the measured height so every
        // row becomes a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
    }
}
