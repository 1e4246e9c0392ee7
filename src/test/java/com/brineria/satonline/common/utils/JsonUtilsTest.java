/*
 * Checks how JsonUtils turns a reply body into a ResponseBean, in the way the screens later read
 * it. returnMess is turned back into JSON text with toString() and parsed again with Gson, a list
 * can arrive either as a JSON array or as a string holding one, plain numbers come out as Double,
 * and missing or unparseable data always gives a returnMess that prints "null", never a null
 * reference.
 */
package com.brineria.satonline.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.dravotra.iteach.app.ability.model.BaseGradeInfo;
import com.dravotra.iteach.app.ability.model.SignUserBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;

/** The reply envelope as the screens read it: Gson on returnMess.toString(), (Double) casts, "null" for no data. */
public class JsonUtilsTest {

	@Test
	public void objectAndArrayRepliesGiveJsonTextTheScreensParse() {
		String login = "{\"returnCode\":100,\"returnMess\":{\"studentBean\":{\"id\":7,\"loginName\":\"a@b.cn\"},\"token\":\"t1\"}}";
		ResponseBean rb = JsonUtils.jsonToResponseBean(login);
		assertEquals(100, rb.getReturnCode());
		SignUserBean user = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), SignUserBean.class);
		assertEquals("t1", user.getToken());
		assertEquals(7, user.getStudentBean().getId().intValue());

		// the same array, sent as JSON or as a string holding JSON
		for (String mess : new String[] { "[{\"gradeId\":3,\"gradeName\":\"高三\"}]", "\"[{\\\"gradeId\\\":3,\\\"gradeName\\\":\\\"高三\\\"}]\"" }) {
			// The same array is parsed twice, once as raw JSON and once escaped inside a string,
			// and both forms must give one grade.
			List<BaseGradeInfo> grades = JsonUtils.getListObjectforJSON("{\"returnCode\":100,\"returnMess\":" + mess + "}", BaseGradeInfo.class);
			assertEquals(1, grades.size());
			assertEquals("高三", grades.get(0).getGradeName());
		}
	}

	@Test
	public void numberRepliesAreDoubles() {
		// Gson reads untyped JSON numbers as Double, so the cast is what the screens rely on; the
		// delta of 0 requires an exact match.
		assertEquals(1234.0, (Double) JsonUtils.jsonToResponseBean("{\"returnCode\":100,\"returnMess\":1234}").getReturnMess(), 0);
	}

	@Test
	public void noDataNeverGivesNull() {
		for (String body : new String[] { "{\"returnCode\":106,\"returnMess\":null}", "{\"returnCode\":106}", "", null, "<html>502</html>" }) {
			ResponseBean rb = JsonUtils.jsonToResponseBean(body);
			// The body is used as the assertion message, so a failure names which of the five
			// inputs went wrong, including null and an HTML error page.
			assertEquals(body, "null", rb.getReturnMess().toString());
		}
		// An empty body gives a return code of 0, the int default.
		assertEquals(0, JsonUtils.jsonToResponseBean("").getReturnCode());
		assertTrue(JsonUtils.getListObjectforJSON("{\"returnCode\":106,\"returnMess\":null}", BaseGradeInfo.class).isEmpty());
	}
}
