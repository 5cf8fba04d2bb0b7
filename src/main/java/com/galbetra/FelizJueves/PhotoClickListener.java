/*
 * A single callback that receives the adapter position of a tapped photo.
 */
package com.galbetra.FelizJueves;

/* Told of a tap on the photo at an adapter position */
public interface PhotoClickListener {
	void onItemClick(int position);
}
