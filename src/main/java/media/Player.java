package media;

/**
 * A player; listeners hear its play state, seek, buffer and rate changes.
 */
public interface Player {
}
