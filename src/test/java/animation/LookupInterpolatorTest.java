/*
 * Tests LookupInterpolator on a five-entry table: linear interpolation inside the range, and
 * exactly 0 and 1 at and beyond the ends.
 */
package animation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LookupInterpolatorTest {

    private final LookupInterpolator interpolator = new LookupInterpolator(new float[]{0.1f, 0.2f, 0.4f, 0.8f, 0.9f}) {
    };

    @Test
    public void interpolatesBetweenTableEntries() {
        // 0.6 is 2.4 steps of 1/4, so the result is entry 2 (0.4) plus 0.4 of the 0.4 gap to entry
        // 3.
        assertEquals(0.4f + 0.4f * 0.4f, interpolator.getInterpolation(0.6f), 1e-6f);
        assertEquals(0.8f + 0.96f * 0.1f, interpolator.getInterpolation(0.99f), 1e-6f);
    }

    @Test
    public void endsGiveExactlyZeroAndOne() {
        assertEquals(0f, interpolator.getInterpolation(0f), 0f);
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
    }
}
