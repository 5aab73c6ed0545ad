// Stand-in for the platform server's account endpoints (log in, register, password recovery,
// law types, areas, file upload), part of the GoServer stand-in.
package goserver;

import static goserver.GoServer.reply;
import static goserver.GoServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApi {

	/** Verification codes "sent by SMS" and not used yet, by phone. */
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final Random random = new Random();

	/** The code the stand-in "sent by SMS" to phone and that is not used yet, or null. */
	public static String code(String phone) {
		return codes.get(phone);
	}

	private static void send(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		sms(phone, code);
	}

	/** What the stand-in "sends by SMS" is printed. */
	private static void sms(String phone, String text) {
		System.out.println("[GoServer] SMS to " + phone + ": " + text);
	}

	public static void register(final GoServer s) {
		// code: the lawyer's status ("2" approved, "0" auditing, "5" registered, "3" unapproved), "1" refused
		s.route("account/lawyerlogin/", (req, body) -> {
			JsonObject l = s.find("lawyers", "regPhone", str(req, "regPhone"));
			if (l == null)
				return reply("code", "1", "msg", "该手机号未注册");
			if (!str(l, "passwd").equals(str(req, "passwd")))
				return reply("code", "1", "msg", "密码错误");
			for (String k : new String[] { "pushUserid", "pushChannelid" })
				if (str(req, k) != null)
					l.addProperty(k, str(req, k));
			return reply("code", str(l, "status"), "msg", "登录成功", "userId", str(l, "userId"));
		});

		// a free phone gets a verification code for the registration
		s.route("account/checkphone/", (req, body) -> {
			String phone = str(req, "regPhone");
			if (phone == null || !phone.matches("1\\d{10}"))
				return reply("returnCode", "1", "msg", "请输入正确手机号");
			if (s.find("lawyers", "regPhone", phone) != null)
				return reply("returnCode", "1", "msg", "该手机号已注册");
			send(phone);
			return reply("returnCode", "0", "msg", "验证码已发送");
		});

		// stores the request's fields as a new lawyer with status "5" (registered)
		s.route("account/lawyerregister/", (req, body) -> {
			String phone = str(req, "regPhone");
			String pw = str(req, "passwd");
			String err = phone == null || !phone.matches("1\\d{10}") ? "请输入正确手机号"
					: s.find("lawyers", "regPhone", phone) != null ? "该手机号已注册"
					: codes.get(phone) == null || !codes.get(phone).equals(str(req, "validateCode")) ? "验证码错误"
					: pw == null || pw.length() < 6 || pw.length() > 32 ? "请输入正确密码位数（6-32位）"
					: str(req, "name") == null || str(req, "name").isEmpty() ? "请输入正确的姓名" : null;
			if (err != null)
				return reply("returnCode", "1", "msg", err);
			codes.remove(phone);
			JsonObject l = req.deepCopy();
			l.remove("validateCode");
			l.addProperty("userId", GoServer.newId());
			l.addProperty("status", "5");
			s.data("lawyers").add(l);
			return reply("returnCode", "0", "msg", "注册成功");
		});

		s.route("admin/getlawtypelist/", (req, body) -> reply("returnCode", "0", "msg", "", "lawTypeList", s.data("lawTypes").deepCopy()));

		// areaType 1: provinces; 2 and 3: the cities / streets under areaId
		s.route("account/addressInfoSelect/", (req, body) -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.data("areas")) {
				JsonObject a = e.getAsJsonObject();
				if (Objects.equals(str(a, "areaType"), str(req, "areaType")) && Objects.equals(str(a, "parentId"), str(req, "areaId")))
					list.add(reply("areaId", a.get("areaId"), "areaName", a.get("areaName")));
			}
			return reply("returnCode", "0", "msg", "", "areaList", list);
		});

		s.route("file/upload/", (req, body) -> {
			if (body.length == 0)
				return reply("returnCode", "1", "msg", "没有上传图片");
			String ext = str(req, "imgType");
			// a path the app chose ("/" written "_") is kept, as the app shows the picture under it
			String want = str(req, "imgPath");
			return reply("returnCode", "0", "msg", "上传成功", "imgPath", want != null && want.startsWith("_") ? s.storeFile(want.replace('_', '/'), body)
					: s.storeFile(body, ext != null && ext.matches("[a-z]+") ? ext : "jpg"));
		});

		// forgotten password, step 1: a code for a known phone
		s.route("account/checkPhoneToSetPs/", (req, body) -> {
			String phone = str(req, "regPhone");
			if (s.find("lawyers", "regPhone", phone) == null)
				return reply("returnCode", "1", "msg", "该手机号未注册");
			send(phone);
			return reply("returnCode", "0", "msg", "验证码已发送");
		});

		// type 1 (the step the app sends): the phone's code is checked and used up, and the lawyer
		// gets a new random password by SMS
		s.route("account/passwordSet/", (req, body) -> {
			String phone = str(req, "regPhone");
			if (!"1".equals(str(req, "type")) || phone == null || codes.get(phone) == null
					|| !codes.get(phone).equals(str(req, "validateCode")))
				return reply("returnCode", "1", "msg", "验证码错误");
			codes.remove(phone);
			String passwd = String.format("%08d", random.nextInt(100000000));
			s.find("lawyers", "regPhone", phone).addProperty("passwd", passwd);
			sms(phone, "新密码 " + passwd);
			return reply("returnCode", "0", "msg", "新密码已通过短信发送");
		});
	}
}
