// Stands in for the backend's question bank: read from stubs/data/bank.json and the app's two config assets; part of the satbackend stand-in.
package satbackend;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Knowledge points and question types are the trees of src/main/assets/json (the app merges the
 * server's lists with them by position, so both sides read the same files); the rest is
 * stubs/data/bank.json, whose "comment" says what its codes mean.
 */
public class Bank {

	public static class Node {
		public int demenId;
		public int index;
		public String name;
		public List<Node> knowledgeConfigBeans;
	}

	public static class Option {
		public String answer;
		public String option;
	}

	public static class Question {
		public int id;
		public int demenId;
		public int questionType;
		public int questionGroupId;
		public int category;
		public int flag;
		public int diffculty;
		public String body;
		public List<Option> options;
		public String answer;
		public String problemSolution;

		/** Right on an exact match, or for category 3 and 4 on any ';'-separated accepted answer. */
		public boolean isRight(String given) {
			if (given == null)
				return false;
			if (given.equals(answer))
				return true;
			if (category == 3 || category == 4)
				for (String a : answer.split(";"))
					if (a.equals(given))
						return true;
			return false;
		}
	}

	public static class Group {
		public int id;
		public String material;
	}

	public static class Author {
		public int id;
		public String authorName;
		public String authorPosition;
		public String experience;
		public String midHeadPic;
		public String bigHeadPic;
	}

	public static class FastPaper {
		public int id;
		public String testPaperName;
		public int authorId;
		public int miniAmount;
		public String defaultText;
		public List<Integer> questionIds;
	}

	public static class Section {
		public int id;
		public String number;
		public long timeLimit;
		public int category;
		public int flag;
		public List<Integer> questionIds;
	}

	public static class Paper {
		public int id;
		public String name;
		public int orderSort;
		public int flag;
		public String remark;
		public String defaultText;
		public List<Section> sections;
	}

	/** Versions of the image pack (file names) and of the question revisions (ids to reload). */
	public static class Resources {
		public List<List<String>> images;
		public List<List<Integer>> questions;
	}

	/** A school of the reach list, in the app's SchoolRank names. */
	public static class School {
		public int id;
		public int rank_2014;
		public String school_name;
		public String school_english_name;
		public String school_type;
		public String sat_scope;
		public int sat_min_score;
	}

	public transient List<Node> knowledge;
	public transient List<Node> questionTypes;
	public List<Author> authors;
	public List<Group> groups;
	public List<Question> questions;
	public List<FastPaper> fastPapers;
	public List<Paper> papers;
	public Resources resources;
	public List<School> schools;

	static Bank load(File dir) throws IOException {
		Bank b = BackendServer.GSON.fromJson(text(new File(dir, "stubs/data/bank.json")), Bank.class);
		Type nodes = new TypeToken<List<Node>>() {
		}.getType();
		b.knowledge = BackendServer.GSON.fromJson(text(new File(dir, "src/main/assets/json/knowledgeConfigBean.json")), nodes);
		b.questionTypes = BackendServer.GSON.fromJson(text(new File(dir, "src/main/assets/json/questionTypeConfigBean.json")), nodes);
		return b;
	}

	private static String text(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	public Question question(int id) {
		for (Question q : questions)
			if (q.id == id)
				return q;
		return null;
	}

	public Paper paper(int id) {
		for (Paper p : papers)
			if (p.id == id)
				return p;
		return null;
	}

	public Section section(int id) {
		for (Paper p : papers)
			for (Section s : p.sections)
				if (s.id == id)
					return s;
		return null;
	}

	public FastPaper fastPaper(int id) {
		for (FastPaper p : fastPapers)
			if (p.id == id)
				return p;
		return null;
	}
}
