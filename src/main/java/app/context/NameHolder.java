/*
 * Returns a static name string shared by all instances through an instance getter.
 */
package app.context;

import java.io.Serializable;
import java.util.ArrayList;

public class NameHolder implements Serializable {
    private static String name;

    static {
        new ArrayList<>();
    }

    public String getName() {
        return name;
    }
}
