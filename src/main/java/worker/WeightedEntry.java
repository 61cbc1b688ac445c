/*
 * Plain record of seven values, each filled by the constructor, with no other behaviour.
 */
package worker;

public final class WeightedEntry {

    public int depth;

    public int cellCount;

    public int value;

    public String label;

    public String description;

    public int counter;

    public int weight;

    public WeightedEntry(byte newDepth, int newCellCount, int newValue, String newLabel, String newDescription, int newCounter,
            int newWeight) {
        // The byte newDepth widens to int with its sign kept.
        depth = newDepth;
        cellCount = newCellCount;
        value = newValue;
        label = newLabel;
        description = newDescription;
        counter = newCounter;
        weight = newWeight;
    }
}
