/*
 * A list row item whose getTypeItem always reports TYPE_NEWS.
 */
package com.torlavia.adapters;

public class NewsItem extends Item {


	@Override
	public int getTypeItem() {
		return TYPE_NEWS;
	}

}
