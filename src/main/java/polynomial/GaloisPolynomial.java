package polynomial;

import galois.GaloisField;

/**
 * A polynomial over a {@link GaloisField}: its coefficients run from the highest degree down to
 * the constant term.
 */
public final class GaloisPolynomial {
  public final GaloisField field;
  public final int[] coefficients;

  public GaloisPolynomial(GaloisField field, int[] coefficients) {
    this.field = field;
    this.coefficients = coefficients;
  }
}
