package com.renvira.applibrary.http.bean;

/**
 * Count of a class's assignments of one kind: total includes the unpublished ones, which the
 * student does not see; unfinished counts the published ones the student has not submitted.
 */
public class AssignmentBriefInfo {
    private int total;
    private int unpublished;
    private int unfinished;

    public int getTotal() {
        return total;
    }

    /** Summary without the unpublished ones, e.g. "共3份，1份未完成". */
    public String getHiddenUnpublishedString() {
        String s = "共" + Math.max(total - unpublished, 0) + "份";
        return unfinished > 0 ? s + "，" + unfinished + "份未完成" : s;
    }
}
