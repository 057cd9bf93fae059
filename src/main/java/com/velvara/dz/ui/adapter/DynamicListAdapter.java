/*
 * Shows a feed of posts in a RecyclerView, one view_item_dynamic row per ChargerFriends item. Each
 * row shows the author, text with topic links, like and comment counts, up to ten liker avatars,
 * an image grid, a comment list, and a delete button for the viewer's own posts. Like, delete and
 * comment-delete requests go through fragment.mIRequest. On success the adapter calls back into
 * the fragment: getSingleInfo reloads one row and deleteDynamic removes one. Writing or replying
 * to a comment opens CommentInputActivity for a result that is delivered to the fragment.
 * showDzFriendsView fills the same row from the DzFriends shape.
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
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.ui.fragment.DynamicFragment;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.ImageUtil;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.view.ScreenUtils;
import com.velvara.dz.widget.textlinks.TextViewLinks;

import custom.base.entity.ChargerFriends;
import custom.base.entity.DzFriends;
import custom.base.entity.ShareLabel;
import custom.base.entity.SharesCommentInfos;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.Images;
import custom.base.entity.base.UserBase;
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

/**
 * Keeps the owning fragment because every row action (network calls, reloading a row, removing a
 * row, starting the comment screen) is routed through it.
 */
public class DynamicListAdapter extends BaseRecyclerAdapter<ChargerFriends> {
    private DynamicFragment fragment;
    private Context context;
    /**
     * One map is created per adapter and handed to every DynamicImgAdapter that showView builds,
     * so its entries are shared across all rows and survive rebinding.
     */
    private HashMap<String, Boolean> mMemoryCache;

    /**
     * The context is read from the fragment once, here, and reused for all inflation, toasts,
     * dialogs and AuthManager lookups in the holders.
     */
    public DynamicListAdapter(DynamicFragment fragment, List<ChargerFriends> list) {
        super(list);
        this.fragment = fragment;
        this.context = fragment.getContext();
        mMemoryCache = new HashMap<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates against parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView stays the one that adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_dynamic, parent, false);
        return new DynamicHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, ChargerFriends item) {
        super.onBindViewHolder(holder, position, item);
        // The holder gets both the adapter position and the item. Its click callbacks capture that
        // position for later calls to getSingleInfo and deleteDynamic.
        holder.showView(position, item);
    }

    /**
     * An inner, non-static class, so every holder reaches the adapter's fragment, context and
     * mMemoryCache directly.
     */
    public class DynamicHolder extends BaseViewHolder<ChargerFriends> {
        @Bind(R.id.view_item_dynamic_all_layout)
        LinearLayout allLayout;
        @Bind(R.id.view_item_dynamic_icon)
        PortraitImageView pivIcon;
        @Bind(R.id.view_item_dynamic_name)
        TextView tvName;
        @Bind(R.id.view_item_dynamic_time)
        TextView tvTime;
        @Bind(R.id.view_item_dynamic_content)
        TextView tvContent;
        @Bind(R.id.view_item_dynamic_images)
        CustomRecyclerView rvDynamicImgs;
        @Bind(R.id.view_item_dynamic_like)
        TextView tvLike;
        @Bind(R.id.view_item_dynamic_comment)
        TextView tvComment;
        @Bind(R.id.view_item_dynamic_delete)
        ImageView ivDelete;

        @Bind(R.id.view_item_dynamic_zy_icons_layout)
        LinearLayout lLZyLikeIconsLayout;
        @Bind(R.id.view_item_dynamic_zy_icons)
        LinearLayout lLZyLikeIcons;
        @Bind(R.id.view_item_dynamic_zy_icons_bline)
        View lLZyLikeIconsLayoutBLine;
        @Bind(R.id.view_item_dynamic_comment_list)
        RecyclerView rvCommentList;

        private int imgCount;
        private int imgRecycleViewWidth;
        private int imgRecycleViewHeight;
        /**
         * Side length in pixels of each liker avatar. It is computed once per holder and reused
         * for every avatar inflated in either show method.
         */
        private int likeUserHeadWidth;

        /**
         * The constructor uses rvDynamicImgs right after super(itemView), so it relies on the
         * bound fields already being set when the base constructor returns. Example of the avatar
         * width on a 1080 px screen, assuming dip2px turns 22 and 5 into 66 and 15: (1080 − 66) /
         * 10 = 101 with integer division, and 101 − 15 = 86 px.
         */
        public DynamicHolder(View itemView) {
            super(itemView);

            // 十个赞用户头像平分一行的宽度
            likeUserHeadWidth = ((ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 22)) / 10)
                    - DensityUtil.dip2px(context, 5);

            // A three-column grid is set once per holder. Each bind only swaps in a new adapter.
            rvDynamicImgs.setLayoutManager(new GridLayoutManager(context, 3));
            rvDynamicImgs.setItemAnimator(new DefaultItemAnimator());
        }

        /**
         * Every widget is set on each call, including the hidden or default state, because a
         * recycled holder still shows the previous item's views.
         */
        @Override
        public void showView(final int position, final ChargerFriends item) {
            // 加载头像
            Images headerImgs = item.getUserInfo().getHeadImage();
            // A null image object and an empty middle-size URL both fall back to the default
            // mipmap. Setting it explicitly also replaces the avatar left over from a recycled
            // row.
            if (headerImgs == null || TxtUtil.isEmpty(headerImgs.getMiddleImage())) {
                pivIcon.setImageResource(R.mipmap.load_img_default);
            } else {
                pivIcon.displayImage(headerImgs.getMiddleImage());
            }
            pivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.releaseShow(context, "个人详情页");
                }
            });

            // 加载用户名
            tvName.setText(item.getUserInfo().getNickName());

            // 加载时间
            tvTime.setText(item.getShareTime());

            // 加载内容
            tvContent.setText(item.getContent());
            final ArrayList<ShareLabel> hotTopicList = item.getLabels();
            if (hotTopicList != null && hotTopicList.size() > 0) {
                // Links are added only when the item has labels. The preceding setText replaced
                // the text with its spans, so a recycled row carries no links over from its
                // previous item.
                TextViewLinks.on(tvContent).addLinks(hotTopicList);
            }

            // 点赞
            tvLike.setText("" + item.getThumbUpUserList().size());
            // The count shows the size of the liker list, not a separate counter. The position
            // captured at bind time is the row index that getSingleInfo reloads. On an error code
            // the server message is only shown as a toast.
            tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success only this row is reloaded.
                    fragment.mIRequest.chargerFriendsCircleLike(item.getId(), "", new ResponseAdapter<BaseResponse>() {
                        @Override
                        public void onResponseSuccess(Tasks task, BaseResponse response) {
                            fragment.getSingleInfo(position);
                            ToastUtil.releaseShow(context, response.getMsg());
                        }
                        @Override
                        public void onResponseCodeError(Tasks task, BaseResponse response) {
                            ToastUtil.releaseShow(context, response.getMsg());
                        }
                    });
                }
            });

            // 评论
            tvComment.setText("" + item.getSharesCommentInfos().size());
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "0" is passed as the parent user id when commenting on the post itself. A
                    // reply from showChoiceItem passes the commenter's id instead.
                    goComment(item.getId(), "0", position);
                }
            });

            // Clears the avatars added for this holder's previous item. Without this, rebinding
            // would append avatars on top of the old ones.
            lLZyLikeIcons.removeAllViews();
            final ArrayList<UserBase> thumbUpUserList = item.getThumbUpUserList();
            if (thumbUpUserList != null && thumbUpUserList.size() > 0) {
                // 如果存在赞用户列表, 则显示父容器
                lLZyLikeIconsLayout.setVisibility(View.VISIBLE);
                int thumbUpSize = thumbUpUserList.size();

                for (int i = 0; i < thumbUpSize; i++) {
                    // At most ten avatars are added (indexes 0 to 9), matching the ten-per-row
                    // width from the constructor. For example, 14 likers give 10 avatars and the
                    // other 4 are not shown.
                    if (i > 9) {
                        break;
                    }
                    // 动态增加赞用户列表的头像
                    View view = LayoutInflater.from(context).inflate(R.layout.view_like_user_head, null);
                    PortraitImageView syncImageView = view.findViewById(R.id.view_like_user_head);

                    ViewGroup.LayoutParams params = syncImageView.getLayoutParams();
                    // Width and height are both set to likeUserHeadWidth, so every avatar is
                    // square and ten fit across the row.
                    params.width = likeUserHeadWidth;
                    params.height = likeUserHeadWidth;
                    syncImageView.setLayoutParams(params);

                    lLZyLikeIcons.addView(view);
                    Images icons = thumbUpUserList.get(i).getHeadImage();
                    if (icons == null || TxtUtil.isEmpty(icons.getMiddleImage())) {
                        syncImageView.setImageResource(R.mipmap.load_img_default);
                    } else {
                        syncImageView.displayImage(icons.getMiddleImage());
                    }

                    // The listener needs a final copy because the loop variable i changes and
                    // cannot be captured by the anonymous class.
                    final int index = i;
                    syncImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.releaseShow(context, "个人详情页: " + thumbUpUserList.get(index).getNickName());
                        }
                    });
                }
            } else {
                lLZyLikeIconsLayout.setVisibility(View.GONE);
            }

            // 加载图片
            final ArrayList<Images> imageList = item.getImages();

            // A null list and an empty list both hide the grid.
            if (imageList != null && imageList.size() > 0) {
                // 如果存在图片, 则显示图片列表
                rvDynamicImgs.setVisibility(View.VISIBLE);
                // A new image adapter is built on every bind, but it shares the adapter-wide
                // mMemoryCache.
                DynamicImgAdapter imgAdapter = new DynamicImgAdapter(imageList, mMemoryCache);
                imgAdapter.setOnItemClickListener(new OnItemClickListener<Images>() {
                    @Override
                    public void onItemClick(View v, int position, Images item) {
                        // This position is the tapped image's index in imageList and shadows the
                        // row position. The viewer opens at that image with the full list.
                        ImageUtil.startImageViewer(fragment.getActivity(), position, imageList);
                    }
                });
                rvDynamicImgs.setAdapter(imgAdapter);
            } else {
                rvDynamicImgs.setVisibility(View.GONE);
            }

            // 判断是否删除
            if (AuthManager.getInstance(context).isAuthorised()
                    && AuthManager.getInstance(context).getAuthorisedUser().getUserId().equals(item.getUserId())) {
                // The delete button appears only when a user is logged in and that user's id
                // equals the post's user id.
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is sent only after the user confirms in the dialog.
                        SimpleHintDialog hintDialog = new SimpleHintDialog(context);
                        hintDialog.setContentString("确定删除这条动态吗？");
                        hintDialog.setOnEnterClickListener(new OnEnterClickListener() {
                            @Override
                            public void onEnter() {
                                fragment.mIRequest.deleteDynamic(item.getId(), "", new ResponseAdapter<BaseResponse>() {
                                    @Override
                                    public void onResponseSuccess(Tasks task, BaseResponse response) {
                                        ToastUtil.releaseShow(context, response.getMsg());
                                        // Removal runs only after the server reports success,
                                        // using the row position captured when the row was bound.
                                        fragment.deleteDynamic(position);
                                    }
                                    @Override
                                    public void onResponseCodeError(Tasks task, BaseResponse response) {
                                        ToastUtil.releaseShow(context, response.getMsg());
                                    }
                                });
                            }
                        });
                        hintDialog.show();
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the row layout is the
                // same for own and others' posts.
                ivDelete.setVisibility(View.INVISIBLE);
            }

            final ArrayList<SharesCommentInfos> sharesCommentInfoses = item.getSharesCommentInfos();
            // The divider line and the comment list are shown or hidden together, only when there
            // is at least one comment.
            if (sharesCommentInfoses != null && sharesCommentInfoses.size() > 0) {
                lLZyLikeIconsLayoutBLine.setVisibility(View.VISIBLE);
                rvCommentList.setVisibility(View.VISIBLE);

                // The layout manager, animator and adapter are all recreated on each bind of this
                // row.
                rvCommentList.setLayoutManager(new LinearLayoutManager(context));
                rvCommentList.setItemAnimator(new DefaultItemAnimator());
                CommentListAdapter adapter = new CommentListAdapter(sharesCommentInfoses);
                adapter.setOnItemClickListener(new OnItemClickListener<SharesCommentInfos>() {
                    @Override
                    public void onItemClick(View v, int commentPosition, SharesCommentInfos comment) {
                        // Reply to the comment, and delete it too when it is the user's own.
                        if (AuthManager.getInstance(context).isAuthorised()) {
                            // isDelete is true only when the logged-in user wrote the tapped
                            // comment, which adds the delete choice. The post id, the commenter's
                            // id, the comment id and the row position are passed along for the
                            // reply or delete action.
                            showChoiceItem(AuthManager.getInstance(context).getAuthorisedUser().getUserId()
                                    .equals(comment.getUserId()), item.getId(), comment.getUserId(), comment.getId(), position);
                        } else {
                            // Users who are not logged in get only a toast; no dialog opens.
                            ToastUtil.releaseShow(context, "需要登录后才能使用回复功能");
                        }
                    }
                });
                rvCommentList.setAdapter(adapter);
            } else {
                lLZyLikeIconsLayoutBLine.setVisibility(View.GONE);
                rvCommentList.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the same row from a DzFriends record. The avatar is a plain URL string. Counts
         * come from stored fields rather than list sizes. Liker avatars use default_user_icon and
         * have no click action. Comments use DynamicDetailCommentAdapter without a click listener.
         * The image grid is not set here.
         */
        public void showDzFriendsView(final int position, final DzFriends dz) {
            // 加载头像
            String headUrl = dz.getUserphoto();
            // A null or zero-length URL shows the default image instead of loading.
            if (headUrl == null || headUrl.length() == 0) {
                pivIcon.setImageResource(R.mipmap.load_img_default);
            } else {
                pivIcon.displayImage(headUrl);
            }
            pivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.releaseShow(context, "个人详情页");
                }
            });

            // 加载用户名
            tvName.setText(dz.getUsername());

            // 加载时间
            tvTime.setText(dz.getAddtime());

            // 加载内容
            tvContent.setText(dz.getTitle());
            final ArrayList<ShareLabel> hotTopicList = dz.getShare_label();
            if (hotTopicList != null && hotTopicList.size() > 0) {
                TextViewLinks.on(tvContent).addLinks(hotTopicList);
            }

            // 点赞
            tvLike.setText("" + dz.getLike_count());
            tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same like request as in showView, keyed by the DzFriends id. Success reloads
                    // this row through getSingleInfo(position).
                    fragment.mIRequest.chargerFriendsCircleLike(dz.getId(), "", new ResponseAdapter<BaseResponse>() {
                        @Override
                        public void onResponseSuccess(Tasks task, BaseResponse response) {
                            fragment.getSingleInfo(position);
                            ToastUtil.releaseShow(context, response.getMsg());
                        }
                        @Override
                        public void onResponseCodeError(Tasks task, BaseResponse response) {
                            // Unlike showView, this error branch runs the ResponseAdapter default
                            // handling before showing the toast.
                            super.onResponseCodeError(task, response);
                            ToastUtil.releaseShow(context, response.getMsg());
                        }
                    });
                }
            });

            // 评论
            tvComment.setText("" + dz.getPinglun_count());
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commenting on the post itself, so "0" is passed as the parent user id.
                    goComment(dz.getId(), "0", position);
                }
            });

            // 判断是否删除
            {
                // The delete button is shown under the same rule as in showView, here comparing
                // against getUser_id.
                if (AuthManager.getInstance(context).isAuthorised()
                        && AuthManager.getInstance(context).getAuthorisedUser().getUserId().equals(dz.getUser_id())) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleHintDialog hintDialog = new SimpleHintDialog(context);
                            hintDialog.setContentString("确定删除这条动态吗？");
                            hintDialog.setOnEnterClickListener(new OnEnterClickListener() {
                                @Override
                                public void onEnter() {
                                    // The request is sent only after confirmation. On success the
                                    // row is removed via fragment.deleteDynamic with the captured
                                    // position.
                                    fragment.mIRequest.deleteDynamic(dz.getId(), "", new ResponseAdapter<BaseResponse>() {
                                        @Override
                                        public void onResponseSuccess(Tasks task, BaseResponse response) {
                                            ToastUtil.releaseShow(context, response.getMsg());
                                            fragment.deleteDynamic(position);
                                        }
                                        @Override
                                        public void onResponseCodeError(Tasks task, BaseResponse response) {
                                            super.onResponseCodeError(task, response);
                                            ToastUtil.releaseShow(context, response.getMsg());
                                        }
                                    });
                                }
                            });
                            hintDialog.show();
                        }
                    });
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                }
            }

            lLZyLikeIcons.removeAllViews();

            // Visibility depends on the stored like count, while the avatars come from
            // getDianzanlist. For example, a count of 3 shows the container and adds one avatar
            // for each entry in that list, up to ten.
            if (dz.getLike_count() > 0) {
                // 如果存在赞用户列表, 则显示父容器
                lLZyLikeIconsLayout.setVisibility(View.VISIBLE);

                for(int i=0; i<dz.getDianzanlist().size(); i++) {
                    if (i > 9) {
                        break;
                    }
                    // 动态增加赞用户列表的头像
                    View view = LayoutInflater.from(context).inflate(R.layout.view_like_user_head, null);
                    PortraitImageView syncImageView = view.findViewById(R.id.view_like_user_head);

                    ViewGroup.LayoutParams params = syncImageView.getLayoutParams();
                    params.width = likeUserHeadWidth;
                    params.height = likeUserHeadWidth;
                    syncImageView.setLayoutParams(params);

                    lLZyLikeIcons.addView(view);
                    String url = dz.getDianzanlist().get(i).getProfile_image_url();
                    // A missing or empty URL shows default_user_icon, not the load_img_default
                    // used for the author avatar.
                    if (url == null || url.length() == 0) {
                        syncImageView.setImageResource(R.mipmap.default_user_icon);
                    } else {
                        syncImageView.displayImage(url);
                    }
                }
            } else {
                lLZyLikeIconsLayout.setVisibility(View.GONE);
            }

            // Both a null comment list and an empty one hide the divider and the list.
            if (dz.getPinglunlist() != null && dz.getPinglunlist().size() > 0) {
                // 如果评论数据存在, 则显示父容器
                lLZyLikeIconsLayoutBLine.setVisibility(View.VISIBLE);
                rvCommentList.setVisibility(View.VISIBLE);

                rvCommentList.setAdapter(new DynamicDetailCommentAdapter(dz.getPinglunlist()));
                rvCommentList.setLayoutManager(new LinearLayoutManager(context));
                rvCommentList.setItemAnimator(new DefaultItemAnimator());
            } else {
                lLZyLikeIconsLayoutBLine.setVisibility(View.GONE);
                rvCommentList.setVisibility(View.GONE);
            }
        }

        /**
         * 弹出选择列表
         */
        private void showChoiceItem(boolean isDelete, final int id, final String p_user_id, final String cid, final int position) {
            // "回复" is always index 0. "删除" is added at index 1 only when isDelete is true, so case
            // 1 below can only be chosen for the user's own comment.
            List<String> list = new ArrayList<String>();
            list.add("回复");

            if (isDelete) {
                list.add("删除");
            }

            ChoiceListDialog choiceListDialog = new ChoiceListDialog(context, list);
            // The listener is attached right after show(). A choice runs only in response to a
            // tap, which comes after the listener is set.
            choiceListDialog.show();
            choiceListDialog.setOnChoiceListItemClickListener(
                    new ChoiceListDialog.OnChoiceListItemClickListener() {
                        @Override
                        public void onListItemClick(int index) {
                            switch (index) {
                                case 0: // 回复
                                    // A reply goes to the same comment screen, with the
                                    // commenter's id as the parent user id.
                                    goComment(id, p_user_id, position);
                                    break;
                                case 1: // 删除
                                    // Deletes by comment id together with the current user's id.
                                    // On success the whole row is reloaded so the comment list and
                                    // count update.
                                    fragment.mIRequest.chargerFriendsDeleteComment(cid,
                                            AuthManager.getInstance(context).getAuthorisedUser().getUserId(),
                                            new ResponseAdapter<BaseResponse>() {
                                        @Override
                                        public void onResponseSuccess(Tasks task, BaseResponse response) {
                                            fragment.getSingleInfo(position);
                                            ToastUtil.releaseShow(context, response.getMsg());
                                        }
                                        @Override
                                        public void onResponseCodeError(Tasks task, BaseResponse response) {
                                            super.onResponseCodeError(task, response);
                                            ToastUtil.releaseShow(context, response.getMsg());
                                        }
                                    });
                                    break;
                            }
                        }
                    });
        }

        /**
         * 去评论
         */
        private void goComment(int id, String parentuserid, int item_position) {
            // Nothing is started when isAuthorisedToLogin returns false.
            if (AuthManager.getInstance(context).isAuthorisedToLogin()) {
                Intent intent = new Intent(context, CommentInputActivity.class);
                intent.putExtra("id", id);
                // The user id is read again at click time, so it is the user logged in then, not
                // at bind time.
                intent.putExtra("userid", AuthManager.getInstance(context).getAuthorisedUser().getUserId());
                intent.putExtra("parent_user_id", parentuserid);
                intent.putExtra("item_position", item_position);
                // Started from the fragment, so the result goes to the fragment's onActivityResult
                // under CMIT_ACT_REQUESTCODE. The item_position extra identifies the row the
                // comment belongs to.
                fragment.startActivityForResult(intent, CommentInputActivity.CMIT_ACT_REQUESTCODE);
            }
        }
    }
}
