/*
 * Holds a title and an optional ChildModel with the same type parameter. The title-only
 * constructor leaves childModel null, and there is no setter to fill it later.
 */
package com.torlavia.fragments.home;

public class ParentModel<T> {
    private String title;
    private ChildModel<T> childModel;

    public ParentModel(String title) {
        this.title = title;
    }

    public ParentModel(String title, ChildModel<T> childModel) {
        this.title = title;
        this.childModel = childModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChildModel<T> getChildModel() {
        return childModel;
    }

}
