/*
 * Serializable post in the friends feed, holding the author object and id, the time, the text, and
 * four lists for labels, images, likes and comments. The lists start as empty ArrayLists, so a
 * fresh object never returns null from those getters unless a setter is given null. The getters
 * hand out the stored lists, so adding to one changes this post.
 */
package custom.base.entity;

import custom.base.entity.base.Images;
import custom.base.entity.base.UserBase;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电友圈动态
 */
public class ChargerFriends implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private UserBase userInfo;//发布者
    private String userId;
    /**
     * shareTime is kept as text exactly as set; no parsing or format is applied here.
     */
    private String shareTime;
    private String content;
    /**
     * Serializing the post also writes every element of these lists. Each element type must
     * therefore itself be Serializable, or writeObject throws NotSerializableException.
     */
    private ArrayList<ShareLabel> labels = new ArrayList<>();
    private ArrayList<Images> images = new ArrayList<>();
    private ArrayList<UserBase> thumbUpUserList = new ArrayList<>();//点赞用户
    private ArrayList<SharesCommentInfos> sharesCommentInfos = new ArrayList<>();//评论

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserBase getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBase userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ShareLabel> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<ShareLabel> labels) {
        this.labels = labels;
    }

    public ArrayList<Images> getImages() {
        return images;
    }

    public void setImages(ArrayList<Images> images) {
        this.images = images;
    }

    public ArrayList<UserBase> getThumbUpUserList() {
        return thumbUpUserList;
    }

    public void setThumbUpUserList(ArrayList<UserBase> thumbUpUserList) {
        this.thumbUpUserList = thumbUpUserList;
    }

    public ArrayList<SharesCommentInfos> getSharesCommentInfos() {
        return sharesCommentInfos;
    }

    public void setSharesCommentInfos(ArrayList<SharesCommentInfos> sharesCommentInfos) {
        this.sharesCommentInfos = sharesCommentInfos;
    }
}
