package com.torlavia.fragments.home;

/**
 * The child of a ParentModel row; typed by the kind of content the row carries.
 */
public class ChildModel<T> {
}
