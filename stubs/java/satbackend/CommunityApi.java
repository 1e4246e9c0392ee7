// Stands in for the backend's community addresses (disclosures, topic circles, topics, replies, likes, collections, messages, profiles, fans and follows): part of the satbackend stand-in.
package satbackend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import satbackend.BackendServer.Fail;
import satbackend.BackendServer.Handler;
import satbackend.BackendServer.Raw;
import satbackend.BackendServer.Req;
import satbackend.Store.Disclosure;
import satbackend.Store.Mark;
import satbackend.Store.Review;
import satbackend.Store.Stamped;
import satbackend.Store.Topic;

/**
 * Lists paged by queryConfig (notes/api.md §0) answer TopicStaticInfo {baseObjectInfos,
 * refreshStamp, loadStamp, messageNum}, newest first, or null for an empty page. Likes,
 * collections, follows, replies and deletions are the token's student's.
 */
class CommunityApi {

	static final int PAGE = 10;

	/** A queryConfig: QueryObjectConfigBean or QueryQuestionConfigBean. */
	static class Query {
		int objectId;
		int status;
		long timeStamp;
	}

	static class Circle {
		int circleId;
		String circleName;
	}

	static class Seed {
		List<Circle> circles;
		List<Disclosure> disclosures;
	}

	static class TopicForm {
		int circleId;
		String topicTitle;
		String topicContent;
	}

	static class ReviewForm {
		int topicId;
		int objectId;
		int status;
		String content;
	}

	static void register(final BackendServer server) throws IOException {
		final Store store = server.store();
		final Seed seed = server.data("community.json", Seed.class);
		for (Disclosure d : seed.disclosures) {
			try {
				d.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(d.date).getTime();
			} catch (ParseException e) {
				throw new IOException("community.json: " + e.getMessage());
			}
			store.disclosures.add(d);
		}

		server.add("getListBaseDiscloseInfoAction", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Disclosure> page = page(newestFirst(store.disclosures), query(r));
				List<Object> rows = new ArrayList<Object>();
				for (Disclosure d : page)
					rows.add(disclosureRow(server, store, d));
				return page.isEmpty() ? null : staticInfo(page, rows, store.disclosures.size());
			}
		});

		// Opening a disclosure counts a read.
		server.add("getDiscloseDetailsNew", new Handler() {
			@Override
			public Object handle(Req r) {
				Disclosure d = disclosure(store, r.needInt("id"));
				d.reads++;
				return disclosureRow(server, store, d);
			}
		});

		server.open("getDiscloseDetails", new Handler() {
			@Override
			public Object handle(Req r) {
				Disclosure d = disclosure(store, r.needInt("id"));
				String img = blank(d.image) ? "" : "<p><img src=\"" + abs(server, picture(d.image)) + "\" width=\"100%\"></p>";
				return html(d.title, "<p>" + d.date + "　阅读 " + d.reads + "　赞 " + likes(store, 2, d.id) + "</p>" + img + d.content);
			}
		});

		server.add("supportDisclose", new Handler() {
			@Override
			public Object handle(Req r) {
				Disclosure d = disclosure(store, r.needInt("discloseId"));
				like(store, 2, d.id, r.student);
				return likes(store, 2, d.id);
			}
		});

		server.add("getCircleSpecieInfos", new Handler() {
			@Override
			public Object handle(Req r) {
				return seed.circles;
			}
		});

		// PageModel {dataList, totalCount} of a circle's topics, pages of 10 from pageNo 0.
		server.add("getTopicListComment", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Topic> all = circleTopics(store, r.needInt("id"));
				int from = r.needInt("pageNo") * PAGE;
				List<Object> rows = new ArrayList<Object>();
				for (int i = Math.max(from, 0); i < all.size() && i < from + PAGE; i++)
					rows.add(topicRow(server, store, all.get(i), r.student));
				return rows.isEmpty() ? null : row("dataList", rows, "totalCount", all.size());
			}
		});

		// The same topics, paged by a queryConfig whose objectId is the circle.
		server.add("getTopicListInfos", new Handler() {
			@Override
			public Object handle(Req r) {
				Query q = query(r);
				List<Topic> all = circleTopics(store, q.objectId);
				return topics(server, store, page(all, q), all.size(), r.student);
			}
		});

		// A new topic: fastjson BaseTopicInfo {circleId, topicTitle, topicContent} as the field
		// baseTopicInfo (or baseTopicInfoJson, queryConfig), and a picture as any file part.
		Handler publish = new Handler() {
			@Override
			public Object handle(Req r) {
				String json = r.get("baseTopicInfo") != null ? r.get("baseTopicInfo")
						: r.get("baseTopicInfoJson") != null ? r.get("baseTopicInfoJson") : r.need("queryConfig");
				TopicForm in = BackendServer.GSON.fromJson(json, TopicForm.class);
				if (blank(in.topicTitle) || blank(in.topicContent))
					throw new Fail(104, "话题的标题和内容不能为空");
				if (circle(seed, in.circleId) == null)
					throw new Fail(104, "没有这个话题圈");
				Topic t = new Topic();
				t.id = store.id();
				t.circleId = in.circleId;
				t.studentId = r.student.id;
				t.title = in.topicTitle.trim();
				t.content = in.topicContent.trim();
				t.time = store.clock();
				for (byte[] pic : r.files.values())
					if (pic.length > 0) {
						store.pictures.put("topic" + t.id + ".png", pic);
						t.picture = picture("topic" + t.id + ".png");
					}
				store.topics.add(t);
				store.did(r.student, "topic");
				return t.id;
			}
		};
		server.add("addTopicDetailInfos", publish);
		server.add("savePublishMessageInfos", publish);

		// BaseTopicDetailComment: the topic and the first page of its replies.
		server.add("getTopicDetailComments", new Handler() {
			@Override
			public Object handle(Req r) {
				Topic t = topic(store, r.needInt("topicId"));
				Query first = new Query();
				Map<String, Object> replies = replies(server, store, t, first, r.student);
				Map<String, Object> m = row("baseTopicInfo", topicRow(server, store, t, r.student), "topicCommentInfos", replies);
				m.put("refreshStamp", replies.get("refreshStamp"));
				m.put("loadStamp", replies.get("loadStamp"));
				m.put("messageNum", replies.get("messageNum"));
				return m;
			}
		});

		// A page of a topic's replies, queryConfig's objectId the topic.
		Handler replyPage = new Handler() {
			@Override
			public Object handle(Req r) {
				Query q = query(r);
				Map<String, Object> replies = replies(server, store, topic(store, q.objectId), q, r.student);
				return ((List<?>) replies.get("baseObjectInfos")).isEmpty() ? null : replies;
			}
		};
		server.add("getTopicCommentDetailInfos", replyPage);
		server.add("getListReview", replyPage);

		// A reply (queryConfig: fastjson BaseReviewInfo) to the topic's author (status 0) or to the
		// reply objectId (status 1); the reply's id comes back.
		server.add("addBaseReviewInfo", new Handler() {
			@Override
			public Object handle(Req r) {
				ReviewForm in = BackendServer.GSON.fromJson(r.need("queryConfig"), ReviewForm.class);
				if (blank(in.content))
					throw new Fail(104, "回复内容不能为空");
				Topic t = topic(store, in.topicId);
				Review v = new Review();
				v.id = store.id();
				v.topicId = t.id;
				v.studentId = r.student.id;
				v.status = in.status;
				v.toStudentId = t.studentId;
				if (in.status == 1) {
					Review to = store.review(in.objectId);
					if (to == null || to.topicId != t.id)
						throw new Fail(104, "回复的评论不存在");
					v.replyTo = to.id;
					v.toStudentId = to.studentId;
				}
				v.content = in.content.trim();
				v.time = store.clock();
				store.reviews.add(v);
				store.did(r.student, "reply");
				return v.id;
			}
		});

		// A like of a topic (type 0) or a reply (type 1), once a student.
		server.add("doSupport", new Handler() {
			@Override
			public Object handle(Req r) {
				int type = r.needInt("type");
				int id = r.needInt("objectId");
				if (type == 0)
					topic(store, id);
				else if (type != 1 || store.review(id) == null)
					throw new Fail(104, "没有这条评论");
				like(store, type, id, r.student);
				return likes(store, type, id);
			}
		});

		server.add("addBaseEnshrineInfo", new Handler() {
			@Override
			public Object handle(Req r) {
				Topic t = topic(store, r.needInt("topicId"));
				if (store.mark(store.collections, t.id, r.student.id) != null)
					throw new Fail(104, "已经收藏过了");
				store.collections.add(newMark(store, t.id, r.student.id));
				return "收藏成功";
			}
		});

		Handler uncollect = new Handler() {
			@Override
			public Object handle(Req r) {
				Mark m = store.mark(store.collections, r.needInt("topicId"), r.student.id);
				if (m == null)
					throw new Fail(104, "没有收藏这个话题");
				store.collections.remove(m);
				return "已取消收藏";
			}
		};
		server.add("deleteBaseEnshrineInfo", uncollect);
		server.add("getDeleteBaseEnshrineInfo", uncollect);

		// Deletes one's own topic (topicId, or id as the older form sends it) with its replies.
		server.add("getDeleteDiscloseDetails", new Handler() {
			@Override
			public Object handle(Req r) {
				Topic t = topic(store, r.get("topicId") != null ? r.needInt("topicId") : r.needInt("id"));
				if (t.studentId != r.student.id)
					throw new Fail(104, "只能删除自己的话题");
				store.topics.remove(t);
				for (Iterator<Review> i = store.reviews.iterator(); i.hasNext();)
					if (i.next().topicId == t.id)
						i.remove();
				for (Iterator<Mark> i = store.collections.iterator(); i.hasNext();)
					if (i.next().objectId == t.id)
						i.remove();
				return "已删除";
			}
		});

		// Removes a reply from the messages of the student it was written to.
		server.add("deleteMessageInfo", new Handler() {
			@Override
			public Object handle(Req r) {
				Review v = store.review(r.needInt("id"));
				if (v == null || v.toStudentId != r.student.id)
					throw new Fail(104, "没有这条消息");
				v.hidden = true;
				return "已删除";
			}
		});

		server.add("deleteUserReviewComment", new Handler() {
			@Override
			public Object handle(Req r) {
				Review v = store.review(r.needInt("id"));
				if (v == null || v.studentId != r.student.id)
					throw new Fail(104, "只能删除自己的回复");
				store.reviews.remove(v);
				return "已删除";
			}
		});

		// The token's student's messages: others' replies to its topics and replies
		// (BaseUserTopicMessageInfo).
		Handler messages = new Handler() {
			@Override
			public Object handle(Req r) {
				List<Review> all = new ArrayList<Review>();
				for (Review v : newestFirst(store.reviews))
					if (v.toStudentId == r.student.id && v.studentId != r.student.id && !v.hidden)
						all.add(v);
				return messages(server, store, all, query(r));
			}
		};
		server.add("getReviewLists", messages);
		server.add("getUserTopicRemindInfos", messages);

		// The replies a student wrote (queryConfig's objectId; 0 the token's student).
		server.add("getUserReviewList", new Handler() {
			@Override
			public Object handle(Req r) {
				int id = owner(r);
				List<Review> all = new ArrayList<Review>();
				for (Review v : newestFirst(store.reviews))
					if (v.studentId == id)
						all.add(v);
				return messages(server, store, all, query(r));
			}
		});

		server.add("getUserTopicAllInfos", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Topic> all = studentTopics(store, owner(r));
				return topics(server, store, page(all, query(r)), all.size(), r.student);
			}
		});

		// A student's collected topics, paged by the time each was collected.
		server.add("getListBaseEnshrineInfos", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Mark> all = marksOf(store.collections, owner(r), false);
				List<Mark> page = page(all, query(r));
				List<Object> rows = new ArrayList<Object>();
				for (Mark m : page)
					rows.add(topicRow(server, store, store.topic(m.objectId), r.student));
				return page.isEmpty() ? null : staticInfo(page, rows, all.size());
			}
		});

		// BaseUserTopicDetails of studentId, attentionStatus 1 if the token's student follows it.
		server.add("getNewUserTopicDetailInfos", new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = student(store, r.needInt("studentId"));
				List<Object> topics = new ArrayList<Object>();
				for (Topic t : studentTopics(store, s.id))
					topics.add(topicRow(server, store, t, r.student));
				List<Object> medals = new ArrayList<Object>();
				for (Store.Reward w : store.rewards)
					if (w.studentId == s.id && w.status == 0)
						medals.add(HomeApi.rewardRow(server, store, w));
				int replies = 0;
				for (Review v : store.reviews)
					if (v.studentId == s.id)
						replies++;
				return row("studentId", s.id, "studentName", s.userName, "studentImage", abs(server, s.picPath), "sex", s.sex,
						"grade", Store.name(store.grades, s.gradeId), "school", Store.name(store.schools, s.schoolId),
						"area", Store.name(store.cities, s.cityId), "catchPhrase", s.trainExperience, "topicNum", topics.size(),
						"commentNum", replies, "collectNum", marksOf(store.collections, s.id, false).size(),
						"attentionNum", marksOf(store.follows, s.id, false).size(), "fansNum", marksOf(store.follows, s.id, true).size(),
						"attentionStatus", store.mark(store.follows, s.id, r.student.id) != null ? 1 : 0, "topicInfos", topics,
						"surprises", medals);
			}
		});

		// UserAttentionDetail rows of a student's fans (queryConfig's objectId, else studentId);
		// flag 1 where the token's student follows the fan.
		server.add("getFansList", new Handler() {
			@Override
			public Object handle(Req r) {
				int id = query(r).objectId > 0 ? owner(r) : r.get("studentId") != null ? r.needInt("studentId") : r.student.id;
				return people(server, store, marksOf(store.follows, id, true), true, query(r), r.student);
			}
		});

		server.add("getAttentionList", new Handler() {
			@Override
			public Object handle(Req r) {
				return people(server, store, marksOf(store.follows, owner(r), false), false, query(r), r.student);
			}
		});

		// The token's student (fansId) follows studentId.
		server.add("addAttention", new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = student(store, r.needInt("studentId"));
				if (s == r.student)
					throw new Fail(104, "不能关注自己");
				if (store.mark(store.follows, s.id, r.student.id) != null)
					throw new Fail(104, "已经关注了");
				store.follows.add(newMark(store, s.id, r.student.id));
				return "关注成功";
			}
		});

		server.add("deleteAttention", new Handler() {
			@Override
			public Object handle(Req r) {
				Mark m = store.mark(store.follows, r.needInt("studentId"), r.student.id);
				if (m == null)
					throw new Fail(104, "没有关注这个同学");
				store.follows.remove(m);
				return "已取消关注";
			}
		});

		server.open("showTopicDetail", new Handler() {
			@Override
			public Object handle(Req r) {
				Topic t = topic(store, r.needInt("topicId"));
				StringBuilder b = new StringBuilder("<p>" + esc(store.student(t.studentId).userName) + "　" + date(t.time) + "</p><p>"
						+ esc(t.content) + "</p>");
				if (t.picture != null)
					b.append("<p><img src=\"" + abs(server, t.picture) + "\" width=\"100%\"></p>");
				b.append("<p>赞 " + likes(store, 0, t.id) + "</p><h3>回复</h3>");
				for (Review v : newestFirst(store.reviews))
					if (v.topicId == t.id)
						b.append("<p>" + esc(store.student(v.studentId).userName) + " @" + esc(store.student(v.toStudentId).userName) + "："
								+ esc(v.content) + "</p>");
				return html(t.title, b.toString());
			}
		});
	}

	// ---- paging

	static Query query(Req r) {
		Query q = r.get("queryConfig") == null ? null : BackendServer.GSON.fromJson(r.get("queryConfig"), Query.class);
		return q == null ? new Query() : q;
	}

	/** The student a list is of: queryConfig's objectId, or the token's student for 0. */
	static int owner(Req r) {
		int id = query(r).objectId;
		return id > 0 ? id : r.student.id;
	}

	static <T> List<T> newestFirst(List<T> all) {
		List<T> l = new ArrayList<T>();
		for (int i = all.size() - 1; i >= 0; i--)
			l.add(all.get(i));
		return l;
	}

	/**
	 * The page a queryConfig asks for of records listed newest first: status 1 (load more) the
	 * records older than its timeStamp; else (first load, pull to refresh) the newest, which the
	 * screens put in place of what they show.
	 */
	static <T extends Stamped> List<T> page(List<T> newestFirst, Query q) {
		List<T> page = new ArrayList<T>();
		for (T t : newestFirst)
			if (page.size() < PAGE && (q.status != 1 || t.time < q.timeStamp))
				page.add(t);
		return page;
	}

	static Map<String, Object> staticInfo(List<? extends Stamped> page, List<Object> rows, int messageNum) {
		long refresh = page.isEmpty() ? 0 : page.get(0).time;
		long load = page.isEmpty() ? 0 : page.get(page.size() - 1).time;
		return row("baseObjectInfos", rows, "refreshStamp", refresh, "loadStamp", load, "messageNum", messageNum);
	}

	private static Object topics(BackendServer server, Store store, List<Topic> page, int total, Student viewer) {
		List<Object> rows = new ArrayList<Object>();
		for (Topic t : page)
			rows.add(topicRow(server, store, t, viewer));
		return page.isEmpty() ? null : staticInfo(page, rows, total);
	}

	private static Map<String, Object> replies(BackendServer server, Store store, Topic t, Query q, Student viewer) {
		List<Review> all = new ArrayList<Review>();
		for (Review v : newestFirst(store.reviews))
			if (v.topicId == t.id)
				all.add(v);
		List<Review> page = page(all, q);
		List<Object> rows = new ArrayList<Object>();
		for (Review v : page)
			rows.add(reviewRow(server, store, v, viewer));
		return staticInfo(page, rows, all.size());
	}

	private static Object messages(BackendServer server, Store store, List<Review> all, Query q) {
		List<Review> page = page(all, q);
		List<Object> rows = new ArrayList<Object>();
		for (Review v : page) {
			Topic t = store.topic(v.topicId);
			Review to = v.status == 1 ? store.review(v.replyTo) : null;
			Student s = store.student(v.studentId);
			rows.add(row("id", v.id, "topicId", v.topicId, "myContent", to != null ? to.content : t.title, "imagePath",
					abs(server, t.picture), "objectId", v.status == 1 ? v.replyTo : v.toStudentId, "studentName", s.userName,
					"studentId", s.id, "studentPic", abs(server, s.picPath), "replayContent", v.content, "commentObject",
					store.student(v.toStudentId).userName, "status", v.status, "formateDate", date(v.time)));
		}
		return page.isEmpty() ? null : staticInfo(page, rows, all.size());
	}

	private static Object people(BackendServer server, Store store, List<Mark> all, boolean fans, Query q, Student viewer) {
		List<Mark> page = page(all, q);
		List<Object> rows = new ArrayList<Object>();
		for (Mark m : page) {
			Student s = store.student(fans ? m.studentId : m.objectId);
			rows.add(row("studentId", s.id, "userName", s.userName, "headPic", abs(server, s.picPath), "sex", s.sex, "city",
					Store.name(store.cities, s.cityId), "school", Store.name(store.schools, s.schoolId), "greade",
					Store.name(store.grades, s.gradeId), "flag", store.mark(store.follows, s.id, viewer.id) != null ? 1 : 0));
		}
		return page.isEmpty() ? null : staticInfo(page, rows, all.size());
	}

	// ---- records

	/** Newest first: the marks of a student (fans: the marks of whoever marked it). */
	private static List<Mark> marksOf(List<Mark> marks, int studentId, boolean fans) {
		List<Mark> l = new ArrayList<Mark>();
		for (Mark m : newestFirst(marks))
			if ((fans ? m.objectId : m.studentId) == studentId)
				l.add(m);
		return l;
	}

	private static Mark newMark(Store store, int objectId, int studentId) {
		Mark m = new Mark();
		m.objectId = objectId;
		m.studentId = studentId;
		m.time = store.clock();
		return m;
	}

	private static List<Topic> circleTopics(Store store, int circleId) {
		List<Topic> l = new ArrayList<Topic>();
		for (Topic t : newestFirst(store.topics))
			if (t.circleId == circleId)
				l.add(t);
		return l;
	}

	private static List<Topic> studentTopics(Store store, int studentId) {
		List<Topic> l = new ArrayList<Topic>();
		for (Topic t : newestFirst(store.topics))
			if (t.studentId == studentId)
				l.add(t);
		return l;
	}

	private static Circle circle(Seed seed, int circleId) {
		for (Circle c : seed.circles)
			if (c.circleId == circleId)
				return c;
		return null;
	}

	private static Topic topic(Store store, int id) {
		Topic t = store.topic(id);
		if (t == null)
			throw new Fail(104, "话题不存在或已删除");
		return t;
	}

	private static Disclosure disclosure(Store store, int id) {
		for (Disclosure d : store.disclosures)
			if (d.id == id)
				return d;
		throw new Fail(104, "爆料不存在");
	}

	static Student student(Store store, int id) {
		Student s = store.student(id);
		if (s == null)
			throw new Fail(102, "用户不存在");
		return s;
	}

	private static void like(Store store, int type, int id, Student s) {
		if (!store.likes.add(type + ":" + id + ":" + s.id))
			throw new Fail(104, "已经赞过了");
	}

	private static int likes(Store store, int type, int id) {
		int n = 0;
		for (String like : store.likes)
			if (like.startsWith(type + ":" + id + ":"))
				n++;
		return n;
	}

	static Map<String, Object> topicRow(BackendServer server, Store store, Topic t, Student viewer) {
		Student s = store.student(t.studentId);
		int replies = 0;
		for (Review v : store.reviews)
			if (v.topicId == t.id)
				replies++;
		return row("id", t.id, "circleId", t.circleId, "topicTitle", t.title, "topicContent", t.content, "topicImagePath",
				abs(server, t.picture), "topicDate", date(t.time), "formateDate", date(t.time), "studentId", s.id, "studentName",
				s.userName, "studentImage", abs(server, s.picPath), "sex", s.sex, "supportNum", likes(store, 0, t.id), "reply", replies,
				"support", store.likes.contains("0:" + t.id + ":" + viewer.id), "collection",
				store.mark(store.collections, t.id, viewer.id) != null);
	}

	private static Map<String, Object> reviewRow(BackendServer server, Store store, Review v, Student viewer) {
		Student s = store.student(v.studentId);
		return row("id", v.id, "content", v.content, "commentObject", store.student(v.toStudentId).userName, "topicId", v.topicId,
				"studentId", s.id, "objectId", v.status == 1 ? v.replyTo : v.toStudentId, "status", v.status, "studentName", s.userName,
				"studentPic", abs(server, s.picPath), "sex", s.sex, "supportNum", likes(store, 1, v.id), "support",
				store.likes.contains("1:" + v.id + ":" + viewer.id), "formateDate", date(v.time));
	}

	private static Map<String, Object> disclosureRow(BackendServer server, Store store, Disclosure d) {
		return row("id", d.id, "title", d.title, "imagePath", blank(d.image) ? null : abs(server, picture(d.image)), "formateDate",
				d.date, "supportNum", likes(store, 2, d.id), "readNumFalse", d.reads);
	}

	// ---- shared by the areas

	static Map<String, Object> row(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}

	static boolean blank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The relative path of a picture this server serves (SettingsApi, showPicture). */
	static String picture(String name) {
		return "/app/showPicture?name=" + name;
	}

	/** A path of this server made absolute; absolute ones ("http...") and null stay. */
	static String abs(BackendServer server, String path) {
		return path == null || path.startsWith("h") ? path : server.base() + path;
	}

	static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Raw html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
		return new Raw("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}
}
