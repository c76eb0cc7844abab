/*
 * Read-only contract for a drawer entry's image, tag, title, heading and count.
 */
package driver.cab.com.drawer;

public interface DrawerItem {

    <T> T getImage();

    String getTag();

    String getTitle();
    String getHeading();
    String getHangingCount();

}
