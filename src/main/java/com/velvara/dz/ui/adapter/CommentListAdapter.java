/*
 * Lists comments as one styled text line per SharesCommentInfos. Rows are inflated from
 * view_item_comment into a CommentHolder. onBindViewHolder lets the base class bind first and then
 * calls showView, which builds an HTML string and renders it with Html.fromHtml into the single
 * content view.
 */
package com.velvara.dz.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;

import custom.base.entity.SharesCommentInfos;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * 类描述：评论列表的adapter
 */
public class CommentListAdapter extends BaseRecyclerAdapter<SharesCommentInfos> {
    public CommentListAdapter(List<SharesCommentInfos> entities) {
        super(entities);
    }

    /**
     * Returns whatever the base adapter gives, so the override changes nothing.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_comment,
                parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, SharesCommentInfos entity) {
        // The base binding runs first, so the text that showView sets is what stays in the row.
        super.onBindViewHolder(holder, position, entity);
        holder.showView(position, entity);
    }


    /**
     * Inner class of the adapter. Its ViewBinder fills tvContent before showView reads it.
     */
    public class CommentHolder extends BaseViewHolder<SharesCommentInfos> {
        @Bind(R.id.view_item_comment_content)
        TextView tvContent;
        public CommentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void showView(int position,SharesCommentInfos item) {
            // Without a reply target it shows "commenter:" in blue, then the content. With one, it
            // shows the commenter in blue, "回复", then the replied-to user and colon in blue.
            if (item.getReplyUserInfo() == null) {
                // Names and content are html-encoded before Html.fromHtml, so text like "A<b"
                // becomes "A&lt;b" and shows literally instead of being read as markup. A null
                // nickname shows "昵称".
                tvContent.setText(Html.fromHtml("<font color=#299dff>"
                        + TextUtils
                        .htmlEncode(item.getCommentUserInfo()
                                .getNickName() == null ? "昵称" : item
                                .getCommentUserInfo().getNickName())
                        + ":"
                        + "</font>"
                        + TextUtils
                        .htmlEncode(item.getContent())));
            } else {
                // getCommentUserInfo() must not be null in either branch, since its nickname is
                // read without a check. Example: commenter A&B replying to Bo with content ok
                // builds <font color=#299dff>A&amp;B</font>回复<font color=#299dff>Bo:</font>ok.
                // This shows as A&B回复Bo:ok with both names blue.
                tvContent.setText(Html.fromHtml("<font color=#299dff>"
                        + TextUtils
                        .htmlEncode(item.getCommentUserInfo()
                                .getNickName() == null ? "昵称" : item
                                .getCommentUserInfo().getNickName())
                        + "</font>"
                        + "回复"
                        + "<font color=#299dff>"
                        + TextUtils
                        .htmlEncode(item.getReplyUserInfo()
                                .getNickName() == null ? "昵称" : item
                                .getReplyUserInfo().getNickName())
                        + ":"
                        + "</font>"
                        + TextUtils.htmlEncode(item.getContent())));
            }
        }
    }
}
