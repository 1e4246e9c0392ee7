// Stands in for the backend's account addresses (login, guest and third-party login, registration, passwords, binding, profile): part of the satbackend stand-in.
package satbackend;

import java.util.LinkedHashMap;
import java.util.Map;

import satbackend.BackendServer.Fail;
import satbackend.BackendServer.Handler;
import satbackend.BackendServer.Req;

/** Login replies are SignUserBean {studentBean, token}; a new token at every login. */
class AccountApi {

	private static final int GUEST = 8;
	/** MD5 of "", the password the app sends for a third-party account. */
	private static final String NO_PASSWORD = "d41d8cd98f00b204e9800998ecf8427e";

	static void register(BackendServer server) {
		final Store store = server.store();

		final Handler login = new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = known(store, r.need("loginName"));
				if (!r.need("password").equals(s.password))
					throw new Fail(103, "密码错误");
				return signIn(store, s);
			}
		};
		server.open("DIRECTLOGIN", login);
		// The app's own token form "<loginName>##<md5>##<type>" (IndividualModifyPassword) names an
		// account by its password, or one that is signed in already; it then serves as that
		// account's token. Otherwise loginName, password and type as DIRECTLOGIN.
		server.open("USERLOGIN", new Handler() {
			@Override
			public Object handle(Req r) throws Exception {
				String token = r.get("token");
				if (token == null || !token.contains("##"))
					return login.handle(r);
				String[] parts = token.split("##");
				Student s = known(store, parts[0]);
				if (!(parts.length > 1 && parts[1].equals(s.password)) && !store.signedIn(s))
					throw new Fail(103, "密码错误");
				store.alias(token, s);
				return signed(s, token);
			}
		});

		server.open("DIRECTREGISTER", new Handler() {
			@Override
			public Object handle(Req r) {
				String loginName = r.need("loginName");
				if (store.byLoginName(loginName) != null)
					throw new Fail(111, "该用户名已被注册");
				return signIn(store, store.add(loginName, r.need("password"), 0));
			}
		});

		// Guest: one account per device id (loginName), signed in again on every start.
		server.open("OTHERLOGIN", new Handler() {
			@Override
			public Object handle(Req r) {
				String deviceId = r.need("loginName");
				Student s = store.byLoginName(deviceId);
				if (s == null) {
					s = store.add(deviceId, NO_PASSWORD, GUEST);
					s.userName = "游客" + s.id;
				} else if (s.status != GUEST) {
					throw new Fail(111, "该用户名已被注册");
				}
				return signIn(store, s);
			}
		});

		// Third-party login: loginName is the platform's open id, status the platform; the first
		// login makes the account, with the platform's nickname and avatar.
		server.open("newOtherLogin", new Handler() {
			@Override
			public Object handle(Req r) {
				String openId = r.need("loginName");
				Student s = store.byLoginName(openId);
				if (s == null) {
					s = store.add(openId, NO_PASSWORD, number(r.get("status")));
					if (r.get("userName") != null)
						s.userName = r.get("userName");
					s.picPath = r.get("picPath");
				}
				return signIn(store, s);
			}
		});

		// A guest keeps its account (and all it holds) under the name and password it binds.
		server.add("BUNDLING", new Handler() {
			@Override
			public Object handle(Req r) {
				String loginName = r.need("loginName");
				Student other = store.byLoginName(loginName);
				if (other != null && other != r.student)
					throw new Fail(111, "你的绑定账户已存在");
				Student s = r.student;
				s.loginName = loginName;
				s.password = r.need("password");
				s.status = number(r.get("status"));
				if (r.get("userName") != null)
					s.userName = r.get("userName");
				if (r.get("picPath") != null)
					s.picPath = r.get("picPath");
				return s;
			}
		});

		server.add("getUserNums", new Handler() {
			@Override
			public Object handle(Req r) {
				int n = 0;
				for (Student s : store.students)
					if (s.status != GUEST)
						n++;
				return n;
			}
		});

		server.open("FORGETPASSWORD", new Handler() {
			@Override
			public Object handle(Req r) {
				String loginName = r.need("loginName");
				if (store.byLoginName(loginName) == null)
					throw new Fail(115, "用户不存在");
				System.out.println("satbackend: password reset mail sent to " + loginName);
				return "重置密码的邮件已发送到" + loginName + "，请查收";
			}
		});

		server.open("SAVEPASSEORD", new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = known(store, r.need("loginName"));
				s.password = r.need("password");
				return "密码修改成功，请重新登录";
			}
		});

		server.open("getStudentBeanComment", new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = store.student(r.needInt("id"));
				if (s == null)
					throw new Fail(102, "用户不存在");
				return s;
			}
		});

		// Profile fields of the token's account from studentJson (Gson of StudentBean).
		server.add("UPDATEINFOR", new Handler() {
			@Override
			public Object handle(Req r) {
				Student in = BackendServer.GSON.fromJson(r.need("studentJson"), Student.class);
				Student s = r.student;
				s.userName = in.userName;
				s.sex = in.sex;
				s.cityId = in.cityId;
				s.schoolId = in.schoolId;
				s.gradeId = in.gradeId;
				s.picPath = in.picPath;
				s.trainExperience = in.trainExperience;
				return s;
			}
		});
	}

	private static Student known(Store store, String loginName) {
		Student s = store.byLoginName(loginName);
		if (s == null)
			throw new Fail(102, "用户不存在");
		return s;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Object signIn(Store store, Student s) {
		return signed(s, store.login(s));
	}

	private static Object signed(Student s, String token) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("studentBean", s);
		m.put("token", token);
		return m;
	}
}
