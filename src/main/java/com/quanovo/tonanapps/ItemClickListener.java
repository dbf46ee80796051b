package com.quanovo.tonanapps;

/**
 * Receives the position of a tapped item.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
