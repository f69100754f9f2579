package app.marker;

import h.b1_2;

/*
 * Marker interface restricted to the library group.
 */
@b1_2(b1_2.a_2.LIBRARY_GROUP)
public interface LibraryMarker {
}
