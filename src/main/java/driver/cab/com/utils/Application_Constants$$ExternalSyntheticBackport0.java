/*
 * Empty final class: it declares no fields, constructors or methods.
 */
package driver.cab.com.utils;

public final class Application_Constants$$ExternalSyntheticBackport0 {}
