package callbacks;

/**
 * Marks a receiver of content committed by an input method.
 */
public interface Callback {
}
