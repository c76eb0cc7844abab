package driver.cab.com.DispatcherModule.models;

public class MemberDataObject {
}
