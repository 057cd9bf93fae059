/*
 * Common base for user objects: a head image as Images with three sizes, and a nickname. User
 * extends it, and the comment types hold it.
 */
package custom.base.entity.base;

import java.io.Serializable;

/**
 * 用户基本信息：头像和昵称
 */
public class UserBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private Images headImage;//头像
    private String nickName;//昵称

    public Images getHeadImage() {
        return headImage;
    }

    public void setHeadImage(Images headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
