/*
 * Registers a new student and submits nine answers for test paper 1, in the JSON the submit
 * address takes. It then reads the scores and the wrong-question list back through the app's
 * addresses. The answers include a wrong choice for question 1 and the accepted form .375 for
 * question 14, so the statistics and the error list can be checked against fixed values.
 */
package satbackend;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brineria.satonline.AppTestSupport;
import com.brineria.satonline.common.utils.URLString;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** A quick test submitted as the app submits it, scored by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickTestScoringTest {

	@Before
	public void setUp() throws Exception {
		BackendServer.startOnce();
		URLString.readURLConfig(RuntimeEnvironment.getApplication());
	}

	@Test
	public void gridInAcceptedFormIsRightAndWrongChoiceIsListed() throws Exception {
		String token = post(URLString.DIRECTREGISTER, "loginName", "fast" + System.nanoTime() + "@example.com", "password", "x", "type", "5")
				.getAsJsonObject("returnMess").get("token").getAsString();
		// Question 14 accepts "3/8;.375;0.375"; question 1's answer is B.
		String answers = "{\"isDone\":2,\"testPaperId\":1,\"submitFastStuQuestions\":[" + answer(1, "A") + "," + answer(2, "A") + ","
				+ answer(4, "B") + "," + answer(5, "C") + "," + answer(12, "B") + "," + answer(13, "B") + "," + answer(14, ".375") + ","
				+ answer(17, "B") + "," + answer(18, "B") + "]}";
		// The token from registration identifies the student; the submission itself must return
		// 100.
		assertEquals(100, post(URLString.submitFastTestStuQuestionAnswers, "submitFastStuAnswer", answers, "token", token).get("returnCode").getAsInt());

		JsonObject stats = post(URLString.getFastStuStatistics, "testPaperId", "1", "token", token).getAsJsonObject("returnMess");
		// The stored statistics must come out as math 800, reading 650 and paper 2250.
		assertEquals(800, stats.get("mathScore").getAsInt());
		assertEquals(650, stats.get("readScore").getAsInt());
		assertEquals(2250, stats.get("paperScore").getAsInt());

		// Filtering by demenId 5 returns 106 with no list, while demenId 4 lists exactly question
		// 1, the one answered A.
		assertEquals(106, post(URLString.queryErrorQuestionIdItems, "queryCondition", "{\"queryType\":1,\"demenId\":5}", "token", token)
				.get("returnCode").getAsInt());
		JsonArray wrong = post(URLString.queryErrorQuestionIdItems, "queryCondition", "{\"queryType\":1,\"demenId\":4}", "token", token)
				.getAsJsonArray("returnMess");
		assertEquals(1, wrong.size());
		assertEquals(1, wrong.get(0).getAsJsonObject().get("questionId").getAsInt());
	}

	/**
	 * Builds one answer object; the given text is inserted without escaping, so it must contain no
	 * quote or backslash.
	 */
	private static String answer(int questionId, String given) {
		return "{\"questionId\":" + questionId + ",\"stuAnswer\":\"" + given + "\"}";
	}

	private static JsonObject post(String url, String... pairs) throws Exception {
		return JsonParser.parseString(AppTestSupport.post(url, pairs)).getAsJsonObject();
	}
}
