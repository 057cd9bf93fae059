/*
 * Holds only a profile image URL in an underscored field, so bean-style mapping sees the property
 * as profile_image_url.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 点赞用户
 */
public class UserSimpleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String profile_image_url;

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
