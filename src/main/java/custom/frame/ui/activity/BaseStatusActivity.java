/*
 * Base for the app's screens. Each activity is registered with AppManager for its lifetime, gets
 * the shared request client, runs the subclass hooks in a fixed order and acts as the default
 * listener for BaseResponse requests. Subclasses supply getLayoutID or getLayoutView and override
 * only the hooks and callbacks they need. On destroy every Tasks value is walked and cancelled for
 * this listener, so callbacks do not reach a finished screen.
 */
package custom.frame.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velvara.dz.R;

import butterknife.ButterKnife;
import custom.base.entity.base.BaseResponse;
import custom.base.utils.ToastUtil;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;
import custom.frame.http.data.HttpConstants;
import custom.frame.http.listener.ResponseListener;
import custom.frame.log.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础Activity，状态栏使用应用主色。onCreate runs, in order: befordCreateView, the layout,
 * the status bar, ButterKnife binding, the back button (when isInitBackBtn), then initView,
 * initClass, initData and initListener, each with a never-null Bundle. Requests made with this
 * activity as listener are cancelled when it is destroyed, except the tasks passed to addWhiteTask.
 */
public abstract class BaseStatusActivity extends FragmentActivity implements ActivityInterface, ResponseListener<BaseResponse> {
    /**
     * Set before initView, so every init step can make requests.
     */
    public IRequest mIRequest;
    /**
     * Tasks exempt from the cancel in onDestroy; a task added twice is simply listed twice.
     */
    private final List<Tasks> whiteTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        mIRequest = IRequest.getInstance(this);
        // A fresh empty Bundle replaces null on first launch, which is why the hooks can take it
        // as NonNull; anything put into that Bundle is not kept anywhere.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : new Bundle();
        befordCreateView(bundle);
        // A view from getLayoutView wins, and getLayoutID is asked for only when it returns null.
        if (getLayoutView() != null) {
            setContentView(getLayoutView());
        } else {
            setContentView(getLayoutID());
        }
        // Runs after setContentView; BaseSlideWithoutStatusActivity overrides it with an empty
        // body.
        initStatusBar();
        // Binding must follow setContentView, since ButterKnife looks up views in the content just
        // set.
        ButterKnife.bind(this);
        if (isInitBackBtn()) {
            View back = findViewById(R.id.top_bar_back);
            // Layouts without a top_bar_back view are allowed, and the flag is then ignored.
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        initView(bundle);
        initClass(bundle);
        initData(bundle);
        initListener();
    }

    /**
     * Colours the status bar with the app's main colour where the system allows it.
     */
    protected void initStatusBar() {
        // Window.setStatusBarColor exists only from Lollipop, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.app_main_color));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        // The screen's pending requests are dropped, except white-listed ones such as a download.
        for (Tasks task : Tasks.values()) {
            if (!whiteTasks.contains(task)) {
                mIRequest.cancel(task, this);
            }
        }
    }

    /**
     * Keeps requests of this task running after the activity is destroyed.
     */
    public void addWhiteTask(Tasks task) {
        // This must be called before the activity is destroyed, because the list is read only in
        // onDestroy.
        whiteTasks.add(task);
    }

    /**
     * Whether the top bar's back button (R.id.top_bar_back) should finish this activity.
     */
    public boolean isInitBackBtn() {
        return false;
    }

    protected void showToast(String msg) {
        ToastUtil.releaseShow(this, msg);
    }

    protected void showToast(int resId) {
        ToastUtil.releaseShow(this, resId);
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void befordCreateView(@NonNull Bundle savedInstanceState) {
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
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
     * Only logs; screens show the message themselves.
     */
    @Override
    public void onResponseCodeError(Tasks tasks, BaseResponse response) {
        // A null response is logged as null instead of being read.
        MLog.e(HttpConstants.HttpTag, tasks + " code error: " + (response != null ? response.getCode() + " " + response.getMsg() : null));
    }

    /**
     * Only logs; screens show the message themselves.
     */
    @Override
    public void onResponseError(Tasks tasks, Exception ex) {
        MLog.e(HttpConstants.HttpTag, tasks + " error: " + ex);
    }

    @Override
    public void onReponseCancel(Tasks tasks) {
    }
}
