/*
 * Checks DBController under Robolectric in two halves: its HTTP helpers against a local
 * HttpServer, covering a multipart upload, a plain and a gzipped JSON reply and the offline case,
 * and its puzzle_db reads and writes for pause state, word parts, squares and questions. Each test
 * first drops the shared database helper so it is rebuilt with this test's Context.
 */
package com.teltenix.trakeeb.krakeeb.classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.teltenix.trakeeb.krakeeb.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUpHost();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void postsPartsAndReadsAPlainObjectAndAGzippedArray() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StringBuilder received = new StringBuilder();
        // Keeps the raw request body so the assertions can look for each multipart part in it.
        server.createContext("/object", exchange -> {
            received.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"saved\": true,\n\"id\": 7}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/array", exchange -> {
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
            // Closing the GZIP stream before the size is taken writes its trailer; read earlier,
            // the body would be cut short.
            try (OutputStream out = new GZIPOutputStream(gzipped)) {
                out.write("[1, \"two\"]".getBytes(StandardCharsets.UTF_8));
            }
            // With this header and a gzipped body, getJsonArray has to decompress before it can
            // parse the array.
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, gzipped.size());
            exchange.getResponseBody().write(gzipped.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File file = File.createTempFile("upload", ".txt");
            Files.write(file.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
            HashMap<String, Object> params = new HashMap<>();
            params.put("photo", file);
            params.put("name", "player");
            // One value of each kind: a File, expected as a part with its file name and contents;
            // a String, as a named part; and a JSONObject, whose part is expected to carry
            // application/json.
            params.put("meta", new JSONObject().put("level", 2));

            JSONObject object = DBController.getJsonObject(base + "/object", params, context);
            assertTrue(object.getBoolean("saved"));
            assertEquals(7, object.getInt("id"));
            String body = received.toString();
            assertTrue(body.contains("name=\"photo\"; filename=\"" + file.getName() + "\""));
            assertTrue(body.contains("file body"));
            assertTrue(body.contains("name=\"name\""));
            assertTrue(body.contains("player"));
            assertTrue(body.contains("application/json"));

            // Null params still send a request, and its reply is parsed.
            JSONArray array = DBController.getJsonArray(base + "/array", null, context);
            assertEquals(1, array.getInt(0));
            assertEquals("two", array.getString(1));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void answersNullWhenOffline() throws Exception {
        // With no active network on the shadowed ConnectivityManager, both helpers are expected to
        // return null.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(DBController.getJsonObject("http://127.0.0.1:1/", null, context));
        assertNull(DBController.getJsonArray("http://127.0.0.1:1/", null, context));
    }

    @Test
    public void savedPauseStateAndPartsReadBack() {
        // Level 1, square 2, pause status 1 and the string "102", which reads back as the list 1,
        // 0, 2, one entry per digit.
        DBController.savePauseStatus(1, 2, 1, "102", context);
        PausedGameDetails details = DBController.getResumeStatus(context);
        assertEquals(1, details.getLevel());
        assertEquals(2, details.getSquare());
        assertEquals(1, details.getPauseStatus());
        assertArrayEquals(new Integer[] { 1, 0, 2 }, details.getCorrectAnswers().toArray());
        // A second read gives the same list, so reading it does not consume it.
        assertArrayEquals(new Integer[] { 1, 0, 2 }, details.getCorrectAnswers().toArray());

        // Three parts are saved with flags 1, 0 and 2; the list read back still has 20 entries,
        // and only the part saved with 1 reads as active.
        DBController.savePausedWordParts("قل", 1, 1, context);
        DBController.savePausedWordParts("م", 0, 2, context);
        DBController.savePausedWordParts("بر", 2, 3, context);
        ArrayList<PausedWordPart> parts = DBController.getResumeWordPartsFromDB(context);
        assertEquals(20, parts.size());
        assertEquals("قل", parts.get(0).getWordPart());
        assertTrue(parts.get(0).getActiveStatus());
        assertFalse(parts.get(1).getActiveStatus());
        assertFalse(parts.get(2).getActiveStatus());
    }

    @Test
    public void levelsSquaresAndWordPartsAnswerFromPuzzleDb() {
        // Seed values of puzzle_db: level 1 has 10 squares, 1 active and square 2 as the highest
        // available; level 2 has none active.
        assertEquals(1, DBController.getActiveSquaresOfLevel(1, context));
        assertEquals(10, DBController.getAllSquaresOfLevel(1, context));
        assertEquals(2, DBController.getMaximumAvailableSquareNo(1, context));
        assertEquals(0, DBController.getActiveSquaresOfLevel(2, context));
        assertEquals(0, DBController.getMaximumAvailableSquareNo(2, context));

        // Square 1 has 20 word parts starting with "قل" and square 2 none, yet square 2 has
        // questions and square 3 has none.
        ArrayList<String> parts = DBController.getWordPartsFromDB(1, 1, context);
        assertEquals(20, parts.size());
        assertEquals("قل", parts.get(0));
        assertTrue(DBController.getWordPartsFromDB(1, 2, context).isEmpty());
        assertEquals("القاهرة", DBController.getQuestionsFromDB(1, 2, context).get(0).getAnswer());
        assertTrue(DBController.getQuestionsFromDB(1, 3, context).isEmpty());

        // Setting square 3 makes the active count 3, not 2, so the count follows the square number
        // given rather than adding one.
        DBController.updateSquare(1, 3, context);
        assertEquals(3, DBController.getActiveSquaresOfLevel(1, context));
    }
}
