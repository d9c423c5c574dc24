/*
 * Article with a summary, creation time and view count added; it is Serializable through Article.
 */
package com.ralmetor.base.model2;

public class Select extends Article {
    private String summary;
    private long createTime;
    /**
     * View count as an int.
     */
    private int view;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }
}
