/*
 * Lists the news for one label with paging, pull-to-refresh and load-more, and opens a tapped item
 * in WebViewActivity. initData sets up the recycler view and an adapter over dzNewsList, reads the
 * LabelInfo from the "news_label_content" extra, shows its name and calls onRefresh. onRefresh and
 * loadMore both set page and call getData, which requests that label's page through mIRequest with
 * this activity as callback. onResponseSuccess replaces the list for page 1 and appends for later
 * pages, and onResponseCodeError steps a failed later page back.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.ui.adapter.NewsListAdapter;

import custom.base.entity.DzNews;
import custom.base.entity.LabelInfo;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideActivity;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.widgets.recyclerview.AutoLoadRecyclerView;
import custom.widgets.recyclerview.callback.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻页面  所有新闻都用这个布局 有什么特殊 在Adapter里 控制
 */
public class NewsGroupActivity extends BaseSlideActivity implements SwipeRefreshLayout
        .OnRefreshListener, LoadMoreListener {

    @Bind(R.id.act_news_group_title)
    TextView tvTitle;

    @Bind(R.id.act_news_group_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.act_news_group_recycler_view)
    AutoLoadRecyclerView autoLoadRecyclerView;

    /**
     * The adapter receives this same list instance, so it is only changed in place with clear and
     * addAll and never reassigned; notifyDataSetChanged then redraws from it.
     */
    private List<DzNews> dzNewsList = new ArrayList<>();

    private NewsListAdapter newsListAdapter;

    private LabelInfo newsLabel;

    /**
     * The 1-based page of the latest request; refresh sets it to 1, loadMore adds one and a failed
     * later page subtracts one.
     */
    private int page = 1;

    @Override
    public int getLayoutID() {
        return R.layout.act_news_group;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
        autoLoadRecyclerView.setLoadMoreListener(this);
        // newsListAdapter is created in initData, so this line relies on initData having run
        // first.
        newsListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DzNews>() {
            @Override
            public void onItemClick(View view, int position, DzNews data) {
                Intent intent = new Intent(NewsGroupActivity.this, WebViewActivity.class);
                intent.putExtra("web_view_url", data.getUrl());
                intent.putExtra("web_view_title", data.getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        autoLoadRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        autoLoadRecyclerView.setItemAnimator(new DefaultItemAnimator());
        newsListAdapter = new NewsListAdapter(this, false, dzNewsList);
        autoLoadRecyclerView.setAdapter(newsListAdapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color
                .holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        Intent intent = getIntent();
        if (intent != null) {
            // The title and the label id of every request both come from this extra, so getData
            // depends on it being present.
            newsLabel = (LabelInfo) intent.getSerializableExtra("news_label_content");
            tvTitle.setText(newsLabel.getLabel_name());
            onRefresh();
        }
    }

    private void getData() {
        mIRequest.getChargerNewsGroupList(newsLabel.getLabel_id(),page,this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Starting over from page 1 also makes the next successful response clear the old items.
        page = 1;
        getData();
    }

    /**
     * 加载更多监听
     */
    @Override
    public void loadMore() {
        // Example: after page 1 has loaded, reaching the end asks for page 2; the refresh spinner
        // stays on until a response arrives.
        page += 1;
        refreshLayout.setRefreshing(true);
        getData();
    }

    /**
     * http请求成功返回结果
     *
     * @param task     请求Task
     * @param response 返回Response
     */
    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        // Page 1 means a fresh load, so old items are dropped before adding; any later page
        // appends to what is shown.
        if (page == 1) {
            dzNewsList.clear();
        }
        List<DzNews> list = (List<DzNews>) response.getData();
        dzNewsList.addAll(list);
        newsListAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        // Passes true when this page held at least 20 items and false otherwise: 20 gives true, 12
        // gives false.
        autoLoadRecyclerView.loadFinish(list.size() >= 20);
    }

    /**
     * http请求失败返回结果
     *
     * @param task     Task
     * @param response Response
     */
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        // Example: loadMore moved page from 2 to 3 and the request failed, so page returns to 2
        // and the next loadMore asks for 3 again; a failed refresh keeps page at 1.
        if (page > 1) {
            page -= 1;
        }
        refreshLayout.setRefreshing(false);
        autoLoadRecyclerView.loadFinish();
    }
}
