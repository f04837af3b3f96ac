/*
 * Checks the QR field's multiplication, inverses, zero handling and monomials.
 */
package galois;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class GaloisFieldTest {

    @Test
    public void qrFieldArithmetic() {
        GaloisField qr = GaloisField.QR_CODE_FIELD;
        // 2 * 128 = x^8, which 0x11D folds to 0x1D (the Data Matrix field 0x12D would give 0x2D)
        assertEquals(0x1D, qr.multiply(2, 128));
        assertEquals(0, qr.generatorBase);
        // Every nonzero element times its inverse must give 1.
        for (int a = 1; a < 256; a++) {
            assertEquals(1, qr.multiply(a, qr.inverse(a)));
        }
        assertEquals(0, qr.multiply(0, 77));
        assertThrows(ArithmeticException.class, () -> qr.inverse(0));
        // A zero coefficient gives the shared zero polynomial, whatever the degree.
        assertSame(qr.zero, qr.monomial(3, 0));
        // Degree 3 needs four coefficients.
        assertEquals(4, qr.monomial(3, 9).coefficients.length);
    }
}
