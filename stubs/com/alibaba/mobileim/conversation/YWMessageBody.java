// Stand-in for Alibaba IM SDK's YWMessageBody: the content and summary of a message.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    private String content;
    private String summary;

    public YWMessageBody() {
    }

    public YWMessageBody(String content, String summary) {
        this.content = content;
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
