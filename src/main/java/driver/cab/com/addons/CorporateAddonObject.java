/*
 * Holds only the add-on service list, read through its getter; there is no setter.
 */
package driver.cab.com.addons;

import driver.cab.com.models.AddonsModel;

import java.util.List;

public class CorporateAddonObject {
    private List<AddonsModel> addonServices;

    public List<AddonsModel> getAddonServices() {
        return addonServices;
    }
}
