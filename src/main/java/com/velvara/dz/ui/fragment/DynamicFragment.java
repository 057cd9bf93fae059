/*
 * Shows a paged feed of ChargerFriends entries under a header with one banner image and up to six
 * hot-topic labels. A refresh resets to page 1 and sends three requests: the feed page, whose
 * reply comes to this fragment's own onResponseSuccess and onResponseCodeError, and the banner and
 * label lists, each answered by its own ResponseAdapter. Reaching the end of the list asks for the
 * next page, and the shared page counter decides whether a reply replaces or extends dynamicList.
 * Rows the user opened or commented on are updated one at a time by refetching the page that holds
 * them.
 */
package com.velvara.dz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.CommentInputActivity;
import com.velvara.dz.data.ConstantsLabels;
import com.velvara.dz.ui.activity.HotTopicGroupActivity;
import com.velvara.dz.ui.adapter.DynamicListAdapter;

import custom.base.entity.BannerInfo;
import custom.base.entity.ChargerFriends;
import custom.base.entity.LabelInfo;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseAdapter;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.fragment.BaseFragment;
import custom.widgets.image.SyncImageView;
import custom.widgets.recyclerview.AutoLoadRecyclerView;
import custom.widgets.recyclerview.callback.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    @Bind(R.id.fragment_dynamic_swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.fragment_dynamic_recycler_view)
    AutoLoadRecyclerView autoLoadRecyclerView;

    /**
     * Built in initData around dynamicList, so the adapter and the fragment share one list, and
     * every change to that list must be followed by a notify call.
     */
    private DynamicListAdapter dynamicListAdapter;

    /*head view*/
    private SyncImageView sivHotTopicBanner;
    private TextView tvHotTopic1, tvHotTopic2, tvHotTopic3,
            tvHotTopic4, tvHotTopic5, tvHotTopic6;
    private MyOnClickListener listener;
    /**
     * Holds the six topic views in display order; index i here pairs with topicLabels index i in
     * both initTopicLabels and the click listener.
     */
    private List<TextView> hotTopics = new ArrayList<>();
    /**
     * Replaced by each label reply; it keeps its last contents when a later label request fails.
     */
    private ArrayList<LabelInfo> topicLabels = new ArrayList<>();
    //动态列表
    private List<ChargerFriends> dynamicList = new ArrayList<>();
    /**
     * One-based number of the last feed page requested.
     */
    private int page = 1;
    /**
     * Row that was clicked before leaving the fragment, or -1 when no row needs refetching on
     * return.
     */
    private int itemPosition = -1;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initListener() {
        // Both listeners are this fragment: a pull calls onRefresh, and reaching the end of the
        // list calls loadMore.
        swipeRefreshLayout.setOnRefreshListener(this);
        autoLoadRecyclerView.setLoadMoreListener(this);

        // Needs the adapter built in initData to exist already, or this dereference fails.
        dynamicListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ChargerFriends>() {
            @Override
            public void onItemClick(View v, final int position, ChargerFriends item) {
                // Only remembered here; onResume uses it to refetch the row once the user comes
                // back.
                itemPosition = position;
            }
        });
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        autoLoadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        autoLoadRecyclerView.setItemAnimator(new DefaultItemAnimator());

        dynamicListAdapter = new DynamicListAdapter(this, dynamicList);
        // Inflated without a parent and handed to the adapter as a header, so it scrolls with the
        // feed.
        View head = LayoutInflater.from(getContext()).inflate(
                R.layout.view_dynamic_headview, null, false);
        initHeadView(head);
        dynamicListAdapter.addHeaderView(head);
        autoLoadRecyclerView.setAdapter(dynamicListAdapter);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Loads the first page and the header data as soon as the views are set up.
        onRefresh();
    }

    public void initHeadView(View headView) {
        listener = new MyOnClickListener();

        sivHotTopicBanner = headView.findViewById(R.id.view_dynamic_head_banner);

        tvHotTopic1 = headView.findViewById(R.id.view_dynamic_head_hot_topic_1);
        tvHotTopic2 = headView.findViewById(R.id.view_dynamic_head_hot_topic_2);
        tvHotTopic3 = headView.findViewById(R.id.view_dynamic_head_hot_topic_3);
        tvHotTopic4 = headView.findViewById(R.id.view_dynamic_head_hot_topic_4);
        tvHotTopic5 = headView.findViewById(R.id.view_dynamic_head_hot_topic_5);
        tvHotTopic6 = headView.findViewById(R.id.view_dynamic_head_hot_topic_6);

        hotTopics.add(tvHotTopic1);
        hotTopics.add(tvHotTopic2);
        hotTopics.add(tvHotTopic3);
        hotTopics.add(tvHotTopic4);
        hotTopics.add(tvHotTopic5);
        hotTopics.add(tvHotTopic6);

        // One listener serves all six views and tells them apart by view id.
        for (int i = 0; i < hotTopics.size(); i++) {
            hotTopics.get(i).setOnClickListener(listener);
        }
    }

    @Override
    public void onFragmentResume() {

    }

    public void getData() {
        // Passes the fragment itself as callback, so the reply lands in onResponseSuccess or
        // onResponseCodeError below.
        mIRequest.getChargerFriendsCircleList(page, this);
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse data) {
        // Page 1 comes from a refresh, so the old rows are dropped and the reply replaces them;
        // later pages are appended.
        if (page == 1) {
            dynamicList.clear();
        }
        List<ChargerFriends> list = (List<ChargerFriends>) data.getData();

        dynamicList.addAll(list);
        dynamicListAdapter.notifyDataSetChanged();
        // Stops the spinner started either by a pull or by loadMore.
        swipeRefreshLayout.setRefreshing(false);
        // a full page of 20 items means more may follow
        autoLoadRecyclerView.loadFinish(list.size() >= 20);
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse data) {
        super.onResponseCodeError(task, data);
        // Undoes the increment made by loadMore so the next attempt asks for the same page again.
        // For example, a failed page 3 leaves page at 2, and the next loadMore requests 3 again.
        // Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        swipeRefreshLayout.setRefreshing(false);
        autoLoadRecyclerView.loadFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (itemPosition >= 0)
            getSingleInfo(itemPosition);
        // Reset so later resumes do not refetch the same row again.
        itemPosition = -1;
    }

    @Override
    public void loadMore() {
        // 加载更多
        page++;
        // Shows the swipe spinner while the next page loads; the response handlers hide it.
        swipeRefreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    public void onRefresh() {
        // Setting page before getData makes the request ask for the first page and makes the reply
        // clear the list.
        page = 1;
        getData();
        getLabelAndBannerData();
    }

    /**
     * 获取热门banner图片、banner下话题
     */
    public void getLabelAndBannerData() {
        getHotTopicBanner();
        getTopicLabels();
    }

    private void getHotTopicBanner() {
        mIRequest.getBannerUrl(1, Tasks.HOT_BANNER_URL, new ResponseAdapter<BaseResponse>() {
            @Override
            public void onResponseSuccess(Tasks task, BaseResponse data) {
                ArrayList<BannerInfo> bannerList = (ArrayList<BannerInfo>) data.getData();
                // A null or empty list falls back to the default image; otherwise only the first
                // banner's URL is shown.
                if (bannerList == null || bannerList.size() == 0) {
                    sivHotTopicBanner.setImageResource(R.mipmap.load_img_default);
                } else {
                    sivHotTopicBanner.displayImage(bannerList.get(0).getUrl(), R.mipmap.load_img_default);
                }
            }

            @Override
            public void onResponseCodeError(Tasks task, BaseResponse data) {
                super.onResponseCodeError(task, data);
                sivHotTopicBanner.setImageResource(R.mipmap.load_img_default);
            }
        });
    }

    private void getTopicLabels() {
        mIRequest.getHotLabelList(1, Tasks.HOT_LABEL_LIST, new ResponseAdapter<BaseResponse>() {
            @Override
            public void onResponseSuccess(Tasks task, BaseResponse data) {
                // A null or empty reply is swapped for the built-in label list, so initTopicLabels
                // always gets a non-null list.
                topicLabels = (ArrayList<LabelInfo>) data.getData();
                if (topicLabels == null || topicLabels.size() == 0) {
                    topicLabels = ConstantsLabels.getHotTopicLabels();
                }
                initTopicLabels(topicLabels);
            }

            @Override
            public void onResponseCodeError(Tasks task, BaseResponse data) {
                super.onResponseCodeError(task, data);
                // A failure keeps labels from an earlier successful reply and falls back to the
                // built-in list only when none are held.
                if (topicLabels == null || topicLabels.size() == 0) {
                    topicLabels = ConstantsLabels.getHotTopicLabels();
                }
                initTopicLabels(topicLabels);
            }
        });
    }

    private void initTopicLabels(ArrayList<LabelInfo> labels) {
        // Shows one "#name#" text per label in order and hides the rest. With four labels, views 1
        // to 4 show text and views 5 and 6 are set INVISIBLE, which keeps their space in the
        // layout.
        for (int i = 0; i < hotTopics.size(); i++) {
            if (labels.size() > 0 && i < labels.size()) {
                hotTopics.get(i).setVisibility(View.VISIBLE);
                hotTopics.get(i).setText("#" + labels.get(i).getLabel_name() + "#");
            } else {
                hotTopics.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the hot-topic screen for the clicked topic view, passing the label at that view's
     * index as a Serializable extra.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //热点话题
            Intent intent = new Intent(getContext(), HotTopicGroupActivity.class);
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.view_dynamic_head_hot_topic_1:
                    bundle.putSerializable("topic_label_content", topicLabels.get(0));
                    break;
                case R.id.view_dynamic_head_hot_topic_2:
                    bundle.putSerializable("topic_label_content", topicLabels.get(1));
                    break;
                case R.id.view_dynamic_head_hot_topic_3:
                    bundle.putSerializable("topic_label_content", topicLabels.get(2));
                    break;
                case R.id.view_dynamic_head_hot_topic_4:
                    bundle.putSerializable("topic_label_content", topicLabels.get(3));
                    break;
                case R.id.view_dynamic_head_hot_topic_5:
                    bundle.putSerializable("topic_label_content", topicLabels.get(4));
                    break;
                case R.id.view_dynamic_head_hot_topic_6:
                    bundle.putSerializable("topic_label_content", topicLabels.get(5));
                    break;
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Fetches the row again from its page of the feed (rows are ChargerFriends, which
     * getSingleDynamicInfo does not give).
     */
    public void getSingleInfo(final int position) {
        // The id is captured before the async request so the reply can be matched to the same
        // entry.
        final int id = dynamicList.get(position).getId();
        // Feed pages hold 20 rows, so the row's page is position / 20 + 1; for position 45 that is
        // 2 + 1, page 3. Only an item with the captured id replaces the row; if none matches, the
        // row stays as it was.
        mIRequest.getChargerFriendsCircleList(position / 20 + 1, new ResponseAdapter<BaseResponse>() {
            @Override
            public void onResponseSuccess(Tasks task, BaseResponse data) {
                for (ChargerFriends item : (List<ChargerFriends>) data.getData()) {
                    if (item.getId() == id) {
                        dynamicList.set(position, item);
                    }
                }
                dynamicListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 删除后，移除列表中删除的数据
     */
    public void deleteDynamic(int position) {
        // Removes by index from the shared list, then redraws the whole list.
        dynamicList.remove(position);
        dynamicListAdapter.notifyDataSetChanged();
    }

    /**
     * 详情评论之后，更新列表
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only results from the comment input screen are handled; a missing "id" extra reads
            // as -1 and stops handling.
            if (resultCode == CommentInputActivity.CMIT_ACT_RESULTCODE) {
                int id = data.getIntExtra("id", -1);
                if (id == -1) return;
                String userid = data.getStringExtra("userid");
                String parentuserid = data.getStringExtra("parent_user_id");
                String comment = data.getStringExtra("comment_content");
                // Defaults to row 0 when the extra is absent.
                final int position = data.getIntExtra("item_position", 0);
                mIRequest.chargerFriendsComment(id, userid, parentuserid,
                        comment, new ResponseAdapter<BaseResponse>() {
                            @Override
                            public void onResponseSuccess(Tasks task, BaseResponse response) {
                                // Once the comment is posted, the commented row is reloaded from
                                // the server.
                                getSingleInfo(position);
                            }
                        });
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
