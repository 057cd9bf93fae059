/*
 * Holds the key and the hash returned by an upload, as two serializable strings with plain
 * accessors.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 七牛上传的返回
 */
public class QiNiuResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String hash;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
