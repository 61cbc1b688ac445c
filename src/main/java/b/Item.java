/*
 * Mutable public-field record holding a name, kind, size, index, label, owner and start/end pair,
 * stamped with its creation time when constructed.
 */
package b;

public final class Item {
	public String name = "";
	public byte kind;
	public short width;
	public short height;
	public int index = -1;
	public String label = "";
	/**
	 * The constructor overwrites every initializer here, so owner holds whatever Holder is passed,
	 * including null.
	 */
	public Holder owner = new Holder();
	public int start = -1;
	public int end= -1;
	public long createdAt;

	public Item(String name, byte kind, short width, short height,
		int index, String label,
		Holder helper,
		int start, int end) {
		this.name = name;
		this.width = width;
		this.height = height;
		this.index = index;
		this.label = label;
		this.owner = helper;
		this.start = start;
		this.end = end;
		// Wall-clock milliseconds, so items built within one millisecond share a value.
		this.createdAt = System.currentTimeMillis();
		this.kind = kind;
	}
}
