/*
 * Shows station comments in a RecyclerView, with one row per comment that holds the author's
 * avatar, nickname, time, text and score. onCreateViewHolder inflates a row and records the
 * parent's Context. onBindViewHolder then hands the row's item to ChargerCommentHolder.showView,
 * which fills every bound view from that item. The Context saved while creating holders is the one
 * showView later uses to read the under-review string.
 */
package com.velvara.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;

import custom.base.entity.StationComment;
import custom.base.entity.base.Images;
import custom.base.entity.base.UserBase;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;
import custom.widgets.image.PortraitImageView;

import java.util.List;

public class StationCommentAdapter extends BaseRecyclerAdapter<StationComment> {

    /**
     * This is set in onCreateViewHolder and read in showView. It is always filled before use,
     * because a holder must be created before it can be bound.
     */
    private Context context;

    public StationCommentAdapter(List<StationComment> stationComments) {
        super(stationComments);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView adds the row itself and the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_charger_comment_info, parent, false);
        context = parent.getContext();
        return new ChargerCommentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, StationComment item) {
        // The base adapter's handling runs first, and then the holder overwrites every view from
        // this item.
        super.onBindViewHolder(holder, position, item);
        holder.showView(position, item);
    }

    /**
     * Inner, not static, so it can read the adapter's context field when showing the under-review
     * text.
     */
    public class ChargerCommentHolder extends BaseViewHolder<StationComment> {

        @Bind(R.id.view_item_charger_comment_info_portrait)
        PortraitImageView pivPortrait;
        @Bind(R.id.view_item_charger_comment_info_nickname)
        TextView tvNickName;
        @Bind(R.id.view_item_charger_comment_info_time)
        TextView tvTime;
        @Bind(R.id.view_item_charger_comment_info_content)
        TextView tvContent;
        @Bind(R.id.view_item_charger_comment_info_score_layout)
        LinearLayout lLScoreLayout;
        @Bind(R.id.view_item_charger_comment_info_score)
        TextView tvScore;
        @Bind(R.id.view_item_charger_comment_info_rating_bar)
        RatingBar ratingBar;

        public ChargerCommentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void showView(int position, StationComment item) {
            // Rows with no user get no nickname, and rows with no user or no head image get the
            // default icon, so a recycled row never keeps the previous author.
            UserBase userBase = item.getUser();
            if (userBase != null) {
                tvNickName.setText(userBase.getNickName());
                Images images = userBase.getHeadImage();
                if (images != null) {
                    pivPortrait.displayImage(images.getMiddleImage());
                } else {
                    pivPortrait.setImageResource(R.mipmap.default_user_icon);
                }
            } else {
                tvNickName.setText("");
                pivPortrait.setImageResource(R.mipmap.default_user_icon);
            }

            //没有审核的显示为审核中
            if("0".equals(item.getAuditFlag())){
                tvContent.setText(context.getResources().getString(R.string.txt_under_review));
            }else{
                tvContent.setText(item.getContent());
            }

            tvTime.setText(item.getCommentTime());

            // The grade string is parsed as a float, so "4" shows as "4.0". A null grade throws
            // NullPointerException, and a non-numeric grade throws NumberFormatException.
            tvScore.setText("" + Float.parseFloat(item.getGrade()));

            // A grade of exactly 0 is treated as "no score", and the whole score block is hidden.
            // Any other value shows the block again, which matters for recycled rows.
            if (Float.parseFloat(item.getGrade()) == 0) {
                lLScoreLayout.setVisibility(View.GONE);
            } else {
                lLScoreLayout.setVisibility(View.VISIBLE);
            }

            // This uses the same parsed grade as the text above, so the stars and the number
            // always agree.
            ratingBar.setRating(Float.parseFloat(item.getGrade()));
        }
    }
}
