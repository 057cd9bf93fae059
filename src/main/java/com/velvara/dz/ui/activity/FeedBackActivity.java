/*
 * Collects free-text feedback, counts down the characters left while the user types, and submits
 * the text with the signed-in user's token and id. initData attaches the text watcher. submitFeed
 * checks that the input is not empty, shows a wait dialog and sends the request with this activity
 * as the callback. One of the three response callbacks then closes that dialog. On success the
 * input area and submit button are hidden and a confirmation text is shown in their place.
 */
package com.velvara.dz.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.http.data.HttpConstants;
import custom.frame.ui.activity.BaseSlideActivity;

/**
 * 反馈意见
 */
public class FeedBackActivity extends BaseSlideActivity {

    @Bind(R.id.act_feedback_edittext)
    EditText etFeedContent;
    @Bind(R.id.act_feedback_content)
    TextView tvContent;
    @Bind(R.id.act_feedback_layout)
    LinearLayout llFeedbackLayout;
    @Bind(R.id.act_feedback_text_length)
    TextView tvWordLength;
    @Bind(R.id.act_feedback_submit)
    TextView tvSubmit;

    /**
     * Set to this activity in initData and used as the context for toasts and the auth manager.
     */
    private Context context;
    /**
     * Only feeds the remaining-count label built in onTextChanged.
     */
    private final int textMaxNum = 200;
    /**
     * A new dialog is created on each accepted submit, and the response callbacks close whichever
     * one was assigned last.
     */
    private WaitDialog waitDialog;

    @Override
    public int getLayoutID() {
        return R.layout.act_feedback;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }


    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        context = this;
        etFeedContent.addTextChangedListener(new EditChangedListener());
    }

    @OnClick(R.id.act_feedback_submit)
    void submitFeed() {
        String content = etFeedContent.getText().toString();
        // Empty input only shows a toast; no dialog is created and no request is sent.
        if(TxtUtil.isEmpty(content)){
            ToastUtil.releaseShow(context, "给点意见吧");
        }else {
            waitDialog = new WaitDialog(this);
            waitDialog.setContent("提交中...");
            waitDialog.show();
            // The returned user is used directly, so this path expects a signed-in user; a null
            // user would throw here.
            User user = AuthManager.getInstance(context).getAuthorisedUser();
            mIRequest.submitFeedBack(user.getToken(), user.getUserId(), content, this);
        }
    }

    @Override
    public void onResponseSuccess(Tasks tasks, BaseResponse response) {
        // Relies on submitFeed having created waitDialog before any response can arrive.
        waitDialog.dismiss();
        // Hides the input and the submit button so the same screen cannot send a second submission
        // after success.
        llFeedbackLayout.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.GONE);
        tvContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseCodeError(Tasks tasks, BaseResponse response) {
        waitDialog.dismiss();
        showToast(response.getMsg());
    }

    @Override
    public void onResponseError(Tasks tasks, Exception ex) {
        waitDialog.dismiss();
        showToast(HttpConstants.ResponseErrorHint);
    }

    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the whole field rather than the changed span. For example, 37 characters
            // gives 200 - 37 = 163 and the label "还可以输入163字". With 205 characters the label shows
            // -5.
            int remaining = textMaxNum - etFeedContent.getText().toString().length();
            tvWordLength.setText("还可以输入" + remaining + "字");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
