/*
 * Groups four public short fields, set by the constructor and writable directly afterwards.
 */
package j;

public final class ShortQuad {
  public short first, second, third, fourth;

  public ShortQuad(short first, short second, short third, short fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
};
