/*
 * Round-trips the crash report structs through the Jce streams and checks the ObjectStore cache.
 * Each struct is written, read into a fresh instance and written again. The second encoding must
 * match the first byte for byte, so lost or reordered fields show up even where no assertion names
 * them. Null optional fields are expected to shrink the encoding and to read back as null. A
 * stream missing a required field is expected to be refused.
 */
package crashreport;

import com.qq.tars.protocol.util.TarsUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CodecTest {

    private static byte[] write(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        struct.writeTo(out);
        // Copies only the written bytes out of the stream's buffer.
        return TarsUtil.getBufArray(out.getBuffer());
    }

    /** Reads the bytes into the struct and checks that it writes the same bytes again. */
    private static <T extends JceStruct> T readBack(byte[] bytes, T struct) {
        JceInputStream in = new JceInputStream();
        in.wrap(bytes);
        struct.readFrom(in);
        assertArrayEquals(bytes, write(struct));
        return struct;
    }

    @Test
    public void structsReadBackAsWritten() {
        KeyValuePair pair = new KeyValuePair();
        pair.key = "k";
        assertEquals("k", readBack(write(pair), new KeyValuePair()).key);

        ReportBody body = new ReportBody();
        body.type = 3;
        // 70000 does not fit in a short and 5 000 000 000 does not fit in an int, so both values
        // exercise wider encodings.
        body.requestId = 70000;
        body.buffer = new byte[]{1, 2, 3};
        body.timestamp = 5_000_000_000L;
        body.attributes = Collections.singletonMap("a", "b");
        ReportBody bodyCopy = readBack(write(body), new ReportBody());
        assertEquals(70000, bodyCopy.requestId);
        assertArrayEquals(new byte[]{1, 2, 3}, bodyCopy.buffer);
        assertEquals(5_000_000_000L, bodyCopy.timestamp);
        assertEquals(body.attributes, bodyCopy.attributes);

        SessionInfo session = new SessionInfo();
        session.time = 42;
        session.name = "session";
        session.enabled = false;
        session.extras = Collections.singletonMap("x", "y");
        ReportPacket packet = new ReportPacket();
        packet.kind = 1;
        // The second session keeps all its defaults, so the list mixes a filled element and a
        // default one.
        packet.items = new ArrayList<>(Arrays.asList(session, new SessionInfo()));
        packet.properties = new HashMap<>(Collections.singletonMap("p", "q"));
        ReportPacket packetCopy = readBack(write(packet), new ReportPacket());
        assertEquals(2, packetCopy.items.size());
        assertEquals("session", packetCopy.items.get(0).name);
        assertEquals(false, packetCopy.items.get(0).enabled);
        assertEquals(session.extras, packetCopy.items.get(0).extras);
        assertEquals(packet.properties, packetCopy.properties);

        // The name is not set above, so this length uses its default; nulling name and buffer
        // afterwards is expected to leave both out.
        int full = write(body).length;
        body.name = null;
        body.buffer = null;
        ReportBody partCopy = readBack(write(body), new ReportBody());
        assertTrue(write(body).length < full);
        assertNull(partCopy.name);
        assertNull(partCopy.buffer);

        // The stream holds a single long field only; reading it as a SessionInfo is expected to
        // throw because a required field is absent.
        JceOutputStream onlyTime = new JceOutputStream();
        onlyTime.writeLong(1, 0);
        try {
            readBack(TarsUtil.getBufArray(onlyTime.getBuffer()), new SessionInfo());
            fail("tag 1 is required");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void objectStoreKeepsValuesInBothModes() {
        KeyValuePair pair = new KeyValuePair();
        pair.key = "k";
        ObjectStore store = new ObjectStore();
        // Pass 0 uses the default mode and pass 1 a fresh store after enableByteStore; the same
        // puts and gets must behave alike in both.
        for (int mode = 0; mode < 2; mode++) {
            store.put("s", "text");
            store.put("n", 7);
            store.put("m", Collections.singletonMap("a", "b"));
            store.put("p", pair);
            // The default passed to get gives the expected type, but a missing key yields null,
            // not the default.
            assertEquals("text", store.get("s", ""));
            assertEquals(7, (int) store.get("n", 0));
            assertEquals(Collections.singletonMap("a", "b"), store.get("m", Collections.singletonMap("", "")));
            assertEquals("k", store.get("p", new KeyValuePair()).key);
            assertNull(store.get("missing", ""));
            store.put("bad", "text");
            try {
                // A string stored under a key cannot be read back as a number.
                store.get("bad", 0);
                fail("a string is no number");
            } catch (SerializeException expected) {
            }
            store = new ObjectStore();
            store.enableByteStore();
        }
        // Each refused put must throw IllegalArgumentException with exactly the given message.
        for (Object[] refused : new Object[][]{{null, "v", "put key can not is null"},
                {"k", null, "put value can not is null"}, {"k", new HashSet<>(), "can not support Set"}}) {
            try {
                store.put((String) refused[0], refused[1]);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals(refused[2], e.getMessage());
            }
        }
        // The store here is the fresh byte-mode one from the last pass, so the refused puts must
        // leave its byte cache empty.
        assertTrue(store.byteCache.isEmpty());
    }
}
