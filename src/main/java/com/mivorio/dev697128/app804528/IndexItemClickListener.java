/*
 * Callback interface that receives the adapter position of a tapped index entry.
 */
package com.mivorio.dev697128.app804528;

/**
 * Told when an entry of the photo index is tapped, with the entry's adapter position.
 */
public interface IndexItemClickListener {
	void onIndexItemClick(int position);
}
