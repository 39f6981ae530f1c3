package app.shape;

/**
 * The model of a shape's corners and edges that a ShapeState is built on.
 */
public final class ShapeModel {
}
