package satbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** A topic's replies past one page: the first page holds the newest ten, load-more the older ones, then nothing. */
public class ReplyPagingTest {

	private String base;

	@Test
	public void loadMorePagesOlderRepliesByLoadStamp() throws Exception {
		base = BackendServer.startOnce().base();
		String author = token("a"), replier = token("b");
		int topic = post("addTopicDetailInfos", "token", author, "baseTopicInfo",
				"{\"circleId\":1,\"topicTitle\":\"阅读\",\"topicContent\":\"怎么提高速度？\"}").get("returnMess").getAsInt();
		for (int i = 1; i <= 11; i++)
			post("addBaseReviewInfo", "token", replier, "queryConfig",
					"{\"topicId\":" + topic + ",\"status\":0,\"content\":\"回复" + i + "\"}");

		JsonObject first = post("getTopicDetailComments", "token", author, "topicId", "" + topic).getAsJsonObject("returnMess")
				.getAsJsonObject("topicCommentInfos");
		JsonArray rows = first.getAsJsonArray("baseObjectInfos");
		assertEquals(10, rows.size());
		assertEquals(11, first.get("messageNum").getAsInt());
		assertEquals("回复11", rows.get(0).getAsJsonObject().get("content").getAsString());

		JsonObject more = post("getTopicCommentDetailInfos", "token", author, "queryConfig",
				"{\"objectId\":" + topic + ",\"status\":1,\"timeStamp\":" + first.get("loadStamp") + "}").getAsJsonObject("returnMess");
		assertEquals(1, more.getAsJsonArray("baseObjectInfos").size());
		assertEquals("回复1", more.getAsJsonArray("baseObjectInfos").get(0).getAsJsonObject().get("content").getAsString());
		assertTrue(post("getTopicCommentDetailInfos", "token", author, "queryConfig",
				"{\"objectId\":" + topic + ",\"status\":1,\"timeStamp\":" + more.get("loadStamp") + "}").get("returnMess").isJsonNull());
	}

	private String token(String who) throws Exception {
		return post("DIRECTREGISTER", "loginName", who + System.nanoTime() + "@example.com", "password", "x", "type", "5")
				.getAsJsonObject("returnMess").get("token").getAsString();
	}

	private JsonObject post(String key, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2)
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(base + "/app/" + key).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream os = c.getOutputStream();
		os.write(form.toString().getBytes(StandardCharsets.UTF_8));
		os.close();
		JsonObject r = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		assertEquals(r.toString(), 100, r.get("returnCode").getAsInt());
		return r;
	}
}
