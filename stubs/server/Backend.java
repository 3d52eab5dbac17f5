// Stand-in for the app's backend: the state and the work of each path, kept in memory and
// seeded from seed.json (users, friends, invites, channel groups, topics, videos with their
// comments, feeds with comments and likes, search keywords, weather per city, the splash cover,
// the update notice). BackendServer hands it the posted envelope; each method reads the fields
// the app sends in "data" (the caller is xClient.uid, or the xclient param of an upload) and
// returns {state:{status,message}, data} with the fields the app reads.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Backend {

	static final int OK = 10000;
	static final int FAILED = 10001;
	static final int NOT_LOGGED_IN = 10002;
	static final int NOT_ALLOWED = 10003;
	static final int NOT_FOUND = 10004;
	static final int NO_SUCH_PATH = 10404;
	/** The status VideoDetailActivity answers with its "video not available" dialog. */
	static final int VIDEO_GONE = 21090;

	/** A file part of a multipart upload. */
	static class Upload {
		final String field;
		final String name;
		final byte[] bytes;

		Upload(String field, String name, byte[] bytes) {
			this.field = field;
			this.name = name;
			this.bytes = bytes;
		}
	}

	/** A failed request: its status and message go into the reply's state. */
	static class Failure extends Exception {
		final int status;

		Failure(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static class User {
		long id;
		String mobile, password, userName, headPic, address, birthday, team, danceAge;
		int sex;
		long createDate;
		long noticesReadAt;
		final Set<Long> friends = new LinkedHashSet<Long>();
		/** Favourite video ids, newest first. */
		final LinkedList<String> favorites = new LinkedList<String>();
		/** Play history by video id: {videoId, playMode, lastPlayTime, playPosition}. */
		final Map<String, JSONObject> history = new LinkedHashMap<String, JSONObject>();
	}

	/** A dated entry: a video comment, a feed, a feed comment or like, a notice. */
	static class Entry {
		long id;
		long date;
		long user;
		String content;
		/** video id (video comments) */
		String video;
		/** feed id (comments, likes, notices) */
		long feed;
		/** notices: the feed owner, and 1 like / 2 comment (FeedAction ordinals); likes: their notice */
		long owner;
		int type;
		long notice;
		/** feeds: image URLs, comments and likes newest first */
		List<String> images;
		LinkedList<Entry> comments;
		LinkedList<Entry> likes;
	}

	private final String base;
	private final long started = System.currentTimeMillis();
	private final int pageSize;
	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> topics = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> videos = new LinkedHashMap<String, JSONObject>();
	private final LinkedList<Entry> videoComments = new LinkedList<Entry>();
	private final LinkedList<Entry> feeds = new LinkedList<Entry>();
	private final LinkedList<Entry> notices = new LinkedList<Entry>();
	/** pending friend invites: {from, to} */
	private final List<long[]> invites = new ArrayList<long[]>();
	private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	private final Map<Long, List<String>> pushes = new HashMap<Long, List<String>>();
	private final Map<String, Object[]> uploads = new HashMap<String, Object[]>();
	private final JSONObject weather, splash, update;
	private final JSONArray keywords;
	/** promotion slides of the home page: {name, image, url} (the page it opens, a server file name or a full URL) */
	private final JSONArray promotions;
	private long nextId = 1;
	/** true while the seed is read: its likes and comments make notices but no pushes */
	private boolean seeding = true;

	Backend(String base, JSONObject seed) throws java.io.IOException {
		this.base = base;
		try {
			pageSize = seed.optInt("pageSize", 10);
			JSONArray list = seed.getJSONArray("users");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				User u = new User();
				u.id = o.getLong("id");
				u.mobile = o.getString("mobile");
				u.password = o.getString("password");
				u.userName = o.getString("userName");
				u.sex = o.optInt("sex");
				u.headPic = image(o.optString("headPic"));
				u.address = o.optString("address");
				u.birthday = o.optString("birthday");
				u.team = o.optString("danceTeamName");
				u.danceAge = o.optString("danceAge");
				u.createDate = ago(o.optLong("createMinutesAgo"));
				JSONArray favorites = o.optJSONArray("favorites");
				for (int j = 0; favorites != null && j < favorites.length(); j++) {
					u.favorites.add(favorites.getString(j));
				}
				users.put(u.id, u);
			}
			list = seed.getJSONArray("friends");
			for (int i = 0; i < list.length(); i++) {
				befriend(list.getJSONArray(i).getLong(0), list.getJSONArray(i).getLong(1));
			}
			list = seed.getJSONArray("invites");
			for (int i = 0; i < list.length(); i++) {
				invite(users.get(list.getJSONArray(i).getLong(0)), users.get(list.getJSONArray(i).getLong(1)));
			}
			index(seed.getJSONArray("groups"), groups);
			index(seed.getJSONArray("topics"), topics);
			index(seed.getJSONArray("videos"), videos);
			list = seed.getJSONArray("videoComments");
			for (JSONObject o : byAge(list)) {
				Entry c = entry(ago(o.getLong("minutesAgo")), o.getLong("user"), o.getString("content"));
				c.video = o.getString("video");
				videoComments.addFirst(c);
			}
			list = seed.getJSONArray("feeds");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				List<String> images = new ArrayList<String>();
				JSONArray names = o.optJSONArray("images");
				for (int j = 0; names != null && j < names.length(); j++) {
					images.add(image(names.getString(j)));
				}
				addFeed(ago(o.getLong("minutesAgo")), o.getLong("user"), o.optString("content"), images);
			}
			List<JSONObject> acts = byAge(seed.getJSONArray("feedComments"));
			acts.addAll(byAge(seed.getJSONArray("feedLikes")));
			Collections.sort(acts, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Long.compare(b.optLong("minutesAgo"), a.optLong("minutesAgo"));
				}
			});
			for (JSONObject o : acts) {
				Entry feed = feeds.get(feeds.size() - o.getInt("feed"));
				User user = users.get(o.getLong("user"));
				if (o.has("content")) {
					comment(feed, user, o.getString("content"), ago(o.getLong("minutesAgo")));
				} else {
					like(feed, user, ago(o.getLong("minutesAgo")));
				}
			}
			keywords = seed.getJSONArray("keywords");
			promotions = seed.has("promotions") ? seed.getJSONArray("promotions") : new JSONArray();
			weather = new JSONObject();
			list = seed.getJSONArray("weather");
			for (int i = 0; i < list.length(); i++) {
				weather.put(list.getJSONObject(i).getString("code"), list.getJSONObject(i));
			}
			splash = seed.getJSONObject("splash");
			update = seed.getJSONObject("update");
			seeding = false;
		} catch (JSONException e) {
			throw new java.io.IOException("seed.json: " + e.getMessage());
		}
	}

	// ------------------------------------------------------------------ dispatch

	/** A posted envelope {rid, xClient{uid,...}, data, sign}: the path's reply. */
	synchronized JSONObject post(String path, JSONObject envelope) {
		JSONObject xClient = envelope.optJSONObject("xClient");
		JSONObject data = envelope.optJSONObject("data");
		return reply(path, xClient != null ? xClient : new JSONObject(), data != null ? data : new JSONObject(), null);
	}

	/** A multipart upload: text params (xclient, rid, content...) and file parts. */
	synchronized JSONObject upload(String path, Map<String, String> params, List<Upload> files) {
		JSONObject xClient;
		try {
			xClient = new JSONObject(params.containsKey("xclient") ? params.get("xclient") : "{}");
		} catch (JSONException e) {
			xClient = new JSONObject();
		}
		JSONObject data = new JSONObject();
		for (Map.Entry<String, String> p : params.entrySet()) {
			put(data, p.getKey(), p.getValue());
		}
		return reply(path, xClient, data, files);
	}

	private JSONObject reply(String path, JSONObject xClient, JSONObject data, List<Upload> files) {
		JSONObject reply = new JSONObject();
		JSONObject state = new JSONObject();
		put(reply, "state", state);
		try {
			long uid = xClient.optLong("uid", -1);
			Object result = route(path, uid, xClient, data, files);
			put(state, "status", OK);
			put(state, "message", message(path));
			if (result instanceof JSONObject && ((JSONObject) result).has("__top")) {
				// a reply whose fields stand beside state (the search result page)
				JSONObject top = (JSONObject) result;
				for (Iterator<String> i = top.keys(); i.hasNext();) {
					String key = i.next();
					if (!"__top".equals(key)) {
						put(reply, key, top.opt(key));
					}
				}
			} else {
				put(reply, "data", result);
			}
		} catch (Failure f) {
			put(state, "status", f.status);
			put(state, "message", f.getMessage());
		} catch (JSONException e) {
			put(state, "status", FAILED);
			put(state, "message", "参数错误");
		}
		return reply;
	}

	private Object route(String path, long uid, JSONObject xClient, JSONObject d, List<Upload> files)
			throws Failure, JSONException {
		if (path.equals("/user/register.do")) return register(d);
		if (path.equals("/user/switchUser.do")) return switchUser(uid, d);
		if (path.equals("/user/modifyInfo.do")) return modifyInfo(user(uid), d);
		if (path.equals("/user/modifyHeadPic.do")) return modifyHeadPic(user(uid), files);
		if (path.equals("/user/modifyPassword.do")) return modifyPassword(user(uid), d);
		if (path.equals("/user/feedback.do")) return feedback(uid, d);
		if (path.equals("/splash/splash.do")) return splash(uid, d);
		if (path.equals("/container/home.do")) return home();
		if (path.equals("/group/list.do")) return groupList(d);
		if (path.equals("/group/videoList.do")) return groupVideos(d);
		if (path.equals("/special/list.do")) return topicGroups(d);
		if (path.equals("/special/videoList.do")) return topicVideos(d);
		if (path.equals("/search/home.do")) return new JSONObject().put("keywords", keywords);
		if (path.equals("/search/result.do")) return searchVideos(d);
		if (path.equals("/weather/weather.do")) return weather(d);
		if (path.equals("/video/detail.do")) return videoDetail(d);
		if (path.equals("/video/comments.do")) return videoComments(d);
		if (path.equals("/video/doComment.do")) return videoComment(user(uid), d);
		if (path.equals("/videoFavorite/saveVideoFavorite.do")) return favorite(user(uid), d);
		if (path.equals("/update/update.do")) return update(xClient);
		if (path.equals("/feed/list.do")) return feedList(uid, d);
		if (path.equals("/feed/user/list.do")) return userFeeds(d);
		if (path.equals("/feedInfo/feedInfo.do")) return feedInfo(uid, d);
		if (path.equals("/feedCommentList/feedCommentList.do")) return acts(feed(d).comments, d);
		if (path.equals("/feedLikeList/feedLikeList.do")) return acts(feed(d).likes, d);
		if (path.equals("/feedLike/feedLike.do")) return feedLike(user(uid), d, false);
		if (path.equals("/feedInfoLike/feedInfoLike.do")) return feedLike(user(uid), d, true);
		if (path.equals("/sendFeedComment/sendFeedComment.do")) return feedComment(user(uid), d);
		if (path.equals("/deleteFeed/deleteFeed.do")) return deleteFeed(user(uid), d);
		if (path.equals("/sendFeed/sendFeed.do")) return sendFeed(user(uid), d, files);
		if (path.equals("/feed/feedMes.do")) return feedNotices(user(uid), d);
		if (path.equals("/userFriend/getFriend.do")) return friends(user(uid));
		if (path.equals("/userFriend/getSingleFriend.do")) return profile(uid, d);
		if (path.equals("/userFriend/addFriend.do")) return addFriend(user(uid), d);
		if (path.equals("/userFriend/agreeAsFriend.do")) return agreeFriend(user(uid), d);
		if (path.equals("/userFriend/delFriend.do")) return deleteFriends(user(uid), d);
		if (path.equals("/search/users.do")) return searchUsers(uid, d);
		throw new Failure(NO_SUCH_PATH, "接口不存在");
	}

	private static String message(String path) {
		if (path.equals("/user/register.do")) return "注册成功";
		if (path.equals("/user/switchUser.do")) return "登录成功";
		if (path.equals("/user/modifyInfo.do")) return "资料修改成功";
		if (path.equals("/user/modifyHeadPic.do")) return "头像上传成功";
		if (path.equals("/user/modifyPassword.do")) return "密码修改成功";
		if (path.equals("/user/feedback.do")) return "反馈成功，谢谢您的意见";
		if (path.equals("/video/doComment.do") || path.equals("/sendFeedComment/sendFeedComment.do")) return "评论成功";
		if (path.equals("/videoFavorite/saveVideoFavorite.do")) return "收藏成功";
		if (path.equals("/deleteFeed/deleteFeed.do")) return "删除成功";
		if (path.equals("/sendFeed/sendFeed.do")) return "发布成功";
		if (path.equals("/userFriend/addFriend.do")) return "好友申请已发送";
		if (path.equals("/userFriend/agreeAsFriend.do")) return "已同意添加好友";
		if (path.equals("/userFriend/delFriend.do")) return "已解除好友关系";
		return "成功";
	}

	// ------------------------------------------------------------------ users

	private JSONObject register(JSONObject d) throws Failure, JSONException {
		String mobile = d.optString("loginNme").trim();
		String password = d.optString("password");
		String nickName = d.optString("nickName").trim();
		if (mobile.length() == 0 || password.length() == 0 || nickName.length() == 0) {
			throw new Failure(FAILED, "请填写用户名，手机号，密码完成注册！");
		}
		if (byMobile(mobile) != null) {
			throw new Failure(FAILED, "该手机号已注册，请直接登录");
		}
		User u = new User();
		for (Long id : users.keySet()) {
			u.id = Math.max(u.id, id);
		}
		u.id++;
		u.mobile = mobile;
		u.password = password;
		u.userName = nickName;
		u.headPic = u.address = u.birthday = u.team = u.danceAge = "";
		u.createDate = System.currentTimeMillis();
		users.put(u.id, u);
		return new JSONObject().put("user", self(u));
	}

	/** Log in by phone and password; the history sent is the one of the account being left. */
	private JSONObject switchUser(long uid, JSONObject d) throws Failure, JSONException {
		User u = byMobile(d.optString("mobile").trim());
		if (u == null) {
			throw new Failure(FAILED, "该手机号尚未注册");
		}
		if (!u.password.equals(d.optString("password"))) {
			throw new Failure(FAILED, "密码错误，请重新输入");
		}
		User left = users.get(uid);
		JSONArray sent = d.optJSONArray("videoPlayHistoryList");
		if (left != null && sent != null) {
			// entries the device no longer holds and played before its last sync were deleted there
			long lastSync = d.optLong("lastSyncTime");
			Set<String> kept = new LinkedHashSet<String>();
			for (int i = 0; i < sent.length(); i++) {
				JSONObject h = sent.getJSONObject(i);
				kept.add(h.optString("videoId"));
				JSONObject old = left.history.get(h.optString("videoId"));
				if (old == null || old.optLong("lastPlayTime") <= h.optLong("lastPlayTime")) {
					left.history.put(h.optString("videoId"), h);
				}
			}
			for (Iterator<JSONObject> i = left.history.values().iterator(); i.hasNext();) {
				JSONObject h = i.next();
				if (!kept.contains(h.optString("videoId")) && h.optLong("lastPlayTime") <= lastSync) {
					i.remove();
				}
			}
		}
		JSONArray history = new JSONArray();
		for (JSONObject h : u.history.values()) {
			JSONObject v = videos.get(h.optString("videoId"));
			if (v != null) {
				history.put(new JSONObject().put("videoId", v.getString("id"))
						.put("playMode", h.optInt("playMode")).put("lastPlayTime", h.optLong("lastPlayTime"))
						.put("playPosition", h.optLong("playPosition")).put("name", v.getString("name"))
						.put("image", image(v.getString("image"))).put("largeImage", image(v.getString("largeImage"))));
			}
		}
		return new JSONObject().put("user", self(u)).put("videoPlayHistoryList", history)
				.put("friends", friendList(u));
	}

	private JSONObject modifyInfo(User u, JSONObject d) throws Failure {
		String name = d.optString("userName").trim();
		if (name.length() == 0) {
			throw new Failure(FAILED, "昵称不能为空");
		}
		u.userName = name;
		u.birthday = d.optString("birthday", u.birthday);
		u.sex = d.optInt("sex", u.sex);
		u.team = d.optString("danceTeamName", u.team);
		u.address = d.optString("address", u.address);
		return new JSONObject();
	}

	private JSONObject modifyHeadPic(User u, List<Upload> files) throws Failure, JSONException {
		Upload file = null;
		for (Upload f : files == null ? new ArrayList<Upload>() : files) {
			if ("file".equals(f.field) && f.bytes.length > 0) {
				file = f;
			}
		}
		if (file == null) {
			throw new Failure(FAILED, "请选择头像图片");
		}
		u.headPic = store(file);
		return new JSONObject().put("headPic", u.headPic);
	}

	private JSONObject modifyPassword(User u, JSONObject d) throws Failure {
		if (!u.password.equals(d.optString("oldPassword"))) {
			throw new Failure(FAILED, "原密码错误");
		}
		u.password = d.optString("newPassword");
		return new JSONObject();
	}

	private JSONObject feedback(long uid, JSONObject d) throws Failure, JSONException {
		if (d.optString("content").trim().length() == 0) {
			throw new Failure(FAILED, "反馈内容不能为空");
		}
		feedbacks.add(new JSONObject().put("uid", uid).put("content", d.optString("content"))
				.put("contact", d.optString("contact")).put("date", System.currentTimeMillis()));
		return new JSONObject();
	}

	/** Logged-in state for the uid and password; the cover (Base64) while fresh and new to the device. */
	private JSONObject splash(long uid, JSONObject d) throws JSONException {
		JSONObject data = new JSONObject();
		User u = users.get(uid);
		boolean logined = u != null && u.password.equals(d.optString("pwd"));
		data.put("logined", logined ? 1 : 2);
		if (logined) {
			data.put("nickName", u.userName).put("avatar", u.headPic);
		}
		long fresh = splash.optLong("freshMinutes");
		if (fresh > 0 && System.currentTimeMillis() > started + fresh * 60000) {
			data.put("online", 3);
		} else {
			data.put("online", 1);
			if (!splash.getString("cover").equals(d.optString("cover"))) {
				data.put("cover", splash.getString("cover")).put("title", splash.optString("title"))
						.put("deadtime", splash.optLong("deadtime"))
						.put("content", java.util.Base64.getEncoder().encodeToString(
								(byte[]) file("/img/" + splash.getString("image"))[0]));
			}
		}
		return data;
	}

	// ------------------------------------------------------------------ video square

	private JSONObject home() throws JSONException {
		JSONArray components = new JSONArray();
		JSONArray slides = new JSONArray();
		JSONArray recommended = new JSONArray();
		JSONObject newest = null;
		for (int i = 0; i < promotions.length(); i++) {
			JSONObject p = promotions.getJSONObject(i);
			slides.put(event(p.getString("name"), p.getString("image"), 2, image(p.getString("url"))));
		}
		for (JSONObject v : videos.values()) {
			if (v.optBoolean("slide")) {
				slides.put(event(v.getString("name"), v.getString("largeImage"), 1, v.getString("id")));
			}
			if (v.optBoolean("recommend")) {
				recommended.put(event(v.getString("name"), v.getString("image"), 1, v.getString("id"))
						.put("time", duration(v.optInt("length"))));
			}
			newest = v;
		}
		if (slides.length() > 0) {
			components.put(new JSONObject().put("componentTypeId", 1).put("moduleData", slides));
		}
		JSONArray channels = new JSONArray();
		for (JSONObject g : groups.values()) {
			if (g.optString("parent").length() == 0) {
				channels.put(event(g.getString("name"), g.getString("image"), groupEvent(g), g.getString("id")));
			}
		}
		for (JSONObject t : topics.values()) {
			channels.put(event(t.getString("name"), t.getString("image"), 7, t.getString("id")));
		}
		components.put(new JSONObject().put("componentTypeId", 2).put("moduleData", channels));
		if (recommended.length() % 2 == 1) {
			recommended.remove(recommended.length() - 1);
		}
		if (recommended.length() > 0) {
			components.put(new JSONObject().put("componentTypeId", 3).put("title", "热门推荐")
					.put("icon", image("icon-hot.png")).put("moduleData", recommended).put("entry", "更多")
					.put("entryEventType", 4).put("entryEventData", ""));
		}
		if (newest != null) {
			components.put(new JSONObject().put("componentTypeId", 4).put("title", "最新视频")
					.put("icon", image("icon-new.png")).put("moduleData", new JSONArray().put(
							event(newest.getString("name"), newest.getString("largeImage"), 1, newest.getString("id"))
									.put("time", duration(newest.optInt("length"))))));
		}
		for (JSONObject t : topics.values()) {
			JSONArray three = new JSONArray();
			JSONArray ids = t.getJSONArray("videos");
			for (int i = 0; i < ids.length() && three.length() < 3; i++) {
				JSONObject v = videos.get(ids.getString(i));
				if (v != null) {
					three.put(event(v.getString("name"), v.getString("image"), 1, v.getString("id")));
				}
			}
			components.put(new JSONObject().put("componentTypeId", 5).put("title", t.getString("name"))
					.put("icon", image(t.getString("image"))).put("moduleData", three).put("entry", "更多")
					.put("entryEventType", 6).put("entryEventData", t.getString("id")));
		}
		return new JSONObject().put("components", components)
				.put("search", new JSONObject().put("defaultWords", keywords));
	}

	/** Groups under a group (all top groups for an empty gid), paged by p. */
	private JSONObject groupList(JSONObject d) throws Failure, JSONException {
		String gid = d.optString("gid");
		String title = "全部频道";
		if (gid.length() > 0) {
			if (!groups.containsKey(gid)) {
				throw new Failure(NOT_FOUND, "频道不存在");
			}
			title = groups.get(gid).getString("name");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject g : groups.values()) {
			if (g.optString("parent").equals(gid)) {
				list.add(banner(g));
			}
		}
		return page(title, list, d.optInt("p", 1));
	}

	/** Videos of a group and of the groups under it, paged by p. */
	private JSONObject groupVideos(JSONObject d) throws Failure, JSONException {
		JSONObject g = groups.get(d.optString("gid"));
		if (g == null) {
			throw new Failure(NOT_FOUND, "频道不存在");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject v : videos.values()) {
			JSONObject of = groups.get(v.optString("group"));
			if (g == of || of != null && g.getString("id").equals(of.optString("parent"))) {
				list.add(videoItem(v));
			}
		}
		return page(g.getString("name"), list, d.optInt("p", 1));
	}

	private JSONObject topicGroups(JSONObject d) throws Failure, JSONException {
		JSONObject t = topic(d);
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray ids = t.getJSONArray("groups");
		for (int i = 0; i < ids.length(); i++) {
			if (groups.containsKey(ids.getString(i))) {
				list.add(banner(groups.get(ids.getString(i))));
			}
		}
		return page(t.getString("name"), list, d.optInt("p", 1));
	}

	private JSONObject topicVideos(JSONObject d) throws Failure, JSONException {
		JSONObject t = topic(d);
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray ids = t.getJSONArray("videos");
		for (int i = 0; i < ids.length(); i++) {
			if (videos.containsKey(ids.getString(i))) {
				list.add(videoItem(videos.get(ids.getString(i))));
			}
		}
		return page(t.getString("name"), list, d.optInt("p", 1));
	}

	private JSONObject topic(JSONObject d) throws Failure {
		JSONObject t = topics.get(d.optString("sid"));
		if (t == null) {
			throw new Failure(NOT_FOUND, "专题不存在");
		}
		return t;
	}

	/**
	 * Videos whose name holds the keyword, paged by page; none found: searchResultType 2 and the
	 * recommended videos. The app reads data (an array), pageSize and searchResultType beside state.
	 */
	private JSONObject searchVideos(JSONObject d) throws JSONException {
		String keyword = d.optString("keyword").trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<JSONObject> recommended = new ArrayList<JSONObject>();
		for (JSONObject v : videos.values()) {
			if (v.getString("name").contains(keyword)) {
				found.add(videoItem(v));
			}
			if (v.optBoolean("recommend")) {
				recommended.add(videoItem(v));
			}
		}
		boolean any = !found.isEmpty();
		return new JSONObject().put("__top", true).put("searchResultType", any ? 1 : 2)
				.put("pageSize", pageSize).put("data", slice(any ? found : recommended, d.optInt("page", 1)));
	}

	/** The weather of the city: by city code (the city list) or by name (a located "北京市"). */
	private JSONObject weather(JSONObject d) throws Failure, JSONException {
		JSONObject city = weather.optJSONObject(d.optString("location"));
		String name = d.optString("cityName");
		for (Iterator<String> i = weather.keys(); city == null && i.hasNext();) {
			JSONObject w = weather.getJSONObject(i.next());
			if (name.length() > 0 && (name.startsWith(w.getString("name")) || w.getString("name").startsWith(name))) {
				city = w;
			}
		}
		if (city == null) {
			throw new Failure(NOT_FOUND, "暂无该城市的天气");
		}
		JSONObject data = new JSONObject();
		for (Iterator<String> i = city.keys(); i.hasNext();) {
			String key = i.next();
			if (!key.equals("code") && !key.equals("name")) {
				data.put(key, city.get(key));
			}
		}
		return data.put("position", city.getString("name"))
				.put("time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()) + "发布");
	}

	// ------------------------------------------------------------------ video

	private JSONObject video(JSONObject d) throws Failure {
		JSONObject v = videos.get(d.optString("videoId"));
		if (v == null) {
			throw new Failure(VIDEO_GONE, "该视频不存在或已下架");
		}
		return v;
	}

	private JSONObject videoDetail(JSONObject d) throws Failure, JSONException {
		JSONObject v = video(d);
		JSONObject info = new JSONObject().put("id", v.getString("id")).put("name", v.getString("name"))
				.put("author", v.optString("author")).put("memo", v.optString("memo"))
				.put("url", base + "/video/" + v.getString("id") + ".mp4").put("image", image(v.getString("image")))
				.put("largeImage", image(v.getString("largeImage"))).put("length", v.optInt("length"))
				.put("size", v.optLong("size"));
		return videoCommentPage(v.getString("id"), Long.MAX_VALUE).put("video", info);
	}

	/** Comments of a video, newest first, after commentId. */
	private JSONObject videoComments(JSONObject d) throws Failure, JSONException {
		JSONObject v = video(d);
		return videoCommentPage(v.getString("id"), d.optLong("commentId", Long.MAX_VALUE));
	}

	private JSONObject videoComment(User u, JSONObject d) throws Failure, JSONException {
		JSONObject v = video(d);
		String content = d.optString("content").trim();
		if (content.length() == 0) {
			throw new Failure(FAILED, "评论内容不能为空");
		}
		Entry c = entry(System.currentTimeMillis(), u.id, content);
		c.video = v.getString("id");
		videoComments.addFirst(c);
		return videoCommentPage(c.video, Long.MAX_VALUE);
	}

	private JSONObject videoCommentPage(String videoId, long before) throws JSONException {
		JSONArray list = new JSONArray();
		for (Entry c : videoComments) {
			if (c.video.equals(videoId) && c.id < before && list.length() < pageSize) {
				User u = users.get(c.user);
				list.put(new JSONObject().put("id", c.id).put("headPic", u == null ? "" : u.headPic)
						.put("userName", u == null ? "" : u.userName).put("content", c.content)
						.put("timeStr", when(c.date)));
			}
		}
		return new JSONObject().put("comments", list).put("pageSize", pageSize);
	}

	private JSONObject favorite(User u, JSONObject d) throws Failure {
		String id = video(d).optString("id");
		u.favorites.remove(id);
		u.favorites.addFirst(id);
		return new JSONObject();
	}

	/** The update notice for a client older than its version (xClient.app is the version name). */
	private JSONObject update(JSONObject xClient) throws Failure, JSONException {
		if (compareVersions(xClient.optString("app", "0"), update.getString("version")) >= 0) {
			throw new Failure(FAILED, "当前已是最新版本");
		}
		return new JSONObject().put("nextInterval", update.optLong("nextInterval"))
				.put("updateMessage", new JSONObject().put("title", update.getString("title"))
						.put("content", update.getString("content")).put("type", update.optInt("type"))
						.put("url", base + "/apk/" + update.getString("apk")));
	}

	// ------------------------------------------------------------------ dance square

	/** Feeds newest first: orderId 1 older than lastDate/lastId, 2 newer; the caller's likes and unread notices. */
	private JSONObject feedList(long uid, JSONObject d) throws JSONException {
		JSONArray result = new JSONArray();
		for (Entry f : window(feeds, d)) {
			result.put(feedJson(f, uid));
		}
		User u = users.get(uid);
		int unread = 0;
		for (Entry n : notices) {
			if (u != null && n.owner == u.id && n.date > u.noticesReadAt) {
				unread++;
			}
		}
		return new JSONObject().put("result", result).put("pageSize", pageSize).put("resultSize", result.length())
				.put("newMessage", unread == 0 ? "0" : unread + "条新消息");
	}

	/** One user's feeds, newest first, older than lastDate/lastId. */
	private JSONObject userFeeds(JSONObject d) throws JSONException {
		List<Entry> own = new ArrayList<Entry>();
		for (Entry f : feeds) {
			if (f.user == d.optLong("userId")) {
				own.add(f);
			}
		}
		if (d.has("lastId")) {
			put(d, "orderId", 1);
		}
		JSONArray result = new JSONArray();
		for (Entry f : window(own, d)) {
			result.put(new JSONObject().put("id", f.id).put("content", f.content).put("createDate", f.date)
					.put("images", images(f)));
		}
		return new JSONObject().put("result", result).put("pageSize", pageSize).put("resultSize", result.length());
	}

	private JSONObject feedInfo(long uid, JSONObject d) throws Failure, JSONException {
		Entry f = feed(d);
		JSONObject data = new JSONObject().put("feed", feedJson(f, uid));
		JSONObject first = new JSONObject();
		return data.put("feedComment", acts(f.comments, first).put("total", f.comments.size()))
				.put("feedLike", acts(f.likes, first).put("total", f.likes.size()));
	}

	/** A page of a feed's comments or likes, newest first, older than lastDate/lastId (orderId 1). */
	private JSONObject acts(List<Entry> list, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		for (Entry a : window(list, d)) {
			out.put(actJson(a));
		}
		return new JSONObject().put("list", out).put("pageSize", pageSize);
	}

	/** Like (type true) or unlike a feed; the list reply gives the total, the detail one the likers too. */
	private JSONObject feedLike(User u, JSONObject d, boolean detail) throws Failure, JSONException {
		Entry f = feed(d);
		Entry mine = null;
		for (Entry l : f.likes) {
			if (l.user == u.id) {
				mine = l;
			}
		}
		JSONObject data = new JSONObject();
		if (d.optBoolean("type")) {
			if (mine == null) {
				like(f, u, System.currentTimeMillis());
			}
		} else if (mine != null) {
			f.likes.remove(mine);
			for (Iterator<Entry> i = notices.iterator(); i.hasNext();) {
				if (i.next().id == mine.notice) {
					i.remove();
				}
			}
			data.put("feedLikeId", mine.id);
		}
		if (!detail) {
			return data.put("total", String.valueOf(f.likes.size()));
		}
		return data.put("list", acts(f.likes, new JSONObject()).getJSONArray("list"))
				.put("feedLike", new JSONObject().put("total", String.valueOf(f.likes.size())));
	}

	/** Adds a comment; the list runs from the newest down to the comment startId, at least a page. */
	private JSONObject feedComment(User u, JSONObject d) throws Failure, JSONException {
		Entry f = feed(d);
		String content = d.optString("content").trim();
		if (content.length() == 0) {
			throw new Failure(FAILED, "评论内容不能为空");
		}
		comment(f, u, content, System.currentTimeMillis());
		long startId = d.optLong("startId");
		boolean reached = startId <= 0;
		JSONArray list = new JSONArray();
		for (Entry c : f.comments) {
			if (list.length() >= pageSize && reached) {
				break;
			}
			list.put(actJson(c));
			reached |= c.id == startId;
		}
		return new JSONObject().put("list", list)
				.put("feedComment", new JSONObject().put("total", String.valueOf(f.comments.size())));
	}

	private JSONObject deleteFeed(User u, JSONObject d) throws Failure, JSONException {
		Entry f = feed(d);
		if (f.user != u.id) {
			throw new Failure(NOT_ALLOWED, "只能删除自己的动态");
		}
		feeds.remove(f);
		for (Iterator<Entry> i = notices.iterator(); i.hasNext();) {
			if (i.next().feed == f.id) {
				i.remove();
			}
		}
		return new JSONObject().put("id", f.id);
	}

	/** A new feed from the multipart form: content and the "files" parts, stored and served by URL. */
	private JSONObject sendFeed(User u, JSONObject d, List<Upload> files) throws Failure, JSONException {
		List<String> images = new ArrayList<String>();
		for (Upload file : files == null ? new ArrayList<Upload>() : files) {
			if (file.bytes.length > 0) {
				images.add(store(file));
			}
		}
		String content = d.optString("content").trim();
		if (content.length() == 0 && images.isEmpty()) {
			throw new Failure(FAILED, "请输入内容或选择图片");
		}
		return new JSONObject().put("id", addFeed(System.currentTimeMillis(), u.id, content, images).id);
	}

	/** Notices of comments and likes on the caller's feeds, newest first; the first page marks them read. */
	private JSONObject feedNotices(User u, JSONObject d) throws JSONException {
		List<Entry> mine = new ArrayList<Entry>();
		for (Entry n : notices) {
			if (n.owner == u.id) {
				mine.add(n);
			}
		}
		if (d.has("lastId")) {
			put(d, "orderId", 1);
		} else {
			u.noticesReadAt = System.currentTimeMillis();
		}
		JSONArray result = new JSONArray();
		for (Entry n : window(mine, d)) {
			Entry f = null;
			for (Entry each : feeds) {
				if (each.id == n.feed) {
					f = each;
				}
			}
			User actor = users.get(n.user);
			String picture = f != null && !f.images.isEmpty() ? f.images.get(0) : "";
			result.put(new JSONObject().put("messageId", n.id).put("feedId", n.feed).put("type", n.type)
					.put("createDate", n.date).put("timeStr", when(n.date)).put("userId", n.user)
					.put("userName", actor.userName).put("headPic", actor.headPic).put("gendar", actor.sex)
					.put("commentContent", n.type == 2 ? n.content : "").put("feedContent", f == null ? "" : f.content)
					.put("smallUrl", picture).put("largeUrl", picture));
		}
		return new JSONObject().put("result", result).put("pageSize", pageSize);
	}

	// ------------------------------------------------------------------ friends

	private JSONObject friends(User u) throws JSONException {
		return new JSONObject().put("userDanceAge", u.danceAge).put("friends", friendList(u));
	}

	/** A user's profile for the caller: friend or not, recent videos, users to befriend. */
	private JSONObject profile(long uid, JSONObject d) throws Failure, JSONException {
		User u = users.get(d.optLong("userId"));
		if (u == null) {
			throw new Failure(NOT_FOUND, "该用户不存在");
		}
		User me = users.get(uid);
		Set<String> recent = new LinkedHashSet<String>();
		List<JSONObject> played = new ArrayList<JSONObject>(u.history.values());
		Collections.sort(played, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("lastPlayTime"), a.optLong("lastPlayTime"));
			}
		});
		for (JSONObject h : played) {
			recent.add(h.optString("videoId"));
		}
		recent.addAll(u.favorites);
		JSONArray recentVideos = new JSONArray();
		for (String id : recent) {
			JSONObject v = videos.get(id);
			if (v != null && recentVideos.length() < 4) {
				recentVideos.put(new JSONObject().put("videoId", id).put("name", v.getString("name"))
						.put("length", v.optInt("length")).put("largeImage", image(v.getString("largeImage"))));
			}
		}
		JSONArray recommend = new JSONArray();
		for (User other : users.values()) {
			if (other != u && other != me && (me == null || !me.friends.contains(other.id)) && recommend.length() < 4) {
				recommend.put(new JSONObject().put("id", other.id).put("userName", other.userName)
						.put("headPic", other.headPic));
			}
		}
		return new JSONObject().put("userName", u.userName).put("headPic", u.headPic).put("sex", u.sex)
				.put("address", u.address).put("danceTeamName", u.team).put("danceAge", u.danceAge)
				.put("hxUserName", u.mobile).put("friend", me != null && me.friends.contains(u.id))
				.put("recentVideos", recentVideos).put("recomendFriend", recommend);
	}

	private JSONObject addFriend(User me, JSONObject d) throws Failure, JSONException {
		User u = users.get(d.optLong("userId"));
		if (u == null) {
			throw new Failure(NOT_FOUND, "该用户不存在");
		}
		if (u == me) {
			throw new Failure(FAILED, "不能添加自己为好友");
		}
		if (me.friends.contains(u.id)) {
			throw new Failure(FAILED, "你们已经是好友了");
		}
		invite(me, u);
		return new JSONObject();
	}

	private JSONObject agreeFriend(User me, JSONObject d) throws Failure, JSONException {
		long from = d.optLong("userId");
		long[] found = null;
		for (long[] i : invites) {
			if (i[0] == from && i[1] == me.id) {
				found = i;
			}
		}
		if (found == null) {
			throw new Failure(NOT_FOUND, "没有该好友申请");
		}
		invites.remove(found);
		befriend(me.id, from);
		push(from, "confirmFriend", new JSONObject().put("toUserId", String.valueOf(me.id))
				.put("toUserName", me.userName).put("toUserHeadIcon", me.headPic).put("toUserHXName", me.mobile));
		return new JSONObject();
	}

	private JSONObject deleteFriends(User me, JSONObject d) throws Failure, JSONException {
		JSONArray ids = d.optJSONArray("delUserIds");
		if (ids == null || ids.length() == 0) {
			throw new Failure(FAILED, "请选择要解除的好友");
		}
		for (int i = 0; i < ids.length(); i++) {
			User u = users.get(ids.optLong(i));
			if (u != null && me.friends.remove(u.id)) {
				u.friends.remove(me.id);
				push(u.id, "deleteFriend", new JSONObject().put("fromUserId", String.valueOf(me.id)));
			}
		}
		return new JSONObject();
	}

	/** Other users by name or phone number, paged by page. */
	private JSONObject searchUsers(long uid, JSONObject d) throws Failure, JSONException {
		String keyword = d.optString("keyword").trim();
		if (keyword.length() == 0) {
			throw new Failure(FAILED, "请输入昵称或手机号");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (User u : users.values()) {
			if (u.id != uid && (u.userName.contains(keyword) || u.mobile.contains(keyword))) {
				found.add(new JSONObject().put("id", u.id).put("userName", u.userName).put("headPic", u.headPic)
						.put("address", u.address).put("danceTeamName", u.team));
			}
		}
		// nothing found: no "result", which the app takes for its empty view
		return new JSONObject().put("searchResultType", found.isEmpty() ? 2 : 1).put("pageSize", pageSize)
				.putOpt("result", found.isEmpty() ? null : slice(found, d.optInt("page", 1)));
	}

	// ------------------------------------------------------------------ files

	/** A served file: {bytes, content type}, or null. */
	synchronized Object[] file(String path) {
		// Any name under /img/ gets a PNG drawn here in one colour chosen from the name's hash,
		// even a name that was never seeded, so no path here is ever not found. The size comes
		// from words in the name: "large" or "splash" gives 480 by 270, "avatar" gives 120 by 119,
		// and any other name gives 240 by 135. A server holding stored pictures would instead
		// return the real picture, or nothing for an unknown name.
		if (path.startsWith("/img/") && path.length() > 5) {
			String name = path.substring(5);
			int size = name.contains("large") || name.contains("splash") ? 480 : name.contains("avatar") ? 120 : 240;
			int hue = Math.abs(name.hashCode()) % 360;
			return new Object[] {BackendServer.png(size, size * 9 / 16 + (name.contains("avatar") ? size * 7 / 16 : 0),
					hsv(hue)), "image/png"};
		}
		if (path.startsWith("/upload/")) {
			return uploads.get(path);
		}
		// A video URL returns as many bytes as the video's seeded size, filled from its id by
		// bytes(). These bytes are not MP4 data, so a player given this URL receives nothing it
		// can play.
		if (path.startsWith("/video/") && path.endsWith(".mp4")) {
			JSONObject v = videos.get(path.substring(7, path.length() - 4));
			return v == null ? null : new Object[] {bytes(v.optInt("size"), v.optString("id")), "video/mp4"};
		}
		// The update's apk path also returns pattern bytes of the seeded size. A downloaded update
		// is therefore not an installable package, though its length matches what the seed states.
		if (path.equals("/apk/" + update.optString("apk"))) {
			return new Object[] {bytes(update.optInt("size"), update.optString("apk")),
					"application/vnd.android.package-archive"};
		}
		return null;
	}

	synchronized List<String> takePushes(long uid) {
		List<String> list = pushes.remove(uid);
		return list == null ? new ArrayList<String>() : list;
	}

	// ------------------------------------------------------------------ helpers

	private User user(long uid) throws Failure {
		User u = users.get(uid);
		if (u == null) {
			throw new Failure(NOT_LOGGED_IN, "请先登录");
		}
		return u;
	}

	private User byMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	private Entry feed(JSONObject d) throws Failure {
		for (Entry f : feeds) {
			if (f.id == d.optLong("id")) {
				return f;
			}
		}
		throw new Failure(NOT_FOUND, "该动态不存在或已被删除");
	}

	private Entry entry(long date, long user, String content) {
		Entry e = new Entry();
		e.id = nextId++;
		e.date = date;
		e.user = user;
		e.content = content;
		return e;
	}

	private Entry addFeed(long date, long user, String content, List<String> images) {
		Entry f = entry(date, user, content);
		f.images = images;
		f.comments = new LinkedList<Entry>();
		f.likes = new LinkedList<Entry>();
		feeds.addFirst(f);
		return f;
	}

	private void comment(Entry feed, User u, String content, long date) throws JSONException {
		Entry c = entry(date, u.id, content);
		c.feed = feed.id;
		feed.comments.addFirst(c);
		notice(feed, u, 2, content, date);
	}

	private void like(Entry feed, User u, long date) throws JSONException {
		Entry l = entry(date, u.id, null);
		l.feed = feed.id;
		feed.likes.addFirst(l);
		l.notice = notice(feed, u, 1, null, date);
	}

	/** A notice to the feed's owner (not for their own acts), also pushed as a "moments" message. */
	private long notice(Entry feed, User actor, int type, String content, long date) throws JSONException {
		if (feed.user == actor.id) {
			return 0;
		}
		Entry n = entry(date, actor.id, content);
		n.feed = feed.id;
		n.owner = feed.user;
		n.type = type;
		notices.addFirst(n);
		if (seeding) {
			return n.id;
		}
		int unread = 0;
		for (Entry each : notices) {
			if (each.owner == feed.user && each.date > users.get(feed.user).noticesReadAt) {
				unread++;
			}
		}
		push(feed.user, "moments", new JSONObject().put("msgNum", unread + "条新消息")
				.put("timestamp", String.valueOf(date)));
		return n.id;
	}

	private void befriend(long a, long b) {
		users.get(a).friends.add(b);
		users.get(b).friends.add(a);
	}

	/** A pending invite, which the invited user gets as an "addFriend" push. */
	private void invite(User from, User to) throws JSONException {
		for (long[] i : invites) {
			if (i[0] == from.id && i[1] == to.id) {
				return;
			}
		}
		invites.add(new long[] {from.id, to.id});
		push(to.id, "addFriend", new JSONObject().put("fromUserId", String.valueOf(from.id))
				.put("fromUserName", from.userName).put("fromUserHeadIcon", from.headPic)
				.put("fromUserHXName", from.mobile));
	}

	private void push(long uid, String from, JSONObject ext) throws JSONException {
		List<String> list = pushes.get(uid);
		if (list == null) {
			pushes.put(uid, list = new ArrayList<String>());
		}
		list.add(new JSONObject().put("from", from).put("ext", ext).toString());
	}

	/**
	 * The page of a newest-first list the request asks for: without lastId the newest; with
	 * lastId/lastDate the entries older (orderId 1) or newer (orderId 2) than that one.
	 */
	private List<Entry> window(List<Entry> list, JSONObject d) {
		List<Entry> out = new ArrayList<Entry>();
		boolean anchored = d.has("lastId");
		long lastId = d.optLong("lastId");
		long lastDate = d.optLong("lastDate");
		boolean newer = d.optInt("orderId", 1) == 2;
		for (Entry e : list) {
			boolean after = e.date > lastDate || e.date == lastDate && e.id > lastId;
			boolean before = e.date < lastDate || e.date == lastDate && e.id < lastId;
			if (!anchored || (newer ? after : before)) {
				out.add(e);
			}
		}
		return out.size() > pageSize ? out.subList(0, pageSize) : out;
	}

	private JSONObject feedJson(Entry f, long uid) throws JSONException {
		User u = users.get(f.user);
		boolean liked = false;
		long lastEdit = f.date;
		for (Entry l : f.likes) {
			liked |= l.user == uid;
			lastEdit = Math.max(lastEdit, l.date);
		}
		for (Entry c : f.comments) {
			lastEdit = Math.max(lastEdit, c.date);
		}
		return new JSONObject().put("id", f.id).put("userId", f.user).put("content", f.content)
				.put("createDate", f.date).put("createTime", when(f.date)).put("lastEditDate", lastEdit)
				.put("nickName", u.userName).put("avatar", u.headPic).put("gendar", u.sex)
				.put("type", f.user == uid ? 1 : 0).put("images", images(f))
				.put("comment", String.valueOf(f.comments.size())).put("like", String.valueOf(f.likes.size()))
				.put("isLike", liked).put("isTop", 0);
	}

	private JSONArray images(Entry f) throws JSONException {
		JSONArray images = new JSONArray();
		for (String url : f.images) {
			images.put(new JSONObject().put("src", url).put("middle", url).put("large", url));
		}
		return images;
	}

	private JSONObject actJson(Entry a) throws JSONException {
		User u = users.get(a.user);
		JSONObject o = new JSONObject().put("id", a.id).put("feedId", a.feed).put("userId", a.user)
				.put("nickName", u.userName).put("avatar", u.headPic).put("gendar", u.sex)
				.put("createDate", a.date).put("createTime", when(a.date));
		return a.content == null ? o : o.put("content", a.content);
	}

	/** The caller's own user, with the chat (hx) account: the phone number and password. */
	private JSONObject self(User u) throws JSONException {
		return new JSONObject().put("id", u.id).put("mobile", u.mobile).put("userName", u.userName)
				.put("headPic", u.headPic).put("sex", u.sex).put("address", u.address).put("birthday", u.birthday)
				.put("danceTeamName", u.team).put("danceAge", u.danceAge).put("createDate", u.createDate)
				.put("isUse", 1).put("isMute", 0).put("hxUserName", u.mobile).put("hxPassword", u.password);
	}

	private JSONArray friendList(User u) throws JSONException {
		JSONArray friends = new JSONArray();
		for (Long id : u.friends) {
			User f = users.get(id);
			friends.put(new JSONObject().put("id", f.id).put("userName", f.userName).put("headPic", f.headPic)
					.put("hxUserName", f.mobile));
		}
		return friends;
	}

	private JSONObject banner(JSONObject g) throws JSONException {
		return new JSONObject().put("name", g.getString("name")).put("image", image(g.getString("image")))
				.put("recommend", g.optString("recommend")).put("eventType", groupEvent(g))
				.put("eventData", g.getString("id"));
	}

	/** A group with groups under it opens their list (4), else its videos (3). */
	private int groupEvent(JSONObject g) {
		for (JSONObject each : groups.values()) {
			if (g.optString("id").equals(each.optString("parent"))) {
				return 4;
			}
		}
		return 3;
	}

	private JSONObject videoItem(JSONObject v) throws JSONException {
		return new JSONObject().put("id", v.getString("id")).put("name", v.getString("name"))
				.put("author", v.optString("author")).put("image", image(v.getString("image")))
				.put("difficultyId", v.optInt("difficultyId")).put("difficultyValue", v.optString("difficultyValue"))
				.put("eventType", 1).put("eventData", v.getString("id"));
	}

	private JSONObject event(String title, String image, int type, String data) throws JSONException {
		return new JSONObject().put("title", title).put("image", image(image)).put("eventType", type)
				.put("eventData", data);
	}

	private JSONObject page(String title, List<JSONObject> list, int p) throws JSONException {
		JSONArray result = slice(list, p);
		return new JSONObject().put("title", title).put("result", result).put("resultSize", result.length())
				.put("pageSize", pageSize);
	}

	private JSONArray slice(List<JSONObject> list, int p) {
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, (p - 1) * pageSize); i < list.size() && i < p * pageSize; i++) {
			out.put(list.get(i));
		}
		return out;
	}

	/** A served URL for a seed image name (generated), unchanged if already a URL, "" for none. */
	private String image(String name) {
		return name == null || name.length() == 0 || name.startsWith("http") ? (name == null ? "" : name)
				: base + "/img/" + name;
	}

	private String store(Upload file) {
		String name = file.name.replaceAll("[^A-Za-z0-9._-]", "_");
		String path = "/upload/" + (uploads.size() + 1) + "/" + name;
		String lower = name.toLowerCase(Locale.US);
		uploads.put(path, new Object[] {file.bytes, lower.endsWith(".png") ? "image/png" : "image/jpeg"});
		return base + path;
	}

	private long ago(long minutes) {
		return started - minutes * 60000;
	}

	private static String when(long date) {
		long minutes = (System.currentTimeMillis() - date) / 60000;
		if (minutes < 1) return "刚刚";
		if (minutes < 60) return minutes + "分钟前";
		if (minutes < 24 * 60) return minutes / 60 + "小时前";
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(date));
	}

	private static String duration(int seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static int number(String s) {
		String digits = s.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	/** Bytes standing for a video or apk file: a repeatable pattern of the given size. */
	private static byte[] bytes(int size, String seed) {
		byte[] b = new byte[size];
		int x = seed.hashCode();
		for (int i = 0; i < size; i++) {
			x = x * 1103515245 + 12345;
			b[i] = (byte) (x >>> 16);
		}
		return b;
	}

	private static int hsv(int hue) {
		float h = hue / 60f;
		float s = 0.45f;
		float v = 0.85f;
		float f = h - (int) h;
		float p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
		float[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
		float[] c = rgb[(int) h % 6];
		return ((int) (c[0] * 255) << 16) | ((int) (c[1] * 255) << 8) | (int) (c[2] * 255);
	}

	private static List<JSONObject> byAge(JSONArray list) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < list.length(); i++) {
			out.add(list.getJSONObject(i));
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("minutesAgo"), a.optLong("minutesAgo"));
			}
		});
		return out;
	}

	private static void index(JSONArray list, Map<String, JSONObject> into) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			into.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
		}
	}

	private static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
