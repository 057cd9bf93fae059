/*
 * Base for the app's fragments. Each takes the shared request client on attach, builds its view
 * through a fixed sequence of hooks, routes clicks by view id and acts as the default listener for
 * BaseResponse requests. Subclasses give getLayoutID or getLayoutView and override only what they
 * need. Every response callback is empty except the two error ones, which log the task and the
 * failure.
 */
package custom.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;
import custom.frame.http.data.HttpConstants;
import custom.frame.http.listener.ResponseListener;
import custom.frame.log.MLog;

import java.io.File;

/**
 * 基础Fragment。Each time its view is created it runs, in order: befordCreateView, the layout,
 * ButterKnife binding, initView, initClass, initData and initListener, each with a never-null
 * Bundle. A click on a view that has this fragment as listener goes to onClick(View, int).
 */
public abstract class BaseFragment extends Fragment implements FragmentInterface, ResponseListener<BaseResponse>, View.OnClickListener {
    /**
     * Set when the fragment is attached, before any init step.
     */
    public IRequest mIRequest;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The client comes from the attaching context, which is available before onCreateView
        // runs.
        mIRequest = IRequest.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null becomes an empty Bundle, so a first creation and a restore run the same hooks.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : new Bundle();
        befordCreateView(bundle);
        // A ready view from getLayoutView wins; otherwise the layout is inflated without
        // attaching, because the fragment manager adds the returned view to the container itself.
        View rootView = getLayoutView();
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutID(), container, false);
        }
        // Binding comes before initView so bound fields are ready there; all the hooks run again
        // each time the view is recreated, such as on return from the back stack.
        ButterKnife.bind(this, rootView);
        initView(rootView, bundle);
        initClass(bundle);
        initData(bundle);
        initListener();
        return rootView;
    }

    /**
     * Called by the host when a hidden fragment is shown again, since hide and show do not run
     * onResume.
     */
    public void onFragmentResume() {
    }

    @Override
    public void onClick(View v) {
        // Subclasses can switch on the id without calling getId, so one listener serves many
        // views.
        onClick(v, v.getId());
    }

    /**
     * @param clickID the clicked view's id
     */
    public void onClick(View v, int clickID) {
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void befordCreateView(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void initView(@NonNull View rootView, @NonNull Bundle savedInstanceState) {
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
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
     * Only logs; fragments show the message themselves.
     */
    @Override
    public void onResponseCodeError(Tasks tasks, BaseResponse response) {
        MLog.e(HttpConstants.HttpTag, tasks + " code error: " + (response != null ? response.getCode() + " " + response.getMsg() : null));
    }

    /**
     * Only logs; fragments show the message themselves.
     */
    @Override
    public void onResponseError(Tasks tasks, Exception ex) {
        MLog.e(HttpConstants.HttpTag, tasks + " error: " + ex);
    }

    @Override
    public void onReponseCancel(Tasks tasks) {
    }
}
