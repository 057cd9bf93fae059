/*
 * Update prompt whose content, mode and download state are set through chained setters before
 * show, which applies them to the views created in onCreate. The confirm button either installs
 * the package already saved at the fixed apk path, or notifies OnEnterClickListener so the caller
 * can start the download. In forced mode the dialog stays open and becomes a progress view fed by
 * setProgressValue. Once the download completes, the button switches to install.
 */
package com.velvara.dz.utils.version.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsVersionMode;
import com.velvara.dz.utils.StorageUtil;

import java.io.File;

/**
 * 版本更新提示框：可选更新可取消；必须更新不可取消，确认后在框内显示下载进度
 */
public class VersionUpdateDialog extends Dialog implements View.OnClickListener, ConstantsVersionMode {
    private TextView tvContent;
    private ProgressBar pbProgress;
    private TextView tvPercent;
    private Button btnCancel;
    private Button btnEnter;

    /**
     * UPDATE_CHOICE is the default, so a dialog shown without setUpdateMode keeps its cancel
     * button.
     */
    private int updateMode = UPDATE_CHOICE;
    /**
     * true时需要下载新版本；false时安装包已下载，确认即安装
     */
    private boolean isDownNewAPK = true;
    private String content = "";
    private OnEnterClickListener onEnterClickListener;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.normal_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        tvContent = findViewById(R.id.dialog_version_update_content);
        pbProgress = findViewById(R.id.dialog_version_update_progress);
        tvPercent = findViewById(R.id.dialog_version_update_percent);
        btnCancel = findViewById(R.id.dialog_version_update_cancel);
        btnEnter = findViewById(R.id.dialog_version_update_enter);
        btnCancel.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
    }

    /**
     * The setters are applied here, so they take effect when called before show().
     */
    @Override
    public void show() {
        // super.show() comes first because on the first show it runs onCreate, which assigns the
        // views used below.
        super.show();
        tvContent.setText(content);
        btnCancel.setVisibility(updateMode == UPDATE_MUST ? View.GONE : View.VISIBLE);
        btnEnter.setText(isDownNewAPK ? "立即更新" : "立即安装");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_version_update_cancel) {
            dismiss();
        } else if (v.getId() == R.id.dialog_version_update_enter) {
            // When the package is already downloaded, the listener is not called and no new
            // download starts.
            if (!isDownNewAPK) {
                installAPK();
                // A forced update keeps the dialog, so the app cannot be used without installing.
                if (updateMode != UPDATE_MUST) {
                    dismiss();
                }
                return;
            }
            // The listener learns which mode applies, so in forced mode it can start a download
            // that reports progress back into this dialog.
            if (onEnterClickListener != null) {
                onEnterClickListener.onEnter(updateMode == UPDATE_MUST);
            }
            if (updateMode == UPDATE_MUST) {
                // Disabled so that repeated taps cannot start the download again while it runs.
                btnEnter.setEnabled(false);
                btnEnter.setText("正在下载");
                pbProgress.setVisibility(View.VISIBLE);
                tvPercent.setVisibility(View.VISIBLE);
                tvPercent.setText("0%");
            } else {
                dismiss();
            }
        }
    }

    /**
     * 安装已下载的安装包
     */
    private void installAPK() {
        File file = new File(StorageUtil.getDirByType(StorageUtil.TYPE_APK) + File.separator + "dianzhuang.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the system hand this file to the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    public VersionUpdateDialog setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
        return this;
    }

    public VersionUpdateDialog setIsDownNewAPK(boolean isDownNewAPK) {
        this.isDownNewAPK = isDownNewAPK;
        return this;
    }

    public VersionUpdateDialog setContent(String content) {
        // null becomes an empty string, so show() always has text to set.
        this.content = content == null ? "" : content;
        return this;
    }

    /**
     * 下载进度。下载完成后按钮变为"立即安装"，可再次打开安装
     */
    public void setProgressValue(long total, long current) {
        // Uses the views from onCreate, so call it only after show. Multiplying before dividing in
        // long arithmetic keeps the percentage right: 3,500,000 of 7,000,000 bytes gives 50, and
        // an unknown total of 0 shows 0%.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        pbProgress.setProgress(percent);
        tvPercent.setText(percent + "%");
        // Completion sets isDownNewAPK to false, so the next confirm tap takes the install path in
        // onClick.
        if (total > 0 && current >= total) {
            isDownNewAPK = false;
            btnEnter.setEnabled(true);
            btnEnter.setText("立即安装");
        }
    }

    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    public interface OnEnterClickListener {
        /**
         * @param isMustUpdate 是否必须更新
         */
        void onEnter(boolean isMustUpdate);
    }
}
