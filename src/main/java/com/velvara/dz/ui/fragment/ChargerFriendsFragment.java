/*
 * Hosts two child pages, dynamics and news, in a ViewPager under a top bar. The bar has two
 * titles, a sliding arrow and a publish button. initClass builds the page list and adapter, and
 * initListener registers this fragment for page changes. onPageScrolled slides the arrow beneath
 * the titles, and onPageSelected shows the publish button only on the first page. Tapping a title
 * switches page. Tapping publish opens the publish screen for a logged-in user, and a matching
 * result code makes the dynamics page refresh. The bound view fields must be set before initClass
 * and initListener use them.
 */
package com.velvara.dz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.PublishDynamicActivity;
import com.velvara.dz.ui.adapter.FragmentVpAdapter;
import com.velvara.dz.utils.auth.AuthManager;

import custom.frame.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电桩朋友圈页面
 */
public class ChargerFriendsFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    @Bind(R.id.fragment_charger_friends_viewpager)ViewPager viewPager;
    @Bind(R.id.top_bar_title_layout) LinearLayout titleLayout;
    @Bind(R.id.top_bar_title_dynamic)TextView titleDynamic;
    @Bind(R.id.top_bar_title_news)TextView titleNews;
    @Bind(R.id.top_bar_dynamic_publish)ImageView ivPublish;
    @Bind(R.id.top_bar_arrow)View arrow;
    private FragmentVpAdapter vpAdapter;
    private DynamicFragment dynamicFragment;
    private NewsFragment newsFragment;
    /**
     * List order is page order: index 0 is dynamics and index 1 is news, matching the title clicks
     * and the onPageSelected cases.
     */
    private List<Fragment> pageList=new ArrayList<Fragment>();

    @Override
    public void onFragmentResume() {
        // Forwards to onResume, which only calls the superclass.
        onResume();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_charger_friends;
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        dynamicFragment=new DynamicFragment();
        newsFragment=new NewsFragment();
        pageList.add(dynamicFragment);
        pageList.add(newsFragment);

        vpAdapter=new FragmentVpAdapter(getChildFragmentManager(),pageList);
        viewPager.setAdapter(vpAdapter);
        // Always opens on the dynamics page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initListener so the pager no longer calls back into a
        // destroyed fragment.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Settled positions other than 0 (offset 0) are skipped, while position 0 is handled even
        // at rest so the arrow starts under the first title.
        if (positionOffset!=0||position==0){
            int width = titleLayout.getWidth();//标题区的宽度
            int widthItem = titleDynamic.getWidth();//单个标题的宽度
            // This gives the left edge of the first title when two equal-width titles sit centered
            // in the bar. Example: width 720 and title 120 give 240.
            int startX = width / 2 - widthItem;//初始位置
            int icoMove = (widthItem - arrow.getWidth()) / 2;//标题偏移
            // Continuing the example with a 40-pixel arrow: icoMove is 40. Position 0 at offset 0
            // gives 280, centered under the first title. Offset 0.5 gives 340, and as the offset
            // nears 1 the value approaches 400, under the second title.
            float moveDistance = startX + icoMove + widthItem * position + widthItem * positionOffset;//偏移距离
            arrow.setTranslationX(moveDistance);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE keeps the button's space, so the bar does not re-lay out. Positions other than
        // 0 and 1 leave it unchanged.
        switch (position){
            case 0:
                ivPublish.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivPublish.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 切换不同的页面显示
     * @param v
     */
    @OnClick({ R.id.top_bar_title_dynamic, R.id.top_bar_title_news,R.id.top_bar_dynamic_publish})
    public void click(View v){
        switch (v.getId()){
            case R.id.top_bar_dynamic_publish:
                // A user who is not logged in gets no reaction from the publish button.
                if (AuthManager.getInstance(getContext()).isAuthorisedToLogin()) {
                    //已登陆
                    Intent intent = new Intent(getContext(), PublishDynamicActivity.class);
                    startActivityForResult(intent, PublishDynamicActivity.REQUEST_RESULT);
                }

                break;
            case R.id.top_bar_title_dynamic:
                viewPager.setCurrentItem(0);
                break;
            case R.id.top_bar_title_news:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh of the dynamics page is triggered by the result code alone, whatever the
        // request code.
        switch (resultCode) {
            case PublishDynamicActivity.REQUEST_RESULT:
                dynamicFragment.onRefresh();
                break;
        }
        // The superclass is still called after the refresh, so its own result handling runs as
        // well.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
