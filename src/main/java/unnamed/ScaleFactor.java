/*
 * Immutable pair of positive scale factors plus a flip flag, compared by exact value; scaleX is
 * also kept as an integer in thousandths for duration arithmetic.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ScaleFactor {
  /** Instance with both factors at 1 and no flip. */
  public static final ScaleFactor IDENTITY = new ScaleFactor(1.0f);
  public final float scaleX;

  /** scaleX multiplied by 1000 and rounded. */
  public final int scaleMillis;

  public ScaleFactor(float scaleX) {
    this(scaleX, 1.0f, false);
  }

  public ScaleFactor(float scaleX, float scaleY, boolean flipped) {
    // Both factors must be strictly positive; zero or a negative value passes false to
    // Checks.checkState.
    Checks.checkState(scaleX > 0);
    Checks.checkState(scaleY > 0);
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.flipped = flipped;
    // For example, scaleX 1.5 gives 1500, and 0.0004 rounds to 0.
    scaleMillis = Math.round(scaleX * 1000);
  }

  /** Multiplies the given value by scaleMillis. */
  public long scaleDuration(long duration) {
    // The result is 1000 times the scaled duration: scaleX 1.5 and duration 2 give 3000.
    return duration * scaleMillis;
  }

  public final float scaleY;
  public final boolean flipped;

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || ScaleFactor.class != o.getClass()) {
      return false;
    }

    ScaleFactor that = (ScaleFactor) o;

    return scaleX == that.scaleX && scaleY == that.scaleY && flipped == that.flipped;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + Float.floatToRawIntBits(scaleX);
    result = 31 * result + Float.floatToRawIntBits(scaleY);
    result = 31 * result + (flipped ? 1 : 0);
    return result;
  }
}
