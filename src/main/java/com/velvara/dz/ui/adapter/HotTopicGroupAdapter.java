/*
 * Feeds a RecyclerView with friend-circle posts (DzFriends) shown inside HotTopicGroupActivity.
 * onCreateViewHolder inflates the post layout and captures the parent's context in a field that
 * every holder shares, and onBindViewHolder passes each item to DynamicHolder.showView. showView
 * fills in the avatar, name, time, text with topic links, like and comment counts, up to ten liker
 * heads and the comment list. Like, delete and comment-delete actions send requests through the
 * activity's mIRequest and, on success, call back into the activity by position, so the activity
 * owns refreshing and removing rows. Comment entry goes through startActivityForResult on the same
 * activity.
 */
package com.velvara.dz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.CommentInputActivity;
import com.velvara.dz.ui.activity.HotTopicGroupActivity;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.view.ScreenUtils;
import com.velvara.dz.widget.textlinks.TextViewLinks;

import custom.base.entity.DzFriends;
import custom.base.entity.ShareLabel;
import custom.base.entity.UserSimpleInfo;
import custom.base.entity.base.BaseResponse;
import custom.base.utils.DensityUtil;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseAdapter;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;
import custom.widgets.image.PortraitImageView;
import custom.widgets.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotTopicGroupAdapter extends BaseRecyclerAdapter<DzFriends> {

	/**
	 * Serves both as the source of mIRequest for network calls and as the target of the row
	 * refresh, row removal and activity-result callbacks.
	 */
	private HotTopicGroupActivity activity;
	/**
	 * Assigned only in onCreateViewHolder and then read by every holder's constructor and click
	 * handlers.
	 */
	private Context context;

	private HashMap<String,Boolean> mMemoryCache;

	public HotTopicGroupAdapter(HotTopicGroupActivity activity, List<DzFriends> list) {
	    super(list);
		this.activity = activity;

		mMemoryCache = new HashMap<>();
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
		// This assignment must come before the holder is created, because the DynamicHolder
		// constructor reads context to measure the screen and to build its GridLayoutManager.
		context = parent.getContext();
		final View view = LayoutInflater.from(context).inflate(R.layout.view_item_dynamic, parent, false);
		return new DynamicHolder(view);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position, DzFriends item) {
		super.onBindViewHolder(holder,position,item);
		holder.showView(position,item);
	}

	public class DynamicHolder extends BaseViewHolder<DzFriends> {

		@Bind(R.id.view_item_dynamic_all_layout) LinearLayout allLayout;

		@Bind(R.id.view_item_dynamic_icon)PortraitImageView pivIcon;
		@Bind(R.id.view_item_dynamic_name)TextView tvName;
		@Bind(R.id.view_item_dynamic_time)TextView tvTime;
		@Bind(R.id.view_item_dynamic_content)TextView tvContent;

		@Bind(R.id.view_item_dynamic_images)CustomRecyclerView rvDynamicImgs;

		@Bind(R.id.view_item_dynamic_like)TextView tvLike;
		@Bind(R.id.view_item_dynamic_comment)TextView tvComment;
		@Bind(R.id.view_item_dynamic_delete)ImageView ivDelete;

		@Bind(R.id.view_item_dynamic_zy_icons_layout)
		LinearLayout lLZyLikeIconsLayout;//有人赞我layout
		@Bind(R.id.view_item_dynamic_zy_icons)LinearLayout lLZyLikeIcons;//有人赞我layout
		@Bind(R.id.view_item_dynamic_zy_icons_bline)View lLZyLikeIconsLayoutBLine;

		@Bind(R.id.view_item_dynamic_comment_list)RecyclerView rvCommentList;

		/**
		 * imgCount and both size fields are declared here but are not assigned in the code shown.
		 */
		private int imgCount,imgRecycleViewWidth,imgRecycleViewHeight;
		private int likeUserHeadWidth;

		public DynamicHolder(View itemView) {
			super(itemView);

			// Sizes each liker head so that ten of them (the most showView adds) share the screen
			// width less 22dp, and subtracts 5dp per head. Example: on a 1080px screen at density
			// 3, (1080-66)/10 = 101 by integer division, and 101-15 gives 86px.
			likeUserHeadWidth = (ScreenUtils.getScreenWidth(context)-DensityUtil.dip2px(context,22))/10-DensityUtil.dip2px(context,5);

			rvDynamicImgs.setLayoutManager(new GridLayoutManager(context, 3));
			rvDynamicImgs.setItemAnimator(new DefaultItemAnimator());
		}

		/**
		 * Holders are recycled, so every optional view below is set to both its shown and its
		 * hidden state, and views added on an earlier bind are removed first.
		 */
		public void showView(final int position, final DzFriends item){

			String headUrl = item.getUserphoto();
			// A null or empty URL sets the default drawable explicitly, so a recycled row does not
			// keep the avatar of the previous post.
			if(headUrl != null && headUrl.length() != 0){
				pivIcon.displayImage(headUrl);
			}else{
				pivIcon.setImageResource(R.mipmap.load_img_default);
			}

			pivIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtil.releaseShow(context, "个人详情页");
				}
			});

			tvName.setText(item.getUsername());
			tvTime.setText(item.getAddtime());
			tvContent.setText(item.getTitle());

			ArrayList<ShareLabel> hotTopicList = item.getShare_label();
			// Topic labels are turned into links only after the plain title text is set, and only
			// when the list is non-empty.
			if (hotTopicList != null && hotTopicList.size() > 0) {
				TextViewLinks.on(tvContent).addLinksWithNoIntent(hotTopicList);
			}
			
			// The count is numeric (it is compared with 0 below), and concatenating it with an
			// empty string makes setText take a CharSequence rather than treating an int as a
			// resource id.
			tvLike.setText(""+item.getLike_count());

			tvLike.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Sends the like request for this post with an empty second argument. On
					// success, the activity re-fetches the single post at the position captured at
					// bind time, and the server's message is toasted. A code error is toasted as
					// well, after the adapter's default handling.
					activity.mIRequest.chargerFriendsCircleLike(item.getId(), "", new ResponseAdapter<BaseResponse>(){
						@Override
						public void onResponseSuccess(Tasks task, BaseResponse response) {
							//讨论区跟新某个item 动作
							activity.getSingleInfo(position);
							ToastUtil.releaseShow(context,response.getMsg());
						}
						@Override
						public void onResponseCodeError(Tasks task,BaseResponse response) {
							super.onResponseCodeError(task,response);

							ToastUtil.releaseShow(context,response.getMsg());
						}
					});
				}
			});

			tvComment.setText(""+item.getPinglun_count());

			tvComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the literal "0" as the parent user id, whereas the reply option in
					// showChoiceItem passes the id of the user being replied to.
					goComment(item.getId(),"0",position);
				}
			});
			// The delete icon appears only when someone is logged in and that user's id equals the
			// poster's id. Otherwise it is made INVISIBLE, which keeps its space in the layout.
			if (AuthManager.getInstance(context).isAuthorised()
					&& AuthManager.getInstance(context).getAuthorisedUser().getUserId().equals(item.getUser_id())){
				ivDelete.setVisibility(View.VISIBLE);
				ivDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The delete request is sent only after the user confirms the dialog. On
						// success the activity removes the row at the bound position.
						SimpleHintDialog hintDialog = new SimpleHintDialog(context);
						hintDialog.setContentString("确定删除这条动态吗？");
						hintDialog.setOnEnterClickListener(new OnEnterClickListener() {
							@Override
							public void onEnter() {
								activity.mIRequest.deleteDynamic(item.getId(), "", new ResponseAdapter<BaseResponse>(){
									@Override
									public void onResponseSuccess(Tasks task, BaseResponse response) {
										ToastUtil.releaseShow(context,response.getMsg());
										activity.deleteDynamic(position);
									}
									@Override
									public void onResponseCodeError(Tasks task,BaseResponse response) {
										super.onResponseCodeError(task,response);

										ToastUtil.releaseShow(context,response.getMsg());
									}
								});
							}
						});
						hintDialog.show();
					}
				});
			}else{
				ivDelete.setVisibility(View.INVISIBLE);
			}
			
			// Removes the heads added by the previous bind of this recycled row; without this,
			// heads would pile up on every rebind.
			lLZyLikeIcons.removeAllViews();
			
			//有人赞我
			if (item.getLike_count() > 0) {
				lLZyLikeIconsLayout.setVisibility(View.VISIBLE);

				for (int i = 0; i < item.getDianzanlist().size() && i <= 9; i++) {
					
					// Inflates with no parent, then resizes the image inside the inflated view to
					// a square of likeUserHeadWidth on each side before adding it to the row.
					View view = LayoutInflater.from(context).inflate(R.layout.view_like_user_head,null);
					PortraitImageView syncImageView = view.findViewById(R.id.view_like_user_head);

					ViewGroup.LayoutParams params = syncImageView.getLayoutParams();
					params.width = likeUserHeadWidth;
					params.height = likeUserHeadWidth;
					syncImageView.setLayoutParams(params);

					lLZyLikeIcons.addView(view);

					UserSimpleInfo	info = item.getDianzanlist().get(i);
					String url=info.getProfile_image_url();
					if (url != null && url.length() != 0) {

						syncImageView.displayImage(url);

					} else {
						syncImageView.setImageResource(R.mipmap.default_user_icon);
					}
				}
			} else {
				lLZyLikeIconsLayout.setVisibility(View.GONE);
			}

			// The divider and the comment list are shown or hidden together. A new layout manager
			// and a new DynamicDetailCommentAdapter are created on every bind.
			if (item.getPinglunlist() != null && item.getPinglunlist().size() > 0) {
				lLZyLikeIconsLayoutBLine.setVisibility(View.VISIBLE);
				rvCommentList.setVisibility(View.VISIBLE);
				rvCommentList.setLayoutManager(new LinearLayoutManager(context));
				rvCommentList.setAdapter(new DynamicDetailCommentAdapter(item.getPinglunlist()));
			}else{
				lLZyLikeIconsLayoutBLine.setVisibility(View.GONE);
				rvCommentList.setVisibility(View.GONE);
			}

		}

		/**
		 * Builds a choice dialog with "reply" always at index 0 and "delete" at index 1 only when
		 * isDelete is true, so the delete branch can be reached only in that case. Reply opens
		 * comment input for id with p_user_id as the parent. Delete removes comment cid as the
		 * logged-in user and then has the activity re-fetch the post at position.
		 */
		private void showChoiceItem(boolean isDelete, final int id, final String p_user_id, final String cid,final int position){
			
			List<String> list = new ArrayList<>();
			list.add("回复");
			
			if (isDelete)
				list.add("删除");
			
			ChoiceListDialog choiceListDialog = new ChoiceListDialog(context,list);
			choiceListDialog.show();
			choiceListDialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
				@Override
				public void onListItemClick(int index) {

					switch (index) {
					case 0:
						goComment(id, p_user_id, position);
						
						break;
						
					case 1:
						String userId = AuthManager.getInstance(context).getAuthorisedUser().getUserId();
						activity.mIRequest.chargerFriendsDeleteComment(cid, userId, new ResponseAdapter<BaseResponse>(){
							@Override
							public void onResponseSuccess(Tasks task, BaseResponse response) {
								//讨论区跟新某个item 动作
								activity.getSingleInfo(position);
								ToastUtil.releaseShow(context,response.getMsg());
							}
							@Override
							public void onResponseCodeError(Tasks task,BaseResponse response) {
								super.onResponseCodeError(task,response);

								ToastUtil.releaseShow(context,response.getMsg());
							}
						});
						break;

					default:
						break;
					}
				}
			});
		}

		/**
		 * Does nothing unless isAuthorisedToLogin returns true. The extras carry the post id, the
		 * current user's id, the parent user id and the row position. CMIT_ACT_REQUESTCODE lets
		 * the activity's result handler tell this request apart and update the right row.
		 */
		private void goComment(int id,String parentuserid,int item_position){
			if (AuthManager.getInstance(context).isAuthorisedToLogin()) {
				Intent intent = new Intent(context, CommentInputActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("userid", AuthManager.getInstance(context).getAuthorisedUser().getUserId());
				intent.putExtra("parent_user_id", parentuserid);
				intent.putExtra("item_position",item_position);
				activity.startActivityForResult(intent, CommentInputActivity.CMIT_ACT_REQUESTCODE);
			}
		}
	}
}
