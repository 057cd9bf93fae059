/*
 * Holds one review of a station: the author as a UserBase, plus an audit flag, text, time and
 * grade as strings. All fields have plain accessors.
 */
package custom.base.entity;

import custom.base.entity.base.UserBase;
import java.io.Serializable;

/**
 * 充电站评论
 */
public class StationComment implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserBase user;
    /**
     * Only "0" is described. Any other flag value passes through unchanged.
     */
    private String auditFlag;//"0"审核中
    private String content;
    private String commentTime;
    /**
     * publishStationComment sends the grade from an int through String.valueOf, so read it back
     * with Integer.parseInt.
     */
    private String grade;//评分

    public UserBase getUser() {
        return user;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
