/*
 * Carries one club's ids and name between screens. It writes its three strings to a Parcel and
 * reads them back in the same order through CREATOR.
 */
package com.torlavia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club of a tournament (statistics screens). Parcelable, because it travels in fragment
 * arguments ("club_object").
 */
public class Club implements Parcelable {

    private String tid = "";
    private String teamId = "";
    private String teamName = "";

    public Club() {
    }

    /**
     * Reads tid, teamId and teamName in exactly the order writeToParcel writes them; reordering
     * either side would swap the values after unparceling.
     */
    protected Club(Parcel in) {
        tid = in.readString();
        teamId = in.readString();
        teamName = in.readString();
    }

    /**
     * Android calls this to rebuild a Club from a Parcel and to size arrays of them.
     */
    public static final Creator<Club> CREATOR = new Creator<Club>() {
        @Override
        public Club createFromParcel(Parcel in) {
            return new Club(in);
        }

        @Override
        public Club[] newArray(int size) {
            return new Club[size];
        }
    };

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(teamId);
        dest.writeString(teamName);
    }
}
