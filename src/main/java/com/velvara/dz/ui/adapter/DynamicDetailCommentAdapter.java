/*
 * Shows the comments under a dynamic's detail, one row per Comment. onCreateViewHolder inflates
 * view_item_dynamic_detail_comment into a CommentHolder, and onBindViewHolder runs the base
 * binding before showView. showView sets the avatar, a nickname line that marks replies, the add
 * time and the content. A tap on the avatar only shows a toast.
 */
package com.velvara.dz.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;

import custom.base.entity.Comment;
import custom.base.utils.ToastUtil;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;
import custom.widgets.image.PortraitImageView;

import java.util.List;

/**
 * 类描述：动态详情的评论列表
 */
public class DynamicDetailCommentAdapter extends BaseRecyclerAdapter<Comment> {

    public DynamicDetailCommentAdapter(List<Comment> entities) {
        super(entities);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_dynamic_detail_comment,
                parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, Comment entity) {
        super.onBindViewHolder(holder, position, entity);
        holder.showView(position, entity);
    }


    public class CommentHolder extends BaseViewHolder<Comment>{
        @Bind(R.id.view_item_dynamic_detail_comment_portrait)
        PortraitImageView pivPortrait;
        @Bind(R.id.view_item_dynamic_detail_comment_nickname)
        TextView tvNickName;
        @Bind(R.id.view_item_dynamic_detail_comment_add_time)
        TextView tvAddTime;
        @Bind(R.id.view_item_dynamic_detail_comment_content)
        TextView tvContent;

        /**
         * Taken from the row view so the avatar click can show its toast without reaching back to
         * the adapter.
         */
        private Context context;
        public CommentHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        @Override
        public void showView(int position, final Comment item) {
            String img_url = item.getProfile_image_url();
            // A null or empty URL shows the default user icon, which also replaces any avatar left
            // from a recycled row.
            if(img_url!=null && img_url.length() > 0)
                pivPortrait.displayImage(item.getProfile_image_url());//设置头像
            else
                pivPortrait.setImageResource(R.mipmap.default_user_icon);
            pivPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击头像，提示个人详情页
                    ToastUtil.releaseShow(context,"个人详情页");
                }
            });
            // The value "0" marks a top-level comment, and getParentuserid() must not be null,
            // since equals is called on it. Example: "0" with nickname Ann shows Ann in blue,
            // while "12" with Ann replying to Bo shows Ann, a black 回复, then Bo. Missing names
            // show 昵称.
            if (item.getParentuserid().equals("0")) { //指的是否是回复上一条评论
                tvNickName.setText(Html.fromHtml("<font color=#299dff>"
                        + TextUtils.htmlEncode(item.getNickname() == null ? "昵称":item.getNickname() ) + "</font>"));
            } else {
                tvNickName.setText(Html.fromHtml(TextUtils.htmlEncode(item.getNickname() == null ? "昵称": item.getNickname())
                        + "<font color=#000000>"
                        + "回复"+ "</font>"+ TextUtils.htmlEncode(item.getParentNickname() == null ? "昵称": item.getParentNickname())));
            }
            tvAddTime.setText(item.getAddtime());
            // Time and content are shown as given strings, with no HTML parsing.
            tvContent.setText(item.getContent());
        }



    }

}
