package driver.cab.com.drawer;

/**
 * The drawer's profile header. The drawer shows the profile in its own header views, so this
 * holds nothing.
 */
public class ProfileItem {
}
