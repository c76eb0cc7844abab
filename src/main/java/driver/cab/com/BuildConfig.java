package driver.cab.com;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "driver.cab.com.communitytrans";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nemtCommunityTransVersion";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.1.0";
}
