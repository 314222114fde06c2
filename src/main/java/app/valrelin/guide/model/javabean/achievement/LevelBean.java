package app.valrelin.guide.model.javabean.achievement;

import java.math.BigDecimal;

/**
 * One performance level: the sales it needs and its commission rate (a fraction).
 */
public class LevelBean {
    private int levelValue;
    private String levelTips;
    private String levelExcitationPercentValue;

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getLevelTips() {
        return levelTips;
    }

    public void setLevelTips(String levelTips) {
        this.levelTips = levelTips;
    }

    public String getLevelExcitationPercentValue() {
        return levelExcitationPercentValue;
    }

    public void setLevelExcitationPercentValue(String levelExcitationPercentValue) {
        this.levelExcitationPercentValue = levelExcitationPercentValue;
    }

    /** The commission rate as a percentage, e.g. "5" for a rate of 0.05. */
    public String getLevelExcitationPercentValueStr() {
        try {
            return new BigDecimal(levelExcitationPercentValue.trim()).movePointRight(2).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
