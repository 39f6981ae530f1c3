package treatment;

import app.shape.ShapePath;

/**
 * Builds the path of one edge or corner of a shape.
 */
public abstract class EdgeTreatment {
    public final int kind;

    protected EdgeTreatment(int kind) {
        this.kind = kind;
    }

    public abstract void buildPath(float interpolation, float length, ShapePath shapePath);
}
