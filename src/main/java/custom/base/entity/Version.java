/*
 * Describes the newest release: version name, lowest supported name, download link and notes.
 * IRequest.getNewestVersion parses its reply data into this type.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 版本信息
 */
public class Version implements Serializable {
    private static final long serialVersionUID = 1L;

    private String versionCode;//最新版本名
    /**
     * Both names are strings. If they are dotted numbers, compare the parsed parts, because as
     * text "1.10" sorts before "1.9".
     */
    private String supportOsVersion;//最低支持的版本名，低于它须强制更新
    private String downloadUrl;
    private String remark;//更新说明

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getSupportOsVersion() {
        return supportOsVersion;
    }

    public void setSupportOsVersion(String supportOsVersion) {
        this.supportOsVersion = supportOsVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
