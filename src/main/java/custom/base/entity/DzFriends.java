/*
 * Serializable topic post, holding the author id, photo and name, the time, title and text, the
 * labels, the like and comment counts, and the lists of liking users and comments. The counts are
 * separate ints, not list sizes. Nothing here keeps like_count equal to the size of dianzanlist,
 * or pinglun_count equal to the size of pinglunlist.
 */
package custom.base.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题动态
 */
public class DzFriends implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id is an int that defaults to 0, unlike the String ids of Comment.
     */
    private int id;
    private String user_id;
    private String userphoto;
    private String username;
    private String addtime;
    private String title;
    private String content;
    /**
     * The labels and both lists start null, unlike the pre-filled lists in ChargerFriends, so
     * check for null before iterating.
     */
    private ArrayList<ShareLabel> share_label;
    /**
     * The counts default to 0. Nothing in this class changes a count when its list changes, so set
     * both together.
     */
    private int like_count;//点赞数
    private int pinglun_count;//评论数
    private List<UserSimpleInfo> dianzanlist;//点赞列表
    /**
     * The elements are Comment objects, which are themselves Serializable, so the whole list is
     * written along with the post.
     */
    private List<Comment> pinglunlist;//评论列表

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ShareLabel> getShare_label() {
        return share_label;
    }

    public void setShare_label(ArrayList<ShareLabel> share_label) {
        this.share_label = share_label;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getPinglun_count() {
        return pinglun_count;
    }

    public void setPinglun_count(int pinglun_count) {
        this.pinglun_count = pinglun_count;
    }

    public List<UserSimpleInfo> getDianzanlist() {
        return dianzanlist;
    }

    public void setDianzanlist(List<UserSimpleInfo> dianzanlist) {
        this.dianzanlist = dianzanlist;
    }

    public List<Comment> getPinglunlist() {
        return pinglunlist;
    }

    public void setPinglunlist(List<Comment> pinglunlist) {
        this.pinglunlist = pinglunlist;
    }
}
