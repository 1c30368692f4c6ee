package com.zallemex.framework.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ShellUtils {

    /**
     * Runs the command (split on whitespace, no shell) on the calling thread, waits for it to end
     * and returns its output lines, standard output first and then error output. A command that
     * cannot be started gives an empty list.
     */
    public static List<String> execCommand(String command) {
        List<String> lines = new ArrayList<>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            // Error output is read beside standard output, so neither pipe fills up and stalls the
            // command.
            final List<String> errors = new ArrayList<>();
            final BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            Thread errorThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        readLines(errorReader, errors);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            errorThread.start();
            readLines(new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")), lines);
            errorThread.join();
            lines.addAll(errors);
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return lines;
    }

    private static void readLines(BufferedReader reader, List<String> lines) throws IOException {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
    }
}
