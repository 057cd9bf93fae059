/*
 * Models one comment on a post: the author's id, the author and the replied-to user as UserBase
 * objects, and the text. All fields have plain accessors.
 */
package custom.base.entity;

import custom.base.entity.base.UserBase;
import java.io.Serializable;

/**
 * 电友圈动态的评论
 */
public class SharesCommentInfos implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The id is kept only here, because UserBase carries just a head image and a nickname.
     */
    private String userId;//评论人ID
    private UserBase commentUserInfo;//评论人
    /**
     * To tell a reply from a plain comment, test this field against null rather than comparing
     * user ids.
     */
    private UserBase replyUserInfo;//被回复人，不是回复时为null
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserBase getCommentUserInfo() {
        return commentUserInfo;
    }

    public void setCommentUserInfo(UserBase commentUserInfo) {
        this.commentUserInfo = commentUserInfo;
    }

    public UserBase getReplyUserInfo() {
        return replyUserInfo;
    }

    public void setReplyUserInfo(UserBase replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
