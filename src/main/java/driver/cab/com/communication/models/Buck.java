/*
 * Plain bean holding an id and two rates stored as strings, a dead-miles rate and a loaded-miles
 * rate. Nothing here converts or validates them, so callers must parse the rate text themselves.
 */
package driver.cab.com.communication.models;

public class Buck {
    private String _id;
    private String deadMilesRate;
    private String loadedMilesRate;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDeadMilesRate() {
        return deadMilesRate;
    }

    public void setDeadMilesRate(String deadMilesRate) {
        this.deadMilesRate = deadMilesRate;
    }

    public String getLoadedMilesRate() {
        return loadedMilesRate;
    }

    public void setLoadedMilesRate(String loadedMilesRate) {
        this.loadedMilesRate = loadedMilesRate;
    }
}
