// Stand-in for the platform server's e-commerce endpoints (the platform's services, a lawyer's
// services, their prices, stopping and adding them, sharing by code), part of the GoServer stand-in.
package goserver;

import static goserver.GoServer.reply;
import static goserver.GoServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CommerceApi {

	/** Seeded kinds: "ecServices" (the platform's services) and "lawyerServices" (a lawyer's price, state and customers of one). */
	public static void register(final GoServer s) {
		// without userId: the platform's services; with it: that lawyer's. svUuid picks one; start/count
		// page the services, userStart/userCount the customers of each
		s.route("advisory/queryEcSvAct/", (req, body) -> {
			String lawyer = str(req, "userId");
			String sv = str(req, "svUuid");
			if (lawyer != null && s.find("lawyers", "userId", lawyer) == null)
				return reply("code", "1", "msg", "请先登录");
			JsonArray list = new JsonArray();
			int skip = num(req, "start");
			int count = num(req, "count");
			for (JsonElement e : s.data(lawyer == null ? "ecServices" : "lawyerServices")) {
				JsonObject o = e.getAsJsonObject();
				if (lawyer != null && !lawyer.equals(str(o, "lawyerUuid")) || sv != null && !sv.equals(str(o, lawyer == null ? "uuid" : "svUuid")))
					continue;
				if (skip-- > 0)
					continue;
				if (list.size() == count)
					break;
				list.add(lawyer == null ? ecsv(o, null, 0, 0) : ecsv(s.find("ecServices", "uuid", str(o, "svUuid")), o, num(req, "userStart"), num(req, "userCount")));
			}
			return reply("code", "0", "msg", "", "ecsvList", list);
		});

		s.route("advisory/doEcSvAct/", (req, body) -> {
			JsonObject ls = mine(s, str(req, "userId"), str(req, "svUuid"));
			Double price = price(str(req, "price"));
			if (ls == null || num(ls, "valid") == 1)
				return reply("code", "1", "msg", "服务不存在或已停止");
			if (num(ls, "shareFlag") == 1)
				return reply("code", "1", "msg", "共享的服务不能修改价格");
			if (price == null)
				return reply("code", "1", "msg", "请输入正确的价格");
			ls.addProperty("price", price);
			return reply("code", "0", "msg", "价格设置成功");
		});

		// stops the service (valid 1); its customers and price stay for when it is added again
		s.route("advisory/delEcSvAct/", (req, body) -> {
			JsonObject ls = mine(s, str(req, "userId"), str(req, "svUuid"));
			if (ls == null)
				return reply("code", "1", "msg", "服务不存在");
			ls.addProperty("valid", 1);
			return reply("code", "0", "msg", "服务已停止");
		});

		// by svUuid and price (a platform service, or a stopped one of the lawyer's), or by another
		// lawyer's share code (joins that service at its price, shareFlag 1)
		s.route("advisory/addSv4Lawyer/", (req, body) -> {
			String lawyer = str(req, "lawyerUuid");
			String code = str(req, "shareCode");
			if (s.find("lawyers", "userId", lawyer) == null)
				return reply("code", "1", "msg", "请先登录");
			JsonObject from = null;
			String sv = str(req, "svUuid");
			Double price = price(str(req, "price"));
			if (code != null && !code.isEmpty()) {
				code = code.trim().toUpperCase();
				for (JsonElement e : s.data("lawyerServices"))
					if (code.equals(str(e.getAsJsonObject(), "shareCode")) && num(e.getAsJsonObject(), "shareFlag") == 0)
						from = e.getAsJsonObject();
				if (from == null || num(from, "valid") == 1)
					return reply("code", "1", "msg", "服务共享码无效");
				if (lawyer.equals(str(from, "lawyerUuid")))
					return reply("code", "1", "msg", "不能加入自己的服务");
				sv = str(from, "svUuid");
				price = from.get("price").getAsDouble();
			} else if (s.find("ecServices", "uuid", sv) == null)
				return reply("code", "1", "msg", "服务不存在");
			else if (price == null)
				return reply("code", "1", "msg", "请输入正确的价格");
			JsonObject ls = mine(s, lawyer, sv);
			if (ls != null && num(ls, "valid") == 0)
				return reply("code", "1", "msg", "该服务已添加");
			if (ls == null) {
				ls = reply("lawyerUuid", lawyer, "svUuid", sv, "shareCode", from == null ? GoServer.newId().substring(0, 6).toUpperCase() : code,
						"shareFlag", from == null ? 0 : 1, "users", new JsonArray());
				s.data("lawyerServices").add(ls);
			}
			ls.addProperty("valid", 0);
			if (num(ls, "shareFlag") == 0 || from != null)
				ls.addProperty("price", price);
			return reply("code", "0", "msg", "添加服务成功");
		});
	}

	/** The lawyer's entry for service sv, or null. */
	private static JsonObject mine(GoServer s, String lawyer, String sv) {
		for (JsonElement e : s.data("lawyerServices")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("lawyerUuid").getAsString().equals(lawyer) && o.get("svUuid").getAsString().equals(sv))
				return o;
		}
		return null;
	}

	/** The platform's service p, as lawyer's entry ls sells it (when given) with one page of its customers. */
	private static JsonObject ecsv(JsonObject p, JsonObject ls, int userStart, int userCount) {
		JsonObject o = p.deepCopy();
		JsonArray users = ls == null ? new JsonArray() : ls.getAsJsonArray("users");
		JsonArray page = new JsonArray();
		for (int i = userStart; i < users.size() && page.size() < userCount; i++)
			page.add(users.get(i));
		for (String k : new String[] { "lawyerUuid", "price", "valid", "shareCode", "shareFlag" })
			if (ls != null)
				o.add(k, ls.get(k));
		o.addProperty("saleTimes", users.size());
		o.add("userList", page);
		return o;
	}

	private static int num(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}

	/** A price of 0 or more, or null when the text is none. */
	private static Double price(String text) {
		try {
			double d = Double.parseDouble(text);
			return d >= 0 && !Double.isInfinite(d) ? d : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
