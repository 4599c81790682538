/*
 * Computes a forward radix-2 discrete Fourier transform of a real signal of fixed power-of-two
 * length using precomputed tables. The constructor sizes the output buffer, the bit-reversal table
 * and the twiddle tables to that length. transform reorders the input while doing the first
 * butterfly stage, then runs the later stages in place. It returns the buffer that getBuffer also
 * returns, which the next call overwrites.
 */
package com.zalvaria.soundtunerfree;

public class FFT {
  private int[] bitReversal;
  private float[] sinTable;
  private float[] cosTable;
  private Complex[] buffer;
  /**
   * Reused temporaries for the twiddle product and the butterfly's upper input, so transform
   * allocates nothing per call.
   */
  private Complex scratchA;
  private Complex scratchB;

  public FFT ( int length ) {
    if ( length != 1024 && length != 2048 && length != 4096 && length != 8192 && length != 16384 && length != 32768 ) {
      throw new IllegalArgumentException(
          "Incorrect FFT length. It must be 1024, 2048, 4096, 8192, 16384 or 32768." );
    }

    buffer = new Complex[ length ];
    scratchA = new Complex( 0, 0 );
    scratchB = new Complex( 0, 0 );

    allocateBuffer( );
    computeBitReversal( );
    computeTwiddles( );
  }

  private void allocateBuffer ( ) {
    for ( int i = 0; i < buffer.length; i++ ) {
      buffer[ i ] = new Complex( 0, 0 );
    }
  }

  private void computeTwiddles ( ) {
    sinTable = new float[ buffer.length ];
    cosTable = new float[ buffer.length ];

    for ( int i = 0; i < buffer.length; i++ ) {
      // The sine is negated so each entry pair is cos − i·sin of 2πi/N, the forward-transform
      // twiddle factor.
      sinTable[ i ] = (float) -Math.sin( i * (float) ( 2 * Math.PI / buffer.length ) );
      cosTable[ i ] = (float) Math.cos( i * (float) ( 2 * Math.PI / buffer.length ) );
    }
  }

  private void computeBitReversal ( ) {
    bitReversal = new int[ buffer.length ];

    int length = buffer.length;
    int bits = 0;

    // Counts the bit width of length, which is one more than log2: 1024 gives 11.
    while ( length != 0 ) {
      bits++;
      length >>>= 1;
    }

    for ( int i = 0; i < bitReversal.length; i++ ) {
      bitReversal[ i ] = i;

      bitReversal[ i ] = Integer.reverse( bitReversal[ i ] );
      // Reversing all 32 bits and shifting right by 33 − bits keeps the log2(length) low bits
      // reversed; for 1024 the shift is 22, so index 1 maps to 512.
      bitReversal[ i ] = bitReversal[ i ] >>> ( 33 - bits );
    }
  }

  public Complex[] getBuffer ( ) {
    return buffer;
  }

  public synchronized Complex[] transform ( Complex[] input ) {
    // find the length of the buffer
    final int length = buffer.length;

    // used to vary the twiddle factors
    int halfLength = buffer.length / 2;
    int steps = buffer.length / 4;

    // bit reversal combined with the first butterfly stage
    for ( int i = 0; i < length; i += 2 ) {
      // Reads only real parts and zeroes the imaginary parts. The input must hold at least length
      // entries.
      scratchB.re = input[ bitReversal[ i ] ].re;

      buffer[ i ].re = scratchB.re + input[ bitReversal[ i + 1 ] ].re;
      buffer[ i + 1 ].re = scratchB.re - input[ bitReversal[ i + 1 ] ].re;

      buffer[ i ].im = 0;
      buffer[ i + 1 ].im = 0;
    }

    // Stage i merges blocks of size i into blocks of 2i, pairing j with j + i. k steps by
    // length/(2i): for length 1024 and i = 2, k is 0 and 256.
    for ( int i = 2; i < length; i *= 2 ) {
      for ( int j = 0; j < length; j += i ) {
        for ( int k = 0; k < halfLength; k += steps ) {
          // multiply by the twiddle factor
          scratchA.re = cosTable[ k ];
          scratchA.im = sinTable[ k ];

          float twiddleRe = scratchA.re;
          scratchA.re = buffer[ j + i ].re * twiddleRe - scratchA.im * buffer[ j + i ].im;
          scratchA.im = twiddleRe * buffer[ j + i ].im + scratchA.im * buffer[ j + i ].re;

          scratchB.re = buffer[ j ].re;
          scratchB.im = buffer[ j ].im;

          buffer[ j ].re = scratchB.re + scratchA.re;
          buffer[ j ].im = scratchB.im + scratchA.im;

          buffer[ j + i ].re = scratchB.re - scratchA.re;
          buffer[ j + i ].im = scratchB.im - scratchA.im;

          // advance to the next butterfly within the group
          j++;
        }
      }

      steps = steps / 2;
    }

    return buffer;
  }
}
