package app.constants;

public final class CellTable {

    /**
     * Estado compartido: clears la deja en null y, hasta que cinitclone cree otra, register y
     * lookup lanzan NullPointerException.
     */
    private static CellMap table;

    // Registra la clase con su identificador y crea la tabla
    static {
        Static.regClass(39);
        cinitclone();
    }

    public static void cinitclone() {
        table = new CellMap();
    }

    public static void register(CellValue value) {
        table.put(new Short(value.key), value);
    }

    /**
     * Envuelve la clave en Short igual que register, para que ambos métodos usen el mismo tipo de
     * clave.
     */
    public static CellValue lookup(short key) {
        return (CellValue) table.get(new Short(key));
    }

    public static void clears() {
        table = null;
    }
}
