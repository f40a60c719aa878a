// Replacement for noman.googleplaces' PlacesException, written from its callers.
package noman.googleplaces;

public class PlacesException extends Exception {

    public PlacesException(String message) {
        super(message);
    }
}
