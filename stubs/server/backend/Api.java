package backend;

/**
 * One area of the backend stand-in (sign-in, trips, fleet, ...). Every class of package backend that
 * implements this and has a no-argument constructor is found and registered when the server starts
 * (see Backend.findApis), so an area adds its endpoints and socket events in a file of its own.
 */
public interface Api {

    void register(Routes routes);
}
