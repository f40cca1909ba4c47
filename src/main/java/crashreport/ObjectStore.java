/*
 * Key-value store that keeps values as Jce-encoded bytes and decodes them lazily on read, keeping
 * each decoded object in objectCache. After enableByteStore is called, put encodes each value at
 * tag 0 into byteCache. Otherwise put falls through to StoreBase, and get reads from the inherited
 * data map, whose values are themselves maps of byte arrays. Both paths decode with one shared
 * JceInputStream and the store's encoding, and wrap any decode failure in SerializeException.
 */
package crashreport;

import com.qq.tars.protocol.util.TarsUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ObjectStore extends StoreBase {
    /**
     * Null until enableByteStore is called; once it is non-null, both put and get switch to the
     * byte path.
     */
    protected HashMap<String, byte[]> byteCache = null;
    private HashMap<String, Object> objectCache = new HashMap<String, Object>();
    private JceInputStream codec = new JceInputStream();

    @Override
    public <T> void put(String key, T t) {
        if (this.byteCache != null) {
            if (key == null) {
                // The checks run in the order key, value, Set, so a null key is reported even when
                // the value is also rejected.
                throw new IllegalArgumentException("put key can not is null");
            } else if (t == null) {
                throw new IllegalArgumentException("put value can not is null");
            } else if (t instanceof Set) {
                throw new IllegalArgumentException("can not support Set");
            } else {
                JceOutputStream codec = new JceOutputStream();
                codec.setEncoding(this.encoding);
                codec.write(t, 0);
                byte[] dataArr = TarsUtil.getBufArray(codec.getBuffer());
                this.byteCache.put(key, dataArr);
                return;
            }
        }
        super.put(key, t);
    }

    /**
     * The second argument is a prototype that codec.read uses at tag 0. The result is cast to T
     * without a check.
     */
    public final <T> T get(String str, T t) {
        byte[] bArr;
        if (this.byteCache != null) {
            if (!this.byteCache.containsKey(str)) {
                return null;
            }
            if (!objectCache.containsKey(str)) {
                bArr = this.byteCache.get(str);
                try {
                    this.codec.wrap(bArr);
                    this.codec.setEncoding(encoding);
                    t = (T) this.codec.read(t, 0, true);
                    // Only non-null results are cached on this path, so a value that decodes to
                    // null is decoded again on the next call.
                    if (t != null) {
                        objectCache.put(str, t);
                    }
                    return t;
                } catch (Exception e) {
                    throw new SerializeException(e);
                }
            }

        } else if (!(this.data).containsKey(str)) {
            return null;
        } else {
            if (!objectCache.containsKey(str)) {
                HashMap<String, byte[]> hashMap = (HashMap) (this.data).get(str);
                // This stays an empty array when the stored map has no entries, and that empty
                // array is then handed to the codec.
                bArr = new byte[0];
                Iterator iterator = hashMap.entrySet().iterator();
                // Only the first entry of the stored map is decoded.
                if (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    entry.getKey();
                    bArr = (byte[]) entry.getValue();
                }
                try {
                    this.codec.wrap(bArr);
                    this.codec.setEncoding(encoding);
                    t = (T) this.codec.read(t, 0, true);
                    objectCache.put(str, t);
                    return t;
                } catch (Exception e2) {
                    throw new SerializeException(e2);
                }
            }
        }
        return (T) objectCache.get(str);
    }

    public void enableByteStore() {
        this.byteCache = new HashMap<String, byte[]>();
    }
}
