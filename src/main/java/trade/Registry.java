/*
 * Registry entries pair a member id with a title, a weight taken from a seven-entry table and a
 * cached Member reference. The second constructor resolves that reference when the entry is built.
 * refresh and clearRef then walk Store.entries, casting each element to Registry, to look
 * references up again or drop them. The first constructor sets code and level instead, leaving
 * memberId at 0 and ref null.
 */
package trade;

public final class Registry {
    public int memberId;
    public int code;
    public short weight;
    public String title;
    public boolean active;
    public Member ref;
    public int level;

    /**
     * Weight is picked by the switch below. An argument outside 0 to 6 matches no case, so weight
     * keeps its default 0, as with 7 or -1.
     */
    public Registry(byte weight, int code, String title, int level) {

        switch (weight) {
            case 0:
                this.weight = 647;
                break;
            case 1:
                this.weight = 1182;
                break;
            case 2:
                this.weight = 1181;
                break;
            case 3:
                this.weight = 643;
                break;
            case 4:
                this.weight = 645;
                break;
            case 5:
                this.weight = 676;
                break;
            case 6:
                this.weight = 1119;
                break;
        }

        this.title = title;
        this.code = code;
        this.level = level;
    }

    public Registry(int memberId, byte weight, String title, boolean active) {

        this.memberId = memberId;
        this.active = active;

        // Same table as the other constructor: for example, an argument of 2 stores 1181.
        switch (weight) {
            case 0:
                this.weight = 647;
                break;
            case 1:
                this.weight = 1182;
                break;
            case 2:
                this.weight = 1181;
                break;
            case 3:
                this.weight = 643;
                break;
            case 4:
                this.weight = 645;
                break;
            case 5:
                this.weight = 676;
                break;
            case 6:
                this.weight = 1119;
                break;
        }

        this.title = title;

        // The local member is referenced directly, any other one is looked up by id
        if (memberId == Member.getSelf().id) {
            this.ref = Member.getSelf();
            return;
        }
        this.ref = Store.findMember(memberId);
    }

    // Looks up the member again for every entry not belonging to the local member
    public static void refresh() {

        for (int i = 0; i < Store.entries.size(); i++) {
            Registry item;
            // Every element of Store.entries must be a Registry, or this cast throws
            // ClassCastException. Entries made by the first constructor have memberId 0, so they
            // are looked up too unless the local member's id is 0.
            if ((item = (Registry) Store.entries.elementAt(i)).memberId != Member.getSelf().id) {
                item.ref = Store.findMember(item.memberId);
            }
        }
    }

    // Drops the member reference of the first entry with the given member id
    public static void clearRef(int memberId) {

        for (int i = 0; i < Store.entries.size(); i++) {
            Registry item;
            // The return stops at the first match, so later entries with the same member id keep
            // their reference.
            if ((item = (Registry) Store.entries.elementAt(i)).memberId == memberId) {
                item.ref = null;
                return;
            }
        }
    }

}
