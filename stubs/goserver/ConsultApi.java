// Stand-in for the platform server's consultation endpoints (a lawyer's questions, their status,
// the chat messages, the lawyer's details), part of the GoServer stand-in. Seeded under
// "customers", "advisories" and "advisoryMessages"; times are "yyyy-MM-dd HH:mm:ss" text.
package goserver;

import static goserver.GoServer.reply;
import static goserver.GoServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ConsultApi {

	/** Status codes (the app's QuestionStatus) up to which the lawyer may still answer. */
	private static final int NOT_START = 0, START = 1;

	public static void register(final GoServer s) {
		// the lawyer's questions of one kind (advisoryType 2: phone, any other: text) created after
		// selectTime, newest first, rows start .. start+count
		s.route("advisory/advisoryHistoryLawyerSelect/", (req, body) -> {
			boolean phone = "2".equals(str(req, "advisoryType"));
			List<JsonObject> found = newestFirst(s.data("advisories"), str(req, "selectTime"), a ->
					str(a, "lawyerUuid").equals(str(req, "lawyerUuid")) && phone == "2".equals(str(a, "questionTpye")));
			JsonArray list = new JsonArray();
			for (JsonObject a : GoServer.page(found, req)) {
				JsonObject lawyer = s.find("lawyers", "userId", str(a, "lawyerUuid"));
				JsonObject customer = s.find("customers", "userId", str(a, "userUuid"));
				list.add(reply("advisoryUuid", a.get("advisoryUuid"), "lawyerName", lawyer.get("name"), "imgPath", lawyer.get("selfPath"),
						"userName", customer == null ? null : customer.get("name"), "userUuid", a.get("userUuid"),
						"advisoryTypeName", a.get("advisoryTypeName"), "questionTpye", a.get("questionTpye"), "content", a.get("content"),
						"status", a.get("status"), "createTime", a.get("createTime"), "svUuid", a.get("svUuid")));
			}
			return reply("returnCode", "0", "msg", "", "advisoryList", list);
		});

		// current status and newest text of the questions asked about; unknown ones are left out
		s.route("advisory/advisoryHistoryBufferSelect/", (req, body) -> {
			JsonArray list = new JsonArray();
			if (req.has("bufferInfoList")) {
				for (JsonElement id : req.getAsJsonArray("bufferInfoList")) {
					JsonObject a = s.find("advisories", "advisoryUuid", id.getAsString());
					if (a != null)
						list.add(reply("advisoryUuid", a.get("advisoryUuid"), "status", a.get("status"), "content", a.get("content")));
				}
			}
			return reply("returnCode", "0", "msg", "", "advisoryList", list);
		});

		// a question's lawyer, status and its messages after selectTime, newest first
		s.route("advisory/advisoryDetailSelect/", (req, body) -> {
			JsonObject a = s.find("advisories", "advisoryUuid", str(req, "advisoryUuid"));
			if (a == null)
				return reply("returnCode", "1", "msg", "咨询不存在");
			JsonObject lawyer = s.find("lawyers", "userId", str(a, "lawyerUuid"));
			JsonArray list = new JsonArray();
			for (JsonObject m : newestFirst(s.data("advisoryMessages"), str(req, "selectTime"),
					m -> str(m, "advisoryUuid").equals(str(a, "advisoryUuid")))) {
				list.add(reply("userType", m.get("userType"), "content", m.get("content"), "imgPath", m.get("imgPath"),
						"createTime", m.get("createTime"), "lawyerName", lawyer.get("name"), "lawyerSelfPath", lawyer.get("selfPath")));
			}
			return reply("returnCode", "0", "msg", "", "fkA03", a.get("lawyerUuid"), "status", a.get("status"), "advisoryConstentList", list);
		});

		s.route("searchlawyer/lawyerDetailSelect/", (req, body) -> {
			JsonObject l = s.find("lawyers", "userId", str(req, "lawyerUuid"));
			if (l == null)
				return reply("returnCode", "1", "msg", "律师不存在");
			return reply("returnCode", "0", "msg", "", "lawyerUuid", l.get("userId"), "lawyerName", l.get("name"),
					"selfPath", l.get("selfPath"), "welCome", l.get("welCome"), "goodAt", l.get("goodAt"));
		});

		// a message (text and/or picture path with "_" for "/") on an open question; the lawyer's
		// answer starts an unanswered one. Answers the stored time as yyyyMMddHHmmss.
		s.route("advisory/createquestionpost/", (req, body) -> {
			JsonObject a = s.find("advisories", "advisoryUuid", str(req, "questionID"));
			if (a == null)
				return reply("code", "1", "msg", "咨询不存在");
			int status = a.get("status").getAsInt();
			if (status != NOT_START && status != START)
				return reply("code", "1", "msg", "咨询已结束");
			String text = str(req, "message") == null ? "" : str(req, "message");
			String img = str(req, "imgPath") == null ? "" : str(req, "imgPath").replace('_', '/');
			if (text.isEmpty() && img.isEmpty())
				return reply("code", "1", "msg", "消息为空");
			Date now = new Date();
			String speaker = "1".equals(str(req, "speaker")) ? "1" : "0";
			s.data("advisoryMessages").add(reply("advisoryUuid", a.get("advisoryUuid"), "userType", Integer.valueOf(speaker),
					"content", text, "imgPath", img, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)));
			if (!text.isEmpty())
				a.addProperty("content", text);
			if ("1".equals(speaker) && status == NOT_START)
				a.addProperty("status", START);
			return reply("code", "0", "msg", "发送成功", "time", new SimpleDateFormat("yyyyMMddHHmmss").format(now));
		});
	}

	/** The rows passing the filter whose createTime is after the given time, newest first (later-added first on ties). */
	private static List<JsonObject> newestFirst(JsonArray rows, String after, java.util.function.Predicate<JsonObject> filter) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = rows.size() - 1; i >= 0; i--) {
			JsonObject o = rows.get(i).getAsJsonObject();
			if (filter.test(o) && (after == null || str(o, "createTime").compareTo(after) > 0))
				found.add(o);
		}
		found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
		return found;
	}
}
