package custom.frame.http.listener;

import custom.frame.http.Tasks;

import java.io.File;

/**
 * T types both the success payload and the value passed to onResponseCodeError.
 */
public interface ResponseListener<T> {
    /**
     * 开始网络请求
     * @param tasks
     */
    void onReponseStart(Tasks tasks);

    /**
     * 网络请求结束
     * @param tasks
     */
    void onReponseEnd(Tasks tasks);

    /**
     * 请求成功时候的回调
     * @param tasks
     * @param object
     */
    void onResponseSuccess(Tasks tasks, T object);

    /**
     * isUploading tells upload progress from download progress for the same tasks.
     */
    void onReponseLoading(Tasks tasks, boolean isUploading, long total, long current);

    void onReponseFile(Tasks tasks, File file);

    /**
     * 请求错误代码
     * @param tasks
     * @param response
     */
    void onResponseCodeError(Tasks tasks, T response);

    /**
     * 请求错误时的回调
     * @param tasks
     * @param ex
     */
    void onResponseError(Tasks tasks, Exception ex);

    void onReponseCancel(Tasks tasks);
}
