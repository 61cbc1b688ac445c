/*
 * Holds one cell record: a counter picked from a kind code, a description and an owner reference.
 * The first constructor stores an owner id and resolves the owner at once through Owner.current()
 * or Registry.findOwner. The second stores a count and a label instead, leaving ownerId at 0 and
 * owner null. The static helpers walk Registry.cells and cast each element, so that list must hold
 * only Cells.
 */
package d;

public final class Cells
{

    public int label;
    public int ownerId;
    public int cellCount;
    public boolean enabled;
    public String description;
    public short counter;
    public Owner owner;

    public Cells(int index, byte kind, String text, boolean enabledFlag)
    {
        ownerId = index;
        enabled = enabledFlag;

        // Kinds 0 to 6 each set a fixed counter; any other kind leaves counter at its default 0.
        switch(kind)
        {
        case 0:
             counter = 647;
             break;

        case 1:
             counter = 1182;
             break;

        case 2:
             counter = 1181;
             break;

        case 3:
             counter = 643;
             break;

        case 4:
             counter = 645;
             break;

        case 5:
             counter = 676;
             break;

        case 6:
             counter = 1119;
             break;
        }

        description = text;

        // the current owner is taken directly, any other one is looked up by id
        if(index == Owner.current().getId())
        {
            owner = Owner.current();
            return;
        }

        owner = Registry.findOwner(index);
    }

    public Cells(byte kind,
            int index, String text, int labelValue)
    {
        // Same kind-to-counter table as the first constructor, so a change must be made in both.
        switch(kind)
        {
        case 0:
             counter = 647;
             break;

        case 1:
             counter = 1182;
             break;

        case 2:
             counter = 1181;
             break;

        case 3:
             counter = 643;
             break;

        case 4:
             counter = 645;
             break;

        case 5:
             counter = 676;
             break;

        case 6:
             counter = 1119;
             break;
        }

        description = text;
        // Here index becomes cellCount, not ownerId.
        cellCount = index;
        label = labelValue;
    }

    // re-resolves the owner of every cell that does not belong to the current owner
    public static void clearAll()
    {
        Cells cell;

        for(int i = 0; i < Registry.cells.size(); i++)
        {
            // Cells whose id matches the current owner keep the owner they already hold.
            if((cell = (Cells)Registry.cells.elementAt(i)).ownerId != Owner.current().getId())
            {
                cell.owner = Registry.findOwner(cell.ownerId);
            }
        }
    }

    // drops the owner of the first cell with the given owner id
    public static void removeAt(int index)
    {
        Cells cell;

        for(int i = 0; i < Registry.cells.size(); i++)
        {
            if((cell = (Cells)Registry.cells.elementAt(i)).ownerId == index)
            {
                cell.owner = null;
                // Returning here means later cells with the same id keep their owner.
                return;
            }
        }
    }
}
