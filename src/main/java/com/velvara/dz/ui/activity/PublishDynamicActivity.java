/*
 * Page for composing and publishing a post from text with topic tags and up to nine pictures. On
 * start it loads hot labels from the server, falling back to a built-in list, and shows them in
 * six topic views; tapping one inserts its text into the editor. Tapping the grid either offers to
 * delete a picture or opens the album. Album results are decoded on a worker thread and handed
 * back through a main-thread handler, which fills `imageList` and the grid. Publishing checks for
 * content, fetches an upload token, uploads every picture through Qiniu and then posts text,
 * labels and pictures, finishing with a result code on success.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsLabels;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.qiniu.OnQiNiuUploadAdapter;
import com.velvara.dz.utils.qiniu.QiNiuUpload;
import com.velvara.dz.utils.qiniu.QiniuUtils;

import custom.base.entity.LabelInfo;
import custom.base.entity.NormImage;
import custom.base.entity.QiNiuResponse;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.http.data.HttpConstants;
import custom.frame.http.listener.ResponseAdapter;
import custom.frame.log.MLog;
import custom.frame.ui.activity.BaseSlideActivity;
import custom.widgets.gridview.AutoGridView;
import custom.widgets.tagedittext.TagEditText;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * @Description: 发布动态页面
 */
public class PublishDynamicActivity extends BaseSlideActivity implements AdapterView.OnItemClickListener {
    /**
     * Created once in `initClass` and shown for the whole publish sequence. During uploads its
     * text is replaced with progress. Every failure path and the final publish response dismiss
     * it.
     */
    private WaitDialog waitDialog;
    /**
     * The six topic views in layout order 1 to 6. `initTopicLabels` matches this order against
     * label positions.
     */
    private List<TextView> hotTopics = new ArrayList<>();
    /**
     * Hot labels from the server, or the built-in list from `ConstantsLabels` when the server
     * returns none or reports a code error.
     */
    private ArrayList<LabelInfo> labelInfos;
    /**
     * Request code for the album. It is checked in `onActivityResult`.
     */
    private static final int REQUEST_IMAGE = 1000;
    /**
     * Passed to `setResult` as the result code, not a request code, after a successful publish.
     */
    public static final int REQUEST_RESULT = 8001;
    /**
     * Paths last returned by the album, null before the first pick. Each picture in `imageList` is
     * decoded from the path at the same index, so deletion removes both lists at one position to
     * keep them aligned.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Decoded pictures shown in the grid and uploaded on publish. Only the main thread changes it.
     */
    private ArrayList<NormImage> imageList = new ArrayList<>();
    /**
     * 限定最大字数
     */
    private int maxWordCount = 200;
    /**
     * Cap on attached pictures. The album is asked for all of them, the earlier picks ticked.
     */
    private int maxPicNum = 9;

    @Override
    public int getLayoutID() {
        return R.layout.act_publish_dynamic;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    /**
     * The bound topic views are collected here so later code can index them. The wait dialog gets
     * its text once and is reused for every publish attempt.
     */
    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        super.initClass(savedInstanceState);
        hotTopics.add(tvHotTopic1);
        hotTopics.add(tvHotTopic2);
        hotTopics.add(tvHotTopic3);
        hotTopics.add(tvHotTopic4);
        hotTopics.add(tvHotTopic5);
        hotTopics.add(tvHotTopic6);
        waitDialog = new WaitDialog(this);
        waitDialog.setContent(getResources().getString(R.string.txt_publish_waiting));

    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            tagEditText.setText(intent.getStringExtra("hot_topic"));
        }
        // `INVISIBLE` keeps the rows' space reserved while the request is pending.
        // `initTopicLabels` makes them visible again.
        topicLine1.setVisibility(View.INVISIBLE);
        topicLine2.setVisibility(View.INVISIBLE);
        // Both handled outcomes end in `initTopicLabels`. A missing or empty list on success, or a
        // code error while nothing is loaded yet, switches to the built-in labels first.
        mIRequest.getHotLabelList(1, Tasks.HOT_LABEL_LIST, new ResponseAdapter<BaseResponse>() {
            @Override
            public void onResponseSuccess(Tasks task, BaseResponse response) {
                labelInfos = (ArrayList<LabelInfo>) response.getData();
                if (labelInfos == null || labelInfos.size() == 0) {
                    labelInfos = ConstantsLabels.getHotTopicLabels();
                }

                initTopicLabels(labelInfos);
            }

            @Override
            public void onResponseCodeError(Tasks task, BaseResponse response) {
                super.onResponseCodeError(task, response);
                // On a code error `labelInfos` is normally still null, so this loads the built-in
                // labels.
                if (labelInfos == null || labelInfos.size() == 0) {
                    labelInfos = ConstantsLabels.getHotTopicLabels();
                }
                initTopicLabels(labelInfos);
            }
        });
    }

    @Override
    public void initListener() {
        autoGridView.setOnItemClickListener(this);
        tagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts from the editor's whole text rather than `s`. With 35 characters typed it
                // shows 200 − 35 = 165, i.e. "还可以输入165字".
                int wordCount = maxWordCount - tagEditText.getText().toString().length();
                tvWordCount.setText("还可以输入" + wordCount + "字");

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Bind(R.id.act_publish_dynamic_content)
    TagEditText tagEditText;

    @Bind(R.id.act_publish_dynamic_word_count)
    TextView tvWordCount;

    @Bind(R.id.act_publish_dynamic_auto_gridView)
    AutoGridView autoGridView;

    /**
     * 话题布局1
     */
    @Bind(R.id.act_publish_dynamic_hot_topic_line_1)
    LinearLayout topicLine1;
    /**
     * 话题布局2
     */
    @Bind(R.id.act_publish_dynamic_hot_topic_line_2)
    LinearLayout topicLine2;

    /**
     * 热门话题1
     */
    @Bind(R.id.act_publish_dynamic_hot_topic_1)
    TextView tvHotTopic1;

    /**
     * 热门话题2
     */
    @Bind(R.id.act_publish_dynamic_hot_topic_2)
    TextView tvHotTopic2;

    /**
     * 热门话题3
     */
    @Bind(R.id.act_publish_dynamic_hot_topic_3)
    TextView tvHotTopic3;

    /**
     * 热门话题4
     */
    @Bind(R.id.act_publish_dynamic_hot_topic_4)
    TextView tvHotTopic4;

    /**
     * 热门话题5
     */
    @Bind(R.id.act_publish_dynamic_hot_topic_5)
    TextView tvHotTopic5;

    /**
     * 热门话题6
     */
    @Bind(R.id.act_publish_dynamic_hot_topic_6)
    TextView tvHotTopic6;

    /**
     * 初始化热门话题
     *
     * @param labels
     */
    private void initTopicLabels(ArrayList<LabelInfo> labels) {

        // Both rows become visible here, even if only some topic views end up filled.
        topicLine1.setVisibility(View.VISIBLE);
        topicLine2.setVisibility(View.VISIBLE);

        // Label `i` goes into topic view `i`, wrapped in `#` marks: a label "travel" shows as
        // "#travel#". With four labels, views 5 and 6 turn `INVISIBLE`. Labels past the sixth are
        // never shown.
        for (int i = 0; i < hotTopics.size(); i++) {
            if ((labels.size() > 0 && i < labels.size())) {
                hotTopics.get(i).setVisibility(View.VISIBLE);
                hotTopics.get(i).setText("#" + labels.get(i).getLabel_name() + "#");
            } else {
                hotTopics.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This activity is the listener passed to `getQiNiuToken`, so a code error from the token
     * request lands here and closes the wait dialog.
     */
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        waitDialog.dismiss();
    }

    @OnClick(R.id.act_publish_dynamic_publish)
    public void onClick() {
        doPublish();
    }

    @OnClick({R.id.act_publish_dynamic_hot_topic_1, R.id.act_publish_dynamic_hot_topic_2,
            R.id.act_publish_dynamic_hot_topic_3, R.id.act_publish_dynamic_hot_topic_4,
            R.id.act_publish_dynamic_hot_topic_5, R.id.act_publish_dynamic_hot_topic_6})
    public void onHotTopicClick(View v) {
        String content = "";
        switch (v.getId()) {
            case R.id.act_publish_dynamic_hot_topic_1:
                content = tvHotTopic1.getText().toString();
                break;
            case R.id.act_publish_dynamic_hot_topic_2:
                content = tvHotTopic2.getText().toString();
                break;
            case R.id.act_publish_dynamic_hot_topic_3:
                content = tvHotTopic3.getText().toString();
                break;
            case R.id.act_publish_dynamic_hot_topic_4:
                content = tvHotTopic4.getText().toString();
                break;
            case R.id.act_publish_dynamic_hot_topic_5:
                content = tvHotTopic5.getText().toString();
                break;
            case R.id.act_publish_dynamic_hot_topic_6:
                content = tvHotTopic6.getText().toString();
                break;
            default:
                break;

        }
        // Insertion happens only when `getTagCharCount` is even. An odd count shows the
        // incomplete-label prompt and leaves the text unchanged.
        if (tagEditText.getTagCharCount() % 2 == 0) {
            int start = tagEditText.getSelectionStart();
            int end = tagEditText.getSelectionEnd();
            Editable editable = tagEditText.getText();
            // Replaces the selected text with the topic; with no selection (start == end) it inserts
            // at the caret.
            editable.replace(start, end, content);
        } else {
            showToast(R.string.txt_no_completed_label_prompt);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions below the image count are existing pictures and get a delete prompt. Any other
        // cell opens the album, where the pictures kept count against the cap.
        if (position < imageList.size() && imageList.size() <= maxPicNum) {
            showDeletePhotoDialog(position);
        } else {
            openPhotoAlbum(maxPicNum);
        }
    }

    /**
     * `position` is fixed when the dialog opens. Confirming removes that index from `imageList`
     * and `mSelectPath` together, keeping them aligned, then redraws the grid.
     */
    private void showDeletePhotoDialog(final int position) {
        SimpleHintDialog dialog = new SimpleHintDialog(this);
        dialog.setOnEnterClickListener(new OnEnterClickListener() {
            @Override
            public void onEnter() {
                imageList.remove(position);
                mSelectPath.remove(position);
                autoGridView.updateImg(imageList);
            }
        });
        dialog.setContentString("确定删除吗？");
        dialog.show();
    }

    /**
     * 从图库中选择图片
     */
    private void openPhotoAlbum(int maxNum) {
        int selectedMode = 1;

        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式
        intent.putExtra("select_count_mode", selectedMode);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Earlier picks are sent as the preselected list. With none, the selector opens with
            // nothing ticked.
            intent.putExtra("default_list", mSelectPath);
        }
        // The selection comes back in `onActivityResult` under `REQUEST_IMAGE`.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Publishing is refused only when the trimmed text is empty and there are no pictures. Text
     * alone or pictures alone may be published.
     */
    private void doPublish() {
        String content = tagEditText.getText().toString();
        tagEditText.getLabels();
        if ((content == null || content.trim().length() == 0) && imageList.size() == 0) {
            showToast(R.string.txt_no_publish_content_prompt);
            return;
        }


        // The dialog stays up until `publish` answers or a failure path dismisses it.
        waitDialog.show();

        // The user token is read straight from `getAuthorisedUser`, so this path needs a signed-in
        // user. The reply comes back to this activity's `onResponseSuccess` or
        // `onResponseCodeError`.
        mIRequest.getQiNiuToken(AuthManager.getInstance(this).getAuthorisedUser().getToken(), this);

    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        switch (task) {
            case QINIU_KEY:
                String token = (String) response.getData();
                QiNiuUpload qiNiuUpload = new QiNiuUpload();
                qiNiuUpload.setToken(token);
                qiNiuUpload.setOnQiNiuUploadAdapter(new OnQiNiuUploadAdapter() {
                    @Override
                    public void onStart() {
                        MLog.testE("start");
                    }

                    @Override
                    public void onProgress(int maxSize, int index, double percent) {

                        // Integer division: `index` 0–2 shows picture 1 and `index` 3–5 shows
                        // picture 2, so the label advances every three steps of `index`.
                        waitDialog.setContent("第" + (index + 3) / 3 + "张上传中");
                    }

                    @Override
                    public void onComplete(QiNiuResponse response) {
                        super.onComplete(response);
                        publish();
                    }

                    @Override
                    public void onFailure(String error) {
                        waitDialog.dismiss();
                        showToast("图片上传失败");
                    }

                });
                // Upload tasks are queued in `imageList` order, the same order the grid shows.
                for (int i = 0; i < imageList.size(); i++) {
                    qiNiuUpload.addUploadTask(imageList.get(i));
                }
                qiNiuUpload.startUpload();
                // Without images there is nothing to upload, so the text goes at once.
                if (imageList.size() == 0) {
                    publish();
                }
                break;
        }
    }

    /**
     * 发布：文字、话题和已上传图片的名字；成功后以8001返回，列表据此刷新
     */
    private void publish() {
        // The post carries the editor text, its labels and `imageList`. Every outcome dismisses
        // the wait dialog, but only success sets the result and closes the page.
        mIRequest.publishDynamic(AuthManager.getInstance(this).getAuthorisedUser().getToken(),
                tagEditText.getText().toString(), tagEditText.getLabels(), imageList, new ResponseAdapter<BaseResponse>() {
                    @Override
                    public void onResponseSuccess(Tasks task, BaseResponse response) {
                        waitDialog.dismiss();
                        showToast(response.getMsg());
                        // An empty intent is enough: the result code alone tells the caller a post
                        // was made.
                        setResult(REQUEST_RESULT, new Intent());
                        finish();
                    }

                    @Override
                    public void onResponseCodeError(Tasks task, BaseResponse response) {
                        waitDialog.dismiss();
                        showToast(response.getMsg());
                    }

                    @Override
                    public void onResponseError(Tasks task, Exception e) {
                        waitDialog.dismiss();
                        // Transport failures get the generic hint instead of a server message.
                        showToast(HttpConstants.ResponseErrorHint);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The album returns the whole selection, the earlier picks included, so it
                // replaces the list.
                case REQUEST_IMAGE:
                    /**
                     * 图库选图
                     */
                    imageList.clear();
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    // Decoding runs off the main thread. The grid stays empty until the handler
                    // receives the decoded list.
                    new DealImgThread().start();
                    break;
            }
            // Reached only for `RESULT_OK`, after the album case has been handled.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created with no looper while the activity is constructed on the main thread, so its messages
     * run there.
     */
    Handler dealImgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Added here, on the main thread, which alone touches imageList; once the page is
            // closing they are released instead, as onDestroy releases the list.
            if (isFinishing()) {
                for (NormImage image : (List<NormImage>) msg.obj) {
                    image.recyclerBitmaps();
                }
                return;
            }
            // `imageList` was cleared when the album returned, so after this it matches the new
            // selection.
            imageList.addAll((List<NormImage>) msg.obj);
            autoGridView.updateImg(imageList);
        }

    };

    /**
     * Reads `mSelectPath` when it runs, not when it is created.
     */
    class DealImgThread extends Thread {
        public DealImgThread() {
        }

        @Override
        public void run() {
            super.run();
            // Images are decoded in the order the selector returned the paths.
            List<NormImage> images = new ArrayList<>();
            // One `NormImage` is made per path, and all are decoded before anything is posted, so
            // the grid updates once per album result.
            for (String path : mSelectPath) {
                images.add(QiniuUtils.initQuanBitmaps(path, PublishDynamicActivity.this));
            }
            // `handleMessage` ignores `what` and reads `obj` as the decoded list.
            dealImgHandler.obtainMessage(0, images).sendToTarget();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                imageList.get(i).recyclerBitmaps();
            }
        }
    }
}
