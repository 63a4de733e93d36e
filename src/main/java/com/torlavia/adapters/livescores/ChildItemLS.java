package com.torlavia.adapters.livescores;

import com.torlavia.pojo.Tournament;

/**
 * Tournament row; shown with leagues_child. The second constructor argument is kept as given
 * (every caller passes 0); the row type is always TYPE_CHILD.
 */
public class ChildItemLS extends Item {

    private final Tournament tourObject;
    private final int x;

    public ChildItemLS(Tournament tourObject, int x) {
        this.tourObject = tourObject;
        this.x = x;
    }

    public Tournament getTourObject() {
        return tourObject;
    }

    @Override
    public int getTypeItem() {
        return TYPE_CHILD;
    }

}
