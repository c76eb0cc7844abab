/*
 * A single callback that receives the tapped chat item; its one method has the same name as the
 * interface.
 */
package driver.cab.com.chatModule;

import driver.cab.com.communication.models.ChatModel;

/**
 * Told when a message of a chat thread is tapped.
 */
public interface OnChatListFragmentInteractionListener {

    void OnChatListFragmentInteractionListener(ChatModel item);
}
