package app.trade2;

/**
 * Клетки игрового поля, со своими свойствами
 */
public final class CellTypes {

   /**
    * Массив клеток
    */
   public Cell[] codes;

   /**
    * Инициализация массива клеток
    * @param numberArray номер массива для инициализации
    */
   public CellTypes(int numberArray){
      // Any numberArray outside 0 to 3 leaves codes null; new slots stay null until filled.
      if(numberArray == 0) codes = new Cell[8];
      if(numberArray == 1) codes = new Cell[18];
      if(numberArray == 2) codes = new Cell[10];
      if(numberArray == 3) codes = new Cell[2];
   }

}
