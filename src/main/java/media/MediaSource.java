package media;

/**
 * A source being played; listeners hear its progress, mute, range and size changes.
 */
public interface MediaSource {
}
