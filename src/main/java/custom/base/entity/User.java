/*
 * Extends UserBase, so a logged-in user carries the head image and nickname along with account,
 * profile, location, card and session fields. IRequest's login, register, quick-login, token-check
 * and profile-update calls parse their reply data into this type.
 */
package custom.base.entity;

import custom.base.entity.base.UserBase;
import java.io.Serializable;

/**
 * 登录用户
 */
public class User extends UserBase {
    /**
     * Declared again here because User has its own serialized form, separate from the one UserBase
     * declares.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String userType;
    private String phone;
    private String signature;
    /**
     * The sex code is a string. Compare it with equals against "1" or "0".
     */
    private String sex;//"1"男，"0"女
    private String address;
    /**
     * Both coordinates are text. Parse them with Double.parseDouble before any distance math; a
     * null value throws NullPointerException there.
     */
    private String latitude;
    private String longitude;
    private String userCard;
    private String setPasswordFlag;
    /**
     * updateUserInfo sends this token along with userId, nickName, sex and signature, all taken
     * from the same object.
     */
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getSetPasswordFlag() {
        return setPasswordFlag;
    }

    public void setSetPasswordFlag(String setPasswordFlag) {
        this.setPasswordFlag = setPasswordFlag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
