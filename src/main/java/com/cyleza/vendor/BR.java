/*
 * Holds a single public constant, _all, whose value is zero.
 */
package com.cyleza.vendor;

public class BR {
  public static final int _all = 0;
}
