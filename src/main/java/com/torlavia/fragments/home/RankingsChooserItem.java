/*
 * Home list row holding a list of Tournament under a country name, which Item stores as its title.
 */
package com.torlavia.fragments.home;

import com.torlavia.pojo.Tournament;

import java.util.List;

public class RankingsChooserItem extends Item<Tournament> {

    public RankingsChooserItem(String countryName, List<Tournament> list, int type) {
        super(countryName, list, type);
    }
}
