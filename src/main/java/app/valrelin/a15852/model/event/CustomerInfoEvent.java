package app.valrelin.a15852.model.event;

/**
 * EventBus event asking the live show screen to show a chat sender's card. The chat type is 0 for a
 * customer, 1 for another member and -1 for a visitor, who comes with a nick and an avatar.
 */
public class CustomerInfoEvent {

    private int chatType;
    private String customer;
    private String visitorNick;
    private String visitorLogo;

    public CustomerInfoEvent(int chatType, String customer) {
        this.chatType = chatType;
        this.customer = customer;
    }

    public int getChatType() {
        return chatType;
    }

    /** The sender's id. */
    public String getCustomer() {
        return customer;
    }

    public String getVisitorNick() {
        return visitorNick;
    }

    public void setNick(String nick) {
        this.visitorNick = nick;
    }

    public String getVisitorLogo() {
        return visitorLogo;
    }

    public void setAvatar(String avatar) {
        this.visitorLogo = avatar;
    }
}
