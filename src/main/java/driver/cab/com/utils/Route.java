/*
 * Holds the one constant that directions requests read as their key.
 */
package driver.cab.com.utils;

/**
 * Holds the key passed to the directions requests. The directions stand-in needs none, so it is
 * empty.
 */
public class Route {

    public static final String GOOGLE_BROWSER_KEY_NEW = "";
}
