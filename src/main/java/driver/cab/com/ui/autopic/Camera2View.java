package driver.cab.com.ui.autopic;

/**
 * Takes the picture required on arrival for some trips (the DV image); it returns it under
 * "base64" as TakeAssociateImage does.
 */
public class Camera2View extends TakeAssociateImage {
}
