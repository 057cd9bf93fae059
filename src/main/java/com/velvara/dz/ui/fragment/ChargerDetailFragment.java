/*
 * Shows a charging station's details: overall grade, first station picture with an image count,
 * opening hours, fees and operator. The owner sets the station with setCurrentStation, may call
 * requestingStationDetail to show the loading state, and either pushes a detail through
 * setChargerStationDetail or calls getData to fetch one. Every route ends in setDetailData, which
 * shows an error view with a retry when no detail is held and otherwise fills each view.
 * onActivityResult takes pictures returned from the multi-image selector, decodes each and writes
 * it as a JPEG into the image directory, collecting bitmaps and paths in two lists.
 */
package com.velvara.dz.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.utils.BitmapUtil;
import com.velvara.dz.utils.FileUtils;
import com.velvara.dz.utils.ImageUtil;
import com.velvara.dz.utils.StorageUtil;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.view.LoadViewUtils;
import com.velvara.dz.utils.view.ScreenUtils;

import custom.base.entity.ChargerStationDetail;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.ChargerStation;
import custom.base.entity.base.Images;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.fragment.BaseFragment;
import custom.widgets.image.SyncImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 充电桩详情-基本信息页
 *
 */
public class ChargerDetailFragment extends BaseFragment {

    @Bind(R.id.fragment_charger_detail_info_content)
    LinearLayout lLContent;
    //综合评分
    @Bind(R.id.fragment_charger_detail_info_sites_grade)
    TextView tvGrade;
    @Bind(R.id.fragment_charger_detail_info_sites_grade_rating_bar)
    RatingBar rbGrade;
    //  站点图片
    @Bind(R.id.fragment_charger_detail_info_sites_picture_add)
    TextView tvAddStationPic;
    @Bind(R.id.fragment_charger_detail_info_sites_picture_layout)
    RelativeLayout rLStationImg;
    @Bind(R.id.fragment_charger_detail_info_sites_picture)
    SyncImageView sivStationImg;
    @Bind(R.id.fragment_charger_detail_info_sites_picture_num)
    TextView tvPicNum;

    //    工作日开放时间
    @Bind(R.id.fragment_charger_detail_info_working_open_time)
    TextView tvWorkOpenTime;
    @Bind(R.id.fragment_charger_detail_info_holidays_open_time)
    TextView tvHolidaysOpenTime;

    //    充电费
    @Bind(R.id.fragment_charger_detail_info_charge_fees)
    TextView tvChargeFees;
    //    服务费
    @Bind(R.id.fragment_charger_detail_info_service_fees)
    TextView tvChargeServiceFees;
    //    停车费
    @Bind(R.id.fragment_charger_detail_info_parking_fees)
    TextView tvChargeParkingFees;

    //运营商信息
    @Bind(R.id.fragment_charger_detail_info_operators_icon)
    ImageView ivOperatorsIcon;
    @Bind(R.id.fragment_charger_detail_info_operators_info)
    TextView tvOperatorName;

    private LoadViewUtils loadViewUtils;

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1000;
    public static final int REQUEST_RESULT = 8001;
    /**
     * Last selection from the picker, offered back to it as the default list so earlier picks open
     * already checked.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Holds every decoded picture; it is cleared only when its size equals maxPicNum exactly, so
     * with 9 held the next batch starts fresh.
     */
    private ArrayList<Bitmap> bitmapList = new ArrayList<>();
    private int maxPicNum = 9;

    /**
     * Paths of the JPEG copies, one per decoded picture, appended in selection order and not
     * cleared in this class.
     */
    private ArrayList<String> bitmapPathList = new ArrayList<>();
    /**
     * Last detail received; setDetailData renders from it, and a failed request re-renders
     * whatever it still holds.
     */
    private ChargerStationDetail chargerStationDetail;
    /**
     * Station whose detail getData requests; while null an empty station id is sent.
     */
    private ChargerStation currentStation;


    /**
     * The index is ignored; the fragment is returned for chaining.
     */
    public ChargerDetailFragment setIndex(int index) {
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_charger_detail_info;
    }

    @Override
    public void initView(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // requestingStationDetail and setDetailData use this helper, so neither may run before
        // initView.
        loadViewUtils = new LoadViewUtils(view);
        //站点图片
        tvAddStationPic.setText("暂无站点图片");

    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    public void getData() {
        AuthManager authManager = AuthManager.getInstance(getContext());
        // A guest sends an empty user id and a missing station an empty station id; the request
        // still goes out and the reply reaches onResponseSuccess or onResponseError.
        mIRequest.requestChargerStationDetail(authManager.isAuthorised() ? authManager.getAuthorisedUser().getUserId() : "", currentStation == null ? "" : currentStation.getStationId(), this);
    }

    public void requestingStationDetail() {
        loadViewUtils.requesting(lLContent);
    }

    public void setCurrentStation(ChargerStation currentStation) {
        this.currentStation = currentStation;
    }

    public void setChargerStationDetail(ChargerStationDetail chargerStationDetail) {
        this.chargerStationDetail = chargerStationDetail;
        setDetailData();
    }

    public void setDetailData() {
        // No detail: the content area shows an error whose retry asks the server again through
        // getData.
        if (chargerStationDetail == null) {
            loadViewUtils.requesteError(lLContent, new LoadViewUtils.OnRequestErrorRefreshListener() {

                @Override
                public void onErrorRefresh() {
                    getData();
                }
            });
        } else {
            loadViewUtils.requestSuccess(lLContent);
        }

        if (chargerStationDetail != null) {
            //综合评分
            tvGrade.setText(TxtUtil.get1KeepDecimal((float) TxtUtil.getDouble(chargerStationDetail.getGrade())) + "");
            rbGrade.setRating(TxtUtil.get1KeepDecimal((float) TxtUtil.getDouble(chargerStationDetail.getGrade())));
            //站点图片
            final ArrayList<String> stationImgs = chargerStationDetail.getStationImages();
            // A null or empty image list shows the placeholder text instead of the picture block.
            if (stationImgs != null && stationImgs.size() > 0) {
                tvAddStationPic.setVisibility(View.GONE);
                rLStationImg.setVisibility(View.VISIBLE);
                // The format string receives the total image count, while only the first image is
                // displayed below.
                tvPicNum.setText(String.format(getResources().getString(R.string.txt_station_img_num), stationImgs.size()));
                sivStationImg.displayImage(stationImgs.get(0), R.mipmap.icon_loading_img_rect_default);
                // The listener is set again on each render and captures that render's list, so it
                // opens the latest images.
                rLStationImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Images> images = new ArrayList<Images>();
                        for (int i = 0; i < stationImgs.size(); i++) {
                            // Each URL fills all three sizes, and the viewer opens at the first
                            // image.
                            images.add(new Images().setSmallImage(stationImgs.get(i))
                                    .setMiddleImage(stationImgs.get(i))
                                    .setBigImage(stationImgs.get(i)));
                        }
                        ImageUtil.startImageViewer(getActivity(), 0, images);
                    }
                });
            } else {
                tvAddStationPic.setVisibility(View.VISIBLE);
                rLStationImg.setVisibility(View.GONE);
            }
            //工作日开放时间
            tvWorkOpenTime.setText(chargerStationDetail.getWorkOpenTime());
            tvHolidaysOpenTime.setText(chargerStationDetail.getHolidayOpenTime());
            //充电费
            tvChargeFees.setText(chargerStationDetail.getChargePriceDescription());
            tvChargeServiceFees.setText(chargerStationDetail.getServicePriceDescription());
            tvChargeParkingFees.setText(chargerStationDetail.getParkingDescription());
            //运营商信息
            if ("1201601001".equals(chargerStationDetail.getOperMerchantId())) {
                ivOperatorsIcon.setImageResource(R.mipmap.icon_oprator_dz);
            } else {
                ivOperatorsIcon.setImageResource(R.mipmap.icon_oprator_other);
            }
            tvOperatorName.setText(chargerStationDetail.getOperName());
        }
    }


    @Override
    public void onResponseError(Tasks task, Exception e) {
        super.onResponseError(task, e);
        switch (task) {
            case CHARGER_STATION_DETAIL:
                // A network failure re-renders from the stored detail: the error view if none was
                // ever received, otherwise the last detail again.
                setDetailData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        super.onResponseSuccess(task, response);
        switch (task) {
            case CHARGER_STATION_DETAIL:
                // A null payload leads setDetailData to the error view, and it replaces any detail
                // held before.
                chargerStationDetail = (ChargerStationDetail) response.getData();
                setDetailData();
                break;
            default:
                break;
        }
    }

    /***
     * 开启图片选择器
     */
    private void openPhotoAlbum(int maxNum) {
        // 启动图片选择器
        int selectedMode = 1;
        Intent intent = new Intent(getContext(),
                MultiImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式
        intent.putExtra("select_count_mode",
                selectedMode);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        // The choice comes back to onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all handling, including the call to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (bitmapList.size() == maxPicNum) {
                        bitmapList.clear();
                    }
                    // 获取选择返回地址
                    mSelectPath = data
                            .getStringArrayListExtra("select_result");

                    try {
                        for (String path : mSelectPath) {
                            //获取压缩后的bitmap
                            Bitmap newBitmap = BitmapUtil.getBitmapByPath(path, BitmapUtil.getOptions(path), ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
                            bitmapList.add(newBitmap);
                            //bitmap转本地图片
                            String newPath = FileUtils.getDirByType(StorageUtil.TYPE_IMAGE);
                            // Files in the image directory are named by the current time in
                            // milliseconds.
                            newPath = newPath + "/" + System.currentTimeMillis() + ".jpg";
                            File file = new File(newPath);
                            file.createNewFile();
                            FileOutputStream fOut = new FileOutputStream(file);
                            // JPEG quality is 80 of 100; the stream is flushed and closed before
                            // the path is recorded.
                            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                            fOut.flush();
                            fOut.close();
                            bitmapPathList.add(newPath);
                        }

                        // The toast only appears when every picture was saved; an IOException
                        // stops the loop, keeping the pictures already handled in both lists.
                        ToastUtil.releaseShow(getContext(), "图片已上传，等待审核中...");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
