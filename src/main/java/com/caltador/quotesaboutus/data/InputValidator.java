package com.caltador.quotesaboutus.data;

import android.util.Patterns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Checks used by the feedback form and on the first start.
 */
public class InputValidator {

    /**
     * Letters and spaces only; the caller has already checked the length.
     */
    public static boolean isValidName(String name) {
        return name.matches("[\\p{L} ]+");
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the system hosts file maps an ad server, as ad blockers do. A device without that
     * file has no blocker.
     */
    public static boolean isAdBlocked() throws IOException {
        File hosts = new File("/system/etc/hosts");
        if (!hosts.exists()) {
            return false;
        }
        BufferedReader reader = new BufferedReader(new FileReader(hosts));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("admob") || line.contains("doubleclick.net")) {
                    return true;
                }
            }
        } finally {
            reader.close();
        }
        return false;
    }
}
