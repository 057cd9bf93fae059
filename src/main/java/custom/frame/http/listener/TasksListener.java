/*
 * Deprecated callbacks for a task being added, succeeding, failing or being cancelled.
 */
package custom.frame.http.listener;

import custom.frame.http.Tasks;

/**
 * 已放弃使用
 */
@Deprecated
public interface TasksListener {
    void addTask(Tasks tasks);

    void successTask(Tasks tasks);

    void errorTask(Tasks tasks);

    /**
     * Tasks销毁监听
     * @param tasks
     */
    void cancelTask(Tasks tasks);


}
