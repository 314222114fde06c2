/*
 * Keeps a finished show's four figures as text and derives one display string, the formatted order
 * amount, from totalOrderAmount.
 */
package app.valrelin.a15852.model.javabean.liveShow;

import java.io.Serializable;
import java.text.DecimalFormat;

/** The figures of a finished live show: anchor, length, audience and order amount. */
public class LiveShowStatisticBean implements Serializable {

    private String anchorNick;
    private String liveDuration;
    private String audienceNum;
    private String totalOrderAmount;

    public String getAnchorNick() {
        return anchorNick;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }

    public String getAudienceNum() {
        return audienceNum;
    }

    public void setAudienceNum(String audienceNum) {
        this.audienceNum = audienceNum;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    /** The order amount as money, e.g. "¥12.50". */
    public String getTotalOrderAmountText() {
        // Holds the parsed amount, or 0 when the text cannot be read.
        double amount;
        try {
            // A null totalOrderAmount makes trim() throw NullPointerException, and text such as
            // "abc" makes parseDouble throw NumberFormatException. The RuntimeException catch
            // takes both.
            amount = Double.parseDouble(totalOrderAmount.trim());
        } catch (RuntimeException e) {
            // Any unreadable amount shows as "¥0.00", so a missing figure looks the same as a real
            // zero.
            amount = 0;
        }
        // The "0.00" pattern gives exactly two decimals with no grouping and half-even rounding,
        // so "1234.5" gives "¥1234.50" and "3.14159" gives "¥3.14". The decimal separator follows
        // the default locale, so some locales print a comma.
        return "¥" + new DecimalFormat("0.00").format(amount);
    }
}
