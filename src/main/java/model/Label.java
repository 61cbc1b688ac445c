/*
 * Final, method-less holder of public mutable fields; codes is explicitly zeroed, and every other
 * field keeps Java's default (null or zero) until assigned.
 */
package model;

import javax.microedition.lcdui.Image;

public final class Label {
        public Image[] offset;
        public Item[] description;
        public byte[][] counter;
        public byte[] createdAt;
        public String text;
        public byte keys;
        public byte labels;
        public byte codes = 0;
        public int cellCount;
        public short depth;
        public byte width;
        public Cell[] grid;
    }
