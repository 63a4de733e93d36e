/*
 * Holds one entry of the predictions ranking as plain strings, filled through setters. Every field
 * starts as an empty string, so a value the parser never sets reads as "" rather than null.
 */
package com.torlavia.pojo;

/**
 * A user of the predictions ranking.
 */
public class BetUsers {

    private String appId = "";
    /**
     * rankCount, score and userRank are kept as text, so any numeric sorting or arithmetic on them
     * must parse the strings first, and must handle the empty default.
     */
    private String rankCount = "";
    private String score = "";
    private String userNick = "";
    private String userRank = "";
    private String userId = "";
    private String userWallet = "";

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRankCount() {
        return rankCount;
    }

    public void setRankCount(String rankCount) {
        this.rankCount = rankCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserWallet(String userWallet) {
        this.userWallet = userWallet;
    }
}
