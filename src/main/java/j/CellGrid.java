/*
 * Builds a label from cellPlan's template and value on the first call, then returns that same
 * cached string on later calls.
 */
package j;

public final class CellGrid {
	public int cellCount;
	private String label;
	public CellPlan cellPlan;

	public final String counter() {
		// The label is built once, so cellPlan must be set before the first call, and later
		// changes to it are not reflected.
		if (label == null) {
			if (cellPlan.value != 62 && cellPlan.value != 64
					&& cellPlan.value != 70) {
				label = TextUtil.replace(
						cellPlan.template, "#", String.valueOf(cellPlan.value));
			} else {
				// values 62, 64 and 70 are shown divided by 1000
				label = TextUtil.replace(
						cellPlan.template, "#", String.valueOf(cellPlan.value / 1000.0F));
			}
		}
		return label;
	}
}
