/*
 * Base type for list rows; each subclass returns one of the eight integer codes below from
 * getTypeItem, letting callers tell row kinds apart.
 */
package com.torlavia.adapters;

public abstract class Item {

	public static final int TYPE_NEWS = 1;
	public static final int TYPE_COMMERCIAL = 2;
	public static final int TYPE_BANNER = 3;
	public static final int TYPE_BANNER_VIDEO = 4;
	public static final int TYPE_STREAM_BANNER = 5;
	public static final int TYPE_HEADER = 6;
	public static final int TYPE_AD_MOB_LARGE_BANNER = 7;
	public static final int TYPE_AD_MOB_VIDEO_BANNER = 8;

	public abstract int getTypeItem();

}
