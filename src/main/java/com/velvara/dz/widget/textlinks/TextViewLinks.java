/*
 * Turns hot-topic labels into styled links inside a TextView using the link_builder library. A
 * caller gets an instance from on(), which takes the view's context, then calls addLinks or
 * addLinksWithNoIntent; both build links with getHotTopicLinkList and apply them only when the
 * list is non-empty. Each label is matched as #name# and shown in the app's main color without
 * underline, and in the clickable variant a tap opens HotTopicGroupActivity with a LabelInfo for
 * that label.
 */
package com.velvara.dz.widget.textlinks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.HotTopicGroupActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import custom.base.entity.LabelInfo;
import custom.base.entity.ShareLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文本中，文字颜色的设置
 */
public class TextViewLinks {
    private TextView textView;
    private Context context;

    public static TextViewLinks on(TextView tv) {
        return new TextViewLinks().setContext(tv.getContext()).setTextView(tv);
    }

    public TextViewLinks setContext(Context context) {
        this.context = context;
        return this;
    }

    public TextViewLinks setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public void addLinks(ArrayList<ShareLabel> hotTopicList) {
        List<Link> links = getHotTopicLinkList(hotTopicList, true);
        // getHotTopicLinkList never returns null, so an empty list is the only case that skips
        // building.
        if (links != null && links.size() > 0) {
            LinkBuilder.on(textView)
                    .addLinks(links)
                    .build();
        }
    }

    //不需要带点击事件
    public void addLinksWithNoIntent(ArrayList<ShareLabel> hotTopicList) {
        List<Link> links = getHotTopicLinkList(hotTopicList, false);
        if (links != null && links.size() > 0) {
            LinkBuilder.on(textView)
                    .addLinks(links)
                    .build();
        }
    }

    private List<Link> getHotTopicLinkList(ArrayList<ShareLabel> hotTopicList, boolean clickable) {
        List<Link> links = new ArrayList<>();
        // A null list throws here; null entries are skipped below, so the result can be shorter
        // than the input.
        final int LENGTH = hotTopicList.size();
        for (int i = 0; i < LENGTH; i++) {
            final ShareLabel hotTopic = hotTopicList.get(i);
            if (hotTopic != null) {
                // For label name "news" the link matches the text "#news#".
                Link link = new Link("#" + hotTopic.getLabel_name() + "#");
                link.setTextColor(context.getResources().getColor(R.color.app_main_color));
                link.setUnderlined(false);
                link.setTypeface(Typeface.DEFAULT);
                // With clickable false the links are only colored and cannot be clicked.
                if (clickable) {
                    link.setOnClickListener(new Link.OnClickListener() {
                        @Override
                        public void onClick(String clickedText) {
                            // hotTopic is captured per iteration, so each listener opens the label
                            // it was built for, whatever the clicked text.
                            Intent intent = new Intent(context, HotTopicGroupActivity.class);
                            Bundle bundle = new Bundle();
                            LabelInfo labelInfo = new LabelInfo()
                                    .setLabel_id(hotTopic.getLabel_id())
                                    .setLabel_name(hotTopic.getLabel_name())
                                    .setLabel_type(1);
                            // The label goes under key topic_label_content with label_type 1.
                            bundle.putSerializable("topic_label_content", labelInfo);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
                links.add(link);
            }
        }
        return links;
    }

}
