/*
 * Declares the setup hooks of an activity: its layout as a resource id or as a view, then
 * befordCreateView and separate steps for objects, data, views and listeners, most taking the
 * saved-state bundle.
 */
package custom.frame.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

public interface ActivityInterface {
    /**
     * 设置布局Id
     * @return
     */
    int getLayoutID();
    View getLayoutView();
    void befordCreateView(@NonNull Bundle savedInstanceState);

    /**
     * 初始化一些对象
     * @param savedInstanceState
     */
    void initClass(@NonNull Bundle savedInstanceState);

    /**
     * 初始化数据操作
     * @param savedInstanceState
     */
    void initData(@NonNull Bundle savedInstanceState);

    /**
     * findViewById
     * @param savedInstanceState
     */
    void initView(@NonNull Bundle savedInstanceState);

    /**
     * 设置监听器
     */
    void initListener();
}
