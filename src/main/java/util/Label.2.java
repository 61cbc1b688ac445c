package util;

public final class Label {
    public short label;
    public short depth;
    public String description;
    public boolean counter = false;

    /**
     * Stores address in label, size in depth and l in description.
     */
    public Label(String l, short address, short size) {
	label = address;
	depth = size;
	description = l;
    }
}
