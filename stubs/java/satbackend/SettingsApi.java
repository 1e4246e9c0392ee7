// Stands in for the backend's settings addresses (password, profile fields, avatar, pictures, grades, schools, feedback, FAQ, versions and APKs, recommended apps, the about pages): part of the satbackend stand-in.
package satbackend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import satbackend.BackendServer.Fail;
import satbackend.BackendServer.Handler;
import satbackend.BackendServer.Raw;
import satbackend.BackendServer.Req;
import satbackend.Store.Named;
import satbackend.Store.Suggestion;

/** Seed data: stubs/data/settings.json; pictures: the uploaded ones, then stubs/data/img. */
class SettingsApi {

	static class Faq {
		int id;
		String question;
		String answer;
	}

	static class Version {
		int appType;
		int versionNo;
		String versionName;
		String updateContent;
		String apk;
	}

	static class App {
		String name;
		String detail;
		String image;
		String apk;
	}

	static class Seed {
		List<Named> grades, schools, cities;
		List<Faq> faqs;
		List<Version> versions;
		List<App> apps;
		String about;
		String copyRight;
	}

	static void register(final BackendServer server) throws IOException {
		final Store store = server.store();
		final Seed seed = server.data("settings.json", Seed.class);
		store.grades = seed.grades;
		store.schools = seed.schools;
		store.cities = seed.cities;

		// A new password (MD5) from studentJson, the token's account's own bean.
		server.add("UPDATESTUDENT", new Handler() {
			@Override
			public Object handle(Req r) {
				Student in = BackendServer.GSON.fromJson(r.need("studentJson"), Student.class);
				if (in.id != null && !in.id.equals(r.student.id))
					throw new Fail(104, "只能修改自己的密码");
				if (CommunityApi.blank(in.password))
					throw new Fail(104, "密码不能为空");
				r.student.password = in.password;
				return r.student;
			}
		});

		// The profile fields sent, each on its own: userName, sex, gradeId, schoolId, cityId, trainExperience.
		server.add("MYMEESSAGEUPDATE", new Handler() {
			@Override
			public Object handle(Req r) {
				Student s = r.student;
				if (r.get("userName") != null)
					s.userName = r.need("userName");
				if (r.get("sex") != null)
					s.sex = r.needInt("sex");
				if (r.get("gradeId") != null)
					s.gradeId = known(store.grades, r.needInt("gradeId"));
				if (r.get("schoolId") != null)
					s.schoolId = known(store.schools, r.needInt("schoolId"));
				if (r.get("cityId") != null)
					s.cityId = known(store.cities, r.needInt("cityId"));
				if (r.get("trainExperience") != null)
					s.trainExperience = r.get("trainExperience");
				return s;
			}
		});

		server.add("UPDATESTUDENTSCHOOL", new Handler() {
			@Override
			public Object handle(Req r) {
				r.student.schoolId = known(store.schools, r.needInt("schoolId"));
				return r.student;
			}
		});

		// pic: the avatar in Base64; the account's picPath becomes the picture's relative address.
		server.add("uploadUserPictureInfo", new Handler() {
			@Override
			public Object handle(Req r) {
				byte[] pic;
				try {
					pic = Base64.getMimeDecoder().decode(r.need("pic"));
				} catch (IllegalArgumentException e) {
					throw new Fail(104, "图片格式错误");
				}
				String name = "avatar" + r.student.id + "_" + store.id() + (pic.length > 0 && pic[0] == (byte) 0x89 ? ".png" : ".jpg");
				store.pictures.put(name, pic);
				r.student.picPath = CommunityApi.picture(name);
				return r.student;
			}
		});

		server.open("showPicture", new Handler() {
			@Override
			public Object handle(Req r) throws IOException {
				String name = r.need("name");
				byte[] pic = store.pictures.get(name);
				File f = new File(server.dir, "stubs/data/img/" + name);
				if (pic == null && name.matches("[A-Za-z0-9_.-]+") && f.isFile())
					pic = Files.readAllBytes(f.toPath());
				if (pic == null)
					throw new Fail(104, "没有这张图片");
				return new Raw(pic.length > 0 && pic[0] == (byte) 0x89 ? "image/png" : "image/jpeg", pic);
			}
		});

		server.add("GRADE", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Object> rows = new ArrayList<Object>();
				for (Named n : store.grades)
					rows.add(CommunityApi.row("gradeId", n.id, "gradeName", n.name));
				return rows;
			}
		});

		server.add("SCHOOLS", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Object> rows = new ArrayList<Object>();
				for (Named n : store.schools)
					rows.add(CommunityApi.row("orgId", n.id, "orgName", n.name));
				return rows;
			}
		});

		server.add("SUGGESTION", new Handler() {
			@Override
			public Object handle(Req r) {
				Suggestion s = new Suggestion();
				s.suggestion = r.get("suggestion");
				if (CommunityApi.blank(s.suggestion))
					throw new Fail(104, "意见不能为空");
				s.studentId = r.student.id;
				s.connection = r.get("connection");
				s.time = store.clock();
				store.suggestions.add(s);
				return "已成功提交意见";
			}
		});

		server.add("ALLFREQUENTLYQUESTIONINFOS", new Handler() {
			@Override
			public Object handle(Req r) {
				return seed.faqs;
			}
		});

		server.add("FREQUENTLYQUESTIONINFOBYID", new Handler() {
			@Override
			public Object handle(Req r) {
				int id = r.needInt("id");
				for (Faq f : seed.faqs)
					if (f.id == id)
						return f;
				throw new Fail(104, "没有这个问题");
			}
		});

		// AppVersionInfo of the newest version of appType; the app compares it with its own.
		Handler version = new Handler() {
			@Override
			public Object handle(Req r) {
				Version v = newest(seed, r.needInt("appType"));
				return CommunityApi.row("versionNo", v.versionNo, "downloadUrl", apk(server, v.apk), "updateContent", v.updateContent);
			}
		};
		server.open("QUERYNEWAPPVERSION_DETAIL", version);
		server.open("QUERYNEWAPPVERSION", version);

		// An APK named in settings.json (a version's or a recommended app's), built as a zip.
		server.open("downloadApk", new Handler() {
			@Override
			public Object handle(Req r) throws IOException {
				String name = r.need("name");
				String about = null;
				for (Version v : seed.versions)
					if (v.apk.equals(name))
						about = "SATonline " + v.versionName + "\n" + v.updateContent;
				for (App a : seed.apps)
					if (a.apk.equals(name))
						about = a.name + "\n" + a.detail;
				if (about == null)
					throw new Fail(104, "没有这个安装包");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(out);
				zip.putNextEntry(new ZipEntry("assets/about.txt"));
				zip.write(about.getBytes(StandardCharsets.UTF_8));
				zip.close();
				return new Raw("application/vnd.android.package-archive", out.toByteArray());
			}
		});

		server.add("findGroupRecommend", new Handler() {
			@Override
			public Object handle(Req r) {
				List<Object> rows = new ArrayList<Object>();
				for (App a : seed.apps)
					rows.add(CommunityApi.row("name", a.name, "detail", a.detail, "imagePath",
							CommunityApi.abs(server, CommunityApi.picture(a.image)), "downloadUrl", apk(server, a.apk)));
				return rows;
			}
		});

		server.open("showSatonlineAbout", new Handler() {
			@Override
			public Object handle(Req r) {
				Version v = newest(seed, 3);
				return CommunityApi.html("关于SATonline", "<p>" + CommunityApi.esc(seed.about) + "</p><p>最新版本：" + v.versionName
						+ "</p><p>已有 " + store.students.size() + " 位同学在这里备考。</p>");
			}
		});

		server.open("/web/app/share/share.html", new Handler() {
			@Override
			public Object handle(Req r) {
				Version v = newest(seed, 3);
				return CommunityApi.html("SATonline", "<p>" + CommunityApi.esc(seed.about) + "</p><p><a href=\"" + apk(server, v.apk)
						+ "\">下载 SATonline " + v.versionName + "</a></p>");
			}
		});

		server.open("/wap/copyRight/copyRight.html", new Handler() {
			@Override
			public Object handle(Req r) {
				return CommunityApi.html("版权声明", "<p>" + CommunityApi.esc(seed.copyRight) + "</p>");
			}
		});
	}

	private static String apk(BackendServer server, String name) {
		return server.base() + "/app/downloadApk?name=" + name;
	}

	private static Version newest(Seed seed, int appType) {
		Version newest = null;
		for (Version v : seed.versions)
			if (v.appType == appType && (newest == null || v.versionNo > newest.versionNo))
				newest = v;
		if (newest == null)
			throw new Fail(104, "没有这个应用");
		return newest;
	}

	private static int known(List<Named> names, int id) {
		if (Store.name(names, id).length() == 0)
			throw new Fail(104, "参数错误：没有编号" + id);
		return id;
	}
}
