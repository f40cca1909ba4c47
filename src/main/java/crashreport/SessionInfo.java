/*
 * Jce record for one element of a ReportPacket item list, with eight fields at tags 0 to 7 read
 * and written in the same order. Time and type, at tags 0 and 1, are read with true as the last
 * argument. The strings and the extras map are written only when non-null, while time, type and
 * enabled are always written.
 */
package crashreport;

import java.util.HashMap;
import java.util.Map;

public final class SessionInfo extends JceStruct {
    private static Map<String, String> DEFAULT_MAP = new HashMap();

    public String name = "";
    public String content = "";
    public String source = "";
    public Map<String, String> extras = null;
    public String version = "";
    public boolean enabled = true;
    public long time = 0;
    public byte type = 0;

    static {
        // The single String-to-String entry gives read at tag 5 a sample key and value.
        DEFAULT_MAP.put("", "");
    }

    public SessionInfo() {
    }

    @Override
    public final void readFrom(JceInputStream jceinputstream) {
        this.time = jceinputstream.readLong(this.time, 0, true);
        this.type = jceinputstream.readByte(this.type, 1, true);
        this.name = jceinputstream.readString(2, false);
        this.content = jceinputstream.readString(3, false);
        this.source = jceinputstream.readString(4, false);
        this.extras = (Map) jceinputstream.read(DEFAULT_MAP, 5, false);
        this.version = jceinputstream.readString(6, false);
        // readBoolean gets no default argument, so the field's initial value of true is not
        // carried into the read.
        this.enabled = jceinputstream.readBoolean(7, false);
    }

    @Override
    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.writeLong(this.time, 0);
        jceoutputstream.writeByte(this.type, 1);
        if (this.name != null) {
            jceoutputstream.writeString(this.name, 2);
        }
        if (this.content != null) {
            jceoutputstream.writeString(this.content, 3);
        }
        if (this.source != null) {
            jceoutputstream.writeString(this.source, 4);
        }
        if (this.extras != null) {
            jceoutputstream.writeMap(this.extras, 5);
        }
        if (this.version != null) {
            jceoutputstream.writeString(this.version, 6);
        }
        jceoutputstream.writeBoolean(this.enabled, 7);
    }
}
