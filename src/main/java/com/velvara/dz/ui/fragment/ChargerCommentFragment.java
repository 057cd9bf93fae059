/*
 * Lists one charging station's comments page by page and lets a logged-in user post a rated
 * comment. The station must be set through setCharger before initData, which resets paging and
 * requests page 1; later pages come from loadMore. List replies land in onResponseSuccess, which
 * replaces or appends rows and reopens loadMore only after a full page, while a code error steps
 * the page back and offers a retry. A published comment returned by the server is inserted at the
 * top and the form is cleared.
 */
package com.velvara.dz.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.adapter.StationCommentAdapter;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.map.LocationUtil;
import com.velvara.dz.utils.view.LoadViewUtils;

import custom.base.entity.Location;
import custom.base.entity.StationComment;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.ChargerStation;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电桩详情-评论页
 *
 */
public class ChargerCommentFragment extends BaseFragment {

    @Bind(R.id.fragment_charger_detail_comment_auto_load_recycle_view)
    RecyclerView recyclerView;
    @Bind(R.id.fragment_charger_detail_comment_content_input)
    EditText etContent;
    @Bind(R.id.fragment_charger_detail_comment_rating_bar)
    RatingBar ratingBar;
    @Bind(R.id.fragment_charger_detail_comment_score)
    TextView tvScore;

    /**
     * Station whose comments are listed and posted to; getData and the publish click send nothing
     * while it is null, so setCharger must come before initData.
     */
    private ChargerStation charger;
    /**
     * Whole-star score sent with a new comment; the rating is truncated, so 3.5 stars posts 3.
     */
    private int grade;
    private StationCommentAdapter chargerCommentAdapter;
    /**
     * Shared with the adapter and changed in place before each notifyDataSetChanged, so it must
     * never be swapped for a new list.
     */
    private ArrayList<StationComment> chargerCommentList = new ArrayList<>();
    /**
     * Gate for loadMore: false from the moment a page is requested until its reply, and after a
     * page shorter than 20.
     */
    private boolean canLoadMore;
    /**
     * Pages start at 1. loadMore raises this before the request, and a code error lowers it again,
     * to 0 when page 1 failed, so that the retry asks for the failed page.
     */
    private int page;
    private LoadViewUtils loadViewUtils;

    /**
     * The index is ignored; the fragment is returned for chaining.
     */
    public ChargerCommentFragment setIndex(int index) {
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_charger_detail_comment;
    }

    @Override
    public void initView(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // getData uses this helper, so no request may start before initView has run.
        loadViewUtils = new LoadViewUtils(view);
    }

    @Override
    public void initListener() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The text shows the float rating, e.g. "3.5分", while grade keeps the truncated 3;
                // fromUser is not checked.
                tvScore.setText(rating + "分");
                grade = (int) rating;
            }
        });
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starting again at page 1 with an empty list makes the first reply replace rather than
        // append.
        page = 1;
        chargerCommentList.clear();
        canLoadMore = true;
        grade = 0;
        ratingBar.setRating(0);
        //设置recycleView的管理者
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        chargerCommentAdapter = new StationCommentAdapter(chargerCommentList);
        recyclerView.setAdapter(chargerCommentAdapter);
        getData();
    }

    public void setCharger(ChargerStation charger) {
        this.charger = charger;
    }

    public void getData() {
        if (charger != null) {
            // The list switches to its loading state first; the reply comes back as
            // STATION_COMMENT_LIST through onResponseSuccess or onResponseCodeError.
            loadViewUtils.requesting(recyclerView);
            mIRequest.getStationCommentList(page, charger.getStationId(), this);
        }
    }

    /**
     * 发布评论
     *
     * @param userId    用户Id
     * @param stationId 站点Id
     * @param grade     分数
     * @param address   地址
     * @param content   评论内容
     */
    private void publishStationComment(String userId, String stationId, int grade, String address,
                                       String content) {
        mIRequest.publishStationComment(userId, stationId, grade, address, content, this);
    }

    @OnClick(R.id.fragment_charger_detail_comment_comment_publish)
    void OnClick() {
        // A click from a user who is not logged in does nothing, without a message.
        if (AuthManager.getInstance(getContext()).isAuthorisedToLogin()) {
            String userId = AuthManager.getInstance(getContext()).getAuthorisedUser().getUserId();
            String content = etContent.getText().toString();
            // The instance is fetched and discarded before the static getLocation is read; a null
            // location leaves the address empty.
            LocationUtil.getInstance(getContext());
            Location location = LocationUtil.getLocation();
            String address = "";
            if (location != null) {
                address = location.getShortAddress();
            }
            // Only the text is checked; a grade of 0 is posted as is.
            if (TxtUtil.isEmpty(content)) {
                ToastUtil.releaseShow(getContext(), "请输入评论...");
            } else {
                if (charger != null) {
                    publishStationComment(userId, charger.getStationId(), grade, address, content);
                }
            }
        }
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        switch (task) {
            case STATION_COMMENT_LIST:
                // Page 1 replaces the list and later pages append; e.g. 20 then 7 comments give 27
                // rows.
                if (page == 1) {
                    chargerCommentList.clear();
                }
                List<StationComment> list = (List<StationComment>) response.getData();
                // A full page means another may exist: 20 items allows loadMore again, 7 ends
                // paging.
                canLoadMore = list.size() >= 20;
                chargerCommentList.addAll(list);
                if (chargerCommentList.size() != 0) {
                    chargerCommentAdapter.notifyDataSetChanged();
                    loadViewUtils.requestSuccess(recyclerView);
                } else {
                    // Only a station with no comments at all switches to the empty-state view.
                    loadViewUtils.requestedZero(recyclerView, "暂无评论数据");
                }
                break;
            case STATION_COMMENT:
                StationComment comment = (StationComment) response.getData();
                // The new comment is put at the top without reloading, so page and canLoadMore are
                // untouched.
                chargerCommentList.add(0, comment);
                chargerCommentAdapter.notifyDataSetChanged();
                loadViewUtils.requestSuccess(recyclerView);
                // Clearing the text and rating readies the form for another comment.
                etContent.setText("");
                ratingBar.setRating(0);
                ToastUtil.releaseShow(getContext(), response.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        switch (task) {
            case STATION_COMMENT_LIST:
                // This undoes loadMore's increment; a failed page 1 goes to 0.
                if (page > 0) {
                    page--;
                }
                // Reopened so a later loadMore can request again.
                canLoadMore = true;
                loadViewUtils.requesteError(recyclerView, new LoadViewUtils.OnRequestErrorRefreshListener() {
                    @Override
                    public void onErrorRefresh() {
                        // The retry increments again. For example, a failed page 3 becomes 2 here
                        // and then 3 again on retry, and a failed page 1 becomes 0 and then 1.
                        page++;
                        getData();
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Called from outside when more rows are wanted: each accepted call moves to the next page and
     * closes the gate until the reply, so the same page is not requested twice; e.g. after page 1
     * returns 20 items, page becomes 2.
     */
    public void loadMore() {
        if (canLoadMore()) {
            page++;
            canLoadMore = false;
            getData();
        }
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }
}
