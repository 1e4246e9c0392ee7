/*
 * Registers, logs in and logs in as a guest through the account addresses that URLString reads
 * from the app's raw/url resource. Form pairs are posted through AppTestSupport and each reply is
 * parsed as JSON. Robolectric supplies the application whose resources readURLConfig reads, and
 * BackendServer.startOnce is called before every test. Login names carry System.nanoTime, so each
 * run registers new accounts.
 */
package satbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brineria.satonline.AppTestSupport;
import com.brineria.satonline.common.utils.URLString;
import com.dravotra.iteach.web.common.util.MD5Encrypt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The account addresses, at the URLs the app reads from raw/url, posted as the app posts its forms. */
@RunWith(RobolectricTestRunner.class)
public class AccountAddressesTest {

	@Before
	public void setUp() throws Exception {
		BackendServer.startOnce();
		URLString.readURLConfig(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registeredStudentLogsInAndGuestGetsOwnAccount() throws Exception {
		String name = "reg" + System.nanoTime() + "@example.com";
		// The password is sent as its MD5 hash, and the returned student bean holds that same
		// hash.
		JsonObject reg = post(URLString.DIRECTREGISTER, "loginName", name, "password", MD5Encrypt.md5Encode("secret1"), "type", "5");
		assertEquals(100, reg.get("returnCode").getAsInt());
		JsonObject bean = reg.getAsJsonObject("returnMess").getAsJsonObject("studentBean");
		assertEquals(MD5Encrypt.md5Encode("secret1"), bean.get("password").getAsString());
		// Registering the same name a second time returns 111 instead of 100.
		assertEquals(111, post(URLString.DIRECTREGISTER, "loginName", name, "password", MD5Encrypt.md5Encode("x"), "type", "5").get("returnCode").getAsInt());

		JsonObject login = post(URLString.USERLOGIN, "loginName", name, "password", MD5Encrypt.md5Encode("secret1"), "type", "5");
		assertEquals(100, login.get("returnCode").getAsInt());
		// Login returns the same id that registration gave.
		assertEquals(bean.get("id"), login.getAsJsonObject("returnMess").getAsJsonObject("studentBean").get("id"));
		JsonObject wrong = post(URLString.USERLOGIN, "loginName", name, "password", MD5Encrypt.md5Encode("secret2"), "type", "5");
		// A wrong password returns 103, with a message string in place of the bean.
		assertEquals(103, wrong.get("returnCode").getAsInt());
		assertEquals("密码错误", wrong.get("returnMess").getAsString());

		// Guest login is keyed by the device name: the same device gets the same id twice, another
		// device gets a different id, and neither equals the registered student's id.
		String device = "device" + System.nanoTime();
		int guest = guestId(device);
		assertNotEquals(bean.get("id").getAsInt(), guest);
		assertEquals(guest, guestId(device));
		assertNotEquals(guest, guestId(device + "b"));
	}

	@Test
	public void tokenIsChecked() throws Exception {
		JsonObject reg = post(URLString.DIRECTREGISTER, "loginName", "tok" + System.nanoTime() + "@example.com",
				"password", MD5Encrypt.md5Encode("secret1"), "type", "5");
		String token = reg.getAsJsonObject("returnMess").get("token").getAsString();
		JsonObject nums = post(URLString.getUserNums, "token", token);
		assertEquals(100, nums.get("returnCode").getAsInt());
		assertTrue(nums.get("returnMess").getAsInt() >= 1);
		// Adding one character to the token changes the result from 100 to 101.
		assertEquals(101, post(URLString.getUserNums, "token", token + "x").get("returnCode").getAsInt());
	}

	/**
	 * Posts a guest login with status 8 for the device, requires 100, and returns the student id
	 * from the bean.
	 */
	private int guestId(String device) throws Exception {
		JsonObject r = post(URLString.OTHERLOGIN, "loginName", device, "type", "5", "status", "8");
		assertEquals(100, r.get("returnCode").getAsInt());
		return r.getAsJsonObject("returnMess").getAsJsonObject("studentBean").get("id").getAsInt();
	}

	/**
	 * The pairs alternate between name and value; the reply must be a JSON object.
	 */
	private static JsonObject post(String url, String... pairs) throws Exception {
		return JsonParser.parseString(AppTestSupport.post(url, pairs)).getAsJsonObject();
	}
}
