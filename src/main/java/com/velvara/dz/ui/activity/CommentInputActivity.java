/*
 * Collects one comment and hands it back to the screen that opened it. initData reads the comment
 * target's id, user ids and list position from the starting intent, and initListener keeps a
 * remaining-characters counter current as the user types. OnClick returns those same values plus
 * the text through setResult with CMIT_ACT_RESULTCODE before finishing.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.utils.TxtUtil;

import custom.base.utils.ToastUtil;
import custom.frame.ui.activity.BaseSlideActivity;

/**
 * desc：评论输入界面
 */

public class CommentInputActivity extends BaseSlideActivity {
    /**
     * 请求码
     */
    public static final int CMIT_ACT_REQUESTCODE = 1001;

    /**
     * 回传码
     */
    public static final int CMIT_ACT_RESULTCODE = 1002;

    /**
     * These extra keys are used for both the incoming and the returned intent, so a caller reads
     * the result under the same names it sent.
     */
    public static final String ID_KEY = "id";

    public static final String USERID_KEY = "userid";

    public static final String PARENT_USER_KEY = "parent_user_id";

    public static final String ITEM_POSITION_KEY = "item_position";

    public static final String COMMENT_CONTENT_KEY = "comment_content";

    /**
     * 评论内容
     */
    @Bind(R.id.act_comment_input_content)
    EditText etContent;

    /**
     * 字数
     */
    @Bind(R.id.act_comment_input_word_length)
    TextView tvWordLength;

    /**
     * 提交按钮
     */
    @Bind(R.id.act_comment_input_submit)
    TextView tvSubmit;

    /**
     * 输入提示文字
     */
    private String wordInputTxt;

    /**
     * 单位提示文字
     */
    private String wordTxt;

    /**
     * 最多字数
     */
    private int maxWords = 200;

    private String userid;

    private String parent_user_id;

    private int id;

    private int item_position;

    @Override
    public int getLayoutID() {
        return R.layout.act_comment_input;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initListener() {
        /*目前字数计算*/
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters remain, from the full field rather than the changed
                // span: with maxWords 200 and 15 typed, it reads wordInputTxt + 185 + wordTxt. It
                // updates only after the first edit.
                tvWordLength.setText(wordInputTxt + (maxWords - etContent.getText().toString().length
                        ()) + wordTxt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        wordInputTxt = getResources().getString(R.string.txt_word_input);

        wordTxt = getResources().getString(R.string.txt_word);

        Intent intent = getIntent();

        if (intent != null) {
            // Missing extras fall back to -1 for id, 0 for position and null for the two user ids,
            // and these values are returned unchanged on submit.
            id = intent.getIntExtra(ID_KEY, -1);

            userid = intent.getStringExtra(USERID_KEY);

            parent_user_id = intent.getStringExtra(PARENT_USER_KEY);

            item_position = intent.getIntExtra(ITEM_POSITION_KEY, 0);
        }
    }

    /**
     * 点击评论提交按钮
     */
    @OnClick(R.id.act_comment_input_submit)
    public void OnClick() {
        String content = etContent.getText().toString();

        // An empty comment keeps the screen open with a toast, and no result is set in that case.
        if (TxtUtil.isEmpty(content)) {
            ToastUtil.releaseShow(this, "请填写评论！");
        } else {
            Intent intent = new Intent();
            intent.putExtra(ID_KEY, id);
            intent.putExtra(USERID_KEY, userid);
            intent.putExtra(PARENT_USER_KEY, parent_user_id);
            intent.putExtra(ITEM_POSITION_KEY, item_position);
            intent.putExtra(COMMENT_CONTENT_KEY, content);
            // This custom result code, not RESULT_OK, marks a submitted comment; backing out
            // leaves the default cancelled result.
            setResult(CMIT_ACT_RESULTCODE, intent);
            finish();
        }
    }
}
