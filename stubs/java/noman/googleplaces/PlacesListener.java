// Replacement for noman.googleplaces' PlacesListener, written from its callers.
package noman.googleplaces;

import java.util.List;

public interface PlacesListener {
    void onPlacesFailure(PlacesException e);

    void onPlacesStart();

    void onPlacesSuccess(List<Place> places);

    void onPlacesFinished();
}
