package com.tordebex.pojo;

/**
 * State of the bottom toolbar's child menu that outlives one CreateDrawerToolbarAdapter: the
 * group left expanded, so that reopening the child menu shows it expanded again.
 */
public class UtilSquareToolbarPull {

    private int expandedGroup = -1;

    public int getExpandedGroup() {
        return expandedGroup;
    }

    public void setExpandedGroup(int expandedGroup) {
        this.expandedGroup = expandedGroup;
    }
}
