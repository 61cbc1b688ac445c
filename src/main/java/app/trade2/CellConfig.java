package app.trade2;

/**
 * Plain public-field holder: unset strings stay null and cellCount stays zero.
 */
public final class CellConfig {

   /**
    * Количество каждой из клеток
    */
   public int    cellCount;
   public String keys;
   /**
    * Буква, ставящаяся в ячейке
    */
   public String letter;

}
