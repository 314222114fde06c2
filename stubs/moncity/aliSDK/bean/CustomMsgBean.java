// Stand-in for the maker's live-show chat message bean (moncity.aliSDK): written from its callers in
// this app. Sent to the live tribe as the JSON content of a custom message. messageType: 0 chat,
// 1 entered, 3 recommended goods, 6 bought, 7 added to cart, 8 notice, -1 audience up. senderType:
// "0" customer, "1" guider (anchor), "2" visitor.
package moncity.aliSDK.bean;

public class CustomMsgBean {
    private int messageType;
    private String senderId = "";
    private String senderType = "";
    private String nick = "";
    private String avatar = "";
    private String level = "";
    private String isOwnMember = "";
    private String content = "";
    private long itemId;
    private String picUrl = "";
    private String storeId = "";

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIsOwnMember() {
        return isOwnMember;
    }

    public void setIsOwnMember(String isOwnMember) {
        this.isOwnMember = isOwnMember;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
