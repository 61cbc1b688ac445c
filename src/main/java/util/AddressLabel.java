/*
 * Labelled record whose constructor stores address in label, size in depth and l in description;
 * counter starts false.
 */
package util;

public final class AddressLabel {
    public short label;
    public short depth;
    public String description;
    public boolean counter = false;

    public AddressLabel(String l, short address, short size) {
	label = address;
	depth = size;
	description = l;
    }
}
