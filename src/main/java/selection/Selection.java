package selection;

/**
 * One side of a swapped selection (see app.callback.SelectionListener).
 */
public interface Selection {
}
