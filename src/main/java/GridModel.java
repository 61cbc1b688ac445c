/**
 * Plain public holder of two counts and a model string.
 */
public final class GridModel
{
	public int cellCount;
	public String model;
	public int cellCountAdj;
}
