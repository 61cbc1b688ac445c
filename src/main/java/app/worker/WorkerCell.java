/*
 * Holds a mutable spelling with a counter and a package-private kind, set from defaults or from
 * caller-given values.
 */
package app.worker;

public final class WorkerCell {
        public String spelling;
        public int counter;
        CellKind kind;

        /**
         * Starts the kind at DEFAULT and the counter at 20.
         */
        public WorkerCell(String spelling) {
            this.kind=CellKind.DEFAULT;
            this.spelling=spelling;
            this.counter=20;
        }
        public WorkerCell(String spelling, CellKind kind, int counter) {
            this.kind=kind;
            this.spelling=spelling;
            this.counter=counter;
        }
    }
