// Stand-in for the app's server (not available): the endpoints and their in-memory state (users,
// tokens, purchases, business cards, connection cards, ...), answered in the shapes the app parses.
package apiserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every answer is {"code":200,"msg":...,"data":...} on success, or a code other than 200 with a
 * msg on refusal (401 without a valid token, 400 for a refused request). Money is kept in fen and
 * shown in yuan ("48.00"), as the app's screens do.
 */
final class ApiState {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern URL_IN_TEXT = Pattern.compile("https?://[^\\s\"'<>]+");

    /** One parsed request. */
    static final class Req {
        String method;
        String path;
        final Map<String, Object> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final List<String> files = new ArrayList<>();
    }

    /** One answer: the JSON envelope and, after a login, the Authorization header. */
    static final class Res {
        int code = 200;
        String msg = "success";
        Object data;
        String authorization;

        String body() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("msg", msg);
            m.put("data", data);
            return Json.write(m);
        }
    }

    static final class User {
        int id;
        String mobile;
        String username;
        String head = "";
        String eid = "";
        long vipExpire;
        boolean trialUsed;
        int parseVideoRemain;
        int resetCount = 1;
        long balance;
        long frozen;
        long totalIncome;
        Map<String, Object> withdrawAccount;
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> licenseRecords = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        String businessCard = "";
        String businessLogo = "";
    }

    static final class Order {
        String id;
        String mobile;
        String kind;
        Map<String, Object> pkg;
        int quantity;
        long amount;
        boolean paid;
        long createTime;
    }

    /** A product or case: owned by one user, liked by many. */
    abstract static class Owned {
        int id;
        String owner;
        final Set<String> likes = new HashSet<>();
        long createTime;
    }

    static final class Product extends Owned {
        String name, subtitle, description, qrcode, price, isMarketPrice, marketPrice;
        List<String> banners = new ArrayList<>();
        List<String> details = new ArrayList<>();
        int viewCount;
    }

    static final class Case extends Owned {
        String content;
        List<String> pics = new ArrayList<>();
    }

    static final class VCard {
        int id;
        String owner;
        String nickname, head, team, weixin, phone, qq, description;
        List<String> pics = new ArrayList<>();
        List<Integer> tagIds = new ArrayList<>();
        // -1 none, 0 under review, 1 refused, 2 accepted
        int state;
        long topEnd;
        int viewCount;
        int heat;
        final Set<String> viewers = new HashSet<>();
        long createTime;
    }

    private final String base;
    private final Map<String, Object> data;
    private final Random random = new Random();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> redeemCodes = new LinkedHashMap<>();
    private final Set<String> usedRedeemCodes = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> lastOrder = new HashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, Case> cases = new LinkedHashMap<>();
    private final Map<Integer, VCard> vcards = new LinkedHashMap<>();
    private final List<String> allFeedback = new ArrayList<>();
    private int nextUserId = 1, nextProductId = 1, nextCaseId = 1, nextVCardId = 1, nextRecordId = 1, nextOrder = 1;

    ApiState(String base, Map<String, Object> data) {
        this.base = base;
        this.data = data;
        long now = System.currentTimeMillis();
        for (Object o : listOf(data.get("vcards"))) {
            Map<?, ?> m = (Map<?, ?>) o;
            VCard c = new VCard();
            c.id = nextVCardId++;
            c.nickname = text(m.get("nickname"));
            c.head = text(m.get("head"));
            c.team = text(m.get("team"));
            c.weixin = text(m.get("weixin"));
            c.phone = text(m.get("phone"));
            c.qq = text(m.get("qq"));
            c.description = text(m.get("description"));
            c.pics = strings(m.get("pics"));
            for (Object t : listOf(m.get("tagIds"))) {
                c.tagIds.add((int) num(t));
            }
            c.viewCount = (int) num(m.get("viewCount"));
            c.heat = (int) num(m.get("heat"));
            long topDays = (long) num(m.get("topDays"));
            c.topEnd = topDays > 0 ? now + topDays * DAY : 0;
            // Cards from the data file start accepted and have no owner, so cardOf never returns
            // them. Their createTime steps back one hour per id, so a seed card with id 3 was made
            // three hours before start.
            c.state = 2;
            c.createTime = now - c.id * 3600_000L;
            vcards.put(c.id, c);
        }
    }

    // ---- test-facing helpers (called by ApiServer under its lock) ----

    String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    User ensureUser(String mobile) {
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.mobile = mobile;
            u.username = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            users.put(mobile, u);
        }
        return u;
    }

    User user(String mobile) {
        return users.get(mobile);
    }

    String issueToken(String mobile) {
        ensureUser(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, mobile);
        return token;
    }

    boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        apply(users.get(o.mobile), o.kind, o.pkg, o.quantity, o.id);
        return true;
    }

    String lastOrderId(String mobile) {
        return lastOrder.get(mobile);
    }

    void addRedeemCode(String code, int days) {
        redeemCodes.put(code, days);
        usedRedeemCodes.remove(code);
    }

    boolean reviewVCard(String mobile, boolean accepted) {
        VCard c = cardOf(mobile);
        if (c == null) {
            return false;
        }
        c.state = accepted ? 2 : 1;
        return true;
    }

    List<String> feedback(String mobile) {
        if (mobile == null) {
            return new ArrayList<>(allFeedback);
        }
        User u = users.get(mobile);
        return u == null ? new ArrayList<String>() : new ArrayList<>(u.feedback);
    }

    List<Map<String, Object>> withdrawals(String mobile) {
        User u = users.get(mobile);
        return u == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(u.withdrawals);
    }

    Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("username", u.username);
        m.put("phone", u.mobile);
        m.put("mobile", u.mobile);
        m.put("head", u.head);
        m.put("isVip", isVip(u));
        m.put("vipExpiredTime", u.vipExpire > 0 ? time(u.vipExpire) : "");
        m.put("parseVideoRemain", u.parseVideoRemain);
        m.put("resetCount", u.resetCount);
        m.put("balance", yuan(u.balance));
        return m;
    }

    // ---- dispatch ----

    Res handle(Req r) {
        String p = r.path;
        User viewer = userOf(r);
        switch (p) {
            case "/sms": return sms(r);
            case "/login/user/loginSms": return login(r);
            case "/app/getRandomUsers": return randomUsers(r);
            case "/app/licenseTypes": return ok(data.get("licenseTypes"));
            case "/app/rechargePackages": return rechargePackages();
            case "/app/vcardTopPackages": return ok(data.get("vcardTopPackages"));
            case "/app/getAdvertList": return ok(data.get("banners"));
            case "/app/getNewVersion": return ok(data.get("version"));
            case "/app/sticker/list": return ok(data.get("stickers"));
            case "/app/template/classifyList": return ok(data.get("templateClassify"));
            case "/app/template/templateList": return classified(r, "templates", true);
            case "/app/template/templateInfo": return templateInfo(r);
            case "/app/writing/classifyList": return ok(data.get("writingClassify"));
            case "/app/writing/copyWritingList": return classified(r, "writings", false);
            case "/app/stuff/listTagAndStuff": return tagAndStuff();
            case "/app/stuff/listStuff": return listStuff(r);
            case "/app/vcard/tags": return ok(data.get("vcardTags"));
            case "/app/vcard/vcardListV2": return vcardList(r, viewer, false);
            case "/app/vcard/vcardList": return vcardList(r, viewer, true);
            case "/app/vcard/vcardInfo": return vcardInfo(r, viewer);
            default:
                break;
        }
        if (!known(p)) {
            Res res = fail("接口不存在");
            res.code = 404;
            return res;
        }
        if (viewer == null) {
            String auth = r.headers.get("authorization");
            Res res = fail(auth == null || auth.trim().isEmpty() ? "请先登录" : "Token已失效，请重新登录");
            res.code = 401;
            return res;
        }
        return handleUser(r, viewer);
    }

    private static final Set<String> USER_PATHS = new HashSet<>(Arrays.asList(
            "/logout", "/app/userInfo", "/app/updateUserInfo", "/app/buyLicense", "/app/buyVcardTop", "/app/buyParseVideo",
            "/app/buyResetCount", "/app/exchangeVip", "/app/licenseRecords", "/app/resetEquipment",
            "/app/parseVideo", "/app/parseVideoV2", "/app/myInviteLink", "/app/listInvited", "/app/inviteCode",
            "/app/submitFeedback", "/upload/uploadFile",
            "/app/mpV2/myBusinessCard", "/app/mpV2/updateBusinessCard", "/app/mpV2/myProductList",
            "/app/mpV2/addProduct", "/app/mpV2/productInfo", "/app/mpV2/deleteProduct", "/app/mpV2/likeProduct",
            "/app/mpV2/unlikeProduct", "/app/mpV2/updateProduct", "/app/mpV2/myCaseList", "/app/mpV2/caseInfo",
            "/app/mpV2/addCase", "/app/mpV2/updateCase", "/app/mpV2/deleteCase", "/app/mpV2/likeCase",
            "/app/mpV2/unlikeCase", "/app/vcard/myVcardState", "/app/vcard/myVcardInfo",
            "/app/vcard/submitVcardInfo", "/app/balance/balanceInfo", "/app/balance/withdrawList",
            "/app/balance/withdrawAccountInfo", "/app/balance/saveWithdrawAccountInfo", "/app/balance/withdraw"));

    private static boolean known(String path) {
        return USER_PATHS.contains(path);
    }

    private Res handleUser(Req r, User u) {
        switch (r.path) {
            case "/logout":
                tokens.remove(tokenOf(r));
                return ok(null, "已退出登录");
            case "/app/userInfo": return ok(userJson(u));
            case "/app/updateUserInfo": return updateUserInfo(r, u);
            case "/app/buyLicense": return buyLicense(r, u);
            case "/app/buyVcardTop": return buyVcardTop(r, u);
            case "/app/buyParseVideo": return buyParseVideo(r, u);
            case "/app/buyResetCount": return buyResetCount(r, u);
            case "/app/exchangeVip": return exchangeVip(r, u);
            case "/app/licenseRecords": return page(reversed(u.licenseRecords), r);
            case "/app/resetEquipment": return resetEquipment(r, u);
            case "/app/parseVideo":
            case "/app/parseVideoV2": return parseVideo(r, u);
            case "/app/myInviteLink": return ok(inviteJson(u));
            // Invitations are never recorded here, so this list is always an empty page whatever
            // the user has done.
            case "/app/listInvited": return page(new ArrayList<>(), r);
            case "/app/inviteCode": return ok(inviteJson(u));
            case "/app/submitFeedback": return submitFeedback(r, u);
            case "/upload/uploadFile": return upload(r);
            case "/app/mpV2/myBusinessCard": return ok(businessCardJson(u));
            case "/app/mpV2/updateBusinessCard": return updateBusinessCard(r, u);
            case "/app/mpV2/myProductList": return myProducts(r, u);
            case "/app/mpV2/addProduct": return saveProduct(r, u, null);
            case "/app/mpV2/productInfo": return productInfo(r, u);
            case "/app/mpV2/deleteProduct": return deleteOwn(products, "产品", r, u);
            case "/app/mpV2/likeProduct": return like(products, "产品", r, u, true);
            case "/app/mpV2/unlikeProduct": return like(products, "产品", r, u, false);
            case "/app/mpV2/updateProduct": return updateProduct(r, u);
            case "/app/mpV2/myCaseList": return myCases(r, u);
            case "/app/mpV2/caseInfo": return caseInfo(r, u);
            case "/app/mpV2/addCase": return saveCase(r, u, null);
            case "/app/mpV2/updateCase": return updateCase(r, u);
            case "/app/mpV2/deleteCase": return deleteOwn(cases, "案例", r, u);
            case "/app/mpV2/likeCase": return like(cases, "案例", r, u, true);
            case "/app/mpV2/unlikeCase": return like(cases, "案例", r, u, false);
            case "/app/vcard/myVcardState": return myVcardState(u);
            case "/app/vcard/myVcardInfo": return myVcardInfo(u);
            case "/app/vcard/submitVcardInfo": return submitVcard(r, u);
            case "/app/balance/balanceInfo": return balanceInfo(u);
            case "/app/balance/withdrawList": return page(reversed(u.withdrawals), r);
            case "/app/balance/withdrawAccountInfo":
                return ok(u.withdrawAccount == null ? new LinkedHashMap<String, Object>() : u.withdrawAccount);
            case "/app/balance/saveWithdrawAccountInfo": return saveWithdrawAccount(r, u);
            case "/app/balance/withdraw": return withdraw(r, u);
            default:
                return fail("接口不存在");
        }
    }

    // ---- account ----

    private Res sms(Req r) {
        String mobile = str(r, "mobile");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return fail("手机号格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The code is only printed to standard output and kept in smsCodes. No text message is
        // sent, whereas the endpoint's reply says one was. Tests read the code back with
        // lastSmsCode.
        System.out.println("[ApiServer] SMS code for " + mobile + ": " + code);
        return ok(null, "验证码已发送");
    }

    private Res login(Req r) {
        String mobile = str(r, "mobile");
        String code = str(r, "smsCode");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return fail("手机号格式不正确");
        }
        String expected = smsCodes.get(mobile);
        if (expected == null || !expected.equals(code)) {
            return fail("验证码错误");
        }
        smsCodes.remove(mobile);
        User u = ensureUser(mobile);
        String eid = r.headers.get("x-eid");
        if (eid != null) {
            u.eid = eid;
        }
        String token = issueToken(mobile);
        Map<String, Object> d = userJson(u);
        d.put("token", token);
        Res res = ok(d, "登录成功");
        res.authorization = "bearer " + token;
        return res;
    }

    private Res updateUserInfo(Req r, User u) {
        String head = str(r, "head");
        String name = str(r, "username");
        if (!empty(head)) {
            u.head = head;
        }
        if (!empty(name)) {
            u.username = name;
        }
        return ok(userJson(u), "修改成功");
    }

    /** Uses a reset left; with none left it pays one from the balance at resetPrice. */
    private Res resetEquipment(Req r, User u) {
        if (u.resetCount < 1) {
            Map<String, Object> pkg = resetPackage();
            long amount = price(pkg);
            if (u.balance < amount) {
                return fail("余额不足");
            }
            u.balance -= amount;
            newOrder(u, "resetCount", pkg, 1, amount).paid = true;
            u.resetCount++;
        }
        u.resetCount--;
        u.eid = "";
        return ok(userJson(u), "重置成功");
    }

    private Res submitFeedback(Req r, User u) {
        String content = str(r, "content");
        if (empty(content)) {
            return fail("反馈内容不能为空");
        }
        u.feedback.add(content);
        allFeedback.add(content);
        return ok(null, "提交成功");
    }

    private Map<String, Object> inviteJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        String code = String.format(Locale.ROOT, "%06d", u.id);
        m.put("code", code);
        m.put("link", base + "/pages/invite?code=" + code);
        m.put("poster", base + "/static/invite.png");
        return m;
    }

    // ---- VIP and billing ----

    private Res rechargePackages() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("licenseTypes", data.get("licenseTypes"));
        m.put("parseVideoTypes", data.get("parseVideoTypes"));
        m.put("inAppBuy", data.get("inAppBuy"));
        return ok(m);
    }

    private Map<String, Object> findPackage(String listKey, String type) {
        if (type == null) {
            return null;
        }
        for (Object o : listOf(data.get(listKey))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            if (type.equals(text(m.get("type"))) || type.equals(text(m.get("id")))) {
                return m;
            }
        }
        return null;
    }

    private Res buyLicense(Req r, User u) {
        Map<String, Object> pkg = findPackage("licenseTypes", str(r, "type"));
        if (pkg == null) {
            return fail("套餐不存在");
        }
        if (price(pkg) == 0) {
            if (u.trialUsed) {
                return fail("您已领取过免费试用");
            }
            u.trialUsed = true;
            apply(u, "license", pkg, 1, "免费试用");
            return ok(userJson(u), "开通成功");
        }
        return purchase(r, u, "license", pkg, 1);
    }

    private Res buyVcardTop(Req r, User u) {
        Map<String, Object> pkg = findPackage("vcardTopPackages", str(r, "type"));
        if (pkg == null) {
            return fail("套餐不存在");
        }
        if (cardOf(u.mobile) == null) {
            return fail("请先上传名片");
        }
        return purchase(r, u, "vcardTop", pkg, 1);
    }

    private Res buyParseVideo(Req r, User u) {
        Map<String, Object> pkg = findPackage("parseVideoTypes", str(r, "type"));
        if (pkg == null) {
            return fail("套餐不存在");
        }
        return purchase(r, u, "parseVideo", pkg, 1);
    }

    private Res buyResetCount(Req r, User u) {
        int n = intParam(r, "number", 1);
        if (n < 1 || n > 100) {
            return fail("购买次数不正确");
        }
        return purchase(r, u, "resetCount", resetPackage(), n);
    }

    /** One device reset at resetPrice from the data file. */
    private Map<String, Object> resetPackage() {
        Map<String, Object> pkg = new LinkedHashMap<>();
        pkg.put("type", "设备重置次数");
        pkg.put("salePrice", data.get("resetPrice"));
        return pkg;
    }

    /** payType "1" makes an order that stays unpaid; "3" pays from the balance at once. */
    private Res purchase(Req r, User u, String kind, Map<String, Object> pkg, int quantity) {
        String payType = str(r, "payType");
        long amount = price(pkg) * quantity;
        if ("3".equals(payType)) {
            if (u.balance < amount) {
                return fail("余额不足");
            }
            u.balance -= amount;
            Order o = newOrder(u, kind, pkg, quantity, amount);
            o.paid = true;
            apply(u, kind, pkg, quantity, o.id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderId", o.id);
            d.put("amount", yuan(amount));
            d.put("balance", yuan(u.balance));
            return ok(d, "购买成功");
        }
        if ("1".equals(payType)) {
            Order o = newOrder(u, kind, pkg, quantity, amount);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderId", o.id);
            // This orderInfo is a plain query string with a fixed seller and no signature, not a
            // signed Alipay order string, so an Alipay client cannot pay it. The order stays
            // unpaid, and nothing is applied, until a test calls markPaid with its id.
            d.put("orderInfo", "out_trade_no=" + o.id + "&total_amount=" + yuan(amount)
                    + "&subject=" + text(pkg.get("type")) + "&seller=standin");
            d.put("amount", yuan(amount));
            return ok(d, "订单已创建");
        }
        if (empty(payType)) {
            return fail("请选择支付方式");
        }
        return fail("暂不支持该支付方式");
    }

    private Order newOrder(User u, String kind, Map<String, Object> pkg, int quantity, long amount) {
        Order o = new Order();
        o.id = "WB" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", nextOrder++);
        o.mobile = u.mobile;
        o.kind = kind;
        o.pkg = pkg;
        o.quantity = quantity;
        o.amount = amount;
        o.createTime = System.currentTimeMillis();
        orders.put(o.id, o);
        lastOrder.put(u.mobile, o.id);
        return o;
    }

    private void apply(User u, String kind, Map<String, Object> pkg, int quantity, String code) {
        long now = System.currentTimeMillis();
        switch (kind) {
            case "license": {
                long days = (long) num(pkg.get("days")) * quantity;
                u.vipExpire = Math.max(now, u.vipExpire) + days * DAY;
                addLicenseRecord(u, code, text(pkg.get("type")));
                break;
            }
            case "vcardTop": {
                VCard c = cardOf(u.mobile);
                if (c != null) {
                    long days = (long) num(pkg.get("days")) * quantity;
                    c.topEnd = Math.max(now, c.topEnd) + days * DAY;
                }
                break;
            }
            case "parseVideo":
                u.parseVideoRemain += (int) num(pkg.get("count")) * quantity;
                break;
            case "resetCount":
                u.resetCount += quantity;
                break;
            default:
                break;
        }
    }

    private void addLicenseRecord(User u, String code, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextRecordId++);
        m.put("code", code);
        m.put("type", type);
        m.put("useTime", time(System.currentTimeMillis()));
        m.put("expireTime", time(u.vipExpire));
        m.put("status", 1);
        u.licenseRecords.add(m);
    }

    private Res exchangeVip(Req r, User u) {
        String code = str(r, "code");
        code = code == null ? "" : code.trim();
        if (code.isEmpty()) {
            return fail("请输入授权码");
        }
        Integer days = redeemCodes.get(code);
        if (days == null) {
            return fail("授权码无效");
        }
        if (usedRedeemCodes.contains(code)) {
            return fail("该授权码已被使用");
        }
        usedRedeemCodes.add(code);
        u.vipExpire = Math.max(System.currentTimeMillis(), u.vipExpire) + days * DAY;
        addLicenseRecord(u, code, days + "天会员");
        return ok(userJson(u), "兑换成功");
    }

    private Res parseVideo(Req r, User u) {
        String text = str(r, "url");
        Matcher m = URL_IN_TEXT.matcher(text == null ? "" : text);
        if (!m.find()) {
            return fail("未识别到视频链接");
        }
        if (u.parseVideoRemain < 1) {
            return fail("去水印次数不足，请先购买");
        }
        u.parseVideoRemain--;
        Map<String, Object> d = new LinkedHashMap<>();
        // The first http or https link found in the text comes back unchanged as both url and
        // videoUrl, with an empty cover. Nothing is fetched or resolved; only one use is taken
        // from parseVideoRemain.
        d.put("url", m.group());
        d.put("videoUrl", m.group());
        d.put("cover", "");
        d.put("parseVideoRemain", u.parseVideoRemain);
        return ok(d, "解析成功");
    }

    // ---- wallet ----

    private Res balanceInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", yuan(u.balance));
        m.put("frozenAmount", yuan(u.frozen));
        m.put("totalIncome", yuan(u.totalIncome));
        return ok(m);
    }

    private Res saveWithdrawAccount(Req r, User u) {
        String type = str(r, "accountType");
        String bankCard = nz(str(r, "bankCard")), idCard = nz(str(r, "idCard"));
        String fullName = nz(str(r, "fullName")), alipay = nz(str(r, "alipayAccount"));
        if ("1".equals(type)) {
            if (bankCard.length() < 10 || idCard.isEmpty() || fullName.isEmpty()) {
                return fail("请填写完整的银行卡信息");
            }
        } else if ("2".equals(type)) {
            if (alipay.isEmpty() || fullName.isEmpty()) {
                return fail("请填写完整的账户信息");
            }
        } else {
            return fail("账户类型不正确");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountType", type);
        m.put("bankCard", bankCard);
        m.put("idCard", idCard);
        m.put("fullName", fullName);
        m.put("alipayAccount", alipay);
        u.withdrawAccount = m;
        return ok(m, "保存成功");
    }

    private Res withdraw(Req r, User u) {
        long fen;
        try {
            BigDecimal d = new BigDecimal(nz(str(r, "amount")).trim()).movePointRight(2);
            if (d.signum() <= 0 || d.stripTrailingZeros().scale() > 0) {
                return fail("提现金额不正确");
            }
            fen = d.longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return fail("提现金额不正确");
        }
        if (u.withdrawAccount == null) {
            return fail("请先添加提现账户");
        }
        if (fen < 10000) {
            return fail("最低提现金额为100");
        }
        if (fen > u.balance) {
            return fail("余额不足");
        }
        u.balance -= fen;
        u.frozen += fen;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.withdrawals.size() + 1);
        m.put("amount", yuan(fen));
        m.put("createTime", time(System.currentTimeMillis()));
        // A withdrawal stays at status 0 for good. No step here pays it out, refuses it or moves
        // the amount out of frozen.
        m.put("status", 0);
        m.put("statusText", "审核中");
        m.put("accountType", u.withdrawAccount.get("accountType"));
        u.withdrawals.add(m);
        return ok(m, "提现申请已提交");
    }

    // ---- uploads ----

    private Res upload(Req r) {
        if (r.files.isEmpty()) {
            return fail("请选择文件");
        }
        List<String> urls = new ArrayList<>();
        for (String name : r.files) {
            urls.add(base + "/files/" + name);
        }
        return ok(urls, "上传成功");
    }

    // ---- business card, products, cases ----

    private Map<String, Object> businessCardJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("businessCard", u.businessCard);
        m.put("businessLogo", u.businessLogo);
        m.put("username", u.username);
        m.put("head", u.head);
        return m;
    }

    private Res updateBusinessCard(Req r, User u) {
        String card = str(r, "businessCard");
        String logo = str(r, "businessLogo");
        if (card != null) {
            u.businessCard = card;
        }
        if (logo != null) {
            u.businessLogo = logo;
        }
        return ok(businessCardJson(u), "修改成功");
    }

    private Map<String, Object> productJson(Product p, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("name", p.name);
        m.put("subtitle", p.subtitle);
        m.put("description", p.description);
        m.put("qrcode", p.qrcode);
        m.put("banners", p.banners);
        m.put("details", p.details);
        m.put("picUrl", p.banners.isEmpty() ? "" : p.banners.get(0));
        m.put("price", p.price);
        m.put("isMarketPrice", "1".equals(p.isMarketPrice) ? 1 : 0);
        m.put("marketPrice", p.marketPrice);
        m.put("viewCount", p.viewCount);
        m.put("likeCount", p.likes.size());
        m.put("isLike", p.likes.contains(viewer.mobile) ? 1 : 0);
        m.put("createTime", time(p.createTime));
        return m;
    }

    private Res myProducts(Req r, User u) {
        String keyword = str(r, "keyword");
        List<Object> list = new ArrayList<>();
        for (Product p : reversed(new ArrayList<>(products.values()))) {
            if (p.owner.equals(u.mobile) && matches(keyword, p.name, p.subtitle, p.description)) {
                list.add(productJson(p, u));
            }
        }
        return page(list, r);
    }

    private Res saveProduct(Req r, User u, Product p) {
        String name = str(r, "name");
        String price = str(r, "price");
        if (empty(name)) {
            return fail("产品名称不能为空");
        }
        if (empty(price) || !isAmount(price)) {
            return fail("商品价格不正确");
        }
        boolean added = p == null;
        if (added) {
            p = created(new Product(), nextProductId++, u);
        }
        p.name = name;
        p.subtitle = nz(str(r, "subtitle"));
        p.description = nz(str(r, "description"));
        p.qrcode = nz(str(r, "qrcode"));
        p.banners = strings(r.params.get("banners"));
        p.details = strings(r.params.get("details"));
        p.price = price;
        p.isMarketPrice = "1".equals(str(r, "isMarketPrice")) ? "1" : "0";
        p.marketPrice = nz(str(r, "marketPrice"));
        products.put(p.id, p);
        return ok(productJson(p, u), added ? "添加成功" : "更新成功");
    }

    private static <T extends Owned> T created(T item, int id, User u) {
        item.id = id;
        item.owner = u.mobile;
        item.createTime = System.currentTimeMillis();
        return item;
    }

    /** The item named by the "id" parameter when u owns it; else null, with the refusal in refusal[0]. */
    private <T extends Owned> T own(Map<Integer, T> items, String what, Req r, User u, Res[] refusal) {
        T item = items.get(intParam(r, "id", -1));
        if (item == null) {
            refusal[0] = fail(what + "不存在");
        } else if (!item.owner.equals(u.mobile)) {
            refusal[0] = fail("无权操作该" + what);
            return null;
        }
        return item;
    }

    private Res deleteOwn(Map<Integer, ? extends Owned> items, String what, Req r, User u) {
        Res[] refusal = new Res[1];
        Owned item = own(items, what, r, u, refusal);
        if (item == null) {
            return refusal[0];
        }
        items.remove(item.id);
        return ok(null, "删除成功");
    }

    private Res like(Map<Integer, ? extends Owned> items, String what, Req r, User u, boolean like) {
        Owned item = items.get(intParam(r, "id", -1));
        if (item == null) {
            return fail(what + "不存在");
        }
        return toggleLike(item.likes, u, like);
    }

    private Res productInfo(Req r, User u) {
        Product p = products.get(intParam(r, "id", -1));
        if (p == null) {
            return fail("产品不存在");
        }
        p.viewCount++;
        return ok(productJson(p, u));
    }

    private Res updateProduct(Req r, User u) {
        Res[] refusal = new Res[1];
        Product p = own(products, "产品", r, u, refusal);
        return p == null ? refusal[0] : saveProduct(r, u, p);
    }

    private Res toggleLike(Set<String> likes, User u, boolean like) {
        if (like) {
            if (!likes.add(u.mobile)) {
                return fail("已经点过赞了");
            }
            return ok(likes.size(), "点赞成功");
        }
        if (!likes.remove(u.mobile)) {
            return fail("还没有点赞");
        }
        return ok(likes.size(), "已取消点赞");
    }

    private Map<String, Object> caseJson(Case c, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("content", c.content);
        m.put("pics", c.pics);
        m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(c.createTime)));
        m.put("likeCount", c.likes.size());
        m.put("isLike", c.likes.contains(viewer.mobile) ? 1 : 0);
        return m;
    }

    private Res myCases(Req r, User u) {
        String keyword = str(r, "keyword");
        List<Object> list = new ArrayList<>();
        for (Case c : reversed(new ArrayList<>(cases.values()))) {
            if (c.owner.equals(u.mobile) && matches(keyword, c.content)) {
                list.add(caseJson(c, u));
            }
        }
        return page(list, r);
    }

    private Res caseInfo(Req r, User u) {
        Case c = cases.get(intParam(r, "id", -1));
        return c == null ? fail("案例不存在") : ok(caseJson(c, u));
    }

    private Res saveCase(Req r, User u, Case c) {
        String content = str(r, "content");
        List<String> pics = strings(r.params.get("pics"));
        if (empty(content)) {
            return fail("案例标题不能为空");
        }
        if (pics.isEmpty()) {
            return fail("请添加案例图片");
        }
        if (pics.size() > 9) {
            return fail("案例图片最多9张");
        }
        boolean added = c == null;
        if (added) {
            c = created(new Case(), nextCaseId++, u);
        }
        c.content = content;
        c.pics = pics;
        cases.put(c.id, c);
        return ok(caseJson(c, u), added ? "添加成功" : "更新成功");
    }

    private Res updateCase(Req r, User u) {
        Res[] refusal = new Res[1];
        Case c = own(cases, "案例", r, u, refusal);
        return c == null ? refusal[0] : saveCase(r, u, c);
    }

    // ---- connection cards ----

    private VCard cardOf(String mobile) {
        for (VCard c : vcards.values()) {
            if (mobile.equals(c.owner)) {
                return c;
            }
        }
        return null;
    }

    private static int isTop(VCard c) {
        return c.topEnd > System.currentTimeMillis() ? 1 : 0;
    }

    private static final Comparator<VCard> ORDER = new Comparator<VCard>() {
        @Override
        public int compare(VCard a, VCard b) {
            if (isTop(a) != isTop(b)) {
                return isTop(b) - isTop(a);
            }
            if (a.heat != b.heat) {
                return b.heat - a.heat;
            }
            return a.id - b.id;
        }
    };

    private List<VCard> accepted() {
        List<VCard> l = new ArrayList<>();
        for (VCard c : vcards.values()) {
            if (c.state == 2) {
                l.add(c);
            }
        }
        Collections.sort(l, ORDER);
        return l;
    }

    private List<Map<String, Object>> tagsJson(List<Integer> ids) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : listOf(data.get("vcardTags"))) {
            Map<?, ?> t = (Map<?, ?>) o;
            if (ids.contains((int) num(t.get("id")))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", (int) num(t.get("id")));
                m.put("name", text(t.get("name")));
                l.add(m);
            }
        }
        return l;
    }

    private Map<String, Object> vcardJson(VCard c, User viewer, boolean full) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("nickname", c.nickname);
        m.put("head", c.head);
        m.put("team", c.team);
        m.put("description", c.description);
        m.put("viewCount", c.viewCount);
        m.put("heat", c.heat);
        m.put("isTop", isTop(c));
        m.put("topEnd", c.topEnd > 0 ? time(c.topEnd) : "");
        m.put("tags", tagsJson(c.tagIds));
        m.put("isView", viewer != null && c.viewers.contains(viewer.mobile) ? 1 : 0);
        if (full) {
            m.put("weixin", c.weixin);
            m.put("phone", c.phone);
            m.put("qq", c.qq);
            m.put("pics", c.pics);
        }
        return m;
    }

    private Res vcardList(Req r, User viewer, boolean byTag) {
        String keyword = str(r, "keyword");
        int tagId = intParam(r, "tagId", 0);
        List<Object> list = new ArrayList<>();
        for (VCard c : accepted()) {
            if (byTag && tagId != 0 && !c.tagIds.contains(tagId)) {
                continue;
            }
            List<String> fields = new ArrayList<>();
            fields.add(c.nickname);
            fields.add(c.team);
            fields.add(c.description);
            for (Map<String, Object> t : tagsJson(c.tagIds)) {
                fields.add(text(t.get("name")));
            }
            if (matches(keyword, fields.toArray(new String[0]))) {
                list.add(vcardJson(c, viewer, false));
            }
        }
        return page(list, r);
    }

    private Res vcardInfo(Req r, User viewer) {
        VCard c = vcards.get(intParam(r, "id", -1));
        boolean mine = c != null && viewer != null && viewer.mobile.equals(c.owner);
        if (c == null || (c.state != 2 && !mine)) {
            return fail("名片不存在");
        }
        c.viewCount++;
        c.heat++;
        if (viewer != null) {
            c.viewers.add(viewer.mobile);
        }
        return ok(vcardJson(c, viewer, true));
    }

    private Res myVcardState(User u) {
        VCard c = cardOf(u.mobile);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", c == null ? -1 : c.state);
        return ok(m);
    }

    private Res myVcardInfo(User u) {
        VCard c = cardOf(u.mobile);
        if (c == null) {
            return ok(new LinkedHashMap<String, Object>());
        }
        Map<String, Object> m = vcardJson(c, u, true);
        m.put("state", c.state);
        int rank = 1;
        for (VCard o : accepted()) {
            if (o != c && ORDER.compare(o, c) < 0) {
                rank++;
            }
        }
        m.put("ranking", String.valueOf(rank));
        List<Map<String, Object>> check = new ArrayList<>();
        for (Object o : listOf(data.get("vcardTags"))) {
            Map<?, ?> t = (Map<?, ?>) o;
            Map<String, Object> e = new LinkedHashMap<>();
            int id = (int) num(t.get("id"));
            e.put("id", id);
            e.put("name", text(t.get("name")));
            e.put("isCheck", c.tagIds.contains(id));
            check.add(e);
        }
        m.put("tagsCheck", check);
        return ok(m);
    }

    private Res submitVcard(Req r, User u) {
        String nickname = str(r, "nickname"), head = str(r, "head");
        String weixin = str(r, "weixin"), description = str(r, "description");
        if (empty(nickname)) {
            return fail("个人昵称不能为空");
        }
        if (empty(head)) {
            return fail("头像不能为空");
        }
        if (empty(weixin)) {
            return fail("微信号不能为空");
        }
        if (empty(description)) {
            return fail("个人简介不能为空");
        }
        List<Integer> tagIds = new ArrayList<>();
        Set<Integer> known = new HashSet<>();
        for (Object o : listOf(data.get("vcardTags"))) {
            known.add((int) num(((Map<?, ?>) o).get("id")));
        }
        for (String s : strings(r.params.get("tagIds"))) {
            try {
                int id = Integer.parseInt(s.trim());
                if (known.contains(id) && !tagIds.contains(id)) {
                    tagIds.add(id);
                }
            } catch (NumberFormatException ignored) {
                // not a tag id
            }
        }
        if (tagIds.isEmpty()) {
            return fail("请选择分类");
        }
        List<String> pics = strings(r.params.get("pics"));
        if (pics.size() > 3) {
            return fail("图片最多3张");
        }
        VCard c = cardOf(u.mobile);
        if (c == null) {
            c = new VCard();
            c.id = nextVCardId++;
            c.owner = u.mobile;
            c.createTime = System.currentTimeMillis();
            vcards.put(c.id, c);
        }
        c.nickname = nickname;
        c.head = head;
        c.team = nz(str(r, "team"));
        c.weixin = weixin;
        c.phone = nz(str(r, "phone"));
        c.qq = nz(str(r, "qq"));
        c.description = description;
        c.pics = pics;
        c.tagIds = tagIds;
        // Every submission, including an edit of an accepted card, goes back to state 0 and drops
        // out of the public lists. Only the test call reviewVcard moves it to 1 or 2.
        c.state = 0;
        return ok(null, "提交成功，请等待审核");
    }

    // ---- content from the data file ----

    private Res randomUsers(Req r) {
        int n = Math.max(1, Math.min(20, intParam(r, "number", 1)));
        List<Object> pool = new ArrayList<>(listOf(data.get("randomUsers")));
        List<Object> out = new ArrayList<>();
        if (pool.isEmpty()) {
            return ok(out);
        }
        Collections.shuffle(pool, random);
        for (int k = 0; k < n; k++) {
            Map<?, ?> m = (Map<?, ?>) pool.get(k % pool.size());
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("name", text(m.get("name")));
            e.put("head", text(m.get("head")));
            out.add(e);
        }
        return ok(out);
    }

    private Res classified(Req r, String key, boolean dropMessages) {
        int classifyId = intParam(r, "classifyId", 0);
        List<Object> list = new ArrayList<>();
        for (Object o : listOf(data.get(key))) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (classifyId != 0 && (int) num(m.get("classifyId")) != classifyId) {
                continue;
            }
            Map<String, Object> e = new LinkedHashMap<>();
            for (Map.Entry<?, ?> en : m.entrySet()) {
                if (!(dropMessages && "messages".equals(en.getKey()))) {
                    e.put(String.valueOf(en.getKey()), en.getValue());
                }
            }
            list.add(e);
        }
        return page(list, r);
    }

    private Res templateInfo(Req r) {
        int id = intParam(r, "id", -1);
        for (Object o : listOf(data.get("templates"))) {
            Map<?, ?> m = (Map<?, ?>) o;
            if ((int) num(m.get("id")) == id) {
                return ok(m);
            }
        }
        return fail("模板不存在");
    }

    private Res tagAndStuff() {
        List<Object> out = new ArrayList<>();
        for (Object o : listOf(data.get("stuffTags"))) {
            Map<?, ?> t = (Map<?, ?>) o;
            int tagId = (int) num(t.get("tagId"));
            List<Object> items = new ArrayList<>();
            for (int type = 1; type <= 2; type++) {
                for (Object s : listOf(data.get("stuffs"))) {
                    Map<?, ?> m = (Map<?, ?>) s;
                    if ((int) num(m.get("tagId")) == tagId && (int) num(m.get("type")) == type) {
                        items.add(m);
                    }
                }
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("tagId", tagId);
            e.put("tagName", text(t.get("tagName")));
            e.put("list", items);
            out.add(e);
        }
        return ok(out);
    }

    private Res listStuff(Req r) {
        int tagId = intParam(r, "tagId", 0);
        int type = intParam(r, "type", 0);
        String keyword = str(r, "keyword");
        List<Object> list = new ArrayList<>();
        for (Object s : listOf(data.get("stuffs"))) {
            Map<?, ?> m = (Map<?, ?>) s;
            if ((tagId == 0 || (int) num(m.get("tagId")) == tagId)
                    && (type == 0 || (int) num(m.get("type")) == type)
                    && matches(keyword, text(m.get("title")))) {
                list.add(m);
            }
        }
        return page(list, r);
    }

    // ---- helpers ----

    private String tokenOf(Req r) {
        String auth = r.headers.get("authorization");
        if (auth == null) {
            return null;
        }
        auth = auth.trim();
        if (auth.toLowerCase(Locale.ROOT).startsWith("bearer")) {
            auth = auth.substring(6).trim();
        }
        return auth;
    }

    private User userOf(Req r) {
        String token = tokenOf(r);
        String mobile = token == null ? null : tokens.get(token);
        return mobile == null ? null : users.get(mobile);
    }

    static boolean isVip(User u) {
        return u.vipExpire > System.currentTimeMillis();
    }

    /**
     * One page of a list: list, total, pages, current, pageSize, and "page" holding the page count
     * as well (the business-card and material lists read the page count under "page").
     */
    private Res page(List<?> all, Req r) {
        int page = Math.max(1, intParam(r, "page", 1));
        int size = Math.max(1, Math.min(100, intParam(r, "pageSize", 10)));
        int total = all.size();
        int pages = (total + size - 1) / size;
        int from = Math.min(total, (page - 1) * size);
        int to = Math.min(total, from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", new ArrayList<>(all.subList(from, to)));
        m.put("total", total);
        m.put("pages", pages);
        m.put("page", pages);
        m.put("current", page);
        m.put("pageSize", size);
        return ok(m);
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    private static Res ok(Object data) {
        return ok(data, "success");
    }

    private static Res ok(Object data, String msg) {
        Res r = new Res();
        r.data = data;
        r.msg = msg;
        return r;
    }

    static Res fail(String msg) {
        Res r = new Res();
        r.code = 400;
        r.msg = msg;
        return r;
    }

    /** A parameter as text: numbers in their plain form, lists and objects as JSON. */
    static String str(Req r, String name) {
        Object v = r.params.get(name);
        if (v == null) {
            return null;
        }
        return v instanceof String ? (String) v : Json.write(v);
    }

    private static int intParam(Req r, String name, int def) {
        String s = str(r, name);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A list parameter: a JSON array, or text holding one, or a single value. */
    static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.startsWith("[")) {
                try {
                    v = Json.parse(s);
                } catch (IllegalArgumentException e) {
                    v = s;
                }
            }
        }
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                if (o != null) {
                    out.add(o instanceof String ? (String) o : Json.write(o));
                }
            }
        } else if (v != null && !String.valueOf(v).isEmpty()) {
            out.add(v instanceof String ? (String) v : Json.write(v));
        }
        return out;
    }

    private static List<?> listOf(Object v) {
        return v instanceof List ? (List<?>) v : new ArrayList<>();
    }

    private static double num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A package's salePrice (yuan) in fen. */
    private static long price(Map<String, Object> pkg) {
        return new BigDecimal(String.valueOf(num(pkg.get("salePrice")))).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static boolean isAmount(String s) {
        try {
            return new BigDecimal(s.trim()).signum() >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String text(Object v) {
        return v == null ? "" : v instanceof String ? (String) v : Json.write(v);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean matches(String keyword, String... fields) {
        if (empty(keyword)) {
            return true;
        }
        String k = keyword.trim();
        for (String f : fields) {
            if (f != null && f.contains(k)) {
                return true;
            }
        }
        return false;
    }

    static String yuan(long fen) {
        return String.format(Locale.ROOT, "%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }
}
