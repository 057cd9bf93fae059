/*
 * Holds process-wide settings in a lazily created singleton: the development mode, debug by
 * default, with checks for debug or release, and a debug header string with getter and setter.
 */
package custom.base.data;

/**
 * 描述：项目的全局配置
 */
public class Global implements Mode {
    private static Global instance = null;
    public Develope developeMode = Develope.DEBUG;
    private String APP_DEBUG_HEADER = "dianzhuang";

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static Global getInstance() {
        if (instance == null) {
            instance = new Global();
        }
        return instance;
    }

    public Develope getDevelopeMode() {
        return developeMode;
    }

    public boolean isDebugMode() {
        return developeMode == Develope.DEBUG;
    }

    public boolean isReleaseMode() {
        return developeMode == Develope.RELEASE;
    }

    public void setDevelopeMode(Develope develope) {
        this.developeMode = develope;
    }

    public String getAPP_DEBUG_HEADER() {
        return APP_DEBUG_HEADER;
    }

    public void setAPP_DEBUG_HEADER(String APP_DEBUG_HEADER) {
        this.APP_DEBUG_HEADER = APP_DEBUG_HEADER;
    }
}
