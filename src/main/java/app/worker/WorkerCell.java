package app.worker;

public final class WorkerCell {
        public String cellCount;
        public int counter;
        CellKind kind;

        /**
         * Uses kind CellKind.DEFAULT and counter 20; the three-argument constructor sets both
         * explicitly.
         */
        public WorkerCell(String cellCount) {
            this.kind=CellKind.DEFAULT;
            this.cellCount=cellCount;
            this.counter=20;
        }
        public WorkerCell(String cellCount, CellKind kind, int counter) {
            this.kind=kind;
            this.cellCount=cellCount;
            this.counter=counter;
        }
    }
