/*
 * Shows news items as RecyclerView rows, each with an image, title, intro and the first group
 * label. onCreateViewHolder inflates the simple news row into a NewsHolder. onBindViewHolder runs
 * the base binding and then hands the item to the holder's showView, which fills the views. Every
 * holder shares the context and the isLabelClickable flag given at construction. The context
 * starts the group screen, and the flag decides whether tapping a label opens it.
 */
package com.velvara.dz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.NewsGroupActivity;

import custom.base.entity.DzNews;
import custom.base.entity.LabelInfo;
import custom.base.entity.NewsLabel;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;
import custom.widgets.image.SyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯界面适配器
 */
public class NewsListAdapter extends BaseRecyclerAdapter<DzNews> {

    /**
     * Used only to start NewsGroupActivity when a label is tapped.
     */
    private Context context;
    private boolean isLabelClickable;

    public NewsListAdapter(Context context, boolean isLabelClickable, List<DzNews> list) {
        super(list);
        this.context = context;
        this.isLabelClickable = isLabelClickable;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // Because attachToRoot is false, the RecyclerView adds the row itself, and the parent's
        // layout params still apply to the inflated row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_news_simple, parent, false);
        return new NewsHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, DzNews item) {
        // The base step runs first. showView then rewrites the title, intro and icon, so none of
        // these keep the values of a previously bound item.
        super.onBindViewHolder(holder, position, item);
        holder.showView(position, item);
    }

    public class NewsHolder extends BaseViewHolder<DzNews> {
        @Bind(R.id.view_item_news_simple_news_image) SyncImageView newsIcon;
        @Bind(R.id.view_item_news_simple_news_title) TextView newsTitle;
        @Bind(R.id.view_item_news_simple_news_content) TextView newsContent;
        @Bind(R.id.view_item_news_simple_news_label) TextView newsLabel;
        @Bind(R.id.view_item_news_simple_divider) View divider;

        public NewsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void showView(int position, DzNews item) {
            newsTitle.setText(item.getTitle());
            newsContent.setText(item.getIntro());

            String url = item.getImg();
            // A null or empty url shows the default avatar resource directly. A non-empty url is
            // passed to displayImage with that same avatar as its fallback resource.
            if(url!=null && url.length() != 0){
                newsIcon.displayImage(url, R.mipmap.avatar_default);
            }else{
                newsIcon.setImageResource(R.mipmap.avatar_default);
            }

            // 如果新闻有新闻组标签则显示新闻组并添加监听
            final ArrayList<NewsLabel> labels = item.getInfo_label();
            // Only the first label is shown, even when the list holds several. A null or empty
            // list makes the label INVISIBLE, which keeps its space so the rest of the row does
            // not shift.
            if (labels != null && (labels.size() != 0)) {
                newsLabel.setVisibility(View.VISIBLE);
                final String label_name = labels.get(0).getLabel_name();
                newsLabel.setText(label_name);

                // The listener reads labels.get(0) when the tap happens, from the list captured
                // when this row was bound.
                if(isLabelClickable){
                    newsLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap builds a LabelInfo from the first label's id and name with
                            // type 0. It passes that as a Serializable extra under the key
                            // news_label_content.
                            Intent intent = new Intent(context, NewsGroupActivity.class);
                            LabelInfo labelInfo = new LabelInfo()
                                    .setLabel_id(labels.get(0).getLabel_id())
                                    .setLabel_name(label_name)
                                    .setLabel_type(0);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("news_label_content", labelInfo);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                newsLabel.setVisibility(View.INVISIBLE);
            }
        }
    }
}
