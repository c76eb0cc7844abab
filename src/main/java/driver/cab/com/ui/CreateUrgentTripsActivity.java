package driver.cab.com.ui;

/**
 * The dispatcher's former "create urgent trip" screen. Nothing opens it any more; the dispatcher
 * toolbar (BaseActivity) and the app settings still name it among the dispatcher's sub-screens.
 */
public class CreateUrgentTripsActivity extends BaseActivity {
}
