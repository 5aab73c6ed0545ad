// Stand-in for the platform server's endpoints behind the account tab (answer templates, ...),
// part of the GoServer stand-in.
package goserver;

import static goserver.GoServer.reply;
import static goserver.GoServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

public class AccountTabApi {

	/** Rows start..start+count-1 of list (start and count from the request; count 0 or absent: all). */
	static JsonArray page(JsonArray list, JsonObject req) {
		int start = str(req, "start") == null ? 0 : req.get("start").getAsInt();
		int count = str(req, "count") == null ? 0 : req.get("count").getAsInt();
		JsonArray out = new JsonArray();
		for (int i = Math.max(start, 0); i < list.size() && (count <= 0 || out.size() < count); i++)
			out.add(list.get(i).deepCopy());
		return out;
	}

	/** The elements of data(kind) whose field key equals value. */
	static JsonArray where(GoServer s, String kind, String key, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.data(kind))
			if (value != null && value.equals(str(e.getAsJsonObject(), key)))
				out.add(e);
		return out;
	}

	/** Removes the first element of data(kind) whose field key equals value; false when none. */
	static boolean remove(GoServer s, String kind, String key, String value) {
		for (Iterator<JsonElement> it = s.data(kind).iterator(); it.hasNext();) {
			if (value != null && value.equals(str(it.next().getAsJsonObject(), key))) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	private static boolean blank(String v) {
		return v == null || v.trim().isEmpty();
	}

	public static void register(final GoServer s) {
		// answer templates: data("templates") rows {uuid, lawyerUuid, templateContent}
		s.route("account/templateSelect/", (req, body) -> reply("returnCode", "0", "msg", "",
				"templateList", page(where(s, "templates", "lawyerUuid", str(req, "lawyerUuid")), req)));

		s.route("account/templateInsert/", (req, body) -> {
			if (blank(str(req, "lawyerUuid")) || s.find("lawyers", "userId", str(req, "lawyerUuid")) == null)
				return reply("returnCode", "1", "msg", "用户不存在");
			if (blank(str(req, "templateContent")))
				return reply("returnCode", "1", "msg", "模板内容不能为空");
			s.data("templates").add(reply("uuid", GoServer.newId(), "lawyerUuid", str(req, "lawyerUuid"),
					"templateContent", str(req, "templateContent")));
			return reply("returnCode", "0", "msg", "添加成功");
		});

		s.route("account/templateUpdate/", (req, body) -> {
			JsonObject t = s.find("templates", "uuid", str(req, "uuid"));
			if (t == null)
				return reply("returnCode", "1", "msg", "模板不存在");
			if (blank(str(req, "templateContent")))
				return reply("returnCode", "1", "msg", "模板内容不能为空");
			t.addProperty("templateContent", str(req, "templateContent"));
			return reply("returnCode", "0", "msg", "修改成功");
		});

		s.route("account/templateDelete/", (req, body) -> remove(s, "templates", "uuid", str(req, "uuid"))
				? reply("returnCode", "0", "msg", "删除成功") : reply("returnCode", "1", "msg", "模板不存在"));
	}
}
