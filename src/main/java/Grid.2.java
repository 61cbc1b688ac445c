/**
 * Plain mutable holder; fields default to 0 or null until assigned.
 */
public final class Grid
{
	public int cellCount;
	public String model;
	public int cellCountAdj;
}
