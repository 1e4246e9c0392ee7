// Stands in for the backend's database: what the satbackend stand-in holds, in memory, for every area's addresses.
package satbackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Accounts, tokens, the question bank, what each student did in practice, and question comments. The server calls handlers under this object's lock. */
public class Store {
	public final Bank bank;
	public final List<Student> students = new ArrayList<Student>();
	private final Map<String, Student> tokens = new HashMap<String, Student>();
	private final Map<Integer, Work> works = new HashMap<Integer, Work>();
	public final List<Comment> comments = new ArrayList<Comment>();

	/** One practice answer: the question, what was given, whether the bank's answer matched, when. */
	public static class Answer {
		public int questionId;
		public String given;
		public boolean right;
		public long time;
	}

	/** The answers of one quick test or one real-paper section: status 1 saved, 2 submitted. */
	public static class Sheet {
		public int status;
		public final Map<Integer, String> answers = new LinkedHashMap<Integer, String>();
		public int costTime;
		public int remainTime;
		public int submitTimes;
		public long time;
		public byte[] essayImage;
	}

	/** What one student did: practice answers, collected and wrong questions, quick tests and paper sections by id, mastery. */
	public static class Work {
		public final List<Answer> practice = new ArrayList<Answer>();
		public final Set<Integer> collected = new LinkedHashSet<Integer>();
		public final Set<Integer> wrong = new LinkedHashSet<Integer>();
		public final Map<Integer, Sheet> tests = new HashMap<Integer, Sheet>();
		public final Map<Integer, Sheet> sections = new HashMap<Integer, Sheet>();
		/** Mastery 0-5 as last recalculated: "k"+knowledge point id, "t"+question type id. */
		public final Map<String, Integer> mastery = new HashMap<String, Integer>();
		/** yyyy-MM-dd, or null. */
		public String examTime;
		public int shares;
	}

	/** A comment on a question. */
	public static class Comment {
		public int id;
		public int questionId;
		public int studentId;
		public String content;
		public long time;
	}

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

	/** The student's practice records, made on first use. */
	public Work work(Student s) {
		Work w = works.get(s.id);
		if (w == null) {
			w = new Work();
			works.put(s.id, w);
		}
		return w;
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
