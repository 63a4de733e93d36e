package com.torlavia.adapters.homematchesadapter;

/**
 * Tournament row; the games that follow it, up to the next one, belong to this tournament.
 */
public class LeagueName extends Item {

    private String leagueName;
    private String tournamentId;

    public LeagueName(String leagueName, String tournamentId) {
        this.leagueName = leagueName;
        this.tournamentId = tournamentId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_LEAGUE_NAME;
    }
}
