// Stands in for the backend's quick-test and real-paper addresses, their report pages, the practice history, exam dates, resource packs and the growth figures: part of the satbackend stand-in.
package satbackend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import satbackend.BackendServer.Fail;
import satbackend.BackendServer.Handler;
import satbackend.BackendServer.Raw;
import satbackend.BackendServer.Req;
import satbackend.Bank.FastPaper;
import satbackend.Bank.Paper;
import satbackend.Bank.Question;
import satbackend.Bank.Section;
import satbackend.Store.Sheet;
import satbackend.Store.Work;

/**
 * Scores: each subject 200-800 from its share of right answers (in tens); writing takes the
 * essay's self-score (1-12) as 30% when there is one; the total is their sum. A quick test counts
 * once submitted (isDone 2), a paper once every section is submitted; ranks are among the students
 * who finished the same one.
 */
class PaperApi {

	private static final int LOCKED_ABOVE = 3000;
	private static final List<Integer> EXAM_MONTHS = Arrays.asList(1, 3, 5, 6, 10, 11, 12);
	/** The app's first resourceCode, and the base of the codes this server issues. */
	private static final int FIRST_RESOURCES = 20141215;
	private static final int RESOURCES = 20150000;

	/** The parsed submitFastStuAnswer. */
	private static class FastAnswers {
		int isDone;
		int testPaperId;
		List<FastAnswer> submitFastStuQuestions;
	}

	private static class FastAnswer {
		int questionId;
		String stuAnswer;
	}

	/** The parsed studentSectionInfo. */
	private static class SectionAnswers {
		int paperId;
		int sectionId;
		int costTime;
		int remainTime;
		List<SectionAnswer> paperQuestionAnswerList;
	}

	private static class SectionAnswer {
		int questionId;
		String studentAnswer;
	}

	/** Right and graded questions per subject (reading, math, writing), the essay's self-score, when last saved. */
	static class Score {
		final int[] right = new int[3];
		final int[] total = new int[3];
		Integer essay;
		boolean essayImage;
		long time;

		void add(Bank bank, Question q, String given) {
			if (q.category == 4) {
				if (given != null && given.matches("[0-9]{1,2}"))
					essay = Integer.valueOf(given);
				return;
			}
			int i = TrainApi.subject(bank, q.demenId) == 4 ? 0 : TrainApi.subject(bank, q.demenId) == 5 ? 1 : 2;
			total[i]++;
			right[i] += q.isRight(given) ? 1 : 0;
		}

		int reading() {
			return scaled(right[0], total[0]);
		}

		int math() {
			return scaled(right[1], total[1]);
		}

		int writing() {
			if (essay == null)
				return scaled(right[2], total[2]);
			double rate = total[2] == 0 ? essay / 12.0 : 0.7 * right[2] / total[2] + 0.3 * essay / 12.0;
			return 200 + (int) Math.round(60 * rate) * 10;
		}

		int total() {
			return reading() + math() + writing();
		}
	}

	static int scaled(int right, int total) {
		return total == 0 ? 0 : 200 + Math.round(60f * right / total) * 10;
	}

	static void register(final BackendServer server) {
		final Store store = server.store();
		final Bank bank = store.bank;

		// ---- quick tests ----
		server.add("ESIMATESCORE", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Object> list = new ArrayList<Object>();
				for (FastPaper f : bank.fastPapers)
					list.add(testInfo(store, store.work(r.student), f));
				return list;
			}
		});
		server.add("getTabFastTestStuPaperQuestions", new Handler() {
			@Override
			public Object handle(Req r) {
				FastPaper f = test(bank, r.needInt("testPaperId"));
				Work w = store.work(r.student);
				List<Question> qs = new ArrayList<Question>();
				for (int id : f.questionIds)
					qs.add(bank.question(id));
				return TrainApi.infos(store, w, qs, w.tests.get(f.id));
			}
		});
		// isDone 1 keeps the answers, 2 submits the test; a submitted test stays as it is.
		server.add("submitFastTestStuQuestionAnswers", new Handler() {
			@Override
			public Object handle(Req r) {
				FastAnswers in = BackendServer.GSON.fromJson(r.need("submitFastStuAnswer"), FastAnswers.class);
				FastPaper f = test(bank, in.testPaperId);
				if (in.isDone != 1 && in.isDone != 2)
					throw new Fail(104, "参数错误：isDone");
				Work w = store.work(r.student);
				Sheet sheet = w.tests.get(f.id);
				if (sheet == null)
					w.tests.put(f.id, sheet = new Sheet());
				if (sheet.status == 2)
					throw new Fail(105, "该试卷已提交");
				if (in.submitFastStuQuestions != null)
					for (FastAnswer a : in.submitFastStuQuestions)
						if (f.questionIds.contains(a.questionId))
							keep(sheet, a.questionId, a.stuAnswer);
				submit(store, w, sheet, in.isDone, f.questionIds);
				return TrainApi.map("testPaperId", f.id, "isDone", sheet.status, "completeNum", sheet.answers.size());
			}
		});
		server.add("getFastStuStatistics", new Handler() {
			@Override
			public Object handle(Req r) {
				FastPaper f = test(bank, r.needInt("testPaperId"));
				Sheet sheet = store.work(r.student).tests.get(f.id);
				if (sheet == null || sheet.status != 2)
					throw new Fail(106, "该试卷还没有完成");
				Score s = testScore(bank, f, sheet);
				int[] rank = testRank(store, f, s.total());
				return TrainApi.map("studentId", r.student.id, "testPaperId", f.id, "isDone", sheet.status, "completeNum", sheet.answers.size(),
						"submitTimes", sheet.submitTimes, "paperScore", s.total(), "mathScore", s.math(), "readScore", s.reading(),
						"essayScore", s.writing(), "isRating", 1, "allCount", rank[1], "rank", rank[0]);
			}
		});
		Handler share = new Handler() {
			@Override
			public Object handle(Req r) {
				store.work(r.student).shares++;
				return "分享成功";
			}
		};
		server.add("shareFastPaperReportTask", share);
		server.add("shareRealPaperReportTask", share);

		// ---- real papers ----
		server.add("CALENDARZHENTI", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Object> list = new ArrayList<Object>();
				for (Paper p : bank.papers)
					list.add(paperInfo(store.work(r.student), p));
				return list;
			}
		});
		// The section at currentSectionNum (the number of submitted sections), the first one past the end.
		server.add("getPaperSectionQuetionIdList", new Handler() {
			@Override
			public Object handle(Req r) {
				Paper p = paper(bank, r.needInt("paperId"));
				String n = r.get("currentSectionNum");
				int i = n != null && n.matches("[0-9]+") ? Integer.parseInt(n) : 0;
				return sectionInfo(store, store.work(r.student), p, p.sections.get(i < p.sections.size() ? i : 0), true);
			}
		});
		server.add("getPaperSectionsByPaperId", new Handler() {
			@Override
			public Object handle(Req r) {
				Paper p = paper(bank, r.needInt("paperId"));
				List<Object> list = new ArrayList<Object>();
				for (Section s : p.sections)
					list.add(sectionInfo(store, store.work(r.student), p, s, false));
				return list;
			}
		});
		server.add("getSectionQuestionListBySectionId", new Handler() {
			@Override
			public Object handle(Req r) {
				Section s = bank.section(r.needInt("sectionId"));
				if (s == null)
					throw new Fail(114, "Section不存在");
				Object questions = sectionInfo(store, store.work(r.student), paperOf(bank, s), s, true).get("bqs");
				if (((List<?>) questions).isEmpty())
					throw new Fail(106, "题目列表为空");
				return questions;
			}
		});
		server.add("TempSavePaperQuestionAnswer", new Handler() {
			@Override
			public Object handle(Req r) {
				saveSection(store, r, 1);
				return "保存成功";
			}
		});
		// submitType 2 replies the next section still to do (after this one, else before it).
		server.add("submitPaperQuestionAnswers", new Handler() {
			@Override
			public Object handle(Req r) {
				Section s = saveSection(store, r, 2);
				if (!"2".equals(r.get("submitType")))
					return "提交成功";
				Paper p = paperOf(bank, s);
				Work w = store.work(r.student);
				int at = p.sections.indexOf(s);
				for (int i = 1; i < p.sections.size(); i++) {
					Section next = p.sections.get((at + i) % p.sections.size());
					if (w.sections.get(next.id) == null || w.sections.get(next.id).status != 2)
						return sectionInfo(store, w, p, next, true);
				}
				throw new Fail(106, "试卷已全部提交，没有下一个Section");
			}
		});
		// The essay photo: multipart "file" with paperId, sectionId, studentId (no token).
		server.open("saveWritingImage", new Handler() {
			@Override
			public Object handle(Req r) {
				Student student = store.student(r.needInt("studentId"));
				Section s = bank.section(r.needInt("sectionId"));
				if (student == null)
					throw new Fail(102, "用户不存在");
				if (s == null || paperOf(bank, s).id != r.needInt("paperId"))
					throw new Fail(114, "Section不存在");
				if (r.files.isEmpty())
					throw new Fail(104, "参数错误：缺少图片");
				Work w = store.work(student);
				if (w.sections.get(s.id) == null)
					w.sections.put(s.id, new Sheet());
				w.sections.get(s.id).essayImage = r.files.values().iterator().next();
				return "上传成功";
			}
		});
		server.add("getPaperAnalysisInfos", new Handler() {
			@Override
			public Object handle(Req r) {
				Paper p = paper(bank, r.needInt("paperId"));
				Score s = paperScore(bank, p, store.work(r.student));
				if (s == null)
					throw new Fail(106, "该试卷还没有提交的Section");
				int[] rank = paperRank(store, p, s.total());
				int right = s.right[0] + s.right[1] + s.right[2];
				int total = s.total[0] + s.total[1] + s.total[2];
				return TrainApi.map("studentId", r.student.id, "paperId", p.id, "paperName", p.name, "paperScore", s.total(), "readingScore",
						s.reading(), "mathScore", s.math(), "essayScore", s.writing(), "tonguesAbilityRate", rate(s.right[2], s.total[2]),
						"readAbilityRate", rate(s.right[0], s.total[0]), "logicalAbilityRate", rate(s.right[0] + s.right[1], s.total[0] + s.total[1]),
						"computAbilityRate", rate(s.right[1], s.total[1]), "academicAbilityRate", rate(right, total), "studentCount", rank[1],
						"ranking", rank[0], "totalQuestionCount", total, "correctQuestionCount", right);
			}
		});

		// ---- history, exam dates ----
		server.add("getUserTaskHistoryPractises", new Handler() {
			@Override
			public Object handle(Req r) {
				Work w = store.work(r.student);
				List<Object> tests = new ArrayList<Object>();
				for (FastPaper f : bank.fastPapers)
					if (w.tests.containsKey(f.id))
						tests.add(testInfo(store, w, f));
				List<Object> papers = new ArrayList<Object>();
				for (Paper p : bank.papers)
					if (paperStatus(w, p) != 0)
						papers.add(paperInfo(w, p));
				return TrainApi.map("tabFastTestPaperInfos", tests, "tabRealPaperInfos", papers);
			}
		});
		// The exam dates of the coming year: the first Saturday of the SAT months.
		server.add("getUserExamTimeInfos", new Handler() {
			@Override
			public Object handle(Req r) {
				Calendar today = Calendar.getInstance();
				Calendar month = (Calendar) today.clone();
				month.set(Calendar.DAY_OF_MONTH, 1);
				List<Object> dates = new ArrayList<Object>();
				for (int i = 0; i < 13; i++, month.add(Calendar.MONTH, 1)) {
					Calendar day = (Calendar) month.clone();
					while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
						day.add(Calendar.DAY_OF_MONTH, 1);
					if (EXAM_MONTHS.contains(day.get(Calendar.MONTH) + 1) && day.after(today))
						dates.add(TrainApi.map("year", String.valueOf(day.get(Calendar.YEAR)), "month", String.valueOf(day.get(Calendar.MONTH) + 1),
								"day", String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
				}
				String examTime = store.work(r.student).examTime;
				return TrainApi.map("userExamTimeInfo", examTime == null ? null : TrainApi.map("studentId", r.student.id, "examTime", examTime),
						"examTimeInfos", dates);
			}
		});
		server.add("saveUserExamTimeInfos", new Handler() {
			@Override
			public Object handle(Req r) {
				SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
				in.setLenient(false);
				Date date;
				try {
					date = in.parse(r.need("examTime"));
				} catch (ParseException e) {
					throw new Fail(104, "考试日期格式不对");
				}
				long days = (date.getTime() - System.currentTimeMillis()) / 86400000L;
				if (date.getTime() <= System.currentTimeMillis())
					throw new Fail(104, "考试日期已经过了");
				store.work(r.student).examTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
				return "考试日期已保存，距离考试还有" + days + "天";
			}
		});

		// ---- resource packs ----
		// resourceCode (the app keeps a number, first 20141215: nothing held) is RESOURCES + 100 *
		// image versions + question versions held: 100 images and questions to reload, 130 images
		// only, 131 questions only; 127 current; 129 a code this server never issued.
		final int images = bank.resources.images.size();
		final int revisions = bank.resources.questions.size();
		server.open("resourceCheck", new Handler() {
			@Override
			public Object handle(Req r) {
				String code = r.get("resourceCode");
				int n = code != null && code.matches("[0-9]{1,9}") ? Integer.parseInt(code) : 0;
				int a = n > RESOURCES ? (n - RESOURCES) / 100 : 0;
				int b = n > RESOURCES ? (n - RESOURCES) % 100 : 0;
				if (n > FIRST_RESOURCES && n < RESOURCES || a > images || b > revisions)
					throw new Fail(129, "资源码无效，无需更新");
				if (a == images && b == revisions)
					throw new Fail(127, "资源已是最新");
				List<Object> questions = new ArrayList<Object>();
				for (List<Integer> ids : bank.resources.questions.subList(b, revisions))
					for (int id : ids)
						questions.add(TrainApi.map("questionId", id, "questionGroupId", bank.question(id).questionGroupId));
				Object info = TrainApi.map("resourceCode", String.valueOf(RESOURCES + 100 * images + revisions), "resourcePath",
						a < images ? server.uri("respack" + a + ".zip") : null, "questionIds", questions);
				if (a < images && b < revisions)
					return info;
				throw new Fail(a < images ? 130 : 131, BackendServer.GSON.toJson(info));
			}
		});
		for (int a = 0; a < images; a++) {
			final int from = a;
			server.open("respack" + a + ".zip", new Handler() {
				@Override
				public Object handle(Req r) throws IOException {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ZipOutputStream zip = new ZipOutputStream(bytes);
					int shade = 0;
					for (List<String> files : bank.resources.images.subList(from, images))
						for (String name : files) {
							zip.putNextEntry(new ZipEntry(name));
							zip.write(image(0x3366cc + 0x224400 * shade++));
							zip.closeEntry();
						}
					zip.close();
					return new Raw("application/zip", bytes.toByteArray());
				}
			});
		}

		// ---- pages ----
		server.open("newReport", new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = store.student(r.needInt("studentId"));
				if (s == null)
					return page("成绩报告", "<p>没有这个学生。</p>");
				String type = r.need("type");
				if (type.equals("1"))
					return paperReport(store, s, bank.paper(number(r.get("paperId"))));
				if (type.equals("2"))
					return testReport(store, s, bank.fastPaper(number(r.get("testPaperId"))));
				return growthReport(store, s);
			}
		});
		server.open("showAuthor", new Handler() {
			@Override
			public Object handle(Req r) {
				Bank.Author a = author(bank, number(r.get("authorId")));
				if (a == null)
					return page("出题人", "<p>没有这位出题人。</p>");
				StringBuilder b = new StringBuilder("<h2>" + esc(a.authorName) + "</h2><p>" + esc(a.authorPosition) + "</p><p>" + esc(a.experience) + "</p><h3>出题</h3><ul>");
				for (FastPaper f : bank.fastPapers)
					if (f.authorId == a.id)
						b.append("<li>").append(esc(f.testPaperName)).append("</li>");
				return page(a.authorName, b + "</ul>");
			}
		});

		// ---- growth figures (JS bridges) ----
		// type 1 real papers, 2 quick tests, otherwise both: the latest finished one's scores, and
		// the share (percent) of the other students with a result whose latest total is lower.
		server.add("GETSTUTOTALSCORESITUATION", new Handler() {
			@Override
			public Object handle(Req r) {
				String type = r.get("type");
				Score latest = latest(store, r.student, type);
				int below = 0;
				int scored = 0;
				for (Student other : store.students) {
					Score o = latest(store, other, type);
					if (o != null && other != r.student) {
						scored++;
						below += latest != null && o.total() < latest.total() ? 1 : 0;
					}
				}
				Map<String, Object> m = TrainApi.map("studentId", r.student.id, "type", number(type), "testCount", results(store, r.student, type).size());
				if (latest != null) {
					m.put("score", latest.total());
					m.put("readingScore", latest.reading());
					m.put("mathScore", latest.math());
					m.put("writingScore", latest.writing());
					m.put("percent", scored == 0 ? 0 : 100 * below / scored);
				}
				return m;
			}
		});
		server.add("GETSTUQUESTIONCOUNT", new Handler() {
			@Override
			public Object handle(Req r) {
				int[] n = new int[7];
				for (Store.Answer a : TrainApi.answers(store, store.work(r.student))) {
					Question q = bank.question(a.questionId);
					n[0]++;
					if (q.category == 4) {
						n[6]++;
						continue;
					}
					n[a.right ? 1 : 2]++;
					int subject = TrainApi.subject(bank, q.demenId);
					n[subject == 4 ? 3 : subject == 5 ? 4 : 5]++;
				}
				return TrainApi.map("studentId", r.student.id, "totalQuestionCount", n[0], "correctQuestionCount", n[1], "wrongQuestionCount", n[2],
						"readingQuestionCount", n[3], "mathQuestionCount", n[4], "writingQuestionCount", n[5], "essayQuestionCount", n[6]);
			}
		});
		server.add("GETNEWAPPREACHSTANDARDSCHOOLLIST", new Handler() {
			@Override
			public Object handle(Req r) {
				int score = number(r.get("minScore"));
				List<Bank.School> reached = new ArrayList<Bank.School>();
				for (Bank.School s : bank.schools)
					if (s.sat_min_score <= score)
						reached.add(s);
				return reached;
			}
		});
	}

	private static int number(String s) {
		return s != null && s.trim().matches("[0-9]+") ? Integer.parseInt(s.trim()) : 0;
	}

	private static float rate(int right, int total) {
		return total == 0 ? 0 : (float) right / total;
	}

	/** Keeps an answer in the sheet, or drops it when it is blank. */
	private static void keep(Sheet sheet, int questionId, String answer) {
		if (answer == null || answer.length() == 0)
			sheet.answers.remove(questionId);
		else
			sheet.answers.put(questionId, answer);
	}

	/** Sets the sheet's status; on submitting, its wrong answers join the wrong questions and mastery is recalculated. */
	private static void submit(Store store, Work w, Sheet sheet, int status, List<Integer> questionIds) {
		sheet.status = status;
		sheet.time = System.currentTimeMillis();
		if (status != 2)
			return;
		sheet.submitTimes++;
		for (int id : questionIds) {
			Question q = store.bank.question(id);
			if (q.category != 4 && sheet.answers.containsKey(id) && !q.isRight(sheet.answers.get(id)))
				w.wrong.add(id);
		}
		TrainApi.recalc(store, w);
	}

	/** Saves (status 1) or submits (2) a section from studentSectionInfo (its time is that of each sitting, added up); returns it. */
	private static Section saveSection(Store store, Req r, int status) {
		SectionAnswers in = BackendServer.GSON.fromJson(r.need("studentSectionInfo"), SectionAnswers.class);
		Section s = store.bank.section(in.sectionId);
		if (s == null || paperOf(store.bank, s).id != in.paperId)
			throw new Fail(114, "Section不存在");
		Work w = store.work(r.student);
		Sheet sheet = w.sections.get(s.id);
		if (sheet == null)
			w.sections.put(s.id, sheet = new Sheet());
		if (sheet.status == 2)
			throw new Fail(105, "该Section已提交");
		if (in.paperQuestionAnswerList != null)
			for (SectionAnswer a : in.paperQuestionAnswerList)
				if (s.questionIds.contains(a.questionId))
					keep(sheet, a.questionId, a.studentAnswer);
		sheet.costTime += in.costTime;
		sheet.remainTime = in.remainTime;
		submit(store, w, sheet, status, s.questionIds);
		return s;
	}

	private static FastPaper test(Bank bank, int id) {
		FastPaper f = bank.fastPaper(id);
		if (f == null)
			throw new Fail(114, "试卷不存在");
		if (f.questionIds.isEmpty())
			throw new Fail(106, "题目列表为空");
		return f;
	}

	private static Paper paper(Bank bank, int id) {
		Paper p = bank.paper(id);
		if (p == null)
			throw new Fail(114, "试卷不存在");
		return p;
	}

	private static Paper paperOf(Bank bank, Section s) {
		for (Paper p : bank.papers)
			if (p.sections.contains(s))
				return p;
		return null;
	}

	private static Bank.Author author(Bank bank, int id) {
		for (Bank.Author a : bank.authors)
			if (a.id == id)
				return a;
		return null;
	}

	/** Every quick test and real paper of the bank with the student's progress (the home feed's lists). */
	static Map<String, Object> practices(Store store, Work w) {
		List<Object> tests = new ArrayList<Object>();
		for (FastPaper f : store.bank.fastPapers)
			tests.add(testInfo(store, w, f));
		List<Object> papers = new ArrayList<Object>();
		for (Paper p : store.bank.papers)
			papers.add(paperInfo(w, p));
		return TrainApi.map("tabFastTestPaperInfos", tests, "tabRealPaperInfos", papers);
	}

	/** TabFastTestPaperInfo: isDone 0 new, 1 saved, 2 submitted, -1 not open yet. */
	private static Map<String, Object> testInfo(Store store, Work w, FastPaper f) {
		Sheet sheet = w.tests.get(f.id);
		int isDone = f.miniAmount > LOCKED_ABOVE ? -1 : sheet == null ? 0 : sheet.status;
		Bank.Author a = author(store.bank, f.authorId);
		return TrainApi.map("id", f.id, "authorId", f.authorId, "authorName", a.authorName, "authorMidPic", a.midHeadPic, "testPaperName",
				f.testPaperName, "miniAmount", f.miniAmount, "questionNum", f.questionIds.size(), "completeNum",
				sheet == null ? 0 : sheet.answers.size(), "isDone", isDone, "isFlag", isDone == 0 ? 1 : 0, "doneNum", testRank(store, f, 0)[1]);
	}

	/** 0 not started, 2 under way, 3 every section submitted. */
	static int paperStatus(Work w, Paper p) {
		int submitted = submitted(w, p);
		if (submitted == p.sections.size())
			return 3;
		for (Section s : p.sections)
			if (w.sections.containsKey(s.id))
				return 2;
		return 0;
	}

	private static int submitted(Work w, Paper p) {
		int n = 0;
		for (Section s : p.sections)
			n += w.sections.containsKey(s.id) && w.sections.get(s.id).status == 2 ? 1 : 0;
		return n;
	}

	/** BasePaperInfo. */
	private static Map<String, Object> paperInfo(Work w, Paper p) {
		return TrainApi.map("id", p.id, "name", p.name, "flag", p.flag, "paperStatus", paperStatus(w, p), "currentSectionNum", submitted(w, p),
				"sectionNum", p.sections.size(), "orderSort", p.orderSort, "remark", p.remark);
	}

	/** BaseSectionInfo, with its questions (bqs: BaseQuestionInfo with the student's saved answers) if asked; a saved section resumes with its time left. */
	private static Map<String, Object> sectionInfo(Store store, Work w, Paper p, Section s, boolean questions) {
		Sheet sheet = w.sections.get(s.id);
		Map<String, Object> m = TrainApi.map("id", s.id, "paperId", p.id, "number", s.number, "timeLimit",
				sheet != null && sheet.status == 1 && sheet.remainTime > 0 ? sheet.remainTime : s.timeLimit, "category", s.category, "flag", s.flag);
		if (questions) {
			List<Object> bqs = new ArrayList<Object>();
			for (int id : s.questionIds) {
				Question q = store.bank.question(id);
				bqs.add(TrainApi.map("id", q.id, "questionGroupId", q.questionGroupId, "sectionId", s.id, "answer", q.answer, "tempStudentAnswer",
						sheet == null ? null : sheet.answers.get(id), "category", q.category, "flag", q.flag, "checkCollect", w.collected.contains(id)));
			}
			m.put("bqs", bqs);
		}
		return m;
	}

	private static Score testScore(Bank bank, FastPaper f, Sheet sheet) {
		Score s = new Score();
		for (int id : f.questionIds)
			s.add(bank, bank.question(id), sheet.answers.get(id));
		s.time = sheet.time;
		return s;
	}

	/** The score of the paper's submitted sections, or null if there is none. */
	private static Score paperScore(Bank bank, Paper p, Work w) {
		if (submitted(w, p) == 0)
			return null;
		Score s = new Score();
		for (Section section : p.sections) {
			Sheet sheet = w.sections.get(section.id);
			if (sheet != null)
				s.essayImage |= sheet.essayImage != null;
			if (sheet != null && sheet.status == 2) {
				for (int id : section.questionIds)
					s.add(bank, bank.question(id), sheet.answers.get(id));
				s.time = Math.max(s.time, sheet.time);
			}
		}
		return s;
	}

	/** {rank of the total among the students who finished the test, how many finished it}. */
	private static int[] testRank(Store store, FastPaper f, int total) {
		int[] rank = { 1, 0 };
		for (Student other : store.students) {
			Sheet sheet = store.work(other).tests.get(f.id);
			if (sheet != null && sheet.status == 2) {
				rank[1]++;
				rank[0] += testScore(store.bank, f, sheet).total() > total ? 1 : 0;
			}
		}
		return rank;
	}

	private static int[] paperRank(Store store, Paper p, int total) {
		int[] rank = { 1, 0 };
		for (Student other : store.students) {
			Work w = store.work(other);
			if (paperStatus(w, p) == 3) {
				rank[1]++;
				rank[0] += paperScore(store.bank, p, w).total() > total ? 1 : 0;
			}
		}
		return rank;
	}

	/** The student's finished papers (type not 2) and quick tests (type not 1). */
	private static List<Score> results(Store store, Student s, String type) {
		Work w = store.work(s);
		List<Score> list = new ArrayList<Score>();
		for (Paper p : store.bank.papers)
			if (!"2".equals(type) && paperStatus(w, p) == 3)
				list.add(paperScore(store.bank, p, w));
		for (FastPaper f : store.bank.fastPapers)
			if (!"1".equals(type) && w.tests.containsKey(f.id) && w.tests.get(f.id).status == 2)
				list.add(testScore(store.bank, f, w.tests.get(f.id)));
		return list;
	}

	private static Score latest(Store store, Student s, String type) {
		Score latest = null;
		for (Score score : results(store, s, type))
			if (latest == null || score.time > latest.time)
				latest = score;
		return latest;
	}

	// ---- pages ----

	private static Raw paperReport(Store store, Student student, Paper p) {
		if (p == null)
			return page("真题报告", "<p>没有这套试卷。</p>");
		Work w = store.work(student);
		Score s = paperScore(store.bank, p, w);
		if (s == null)
			return page(p.name, "<h2>" + esc(p.name) + "</h2><p>" + esc(student.userName) + "还没有提交这套试卷的Section，暂无报告。</p>");
		StringBuilder b = scores(student, p.name, s);
		if (paperStatus(w, p) == 3) {
			int[] rank = paperRank(store, p, s.total());
			b.append("<p>排名：第").append(rank[0]).append("名，共").append(rank[1]).append("人完成</p>");
		} else {
			b.append("<p>已提交").append(submitted(w, p)).append("/").append(p.sections.size()).append("个Section，分数只计已提交的部分。</p>");
		}
		b.append("<table border=\"1\"><tr><th>Section</th><th>答对</th><th>答错</th><th>未答</th><th>用时</th></tr>");
		Map<Integer, String> answers = new LinkedHashMap<Integer, String>();
		for (Section section : p.sections) {
			Sheet sheet = w.sections.get(section.id);
			if (sheet == null || sheet.status != 2)
				continue;
			int[] n = new int[3];
			for (int id : section.questionIds) {
				Question q = store.bank.question(id);
				String given = sheet.answers.get(id);
				if (q.category != 4)
					n[given == null ? 2 : q.isRight(given) ? 0 : 1]++;
				answers.put(id, given);
			}
			b.append("<tr><td>Section").append(section.number).append("</td><td>").append(n[0]).append("</td><td>").append(n[1])
					.append("</td><td>").append(n[2]).append("</td><td>").append(sheet.costTime / 60).append("分").append(sheet.costTime % 60)
					.append("秒</td></tr>");
		}
		b.append("</table>");
		return page(p.name, points(store, answers, b).toString());
	}

	private static Raw testReport(Store store, Student student, FastPaper f) {
		if (f == null)
			return page("估分报告", "<p>没有这份估分试卷。</p>");
		Sheet sheet = store.work(student).tests.get(f.id);
		if (sheet == null || sheet.status != 2)
			return page(f.testPaperName, "<h2>" + esc(f.testPaperName) + "</h2><p>" + esc(student.userName) + "还没有完成这份试卷，暂无报告。</p>");
		Score s = testScore(store.bank, f, sheet);
		StringBuilder b = scores(student, f.testPaperName, s);
		int[] rank = testRank(store, f, s.total());
		b.append("<p>完成").append(sheet.answers.size()).append("/").append(f.questionIds.size()).append("题；排名：第").append(rank[0])
				.append("名，共").append(rank[1]).append("人完成</p>");
		Map<Integer, String> answers = new LinkedHashMap<Integer, String>();
		for (int id : f.questionIds)
			answers.put(id, sheet.answers.get(id));
		return page(f.testPaperName, points(store, answers, b).toString());
	}

	private static Raw growthReport(Store store, Student student) {
		Work w = store.work(student);
		List<Store.Answer> answers = TrainApi.answers(store, w);
		if (answers.isEmpty())
			return page("成长报告", "<h2>" + esc(student.userName) + "的成长报告</h2><p>还没有做题记录，先去练习吧。</p>");
		StringBuilder b = new StringBuilder("<h2>" + esc(student.userName) + "的成长报告</h2>");
		int[] subjects = new int[6];
		for (Store.Answer a : answers) {
			Question q = store.bank.question(a.questionId);
			if (q.category == 4)
				continue;
			int i = TrainApi.subject(store.bank, q.demenId) == 4 ? 0 : TrainApi.subject(store.bank, q.demenId) == 5 ? 2 : 4;
			subjects[i] += a.right ? 1 : 0;
			subjects[i + 1]++;
		}
		b.append("<p>共答题").append(answers.size()).append("道</p><table border=\"1\"><tr><th>科目</th><th>答对/答题</th><th>正确率</th></tr>");
		String[] names = { "阅读", "数学", "写作" };
		for (int i = 0; i < 3; i++)
			b.append("<tr><td>").append(names[i]).append("</td><td>").append(subjects[2 * i]).append("/").append(subjects[2 * i + 1])
					.append("</td><td>").append(TrainApi.percent(new int[] { subjects[2 * i], subjects[2 * i + 1] })).append("</td></tr>");
		b.append("</table><h3>完成的试卷</h3><ul>");
		for (Paper p : store.bank.papers)
			if (paperStatus(w, p) == 3)
				b.append("<li>").append(esc(p.name)).append("：").append(paperScore(store.bank, p, w).total()).append("分</li>");
		for (FastPaper f : store.bank.fastPapers)
			if (w.tests.containsKey(f.id) && w.tests.get(f.id).status == 2)
				b.append("<li>").append(esc(f.testPaperName)).append("：").append(testScore(store.bank, f, w.tests.get(f.id)).total()).append("分</li>");
		b.append("</ul><p>错题").append(w.wrong.size()).append("道，收藏").append(w.collected.size()).append("道</p>");
		return page("成长报告", b.toString());
	}

	private static StringBuilder scores(Student student, String title, Score s) {
		StringBuilder b = new StringBuilder("<h2>" + esc(title) + "</h2><p>" + esc(student.userName) + "</p>");
		b.append("<p>总分：").append(s.total()).append("</p><p>阅读：").append(s.reading()).append("　数学：").append(s.math()).append("　写作：")
				.append(s.writing()).append("</p>");
		if (s.essay != null)
			b.append("<p>作文自评：").append(s.essay).append("/12</p>");
		else if (s.essayImage)
			b.append("<p>作文照片已上传，待评分</p>");
		return b;
	}

	/** Appends the right answers per knowledge point of the questions answered as given (null: not answered). */
	private static StringBuilder points(Store store, Map<Integer, String> answers, StringBuilder b) {
		Map<Integer, int[]> points = new LinkedHashMap<Integer, int[]>();
		for (Map.Entry<Integer, String> e : answers.entrySet()) {
			Question q = store.bank.question(e.getKey());
			if (q.category == 4)
				continue;
			if (!points.containsKey(q.demenId))
				points.put(q.demenId, new int[2]);
			points.get(q.demenId)[0] += q.isRight(e.getValue()) ? 1 : 0;
			points.get(q.demenId)[1]++;
		}
		b.append("<h3>知识点</h3><table border=\"1\"><tr><th>知识点</th><th>答对/题数</th></tr>");
		for (Map.Entry<Integer, int[]> e : points.entrySet())
			b.append("<tr><td>").append(esc(TrainApi.node(store.bank.knowledge, e.getKey()).name)).append("</td><td>").append(e.getValue()[0])
					.append("/").append(e.getValue()[1]).append("</td></tr>");
		return b.append("</table>");
	}

	private static Raw page(String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
				+ "</title></head><body>" + body + "</body></html>";
		return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A plain 48x48 PNG of one colour. */
	private static byte[] image(int rgb) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
