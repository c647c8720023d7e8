/*
 * Stand-in for the app's backend (not part of the product): the /app/*.json endpoints. Users,
 * tokens, SMS and image codes, WeChat bindings, profiles, training records, saved parameters and
 * uploaded pictures are kept in memory; scenes, courses, goals, help, FAQ, posters and the latest
 * version come from the JSON files in stubs/data (a test may announce a newer version). Every
 * answer has status, code, message (error when it failed) and data; code 201 means the token is
 * not valid, 202 that an image code is wanted first.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {

    /** A file part of a multipart request. */
    static final class Upload {
        final String fileName;
        final byte[] content;

        Upload(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }

    private static final class User {
        String mobile = "";
        String password;
        String nickname = "";
        String avatar = "";
        String sex = "";
        String birthday = "";
        String height = "";
        String weight = "";
        List<String> goals = new ArrayList<>();
        /** Set once /app/perfect/submit.json has been answered: LoginBean status 1. */
        boolean complete;
        String token;
        /** Third platform ("weixin") to the third-party token bound to this account. */
        final Map<String, String> third = new HashMap<>();
        /** Newest first. */
        final List<Map<String, Object>> records = new ArrayList<>();
        int trainingSeconds;
        double heat;
        /** Device tag ("4ems"/"8ems") to the parameters saved for it. */
        final Map<String, Map<String, Integer>> parameters = new HashMap<>();
    }

    private static final class SmsTask {
        final String mobile;
        final String code;

        SmsTask(String mobile, String code) {
            this.mobile = mobile;
            this.code = code;
        }
    }

    private interface Route {
        Map<String, Object> answer(Map<String, String> p, Map<String, Upload> uploads, String base);
    }

    private interface UserRoute {
        Map<String, Object> answer(User user, Map<String, String> p, String base);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;
    /** Wrong passwords, or codes sent to one mobile, after which an image code is wanted. */
    private static final int FREE_TRIES = 3;
    private static final String[] PARAMETER_NAMES = {"pulse_time", "pulse_pause", "training_time", "pulse_frequency",
            "pulse_width", "pulse_pose", "pulse_nege", "arm", "chest", "abdomen", "shoulder", "back", "waist", "hips", "legs"};
    private static final Pattern PAGE = Pattern.compile("/m/(help|faq)/(\\d+)\\.html");

    private final JsonObject scenes;
    private final JsonObject profile;
    private final JsonObject help;
    private final JsonObject faq;
    private final JsonObject softinfo;
    private final JsonObject version;

    private final Map<String, Route> open = new HashMap<>();
    private final Map<String, UserRoute> signedIn = new HashMap<>();
    private final Random random = new Random();

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, SmsTask> smsTasks = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Integer> codesSent = new HashMap<>();
    private final Map<String, Integer> wrongPasswords = new HashMap<>();
    private final Map<String, String> imageTasks = new HashMap<>();
    private String lastImageCode;
    private final Map<String, byte[]> uploaded = new HashMap<>();

    Api(File dataDir) throws IOException {
        scenes = read(new File(dataDir, "scenes.json"));
        profile = read(new File(dataDir, "profile.json"));
        help = read(new File(dataDir, "help.json"));
        faq = read(new File(dataDir, "faq.json"));
        softinfo = read(new File(dataDir, "softinfo.json"));
        version = read(new File(dataDir, "version.json"));

        open.put("/app/login.json", (p, u, base) -> login(p, base));
        open.put("/app/third.json", (p, u, base) -> third(p, base));
        open.put("/app/third/register.json", (p, u, base) -> thirdRegister(p, base));
        open.put("/app/captcha.json", (p, u, base) -> captcha(p, base));
        open.put("/app/register.json", (p, u, base) -> register(p));
        open.put("/app/findpwd.json", (p, u, base) -> findPassword(p));
        // No token is asked for: a WeChat user uploads the avatar before the account exists.
        open.put("/app/upload.json", (p, u, base) -> upload(u));
        open.put("/app/help.json", (p, u, base) -> helpList(help, "help", p, base));
        open.put("/app/faq.json", (p, u, base) -> helpList(faq, "faq", p, base));
        open.put("/app/version.json", (p, u, base) -> ok("", absolute(version, base)));
        open.put("/app/softinfo.json", (p, u, base) -> ok("", absolute(softinfo, base)));

        signedIn.put("/app/third/bind.json", this::thirdBind);
        signedIn.put("/app/third/unbind.json", (user, p, base) -> {
            user.third.remove(p.get("third_platform"));
            return ok("解绑成功", null);
        });
        signedIn.put("/app/user/bind.json", (user, p, base) -> bindMobile(user, p));
        signedIn.put("/app/user/password.json", (user, p, base) -> changePassword(user, p));
        signedIn.put("/app/user.json", (user, p, base) -> ok("", loginBean(user, base)));
        signedIn.put("/app/user/basic.json", this::changeBasic);
        signedIn.put("/app/perfect.json", (user, p, base) -> information(base));
        signedIn.put("/app/perfect/basic.json", (user, p, base) -> {
            user.avatar = p.getOrDefault("avatar", user.avatar);
            user.nickname = p.getOrDefault("nickname", user.nickname);
            return ok("保存成功", null);
        });
        signedIn.put("/app/perfect/submit.json", (user, p, base) -> {
            setProfile(user, p);
            user.complete = true;
            return ok("保存成功", null);
        });
        signedIn.put("/app/context.json", (user, p, base) -> sceneList(p.get("unique"), base));
        signedIn.put("/app/context/curriculum.json", (user, p, base) -> courses(p, base));
        signedIn.put("/app/training_record/push.json", (user, p, base) -> pushRecord(user, p));
        signedIn.put("/app/training_record.json", (user, p, base) ->
                ok("", page(user.records, p, new LinkedHashMap<>())));
        signedIn.put("/app/parameters.json", (user, p, base) -> {
            Map<String, Integer> saved = user.parameters.get(p.get("unique"));
            return saved == null ? fail(404, "暂无保存的参数") : ok("", saved);
        });
        signedIn.put("/app/parameters/save.json", (user, p, base) -> saveParameters(user, p));
        signedIn.put("/app/feedback.json", (user, p, base) -> feedback(user, p));
    }

    /** The JSON answer for an /app/ path, or null when there is no such endpoint. */
    synchronized String call(String path, Map<String, String> p, Map<String, Upload> uploads, String base) {
        try {
            Route route = open.get(path);
            if (route != null) {
                return GSON.toJson(route.answer(p, uploads, base));
            }
            UserRoute userRoute = signedIn.get(path);
            if (userRoute == null) {
                return null;
            }
            User user = tokens.get(p.get("token"));
            return GSON.toJson(user == null ? fail(201, "登录已失效，请重新登录") : userRoute.answer(user, p, base));
        } catch (NumberFormatException e) {
            return GSON.toJson(fail(400, "参数错误"));
        }
    }

    static String notFound(String path) {
        return GSON.toJson(fail(404, "接口不存在：" + path));
    }

    /** An uploaded picture, a captcha picture or a help/FAQ page for a GET; null when none. */
    synchronized byte[] file(String path) throws IOException {
        if (path.startsWith("/upload/")) {
            return uploaded.get(path);
        }
        if (path.startsWith("/captcha/")) {
            String code = imageTasks.get(path.substring("/captcha/".length()).replace(".png", ""));
            return code == null ? null : Placeholders.captcha(code);
        }
        Matcher page = PAGE.matcher(path);
        if (page.matches()) {
            JsonObject item = byId((page.group(1).equals("help") ? help : faq).getAsJsonArray("items"), page.group(2));
            if (item != null) {
                String title = item.get("title").getAsString();
                return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                        + "content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head>\n<body>\n<h3>"
                        + title + "</h3>\n<p>" + item.get("content").getAsString() + "</p>\n</body></html>\n")
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    synchronized String lastImageCode() {
        return lastImageCode;
    }

    synchronized void setLatestVersion(String ver, String download) {
        version.addProperty("ver", ver);
        version.addProperty("download", download);
    }

    synchronized List<Map<String, Object>> records(String mobile) {
        User user = byMobile(mobile);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.records);
    }

    // ---- accounts -------------------------------------------------------------------------

    private Map<String, Object> login(Map<String, String> p, String base) {
        String mobile = p.get("mb");
        User user = byMobile(mobile);
        if (user == null) {
            return fail(400, "该手机号未注册");
        }
        if (wrongPasswords.getOrDefault(mobile, 0) >= FREE_TRIES && !imageCodeSolved(p)) {
            return imageChallenge(base);
        }
        if (user.password == null || !user.password.equals(p.get("pwd"))) {
            wrongPasswords.merge(mobile, 1, Integer::sum);
            return fail(400, "密码错误");
        }
        wrongPasswords.remove(mobile);
        newToken(user);
        return ok("登录成功", loginBean(user, base));
    }

    private Map<String, Object> third(Map<String, String> p, String base) {
        User user = byThird(p.get("third_platform"), p.get("third_token"));
        if (user == null) {
            // code 200: not registered yet, the app goes on to sign-up
            return fail(200, "该微信尚未注册");
        }
        newToken(user);
        return ok("登录成功", loginBean(user, base));
    }

    private Map<String, Object> thirdRegister(Map<String, String> p, String base) {
        String platform = p.get("third_platform");
        String thirdToken = p.get("third_token");
        User user = byThird(platform, thirdToken);
        // A WeChat user whose profile is not complete yet is sent here again by the app (third.json
        // status 0): it goes on with the same account.
        if (empty(thirdToken) || user != null && user.complete) {
            return fail(400, "该微信已注册");
        }
        if (user == null) {
            user = new User();
            user.third.put(platform, thirdToken);
            users.add(user);
        }
        user.avatar = p.getOrDefault("avatar", "");
        user.nickname = p.getOrDefault("nickname", "");
        newToken(user);
        return ok("注册成功", loginBean(user, base));
    }

    private Map<String, Object> thirdBind(User user, Map<String, String> p, String base) {
        String platform = p.get("third_platform");
        String thirdToken = p.get("third_token");
        if (empty(thirdToken)) {
            return fail(400, "授权失败");
        }
        User other = byThird(platform, thirdToken);
        if (other != null && other != user) {
            return fail(400, "该微信已绑定其他账号");
        }
        user.third.put(platform, thirdToken);
        return ok("绑定成功", loginBean(user, base));
    }

    /** Sends (that is, logs and keeps) a six-digit code for a mobile. */
    private Map<String, Object> captcha(Map<String, String> p, String base) {
        String mobile = p.get("mb");
        if (empty(mobile)) {
            return fail(400, "请输入手机号");
        }
        if (codesSent.getOrDefault(mobile, 0) >= FREE_TRIES && !imageCodeSolved(p)) {
            return imageChallenge(base);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String taskId = UUID.randomUUID().toString().replace("-", "");
        smsTasks.put(taskId, new SmsTask(mobile, code));
        lastCodes.put(mobile, code);
        codesSent.merge(mobile, 1, Integer::sum);
        StandInBackend.log("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", map("task_id", taskId));
    }

    private Map<String, Object> register(Map<String, String> p) {
        String mobile = p.get("mb");
        if (empty(mobile)) {
            return fail(400, "请输入手机号");
        }
        if (byMobile(mobile) != null) {
            return fail(400, "该手机号已注册");
        }
        Map<String, Object> refused = checkNewPassword(p);
        if (refused != null) {
            return refused;
        }
        if (!useSmsCode(p, mobile)) {
            return fail(400, "验证码错误");
        }
        User user = new User();
        user.mobile = mobile;
        user.password = p.get("pwd");
        users.add(user);
        return ok("注册成功", null);
    }

    private Map<String, Object> findPassword(Map<String, String> p) {
        String mobile = p.get("mb");
        User user = byMobile(mobile);
        if (user == null) {
            return fail(400, "该手机号未注册");
        }
        Map<String, Object> refused = checkNewPassword(p);
        if (refused != null) {
            return refused;
        }
        if (!useSmsCode(p, mobile)) {
            return fail(400, "验证码错误");
        }
        user.password = p.get("pwd");
        wrongPasswords.remove(mobile);
        return ok("密码已重置，请重新登录", null);
    }

    private Map<String, Object> bindMobile(User user, Map<String, String> p) {
        String mobile = p.get("mb");
        if (empty(mobile)) {
            return fail(400, "请输入手机号");
        }
        User other = byMobile(mobile);
        if (other != null && other != user) {
            return fail(400, "该手机号已被其他账号使用");
        }
        if (!useSmsCode(p, mobile)) {
            return fail(400, "验证码错误");
        }
        user.mobile = mobile;
        return ok("手机号已更换", null);
    }

    private Map<String, Object> changePassword(User user, Map<String, String> p) {
        if (user.password == null || !user.password.equals(p.get("oldpwd"))) {
            return fail(400, "原密码错误");
        }
        Map<String, Object> refused = checkNewPassword(p);
        if (refused != null) {
            return refused;
        }
        user.password = p.get("pwd");
        return ok("密码修改成功", null);
    }

    private Map<String, Object> changeBasic(User user, Map<String, String> p, String base) {
        user.avatar = p.getOrDefault("avatar", user.avatar);
        setProfile(user, p);
        return ok("修改成功", loginBean(user, base));
    }

    /** Takes the profile fields the request carries; the others stay as they are. */
    private static void setProfile(User user, Map<String, String> p) {
        user.nickname = p.getOrDefault("nickname", user.nickname);
        user.sex = p.getOrDefault("sex", user.sex);
        user.birthday = p.getOrDefault("birthday", user.birthday);
        user.height = p.getOrDefault("height", user.height);
        user.weight = p.getOrDefault("weight", user.weight);
        if (p.containsKey("goals")) {
            user.goals = p.get("goals").isEmpty() ? new ArrayList<>() : Arrays.asList(p.get("goals").split(","));
        }
    }

    /** The goals to pick from and the heights and weights offered. */
    private Map<String, Object> information(String base) {
        return ok("", map("goals", absolute(profile.get("goals"), base),
                "height", range(profile.getAsJsonObject("height")),
                "weight", range(profile.getAsJsonObject("weight"))));
    }

    private Map<String, Object> upload(Map<String, Upload> uploads) {
        Upload file = uploads.get("file");
        if (file == null) {
            return fail(400, "请选择图片");
        }
        int dot = file.fileName.lastIndexOf('.');
        String path = "/upload/" + UUID.randomUUID().toString().replace("-", "")
                + (dot < 0 ? ".jpg" : file.fileName.substring(dot).toLowerCase());
        uploaded.put(path, file.content);
        // the path on this host: the app puts the host in front of it
        return ok("上传成功", path);
    }

    // ---- training ---------------------------------------------------------------------------

    private Map<String, Object> sceneList(String unique, String base) {
        JsonArray list = new JsonArray();
        if (unique != null && scenes.has(unique)) {
            for (JsonElement scene : scenes.getAsJsonArray(unique)) {
                JsonObject copy = absolute(scene, base).getAsJsonObject();
                copy.remove("courses");
                list.add(copy);
            }
        }
        return ok("", list);
    }

    private Map<String, Object> courses(Map<String, String> p, String base) {
        JsonObject scene = scene(p.get("context_id"));
        return scene == null ? fail(404, "场景不存在") : ok("", absolute(scene.get("courses"), base));
    }

    private Map<String, Object> pushRecord(User user, Map<String, String> p) {
        JsonObject scene = scene(p.get("context_id"));
        if (scene == null) {
            return fail(404, "场景不存在");
        }
        String courseTitle = "自定义训练";
        if (Integer.parseInt(p.getOrDefault("curriculum_id", "0")) != 0) {
            JsonObject course = byId(scene.getAsJsonArray("courses"), p.get("curriculum_id"));
            if (course == null) {
                return fail(404, "课程不存在");
            }
            courseTitle = course.get("title").getAsString();
        }
        int seconds = Integer.parseInt(p.getOrDefault("training_time", ""));
        double heat = Double.parseDouble(p.getOrDefault("heat", ""));
        user.records.add(0, map("scene", scene.get("title").getAsString(), "curriculum", courseTitle,
                "training_time", String.valueOf(seconds), "heat", decimal(heat), "add_date", LocalDate.now().toString()));
        user.trainingSeconds += seconds;
        user.heat += heat;
        return ok("提交成功", null);
    }

    private Map<String, Object> saveParameters(User user, Map<String, String> p) {
        Map<String, Integer> saved = new LinkedHashMap<>();
        for (String name : PARAMETER_NAMES) {
            saved.put(name, Integer.parseInt(p.get(name)));
        }
        user.parameters.put(p.get("unique"), saved);
        return ok("保存成功", null);
    }

    // ---- help, feedback ---------------------------------------------------------------------

    private Map<String, Object> helpList(JsonObject source, String kind, Map<String, String> p, String base) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement element : source.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            items.add(map("id", item.get("id").getAsInt(), "title", item.get("title").getAsString(),
                    "webview", base + "/m/" + kind + "/" + item.get("id").getAsInt() + ".html"));
        }
        return ok("", page(items, p, map("tel", source.get("tel").getAsString())));
    }

    private Map<String, Object> feedback(User user, Map<String, String> p) {
        String mark = p.get("mark");
        if (empty(mark)) {
            return fail(400, "请输入反馈内容");
        }
        StandInBackend.log("feedback from " + (user.mobile.isEmpty() ? user.nickname : user.mobile) + ": " + mark);
        return ok("感谢您的反馈", null);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Map<String, Object> loginBean(User user, String base) {
        List<String> goalNames = new ArrayList<>();
        for (String id : user.goals) {
            JsonObject goal = byId(profile.getAsJsonArray("goals"), id);
            if (goal != null) {
                goalNames.add(goal.get("name").getAsString());
            }
        }
        Map<String, Object> extra = map("mb", user.mobile, "nickname", user.nickname,
                "avatar", user.avatar.startsWith("/") ? base + user.avatar : user.avatar,
                "sex", user.sex, "birthday", user.birthday, "height", user.height, "weight", user.weight,
                "goals", String.join("、", goalNames));
        Map<String, Object> basic = map("cumulative_str", user.records.size() + "次",
                "accumulated_str", user.trainingSeconds / 60 + "分钟", "consumption_str", decimal(user.heat) + "千卡");
        List<Map<String, Object>> third = new ArrayList<>();
        third.add(map("platform", "weixin", "state", user.third.containsKey("weixin") ? 1 : 0));
        return map("status", user.complete ? 1 : 0, "unique", user.token, "extra", extra, "basic", basic, "third", third);
    }

    /** One page (the "page" parameter, from 1) of a list, added to data as "result". */
    private static Map<String, Object> page(List<Map<String, Object>> list, Map<String, String> p, Map<String, Object> data) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, list.size());
        data.put("result", new ArrayList<>(list.subList(from, Math.min(from + PAGE_SIZE, list.size()))));
        data.put("page", page);
        data.put("total", list.size());
        return data;
    }

    /** A new image captcha: answers code 202 with its task id and picture address. */
    private Map<String, Object> imageChallenge(String base) {
        String taskId = UUID.randomUUID().toString().replace("-", "");
        lastImageCode = String.format("%04d", random.nextInt(10000));
        imageTasks.put(taskId, lastImageCode);
        StandInBackend.log("image code " + taskId + ": " + lastImageCode);
        Map<String, Object> answer = fail(202, "请输入图形验证码");
        answer.put("data", map("task_id", taskId, "url", base + "/captcha/" + taskId + ".png"));
        return answer;
    }

    /** Whether the request carries a right image code; each image code is good for one try. */
    private boolean imageCodeSolved(Map<String, String> p) {
        String code = p.get("task_id") == null ? null : imageTasks.remove(p.get("task_id"));
        return code != null && code.equalsIgnoreCase(p.get("code"));
    }

    /** Checks the SMS code sent for mobile and uses it up when it is right. */
    private boolean useSmsCode(Map<String, String> p, String mobile) {
        String taskId = p.get("task_id");
        SmsTask task = taskId == null ? null : smsTasks.get(taskId);
        if (task == null || !task.mobile.equals(mobile) || !task.code.equals(p.get("code"))) {
            return false;
        }
        smsTasks.remove(taskId);
        codesSent.remove(mobile);
        return true;
    }

    private static Map<String, Object> checkNewPassword(Map<String, String> p) {
        if (empty(p.get("pwd"))) {
            return fail(400, "请输入密码");
        }
        if (!p.get("pwd").equals(p.get("pwd2"))) {
            return fail(400, "两次输入的密码不一致");
        }
        return null;
    }

    /** Signs the user in with a new token; the one before stops being valid. */
    private void newToken(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
    }

    private User byMobile(String mobile) {
        for (User user : users) {
            if (!empty(mobile) && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private User byThird(String platform, String thirdToken) {
        for (User user : users) {
            if (thirdToken != null && thirdToken.equals(user.third.get(platform))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject scene(String id) {
        for (Map.Entry<String, JsonElement> device : scenes.entrySet()) {
            JsonObject scene = byId(device.getValue().getAsJsonArray(), id);
            if (scene != null) {
                return scene;
            }
        }
        return null;
    }

    private static JsonObject byId(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of data in which every string starting with "/" becomes an address on base. */
    private static JsonElement absolute(JsonElement data, String base) {
        if (data.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return copy;
        }
        if (data.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement element : data.getAsJsonArray()) {
                copy.add(absolute(element, base));
            }
            return copy;
        }
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() && data.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + data.getAsString());
        }
        return data;
    }

    private static List<String> range(JsonObject range) {
        List<String> values = new ArrayList<>();
        for (int i = range.get("from").getAsInt(); i <= range.get("to").getAsInt(); i++) {
            values.add(String.valueOf(i));
        }
        return values;
    }

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> answer = map("status", true, "code", 0, "message", message);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(int code, String error) {
        return map("status", false, "code", code, "message", error, "error", error);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String decimal(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static JsonObject read(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
