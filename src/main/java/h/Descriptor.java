package h;

/** Набор массивов и значений, собранных конструктором.
 */
public final class Descriptor {
    /** Число колонок.
     */
    public int cellCount;
    
    /** Метки, полученные разбором первой строки.
     */
    public String[] label;

    /** Описания, полученные разбором второй строки.
     */
    public String[] description;
  
    /** Массив строк, переданный как есть.
     */
    public String[] counter;
    
    /** Массив коротких чисел, переданный как есть.
     */
    public short[] fieldA;
    
    /** Глубина.
     */
    public short depth;
    
    /** Конструктор.
     * 
     * @param _cellCount - число колонок
     * @param _fieldA - строка, разбираемая в метки
     * @param _fieldB - строка, разбираемая в описания
     * @param _fieldC - массив строк
     * @param _fieldD - массив коротких чисел
     * @param _depth - глубина
     */
    public Descriptor(byte _cellCount, 
            String _fieldA, String _fieldB, String[] _fieldC, short[] _fieldD,
            short _depth)
    {
        // The byte argument widens to int with its sign kept, so cellCount always lies in
        // -128..127 and a negative value is stored as is.
        this.cellCount = _cellCount;
        this.label = Splitters.labelSplitter.split(_fieldA,
                155);
        this.description = Splitters.descriptionSplitter.split(_fieldB,
                155);
        // Both arrays are kept by reference, not copied, so later changes the caller makes to them
        // show through this object.
        this.counter = _fieldC;
        this.fieldA = _fieldD;
        this.depth = _depth;
    }
}
