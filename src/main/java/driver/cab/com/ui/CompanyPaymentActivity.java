package driver.cab.com.ui;

/**
 * The former company-trip payment screen, replaced by the dynamic-fare payment screens. Nothing
 * opens it any more; GPSService still closes it on a reversed trip.
 */
public class CompanyPaymentActivity extends AutoConnectActivity {
}
