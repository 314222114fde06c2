/*
 * Serializable holder of one chat contact, so Java serialization writes it whole, password
 * included. Besides plain accessors it has two alias setters that write the same fields as
 * setUserId and setShowName.
 */
package app.valrelin.a15852.model.javabean;

import java.io.Serializable;

/** A chat contact (the guider or a customer): IM user id and password, shown name, avatar, mobile and distance. */
public class ContactInfoBean implements Serializable {

    /**
     * IM user id; setId also writes it.
     */
    private String userId;
    private String password;
    /**
     * Shown name; setNickName also writes it.
     */
    private String showName;
    private String avatarPath;
    private String mobile;
    /**
     * Defaults to 0.0 when never set; the code gives it no unit.
     */
    private double distance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Alias for setUserId. Both write userId, so whichever is called later wins.
     */
    public void setId(String id) {
        this.userId = id;
    }

    /**
     * Alias for setShowName. Both write showName.
     */
    public void setNickName(String nickName) {
        this.showName = nickName;
    }
}
