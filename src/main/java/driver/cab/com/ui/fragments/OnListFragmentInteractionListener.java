/*
 * Single-method callback that hands the tapped VideosUrl item to whoever implements it.
 */
package driver.cab.com.ui.fragments;

import driver.cab.com.communication.models.VideosUrl;

/**
 * Told when a video of the list is tapped.
 */
public interface OnListFragmentInteractionListener {

    void onListFragmentInteraction(VideosUrl item);
}
