/*
 * Home list row holding a titled list of Games, built through Item's title-and-list constructor.
 */
package com.torlavia.fragments.home;

import com.torlavia.pojo.Games;

import java.util.List;

public class MatchesHorizontalItem extends Item<Games> {
    public MatchesHorizontalItem(String title, List<Games> list, int type) {
        super(title, list, type);
    }

}
