/*
 * Uses the backend's /app/ addresses: one user opens a topic and another posts eleven replies to
 * it. The topic's comment page and two load-more calls then show how replies are paged. Each
 * load-more passes the previous reply's loadStamp as timeStamp, and every call must return 100.
 */
package satbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.brineria.satonline.AppTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** A topic's replies past one page: the first page holds the newest ten, load-more the older ones, then nothing. */
public class ReplyPagingTest {

	/**
	 * Root URL of the running server, set at the start of the test before any post.
	 */
	private String base;

	@Test
	public void loadMorePagesOlderRepliesByLoadStamp() throws Exception {
		base = BackendServer.startOnce().base();
		String author = token("a"), replier = token("b");
		int topic = post("addTopicDetailInfos", "token", author, "baseTopicInfo",
				"{\"circleId\":1,\"topicTitle\":\"阅读\",\"topicContent\":\"怎么提高速度？\"}").get("returnMess").getAsInt();
		// Replies 1 to 11 are posted in order, so 回复11 is the newest.
		for (int i = 1; i <= 11; i++)
			post("addBaseReviewInfo", "token", replier, "queryConfig",
					"{\"topicId\":" + topic + ",\"status\":0,\"content\":\"回复" + i + "\"}");

		JsonObject first = post("getTopicDetailComments", "token", author, "topicId", "" + topic).getAsJsonObject("returnMess")
				.getAsJsonObject("topicCommentInfos");
		JsonArray rows = first.getAsJsonArray("baseObjectInfos");
		// The first page holds ten of the eleven replies, newest first, while messageNum counts
		// all of them.
		assertEquals(10, rows.size());
		assertEquals(11, first.get("messageNum").getAsInt());
		assertEquals("回复11", rows.get(0).getAsJsonObject().get("content").getAsString());

		// Status 1 with the first page's loadStamp asks for the replies older than that page,
		// which leaves only the first reply.
		JsonObject more = post("getTopicCommentDetailInfos", "token", author, "queryConfig",
				"{\"objectId\":" + topic + ",\"status\":1,\"timeStamp\":" + first.get("loadStamp") + "}").getAsJsonObject("returnMess");
		assertEquals(1, more.getAsJsonArray("baseObjectInfos").size());
		assertEquals("回复1", more.getAsJsonArray("baseObjectInfos").get(0).getAsJsonObject().get("content").getAsString());
		// A third call, with the second loadStamp, returns JSON null rather than an empty array.
		assertTrue(post("getTopicCommentDetailInfos", "token", author, "queryConfig",
				"{\"objectId\":" + topic + ",\"status\":1,\"timeStamp\":" + more.get("loadStamp") + "}").get("returnMess").isJsonNull());
	}

	private String token(String who) throws Exception {
		return post("DIRECTREGISTER", "loginName", who + System.nanoTime() + "@example.com", "password", "x", "type", "5")
				.getAsJsonObject("returnMess").get("token").getAsString();
	}

	/**
	 * Every call must return 100; the assertion message carries the whole reply, so a failure
	 * shows its text.
	 */
	private JsonObject post(String key, String... pairs) throws Exception {
		JsonObject r = JsonParser.parseString(AppTestSupport.post(base + "/app/" + key, pairs)).getAsJsonObject();
		assertEquals(r.toString(), 100, r.get("returnCode").getAsInt());
		return r;
	}
}
