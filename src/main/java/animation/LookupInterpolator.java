package animation;

import android.view.animation.Interpolator;

abstract class LookupInterpolator implements Interpolator {

    private final float[] table;

    private final float step;

    /**
     * Constructs a lookup table interpolator.
     *
     * @param table The lookup table.
     */
    protected LookupInterpolator(float[] table) {
        this.table = table;
        // The table needs at least two entries; for example, 5 entries give a step of 0.25.
        this.step = 1f / (this.table.length - 1);
    }

    /**
     * Gets the interpolated result from the interpolator.
     *
     * @param t The time.
     * @return The interpolated value.
     */
    @Override
    public float getInterpolation(float t) {
        // The ends return exactly 0 and 1 whatever the table holds.
        if (t >= 1.0f) {
            return 1.0f;
        }
        if (t <= 0f) {
            return 0f;
        }
        // Clamped so idx+1 stays in range. With 5 entries and t=0.6, idx is 2 and the result is
        // table[2] + 0.4*(table[3]-table[2]).
        int idx = Math.min((int) (((this.table.length - 1) * t)), this.table.length - 2);
        final float tStep = this.step;
        final float val = this.table[idx];
        final float dval = this.table[idx + 1] - val;
        return val + ((t - (idx * tStep)) / tStep) * (dval);
    }

}
