/*
 * Serialises a value at tag 0 with JceOutputStream and stores the bytes in data under the key,
 * inside a one-entry map keyed by the value's runtime class name.
 */
package crashreport;

import com.qq.tars.protocol.util.TarsUtil;

import java.util.HashMap;

/**
 * Keeps values encoded at tag 0, by key, each under its type's name.
 */
public class StoreBase {
    protected String encoding = "UTF-8";
    protected HashMap<String, HashMap<String, byte[]>> data = new HashMap<String, HashMap<String, byte[]>>();

    public <T> void put(String key, T value) {
        JceOutputStream out = new JceOutputStream();
        out.setEncoding(encoding);
        out.write(value, 0);
        HashMap<String, byte[]> entry = new HashMap<String, byte[]>();
        entry.put(value.getClass().getName(), TarsUtil.getBufArray(out.getBuffer()));
        // Putting a key again replaces its whole inner map, so only the latest value remains.
        data.put(key, entry);
    }
}
