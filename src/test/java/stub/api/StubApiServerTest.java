package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class StubApiServerTest {
    static StubApiServer server;

    @BeforeClass
    public static void startServer() {
        server = StubApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static JsonObject call(String device, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder("device_id=" + device);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(UTF_8));
        try (Reader r = new InputStreamReader(c.getInputStream(), UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    static int code(String device, String path, String... params) throws Exception {
        return call(device, path, params).get("code").getAsInt();
    }

    static JsonArray list(String device, String path, String... params) throws Exception {
        return call(device, path, params).getAsJsonObject("data").getAsJsonArray("list");
    }

    static String ids(JsonArray list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ids.append(i > 0 ? "," : "").append(list.get(i).getAsJsonObject().get("id").getAsString());
        }
        return ids.toString();
    }

    @Test
    public void pagesSliceSortedAndFilteredLists() throws Exception {
        JsonObject data = call("p", "cartoon/category", "data_type", "2", "category", "", "page", "1", "page_size", "3").getAsJsonObject("data");
        assertEquals("26", data.get("count").getAsString());
        assertEquals("103,106,104", ids(data.getAsJsonArray("list")));
        assertEquals("108,105,109", ids(list("p", "cartoon/category", "data_type", "2", "page", "3", "page_size", "3")));
        assertEquals(0, list("p", "cartoon/category", "data_type", "2", "page", "10", "page_size", "3").size());
        assertEquals("106,103,104", ids(list("p", "cartoon/category", "data_type", "1", "category", "热血", "page", "1", "page_size", "6")));
        assertEquals("108,105", ids(list("p", "cartoon/list", "data_type", "1", "page", "2", "page_size", "6", "is_more", "1")));
        assertEquals("107,105", ids(list("p", "cartoon/typed", "data_type", "2", "type", "搞笑", "page", "1")));
        JsonArray rows = call("p", "cartoon/index", "page_size", "6").getAsJsonObject("data").getAsJsonArray("book_list");
        assertEquals(6, rows.get(0).getAsJsonObject().getAsJsonArray("list").size());
    }

    @Test
    public void followsToggleNewestFirstPerDevice() throws Exception {
        call("f", "cartoon/follow", "id", "101");
        call("f", "cartoon/follow", "id", "103");
        assertEquals("103,101", ids(list("f", "cartoon/follows")));
        assertEquals("1", call("f", "cartoon/details", "id", "101").getAsJsonObject("data").get("follow").getAsString());
        call("f", "cartoon/follow", "id", "101");
        assertEquals("103", ids(list("f", "cartoon/follows")));
        assertEquals(0, list("g", "cartoon/follows").size());
        call("f", "cartoon/like", "id", "102");
        JsonObject liked = call("f", "cartoon/details", "id", "102").getAsJsonObject("data");
        assertEquals("1", liked.get("user_up").getAsString());
        assertEquals("8451", liked.get("up_num").getAsString());
        assertEquals("0", call("g", "cartoon/details", "id", "102").getAsJsonObject("data").get("user_up").getAsString());
    }

    @Test
    public void chaptersOpenOnlyWhenUnlocked() throws Exception {
        JsonObject first = call("u", "cartoon/chapter", "id", "101", "chapter_id", "10101").getAsJsonObject("data");
        assertEquals(4, first.getAsJsonArray("list").size());
        assertEquals("10102", first.get("next_chapter_id").getAsString());
        assertEquals("", call("u", "cartoon/chapter", "id", "102", "chapter_id", "10205").getAsJsonObject("data").get("next_chapter_id").getAsString());
        assertEquals(4000, code("u", "cartoon/chapter", "id", "101", "chapter_id", "10104"));
        call("u", "ad/unlock", "id", "101", "chapter_id", "10104", "type", "2");
        assertEquals(1, code("u", "cartoon/chapter", "id", "101", "chapter_id", "10104"));
        assertEquals(4000, code("v", "cartoon/chapter", "id", "101", "chapter_id", "10104"));
        assertEquals(4100, code("u", "ad/unlock", "id", "101", "chapter_id", "10106", "type", "2"));
        assertEquals(4100, code("u", "cartoon/chapter", "id", "101", "chapter_id", "10106"));
        for (int i = 0; i < 2; i++) {
            call("u", "ad/unlock", "type", "1");
        }
        assertEquals(0, code("u", "cartoon/chapter", "id", "101", "chapter_id", "10105"));
        call("u", "ad/unlock", "type", "1");
        call("u", "ad/unlock", "type", "1");
        JsonObject progress = call("u", "ad/progress").getAsJsonObject("data");
        assertEquals("1 3", progress.get("numCode").getAsString() + " " + progress.get("current").getAsString());
        assertEquals(1, code("u", "cartoon/chapter", "id", "101", "chapter_id", "10105"));
        JsonObject details = call("u", "cartoon/details", "id", "101").getAsJsonObject("data");
        assertEquals("10105", details.get("record_id").getAsString());
        assertEquals("1", details.getAsJsonArray("chapters").get(3).getAsJsonObject().get("is_read").getAsString());
        assertEquals("0", call("v", "cartoon/details", "id", "101").getAsJsonObject("data").getAsJsonArray("chapters").get(3).getAsJsonObject().get("free").getAsString());
    }

    @Test
    public void errorsComeInTheEnvelope() throws Exception {
        int unknownBook = code("e", "cartoon/details", "id", "999");
        for (int refused : new int[]{unknownBook, code("e", "cartoon/chapter", "id", "101", "chapter_id", "10199"), code("e", "no/such/path")}) {
            assertNotEquals(1, refused);
            assertNotEquals(0, refused);
            assertNotEquals(4000, refused);
            assertNotEquals(4100, refused);
        }
        server.setMaintenance(true);
        try {
            assertEquals(5003, code("e", "app/config"));
        } finally {
            server.setMaintenance(false);
        }
        assertEquals(1, code("e", "app/config"));
    }
}
