/*
 * Shows a paged list of posts for one hot-topic label passed in through the launching intent, with
 * pull-to-refresh, automatic load-more and a publish entry. initData builds the RecyclerView and
 * adapter over the shared dynamicList, then calls onRefresh, which resets page to 1 and requests
 * that page. onResponseSuccess replaces the list on page 1 and appends on later pages. Tapping an
 * item remembers its position and opens the detail screen; on returning, onResume refetches only
 * that one entry and replaces or removes it. A result from the publish screen triggers a full
 * reload, and a comment result is submitted before the commented item is refetched.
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
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.adapter.HotTopicGroupAdapter;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.entity.DzFriends;
import custom.base.entity.LabelInfo;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseAdapter;
import custom.frame.ui.activity.BaseSlideActivity;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.widgets.recyclerview.AutoLoadRecyclerView;
import custom.widgets.recyclerview.callback.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门话题的Group页
 */

public class HotTopicGroupActivity extends BaseSlideActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener
{

	
	@Bind(R.id.top_bar_title)
	TextView tvTittle;
	@Bind(R.id.act_hot_topic_group_swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.act_hot_topic_group_recycler_view)
	AutoLoadRecyclerView autoLoadRecyclerView;
	
	/**
	 * Read from the "topic_label_content" extra in initData. Its label name becomes the title and
	 * prefills the publish screen, and its label ID keys every page request.
	 */
	private LabelInfo topicLabelInfo;
	private HotTopicGroupAdapter hotTopicGroupAdapter;
	private List<DzFriends> dynamicList = new ArrayList<>();
	/**
	 * One-based number of the page last requested; page 1 means the response replaces the list
	 * rather than extending it.
	 */
	private int page=1;
	private static final int REQUEST_RESULT=8010;
	//放在成员变量 是因为 在展示详情结果返回中使用
	private int itemPosition = -1;
	
	@Override
	public int getLayoutID()
	{
		return R.layout.act_hot_topic_group;
	}
	
	@Override
	public boolean isInitBackBtn()
	{
		return true;
	}
	
	@Override
	public void initListener()
	{
		swipeRefreshLayout.setOnRefreshListener(this);
		autoLoadRecyclerView.setLoadMoreListener(this);
		
		hotTopicGroupAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DzFriends>()
		{
			
			@Override
			public void onItemClick(View v, int position, DzFriends item)
			{
				// Recorded before leaving, so onResume can refresh just this entry when the user
				// comes back from the detail screen.
				itemPosition = position;
				Intent intent=new Intent(HotTopicGroupActivity.this,DynamicDetailActivity.class);
				// The ID is passed as a string, e.g. id 42 becomes "42".
				intent.putExtra("themeID",""+item.getId());
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 获取初始化数据
	 *
	 */
	@Override
	public void initData(@NonNull Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			topicLabelInfo = (LabelInfo) intent.getSerializableExtra("topic_label_content");
			tvTittle.setText(topicLabelInfo.getLabel_name());
		}
		autoLoadRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		autoLoadRecyclerView.setItemAnimator(new DefaultItemAnimator());
		hotTopicGroupAdapter = new HotTopicGroupAdapter(this,dynamicList);
		autoLoadRecyclerView.setAdapter(hotTopicGroupAdapter);
		// 设置下拉刷新的按钮的颜色
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		
		// Loads the first page as soon as the list and adapter are in place.
		onRefresh();
	}
	
	
	
	public void getData()
	{
		// The activity itself is the callback, so the result arrives in onResponseSuccess or
		// onResponseCodeError.
		mIRequest.getHotTopicGroupList(topicLabelInfo.getLabel_id(),page,HotTopicGroupActivity.this);
	}
	
	@OnClick(R.id.top_bar_dynamic_publish)
	void OnClick()
	{
		if (AuthManager.getInstance(this).isAuthorisedToLogin())
		{
			Intent intent=new Intent(this, PublishDynamicActivity.class);
			intent.putExtra("hot_topic","#" + topicLabelInfo.getLabel_name() + "#");
			// Started for a result so that onActivityResult can reload the list after publishing.
			startActivityForResult(intent,REQUEST_RESULT);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// This also runs on the first resume, when itemPosition is still -1, so no request is made
		// then.
		if(itemPosition >=0 ){
			getSingleInfo(itemPosition);
		}
		//复位position
		itemPosition = -1;
	}
	
	@Override
	public void onResponseSuccess(Tasks task, BaseResponse response)
	{
		if(page==1){
			dynamicList.clear();
		}
		List<DzFriends> list = (List<DzFriends>) response.getData();
		dynamicList.addAll(list);
		hotTopicGroupAdapter.notifyDataSetChanged();
		
		swipeRefreshLayout.setRefreshing(false);
		// Passes whether the response held at least 20 items, e.g. true for a 20-item page and
		// false for a 12-item page.
		autoLoadRecyclerView.loadFinish(list.size() >= 20);
	}
	
	@Override
	public void onResponseCodeError(Tasks task, BaseResponse response)
	{
		super.onResponseCodeError(task,response);
		// Undoes the increment made by loadMore, so a retry asks for the same page again; page 1
		// never drops below 1.
		if(page > 1){
			page--;
		}
		swipeRefreshLayout.setRefreshing(false);
		autoLoadRecyclerView.loadFinish();
		
	}
	
	@Override
	public void loadMore()
	{
		page++;
		// The refresh spinner is also shown during load-more; both response handlers turn it off
		// again.
		swipeRefreshLayout.setRefreshing(true);
		getData();
	}
	
	@Override
	public void onRefresh()
	{
		
		page=1;
		getData();
	}
	
	public void getSingleInfo(final int position){
		// position is captured when the request starts, and the response writes to that same
		// index.
		mIRequest.getSingleDynamicInfo(dynamicList.get(position).getId(),new ResponseAdapter<BaseResponse>(){

			@Override
			public void onResponseSuccess(Tasks task, BaseResponse response)
			{
				DzFriends dzFriends = (DzFriends) response.getData();
				// A null body is treated as the post being gone, so its entry is removed from the
				// list.
				if(dzFriends == null){
					dynamicList.remove(position);
				}else{
					dynamicList.set(position, dzFriends);
				}
				hotTopicGroupAdapter.notifyDataSetChanged();
			}

			@Override
			public void onResponseCodeError(Tasks task, BaseResponse response)
			{
				super.onResponseCodeError(task, response);
				showToast(response.getMsg());
			}
		});
		
	}
	
	public void deleteDynamic(int position){
		dynamicList.remove(position);
		hotTopicGroupAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Both the reload and the comment handling run only when the result carried an intent.
		if(data != null){
			switch (requestCode){
				// Any returned result from the publish screen reloads the list from page 1.
				case REQUEST_RESULT:
					onRefresh();
					break;
			}
			
			/**获取子评论信息结果**/
			if (resultCode == CommentInputActivity.CMIT_ACT_RESULTCODE)
			{
		    	int id = data.getIntExtra("id", -1);
		    	// -1 is the default when the "id" extra is absent, and then no comment is
		    	// submitted.
		    	if(id == -1){
		    		return;
		    	}
				String userid = data.getStringExtra("userid");
				String parentuserid = data.getStringExtra("parent_user_id");
				String comment = data.getStringExtra("comment_content");
				final int position = data.getIntExtra("item_position",0);
				mIRequest.chargerFriendsComment(id,userid,parentuserid,comment,new ResponseAdapter<BaseResponse>(){

					@Override
					public void onResponseSuccess(Tasks task, BaseResponse response)
					{
						// Once the comment is saved, the commented item is refetched so that its
						// entry reflects the new comment.
						getSingleInfo(position);
					}
				});
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
