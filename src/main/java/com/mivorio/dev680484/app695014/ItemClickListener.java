package com.mivorio.dev680484.app695014;

/**
 * Told which grid position was tapped.
 */
public interface ItemClickListener {

    void openContent(int position);
}
