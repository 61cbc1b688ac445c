/*
 * Loads a constant table and puts each entry the filter accepts into the current store, ending
 * quietly after printing any exception.
 */
package j;

public final class ConstantsRunner
        implements Runnable {
    ConstantsRunner() {
    }

    @Override
    public final void run() {
        try {
            ConstantTable table = ConstantTable.load();
            int n = 0;
            while (n < table.entries.length) {
                ConstantEntry entry;
                // store every entry the filter accepts, using its key with a count of 1
                if (EntryFilter.accepts(entry = table.entries[n])) {
                    // The store is looked up again for each accepted entry rather than once before
                    // the loop.
                    ConstantStore.current()
                            .put(entry.key,
                            1);
                }
                ++n;
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
