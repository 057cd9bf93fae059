/*
 * Defines the release and debug modes that Global switches between.
 */
package custom.base.data;

/**
 * 描述：测试模式和发布的分界
 */
public interface Mode {
    public static enum Develope {
        RELEASE, DEBUG
    }
}
