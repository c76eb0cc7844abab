/*
 * Holds the configuration lists that Gson parses from a config reply, each mapped to the JSON key
 * named in its annotation. Each getter replaces a missing list with an empty ArrayList and stores
 * it in the field. Callers can therefore loop without null checks, and items they add to the
 * returned list stay with this object.
 */
package driver.cab.com.communication.response;

import com.google.gson.annotations.SerializedName;

import driver.cab.com.models.ConfigObject;

import java.util.ArrayList;
import java.util.List;

public class ConfigResponse {

    /**
     * Filled from the JSON key "cooperates", not "corporates"; only that exact spelling in the
     * payload fills this list.
     */
    @SerializedName("cooperates")
    private List<ConfigObject> corporates;

    @SerializedName("levelofservices")
    private List<ConfigObject> levelOfServices;

    /**
     * With no annotation, Gson reads this list from the key "drivers".
     */
    private List<ConfigObject> drivers;

    @SerializedName("spacetypes")
    private List<ConfigObject> spaceTypes;



    public List<ConfigObject> getCorporates() {
        if (null == corporates) {
            corporates = new ArrayList<>();
        }
        return corporates;
    }

    public void setCorporates(List<ConfigObject> corporates) {
        this.corporates = corporates;
    }

    public List<ConfigObject> getLevelOfServices() {
        if (null == levelOfServices) {
            levelOfServices = new ArrayList<>();
        }
        return levelOfServices;
    }

    public void setLevelOfServices(List<ConfigObject> levelOfServices) {
        this.levelOfServices = levelOfServices;
    }

    public List<ConfigObject> getDrivers() {
        if (null == drivers) {
            drivers = new ArrayList<>();
        }
        return drivers;
    }

    public void setDrivers(List<ConfigObject> drivers) {
        this.drivers = drivers;
    }

    public List<ConfigObject> getSpaceTypes() {
        if (null == spaceTypes) {
            spaceTypes = new ArrayList<>();
        }
        return spaceTypes;
    }

    public void setSpaceTypes(List<ConfigObject> spaceTypes) {
        this.spaceTypes = spaceTypes;
    }
}
