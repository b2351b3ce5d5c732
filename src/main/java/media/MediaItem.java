package media;

/**
 * What a media item listener is told about: the item clicked, selected or swapped.
 */
public interface MediaItem {
}
