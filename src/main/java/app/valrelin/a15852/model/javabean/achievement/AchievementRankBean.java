/*
 * Holds the ranking reply. The guider's own rank, name, logo, store and sales sit at the top
 * level, with one nested GuiderRankBean per ranked guider in guiderRangeList. Ranks and sales are
 * text, so ordering them needs a parse first: compared as strings, "10" sorts before "9". Nothing
 * is checked or converted, and each field stays null until set.
 */
package app.valrelin.a15852.model.javabean.achievement;

import java.util.List;

/**
 * The sales ranking: the guider's own place and sales, and the ranked guiders.
 */
public class AchievementRankBean {
    /**
     * The guider's own rank as text, stored apart from the list; nothing ties it to an entry of
     * guiderRangeList.
     */
    private String currentRange;
    private String guiderName;
    private String guiderLogo;
    private String storeName;
    private String currentSaleMoney;
    /**
     * Kept in the order given. The class neither sorts the list nor replaces null with an empty
     * one.
     */
    private List<GuiderRankBean> guiderRangeList;

    public String getCurrentRange() {
        return currentRange;
    }

    public void setCurrentRange(String currentRange) {
        this.currentRange = currentRange;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCurrentSaleMoney() {
        return currentSaleMoney;
    }

    public void setCurrentSaleMoney(String currentSaleMoney) {
        this.currentSaleMoney = currentSaleMoney;
    }

    public List<GuiderRankBean> getGuiderRangeList() {
        return guiderRangeList;
    }

    /**
     * Stores the given list itself, so later changes to that list show here.
     */
    public void setGuiderRangeList(List<GuiderRankBean> guiderRangeList) {
        this.guiderRangeList = guiderRangeList;
    }

    /** One guider in the ranking. */
    public static class GuiderRankBean {
        /**
         * Rank of this entry as text. The class does not check that ranks are unique or
         * consecutive.
         */
        private String rangeId;
        private String guiderName;
        private String guiderLogo;
        private String storeName;
        /**
         * Sales as text, like currentSaleMoney at the top level.
         */
        private String guiderSaleMoney;

        public String getRangeId() {
            return rangeId;
        }

        public void setRangeId(String rangeId) {
            this.rangeId = rangeId;
        }

        public String getGuiderName() {
            return guiderName;
        }

        public void setGuiderName(String guiderName) {
            this.guiderName = guiderName;
        }

        public String getGuiderLogo() {
            return guiderLogo;
        }

        public void setGuiderLogo(String guiderLogo) {
            this.guiderLogo = guiderLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getGuiderSaleMoney() {
            return guiderSaleMoney;
        }

        public void setGuiderSaleMoney(String guiderSaleMoney) {
            this.guiderSaleMoney = guiderSaleMoney;
        }
    }
}
