/*
 * Holds four figures of one customer feature analysis as plain strings with getters and setters,
 * doing no calculation or formatting of its own.
 */
package app.valrelin.a15852.model.javabean.customerAnalysis;

/**
 * Figures of a customer feature analysis: tagged customers, their share, spending and its share.
 */
public class CustomerFeatureAnalysisBean {
    private String tagNum;
    /**
     * Both percentages are kept as text exactly as set, so any percent sign or decimal places come
     * from whoever fills the bean.
     */
    private String custNumPercent;
    /**
     * The spending amount is also a string, so any sum or comparison needs the caller to parse it.
     */
    private String consumeMoney;
    private String consumePercent;

    public String getTagNum() {
        return tagNum;
    }

    public void setTagNum(String tagNum) {
        this.tagNum = tagNum;
    }

    public String getCustNumPercent() {
        return custNumPercent;
    }

    public void setCustNumPercent(String custNumPercent) {
        this.custNumPercent = custNumPercent;
    }

    public String getConsumeMoney() {
        return consumeMoney;
    }

    public void setConsumeMoney(String consumeMoney) {
        this.consumeMoney = consumeMoney;
    }

    public String getConsumePercent() {
        return consumePercent;
    }

    public void setConsumePercent(String consumePercent) {
        this.consumePercent = consumePercent;
    }
}
