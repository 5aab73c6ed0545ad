// Stand-in for the platform server's viewpoint and news endpoints (lists, pinned items, detail,
// comments, up/down votes) and for adding a favourite, part of the GoServer stand-in.
package goserver;

import static goserver.GoServer.page;
import static goserver.GoServer.reply;
import static goserver.GoServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * "viewpoints": type 1 viewpoint, 2 news; top 1 pinned. "viewpointComments": userType 1 lawyer,
 * 2 customer. "favorites": one record per favourite (userId, userType, type "2" viewpoint / "3"
 * news, uuid, and the item's title, picTiny, description, pubTime as the favourites lists show).
 */
public class OpinionApi {

	/** A comment with at least this many up votes is hot. */
	static final int HOT = 5;

	public static void register(final GoServer s) {
		// each item's page (what the detail shows and a share points to), served under IMAGE_URL + url
		for (JsonElement e : s.data("viewpoints")) {
			JsonObject v = e.getAsJsonObject();
			String html = "<html><head><meta charset=\"utf-8\"><title>" + str(v, "title") + "</title></head><body><h3>"
					+ str(v, "title") + "</h3><p>" + str(v, "pubTime") + "</p><img width=\"100%\" src=\"/GoServer"
					+ str(v, "picBig") + "\"/><p>" + str(v, "content") + "</p></body></html>";
			v.addProperty("url", s.storeFile(html.getBytes(StandardCharsets.UTF_8), "html"));
		}

		// code: tens digit the type (1 viewpoint, 2 news), units digit 1 pinned, 0 common; newest first
		GoServer.Handler list = (req, body) -> {
			int code = req.get("code").getAsInt();
			List<JsonObject> items = select(s.data("viewpoints"), v -> v.get("type").getAsInt() == code / 10
					&& v.get("top").getAsInt() == code % 10, "pubTime");
			JsonArray page = new JsonArray();
			for (JsonObject v : page(items, req)) {
				JsonObject o = v.deepCopy();
				o.remove("content");
				o.addProperty("commentsNum", comments(s, str(v, "viewpointUuid")).size());
				page.add(o);
			}
			return reply("returnCode", "0", "msg", "", "totals", items.size(), "viewPointInfoList", page);
		};
		s.route("viewpoint/viewpointTopSelect/", list);
		s.route("viewpoint/viewpointSelect/", list);

		s.route("viewpoint/viewpointDetailSelect/", (req, body) -> {
			JsonObject v = s.find("viewpoints", "viewpointUuid", str(req, "viewpointUuid"));
			if (v == null)
				return reply("returnCode", "1", "msg", "该内容不存在");
			JsonObject o = v.deepCopy();
			o.addProperty("commentsNum", comments(s, str(v, "viewpointUuid")).size());
			o.addProperty("returnCode", "0");
			o.addProperty("msg", "");
			return o;
		});

		// hot: the most up-voted comments of at least HOT up votes; common: all comments, newest first
		s.route("viewpoint/viewpointHotCommentSelect/", (req, body) -> {
			List<JsonObject> hot = new ArrayList<JsonObject>();
			for (JsonObject c : comments(s, str(req, "viewpointUuid")))
				if (c.get("upTimes").getAsInt() >= HOT)
					hot.add(c);
			hot.sort(Comparator.comparing((JsonObject c) -> c.get("upTimes").getAsInt()).reversed());
			return commentPage(hot, req);
		});
		s.route("viewpoint/viewpointCommonCommentSelect/", (req, body) -> commentPage(comments(s, str(req, "viewpointUuid")), req));

		s.route("viewpoint/viewpointCommentInsert/", (req, body) -> {
			String content = str(req, "content");
			JsonObject lawyer = s.find("lawyers", "userId", str(req, "userId"));
			String err = s.find("viewpoints", "viewpointUuid", str(req, "fkD01")) == null ? "该内容不存在"
					: lawyer == null ? "请先登录"
					: content == null || content.trim().isEmpty() ? "评论内容不能为空" : null;
			if (err != null)
				return reply("returnCode", "1", "msg", err);
			s.data("viewpointComments").add(reply("commentUuid", GoServer.newId(), "viewpointUuid", str(req, "fkD01"),
					"userId", str(lawyer, "userId"), "userType", 1, "userName", str(lawyer, "name"),
					"selfPath", str(lawyer, "selfPath"), "content", content, "upTimes", 0, "downTimes", 0,
					"createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return reply("returnCode", "0", "msg", "评论成功");
		});

		// type 0 up, 1 down
		s.route("viewpoint/viewpointCommentUpDownInsert/", (req, body) -> {
			JsonObject c = s.find("viewpointComments", "commentUuid", str(req, "fkD02"));
			if (c == null)
				return reply("returnCode", "1", "msg", "该评论不存在");
			String key = "1".equals(str(req, "type")) ? "downTimes" : "upTimes";
			c.addProperty(key, c.get(key).getAsInt() + 1);
			return reply("returnCode", "0", "msg", "1".equals(str(req, "type")) ? "已踩" : "已顶");
		});

		s.route("account/favoritesInsert/", (req, body) -> {
			String userId = str(req, "userId");
			String type = str(req, "type");
			String uuid = str(req, "uuid");
			JsonObject v = s.find("viewpoints", "viewpointUuid", uuid);
			if (v == null || s.find("lawyers", "userId", userId) == null)
				return reply("returnCode", "1", "msg", v == null ? "收藏的内容不存在" : "请先登录");
			if (!select(s.data("favorites"), f -> userId.equals(str(f, "userId")) && uuid.equals(str(f, "uuid"))
					&& Objects.equals(type, str(f, "type")), null).isEmpty())
				return reply("returnCode", "1", "msg", "已收藏");
			s.data("favorites").add(reply("userId", userId, "userType", str(req, "userType"), "type", type, "uuid", uuid,
					"title", str(v, "title"), "picTiny", str(v, "picTiny"), "description", str(v, "description"),
					"pubTime", str(v, "pubTime")));
			return reply("returnCode", "0", "msg", "收藏成功");
		});
	}

	/** The elements of data that match, newest first by the field newest (null: in stored order). */
	private static List<JsonObject> select(JsonArray data, Predicate<JsonObject> match, String newest) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : data)
			if (match.test(e.getAsJsonObject()))
				out.add(e.getAsJsonObject());
		if (newest != null)
			out.sort(Comparator.comparing((JsonObject o) -> str(o, newest)).reversed());
		return out;
	}

	private static List<JsonObject> comments(GoServer s, String viewpointUuid) {
		return select(s.data("viewpointComments"), c -> str(c, "viewpointUuid").equals(viewpointUuid), "createTime");
	}

	private static JsonObject commentPage(List<JsonObject> comments, JsonObject req) {
		JsonArray list = new JsonArray();
		for (JsonObject c : page(comments, req))
			list.add(c.deepCopy());
		return reply("returnCode", "0", "msg", "", "totals", comments.size(), "commentList", list);
	}
}
