/*
 * Shows a news list in a pull-to-refresh recycler view, topped by a header with a banner image and
 * six clickable label slots. initData builds the adapter and header, then calls onRefresh, which
 * resets to page 1 and sends three requests: banner, labels and the first news page. News pages
 * come back through the fragment's own onResponseSuccess and onResponseCodeError. The page field
 * is shared between loadMore, which increments it, and those callbacks, which clear the list on
 * page 1 or step the page back on error. Label results fill newsLabels, which the click listener
 * reads by slot index.
 */
package com.velvara.dz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsLabels;
import com.velvara.dz.ui.activity.NewsGroupActivity;
import com.velvara.dz.ui.activity.WebViewActivity;
import com.velvara.dz.ui.adapter.NewsListAdapter;

import custom.base.entity.BannerInfo;
import custom.base.entity.DzNews;
import custom.base.entity.LabelInfo;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseAdapter;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.fragment.BaseFragment;
import custom.widgets.image.SyncImageView;
import custom.widgets.recyclerview.AutoLoadRecyclerView;
import custom.widgets.recyclerview.callback.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

	/**
	 * Set by the generated view binder before use; the binder sets both fields to null again on
	 * unbind.
	 */
	@Bind(R.id.fragment_news_swipe_refresh_layout)
	SwipeRefreshLayout refreshLayout;
	
	@Bind(R.id.fragment_news_recycler_view)
	AutoLoadRecyclerView autoLoadRecyclerView;
	
	/**
	 * Assigned in initData; initListener calls into it, so initData must have run before
	 * initListener.
	 */
	private NewsListAdapter newsListAdapter;
	
	/**
	 * Parallel to newsLabelViews and newsLabels: index i in each refers to the same header slot,
	 * filled in slot order 1 to 6 by initHeadView.
	 */
	private ArrayList<LinearLayout> newsLayoutList = new ArrayList<>();
	
	private ArrayList<TextView> newsLabelViews = new ArrayList<>();
	
	private ArrayList<LabelInfo> newsLabels = new ArrayList<>();
	
	private SyncImageView sivNewsBanner;
	private LinearLayout layoutNews1,layoutNews2,layoutNews3,layoutNews4,layoutNews5,layoutNews6;
	private TextView tvNews1,tvNews2,tvNews3,tvNews4,tvNews5,tvNews6;
	
	private NewsOnClickListener listener;
	
	// Opens the label group page for the clicked head label
	private class NewsOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getContext(),NewsGroupActivity.class);
			Bundle bundle = new Bundle();
			// Each header layout id maps to the label at the same position, so slot 3 opens
			// newsLabels.get(2); an unmatched id starts the activity without a label in the
			// bundle.
			switch (v.getId()) {
			case R.id.view_news_head_layout_news1:
				bundle.putSerializable("news_label_content", newsLabels.get(0));
				break;
			case R.id.view_news_head_layout_news2:
				bundle.putSerializable("news_label_content", newsLabels.get(1));
				break;
			case R.id.view_news_head_layout_news3:
				bundle.putSerializable("news_label_content", newsLabels.get(2));
				break;
			case R.id.view_news_head_layout_news4:
				bundle.putSerializable("news_label_content", newsLabels.get(3));
				break;
			case R.id.view_news_head_layout_news5:
				bundle.putSerializable("news_label_content", newsLabels.get(4));
				break;
			case R.id.view_news_head_layout_news6:
				bundle.putSerializable("news_label_content", newsLabels.get(5));
				break;
			}
			
			intent.putExtras(bundle);
			
			startActivity(intent);
		}
		
	}

	@Override
	public int getLayoutID() {
		return R.layout.fragment_news;
	}
	
	@Override
	public void initListener() {
		
		refreshLayout.setOnRefreshListener(this);
		autoLoadRecyclerView.setLoadMoreListener(this);
		
		newsListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DzNews>() {
			
			@Override
			public void onItemClick(View v, int position, DzNews item) {
				Intent intent = new Intent(getContext(), WebViewActivity.class);
				intent.putExtra("web_view_url", item.getUrl());
				intent.putExtra("web_view_title", item.getTitle());
				getContext().startActivity(intent);
			}
		});
		
	}

	@Override
	public void initData(@NonNull Bundle savedInstanceState) {
		
		autoLoadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		autoLoadRecyclerView.setItemAnimator(new DefaultItemAnimator());
		
		// Built over dzNewsList, which the news response handler later clears or appends to before
		// notifying this adapter.
		newsListAdapter = new NewsListAdapter(getContext(), true, dzNewsList);
		
		// Inflated with no parent and attachToRoot false; addHeaderView below is what places it at
		// the top of the list.
		View head = LayoutInflater.from(getContext()).inflate(R.layout.view_news_headview, null,false);
		
		initHeadView(head);
		
		newsListAdapter.addHeaderView(head);
		
		autoLoadRecyclerView.setAdapter(newsListAdapter);

		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
		
		// Starts the first load of banner, labels and news page 1 once the views are set up.
		onRefresh();
	}
	
	/**
	 * 1-based page index for the news request; reset by onRefresh, advanced by loadMore and
	 * stepped back when a later page fails.
	 */
	private int page = 1;
	
	private List<DzNews> dzNewsList = new ArrayList<DzNews>();
	
	private void getData(){
		// Passes this fragment as the listener, so results arrive in the onResponseSuccess and
		// onResponseCodeError overrides at the end of the class.
		mIRequest.getChargerNewsList(page, this);
	}
	
	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initHeadView(View headView){
		listener = new NewsOnClickListener();
		
		sivNewsBanner = headView.findViewById(R.id.view_news_head_banner);
		
		layoutNews1 = headView.findViewById(R.id.view_news_head_layout_news1);
		layoutNews2 = headView.findViewById(R.id.view_news_head_layout_news2);
		layoutNews3 = headView.findViewById(R.id.view_news_head_layout_news3);
		layoutNews4 = headView.findViewById(R.id.view_news_head_layout_news4);
		layoutNews5 = headView.findViewById(R.id.view_news_head_layout_news5);
		layoutNews6 = headView.findViewById(R.id.view_news_head_layout_news6);
		
		newsLayoutList.add(layoutNews1);
		newsLayoutList.add(layoutNews2);
		newsLayoutList.add(layoutNews3);
		newsLayoutList.add(layoutNews4);
		newsLayoutList.add(layoutNews5);
		newsLayoutList.add(layoutNews6);
		
		tvNews1 = headView.findViewById(R.id.view_news_head_news1);
		tvNews2 = headView.findViewById(R.id.view_news_head_news2);
		tvNews3 = headView.findViewById(R.id.view_news_head_news3);
		tvNews4 = headView.findViewById(R.id.view_news_head_news4);
		tvNews5 = headView.findViewById(R.id.view_news_head_news5);
		tvNews6 = headView.findViewById(R.id.view_news_head_news6);
		
		newsLabelViews.add(tvNews1);
		newsLabelViews.add(tvNews2);
		newsLabelViews.add(tvNews3);
		newsLabelViews.add(tvNews4);
		newsLabelViews.add(tvNews5);
		newsLabelViews.add(tvNews6);
		
		// Only the six layouts get the listener; the TextViews inside them are only relabelled.
		for (int i=0;i< newsLayoutList.size();i++) {
			newsLayoutList.get(i).setOnClickListener(listener);
		}
	}
	
	public void getNewsLabelAndBannerData(){
		getNewsBanner();
		getNewsLabelsData();
	}
	
	private void getNewsBanner(){
		
		mIRequest.getBannerUrl(0, Tasks.HOT_BANNER_URL, new ResponseAdapter<BaseResponse>(){
			@Override
			public void onResponseSuccess(Tasks task, BaseResponse response) {
				ArrayList<BannerInfo> bannerList = (ArrayList<BannerInfo>) response.getData();
				// Only the first banner's url is shown; a null or empty list falls back to the
				// default image.
				if (bannerList != null && bannerList.size() != 0) {
					sivNewsBanner.displayImage(bannerList.get(0).getUrl(), R.mipmap.load_img_default);
				}else {
					sivNewsBanner.setImageResource(R.mipmap.load_img_default);
				}
			}
			
			@Override
			public void onResponseCodeError(Tasks task, BaseResponse response) {
				super.onResponseCodeError(task, response);
				
				sivNewsBanner.setImageResource(R.mipmap.load_img_default);
			}
		});
		
	}
	
	private void getNewsLabelsData(){
		
		mIRequest.getHotLabelList(0, Tasks.HOT_LABEL_LIST, new ResponseAdapter<BaseResponse>(){

			@Override
			public void onResponseSuccess(Tasks task, BaseResponse response) {
				newsLabels = (ArrayList<LabelInfo>) response.getData();
				// Fall back to the built-in labels when the server returns none
				if (newsLabels == null || newsLabels.size() == 0) {
					newsLabels = ConstantsLabels.getNewsLabels();
					initNewsLabels(newsLabels);
				}else {
					initNewsLabels(newsLabels);
				}
			}

			@Override
			public void onResponseCodeError(Tasks task, BaseResponse response) {
				super.onResponseCodeError(task, response);
				
				// On an error response, labels kept from an earlier successful load are redrawn;
				// the built-in set is used only when none have been loaded yet.
				if (newsLabels == null || newsLabels.size() == 0) {
					newsLabels = ConstantsLabels.getNewsLabels();
				}
				
				initNewsLabels(newsLabels);
			}
			
		});
		
	}
	
	private void initNewsLabels (ArrayList<LabelInfo> labels){
		
		// Walks all six slots: slot i is made visible with the name at labels[i] when the list has
		// that index, otherwise set INVISIBLE so the other slots keep their positions. For
		// example, four labels show slots 1 to 4 and hide 5 and 6.
		for (int i = 0;i< newsLabelViews.size();i++) {
			
			if (labels.size() > 0 && i < labels.size()) {
				newsLayoutList.get(i).setVisibility(View.VISIBLE);
				newsLabelViews.get(i).setText(labels.get(i).getLabel_name());
			}else {
				newsLayoutList.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the next news response replace the list instead of appending
		// to it.
		this.page = 1;
		getNewsLabelAndBannerData();
		getData();
	}

	@Override
	public void loadMore() {
		page++;
		// Shows the swipe spinner during paging as well; both response handlers turn it off.
		refreshLayout.setRefreshing(true);
		getData();
	}

	@Override
	public void onResponseSuccess(Tasks task, BaseResponse response) {
		// Page 1 replaces the list while later pages append, so after loadMore moves to page 2 its
		// items follow the twenty already shown.
		if (page == 1) {
			dzNewsList.clear();
		}
		List<DzNews> list=(List<DzNews>)response.getData();
		dzNewsList.addAll(list);
		newsListAdapter.notifyDataSetChanged();
		refreshLayout.setRefreshing(false);
		// A full page of 20 means there may be more to load
		autoLoadRecyclerView.loadFinish(list.size()>=20);
	}

	@Override
	public void onResponseCodeError(Tasks task, BaseResponse response) {
		super.onResponseCodeError(task, response);
		// Undoes loadMore's increment so the next attempt asks for the same page again; page never
		// drops below 1.
		if (page > 1) {
			page--;
		}
		refreshLayout.setRefreshing(false);
		// Called without an argument here, unlike the success path, which passes whether more
		// pages may follow.
		autoLoadRecyclerView.loadFinish();
	}
}
