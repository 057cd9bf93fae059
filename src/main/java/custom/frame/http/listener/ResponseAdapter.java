/*
 * Lets a request caller listen for only some outcomes of a Tasks request. Subclasses override just
 * the callbacks they care about, and every other callback does nothing, so an unhandled error,
 * cancel or progress report is silently dropped.
 */
package custom.frame.http.listener;

import custom.frame.http.Tasks;

import java.io.File;

/**
 * ResponseListener with every callback empty, so a caller overrides only the ones it needs.
 */
public abstract class ResponseAdapter<T> implements ResponseListener<T> {
    @Override
    public void onReponseStart(Tasks tasks) {
    }

    @Override
    public void onReponseEnd(Tasks tasks) {
    }

    @Override
    public void onResponseSuccess(Tasks tasks, T object) {
    }

    @Override
    public void onReponseLoading(Tasks tasks, boolean isUploading, long total, long current) {
    }

    @Override
    public void onReponseFile(Tasks tasks, File file) {
    }

    @Override
    public void onResponseCodeError(Tasks tasks, T response) {
    }

    @Override
    public void onResponseError(Tasks tasks, Exception ex) {
    }

    @Override
    public void onReponseCancel(Tasks tasks) {
    }
}
