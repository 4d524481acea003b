/*
 * Represents a polynomial over a GenericGF field as an array of coefficients stored from highest
 * degree down to the constant term, and builds new polynomials by addition and by scalar, monomial
 * and polynomial multiplication. Every result goes through the constructor, which strips leading
 * zeros so that the first entry is nonzero except in the zero polynomial {0}; degree() and
 * isZero() rely on that. The two-operand operations first check that both polynomials share the
 * same field, and they combine coefficients only through the field's multiply and addOrSubtract.
 */
package com.google.zxing.common.reedsolomon;

public final class GFPolynomial {

    public final GenericGF field;
    public final int[] coefficients;

    /**
     * Rejects an empty array. For {0, 0, 7, 1} the two leading zeros are skipped and {7, 1} is
     * copied, while {0, 0} becomes {0}. Without a leading zero, the caller's array is kept as is
     * rather than copied.
     */
    public GFPolynomial(GenericGF field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Strip leading zero coefficients, keeping a single zero for the zero polynomial
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[] { 0 };
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        this.coefficients,
                        0,
                        this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

  /**
   * Indexes from the end because storage is highest degree first: for {3, 0, 5}, degree 0 gives 5
   * and degree 2 gives 3.
   */
  public final int getCoefficient(int degree) {
    return coefficients[coefficients.length - 1 - degree];
  }

  public final int degree() {
    return coefficients.length - 1;
  }

  /**
   * Checks only the first entry, which normalization makes zero only for the zero polynomial.
   */
  public final boolean isZero() {
    return coefficients[0] == 0;
  }

  public final GFPolynomial multiplyByScalar(int scalar) {
    GenericGF field = this.field;
    if (scalar == 0) {
      return new GFPolynomial(field, new int[]{0});
    }
    if (scalar == 1) {
      // Returns this same instance rather than a copy.
      return this;
    }
    int[] coefficients = this.coefficients;
    int size = coefficients.length;
    int[] product = new int[size];
    for (int i = 0; i < size; i++) {
      product[i] = field.multiply(coefficients[i], scalar);
    }
    return new GFPolynomial(field, product);
  }

  public final GFPolynomial add(GFPolynomial other) {
    if (!field.equals(other.field)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }
    if (isZero()) {
      return other;
    }
    if (other.isZero()) {
      return this;
    }

    // Aligns the shorter array at the constant-term end. With lengths 4 and 2, lengthDiff is 2:
    // the top two terms are copied, and positions 2 and 3 combine with the shorter array's entries
    // 0 and 1. Equal leading terms can cancel, and the constructor then drops the resulting zeros.
    int[] smallerCoefficients = this.coefficients;
    int[] largerCoefficients = other.coefficients;
    if (smallerCoefficients.length > largerCoefficients.length) {
      int[] temp = smallerCoefficients;
      smallerCoefficients = largerCoefficients;
      largerCoefficients = temp;
    }
    int[] sumDiff = new int[largerCoefficients.length];
    int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
    System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
    for (int i = lengthDiff; i < largerCoefficients.length; i++) {
      sumDiff[i] = GenericGF.addOrSubtract(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
    }

    return new GFPolynomial(field, sumDiff);
  }

  public final GFPolynomial multiplyPoly(GFPolynomial other) {
    if (!field.equals(other.field)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }
    if (isZero() || other.isZero()) {
      return new GFPolynomial(field, new int[]{0});
    }
    int[] aCoefficients = this.coefficients;
    int aLength = aCoefficients.length;
    int[] bCoefficients = other.coefficients;
    int bLength = bCoefficients.length;
    // Degrees add, so lengths 3 and 2 (degrees 2 and 1) give 4 entries. Each pair i, j accumulates
    // its product into product[i + j].
    int[] product = new int[aLength + bLength - 1];
    for (int i = 0; i < aLength; i++) {
      int aCoeff = aCoefficients[i];
      for (int j = 0; j < bLength; j++) {
        product[i + j] = GenericGF.addOrSubtract(product[i + j],
            field.multiply(aCoeff, bCoefficients[j]));
      }
    }
    return new GFPolynomial(field, product);
  }

  public final GFPolynomial multiplyByMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    GenericGF field = this.field;
    if (coefficient == 0) {
      return new GFPolynomial(field, new int[]{0});
    }
    int[] coefficients = this.coefficients;
    int size = coefficients.length;
    // The extra degree slots at the end stay zero from array initialization, which shifts every
    // term up: {2, 3} times c·x^2 gives {2c, 3c, 0, 0}.
    int[] product = new int[size + degree];
    for (int i = 0; i < size; i++) {
      product[i] = field.multiply(coefficients[i], coefficient);
    }
    return new GFPolynomial(field, product);
  }


  
  public final int evaluateAt(int a) {
    int result = 0;
    if (a == 0) {
      // Just return the x^0 coefficient
      return getCoefficient(0);
    }
    int[] coefficients = this.coefficients;
    int size = coefficients.length;
    if (a == 1) {
      // Just the sum of the coefficients
      for (int coefficient : coefficients) {
        result = GenericGF.addOrSubtract(result, coefficient);
      }
      return result;
    }
    // Horner's rule from the highest coefficient: for {c0, c1, c2} this computes (c0·a + c1)·a +
    // c2.
    result = coefficients[0];
    for (int i = 1; i < size; i++) {
      result = GenericGF.addOrSubtract(field.multiply(a, result), coefficients[i]);
    }
    return result;
  }

  @Override
  public final String toString() {
    // Writes terms from highest degree down and shows each nonzero coefficient as a power of a
    // through field.log, so log 0 prints 1 and log 1 prints a. A coefficient of 1 is left out
    // except on the constant term, and the zero polynomial yields an empty string.
    StringBuilder result = new StringBuilder(8 * degree());
    for (int degree = degree(); degree >= 0; degree--) {
      int coefficient = getCoefficient(degree);
      if (coefficient != 0) {
        if (coefficient < 0) {
          result.append(" - ");
          coefficient = -coefficient;
        } else {
          if (result.length() > 0) {
            result.append(" + ");
          }
        }
        if (degree == 0 || coefficient != 1) {
          int logPlus = field.log(coefficient);
          if (logPlus == 0) {
            result.append('1');
          } else if (logPlus == 1) {
            result.append('a');
          } else {
            result.append("a^");
            result.append(logPlus);
          }
        }
        if (degree != 0) {
          if (degree == 1) {
            result.append('x');
          } else {
            result.append("x^");
            result.append(degree);
          }
        }
      }
    }
    return result.toString();
  }

}
