/*
 * Jce record with eight tagged fields, read and written in the same tag order 0 to 7. Tags 0 and
 * 1, type and requestId, are read with true as the last argument and are always written. The
 * buffer, the strings and the attribute map are written only when non-null, while timestamp at tag
 * 4 is always written.
 */
package crashreport;

import java.util.HashMap;
import java.util.Map;

public final class ReportBody extends JceStruct {
    private static byte[] ZERO_BYTE = new byte[1];
    private static Map<String, String> EMPTY_MAP = new HashMap();

    public int requestId = 0;
    public byte[] buffer = null;
    public long timestamp = 0;
    public String name = "";
    public String tag = "";
    public Map<String, String> attributes = null;
    public byte type = 0;
    private String extra = "";

    static {
        ZERO_BYTE[0] = 0;
        // The prototype map holds one String-to-String entry, so read at tag 7 is given a sample
        // key and value rather than an empty map.
        EMPTY_MAP.put("", "");
    }

    public ReportBody() {
    }

    @Override
    public final void readFrom(JceInputStream jceinputstream) {
        // Each scalar read passes the field's current value as the default argument, so a freshly
        // constructed instance supplies 0.
        this.type = jceinputstream.readByte(this.type, 0, true);
        this.requestId = jceinputstream.readInt(this.requestId, 1, true);
        this.buffer = jceinputstream.readBytes(2, false);
        this.name = jceinputstream.readString(3, false);
        this.timestamp = jceinputstream.readLong(this.timestamp, 4, false);
        this.extra = jceinputstream.readString(5, false);
        this.tag = jceinputstream.readString(6, false);
        this.attributes = (Map) jceinputstream.read(EMPTY_MAP, 7, false);
    }

    @Override
    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.writeByte(this.type, 0);
        jceoutputstream.writeInt(this.requestId, 1);
        if (this.buffer != null) {
            jceoutputstream.writeBytes(this.buffer, 2);
        }
        if (this.name != null) {
            jceoutputstream.writeString(this.name, 3);
        }
        jceoutputstream.writeLong(this.timestamp, 4);
        if (this.extra != null) {
            jceoutputstream.writeString(this.extra, 5);
        }
        if (this.tag != null) {
            jceoutputstream.writeString(this.tag, 6);
        }
        if (this.attributes != null) {
            jceoutputstream.writeMap(this.attributes, 7);
        }
    }
}
