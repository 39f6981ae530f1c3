package appearance;

/**
 * The appearance a ShapeState may carry besides its model.
 */
public final class ShapeAppearance {
}
