// Stands in for the backend's database: what the satbackend stand-in holds, in memory, for every area's addresses.
package satbackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Accounts, tokens and the question bank. The server calls handlers under this object's lock. */
public class Store {
	public final Bank bank;
	public final List<Student> students = new ArrayList<Student>();
	private final Map<String, Student> tokens = new HashMap<String, Student>();

	Store(Bank bank) {
		this.bank = bank;
	}

	public Student student(int id) {
		for (Student s : students)
			if (s.id == id)
				return s;
		return null;
	}

	public Student byLoginName(String loginName) {
		for (Student s : students)
			if (loginName.equals(s.loginName))
				return s;
		return null;
	}

	public Student add(String loginName, String password, int status) {
		Student s = new Student();
		s.id = students.size() + 1;
		s.loginName = loginName;
		s.password = password;
		s.userName = loginName;
		s.status = status;
		students.add(s);
		return s;
	}

	/** Issues a new token for the student. */
	public String login(Student s) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, s);
		return token;
	}

	/** Lets the token of the app's own making name a student (see AccountApi, USERLOGIN). */
	void alias(String token, Student s) {
		tokens.put(token, s);
	}

	public boolean signedIn(Student s) {
		return tokens.containsValue(s);
	}

	/** The student a token was issued to, or null. */
	public Student studentForToken(String token) {
		return token == null ? null : tokens.get(token);
	}
}
