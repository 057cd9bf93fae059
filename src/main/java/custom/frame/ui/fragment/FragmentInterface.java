/*
 * Declares the setup hooks of a fragment: a layout as a resource id or a view, befordCreateView,
 * and steps for objects, data, views and listeners; initView, unlike the activity version, also
 * receives the root view.
 */
package custom.frame.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

public interface FragmentInterface {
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
    void initView(@NonNull View rootView,@NonNull Bundle savedInstanceState);

    /**
     * 设置监听器
     */
    void initListener();

}
