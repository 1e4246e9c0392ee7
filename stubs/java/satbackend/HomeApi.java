// Stands in for the backend's home addresses (feed, tasks, rewards, medals, prizes, the growth report's share, the legacy growth page): part of the satbackend stand-in.
package satbackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import satbackend.BackendServer.Fail;
import satbackend.BackendServer.Handler;
import satbackend.BackendServer.Req;
import satbackend.Store.Reward;
import satbackend.Store.Task;

/**
 * The tasks of stubs/data/home.json, each done when the student did its kind often enough
 * (Store.did); a done task's reward is claimed once, as a medal (status 0) or a prize (1), and
 * exchanged (2) for the contact the student gives.
 */
class HomeApi {

	static final String[] KINDS = { "answer", "fast", "paper", "topic", "reply", "share" };
	static final String[] KIND_NAMES = { "答题", "快速估分", "历年真题", "发表话题", "回复", "分享报告" };

	static class Banner {
		int id;
		String image;
		String lead;
	}

	static class Seed {
		List<Task> tasks;
		List<Banner> banners;
	}

	/** UserRewardInformation, the queryConfig of an exchange. */
	static class Contact {
		String userName;
		String telNum;
		String phoneOperators;
	}

	static void register(final BackendServer server) throws IOException {
		final Store store = server.store();
		final Seed seed = server.data("home.json", Seed.class);
		store.tasks = seed.tasks;

		// UserHistoryTestPaper: the practice lists, the tasks with their status (0 to do, 1 done,
		// 2 reward claimed) and the banners.
		server.add("getUserTaskHistoryPractises52", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Object> tasks = new ArrayList<Object>();
				for (Task t : store.tasks)
					tasks.add(CommunityApi.row("userTaskId", t.id, "taskName", t.taskName, "remark", t.remark, "status",
							status(store, r.student, t)));
				List<Object> banners = new ArrayList<Object>();
				for (Banner b : seed.banners)
					banners.add(CommunityApi.row("id", b.id, "image_url", CommunityApi.abs(server, CommunityApi.picture(b.image)),
							"lead_url", CommunityApi.abs(server, b.lead)));
				Map<String, Object> m = PaperApi.practices(store, store.work(r.student));
				m.put("stuTaskInfos", tasks);
				m.put("bannerMessageInfos", banners);
				return m;
			}
		});

		// Claims a done task's reward (the first time) and answers it as BaseRewardInfo.
		Handler claim = new Handler() {
			@Override
			public Object handle(Req r) {
				Task t = task(store, r.needInt("userTaskId"));
				if (status(store, r.student, t) == 0)
					throw new Fail(104, "任务还没有完成");
				Reward w = reward(store, r.student, t.id);
				if (w == null) {
					w = new Reward();
					w.id = store.id();
					w.studentId = r.student.id;
					w.taskId = t.id;
					w.status = t.prize ? 1 : 0;
					w.time = store.clock();
					store.rewards.add(w);
				}
				return rewardRow(server, store, w);
			}
		};
		server.add("getUserTaskRewards52", claim);
		server.add("getUserTaskRewards", claim);

		// A student's prizes not yet exchanged.
		server.add("getRewardRmb", new Handler() {
			@Override
			public Object handle(Req r) {
				int id = r.get("studentId") != null ? r.needInt("studentId") : r.student.id;
				List<Object> rows = new ArrayList<Object>();
				for (Reward w : store.rewards)
					if (w.studentId == id && w.status == 1)
						rows.add(rewardRow(server, store, w));
				return rows.isEmpty() ? null : rows;
			}
		});

		// rewardStr: the comma-joined userTaskIds of the token's student's prizes.
		server.add("exchangeRewardRMB", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Reward> prizes = new ArrayList<Reward>();
				for (String id : r.need("rewardStr").split(",")) {
					Reward w = reward(store, r.student, number(id));
					if (w == null || w.status != 1)
						throw new Fail(104, "奖品不存在或已兑换");
					prizes.add(w);
				}
				exchange(prizes, r);
				return "兑换成功";
			}
		});

		// medalStr: the comma-joined ids of the token's student's medals, each once.
		server.add("exchangeMedal", new Handler() {
			@Override
			public Object handle(Req r) {
				Set<Reward> medals = new HashSet<Reward>();
				String[] ids = r.need("medalStr").split(",");
				for (String id : ids)
					for (Reward w : store.rewards)
						if (w.id == number(id) && w.studentId == r.student.id && w.status == 0)
							medals.add(w);
				if (medals.size() != ids.length)
					throw new Fail(104, "勋章不存在、已兑换或重复");
				exchange(new ArrayList<Reward>(medals), r);
				return "兑换成功";
			}
		});

		// The growth report shared: counted for the tasks.
		server.add("shareAllPaperReportTask", new Handler() {
			@Override
			public Object handle(Req r) {
				store.did(r.student, "share");
				return store.done(r.student, "share");
			}
		});

		server.open("shareUserTaskRewards", new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = CommunityApi.student(store, r.needInt("userId"));
				StringBuilder b = new StringBuilder();
				for (Reward w : store.rewards)
					if (w.studentId == s.id) {
						Task t = task(store, w.taskId);
						b.append("<p><img src=\"" + CommunityApi.abs(server, CommunityApi.picture(t.image)) + "\" width=\"48\"> "
								+ CommunityApi.esc(t.rewardName) + "（" + (t.prize ? "奖品" : "勋章") + (w.status == 2 ? "，已兑换" : "")
								+ "）：" + CommunityApi.esc(t.taskName) + "</p>");
					}
				return CommunityApi.html(s.userName + "的惊喜", b.length() == 0 ? "<p>还没有获得惊喜，完成任务就能获得勋章和奖品。</p>" : b.toString());
			}
		});

		// The legacy growth page: what the student did, and its rank among its school's students
		// by tasks done, then by all it did.
		server.open("getSchoolRankingForComprehensive.action", new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = CommunityApi.student(store, r.needInt("userId"));
				int rank = 1, n = 0;
				for (Student o : store.students)
					if (o.schoolId == s.schoolId) {
						n++;
						if (growth(store, o) > growth(store, s))
							rank++;
					}
				StringBuilder b = new StringBuilder("<p>" + CommunityApi.esc(s.userName) + "　"
						+ CommunityApi.esc(Store.name(store.schools, s.schoolId)) + "</p>");
				if (growth(store, s) == 0)
					return CommunityApi.html("成长印记", b + "<p>还没有成长记录，去完成一次练习吧。</p>");
				b.append("<table>");
				for (int i = 0; i < KINDS.length; i++)
					b.append("<tr><td>" + KIND_NAMES[i] + "</td><td>" + store.done(s, KINDS[i]) + "</td></tr>");
				int tasks = 0;
				for (Task t : store.tasks)
					if (status(store, s, t) > 0)
						tasks++;
				b.append("<tr><td>完成任务</td><td>" + tasks + " / " + store.tasks.size() + "</td></tr></table>");
				b.append("<p>在" + (s.schoolId == 0 ? "" : "本校") + "同学中排名第 " + rank + " / " + n + "</p>");
				return CommunityApi.html("成长印记", b.toString());
			}
		});
	}

	/** BaseRewardInfo of a reward. */
	static Map<String, Object> rewardRow(BackendServer server, Store store, Reward w) {
		Task t = task(store, w.taskId);
		return CommunityApi.row("id", w.id, "rewardName", t.rewardName, "rewardInfo", t.rewardInfo, "rewardPath",
				CommunityApi.abs(server, CommunityApi.picture(t.image)), "status", w.status, "userTaskId", String.valueOf(t.id));
	}

	/** 0 to do, 1 done, 2 its reward claimed. */
	private static int status(Store store, Student s, Task t) {
		if (reward(store, s, t.id) != null)
			return 2;
		return store.done(s, t.kind) >= t.times ? 1 : 0;
	}

	/** Tasks done count most, then all the student did. */
	private static int growth(Store store, Student s) {
		int n = 0;
		for (Task t : store.tasks)
			if (status(store, s, t) > 0)
				n += 1000;
		for (String kind : KINDS)
			n += store.done(s, kind);
		return n;
	}

	private static void exchange(List<Reward> rewards, Req r) {
		Contact c = BackendServer.GSON.fromJson(r.need("queryConfig"), Contact.class);
		if (c == null || CommunityApi.blank(c.userName) || CommunityApi.blank(c.telNum))
			throw new Fail(104, "请填写姓名和手机号");
		for (Reward w : rewards) {
			w.status = 2;
			w.userName = c.userName;
			w.telNum = c.telNum;
			w.phoneOperators = c.phoneOperators;
		}
	}

	private static Task task(Store store, int id) {
		for (Task t : store.tasks)
			if (t.id == id)
				return t;
		throw new Fail(104, "没有这个任务");
	}

	private static Reward reward(Store store, Student s, int taskId) {
		for (Reward w : store.rewards)
			if (w.studentId == s.id && w.taskId == taskId)
				return w;
		return null;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new Fail(104, "参数错误：" + s + "不是数字");
		}
	}
}
