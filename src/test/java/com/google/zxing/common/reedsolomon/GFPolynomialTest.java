package com.google.zxing.common.reedsolomon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** GFPolynomial against zxing's own polynomials over the QR code field. */
public class GFPolynomialTest {
    private final GenericGF field = GenericGF.QR_CODE_FIELD_256;
    private final int[] a = {7, 0, 3, 1};
    private final int[] b = {0, 9, 200};

    @Test
    public void arithmeticMatchesZxing() {
        GFPolynomial p = new GFPolynomial(field, a);
        GFPolynomial q = new GFPolynomial(field, b);
        GenericGFPoly zp = new GenericGFPoly(field, a);
        GenericGFPoly zq = new GenericGFPoly(field, b);
        assertArrayEquals(zp.addOrSubtract(zq).getCoefficients(), p.add(q).coefficients);
        assertArrayEquals(zp.multiply(zq).getCoefficients(), p.multiplyPoly(q).coefficients);
        assertArrayEquals(zp.multiply(29).getCoefficients(), p.multiplyByScalar(29).coefficients);
        assertArrayEquals(zp.multiplyByMonomial(2, 5).getCoefficients(), p.multiplyByMonomial(2, 5).coefficients);
        for (int x : new int[]{0, 1, 2, 77}) {
            assertEquals(zp.evaluateAt(x), p.evaluateAt(x));
        }
        assertEquals(zp.toString(), p.toString());
        assertEquals(q.degree(), 1);
        assertTrue(p.multiplyByScalar(0).isZero());
        assertTrue(p.multiplyPoly(new GFPolynomial(field, new int[]{0})).isZero());
    }
}
