/*
 * Mutable holder of four short values, exposed as public fields.
 */
package g;

public final class ShortQuad {

  public short first;
  public short second;
  public short third;
  public short fourth;
  
  /**
   * Arguments are assigned in order to first through fourth.
   */
  public ShortQuad( short first, short second, short third, short fourth ){
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
