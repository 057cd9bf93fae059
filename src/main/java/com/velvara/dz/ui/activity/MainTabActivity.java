/*
 * Runs the app's main screen: five bottom tab buttons swap fragments inside one frame layout, and
 * a sliding station-detail panel, a StickyView holding a three-page pager, rises over the map tab.
 * Tab clicks go to the tab*View methods, which hide every fragment created so far, add or show
 * one, commit, and then mark the matching button through selectTab. The map fragment opens the
 * panel through setStickyView with a station. Scroll callbacks from the panel then fire the
 * detail, charger-list and comment requests, whose results come back through onResponseSuccess. A
 * background service is started and bound, and the broadcast receiver is registered only once that
 * binding connects, which onDestroy relies on when unregistering.
 */
package com.velvara.dz.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.adapter.AnimFinishAdapter;
import com.velvara.dz.service.DZService;
import com.velvara.dz.ui.activity.base.BaseDealCodeWithoutSlideActivity;
import com.velvara.dz.ui.fragment.Car2Fragment;
import com.velvara.dz.ui.fragment.ChargerCommentFragment;
import com.velvara.dz.ui.fragment.ChargerDetailFragment;
import com.velvara.dz.ui.fragment.ChargerFriendsFragment;
import com.velvara.dz.ui.fragment.ChargerListFragment;
import com.velvara.dz.ui.fragment.FindFragment;
import com.velvara.dz.ui.fragment.MapFragment;
import com.velvara.dz.ui.fragment.MapListFragment;
import com.velvara.dz.ui.fragment.MyFragment;
import com.velvara.dz.ui.fragment.listener.OnMapShowListener;
import com.velvara.dz.utils.NetWorkUtils;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.navi.NaviUtils;
import com.velvara.dz.utils.version.presenter.VersionPresenter;
import com.velvara.dz.utils.version.view.VersionUpdateDialog;
import com.velvara.dz.utils.view.ScreenUtils;
import com.velvara.dz.utils.view.ViewPrepared;

import custom.base.entity.ChargerStationDetail;
import custom.base.entity.FreeChargerNum;
import custom.base.entity.User;
import custom.base.entity.Version;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.ChargerStation;
import custom.base.utils.DensityUtil;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.AppManager;
import custom.widgets.expandview.ExpandViewPager;
import custom.widgets.expandview.FragmentViewPagerAdapter;
import custom.widgets.ripples.RippleLinearLayout;
import custom.widgets.stickyview.OnStickyListener;
import custom.widgets.stickyview.Position;
import custom.widgets.stickyview.StickyView;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends BaseDealCodeWithoutSlideActivity implements View.OnClickListener, OnStickyListener, MapFragment.OnStickyViewVisiblityListener, OnMapShowListener, VersionPresenter.VersionViewListener, VersionUpdateDialog.OnEnterClickListener {

    @Override
    public int getLayoutID() {
        // Supplies the layout whose ids the generated view binder looks up; every bound field
        // depends on those ids existing in it.
        return R.layout.act_main_tab;
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        // initTab then opens the map tab; isShowMap starts true, so the opening fragment is
        // MapFragment rather than MapListFragment.
        super.initView(savedInstanceState);
        this.initTab();
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        // The receiver is only constructed here; registration waits for the service connection.
        // The user and push id read now are the ones used for every later token check.
        this.netWorkUtils = new NetWorkUtils(this);
        this.user = AuthManager.getInstance(this).getAuthorisedUser();
        this.jPushRegId = AuthManager.getJPushRegisterID(this);
        this.broadCastReceiver = new UserHelperBroadCast();
        this.fragmentList = new ArrayList<>();
        ToastUtil.debugShow(this, "dubeg");
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        // Cached once for the comment load-more test in onStickyScrolling.
        screenHeight = ScreenUtils.getScreenHeight(this);
        statusHeight = ScreenUtils.getStatusHeight(this);

        Intent serviceIntent = new Intent(this, DZService.class);
        // Starting the service as well as binding it keeps the service running on its own terms,
        // rather than only for as long as this binding lasts.
        startService(serviceIntent);
        conn = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
            }

            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast expects DZService to return its own DZBinder. dzService stays null
                // until this point, and both the receiver and onDestroy check for that.
                dzService = ((DZService.DZBinder) service).getService();
                // 注册网络监听广播
                registerNetworkReceiver();
            }
        };
        // 初始化详情页内容信息
        this.initDZDetailData();
        bindService(serviceIntent, conn, BIND_AUTO_CREATE);

        this.selectTab(0);
        // 检查新版本
        versionPresenter = new VersionPresenter(this, mIRequest);
        versionPresenter.setVersionViewListener(this);
        versionPresenter.init();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every click in the activity goes to onClick, which tells the sources apart by view id.
        stickyView.setOnStickyListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);

        iv_navi.setOnClickListener(this);
        ll_contentList.setOnClickListener(this);
        ll_contentInfo.setOnClickListener(this);
        ll_contentComment.setOnClickListener(this);
        ll_floatList.setOnClickListener(this);
        ll_floatInfo.setOnClickListener(this);
        ll_floatComment.setOnClickListener(this);
    }

    private void initTab() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Opens the first tab in whichever mode isShowMap holds; tabMapView begins its own
        // transaction, so the one started on the previous line is replaced.
        this.tabMapView(this.isShowMap);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by id, so each bound view needs a distinct id. The content-row labels switch
        // the pager and then scroll the panel to the list position; the float-row labels only
        // switch the pager.
        if (tab1.getId() == v.getId()) {
            tabMapView(isShowMap);
        } else if (tab2.getId() == v.getId()) {
            tabFriendView();
        } else if (tab3.getId() == v.getId()) {
            tabfindView();
        } else if (tab4.getId() == v.getId()) {
            tabMyView();
        } else if (tab5.getId() == v.getId()) {
            tabCarView();
        } else if (ll_contentList.getId() == v.getId()) {
            viewPager.setCurrentItem(0);
            this.autoScrollList();
        } else if (ll_contentInfo.getId() == v.getId()) {
            viewPager.setCurrentItem(1);
            this.autoScrollList();
        } else if (ll_contentComment.getId() == v.getId()) {
            viewPager.setCurrentItem(2);
            this.autoScrollList();
        } else if (ll_floatList.getId() == v.getId()) {
            viewPager.setCurrentItem(0);
        } else if (ll_floatInfo.getId() == v.getId()) {
            viewPager.setCurrentItem(1);
        } else if (ll_floatComment.getId() == v.getId()) {
            viewPager.setCurrentItem(2);
        } else if (iv_navi.getId() == v.getId()) {
            // Navigation uses the station stored by setStickyView, so it always targets the last
            // station the panel was opened for.
            new NaviUtils(this).startNavi(currentStation.getLatitude(), currentStation.getLongitude(), currentStation.getStationName());
        }
    }

    /**
     * The map tab has two faces: MapFragment when isShowMap is true and MapListFragment otherwise.
     * The flag is stored, so later tab1 clicks reopen the same face. Each fragment is added once
     * and from then on only hidden and shown, so its state survives tab switches. Because show
     * does not run the fragment's onResume, onFragmentResume is called by hand instead.
     */
    private void tabMapView(boolean isShowMap) {
        this.isShowMap = isShowMap;
        transaction = fragmentManager.beginTransaction();
        this.hideAll(transaction);
        if (isShowMap) {
            if (mapFragment == null) {
                mapFragment = new MapFragment();
                mapFragment.setOnMapShowListener(this);
                transaction.add(R.id.act_main_tab_frameLayout, mapFragment);
                // Both map listeners are set on the fragment before commit, so it already has them
                // when it is attached.
                mapFragment.setOnStickyViewVisiblityListener(this);
            } else {
                this.hideAll(transaction);
                transaction.show(mapFragment);
                mapFragment.onFragmentResume();
            }
        } else {
            if (mapListFragment == null) {
                mapListFragment = new MapListFragment();
                mapListFragment.setOnMapShowListener(this);
                transaction.add(R.id.act_main_tab_frameLayout, mapListFragment);
            } else {
                this.hideAll(transaction);
                transaction.show(mapListFragment);
                mapListFragment.onFragmentResume();
            }
        }
        // commit schedules the transaction rather than running it at once, so the tab highlight
        // below is updated before the fragment actually appears.
        transaction.commit();
        this.selectTab(0);
    }

    /**
     * Follows the same pattern as the map tab: the fragment is created and added on the first
     * visit and only shown after that, with onFragmentResume standing in for the lifecycle resume.
     */
    private void tabFriendView() {
        transaction = fragmentManager.beginTransaction();
        this.hideAll(transaction);
        if (chargerFriendsFragment == null) {
            chargerFriendsFragment = new ChargerFriendsFragment();
            transaction.add(R.id.act_main_tab_frameLayout, chargerFriendsFragment);
        } else {
            transaction.show(chargerFriendsFragment);
            chargerFriendsFragment.onFragmentResume();
        }
        transaction.commit();
        selectTab(1);
    }

    private void tabfindView() {
        transaction = fragmentManager.beginTransaction();
        this.hideAll(transaction);
        if (findFragment == null) {
            findFragment = new FindFragment();
            transaction.add(R.id.act_main_tab_frameLayout, findFragment);
        } else {
            transaction.show(findFragment);
            findFragment.onFragmentResume();
        }
        transaction.commit();
        selectTab(2);
    }

    private void tabCarView() {
        transaction = fragmentManager.beginTransaction();
        this.hideAll(transaction);
        if (car2Fragment == null) {
            car2Fragment = new Car2Fragment();
            transaction.add(R.id.act_main_tab_frameLayout, car2Fragment);
        } else {
            transaction.show(car2Fragment);
            car2Fragment.onFragmentResume();
        }
        transaction.commit();
        // tab5 opens Car2Fragment and takes index 4, while tabMyView below takes 3 for tab4;
        // selectTab relies on this pairing of index and button.
        selectTab(4);
    }

    private void tabMyView() {
        transaction = fragmentManager.beginTransaction();
        this.hideAll(transaction);
        if (myFragment == null) {
            myFragment = new MyFragment();
            transaction.add(R.id.act_main_tab_frameLayout, myFragment);
        } else {
            transaction.show(myFragment);
            myFragment.onFragmentResume();
        }
        transaction.commit();
        selectTab(3);
    }

    /**
     * Only fragments already created are hidden; a null one has never been added, so there is
     * nothing to hide. A new tab fragment must be listed here too, or it would stay visible under
     * the next one.
     */
    private void hideAll(FragmentTransaction transaction) {
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (mapListFragment != null) {
            transaction.hide(mapListFragment);
        }
        if (car2Fragment != null) {
            transaction.hide(car2Fragment);
        }
        if (chargerFriendsFragment != null) {
            transaction.hide(chargerFriendsFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * Called by the map and list fragments to flip between the two map-tab faces; passing false
     * switches to MapListFragment.
     */
    @Override
    public void onMapShow(boolean show) {
        this.tabMapView(show);
    }

    /**
     * Leaves exactly one of the five buttons selected for an index from 0 to 4; any other index
     * changes nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setSelected(false);
                tab4.setSelected(false);
                tab5.setSelected(false);

                break;
            case 1:
                tab1.setSelected(false);
                tab2.setSelected(true);
                tab3.setSelected(false);
                tab4.setSelected(false);
                tab5.setSelected(false);
                break;
            case 2:
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(true);
                tab4.setSelected(false);
                tab5.setSelected(false);
                break;
            case 3:
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(false);
                tab4.setSelected(true);
                tab5.setSelected(false);
                break;
            case 4:
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(false);
                tab4.setSelected(false);
                tab5.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerNetworkReceiver() {
        // One receiver handles both actions, so onReceive switches on the action string; the
        // second one is an app-defined action that finishes the other activities.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.velvara.dzexit_user");
        registerReceiver(broadCastReceiver, filter);
    }

    /**
     * 自动滑动详情页到列表位置
     */
    private void autoScrollList() {
        // The target scroll is the screen height minus the status bar, the float title height and
        // the tab row height. Example: 1920 − 72 − 120 − 144 = 1584 px. Measured heights are 0
        // before layout, so a call made that early subtracts only the status bar.
        stickyView.getStickyScrollView().smoothScrollTo(0, ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this) - tv_floatTitle.getMeasuredHeight() - rl_tabLayout.getMeasuredHeight());
    }

    /**
     * Bottom tab buttons; in this code their selected state is set only by selectTab.
     */
    @Bind(R.id.act_main_tab1)
    RippleLinearLayout tab1;
    @Bind(R.id.act_main_tab2)
    RippleLinearLayout tab2;
    @Bind(R.id.act_main_tab3)
    RippleLinearLayout tab3;
    @Bind(R.id.act_main_tab4)
    RippleLinearLayout tab4;
    @Bind(R.id.act_main_tab5)
    RippleLinearLayout tab5;


    // 滑动详情页控件
    @Bind(R.id.act_roll_view_stickyView)
    StickyView stickyView;
    // 悬浮TAB栏
    @Bind(R.id.dz_detail_roll_float_view_tabLayout)
    RelativeLayout rl_floatTab;
    // TAB下划线
    @Bind(R.id.dz_detail_roll_content_arrow)
    View contentArrow;
    /**
     * Indicator under the float tab row. It takes the same width as contentArrow and moves with it
     * on every page change.
     */
    @Bind(R.id.dz_detail_roll_float_view_arrow)
    View floatArrow;
    // 详情列表TAB标签
    @Bind(R.id.charger_detail_roll_content_list)
    LinearLayout ll_contentList;
    @Bind(R.id.charger_detail_roll_content_info)
    LinearLayout ll_contentInfo;
    @Bind(R.id.charger_detail_roll_content_comment)
    LinearLayout ll_contentComment;
    @Bind(R.id.charger_detail_roll_float_listBtn)
    LinearLayout ll_floatList;
    @Bind(R.id.charger_detail_roll_float_info)
    LinearLayout ll_floatInfo;
    @Bind(R.id.charger_detail_roll_float_comment)
    LinearLayout ll_floatComment;
    /**
     * Title that slides in over the panel while section 0 is at its target; its measured height
     * also enters the list scroll target.
     */
    @Bind(R.id.charger_detail_roll_float_title)
    TextView tv_floatTitle;
    // 详情页面中充电桩信息面板
    @Bind(R.id.dz_detail_roll_content_name)
    TextView tv_name;
    @Bind(R.id.dz_detail_roll_content_open_use)
    TextView tv_isOpening;
    @Bind(R.id.dz_detail_roll_content_fee)
    TextView tv_isFee;
    @Bind(R.id.dz_detail_roll_content_pay_type)
    TextView tv_payType;
    @Bind(R.id.dz_detail_roll_content_address)
    TextView tv_address;
    @Bind(R.id.dz_detail_roll_content_distance)
    TextView tv_distance;
    @Bind(R.id.dz_detail_roll_content_total_chrgers)
    TextView tv_totalCharger;
    @Bind(R.id.dz_detail_roll_content_direct_num)
    TextView tv_directNum;
    @Bind(R.id.dz_detail_roll_content_direct_freenum)
    TextView tv_directFreenum;
    @Bind(R.id.dz_detail_roll_content_alternate_num)
    TextView tv_alternateNum;
    @Bind(R.id.dz_detail_roll_content_alternate_freenum)
    TextView tv_alternateFreenum;
    @Bind(R.id.dz_detail_roll_content_navi)
    ImageView iv_navi;
    @Bind(R.id.charger_detail_roll_content_tablayout)
    RelativeLayout rl_tabLayout;
    @Bind(R.id.charger_detail_roll_content_listTxt)
    TextView tv_contentListTxt;
    @Bind(R.id.charger_detail_roll_content_infoTxt)
    TextView tv_contentInfoTxt;
    @Bind(R.id.charger_detail_roll_content_commentTxt)
    TextView tv_contentCommentTxt;
    @Bind(R.id.charger_detail_roll_float_listTxt)
    TextView tv_floatListTxt;
    @Bind(R.id.charger_detail_roll_float_infoTxt)
    TextView tv_floatInfoTxt;
    @Bind(R.id.charger_detail_roll_float_commentTxt)
    TextView tv_floatCommentTxt;


    // Fragment切换控件
    @Bind(R.id.roll_content_view_viewpager)
    ExpandViewPager viewPager;
    // Fragment适配器
    private FragmentViewPagerAdapter viewPagerAdapter = null;
    //Fragment list
    private List<Fragment> fragmentList = null;
    /**
     * The three pager fragments are created together in setViewList and are non-null from
     * initDZDetailData onward, which the scroll and response handlers depend on.
     */
    private ChargerListFragment chargerListFragment = null;
    private ChargerDetailFragment chargerDetailFragment = null;
    private ChargerCommentFragment chargerCommentFragment = null;

    /**
     * Tab fragments stay null until their tab is first opened; hideAll and the tab methods treat
     * null as not yet added.
     */
    private MapListFragment mapListFragment;
    private ChargerFriendsFragment chargerFriendsFragment;//桩友
    private FindFragment findFragment;
    private MyFragment myFragment;
    private Car2Fragment car2Fragment;

    /**
     * Replaced by a fresh transaction on every tab switch, since a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private MapFragment mapFragment;
    /**
     * Station the panel currently shows; set only when setStickyView makes the panel visible.
     */
    private ChargerStation currentStation;

    private NetWorkUtils netWorkUtils = null;

    private boolean isConnectedNetWork = true;
    /**
     * Set once the token has been checked after a connectivity change, so the check runs at most
     * once per activity instance.
     */
    private boolean isTokenChecked = false;
    /**
     * True while the panel's slide animation runs. Scroll callbacks and new show or hide requests
     * are ignored until the animation's end handler clears it.
     */
    private boolean stickViewAnimRunning = false;
    private boolean isShowMap = true;
    /**
     * The trigger flags work as a pair. openTriggerFlag marks that details were requested for this
     * opening, and closeTriggerFlag marks that the panel has dropped back below the threshold.
     * Starting as false and true means the first pull past the threshold fires the requests.
     */
    private boolean openTriggerFlag = false;
    private boolean closeTriggerFlag = true;
    private DZService dzService;
    private User user;
    private String jPushRegId;
    private float floatBookBtnY = 0;
    private UserHelperBroadCast broadCastReceiver;
    int screenHeight = 0;
    int statusHeight = 0;

    /**
     * viewIndex names the panel section whose scroll is being reported. The parameter stickyView
     * is that section's view and shadows the field, which is why the field is written as
     * this.stickyView. Nothing happens while the panel is sliding or gone.
     */
    @Override
    public void onStickyScrolling(View stickyView, int viewIndex, float currentHeight, float initTop, boolean isCurrentPositionTarget) {
        if (stickViewAnimRunning || this.stickyView.getVisibility() == View.GONE) return;
        switch (viewIndex) {
            case 0:
                if (isCurrentPositionTarget) {
                    //显示悬浮标题
                    if (tv_floatTitle.getVisibility() == View.INVISIBLE) {
                        tv_floatTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tv_floatTitle.getVisibility() == View.VISIBLE) {
                        tv_floatTitle.setVisibility(View.INVISIBLE);
                    }
                }

                // scale runs from 0 when the height is initTop/6 to 1 at initTop. Example with
                // initTop 600 and a 120 px title: a currentHeight of 350 gives (350 − 100) / 500 =
                // 0.5, so translationY = −120 + 60 = −60, halfway down from fully hidden above.
                float scale = ((currentHeight - initTop / 6) / (initTop - initTop / 6));
                tv_floatTitle.setTranslationY(-tv_floatTitle.getMeasuredHeight() + tv_floatTitle.getMeasuredHeight() * scale);
                this.stickyView.setTopFloatOffset(viewIndex, this.stickyView.getInitTop() - tv_floatTitle.getMeasuredHeight());

                // The requests fire once per crossing above initTop/3, which is 200 px for an
                // initTop of 600. openTriggerFlag blocks repeats until the height drops back
                // below; that resets the flags and shows the map top bar again. An anonymous user
                // or a missing station is sent as an empty string.
                if (currentHeight >= (initTop / 3)) {
                    if (!openTriggerFlag) {
                        openTriggerFlag = true;
                        closeTriggerFlag = false;

                        AuthManager authManager = AuthManager.getInstance(this);
                        this.mIRequest.requestChargerStationDetail(authManager.isAuthorised() ? authManager.getAuthorisedUser().getUserId() : "", currentStation != null ? currentStation.getStationId() : "", this);
                        mapFragment.setTopBarVisiblity(View.INVISIBLE);
                        chargerDetailFragment.requestingStationDetail();
                        chargerListFragment.requestChargerList(currentStation.getStationId());
                    }
                } else {
                    if (!closeTriggerFlag) {
                        openTriggerFlag = false;
                        closeTriggerFlag = true;
                        mapFragment.setTopBarVisiblity(View.VISIBLE);
                    }
                }
                break;
            case 1:
                // Here stickyView is the section view from the parameter, not the field, so the
                // offset is that section's own height.
                this.stickyView.setTopFloatOffset(viewIndex, stickyView.getHeight());
                break;
            case 2:
                // Section 2 holds the tab row; the float copy of the row is shown only while the
                // section is at its target position.
                if (isCurrentPositionTarget) {
                    if (rl_floatTab.getVisibility() == View.INVISIBLE) {
                        rl_floatTab.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rl_floatTab.getVisibility() == View.VISIBLE) {
                        rl_floatTab.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 3:
                // More comments load only when the comment page (index 2) is current, the fragment
                // reports more to load, and the scroll ratio, measured against the screen height
                // minus the status bar less 92 dp, is above 0.9.
                if (chargerCommentFragment.canLoadMore() && viewPager.getCurrentItem() == 2 && (currentHeight / (initTop - ((screenHeight - statusHeight) - DensityUtil.dip2px(this, 92)))) > 0.9) {
                    chargerCommentFragment.loadMore();
                }
                break;
        }
    }

    @Override
    public void onScrollEndDirection(Position scrollDirection) {
        // Only a scroll that ends toward the bottom hides the panel; other directions are ignored.
        switch (scrollDirection) {
            case Bottom:
                this.setStickyViewVisibility(View.GONE);
                break;
        }
    }

    /**
     * Called by the map fragment. Showing resets openTriggerFlag so the next pull past the
     * threshold requests details for the new station; it also fills the header, returns the pager
     * to the list page and scrolls to the top. The data is set even if the slide-in is skipped
     * because an animation is running. Hiding restores the map's top bar.
     */
    @Override
    public void setStickyView(int visiblity, ChargerStation chargerStation) {
        this.setStickyViewVisibility(visiblity);
        if (visiblity == View.VISIBLE) {
            openTriggerFlag = false;
            this.currentStation = chargerStation;
            this.setDetailData(chargerStation);
            viewPager.setCurrentItem(0);
            chargerDetailFragment.setCurrentStation(chargerStation);
            chargerCommentFragment.setCharger(chargerStation);
            stickyView.getStickyScrollView().smoothScrollTo(0, 0);
        } else {
            mapFragment.setTopBarVisiblity(View.VISIBLE);
        }
    }

    /**
     * GONE is ignored when the panel is already gone, invisible or mid-animation. Otherwise the
     * pending detail request is cancelled and the panel slides down for 300 ms before being
     * hidden. The slide distance is the smaller of the top height and the panel height, so 900
     * against 1500 slides 900 px.
     */
    private void setStickyViewVisibility(int visibility) {
        switch (visibility) {
            case View.GONE:
                if (this.stickyView.getVisibility() == View.GONE || this.stickyView.getVisibility() == View.INVISIBLE || stickViewAnimRunning)
                    return;
                this.stickViewAnimRunning = true;
                mIRequest.cancel(Tasks.CHARGER_STATION_DETAIL, this);
                tv_floatTitle.setVisibility(View.INVISIBLE);
                float endY = stickyView.getCurrentTopHeight() > stickyView.getMeasuredHeight() ? stickyView.getMeasuredHeight() : stickyView.getCurrentTopHeight();
                TranslateAnimation toDown = new TranslateAnimation(0, 0, 0, endY);
                toDown.setDuration(300);
                this.stickyView.startAnimation(toDown);
                // The end callback clears the running flag and resets the scroll, and only then
                // hides the view, so the panel stays on screen for the whole slide.
                toDown.setAnimationListener(new AnimFinishAdapter() {
                    @Override
                    public void end() {
                        stickViewAnimRunning = false;
                        stickyView.getStickyScrollView().smoothScrollTo(0, 0);
                        stickyView.setVisibility(View.GONE);
                    }
                });
                break;
            case View.VISIBLE:
                if (this.stickyView.getVisibility() == View.VISIBLE || stickViewAnimRunning) return;
                this.stickViewAnimRunning = true;
                // The view is made visible before the animation starts, because a gone view is not
                // drawn. The scroll reset and the hidden float view make each opening start from
                // the top.
                this.stickyView.setVisibility(View.VISIBLE);
                this.stickyView.getStickyScrollView().scrollTo(0, 0);
                this.stickyView.hideFloatView();
                TranslateAnimation toUp = new TranslateAnimation(0, 0, this.stickyView.getCurrentTopHeight(), 0);
                toUp.setDuration(300);
                this.stickyView.startAnimation(toUp);
                toUp.setAnimationListener(new AnimFinishAdapter() {
                    @Override
                    public void end() {
                        stickViewAnimRunning = false;
                    }
                });
                break;
        }
    }

    private void setViewList() {
        // Insertion order fixes the page indices: 0 is the list, 1 the detail and 2 the comments.
        // onClick, selectStickyTab and the comment load-more check all assume these numbers.
        chargerListFragment = new ChargerListFragment();
        chargerDetailFragment = new ChargerDetailFragment();
        chargerCommentFragment = new ChargerCommentFragment();
        fragmentList.add(chargerListFragment);
        fragmentList.add(chargerDetailFragment);
        fragmentList.add(chargerCommentFragment);
    }

    private void initDZDetailData() {
        this.setViewList();
        viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // The tab width is known only after layout, so the arrows are sized, and the first tab
        // highlighted, once the list tab's pre-draw pass reports its width. Both arrows receive
        // the same LayoutParams object.
        new ViewPrepared().asyncPrepare(ll_contentList, new ViewPrepared.OnPreDrawFinishListener() {
            @Override
            public void onPreDrawFinish(int width, int height) {
                ViewGroup.LayoutParams params = contentArrow.getLayoutParams();
                params.width = width;
                contentArrow.setLayoutParams(params);
                floatArrow.setLayoutParams(params);
                selectStickyTab(0);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 on any page but page 0 is skipped, leaving settled positions to
                // onPageSelected. Example: a tab width of 360, page 1 and offset 0.5 put both
                // arrows at 360 + 180 = 540 px.
                if (positionOffset != 0 || page == 0) {
                    int tabWidth = ll_contentList.getWidth();
                    contentArrow.setTranslationX(page * tabWidth + tabWidth * positionOffset);
                    floatArrow.setTranslationX(page * tabWidth + tabWidth * positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Same target as autoScrollList; the panel is scrolled back to it only when its
                // top has moved more than that distance past initTop.
                int listScrollY = ScreenUtils.getScreenHeight(MainTabActivity.this) - ScreenUtils.getStatusHeight(MainTabActivity.this) - tv_floatTitle.getMeasuredHeight() - rl_tabLayout.getMeasuredHeight();
                if (MainTabActivity.this.stickyView.getCurrentTopHeight() - MainTabActivity.this.stickyView.getInitTop() > listScrollY)
                    MainTabActivity.this.autoScrollList();
                int tabWidth = ll_contentList.getWidth();
                contentArrow.setTranslationX(position * tabWidth);
                floatArrow.setTranslationX(position * tabWidth);
                MainTabActivity.this.selectStickyTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectStickyTab(int index) {
        // Everything is reset first, so exactly one content and float pair ends up selected for an
        // index from 0 to 2; any other index leaves none selected.
        ll_contentList.setSelected(false);
        ll_contentInfo.setSelected(false);
        ll_contentComment.setSelected(false);
        ll_floatList.setSelected(false);
        ll_floatInfo.setSelected(false);
        ll_floatComment.setSelected(false);
        tv_contentListTxt.setTextColor(getResources().getColor(R.color.app_minor_title));
        tv_contentInfoTxt.setTextColor(getResources().getColor(R.color.app_minor_title));
        tv_contentCommentTxt.setTextColor(getResources().getColor(R.color.app_minor_title));
        tv_floatListTxt.setTextColor(getResources().getColor(R.color.app_minor_title));
        tv_floatInfoTxt.setTextColor(getResources().getColor(R.color.app_minor_title));
        tv_floatCommentTxt.setTextColor(getResources().getColor(R.color.app_minor_title));
        switch (index) {
            case 0:
                this.ll_contentList.setSelected(true);
                this.ll_floatList.setSelected(true);
                tv_floatListTxt.setTextColor(getResources().getColor(R.color.app_main_color));
                tv_contentListTxt.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
            case 1:
                this.ll_contentInfo.setSelected(true);
                this.ll_floatInfo.setSelected(true);
                tv_contentInfoTxt.setTextColor(getResources().getColor(R.color.app_main_color));
                tv_floatInfoTxt.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
            case 2:
                this.ll_contentComment.setSelected(true);
                this.ll_floatComment.setSelected(true);
                tv_contentCommentTxt.setTextColor(getResources().getColor(R.color.app_main_color));
                tv_floatCommentTxt.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
        }

    }

    /**
     * 设置充电桩数据
     */
    private void setDetailData(ChargerStation chargerStation) {
        tv_name.setText(chargerStation.getStationName());
        tv_address.setText(chargerStation.getAddress());
        tv_totalCharger.setText("共  " + chargerStation.getTotalCharger() + "  个充电桩");
        tv_directNum.setText("快充  " + chargerStation.getDirectNum() + "  个");
        tv_alternateNum.setText("慢充  " + chargerStation.getAlternateNum() + "  个");
        // The distance is divided by 1000 before formatting and given a km suffix, so 2345 becomes
        // 2.345 going into get2PlaceAfterRadix.
        tv_distance.setText(TxtUtil.get2PlaceAfterRadix(chargerStation.getDistance() / 1000d) + "km");
        // This placeholder text stays until the FREE_CHARGER_NUM response replaces it.
        tv_directFreenum.setText("请求中");
        tv_alternateFreenum.setText("请求中");
        /** 请求空闲充电桩数量 */
        this.mIRequest.requestFreeChargerNum(chargerStation.getStationId(), this);
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        // Each task fixes the payload type, so the casts hold only while the request layer returns
        // the matching entity for that task.
        switch (task) {
            case CHARGER_STATION_DETAIL:
                ChargerStationDetail chargerDetail = (ChargerStationDetail) response.getData();
                this.chargerDetailFragment.setChargerStationDetail(chargerDetail);
                this.chargerListFragment.setChargerStationDetail(chargerDetail);
                break;
            case FREE_CHARGER_NUM:
                FreeChargerNum freeChargerNum = (FreeChargerNum) response.getData();
                // Only the exact string "0" gets the no-free text on a red background; any other
                // value is shown with its number on a green background.
                if ("0".equals(freeChargerNum.getFreeDirectNum())) {
                    tv_directFreenum.setText("无空闲");
                    tv_directFreenum.setBackgroundResource(R.drawable.corner_red_bg);
                } else {
                    tv_directFreenum.setText(freeChargerNum.getFreeDirectNum() + "空闲");
                    tv_directFreenum.setBackgroundResource(R.drawable.corner_green_bg);
                }
                if ("0".equals(freeChargerNum.getFreeAlternateNum())) {
                    tv_alternateFreenum.setText("无空闲");
                    tv_alternateFreenum.setBackgroundResource(R.drawable.corner_red_bg);
                } else {
                    tv_alternateFreenum.setText(freeChargerNum.getFreeAlternateNum() + "空闲");
                    tv_alternateFreenum.setBackgroundResource(R.drawable.corner_green_bg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
    }


    /****************************************
     * 双击退出程序
     ***************************************/

    private long exitTime = 0;

    /**
     * With the list face showing, Back returns to the map; with the panel open, it closes the
     * panel. Otherwise two presses within 2000 ms finish the activity. exitTime holds the time of
     * the last press that showed the toast and starts at 0. Example: a press at 10000 ms shows the
     * toast, a press at 11500 ms finishes, and one at 12500 ms would show the toast again. Other
     * keys and actions go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isShowMap) {
                isShowMap = true;
                this.tabMapView(isShowMap);
            } else {
                if (stickyView.getVisibility() == View.VISIBLE) {
                    this.setStickyView(View.GONE, null);
                    // closeTriggerFlag still being false means the panel was past the request
                    // threshold when it was closed.
                    if (!closeTriggerFlag)
                        mapFragment.setTopBarVisiblity(View.VISIBLE);
                } else {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ToastUtil.releaseShow(getApplicationContext(), "再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
                handled = true;
            }

        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    /**
     * 弹出版本更新提示框
     *
     * @param isDownLoading 是否正在下載新版本
     */
    @Override
    public void updateVersion(Version version, int mode, boolean isDownLoading) {
        // A new dialog is built for each prompt. It cannot be dismissed by cancelling, and its
        // reference is kept so updateLoading can feed progress to it.
        versionUpdateDialog = new VersionUpdateDialog(this);
        versionUpdateDialog.setCancelable(false);
        versionUpdateDialog.setUpdateMode(mode).setIsDownNewAPK(isDownLoading).setContent(version.getRemark());
        versionUpdateDialog.setOnEnterClickListener(this);
        versionUpdateDialog.show();
    }

    /**
     * 下载进度显示
     */
    @Override
    public void updateLoading(long total, long current) {
        // Progress is dropped when no dialog exists or the dialog has been closed.
        if (versionUpdateDialog != null && versionUpdateDialog.isShowing()) {
            versionUpdateDialog.setProgressValue(total, current);
        }
    }

    @Override
    public void onEnter(boolean isMustUpdate) {
        // isMustUpdate comes from the dialog and is passed unchanged to the download.
        versionPresenter.getNewAPK(isMustUpdate);
        ToastUtil.releaseShow(this, "开始下载");
    }

    /**
     * 广播接收器
     *
     */
    class UserHelperBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the network is lost a toast is shown. When the network is connected the token
            // is checked once, and only if the service is bound and a user was signed in when the
            // activity started.
            switch (intent.getAction()) {
                case "android.net.conn.CONNECTIVITY_CHANGE": {
                    if (!netWorkUtils.isConnected()) {
                        isConnectedNetWork = false;
                        Toast.makeText(MainTabActivity.this, R.string.app_network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        if (dzService != null && !isTokenChecked && user != null) {
                            dzService.checkoutToken(user.getToken(), jPushRegId);
                            isTokenChecked = true;
                        }
                    }
                }
                break;
                case "com.velvara.dzexit_user": {
                    // The class name is built from the application package, so it names this
                    // activity only while that package is com.velvara.dz.
                    AppManager.getInstance().finishALlActivityExceptClassName(getPackageName() + ".ui.activity.MainTabActivity");
                }
                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(conn);
        // 广播在服务连上后才注册
        if (dzService != null)
            unregisterReceiver(broadCastReceiver);
    }

    /**
     * Created in initData and unbound in onDestroy.
     */
    private ServiceConnection conn;

    /**
     * 软件版本更新方法
     */
    private VersionPresenter versionPresenter;
    /**
     * Null until the first update prompt.
     */
    private VersionUpdateDialog versionUpdateDialog;
}
