// Replacement for noman.googleplaces' Place, written from its callers: only the name is used.
package noman.googleplaces;

public class Place {

    private final String name;

    public Place(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
