/*
 * Edge treatment whose path is scaled by interpolation along the edge length.
 */
package app.shape;

import treatment.EdgeTreatment;

public final class ArcEdge extends EdgeTreatment {
    protected ArcEdge() {
        super(0);
    }

    @Override
    public final void buildPath(float interpolation, float length, ShapePath shapePath) {
        shapePath.reset(length * interpolation, 180.0f, 90.0f);
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (length × interpolation, 0). For
        // example, length 10 at interpolation 0.5 ends at (5, 0).
        shapePath.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * length * interpolation), (float) (Math.sin(Math.toRadians(0.0f)) * length * interpolation));
    }
}
