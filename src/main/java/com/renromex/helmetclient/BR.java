/*
 * Two int constants: _all is 0 and bean is 1.
 */
package com.renromex.helmetclient;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}
