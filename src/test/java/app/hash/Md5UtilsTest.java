/*
 * Checks that Md5Utils.md5File hashes a file's bytes into upper-case hexadecimal and gives an
 * empty string, not an exception, for a file that does not exist.
 */
package app.hash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class Md5UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void md5FileGivesUpperCaseHexAndEmptyForMissingFile() throws Exception {
        // The temporary folder rule deletes this file after the test.
        File file = folder.newFile("abc.txt");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Utils.md5File(file));
        assertEquals("", Md5Utils.md5File(new File(folder.getRoot(), "missing")));
    }
}
