package driver.cab.com.DispatcherModule.adapters;

/**
 * Only declared as a field type in ActiveDriverDocumentActivity, which lists the documents with
 * ActiveDriverDocListAdapter instead; nothing creates or calls it.
 */
public class ActiveDriverDocumentAdoptor {
}
