// Stand-in for the platform server's endpoints behind the account tab (profile, password, income,
// push tags, prices and phone hours, answer templates, favourites, advice, platform parameters,
// app update with its download over https), part of the GoServer stand-in.
package goserver;

import static goserver.GoServer.reply;
import static goserver.GoServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Seeded data (seed.json):
 * "lawyerDetails": more fields of a lawyer (profile, score, evaluation, questionsInMonth, prices and
 *   flags, timeList), copied into its "lawyers" record when the stand-in starts.
 * "templates": {uuid, lawyerUuid, templateContent}.
 * "incomes": {lawyerUuid, kind "text"/"phone"/"service", money, monthsAgo, day}; monthsAgo and day
 *   are turned into "time" (yyyy-MM-dd HH:mm:ss) counted back from the day the stand-in starts.
 * "favorites": one record per favourite: userId (the lawyer who keeps it), userType, type ("0"
 *   lawyer, "2" viewpoint, "3" news), uuid (the kept lawyer's userId or the viewpoint's
 *   viewpointUuid) and the fields the Collect* lists show: name, selfPath, welCome for a lawyer;
 *   title, picTiny, description, pubTime for a viewpoint or news (OpinionApi's favoritesInsert
 *   adds the same shape).
 * "platformParas": {type, paraKey, pareValue, description}.
 * "appVersions": {userType, code, description, forceUpdateFlag, file (under goserver/)}; the file is
 *   served over https by a second server with the stand-in's own certificate (goserver.p12,
 *   CN and SAN 127.0.0.1).
 * Kept on the way: "advices" {userId, userType, content, time}, "pushTags" {pushUserid, tag}.
 */
public class AccountTabApi {

	/** Rows start..start+count-1 of list (start and count from the request; count 0 or absent: all). */
	static JsonArray page(JsonArray list, JsonObject req) {
		JsonArray out = new JsonArray();
		for (JsonElement e : GoServer.page(list.asList(), req))
			out.add(e.deepCopy());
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

		// lawyer profile: the "lawyers" record plus its "lawyerDetails", which start-up copies in
		for (JsonElement e : s.data("lawyerDetails")) {
			JsonObject l = s.find("lawyers", "userId", str(e.getAsJsonObject(), "userId"));
			if (l != null)
				for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
					l.add(f.getKey(), f.getValue().deepCopy());
		}

		// selfPic is the head photo (selfPath) as the account tab reads it, lawFirmName the firm (firmName)
		s.route("account/lawyerinfoget/", (req, body) -> {
			JsonObject l = s.find("lawyers", "userId", str(req, "userId"));
			if (l == null)
				return reply("code", "1", "msg", "用户不存在");
			JsonObject r = l.deepCopy();
			for (String k : new String[] { "passwd", "pushUserid", "pushChannelid", "timeList" })
				r.remove(k);
			r.addProperty("selfPic", str(l, "selfPath"));
			r.addProperty("lawFirmName", str(l, "firmName"));
			// the texts the app shows are empty, not null, where the lawyer has none
			for (String k : new String[] { "name", "sex", "birth", "phone", "email", "welCome", "goodAt", "awardInfo",
					"education", "workLength", "lawyerCert", "giInfo", "address", "lawFirmName", "firmPhone", "inviteCode", "evaluation" })
				if (str(r, k) == null)
					r.addProperty(k, "");
			r.addProperty("code", "0");
			r.addProperty("msg", "");
			return r;
		});

		// the text fields the request fills overwrite the lawyer's (not the keys, status or prices)
		s.route("account/lawyerinfosave/", (req, body) -> {
			JsonObject l = s.find("lawyers", "userId", str(req, "userId"));
			if (l == null)
				return reply("code", "1", "msg", "用户不存在");
			if (!blank(str(req, "email")) && !str(req, "email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
				return reply("code", "1", "msg", "邮箱格式错误");
			List<String> fixed = Arrays.asList("userId", "regPhone", "passwd", "status", "textFlag", "phoneFlag", "personnalLawyerFlag");
			for (Map.Entry<String, JsonElement> f : req.entrySet())
				if (!fixed.contains(f.getKey()) && f.getValue().isJsonPrimitive() && !blank(f.getValue().getAsString()))
					l.addProperty(f.getKey(), f.getValue().getAsString());
			return reply("code", "0", "msg", "保存成功");
		});

		// the fields a registered lawyer must give; the lawyer then waits for the audit (status "0")
		s.route("account/lawyerrequiredinfosave/", (req, body) -> {
			JsonObject l = s.find("lawyers", "userId", str(req, "userId"));
			if (l == null)
				return reply("code", "1", "msg", "用户不存在");
			String[] keys = { "giInfo", "workLength", "firmName", "welCome", "goodAt", "email" };
			for (String k : keys)
				if (blank(str(req, k)))
					return reply("code", "1", "msg", "请填写完整资料");
			if (!str(req, "email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
				return reply("code", "1", "msg", "邮箱格式错误");
			for (String k : keys)
				l.addProperty(k, str(req, k).trim());
			if (!"2".equals(str(l, "status")))
				l.addProperty("status", "0");
			return reply("code", "0", "msg", "提交成功，请等待审核");
		});

		s.route("account/lawyerpwdchange/", (req, body) -> {
			JsonObject l = s.find("lawyers", "regPhone", str(req, "regPhone"));
			String pw = str(req, "newpwd");
			if (l == null || !str(l, "passwd").equals(str(req, "passwd")))
				return reply("code", "1", "msg", "原密码错误");
			if (pw == null || pw.length() < 6 || pw.length() > 32)
				return reply("code", "1", "msg", "请输入正确密码位数（6-32位）");
			l.addProperty("passwd", pw);
			return reply("code", "0", "msg", "密码修改成功");
		});

		// income between beginTime and endTime, compared like SQL dates: day 00 is before day 01 and
		// month 13 is January of the next year, so "2015-3-00" to "2015-4-00" is March
		Calendar now = Calendar.getInstance();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (JsonElement e : s.data("incomes")) {
			JsonObject in = e.getAsJsonObject();
			if (in.has("monthsAgo")) {
				Calendar c = (Calendar) now.clone();
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.add(Calendar.MONTH, -in.remove("monthsAgo").getAsInt());
				c.set(Calendar.DAY_OF_MONTH, Math.min(in.remove("day").getAsInt(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
				in.addProperty("time", fmt.format(c.getTime()));
			}
		}
		s.route("account/lawyerIncomeSelect/", (req, body) -> {
			long begin = dateKey(str(req, "beginTime")), end = dateKey(str(req, "endTime"));
			if (begin < 0 || end < 0)
				return reply("returnCode", "1", "msg", "时间格式错误");
			String[] kinds = { "text", "phone", "service" };
			int[] num = new int[3];
			double[] money = new double[3];
			for (JsonElement e : where(s, "incomes", "lawyerUuid", str(req, "lawyerUuid"))) {
				long t = dateKey(str(e.getAsJsonObject(), "time"));
				int k = Arrays.asList(kinds).indexOf(str(e.getAsJsonObject(), "kind"));
				if (t >= begin && t < end && k >= 0) {
					num[k]++;
					money[k] += e.getAsJsonObject().get("money").getAsDouble();
				}
			}
			return reply("returnCode", "0", "msg", "", "fkA03", str(req, "lawyerUuid"),
					"paymentQuestionNum", num[0], "questionMoney", String.format("%.2f", money[0]),
					"paymentPhoneNum", num[1], "phoneMoney", String.format("%.2f", money[1]),
					"paymentServiceNum", num[2], "paymentServiceMoney", String.format("%.2f", money[2]),
					"totalMoney", String.format("%.2f", money[0] + money[1] + money[2]));
		});

		// push tags per device (pushUserid): "0" customer notices, "1" law knowledge, "2" law plans;
		// queryusertag answers "0" for a tag that is set
		s.route("pushmsg/queryusertag/", (req, body) -> {
			String device = str(req, "pushUserid");
			if (blank(device))
				return reply("code", "1", "msg", "推送未绑定");
			String[] tag = new String[3];
			for (int i = 0; i < 3; i++)
				tag[i] = hasTag(s, device, String.valueOf(i)) ? "0" : "1";
			return reply("code", "0", "msg", "", "noticetag", tag[0], "newstag", tag[1], "systag", tag[2]);
		});
		s.route("pushmsg/settag/", (req, body) -> {
			String device = str(req, "pushUserid"), tag = str(req, "tag");
			if (blank(device) || tag == null || !tag.matches("[012]"))
				return reply("code", "1", "msg", "参数错误");
			if (!hasTag(s, device, tag))
				s.data("pushTags").add(reply("pushUserid", device, "tag", tag));
			return reply("code", "0", "msg", "设置成功");
		});
		s.route("pushmsg/deletetag/", (req, body) -> {
			String device = str(req, "pushUserid"), tag = str(req, "tag");
			for (Iterator<JsonElement> it = s.data("pushTags").iterator(); it.hasNext();) {
				JsonObject t = it.next().getAsJsonObject();
				if (str(t, "pushUserid").equals(device) && str(t, "tag").equals(tag))
					it.remove();
			}
			return reply("code", "0", "msg", "删除成功");
		});

		// prices and their flags ("0" offered) kept on the lawyer's record
		s.route("account/priceSelect/", (req, body) -> {
			JsonObject l = s.find("lawyers", "userId", str(req, "userUuid"));
			if (l == null)
				return reply("returnCode", "1", "msg", "用户不存在");
			JsonObject p = new JsonObject();
			for (String k : new String[] { "textPrice", "phonePrice", "personnalLawyerPrice", "textFlag", "phoneFlag", "personnalLawyerFlag" })
				p.add(k, l.has(k) ? l.get(k) : new JsonPrimitive(0));
			return reply("returnCode", "0", "msg", "", "priceMsg", p);
		});
		s.route("account/priceUpdate/", (req, body) -> {
			JsonObject l = s.find("lawyers", "userId", str(req, "userUuid"));
			if (l == null)
				return reply("returnCode", "1", "msg", "用户不存在");
			String text = str(req, "imageTextPirce"), phone = str(req, "phonePrice"), pri = str(req, "personalLawyerPrice");
			for (String price : new String[] { text, phone, pri })
				if (price == null || !price.matches("\\d+(\\.\\d+)?"))
					return reply("returnCode", "1", "msg", "价格错误");
			l.addProperty("textPrice", Double.parseDouble(text));
			l.addProperty("phonePrice", Double.parseDouble(phone));
			l.addProperty("personnalLawyerPrice", Double.parseDouble(pri));
			l.addProperty("textFlag", req.get("imageTextPirceFlg").getAsInt());
			l.addProperty("phoneFlag", req.get("phonePriceFlg").getAsInt());
			l.addProperty("personnalLawyerFlag", req.get("persionalLawyerPriceFlg").getAsInt());
			return reply("returnCode", "0", "msg", "保存成功");
		});

		// phone hours: the lawyer's timeList {planNum, circulNum (day 1-7), timeNum (slot 1-27)}, replaced whole;
		// the app sends the slots of the days its dialog showed
		s.route("account/lawyerTimeSelect/", (req, body) -> {
			JsonObject l = s.find("lawyers", "userId", str(req, "lawyerUuid"));
			if (l == null)
				return reply("returnCode", "1", "msg", "用户不存在");
			return reply("returnCode", "0", "msg", "", "timeList", l.has("timeList") ? l.get("timeList").deepCopy() : new JsonArray());
		});
		s.route("account/lawyerTimeUpdate/", (req, body) -> {
			JsonObject l = s.find("lawyers", "userId", str(req, "lawyerUuid"));
			if (l == null || !req.has("updateTimeList"))
				return reply("returnCode", "1", "msg", l == null ? "用户不存在" : "参数错误");
			// each slot once
			JsonArray slots = new JsonArray();
			for (JsonElement e : req.getAsJsonArray("updateTimeList"))
				if (!slots.contains(e))
					slots.add(e.deepCopy());
			l.add("timeList", slots);
			return reply("returnCode", "0", "msg", "保存成功");
		});

		s.route("account/favoritesSelect/", (req, body) -> {
			JsonArray mine = new JsonArray();
			for (JsonElement e : where(s, "favorites", "userId", str(req, "userId")))
				if (str(e.getAsJsonObject(), "type").equals(str(req, "type")))
					mine.add(e);
			return reply("returnCode", "0", "msg", "", "type", str(req, "type"), "list", page(mine, req));
		});

		s.route("account/advice/", (req, body) -> {
			if (blank(str(req, "content")))
				return reply("returnCode", "1", "msg", "请输入您的意见");
			s.data("advices").add(reply("userId", str(req, "userId"), "userType", str(req, "userType"),
					"content", str(req, "content"), "time", fmt.format(new Date())));
			return reply("returnCode", "0", "msg", "感谢您的反馈");
		});

		s.route("account/platformParaSelect/", (req, body) -> {
			JsonArray list = new JsonArray();
			List<String> keys = new ArrayList<String>();
			if (req.has("paraKeyList"))
				for (JsonElement k : req.getAsJsonArray("paraKeyList"))
					keys.add(k.getAsString());
			for (JsonElement e : where(s, "platformParas", "type", str(req, "type")))
				if (keys.contains(str(e.getAsJsonObject(), "paraKey")))
					list.add(e.deepCopy());
			return reply("returnCode", "0", "msg", "", "platformParaList", list);
		});

		// the newest version for the user type, when newer than the app's versionCode
		s.route("account/updateApp/", (req, body) -> {
			JsonObject newest = null;
			for (JsonElement e : where(s, "appVersions", "userType", str(req, "userType")))
				if (newest == null || e.getAsJsonObject().get("code").getAsLong() > newest.get("code").getAsLong())
					newest = e.getAsJsonObject();
			String mine = str(req, "versionCode");
			if (newest == null || mine == null || !mine.matches("\\d+") || newest.get("code").getAsLong() <= Long.parseLong(mine))
				return reply("returnCode", "1", "msg", "已是最新版本");
			InputStream in = AccountTabApi.class.getResourceAsStream("/goserver/" + str(newest, "file"));
			long size = in.readAllBytes().length;
			in.close();
			return reply("returnCode", "0", "msg", "", "returnMsg", reply("code", str(newest, "code"),
					"description", str(newest, "description"), "forceUpdateFlag", newest.get("forceUpdateFlag"),
					"fileUrl", https() + "/GoServer/" + str(newest, "file"), "fileSize", size));
		});
	}

	private static boolean hasTag(GoServer s, String device, String tag) {
		for (JsonElement e : s.data("pushTags"))
			if (str(e.getAsJsonObject(), "pushUserid").equals(device) && str(e.getAsJsonObject(), "tag").equals(tag))
				return true;
		return false;
	}

	private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})( (\\d{1,2}):(\\d{2}):(\\d{2}))?");

	/** A date as a number that sorts like it (yyyyMMddHHmmss; month 13 rolls over), or -1. */
	static long dateKey(String date) {
		Matcher m = DATE.matcher(date == null ? "" : date.trim());
		if (!m.matches())
			return -1;
		int month = Integer.parseInt(m.group(2)) - 1;
		long key = (Integer.parseInt(m.group(1)) + month / 12) * 100L + month % 12 + 1;
		key = key * 100 + Integer.parseInt(m.group(3));
		for (int g = 5; g <= 7; g++)
			key = key * 100 + (m.group(g) == null ? 0 : Integer.parseInt(m.group(g)));
		return key;
	}

	private static String httpsBase;

	/** Starts (once) the https server that serves the update files, with the stand-in's own certificate. */
	private static synchronized String https() throws Exception {
		if (httpsBase == null) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			char[] pw = "goserver".toCharArray();
			InputStream in = AccountTabApi.class.getResourceAsStream("/goserver/goserver.p12");
			ks.load(in, pw);
			in.close();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			final HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/GoServer/", ex -> {
				String path = ex.getRequestURI().getPath().substring("/GoServer/".length());
				InputStream f = path.contains("..") ? null : AccountTabApi.class.getResourceAsStream("/goserver/" + path);
				byte[] out = f == null ? "not found".getBytes() : f.readAllBytes();
				if (f != null)
					f.close();
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				ex.sendResponseHeaders(f == null ? 404 : 200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			});
			// started from a daemon thread, as GoServer does, so it never holds the JVM
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			t.join();
			httpsBase = "https://127.0.0.1:" + server.getAddress().getPort();
		}
		return httpsBase;
	}
}
