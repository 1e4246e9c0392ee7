// Stands in for the backend's practice addresses (knowledge-point and question-type lists, question lists, answers, statistics, collections, wrong questions, question comments): part of the satbackend stand-in.
package satbackend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import satbackend.BackendServer.Fail;
import satbackend.BackendServer.Handler;
import satbackend.BackendServer.Req;
import satbackend.Bank.Node;
import satbackend.Bank.Question;
import satbackend.Store.Answer;
import satbackend.Store.Comment;
import satbackend.Store.Sheet;
import satbackend.Store.Work;

/**
 * Right or wrong is the bank's Question.isRight (an exact match, or for fill-in and essay any
 * ';'-separated accepted answer); essays (category 4) are never graded. A question answered wrongly
 * (in practice, or in a submitted quick test or paper section) joins the student's wrong questions
 * and leaves them when answered rightly in wrong-question review. Mastery (0-5) is recalculated
 * from all graded answers when the app asks (reCaculate*) and when a test or section is submitted.
 */
class TrainApi {

	private static final int INTELLIGENT_SET = 5;
	private static final int COMMENT_PAGE = 10;

	/** The parsed queryCondition of queryErrorQuestionIdItems. */
	private static class QueryCondition {
		int queryType;
		int demenId;
		int paperId;
		int sectionId;
	}

	/** The parsed queryConfig of QUERY_QUESTION_COMMENTINFO. */
	private static class QueryConfig {
		int questionId;
		int status;
		long timeStamp;
	}

	static void register(BackendServer server) {
		final Store store = server.store();
		final Bank bank = store.bank;

		final Handler knowledge = new Handler() {
			@Override
			public Object handle(Req r) {
				return nodes(store, r.student, bank.knowledge, "k");
			}
		};
		server.add("getKnowledgeConfigDetails", knowledge);
		server.add("queryCollectKnowledgeConfigDetails", knowledge);
		server.add("queryErrorKnowledgeConfigDetails", new Handler() {
			@Override
			public Object handle(Req r) throws Exception {
				if (store.work(r.student).wrong.isEmpty())
					throw new Fail(106, "暂无错题");
				return knowledge.handle(r);
			}
		});
		server.add("getKnowledgeQuestionTypeConfigDetails", new Handler() {
			@Override
			public Object handle(Req r) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("knowledgeConfigs", nodes(store, r.student, bank.knowledge, "k"));
				m.put("questionTypeConfigs", nodes(store, r.student, bank.questionTypes, "t"));
				return m;
			}
		});

		// A knowledge point's questions the student has not practised yet; all of them once none is left.
		server.add("queryNewQuestionDems", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				Set<Integer> points = points(bank, r.needInt("demenId"));
				List<Question> all = new ArrayList<Question>();
				List<Question> fresh = new ArrayList<Question>();
				for (Question q : bank.questions)
					if (points.contains(q.demenId)) {
						all.add(q);
						if (last(w, q.id) == null)
							fresh.add(q);
					}
				return infos(store, w, fresh.isEmpty() ? all : fresh, null);
			}
		});
		// A question type's questions, those not practised yet first.
		server.add("queryQuestionTypeQuesitonIds", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				int type = r.needInt("demenId");
				List<Question> fresh = new ArrayList<Question>();
				List<Question> done = new ArrayList<Question>();
				for (Question q : bank.questions)
					if (q.questionType == type)
						(last(w, q.id) == null ? fresh : done).add(q);
				fresh.addAll(done);
				return infos(store, w, fresh, null);
			}
		});
		server.add("getCollectionDemQuestionIds", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				Set<Integer> points = points(bank, r.needInt("demenId"));
				List<Question> qs = new ArrayList<Question>();
				for (int id : w.collected)
					if (points.contains(bank.question(id).demenId))
						qs.add(bank.question(id));
				return infos(store, w, qs, null);
			}
		});
		// Intelligent practice: a subject's (demenId 4, 5 or 6; all without one) graded questions,
		// those last answered rightly at the end, the rest by the student's correct rate on their
		// knowledge point, lowest first (a point never practised counts as half known).
		server.add("getRandomQuestion", new Handler() {
			@Override
			public Object handle(Req r) {
				final Work w = store.work(r.student);
				String d = r.get("demenId");
				int subject = d == null || !d.trim().matches("[0-9]+") ? 0 : Integer.parseInt(d.trim());
				final Map<Integer, int[]> rates = rates(store, w);
				List<Question> qs = new ArrayList<Question>();
				for (Question q : bank.questions)
					if (q.category != 4 && (subject == 0 || subject(bank, q.demenId) == subject))
						qs.add(q);
				Collections.sort(qs, new Comparator<Question>() {
					@Override
					public int compare(Question a, Question b) {
						int c = Boolean.compare(lastRight(w, a.id), lastRight(w, b.id));
						return c != 0 ? c : Double.compare(rate(rates.get(a.demenId)), rate(rates.get(b.demenId)));
					}
				});
				return infos(store, w, qs.subList(0, Math.min(INTELLIGENT_SET, qs.size())), null);
			}
		});
		// Wrong questions of a knowledge point (queryType 1) or of a real-paper section (3).
		server.add("queryErrorQuestionIdItems", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				QueryCondition c = BackendServer.GSON.fromJson(r.need("queryCondition"), QueryCondition.class);
				List<Question> qs = new ArrayList<Question>();
				if (c.queryType == 3) {
					Bank.Section s = bank.section(c.sectionId);
					for (int id : s == null ? new ArrayList<Integer>() : wrong(bank, w, s))
						qs.add(bank.question(id));
				} else {
					Set<Integer> points = points(bank, c.demenId);
					for (int id : w.wrong)
						if (points.contains(bank.question(id).demenId))
							qs.add(bank.question(id));
				}
				return infos(store, w, qs, null);
			}
		});
		server.add("queryErrorRealPaperDetail", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				List<Object> papers = new ArrayList<Object>();
				for (Bank.Paper p : bank.papers) {
					List<Object> sections = new ArrayList<Object>();
					for (Bank.Section s : p.sections)
						if (!wrong(bank, w, s).isEmpty())
							sections.add(map("sectionId", s.id, "sectionNum", Integer.parseInt(s.number)));
					if (!sections.isEmpty())
						papers.add(map("paperId", p.id, "paperName", p.name, "errorSectionList", sections));
				}
				if (papers.isEmpty())
					throw new Fail(106, "暂无真题错题");
				return papers;
			}
		});

		server.add("QUERYMARKQUESTIONINFOS", new Handler() {
			@Override
			public Object handle(Req r) {
				Question q = question(bank, r.needInt("questionId"));
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("questionType", q.questionType);
				m.put("questionGroupId", q.questionGroupId);
				for (Bank.Group g : bank.groups)
					if (g.id == q.questionGroupId)
						m.put("questionGroupName", g.material);
				m.put("category", q.category);
				m.put("body", q.body);
				m.put("answer", q.answer);
				int[] stat = stat(store, q.id);
				m.put("answerNum", stat[1]);
				m.put("correctRate", percent(stat));
				int paper = 0;
				for (Bank.Paper p : bank.papers)
					for (Bank.Section s : p.sections)
						if (s.questionIds.contains(q.id))
							paper = p.id;
				m.put("realPaper", paper);
				m.put("diffculty", q.diffculty);
				m.put("problemSolution", q.problemSolution);
				m.put("knowledge", node(bank.knowledge, q.demenId).name);
				m.put("flag", q.flag);
				List<Object> options = new ArrayList<Object>();
				if (q.options != null)
					for (Bank.Option o : q.options)
						options.add(map("id", q.id, "answer", o.answer, "option", o.option));
				m.put("options", options);
				return m;
			}
		});

		server.add("NEW_SUBMITQUESTIONANSWER", answer(store, false));
		server.add("NEW_SUBMITQUESTIONANSWER_ERROR", answer(store, true));

		// Both recalculate the student's mastery (doStatus "1": the app holds new answers); the
		// practice one replies the practice totals, the intelligent one the three weakest points practised.
		server.add("reCaculatePractiseStatics", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				if ("1".equals(r.get("doStatus")))
					recalc(store, w);
				int right = 0;
				for (Answer a : w.practice)
					if (a.right)
						right++;
				return map("answered", w.practice.size(), "right", right, "correctRate", percent(new int[] { right, w.practice.size() }));
			}
		});
		server.add("reCaculateIntelligentStatics", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				if ("1".equals(r.get("doStatus")))
					recalc(store, w);
				final Map<Integer, int[]> rates = rates(store, w);
				List<Integer> points = new ArrayList<Integer>();
				for (Map.Entry<Integer, int[]> e : rates.entrySet())
					if (e.getValue()[1] > 0)
						points.add(e.getKey());
				Collections.sort(points, new Comparator<Integer>() {
					@Override
					public int compare(Integer a, Integer b) {
						return Double.compare(rate(rates.get(a)), rate(rates.get(b)));
					}
				});
				List<Object> weak = new ArrayList<Object>();
				for (int id : points.subList(0, Math.min(3, points.size())))
					weak.add(map("demenId", id, "name", node(bank.knowledge, id).name, "correctRate", percent(rates.get(id))));
				return map("weakPoints", weak);
			}
		});

		server.add("COLLECT", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				w.collected.add(question(bank, r.needInt("questionId")).id);
				return w.collected.size();
			}
		});
		server.add("DELCOLLECT", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				w.collected.remove(question(bank, r.needInt("questionId")).id);
				return w.collected.size();
			}
		});

		server.add("ADDCOMMENT", new Handler() {
			@Override
			public Object handle(Req r) {
				Comment c = new Comment();
				c.id = store.comments.size() + 1;
				c.questionId = question(bank, r.needInt("questionId")).id;
				c.studentId = r.student.id;
				c.content = r.need("content");
				String time = r.get("commentTime");
				c.time = time != null && time.matches("[0-9]+") ? Long.parseLong(time) : System.currentTimeMillis();
				store.comments.add(c);
				return comment(store, c);
			}
		});
		// With queryConfig: newest first, a page of 10; status 0 (first load, pull to refresh) the
		// newest, which the screen puts in place of what it shows, status 1 the ones older than the
		// stamp; null when there are none. With questionId alone: all of them.
		server.add("QUERY_QUESTION_COMMENTINFO", new Handler() {
			@Override
			public Object handle(Req r) {
				String config = r.get("queryConfig");
				QueryConfig c = config == null ? new QueryConfig() : BackendServer.GSON.fromJson(config, QueryConfig.class);
				if (config == null)
					c.questionId = r.needInt("questionId");
				List<Object> page = new ArrayList<Object>();
				long newest = 0;
				long oldest = 0;
				for (int i = store.comments.size() - 1; i >= 0; i--) {
					Comment m = store.comments.get(i);
					boolean in = c.status != 1 || m.time < c.timeStamp;
					if (m.questionId != c.questionId || !in || (config != null && page.size() == COMMENT_PAGE))
						continue;
					page.add(comment(store, m));
					newest = Math.max(newest, m.time);
					oldest = oldest == 0 ? m.time : Math.min(oldest, m.time);
				}
				if (config == null)
					return page;
				if (page.isEmpty())
					return null;
				return map("showBaseCommentInfo", page, "refreshStamp", newest, "loadStamp", oldest);
			}
		});
	}

	private static Handler answer(final Store store, final boolean review) {
		return new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				Question q = question(store.bank, r.needInt("questionId"));
				Answer a = new Answer();
				a.questionId = q.id;
				a.given = r.need("answer");
				a.right = q.isRight(a.given);
				a.time = System.currentTimeMillis();
				w.practice.add(a);
				if (q.category != 4 && !a.right)
					w.wrong.add(q.id);
				else if (q.category != 4 && review)
					w.wrong.remove(q.id);
				int[] stat = stat(store, q.id);
				return map("questionId", q.id, "right", a.right, "answerNum", stat[1], "correctRate", percent(stat));
			}
		};
	}

	/** The questions of a submitted section answered wrongly there and still among the student's wrong questions. */
	private static List<Integer> wrong(Bank bank, Work w, Bank.Section s) {
		List<Integer> ids = new ArrayList<Integer>();
		Sheet sheet = w.sections.get(s.id);
		for (int id : s.questionIds)
			if (sheet != null && sheet.status == 2 && sheet.answers.containsKey(id) && w.wrong.contains(id)
					&& !bank.question(id).isRight(sheet.answers.get(id)))
				ids.add(id);
		return ids;
	}

	static Question question(Bank bank, int id) {
		Question q = bank.question(id);
		if (q == null)
			throw new Fail(114, "题目不存在");
		return q;
	}

	/** QuestionDetailCacheInfos of the questions, with the sheet's answers if one is given; 106 when there are none. */
	static List<Object> infos(Store store, Work w, List<Question> qs, Sheet sheet) {
		if (qs.isEmpty())
			throw new Fail(106, "题目列表为空");
		List<Object> list = new ArrayList<Object>();
		for (Question q : qs) {
			int[] stat = stat(store, q.id);
			list.add(map("questionId", q.id, "questionGroupId", q.questionGroupId, "questionType", q.questionType, "answerNum", stat[1],
					"correctRate", percent(stat), "checkCollect", w.collected.contains(q.id), "stuAnswer",
					sheet == null ? null : sheet.answers.get(q.id)));
		}
		return list;
	}

	/** The tree (or list) of nodes with the student's wrong and collected counts, mastery and the bank's weight. */
	private static List<Object> nodes(Store store, Student s, List<Node> nodes, String kind) {
		Work w = store.work(s);
		List<Object> list = new ArrayList<Object>();
		for (Node n : nodes) {
			Set<Integer> ids = kind.equals("k") ? points(store.bank, n.demenId) : Collections.singleton(n.demenId);
			int errors = 0;
			int collects = 0;
			int count = 0;
			for (Question q : store.bank.questions)
				if (ids.contains(kind.equals("k") ? q.demenId : q.questionType)) {
					count++;
					errors += w.wrong.contains(q.id) ? 1 : 0;
					collects += w.collected.contains(q.id) ? 1 : 0;
				}
			Integer mastery = w.mastery.get(kind + n.demenId);
			Map<String, Object> m = map("demenId", n.demenId, "index", n.index, "name", n.name, "importantDegree", Math.min(5, count),
					"masteryDegree", mastery == null ? 0 : mastery, "errorNum", errors, "collectNum", collects);
			if (n.knowledgeConfigBeans != null)
				m.put("knowledgeConfigBeans", nodes(store, s, n.knowledgeConfigBeans, kind));
			list.add(m);
		}
		return list;
	}

	/** Recalculates the student's mastery 0-5 of every knowledge point and question type from the graded answers. */
	static void recalc(Store store, Work w) {
		Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
		for (Answer a : answers(store, w)) {
			Question q = store.bank.question(a.questionId);
			if (q.category == 4)
				continue;
			for (String key : new String[] { "k" + q.demenId, "k" + subject(store.bank, q.demenId), "t" + q.questionType }) {
				if (!counts.containsKey(key))
					counts.put(key, new int[2]);
				counts.get(key)[0] += a.right ? 1 : 0;
				counts.get(key)[1]++;
			}
		}
		w.mastery.clear();
		for (Map.Entry<String, int[]> e : counts.entrySet())
			w.mastery.put(e.getKey(), (int) Math.round(5.0 * e.getValue()[0] / e.getValue()[1]));
	}

	/** Every answer the student gave: practice, then those of submitted quick tests and paper sections. */
	static List<Answer> answers(Store store, Work w) {
		List<Answer> all = new ArrayList<Answer>(w.practice);
		List<Sheet> sheets = new ArrayList<Sheet>(w.tests.values());
		sheets.addAll(w.sections.values());
		for (Sheet sheet : sheets)
			if (sheet.status == 2)
				for (Map.Entry<Integer, String> e : sheet.answers.entrySet()) {
					Answer a = new Answer();
					a.questionId = e.getKey();
					a.given = e.getValue();
					a.right = store.bank.question(a.questionId).isRight(a.given);
					a.time = sheet.time;
					all.add(a);
				}
		return all;
	}

	/** Right and graded answers per knowledge point of the student. */
	private static Map<Integer, int[]> rates(Store store, Work w) {
		Map<Integer, int[]> rates = new LinkedHashMap<Integer, int[]>();
		for (Node top : store.bank.knowledge)
			for (Node n : top.knowledgeConfigBeans)
				rates.put(n.demenId, new int[2]);
		for (Answer a : answers(store, w)) {
			Question q = store.bank.question(a.questionId);
			if (q.category != 4 && rates.containsKey(q.demenId)) {
				rates.get(q.demenId)[0] += a.right ? 1 : 0;
				rates.get(q.demenId)[1]++;
			}
		}
		return rates;
	}

	/** The share of right answers; a point never practised counts as half known. */
	private static double rate(int[] rightOfAll) {
		return rightOfAll == null || rightOfAll[1] == 0 ? 0.5 : (double) rightOfAll[0] / rightOfAll[1];
	}

	/** Right and graded answers to one question, of all students. */
	private static int[] stat(Store store, int questionId) {
		int[] stat = new int[2];
		if (store.bank.question(questionId).category == 4)
			return stat;
		for (Student s : store.students)
			for (Answer a : answers(store, store.work(s)))
				if (a.questionId == questionId) {
					stat[0] += a.right ? 1 : 0;
					stat[1]++;
				}
		return stat;
	}

	static String percent(int[] rightOfAll) {
		return (rightOfAll[1] == 0 ? 0 : Math.round(100.0 * rightOfAll[0] / rightOfAll[1])) + "%";
	}

	/** The student's last practice answer to the question, or null. */
	private static Answer last(Work w, int questionId) {
		for (int i = w.practice.size() - 1; i >= 0; i--)
			if (w.practice.get(i).questionId == questionId)
				return w.practice.get(i);
		return null;
	}

	private static boolean lastRight(Work w, int questionId) {
		Answer a = last(w, questionId);
		return a != null && a.right;
	}

	/** The knowledge point and, for a subject (a top-level point), all its points. */
	static Set<Integer> points(Bank bank, int demenId) {
		Set<Integer> ids = new HashSet<Integer>();
		ids.add(demenId);
		for (Node top : bank.knowledge)
			if (top.demenId == demenId)
				for (Node n : top.knowledgeConfigBeans)
					ids.add(n.demenId);
		return ids;
	}

	/** The subject (4 reading, 5 math, 6 writing) a knowledge point belongs to. */
	static int subject(Bank bank, int demenId) {
		for (Node top : bank.knowledge)
			if (points(bank, top.demenId).contains(demenId))
				return top.demenId;
		return 0;
	}

	static Node node(List<Node> nodes, int demenId) {
		for (Node top : nodes) {
			if (top.demenId == demenId)
				return top;
			if (top.knowledgeConfigBeans != null)
				for (Node n : top.knowledgeConfigBeans)
					if (n.demenId == demenId)
						return n;
		}
		return null;
	}

	private static Object comment(Store store, Comment c) {
		Student s = store.student(c.studentId);
		return map("id", c.id, "questionId", c.questionId, "commentContent", c.content, "studentPic", s.picPath, "showStudentName", s.userName,
				"showCommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.time)));
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}
}
