/*
 * Shows one post, fetched by the themeID from the intent, as a header view above a paged list of
 * its comments. initClass creates the adapter and attaches the header. initListener needs that
 * adapter to exist. initData starts the first request. The response for each page arrives in
 * onResponseSuccess: page 1 fills the header and replaces the comments, and later pages append to
 * them. The page counter, the post id and the comment list are shared state. Liking the post,
 * deleting a comment and posting a comment all reload from page 1 through onRefresh.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.ui.adapter.DynamicDetailCommentAdapter;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.view.ScreenUtils;
import com.velvara.dz.widget.textlinks.TextViewLinks;

import custom.base.entity.Comment;
import custom.base.entity.DzFriends;
import custom.base.entity.ShareLabel;
import custom.base.entity.base.BaseResponse;
import custom.base.utils.DensityUtil;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseAdapter;
import custom.frame.ui.activity.BaseSlideActivity;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.widgets.image.PortraitImageView;
import custom.widgets.recyclerview.AutoLoadRecyclerView;
import custom.widgets.recyclerview.CustomRecyclerView;
import custom.widgets.recyclerview.callback.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicDetailActivity extends BaseSlideActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    @Bind(R.id.act_dynamic_detail_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.act_dynamic_detail_auto_recycler_view)
    AutoLoadRecyclerView autoLoadRecyclerView;
    private DynamicDetailCommentAdapter dynamicDetailCommentAdapter;
    /**
     * This same list object is handed to the adapter, so it is only cleared and filled in place
     * and then followed by notifyDataSetChanged. Assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<Comment> commentList = new ArrayList<>();
    /**
     * Starts at 1. loadMore raises it before requesting, onRefresh resets it to 1, and the error
     * handler steps it back.
     */
    private int page = 1;

    /**
     * Server id of the post, taken from the latest successful response. It is 0 until then, and it
     * is the id passed to goComment and showChoiceItem.
     */
    private int id;
    private int imgCount;
    private int imgRecycleViewWidth;
    private int imgRecycleViewHeight;
    /**
     * Side length in pixels of each liker avatar, computed in initData.
     */
    private int likeUserHeadWidth;
    /**
     * Read from the intent extra "themeID" and sent with every page request.
     */
    private String themeID;

    //列表头部的view
    private View headView;
    //Header组件初始化
    private PortraitImageView pivIcon;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private CustomRecyclerView rvDynamicImgs;
    private TextView tvLike;
    private TextView tvComment;
    private ImageView ivDelete;
    private LinearLayout lLZyLikeIcons;
    private LinearLayout lLZyLikeIconsLayout;
    private View lLZyLikeIconsLayoutBLine;
    private HashMap<String,Boolean> mMemoryCache;



    @Override
    public int getLayoutID() {
        return R.layout.act_dynamic_detail;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        super.initClass(savedInstanceState);
        mMemoryCache = new HashMap<>();
        // Comments scroll vertically in a linear list below the header.
        autoLoadRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        autoLoadRecyclerView.setItemAnimator(new DefaultItemAnimator());

        dynamicDetailCommentAdapter = new DynamicDetailCommentAdapter(commentList);
        // The header is inflated with no parent. initHeadView caches its child widgets before the
        // header is handed to the adapter.
        headView = getLayoutInflater().inflate(R.layout.view_item_dynamic, null, false);
        initHeadView(headView);
        // The header is registered with the adapter before the adapter is set on the list.
        dynamicDetailCommentAdapter.addHeaderView(headView);
        autoLoadRecyclerView.setAdapter(dynamicDetailCommentAdapter);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        autoLoadRecyclerView.setLoadMoreListener(this);

        // Only a logged-in user gets the reply/delete menu. The delete option is added only when
        // the comment's user id equals the current user's id.
        dynamicDetailCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Comment>() {
            @Override
            public void onItemClick(View v, int position, Comment comment) {
                if (AuthManager.getInstance(DynamicDetailActivity.this).isAuthorised()) {
                    String p_user_id = comment.getUser_id();
                    String cid = comment.getId();
                    String userId = AuthManager.getInstance(DynamicDetailActivity.this).getAuthorisedUser().getUserId();
                    if (userId.equals(p_user_id)) {//是当前用户对自己的评论
                        showChoiceItem(true, id, p_user_id, cid, position);
                    } else {
                        showChoiceItem(false, id, p_user_id, cid, position);
                    }
                } else {
                    showToast("需要登录后才能使用回复功能");
                }
            }

        });
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Sizes avatars so ten fit in a row. Example: on a 1080 px wide screen where the two
        // dip2px calls return 66 and 15, the width is (1080 − 66) / 10 − 15, which is 101 − 15 =
        // 86 px; the integer division drops the remainder.
        likeUserHeadWidth = (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 22)) / 10 - DensityUtil.dip2px(this, 5);
        Intent intent = getIntent();
        // With no intent, no request is made and the screen stays empty.
        if (intent != null) {
            themeID = intent.getStringExtra("themeID");
            getData();
        }
    }

    private void getData() {
        // The activity passes itself as the callback, so the result comes back in
        // onResponseSuccess or onResponseCodeError below.
        mIRequest.getSingleDynamicDetail(themeID, page, this);
    }

    /**
     * Must run before initHeadViewData, which writes to the widget references cached here. The
     * post's image grid uses three columns.
     */
    public void initHeadView(View view){
        pivIcon = view.findViewById(R.id.view_item_dynamic_icon);
        tvName = view.findViewById(R.id.view_item_dynamic_name);
        tvTime = view.findViewById(R.id.view_item_dynamic_time);
        tvContent = view.findViewById(R.id.view_item_dynamic_content);
        rvDynamicImgs = view.findViewById(R.id.view_item_dynamic_images);
        tvLike = view.findViewById(R.id.view_item_dynamic_like);
        tvComment = view.findViewById(R.id.view_item_dynamic_comment);
        ivDelete = view.findViewById(R.id.view_item_dynamic_delete);
        lLZyLikeIconsLayout = view.findViewById(R.id.view_item_dynamic_zy_icons_layout);
        lLZyLikeIcons = view.findViewById(R.id.view_item_dynamic_zy_icons);
        lLZyLikeIconsLayoutBLine = view.findViewById(R.id.view_item_dynamic_zy_icons_bline);
        rvDynamicImgs.setLayoutManager(new GridLayoutManager(this,3));
        rvDynamicImgs.setItemAnimator(new DefaultItemAnimator());



    }

    /**
     * Runs on every page-1 response, so it refreshes the texts and re-attaches the click listeners
     * each time.
     */
    public void initHeadViewData(final DzFriends item){
        String headUrl = item.getUserphoto();
        // A null or empty photo URL falls back to the default avatar.
        if (headUrl == null || headUrl.length() == 0) {
            pivIcon.setImageResource(R.mipmap.default_user_icon);
        } else {
            pivIcon.displayImage(headUrl);
        }

        pivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳个人详情页
                showToast("个人详情页");
            }
        });
        tvName.setText(item.getUsername());
        tvTime.setText(item.getAddtime());

        tvContent.setText(item.getTitle());
        ArrayList<ShareLabel> hotTopicList = item.getShare_label();
        // Topic labels are turned into links only when the post has at least one.
        if (hotTopicList != null && hotTopicList.size() > 0) {
            TextViewLinks.on(tvContent).addLinks(hotTopicList);
        }

        // Appending an empty string turns the like count into text.
        tvLike.setText(item.getLike_count() + "");
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the page is reloaded from page 1, which updates the like count and
                // the liker avatars.
                mIRequest.chargerFriendsCircleLike(item.getId(), "", new ResponseAdapter<BaseResponse>() {
                    @Override
                    public void onResponseSuccess(Tasks task, BaseResponse response) {
                        onRefresh();
                        showToast(response.getMsg());
                    }

                    @Override
                    public void onResponseCodeError(Tasks task, BaseResponse response) {
                        super.onResponseCodeError(task, response);
                        showToast(response.getMsg());
                    }
                });
            }
        });

        tvComment.setText(item.getPinglun_count() + "");
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" is sent as the parent user id for a comment on the post itself. Replies pass
                // the commenter's id instead. The id field is already set by the time this runs,
                // because onResponseSuccess assigns it before calling this method.
                goComment(id, "0");
            }
        });

        String theme_user_id = item.getUser_id();
        // When no user is logged in, an empty string is compared with the post author's id.
        String userId = AuthManager.getInstance(this).isAuthorised()
                ? AuthManager.getInstance(this).getAuthorisedUser().getUserId() : "";
        if (userId.equals(theme_user_id)) {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleHintDialog hintDialog = new SimpleHintDialog(DynamicDetailActivity.this);
                    hintDialog.setContentString(getResources().getString(R.string.dialog_txt_delete_ensure));
                    hintDialog.setOnEnterClickListener(new OnEnterClickListener() {
                        @Override
                        public void onEnter() {
                            //执行删除
                            mIRequest.deleteDynamic(item.getId(), "", new ResponseAdapter<BaseResponse>() {
                                @Override
                                public void onResponseSuccess(Tasks task, BaseResponse response) {
                                    showToast(response.getMsg());
                                    finish(); // 删除成功后销毁当前Activity
                                }

                                @Override
                                public void onResponseCodeError(Tasks task, BaseResponse response) {
                                    super.onResponseCodeError(task, response);
                                    showToast(response.getMsg());
                                }
                            });
                        }
                    });
                    hintDialog.show();
                }
            });
        } else {
            // INVISIBLE hides the icon but keeps its space in the layout.
            ivDelete.setVisibility(View.INVISIBLE);
        }
        // Old avatars are removed first, because this method runs again on every refresh and would
        // otherwise pile up copies.
        lLZyLikeIcons.removeAllViews();
        if (item.getLike_count()>0){
            lLZyLikeIconsLayout.setVisibility(View.VISIBLE);
            // The i <= 9 bound caps the row at ten avatars. Visibility depends on the like count,
            // but the number of avatars shown depends on the length of the liker list.
            for (int i = 0; i < item.getDianzanlist().size()&&i<=9; i++) {//获取点赞列表，默认最多显示10个
                View view = LayoutInflater.from(this).inflate(R.layout.view_like_user_head,null);
                PortraitImageView portraitImageView = view.findViewById(R.id.view_like_user_head);
                // Each avatar is forced to a square of likeUserHeadWidth.
                ViewGroup.LayoutParams layoutParams = portraitImageView.getLayoutParams();
                layoutParams.width = likeUserHeadWidth;
                layoutParams.height = likeUserHeadWidth;
                portraitImageView.setLayoutParams(layoutParams);

                lLZyLikeIcons.addView(view);
                String url = item.getDianzanlist().get(i).getProfile_image_url();
                if (url==null||url.length()==0){
                    portraitImageView.setImageResource(R.mipmap.default_user_icon);
                }else {
                    portraitImageView.displayImage(url);
                }
            }

        }else {
            lLZyLikeIconsLayout.setVisibility(View.GONE);
        }

    }



    /**
     * Index 0 is always reply. Index 1 exists only when isDelete adds the delete entry. The id
     * parameter shadows the field with the value passed in.
     */
    private void showChoiceItem(boolean isDelete, final int id, final String p_user_id, final String cid, final int position) {
        List<String> list = new ArrayList<>();
        list.add("回复");
        if (isDelete) {
            list.add("删除");
        }
        ChoiceListDialog choiceListDialog = new ChoiceListDialog(this, list);
        choiceListDialog.show();
        choiceListDialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
            @Override
            public void onListItemClick(int index) {
                switch (index) {
                    case 0:
                        goComment(id, p_user_id);
                        break;
                    case 1:
                        // The comment is deleted on behalf of the currently logged-in user. A
                        // successful delete reloads from page 1.
                        String userId = AuthManager.getInstance(DynamicDetailActivity.this).getAuthorisedUser().getUserId();
                        mIRequest.chargerFriendsDeleteComment(cid, userId, new ResponseAdapter<BaseResponse>() {
                            @Override
                            public void onResponseSuccess(Tasks task, BaseResponse response) {
                                onRefresh();
                                showToast(response.getMsg());
                            }

                            @Override
                            public void onResponseCodeError(Tasks task, BaseResponse response) {
                                super.onResponseCodeError(task, response);
                                showToast(response.getMsg());
                            }
                        });
                        break;
                }
            }
        });
    }


    /**
     * Undoes the increment made by loadMore so that the next attempt asks for the same page; page
     * never drops below 1. Example: a failed request for page 3 sets page back to 2. The refresh
     * indicator and the load-more state are both cleared.
     */
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        if (page > 1) {
            page--;
        }
        swipeRefreshLayout.setRefreshing(false);
        autoLoadRecyclerView.loadFinish();
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        DzFriends item = (DzFriends) response.getData();
        // A missing post, or one with no title or content, is treated as deleted. The screen shows
        // a notice and closes.
        if (item == null || item.getTitle() == null || item.getContent() == null) {
            //动态已不存在(或已被删除)
            Toast.makeText(this, "该主题不存在!", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            // id is stored before initHeadViewData, so the header's comment listener sends this
            // post's id.
            this.id = item.getId();
            // Only page 1 rebuilds the header and replaces the comments. Later pages append to the
            // list.
            if (page == 1) {
                //第一页
                initHeadViewData(item);
                commentList.clear();
            }
            List<Comment> list = item.getPinglunlist();
            commentList.addAll(list);
            dynamicDetailCommentAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            // Passes whether this page came back full, meaning 20 or more comments. Example: 20
            // gives true and 7 gives false.
            autoLoadRecyclerView.loadFinish(list.size() >= 20);
        }
    }

    /**
     * Opens the comment input screen only when isAuthorisedToLogin returns true. The extras "id",
     * "userid" and "parent_user_id" are the same keys onActivityResult reads back.
     */
    private void goComment(int id, String parentuserid) {
        if (AuthManager.getInstance(this).isAuthorisedToLogin()) {
            Intent intent = new Intent(this, CommentInputActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("userid", AuthManager.getInstance(this).getAuthorisedUser().getUserId());
            intent.putExtra("parent_user_id", parentuserid);
            startActivityForResult(intent, CommentInputActivity.CMIT_ACT_REQUESTCODE);
        }

    }

    @Override
    public void loadMore() {
        // The page is raised before the request. onResponseCodeError lowers it again if the
        // request fails.
        page++;
        swipeRefreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the next success clear the list and rebuild the header.
        page = 1;
        getData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 评论结果处理
        if (data != null) {
            // The comment is posted from here using the returned extras. A missing id reads as the
            // default -1 and stops processing. A successful post reloads from page 1.
            if (resultCode == CommentInputActivity.CMIT_ACT_RESULTCODE) { //评论成功了
                int id = data.getIntExtra("id",-1);
                if (id==-1){
                    return;
                }
                String userid = data.getStringExtra("userid");
                String parentuserid = data.getStringExtra("parent_user_id");
                String comment = data.getStringExtra("comment_content");
                mIRequest.chargerFriendsComment(id, userid, parentuserid,
                        comment, new ResponseAdapter<BaseResponse>() {
                            @Override
                            public void onResponseSuccess(Tasks task, BaseResponse response) {
                                onRefresh();
                            }
                        });
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
