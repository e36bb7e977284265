/*
 * Callback for a tapped list entry, given its adapter position.
 */
package com.mivorio.dev680484.app796936;

public interface ItemClickListener {
	void onItemClick(int position);
}
