/*
 * Declares one apply callback taking an index, a Holder and a string value.
 */
package settings;

public interface SettingsSource {

    void apply(int index, Holder holder, String value);
}
