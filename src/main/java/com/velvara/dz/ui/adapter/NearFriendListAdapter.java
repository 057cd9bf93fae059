/*
 * Shows a list of nearby users. onCreateViewHolder inflates the friend item layout using the
 * context given to the constructor, and onBindViewHolder hands each UserBase to
 * FriendViewHolder.showView. showView loads the big image URL from the user's head image into the
 * portrait view and sets the nickname text.
 */
package com.velvara.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;

import custom.base.entity.base.UserBase;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;
import custom.widgets.image.PortraitImageView;

import java.util.ArrayList;

public class NearFriendListAdapter extends BaseRecyclerAdapter<UserBase> {

    private Context context;
    /**
     * Holds the same list reference that was passed to the base adapter.
     */
    private ArrayList<UserBase> list;

    public NearFriendListAdapter(Context context, ArrayList<UserBase> list) {
        super(list);

        this.context = context;

        this.list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {

        // Inflates using the constructor's context rather than the parent's, and attaches the view
        // to parent only for layout parameters.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_item_near_friend,parent,false);

        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, final UserBase item) {
       super.onBindViewHolder(holder,position,item);

        holder.showView(position,item);
    }

    class FriendViewHolder extends BaseViewHolder<UserBase>{

        @Bind(R.id.view_item_near_friend_head_img)
        PortraitImageView ivHeadImg;
        @Bind(R.id.view_item_near_friend_name_txt)
        TextView tvNikeName;

        public FriendViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void showView(int position, UserBase item) {

            ivHeadImg.displayImage(item.getHeadImage().getBigImage());
            tvNikeName.setText(item.getNickName());

        }
    }
}
