/*
 * Shows one guide page: an image, plus a button that ends the guide on pages flagged through
 * showNextBtn. Callers must call loadImage and showNextBtn before the view is created, since
 * onCreateView reads both fields only once.
 */
package com.velvara.dz.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.MainTabActivity;
import com.velvara.dz.utils.PreferencesManager;

import custom.widgets.image.SyncImageView;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class GuideFragment extends Fragment {

    private String imageUrl;
    private boolean isShowNext = false;
    private SyncImageView imageView;
    private View nextBtn;

    public void loadImage(String url) {
        this.imageUrl = url;
    }

    public void showNextBtn() {
        isShowNext = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guide, null);
        imageView = view.findViewById(R.id.guide_item_img);
        imageView.displayImage(imageUrl, R.drawable.et_white_bg);
        nextBtn = view.findViewById(R.id.guide_to_main_btn);
        // Without the flag, the button keeps the visibility set in the layout.
        if (isShowNext) nextBtn.setVisibility(View.VISIBLE);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores false for the guide-view preference before leaving for the main tabs.
                PreferencesManager.getInstance(getActivity()).setIsShowGuideView(false);
                jumpToMainTab();
            }
        });
        return view;
    }

    private void jumpToMainTab() {
        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        startActivity(intent);
        // Finishing the host activity takes the guide off the back stack, and the fade animations
        // then apply to this switch.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    private void jumpToUpata() {

    }
}
