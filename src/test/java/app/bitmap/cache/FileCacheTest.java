/*
 * Checks that FileCache keeps the first bytes it read for a path until clear(), and that a missing
 * file yields null without being cached. A JUnit temporary folder gives each run a fresh directory
 * with no file in it.
 */
package app.bitmap.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Content is kept until clear(); a failed read is not kept, so the next call reads again. */
    @Test
    public void keepsContentUntilClearedAndRetriesFailedReads() throws Exception {
        File file = new File(folder.getRoot(), "a.png");
        FileCache cache = new FileCache();
        // The file does not exist yet, so the read fails and null comes back.
        assertNull(cache.getBytes(file.getPath()));

        Files.write(file.toPath(), bytes("first"));
        assertArrayEquals(bytes("first"), cache.getBytes(file.getPath()));

        Files.write(file.toPath(), bytes("second"));
        // Rewriting the file does not change the bytes already cached for that path.
        assertArrayEquals(bytes("first"), cache.getBytes(file.getPath()));

        cache.clear();
        assertArrayEquals(bytes("second"), cache.getBytes(file.getPath()));
    }
}
