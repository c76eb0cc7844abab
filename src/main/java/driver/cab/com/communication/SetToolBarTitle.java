/*
 * Single-method callback contract; implementers decide how the given title string is displayed.
 */
package driver.cab.com.communication;

/**
 * Implemented by the fare-estimate host activity; its fragments call it with their tag to set the
 * toolbar title.
 */
public interface SetToolBarTitle {
    void SetToolBarTitle(String title);
}
