/*
 * Mutable complex number with float parts; set lets FFT and Goertzel reuse one instance instead of
 * allocating per value.
 */
package com.zalvaria.soundtunerfree;

public class Complex {
  public float re;
  public float im;

  public Complex ( float re, float im ) {
    this.re = re;
    this.im = im;
  }

  public float abs ( ) { 
    return (float)Math.sqrt( this.re * this.re + this.im * this.im );
  }

  public void set ( float re, float im ) {
    this.re = re;
    this.im = im;
  }

  @Override
  public String toString ( ) {
    return Float.toString( re ) + " + " +
        Float.toString( im ) + "I";
  }
}
