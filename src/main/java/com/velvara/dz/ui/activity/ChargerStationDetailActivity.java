/*
 * Shows one charging station, read from the launching intent, and hosts three fragments for its
 * charger list, detail and comments in a pager under a tab strip. The tabs exist twice: once
 * inside the scrolling content, and once as a floating copy that becomes visible when the scroll
 * offset passes floatY. selectStickyTab and the page listener keep both copies and their arrows in
 * step. initData depends on initClass having created the fragments, and it starts the station
 * requests only after the pager has been laid out. Replies arrive in onResponseSuccess, which
 * passes station details to two fragments and fills the free-charger labels.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.fragment.ChargerCommentFragment;
import com.velvara.dz.ui.fragment.ChargerDetailFragment;
import com.velvara.dz.ui.fragment.ChargerListFragment;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.navi.NaviUtils;
import com.velvara.dz.utils.view.ScreenUtils;
import com.velvara.dz.utils.view.ViewPrepared;

import custom.base.entity.ChargerStationDetail;
import custom.base.entity.FreeChargerNum;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.ChargerStation;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideActivity;
import custom.widgets.expandview.ExpandViewPager;
import custom.widgets.expandview.FragmentViewPagerAdapter;
import custom.widgets.scrollview.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class ChargerStationDetailActivity extends BaseSlideActivity implements ViewPager.OnPageChangeListener{

	/**
	 * These fields are filled by ButterKnife binding and set back to null on unbind, so they can
	 * only be used in between.
	 */
	@Bind(R.id.act_charger_station_detail_content) LinearLayout lLContent;
	@Bind(R.id.act_charger_station_detail_content_name) TextView tv_name;
	@Bind(R.id.act_charger_station_detail_content_open_use) TextView tv_isOpening;
	@Bind(R.id.act_charger_station_detail_content_fee) TextView tv_isFee;
	@Bind(R.id.act_charger_station_detail_content_pay_type) TextView tv_payType;
	@Bind(R.id.act_charger_station_detail_content_address) TextView tv_address;
	@Bind(R.id.act_charger_station_detail_content_distance) TextView tv_distance;
	@Bind(R.id.act_charger_station_detail_content_total_chrgers) TextView tv_totalCharger;
	@Bind(R.id.act_charger_station_detail_content_direct_num) TextView tv_directNum;
	@Bind(R.id.act_charger_station_detail_content_direct_freenum) TextView tv_directFreenum;
	@Bind(R.id.act_charger_station_detail_content_alternate_num) TextView tv_alternateNum;
	@Bind(R.id.act_charger_station_detail_content_alternate_freenum) TextView tv_alternateFreenum;

	@Bind(R.id.act_charger_station_detail_content_navi) ImageView iv_navi;
	@Bind(R.id.act_charger_station_detail_content_viewpager) ExpandViewPager viewPager;
	@Bind(R.id.charger_detail_roll_content_tablayout) RelativeLayout rl_tabLayout;
	@Bind(R.id.act_charger_station_detail_content_list) LinearLayout ll_contentList;
	@Bind(R.id.act_charger_station_detail_content_info) LinearLayout ll_contentInfo;
	@Bind(R.id.act_charger_station_detail_content_comment) LinearLayout ll_contentComment;
	@Bind(R.id.act_charger_station_detail_float_listBtn) LinearLayout ll_floatList;
	@Bind(R.id.act_charger_station_detail_float_info) LinearLayout ll_floatInfo;
	@Bind(R.id.act_charger_station_detail_float_comment) LinearLayout ll_floatComment;
	@Bind(R.id.act_charger_station_detail_content_listTxt) TextView tv_contentListTxt;
	@Bind(R.id.act_charger_station_detail_content_infoTxt) TextView tv_contentInfoTxt;
	@Bind(R.id.act_charger_station_detail_content_commentTxt) TextView tv_contentCommentTxt;
	@Bind(R.id.act_charger_station_detail_float_listTxt) TextView tv_floatListTxt;
	@Bind(R.id.act_charger_station_detail_float_infoTxt) TextView tv_floatInfoTxt;
	@Bind(R.id.act_charger_station_detail_float_commentTxt) TextView tv_floatCommentTxt;
	@Bind(R.id.act_charger_station_detail_content_arrow) View contentArrow;
	@Bind(R.id.act_charger_station_detail_float_view_arrow) View floatArrow;
	@Bind(R.id.act_charger_station_detail_float_view_tabLayout) RelativeLayout reFloatTabLayout;

	/**
	 * Its scroll changes decide whether the floating tab strip is shown.
	 */
	@Bind(R.id.act_charger_station_detail_content_sc) CustomScrollView customScrollView;

	/**
	 * Created together in initClass and null before it; the list order fixes the page indices used
	 * by OnClick and selectStickyTab.
	 */
	private FragmentViewPagerAdapter viewPagerAdapter = null;
	private List<Fragment> fragmentList = null;
	private ChargerListFragment chargerListFragment = null;
	private ChargerDetailFragment chargerDetailFragment = null;
	private ChargerCommentFragment chargerCommentFragment = null;

	/**
	 * Taken from the intent's "charger_station" extra; it stays null when the extra is missing,
	 * and then no station requests are sent.
	 */
	private ChargerStation currentStation;
	/**
	 * Vertical offset of the in-content tab strip inside lLContent, measured once the pager is
	 * laid out. It is the scroll threshold for the floating strip and also the position OnClick
	 * and onPageSelected scroll to; it is 0 until measured.
	 */
	private int floatY;

	@Override
	public int getLayoutID() {
		return R.layout.act_charger_station_detail;
	}

	@Override
	public boolean isInitBackBtn() {
		return true;
	}

	@Override
	public void initView(@NonNull Bundle savedInstanceState) {
		super.initView(savedInstanceState);
	}

	@Override
	public void initClass(@NonNull Bundle savedInstanceState) {
		// Index 0 is the list, 1 the detail and 2 the comments, matching the setCurrentItem values
		// in OnClick.
		fragmentList = new ArrayList<>();
		chargerListFragment = new ChargerListFragment();
		chargerDetailFragment = new ChargerDetailFragment();
		chargerCommentFragment = new ChargerCommentFragment();
		fragmentList.add(chargerListFragment);
		fragmentList.add(chargerDetailFragment);
		fragmentList.add(chargerCommentFragment);

		viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(viewPagerAdapter);
		// The list page is shown first; the matching tab highlight is applied later, once the tab
		// width is known.
		viewPager.setCurrentItem(0);
	}

	@Override
	public void initListener() {
		// The activity itself receives page events, and onDestroy removes it again.
		viewPager.addOnPageChangeListener(this);
		customScrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Because the comparison is strict, the floating strip stays hidden at exactly
				// floatY and shows from one pixel beyond it. The visibility checks skip redundant
				// calls, and a strip in the GONE state is left unchanged by both branches.
				if (t > floatY){
					if (reFloatTabLayout.getVisibility() == View.INVISIBLE)
						reFloatTabLayout.setVisibility(View.VISIBLE);
				}else {
					if (reFloatTabLayout.getVisibility() == View.VISIBLE)
						reFloatTabLayout.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void initData(@NonNull Bundle savedInstanceState) {
		// Waits until the first content tab is measured, then gives both arrows its width w so
		// that each arrow spans one tab.
		new ViewPrepared().asyncPrepare(ll_contentList, new ViewPrepared.OnPreDrawFinishListener() {
			@Override
			public void onPreDrawFinish(int w, int h) {
				ViewGroup.LayoutParams params = contentArrow.getLayoutParams();
				params.width = w;
				contentArrow.setLayoutParams(params);
				// The same LayoutParams object is handed to both arrows, so they share one width.
				floatArrow.setLayoutParams(params);
				// 初始默认选择第一页
				selectStickyTab(0);
			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			currentStation = (ChargerStation) intent.getSerializableExtra("charger_station");
			// Returning here also skips registering the pager callback below, so no detail or list
			// request is made and floatY stays 0.
			if (currentStation == null) return;
			setDetailData(currentStation);
			chargerCommentFragment.setCharger(currentStation);
		}
		// 先添加View完成后执行
		new ViewPrepared().asyncPrepare(viewPager, new ViewPrepared.OnPreDrawFinishListener() {
			@Override
			public void onPreDrawFinish(int w, int h) {
				// Runs after the pager has been laid out, so the positions measured here reflect
				// the final layout.
				AuthManager authManager = AuthManager.getInstance(ChargerStationDetailActivity.this);
				// An unauthorised user is sent as an empty user id; the reply comes back as
				// CHARGER_STATION_DETAIL in onResponseSuccess.
				mIRequest.requestChargerStationDetail(authManager.isAuthorised() ? authManager.getAuthorisedUser().getUserId() : "",
						currentStation != null ? currentStation.getStationId() : "", ChargerStationDetailActivity.this);
				chargerListFragment.requestChargerList(currentStation.getStationId());
				int[] location = ScreenUtils.getLocation(ll_contentList);
				int[] locationContent = ScreenUtils.getLocation(lLContent);
				// Both locations are screen positions, so their difference is the strip's offset
				// within the content: a strip at y 900 in content starting at y 300 gives floatY
				// 600.
				floatY = location[1] - locationContent[1];
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewPager.removeOnPageChangeListener(this);
	}

	/**
	 * Handles the seven click-bound views; the three floating-tab cases also scroll to floatY so
	 * the in-content strip returns to the top of the scroll view.
	 */
	@OnClick({R.id.act_charger_station_detail_content_navi, R.id.act_charger_station_detail_content_list,
			R.id.act_charger_station_detail_content_info, R.id.act_charger_station_detail_content_comment,
			R.id.act_charger_station_detail_float_listBtn, R.id.act_charger_station_detail_float_info,
			R.id.act_charger_station_detail_float_comment})
	public void OnClick(View v){
		switch (v.getId()){
			case R.id.act_charger_station_detail_content_navi:
				// Navigation starts only when a station and both coordinate strings are present;
				// otherwise the tap does nothing.
				if (currentStation != null && !TextUtils.isEmpty(currentStation.getLatitude())
						&& !TextUtils.isEmpty(currentStation.getLongitude())) {
					new NaviUtils(this).startNavi(currentStation.getLatitude(), currentStation.getLongitude(), currentStation.getStationName());
				}
				break;
			case R.id.act_charger_station_detail_content_list:
				// When the page actually changes, onPageSelected then moves the arrows and
				// restyles the tabs.
				viewPager.setCurrentItem(0);
				break;
			case R.id.act_charger_station_detail_content_info:
				viewPager.setCurrentItem(1);
				break;
			case R.id.act_charger_station_detail_content_comment:
				viewPager.setCurrentItem(2);
				break;
			case R.id.act_charger_station_detail_float_listBtn:
				viewPager.setCurrentItem(0);
				customScrollView.scrollTo(0, floatY);
				break;
			case R.id.act_charger_station_detail_float_info:
				viewPager.setCurrentItem(1);
				customScrollView.scrollTo(0, floatY);
				break;
			case R.id.act_charger_station_detail_float_comment:
				viewPager.setCurrentItem(2);
				customScrollView.scrollTo(0, floatY);
				break;
		}
	}

	/**
	 * Moves both arrows with the finger: the translation is (position + positionOffset) times one
	 * tab width, so with 360-pixel tabs, position 1 at offset 0.25 gives 450. Callbacks with a
	 * zero offset are skipped except on page 0, which leaves settled pages to onPageSelected.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (positionOffset != 0 ||  position == 0){
			int tabWidth = ll_contentList.getWidth();
			contentArrow.setTranslationX(position * tabWidth + tabWidth * positionOffset);
			floatArrow.setTranslationX(position * tabWidth + tabWidth * positionOffset);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Snaps both arrows to the chosen tab; for example, position 2 with 360-pixel tabs gives
		// 720.
		int tabWidth = ll_contentList.getWidth();
		contentArrow.setTranslationX(position * tabWidth);
		floatArrow.setTranslationX(position * tabWidth);
		selectStickyTab(position);
		// If the floating strip is showing, the content is scrolled back to floatY so that the new
		// page starts right under the strip.
		if (reFloatTabLayout.getVisibility() == View.VISIBLE)
			customScrollView.scrollTo(0, floatY);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Resets all six tab containers and labels to the unselected state, then marks the pair for
	 * index in both strips; an index outside 0 to 2 leaves every tab unselected.
	 */
	private void selectStickyTab(int index){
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
		switch (index){
			case 0:
				ll_contentList.setSelected(true);
				ll_floatList.setSelected(true);
				tv_floatListTxt.setTextColor(getResources().getColor(R.color.app_main_color));
				tv_contentListTxt.setTextColor(getResources().getColor(R.color.app_main_color));
				break;
			case 1:
				ll_contentInfo.setSelected(true);
				ll_floatInfo.setSelected(true);
				tv_contentInfoTxt.setTextColor(getResources().getColor(R.color.app_main_color));
				tv_floatInfoTxt.setTextColor(getResources().getColor(R.color.app_main_color));
				break;
			case 2:
				ll_contentComment.setSelected(true);
				ll_floatComment.setSelected(true);
				tv_contentCommentTxt.setTextColor(getResources().getColor(R.color.app_main_color));
				tv_floatCommentTxt.setTextColor(getResources().getColor(R.color.app_main_color));
				break;
		}
	}

	/**
	 * 设置详情数据
	 * @param chargerStation 充电站基本数据
	 **/
	private void setDetailData(ChargerStation chargerStation) {
		// Fills the labels from the intent's station before any reply arrives; the free counts
		// show a placeholder until the FREE_CHARGER_NUM reply replaces it.
		tv_name.setText(chargerStation.getStationName());
		tv_address.setText(chargerStation.getAddress());
		tv_totalCharger.setText("共  " + chargerStation.getTotalCharger() + "  个充电桩");
		tv_directNum.setText("快充  " + chargerStation.getDirectNum() + "  个");
		tv_alternateNum.setText("慢充  " + chargerStation.getAlternateNum() + "  个");
		// Distance is divided by 1000 and given a km suffix, so 1534 becomes 1.534 before TxtUtil
		// formats it.
		tv_distance.setText(TxtUtil.get2PlaceAfterRadix(chargerStation.getDistance() / 1000.0) + "km");
		tv_directFreenum.setText("请求中");
		tv_alternateFreenum.setText("请求中");
		mIRequest.requestFreeChargerNum(chargerStation.getStationId(), this);
	}

	/***************************************************************/
	/*                        Https Response                       */
	/***************************************************************/

	@Override
	public void onResponseSuccess(Tasks task, BaseResponse response) {
		// Tasks other than the two handled cases are ignored here.
		switch (task) {
			case CHARGER_STATION_DETAIL:{
				// The cast relies on the reply type for this task; the same detail object goes to
				// both the detail fragment and the list fragment.
				ChargerStationDetail chargerDetail = (ChargerStationDetail) response.getData();
				chargerDetailFragment.setChargerStationDetail(chargerDetail);
				chargerListFragment.setChargerStationDetail(chargerDetail);
			}break;
			case FREE_CHARGER_NUM:{
				FreeChargerNum freeChargerNum = (FreeChargerNum) response.getData();
				// Only the exact string "0" is treated as no free chargers and gets the red
				// background; any other value is shown with the suffix on a green background.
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
			}break;
		}
	}

	@Override
	public void onResponseCodeError(Tasks task, BaseResponse response) {
		// Only delegates, so code errors get the base class handling.
		super.onResponseCodeError(task, response);
	}
}
