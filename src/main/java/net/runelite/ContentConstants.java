package net.runelite;

public final class ContentConstants {
    /**
     * Default: the jar always targets the VPS.
     * Local: simply set {@link #USE_VPS} to false.
     */
    public static final boolean USE_VPS = true;

    private static final String LOCAL_IP = "127.0.0.1";
    /** Short server name. */
    public static final String SERVER_NAME = "Rune-Unique";
    private static final String VPS_IP = "203.0.113.10";

    /** Full website URL. */
    public static final String SERVER_WEBSITE = "https://game-portal.example";
    /** Shortened website form; empty when unused. */
    public static final String SERVER_WEBSITE_SHORT = "";

    /**
     * Resolves which server host to use at runtime.
     * Priority: system property runeunique.serverHost, env RUNEUNIQUE_SERVER_HOST, system property runeunique.codebase,
     * env RUNEUNIQUE_CODEBASE, then USE_VPS / VPS_IP or LOCAL_IP.
     */
    public static String getServerHost() {
        String override = firstNonBlank(
                System.getProperty("runeunique.serverHost"),
                System.getenv("RUNEUNIQUE_SERVER_HOST"),
                System.getProperty("runeunique.codebase"),
                System.getenv("RUNEUNIQUE_CODEBASE")
        );
        if (override != null) {
            String host = normalizeHost(override);
            if (host != null)
                return host;
        }
        return USE_VPS ? VPS_IP : LOCAL_IP;
    }

    /**
     * Resolves the game server port at runtime.
     * Priority: system property runeunique.serverPort, then env RUNEUNIQUE_SERVER_PORT, then 43594.
     */
    public static int getPort() {
        String override = firstNonBlank(
                System.getProperty("runeunique.serverPort"),
                System.getenv("RUNEUNIQUE_SERVER_PORT")
        );
        if (override != null) {
            try {
                // Values like "abc" or "99999" are ignored rather than failing startup; both fall
                // back to the default port.
                int port = Integer.parseInt(override.trim());
                if (port >= 1 && port <= 65535)
                    return port;
            } catch (NumberFormatException ignored) {
            }
        }
        return 43594;
    }

    /**
     * Codebase URL.
     * Priority: system property runeunique.codebase, then env RUNEUNIQUE_CODEBASE, then built from {@link #getServerHost()}.
     * If the value does not contain a scheme it is treated as host and becomes "http://host".
     */
    public static String getCodebase() {
        String override = firstNonBlank(
                System.getProperty("runeunique.codebase"),
                System.getenv("RUNEUNIQUE_CODEBASE")
        );
        // The override is used as given and is not run through normalizeHost, so any path or port
        // it carries is kept.
        String raw = override != null
                ? override.trim()
                : ("http://" + getServerHost());
        return normalizeCodebase(raw);
    }

    /**
     * Returns the first value that is non-null and non-empty after trimming, already trimmed; null
     * when every value is blank.
     */
    private static String firstNonBlank(String... values) {
        if (values == null)
            return null;
        for (String v : values) {
            if (v == null)
                continue;
            String t = v.trim();
            if (!t.isEmpty())
                return t;
        }
        return null;
    }

    private static String normalizeCodebase(String codebase) {
        String v = codebase == null ? "" : codebase.trim();
        if (v.isEmpty())
            v = "http://" + getServerHost();
        if (!v.contains("://"))
            v = "http://" + v;
        return v;
    }

    /**
     * Normalizes host or URL input so config can be set as just IP/domain (e.g. "127.0.0.1" or "example.com").
     * Strips scheme, path, query, fragment, IPv6 brackets and a trailing numeric port.
     */
    private static String normalizeHost(String input) {
        if (input == null)
            return null;
        String v = input.trim();
        if (v.isEmpty())
            return null;

        int schemeIdx = v.indexOf("://");
        if (schemeIdx >= 0)
            v = v.substring(schemeIdx + 3);

        int slash = v.indexOf('/');
        if (slash >= 0)
            v = v.substring(0, slash);

        int q = v.indexOf('?');
        if (q >= 0)
            v = v.substring(0, q);

        int hash = v.indexOf('#');
        if (hash >= 0)
            v = v.substring(0, hash);

        // A bracketed IPv6 literal returns the text inside the brackets, so "[::1]:43594" gives
        // "::1"; a missing closing bracket yields null.
        if (v.startsWith("[")) {
            int end = v.indexOf(']');
            if (end > 0)
                return v.substring(1, end);
            return null;
        }

        // Only strips a suffix that is all digits, so "host:43594" becomes "host", but "host:" and
        // unbracketed IPv6 such as "::1" remain as they are.
        int colon = v.lastIndexOf(':');
        if (colon > 0 && colon < v.length() - 1) {
            boolean allDigits = true;
            for (int i = colon + 1; i < v.length(); i++) {
                char c = v.charAt(i);
                if (c < '0' || c > '9') {
                    allDigits = false;
                    break;
                }
            }
            if (allDigits)
                v = v.substring(0, colon);
        }

        v = v.trim();
        return v.isEmpty() ? null : v;
    }

    private ContentConstants() {
        // Throws so that even reflective instantiation fails; the class only holds static members.
        throw new UnsupportedOperationException();
    }
}
