/*
 * A list row item whose getTypeItem always reports TYPE_COMMERCIAL.
 */
package com.torlavia.adapters;

public class CommercialItem extends Item {


	@Override
	public int getTypeItem() {
		return TYPE_COMMERCIAL;
	}

}
