/*
 * Jce record of a kind byte, two strings, a list of SessionInfo and a string map at tags 0 to 4,
 * with readFrom and writeTo using the same tags. Only kind is always written; every other field is
 * skipped on write when it is null.
 */
package crashreport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportPacket extends JceStruct implements Cloneable {
    private static ArrayList<SessionInfo> DEFAULT_LIST;
    private static Map<String, String> DEFAULT_EXTRAS;

    public byte kind = (byte) 0;
    public String label = "";
    public String detail = "";
    public ArrayList<SessionInfo> items = null;
    public Map<String, String> properties = null;

    public ReportPacket() {
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.kind = jceInputStream.readByte(this.kind, 0, true);
        this.label = jceInputStream.readString(1, false);
        this.detail = jceInputStream.readString(2, false);

        // The prototype list is built on the first read and kept in a static field. It holds one
        // SessionInfo so that read at tag 3 has an element of the right type. The extras prototype
        // for tag 4 is built the same way, with one String-to-String entry.
        if (DEFAULT_LIST == null) {
            DEFAULT_LIST = new ArrayList<>();
            SessionInfo sessionInfo = new SessionInfo();
            DEFAULT_LIST.add(sessionInfo);
        }

        this.items = (ArrayList<SessionInfo>) jceInputStream.read(DEFAULT_LIST, 3, false);

        if (DEFAULT_EXTRAS == null) {
            DEFAULT_EXTRAS = new HashMap<>();
            DEFAULT_EXTRAS.put("", "");
        }

        this.properties = (Map<String, String>) jceInputStream.read(DEFAULT_EXTRAS, 4, false);
    }

    @Override
    public final void writeTo(JceOutputStream os) {
        os.writeByte(this.kind, 0);
        if (this.label != null) {
            os.writeString(this.label, 1);
        }
        if (this.detail != null) {
            os.writeString(this.detail, 2);
        }
        if (this.items != null) {
            os.writeList(this.items, 3);
        }
        if (this.properties != null) {
            os.writeMap(this.properties, 4);
        }
    }

    @Override
    public final void appendDisplay(StringBuilder stringbuilder, int level) {
    }

}
