package util.linkedset;

/**
 * Marker for the nodes an OrderedLockedSet keeps in its map.
 */
public interface ListEntry {
}
