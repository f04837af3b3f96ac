/*
 * Builds finite fields with a power-of-two number of elements from a reduction value. Power and
 * logarithm tables are computed once in the constructor, so that multiplication and inversion
 * become table lookups. The shared instances are created once and reused. Each field also holds
 * zero and one polynomials and makes monomials for polynomial arithmetic over itself.
 */
package galois;

import polynomial.GaloisPolynomial;

public final class GaloisField {
  public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096, 1);
  public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024, 1);
  public static final GaloisField FIELD_67 = new GaloisField(0x43, 64, 1);
  public static final GaloisField FIELD_19 = new GaloisField(0x13, 16, 1);
  public static final GaloisField FIELD_285 = new GaloisField(0x11D, 256, 0);
  public static final GaloisField FIELD_301 = new GaloisField(0x12D, 256, 1);
  public static final GaloisField QR_CODE_FIELD = FIELD_285;
  public static final GaloisField AZTEC_FIELD = FIELD_67;

  public final int size;
  public final int primitive;
  public final int generatorBase;
  public final int[] expTable;
  public final int[] logTable;
  public final GaloisPolynomial zero;
  public final GaloisPolynomial one;

  public GaloisField(int primitive, int size, int generatorBase) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = generatorBase;

    expTable = new int[size];
    logTable = new int[size];
    // Each step doubles x and, once it reaches size, XORs in the reduction value and masks to the
    // low bits, so expTable[i] holds the generator raised to i. The mask needs size to be a power
    // of two.
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1;
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    // Inverts the first size - 1 powers, so logTable[expTable[i]] == i for every nonzero element
    // they reach.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zero = new GaloisPolynomial(this, new int[]{0});
    one = new GaloisPolynomial(this, new int[]{1});
  }

  /**
   * The coefficient is stored at index 0, followed by degree zeros. For example, degree 2 with
   * coefficient 5 gives {5, 0, 0}, and a zero coefficient returns the shared zero polynomial
   * instead.
   */
  public GaloisPolynomial monomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return zero;
    }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GaloisPolynomial(this, coefficients);
  }

  /**
   * @return multiplicative inverse of field element
   */
  public int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // If a = g^k, its inverse is g^(size-1-k), because g^(size-1) = 1. For example, in a
    // 16-element field an element with log 3 maps to expTable[12].
    return expTable[size - logTable[a] - 1];
  }

  /**
   * @param a one term to multiply
   * @param b another term to multiply
   * @return product of a and b in given {@link GaloisField}
   */
  public int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Adds the logarithms modulo size - 1, the number of nonzero elements, then maps back through
    // expTable. For example, with size 16, logs 10 and 9 give exponent 4.
    return (expTable[(logTable[a] + logTable[b]) % (size - 1)]);
  }

  @Override
  public String toString() {
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }
}
