// Part of the server stand-in (see LocalServer): the form parameters of one call.
package localserver;

import java.util.Map;

public class Params {
    private final Map<String, String> values;

    Params(Map<String, String> values) {
        this.values = values;
    }

    public String str(String name) {
        String value = values.get(name);
        return value == null ? "" : value;
    }

    public int integer(String name, int fallback) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean has(String name) {
        return !str(name).isEmpty();
    }
}
