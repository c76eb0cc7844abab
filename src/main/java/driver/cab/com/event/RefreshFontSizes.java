package driver.cab.com.event;

/**
 * Event to apply a changed font size setting.
 */
public class RefreshFontSizes {
}
