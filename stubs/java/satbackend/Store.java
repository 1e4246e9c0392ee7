// Stands in for the backend's database: what the satbackend stand-in holds, in memory, for every area's addresses.
package satbackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts, tokens and the question bank; what each student did in practice, and question comments;
 * the community's topics, replies, likes, collections, follows and disclosures; what each student did,
 * the rewards of the tasks it finished, pictures, suggestions, grades, schools and cities. The server
 * calls handlers under this object's lock.
 */
public class Store {
	public final Bank bank;
	public final List<Student> students = new ArrayList<Student>();
	private final Map<String, Student> tokens = new HashMap<String, Student>();
	private final Map<Integer, String> issued = new HashMap<Integer, String>();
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

	public final List<Topic> topics = new ArrayList<Topic>();
	public final List<Review> reviews = new ArrayList<Review>();
	/** "type:objectId:studentId" of each like: type 0 a topic, 1 a reply, 2 a disclosure. */
	public final Set<String> likes = new HashSet<String>();
	/** objectId the topic, studentId who collected it. */
	public final List<Mark> collections = new ArrayList<Mark>();
	/** objectId the student followed, studentId the fan. */
	public final List<Mark> follows = new ArrayList<Mark>();
	public final List<Disclosure> disclosures = new ArrayList<Disclosure>();
	public final List<Reward> rewards = new ArrayList<Reward>();
	public final List<Suggestion> suggestions = new ArrayList<Suggestion>();
	/** Uploaded pictures (avatars, topic pictures) by name, served at /app/showPicture?name=. */
	public final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	/** The home tasks (stubs/data/home.json) and the names of grades, schools and cities (settings.json). */
	public List<Task> tasks = new ArrayList<Task>();
	public List<Named> grades = new ArrayList<Named>(), schools = new ArrayList<Named>(), cities = new ArrayList<Named>();
	/** How often each student did each kind of thing ("studentId:kind"), see {@link #did}. */
	private final Map<String, Integer> done = new HashMap<String, Integer>();
	private int ids = 100;
	private long last;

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

	/** The student's token: issued at the first login, the same at each later one. */
	public String login(Student s) {
		String token = issued.get(s.id);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			issued.put(s.id, token);
			tokens.put(token, s);
		}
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

	/**
	 * Counts one more of a kind of thing the student did, which the home tasks are derived from:
	 * "topic", "reply" and "share" (counted by CommunityApi and HomeApi); {@link #done} adds what
	 * the practice records hold: "answer" (questions answered), "fast" (quick tests submitted),
	 * "paper" (real papers submitted) and the report shares.
	 */
	public void did(Student s, String kind) {
		done.put(s.id + ":" + kind, done(s, kind) + 1);
	}

	public int done(Student s, String kind) {
		Work w = work(s);
		Integer n = done.get(s.id + ":" + kind);
		int c = n == null ? 0 : n;
		if (kind.equals("answer"))
			c += w.practice.size();
		else if (kind.equals("share"))
			c += w.shares;
		else if (kind.equals("fast"))
			for (Sheet t : w.tests.values())
				c += t.status == 2 ? 1 : 0;
		else if (kind.equals("paper"))
			for (Bank.Paper p : bank.papers)
				c += PaperApi.paperStatus(w, p) == 3 ? 1 : 0;
		return c;
	}

	/** A new id for a topic, reply or reward. */
	public int id() {
		return ++ids;
	}

	/** Now in ms, later than every time returned before: the stamps that page the lists. */
	public long clock() {
		last = Math.max(System.currentTimeMillis(), last + 1);
		return last;
	}

	public Topic topic(int id) {
		for (Topic t : topics)
			if (t.id == id)
				return t;
		return null;
	}

	public Review review(int id) {
		for (Review r : reviews)
			if (r.id == id)
				return r;
		return null;
	}

	public Mark mark(List<Mark> marks, int objectId, int studentId) {
		for (Mark m : marks)
			if (m.objectId == objectId && m.studentId == studentId)
				return m;
		return null;
	}

	public static String name(List<Named> names, int id) {
		for (Named n : names)
			if (n.id == id)
				return n.name;
		return "";
	}

	/** A record listed newest first and paged by its time (notes/api.md §0). */
	public static class Stamped {
		public long time;
	}

	public static class Topic extends Stamped {
		public int id, circleId, studentId;
		public String title, content, picture;
	}

	/** A reply to a topic (status 0, to its author) or to another reply (status 1, replyTo). */
	public static class Review extends Stamped {
		public int id, topicId, studentId, toStudentId, replyTo, status;
		public String content;
		/** Removed from the replied student's messages. */
		public boolean hidden;
	}

	public static class Mark extends Stamped {
		public int objectId, studentId;
	}

	public static class Disclosure extends Stamped {
		public int id, reads;
		public String title, image, date, content;
	}

	public static class Task {
		public int id, times;
		public String taskName, remark, kind, rewardName, rewardInfo, image;
		/** A prize (exchanged for the phone number given) rather than a medal. */
		public boolean prize;
	}

	/** A finished task's reward claimed: status 0 a medal, 1 a prize, 2 exchanged (with the contact given). */
	public static class Reward extends Stamped {
		public int id, studentId, taskId, status;
		public String userName, telNum, phoneOperators;
	}

	public static class Suggestion extends Stamped {
		public int studentId;
		public String suggestion, connection;
	}

	public static class Named {
		public int id;
		public String name;
	}
}
