/*
 * Serializable comment on a topic post. It carries the commenter's id, avatar URL and nickname,
 * the parent user's id and nickname, the time and the text. Every field, ids included, is a String
 * that stays null until set.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 话题动态的评论
 */
public class Comment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The underscored field names are kept as they stand. Java serialization records fields by
     * name, so renaming one breaks the reading of older serialized data.
     */
    private String user_id;
    private String profile_image_url;
    private String nickname;
    /**
     * Use "0".equals(parentuserid) to tell a direct comment from a reply. A null value fails that
     * test and so reads as a reply.
     */
    private String parentuserid;//"0"为直接评论
    private String parentNickname;
    private String addtime;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public void setParentuserid(String parentuserid) {
        this.parentuserid = parentuserid;
    }

    public String getParentNickname() {
        return parentNickname;
    }

    public void setParentNickname(String parentNickname) {
        this.parentNickname = parentNickname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
