/*
 * Opens a private SharedPreferences file whose name is drawn from candidate names combined with
 * suffixes. The chosen name is then found again on later runs through an empty marker file. The
 * constructor resolves the name first: it looks for an existing marker under a subdirectory of the
 * app's data directory, and only if none is found picks a random candidate and creates or renames
 * a marker for it. Any exception during resolution falls back to the name passed in. The remaining
 * methods are thin wrappers over the chosen SharedPreferences, and writes go through apply.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class PreferenceFileStore {

    /**
     * Assigned once in the constructor after the file name is resolved, so every wrapper works on
     * the same file.
     */
    public final SharedPreferences prefs;

    public static final String emptyString = StringDecoder.decode("");

    /**
     * Separators on both sides let it sit directly between getFilesDir().getParent() and a file
     * name.
     */
    public static final String subDirectory =
        File.separatorChar +
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")) +
        File.separatorChar;

    /**
     * Each candidate is tried with each suffix, so the name pool has candidates.length × 30
     * entries, e.g. 37 × 30 = 1110 for SecurePreferenceStore.
     */
    public static final String[] suffixes = {
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    };

    public PreferenceFileStore(
        Context c,
        String name,
        String[] candidates
    ) {
        String resolved = resolvePreferencesName(c, name, candidates);
        this.prefs = c.getSharedPreferences(resolved, Context.MODE_PRIVATE);
    }

    // Reuses a previously chosen file name, otherwise picks a random candidate and leaves a marker file for it.
    public final String resolvePreferencesName(
        Context c,
        String name,
        String[] candidates
    ) {
        // An existing marker takes priority so that data written in an earlier run is found again;
        // a fresh name is drawn only when findExistingName returns empty.
        try {
            String existing = findExistingName(c, candidates);
            if (!existing.isEmpty()) {
                return existing;
            }
            LinkedList<String> list = new LinkedList<>();
            addCandidates(candidates, list);
            File dir = new File(
                c.getFilesDir().getParent() +
                    subDirectory
            );
            // The result of mkdir is ignored because it is also false when the directory already
            // exists. If the directory really is missing, createNewFile or renameTo fails later
            // and the catch returns name.
            dir.mkdir();
            // Uniform pick over the whole pool. With an empty pool, nextInt(0) throws
            // IllegalArgumentException, and the catch turns that into returning name.
            String selected = list.get(new Random().nextInt(list.size()));
            // A marker under the plain name is renamed to the selected name; otherwise a new empty
            // marker is created for it.
            if (fileExists(c, name)) {
                renameMarkerFile(c, name, selected);
            } else {
                createMarkerFile(c, selected);
            }
            return selected;
        } catch (Exception e) {
            // Falling back still opens preferences, under the caller's default file name.
            return name;
        }
    }

    /**
     * Uses the same path layout as the markers: parent of the files directory, subdirectory, name
     * and a decoded extension.
     */
    public final boolean fileExists(Context c, String name) throws SecurityException {
        File f = new File(
            c.getFilesDir().getParent() +
                subDirectory +
                name +
                StringDecoder.decode("")
        );
        return f.exists();
    }

    public final void createMarkerFile(Context c, String name) throws IOException {
        File f = new File(
            c.getFilesDir().getParent() +
                subDirectory +
                name +
                StringDecoder.decode("")
        );
        // createNewFile returns false when the file already exists. That case becomes an
        // IOException, so resolvePreferencesName falls back to name.
        boolean success = f.createNewFile();
        if (!success) {
            throw new IOException(
                StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            );
        }
    }

    public final void renameMarkerFile(
        Context c,
        String currentName,
        String newName
    ) throws IOException, SecurityException {
        File current = new File(
            c.getFilesDir().getParent() +
                subDirectory +
                currentName +
                StringDecoder.decode("")
        );
        // The target's extension is decoded separately from the source's.
        File target = new File(
            c.getFilesDir().getParent() +
                subDirectory +
                newName +
                StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
        );

        // renameTo signals failure only through its return value, so the failure is converted to
        // an IOException here.
        boolean success = current.renameTo(target);
        if (!success) {
            throw new IOException(
                StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            );
        }
    }

    public final String findExistingName(Context c, String[] candidates)
        throws SecurityException {
        // Suffixes form the outer loop, so among markers with the same suffix the earliest
        // candidate wins. Returns candidate plus suffix for the first marker found, or a decoded
        // default that the caller tests with isEmpty.
        for (String suffix : suffixes) {
            for (String candidate : candidates) {
                File f = new File(
                    c.getFilesDir().getParent() +
                        subDirectory +
                        candidate +
                        suffix +
                        StringDecoder.decode("")
                );
                if (f.exists()) {
                    return candidate +
                        suffix;
                }
            }
        }
        return StringDecoder.decode("");
    }

    public final void addCandidates(
        String[] candidates,
        List<String> out
    ) throws SecurityException {
        // Uses the same suffix-outer order as findExistingName. Duplicate entries in either array
        // appear more than once and raise their chance of being picked.
        for (String suffix : suffixes) {
            for (String candidate : candidates) {
                out.add(
                    candidate + suffix
                );
            }
        }
    }

    // ---- prefs API ----

    public String getString(String key) {
        // A missing key yields null.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // apply updates the in-memory map at once and writes to disk in the background without
        // reporting errors, unlike commit.
        edit.apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.apply();
    }
}
