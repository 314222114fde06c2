/*
 * Holds one archived month's figures, all as plain strings with no parsing or checks; year and
 * month are separate fields, and a fresh instance has every field null.
 */
package app.valrelin.guide.model.javabean.achievement;

/**
 * One past month's performance: level, commission rate (a fraction), sales and reward.
 */
public class HistoryArchiveBean {
    private String archiveYear;
    private String archiveMoth;
    private String levelValue;
    /**
     * LevelBean has a field of the same name, and its getLevelExcitationPercentValueStr turns such
     * a fraction into a percentage string; this class has no such conversion, so callers that need
     * "5" from "0.05" must do it themselves.
     */
    private String levelExcitationPercentValue;
    /**
     * Stored as text, so any sum across months must parse each value first, for example with
     * BigDecimal.
     */
    private String thisMothArchiveValue;
    private String thisMothExcitationValue;

    public String getArchiveYear() {
        return archiveYear;
    }

    public void setArchiveYear(String archiveYear) {
        this.archiveYear = archiveYear;
    }

    public String getArchiveMoth() {
        return archiveMoth;
    }

    public void setArchiveMoth(String archiveMoth) {
        this.archiveMoth = archiveMoth;
    }

    public String getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }

    public String getLevelExcitationPercentValue() {
        return levelExcitationPercentValue;
    }

    public void setLevelExcitationPercentValue(String levelExcitationPercentValue) {
        this.levelExcitationPercentValue = levelExcitationPercentValue;
    }

    public String getThisMothArchiveValue() {
        return thisMothArchiveValue;
    }

    public void setThisMothArchiveValue(String thisMothArchiveValue) {
        this.thisMothArchiveValue = thisMothArchiveValue;
    }

    public String getThisMothExcitationValue() {
        return thisMothExcitationValue;
    }

    public void setThisMothExcitationValue(String thisMothExcitationValue) {
        this.thisMothExcitationValue = thisMothExcitationValue;
    }
}
