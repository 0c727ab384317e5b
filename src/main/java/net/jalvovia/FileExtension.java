/*
 * Lists the supported file suffixes, and toString yields the dotted suffix, so ZIP prints as
 * ".zip".
 */
package net.jalvovia;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }

    @Override public final String toString() {
        return extension;
    }
}
