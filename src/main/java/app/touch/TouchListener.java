package app.touch;

/**
 * Marks a handler of touch-driven view actions; its calls are declared by the other interfaces.
 */
public interface TouchListener {
}
