package app.trade2;

/**
 * Клетки игрового поля, со своими свойствами
 */
public final class CellTypes {

   /**
    * Массив клеток
    */
   public Cell[] cells;

   /**
    * Инициализация массива клеток
    * @param kind номер массива для инициализации
    */
   public CellTypes(int kind){
      // Any kind outside 0 to 3 leaves cells null; new slots stay null until filled.
      if(kind == 0) cells = new Cell[8];
      if(kind == 1) cells = new Cell[18];
      if(kind == 2) cells = new Cell[10];
      if(kind == 3) cells = new Cell[2];
   }

}
