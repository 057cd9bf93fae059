/*
 * Declares three setup steps a service provides: classes, listeners, data.
 */
package custom.frame.service;

/**
 * Service接口
 */
public interface serviceInterface {
    void initClass();
    void initListener();
    void initData();
}
