/*
 * Gives an Android service the shared request client and a fixed start-up sequence, and makes it a
 * listener for BaseResponse requests. Subclasses fill in the three init hooks and override the
 * response callbacks they need. Every callback is empty except the two error ones, which write the
 * task and the failure under the HTTP log tag.
 */
package custom.frame.service;

import android.app.Service;

import custom.base.entity.base.BaseResponse;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;
import custom.frame.http.data.HttpConstants;
import custom.frame.http.listener.ResponseListener;
import custom.frame.log.MLog;

import java.io.File;

/**
 * 基础Service: onCreate sets mIRequest, then runs initClass, initListener and initData.
 */
public abstract class BaseService extends Service implements serviceInterface, ResponseListener<BaseResponse> {
    public IRequest mIRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        mIRequest = IRequest.getInstance(this);
        initClass();
        initListener();
        initData();
    }

    @Override
    public void initClass() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onReponseStart(Tasks tasks) {
    }

    @Override
    public void onReponseEnd(Tasks tasks) {
    }

    @Override
    public void onResponseSuccess(Tasks tasks, BaseResponse response) {
    }

    @Override
    public void onReponseLoading(Tasks tasks, boolean isUploading, long total, long current) {
    }

    @Override
    public void onReponseFile(Tasks tasks, File file) {
    }

    /**
     * Only logs.
     */
    @Override
    public void onResponseCodeError(Tasks tasks, BaseResponse response) {
        // A null response is logged as the word null instead of failing on getCode.
        MLog.e(HttpConstants.HttpTag, tasks + " code error: " + (response != null ? response.getCode() + " " + response.getMsg() : null));
    }

    @Override
    public void onResponseError(Tasks tasks, Exception ex) {
        // Only the exception's string form is logged, not its stack trace.
        MLog.e(HttpConstants.HttpTag, tasks + " error: " + ex);
    }

    @Override
    public void onReponseCancel(Tasks tasks) {
    }
}
