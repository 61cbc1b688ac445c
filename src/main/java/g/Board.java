/*
 * Base for objects that subclasses update and paint with a Graphics context, plus four shared
 * static Piece fields that are filled at class load and set to null by clears().
 */
package g;

import javax.microedition.lcdui.Graphics;

public abstract class Board {
   public static Piece  depth; 
   public static Piece  cellCount; 
   public static Piece  reserve; 
   public static Piece  counter; 
   static {
		   Static.regClass(43); 
		   cinitclone(); 
		} 
   public static void cinitclone() {
      depth = new Piece() ; 
      cellCount = new Piece() ; 
      reserve = new Piece() ; 
      counter = new Piece() ; 
   } 
   public abstract void update() ; 
   public abstract void paint(Graphics pVecClasses) ; 
   /**
    * The fields stay null until cinitclone() runs again.
    */
   public static void clears() {
      Board.depth = null;
      Board.cellCount = null;
      Board.reserve = null;
      Board.counter = null;
   }
}
