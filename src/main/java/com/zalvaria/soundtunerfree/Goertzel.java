package com.zalvaria.soundtunerfree;

public class Goertzel {
  /**
   * One shared instance: each process call overwrites it, so copy re and im before calling again.
   */
  public static Complex result = new Complex ( 0, 0 ); // not thread safe

  // the frequency we want to find and the data to check
  public static void process ( Complex[] data, float freq ) {
    // freq counts cycles per data.length samples, not Hz, and only the re part of each sample is
    // read.
    float coeff = (float) ( 2.0 * Math.cos( 2.0 * Math.PI * freq / data.length ) );
    float imCoeff = (float) Math.sin( 2.0 * Math.PI * freq / data.length );
    float q1 = 0;
    float q2 = 0;

    for ( int i = 0; i < data.length; i++ ) {
      // Goertzel recurrence over the real part of the samples
      float q0 = data[i].re + coeff * q1 - q2;
      q2 = q1;
      q1 = q0;
    }

    result.re = coeff * 0.5f * q1 - q2;
    result.im = imCoeff * q1;
  }
}
