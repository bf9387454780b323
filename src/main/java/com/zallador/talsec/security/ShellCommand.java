/*
 * Runs a command through Runtime.exec and returns the first delimiter-separated token of its
 * standard output, trimmed. execSafe wraps execOrThrow and turns any exception into null.
 */
package com.zallador.talsec.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class ShellCommand {

    public static String readFirstToken(InputStream in) {

        // Closing the Scanner also closes the process stream.
        try (Scanner scanner = new Scanner(in)) {

            // Empty output makes next() throw NoSuchElementException, which is returned as null.
            return scanner.useDelimiter(StringDecoder.decode("")).next().trim();
        } catch (NoSuchElementException e) {

            return null;
        }
    }

    public static String execSafe(String command) {

        try {

            return execOrThrow(command);
        } catch (Exception ignore) {

            return null;
        }
    }

    public static String execOrThrow(String command) throws IOException {

        String readString = null;

        InputStream stream = openProcessStream(command);

        if (stream != null) {

            readString = readFirstToken(stream);
        }

        return readString;
    }

    public static InputStream openProcessStream(String command) throws IOException {

        Process process = Runtime.getRuntime().exec(command);

        return process == null ? null : process.getInputStream();
    }
}
