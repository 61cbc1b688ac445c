/*
 * Holds a depth index into the catalog; advance resets once the session has none remaining and is
 * ready, performs at that depth and finishes when label and variant equal the registry limits, and
 * otherwise resolves.
 */
package app.text;

public final class Massacre extends Attack {
    public int depth;
    
    public final void update(final int n, final int d, final int n3) {
        super.refresh();
        this.label = d;
        this.variant = n3;
        this.description = Registry.compute(d);
        this.depth = n;
    }
    
    public final void advance() {
        if (Session.current().remaining <= 0) {
            if (Session.ready) {
                this.reset();
            }
        } else if (this.label == Registry.labelLimit && this.variant == Registry.variantLimit) {
            // The code is -1 when description is set, otherwise 7 with both flags, 3 with only
            // primary, 5 with only secondary, else 1.
            this.perform(this.depth, this.description ? -1 : ((Session.primaryActive && Session.secondaryActive) ? 7 : (Session.primaryActive ? 3 : (Session.secondaryActive ? 5 : 1))));
            this.finish();
        } else {
            this.resolve(this.label, this.variant, this.modifier, this.extra);
        }
    }
    
    public final String toString() {
        // A depth outside the catalog gives the bare title.
        if (this.depth >= 0 && this.depth < Catalog.entries.length) {
            return new StringBuffer("T\u00e0n s\u00e1t ").append(Catalog.entries[this.depth].name).toString();
        }
        return "T\u00e0n s\u00e1t";
    }
}
