/*
 * Builds a label once from its type's template, "#" and cellCount through TextUtil.format, then
 * caches it in counter. Later changes to cellCount or type are not reflected.
 */
package app.task;

public final class CellText
{

    private String counter;
    public int cellCount;
    public CellType type;

    public CellText() { }

    // Built once and cached; types 62, 64 and 70 show the count divided by 1000.
    public final String getLabel()
    {
        if(counter == null)
        {
            if(type.id != 62 && type.id != 64 && type.id != 70)
            {
                counter = TextUtil.format(type.template, "#", String.valueOf(cellCount));
            } else
            {
                // Float division: a count of 2500 shows as 2.5, and 3000 as 3.0.
                counter = TextUtil.format(type.template, "#", String.valueOf(cellCount / 1000.0F));
            }
        }
        return counter;
    }
}
