// Stand-in for the app's backend (the API under https://www.app.example/api/): accounts, content,
// notices and money in fen, all state in memory. StubServer does the HTTP part.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口的业务部分：一个路由一个方法，返回 data（Map，或 null 表示 data 为 null），出错抛 Fail。
 * 调用方（StubServer）对本对象加锁，所以这里不再同步。
 */
class Api {
    static final long MINUTE = 60_000L, DAY = 86_400_000L;
    static final int HOT_FAVOUR = 10, GOD_REPLY_FAVOUR = 3;
    static final long MAX_RECHARGE = 100_000L; // 同 Constants.WeiXin_Rechange，单位分
    static final String[] THREADS = {"", "系统通知", "评论", "点赞", "收益"}; // 消息会话 sid 1..4

    /** 业务错误：code≠0，desc 是给用户看的中文 */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String desc) { super(desc); this.code = code; }
        Fail(String desc) { this(1, desc); }
    }

    static class User {
        String uid, phone, salt, hash, name = "", pic = "", signature = "", position = "", wxOpenid, wxName = "", referee;
        int sex;
        long birthday, chatAmount, balance, vipEnd, created;
    }
    static class Article {
        long id, createTime;
        String uid, title, html, summary, pic, shareKey;
        List<Integer> cates, tags;
        int favour, unfavour, reads;
    }
    static class Comment { long id, contentId, rootId, createTime; String uid, atUid, content; int favour; }
    static class Topic { int id; String name, pic, idesc; } // 分类或标签
    static class Notice { String uid, sid, title, content, link, targetId, pic; int targetType, status = 2; long createTime; }
    static class Water { String uid, title, subTitle, pic; int type; long amount, balance, createTime; }
    static class Income { String uid; long articleId, amount, time; } // 用户（及文章）的一笔收益
    static class Order { String orderId, uid; long amount; boolean paid; }
    static class Chat { String sid, payer, target; long expires; }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>(); // token -> uid
    final Map<String, long[]> sms = new HashMap<>(); // phone -> {code, sentAt, used}
    final Map<Integer, Topic> cates = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
    final Map<Long, Article> articles = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<String, Integer> votes = new HashMap<>(); // "uid|type|id" -> 1 赞 / -1 不值
    final Map<String, Set<String>> fans = new HashMap<>(); // "type:id" -> 关注者 uid
    final Set<String> reports = new HashSet<>();
    final Map<String, LinkedHashMap<Long, Long>> reads = new HashMap<>(); // uid -> 文章id -> 最后阅读时间（访问序）
    final List<Notice> notices = new ArrayList<>();
    final List<Water> waters = new ArrayList<>();
    final List<Income> incomes = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, Chat> chats = new HashMap<>(); // "payer>target"
    final Map<String, byte[]> files = new HashMap<>(); // "<id>.<ext>"
    long seq = 1, nextUid = 10001, prize, vipPricePerDay, defaultChatAmount, defaultReward;
    String wxAppId = "", wxMchId = "";
    String[] release; // code, name, file, force, content
    final SecureRandom random = new SecureRandom();

    /** 读数据文件：每行一条记录，字段用 | 分隔，# 开头的行是注释 */
    static Api load(Path seed) throws Exception {
        Api api = new Api();
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "prize": api.prize = Long.parseLong(f[1]); break;
                case "vipPricePerDay": api.vipPricePerDay = Long.parseLong(f[1]); break;
                case "chatAmount": api.defaultChatAmount = Long.parseLong(f[1]); break;
                case "defaultReward": api.defaultReward = Long.parseLong(f[1]); break;
                case "wechat": api.wxAppId = f[1]; api.wxMchId = f[2]; break;
                case "release": api.release = new String[]{f[1], f[2], f[3], f[4], f[5]}; break;
                case "category": case "tag":
                    Topic t = new Topic();
                    t.id = Integer.parseInt(f[1]); t.name = f[2]; t.pic = f[3]; t.idesc = f[4];
                    (f[0].equals("tag") ? api.tags : api.cates).put(t.id, t);
                    break;
                case "official":
                    User u = api.newUser(f[1], null);
                    u.name = f[2]; u.pic = f[3]; u.signature = f[4]; u.position = f[5];
                    break;
                default: throw new IllegalArgumentException("seed: unknown record " + f[0]);
            }
        }
        return api;
    }

    /** 路由：r 是 /api/ 之后的路径 */
    Object call(String r, Map<String, String> p, String host) {
        switch (r) {
            case "login.do": return login(p);
            case "RegisterMsg.do": return registerMsg(p);
            case "RegisterPost.do": return register(p);
            case "changePassword.do": return changePassword(p);
            case "versionCheck": return version(p, host);
            default:
        }
        User me = me(p);
        switch (r) {
            case "userinfo.do": return userBean(me, me);
            case "otherUserinfo.do": return userBean(user(need(p, "otherUid")), me);
            case "editUser.do": return editUser(me, p);
            case "wxBind.do": return wxBind(me, p);
            case "chat/getRongToken.do": return m("token", rongToken(me.uid));
            case "content/list": return articleList(me, p);
            case "content/queryList": return page(arts(a -> a.uid.equals(p.get("publishUid"))), p, a -> articleBean(a, me));
            case "content/myList": return page(arts(a -> a.uid.equals(me.uid)), p, a -> articleBean(a, me));
            case "content/readingHistory": return readingHistory(me, p);
            case "content/articleRankingList.do": return page(articleRanking(), p, a -> articleBean(a, me));
            case "content/userRankingList.do": return page(userRanking(), p, u -> userBean(u, me));
            case "content/rankingList.do":
                return m("userRankingList", page(userRanking(), p, u -> userBean(u, me)).get("list"),
                        "contentRankingList", page(articleRanking(), p, a -> articleBean(a, me)).get("list"));
            case "activeUsers.do": return page(activeUsers(), p, u -> userBean(u, me));
            case "cateList.do": return page(new ArrayList<>(cates.values()), p, this::cateBean);
            case "cateDetail.do": return cateBean(topic(cates, p, "cateId"));
            case "tagList.do": return page(new ArrayList<>(tags.values()), p, t -> tagBean(t, me));
            case "hotTagList.do": return hotTags(me, p);
            case "tagDetail.do": return tagBean(topic(tags, p, "tagId"), me);
            case "attention": return follow(me, p, true);
            case "attentionCancel": return follow(me, p, false);
            case "content/detail.do": return detail(me, p);
            case "content/dianzan.do": return praise(me, p);
            case "content/unFavour.do": return unFavour(me, p);
            case "content/commentList.do": return commentList(me, p);
            case "content/comment.do": return comment(me, p);
            case "content/myCommentList.do": return page(myComments(me), p, c -> commentBean(c, me));
            case "content/getShareKey.do": article(p, "cId"); return null;
            case "essay.do": return essay(me, p);
            case "publish.do": return publish(me, p);
            case "prizeInfo.do": return prizeInfo(me);
            case "accountWater.do": return accountWater(me, p);
            case "order.do": return order(me, p);
            case "withdraw.do": return withdraw(me, p);
            case "reward.do": return reward(me, p);
            case "queryChat.do": return queryChat(me, p);
            case "chatPay.do": return chatPay(me, p);
            case "vipPay.do": return vipPay(me, p);
            case "noticeList.do": return noticeList(me, p);
            case "noticeDetail.do": return noticeDetail(me, p);
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- 账号

    User newUser(String uid, String phone) {
        User u = new User();
        u.uid = uid; u.phone = phone;
        u.created = u.vipEnd = now();
        u.chatAmount = defaultChatAmount;
        users.put(uid, u);
        if (phone != null) byPhone.put(phone, u);
        return u;
    }

    Object registerMsg(Map<String, String> p) {
        String phone = phone(p);
        long[] last = sms.get(phone);
        if (last != null && last[2] == 0 && now() - last[1] < MINUTE) throw new Fail("验证码发送太频繁，请稍后再试"); // 用过的码不挡下一次
        long code = 100000 + random.nextInt(900000);
        sms.put(phone, new long[]{code, now(), 0});
        // Prints the code to standard output rather than sending a text message.
        System.out.println("SMS to " + phone + ": " + code);
        return null;
    }

    /** 校验并用掉短信验证码 */
    void useCode(String phone, String code) {
        long[] c = sms.get(phone);
        if (c == null || c[2] != 0 || !String.valueOf(c[0]).equals(code)) throw new Fail("验证码错误");
        if (now() - c[1] > 10 * MINUTE) throw new Fail("验证码已过期，请重新获取");
        c[2] = 1;
    }

    String smsCode(String phone) {
        long[] c = sms.get(phone);
        return c == null ? null : String.valueOf(c[0]);
    }

    /** 两次密码一致、6-32 位 */
    static String password(Map<String, String> p) {
        String pw = p.getOrDefault("password", "");
        if (pw.length() < 6 || pw.length() > 32) throw new Fail("密码长度错误,请使用6-32位密码");
        if (p.containsKey("confirmPassword") && !pw.equals(p.get("confirmPassword"))) throw new Fail("两次密码不一样");
        return pw;
    }

    void setPassword(User u, String pw) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        u.salt = hex(salt);
        u.hash = sha256(u.salt + pw);
        sessions.values().removeIf(u.uid::equals);
    }

    Object register(Map<String, String> p) {
        String phone = phone(p), pw = password(p);
        if (byPhone.containsKey(phone)) throw new Fail("该手机号已注册");
        useCode(phone, need(p, "code"));
        User u = newUser(String.valueOf(nextUid++), phone);
        setPassword(u, pw);
        User ref = p.get("refereePhone") == null ? null : byPhone.get(p.get("refereePhone"));
        if (ref != null) u.referee = ref.uid;
        return null;
    }

    Object login(Map<String, String> p) {
        User u = byPhone.get(need(p, "name"));
        if (u == null) throw new Fail("该手机号尚未注册");
        if (!sha256(u.salt + p.getOrDefault("password", "")).equals(u.hash)) throw new Fail("密码错误");
        String token = token();
        sessions.put(token, u.uid);
        Map<String, Object> b = userBean(u, u);
        b.put("token", token);
        return b;
    }

    Object changePassword(Map<String, String> p) {
        String phone = phone(p), pw = password(p);
        User u = byPhone.get(phone);
        if (u == null) throw new Fail("该手机号尚未注册");
        useCode(phone, need(p, "code"));
        setPassword(u, pw);
        return null;
    }

    User me(Map<String, String> p) {
        String uid = sessions.get(p.getOrDefault("token", ""));
        if (uid == null || !uid.equals(p.get("uid"))) throw new Fail(-100, "登录已过期，请重新登录");
        return users.get(uid);
    }

    Object editUser(User me, Map<String, String> p) {
        String v;
        if ((v = p.get("name")) != null) {
            v = v.trim();
            if (v.isEmpty() || v.codePointCount(0, v.length()) > 20) throw new Fail("昵称为1-20个字");
        }
        String sign = p.get("signature"), pos = p.get("position"), pic = p.get("pic");
        if (sign != null && sign.length() > 60) throw new Fail("签名最多60个字");
        if (pos != null && pos.length() > 30) throw new Fail("所在地太长");
        if (pic != null && !files.containsKey(pic.substring(pic.lastIndexOf('/') + 1))) throw new Fail("头像地址无效，请重新上传");
        int sex = p.containsKey("sex") ? (int) num(p, "sex") : 0;
        if (p.containsKey("sex") && sex != 1 && sex != 2) throw new Fail("性别无效");
        long birthday = p.containsKey("birthday") ? num(p, "birthday") : 0;
        if (p.containsKey("birthday") && birthday > now()) throw new Fail("生日不能晚于今天");
        long chat = p.containsKey("chatAmount") ? num(p, "chatAmount") : 0;
        if (chat < 0) throw new Fail("私聊价格不能为负");
        if (v == null && sign == null && pos == null && pic == null && !p.containsKey("sex") && !p.containsKey("birthday") && !p.containsKey("chatAmount"))
            throw new Fail("没有要修改的资料");
        if (v != null) me.name = v;
        if (sign != null) me.signature = sign;
        if (pos != null) me.position = pos;
        if (pic != null) me.pic = pic;
        if (p.containsKey("sex")) me.sex = sex;
        if (p.containsKey("birthday")) me.birthday = birthday;
        if (p.containsKey("chatAmount")) me.chatAmount = chat;
        return null;
    }

    /** 微信登录的替身：授权码代表一个微信用户，昵称取自它 */
    Object wxBind(User me, Map<String, String> p) {
        // With WeChat the code is single-use and is traded for an openid. Here the code itself is
        // stored as the openid, so each new sign-in code binds as a different WeChat user.
        String code = need(p, "code");
        for (User u : users.values())
            if (u != me && code.equals(u.wxOpenid)) throw new Fail("该微信已绑定其他账号");
        me.wxOpenid = code;
        me.wxName = "微信用户" + code.substring(Math.max(0, code.length() - 4));
        return m("nickname", me.wxName, "headimgurl", "", "city", "", "sex", "0");
    }

    /** 融云 token 的替身：<uid>.<hex HmacSHA256("rongcloud-stand-in", uid)> */
    static String rongToken(String uid) {
        // RongCloud issues real tokens from its server API; this one only passes the check in the
        // RongIM stub's connect.
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("rongcloud-stand-in".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return uid + "." + hex(mac.doFinal(uid.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 用户信息；自己看自己时带上余额、消息数、会员等私有字段 */
    Map<String, Object> userBean(User u, User me) {
        int n = arts(a -> a.uid.equals(u.uid)).size();
        long total = earned(i -> i.uid.equals(u.uid)), month = earned(i -> i.uid.equals(u.uid) && i.time >= monthStart());
        Map<String, Object> b = m("id", u.uid, "uid", u.uid, "name", u == me ? u.name : disp(u), "userName", disp(u),
                "pic", u.pic, "sex", u.sex, "birthday", u.birthday, "age", age(u.birthday), "xingzuo", xingzuo(u.birthday),
                "signature", u.signature, "position", u.position, "chatAmount", u.chatAmount, "articleNum", n,
                "contentNum", n, "income", total, "totalAmount", total, "monthAmount", month,
                "isAttenion", fans("1:" + u.uid).contains(me.uid) ? 1 : 0);
        if (u == me) {
            int unread = 0;
            for (Notice x : notices) if (x.uid.equals(u.uid) && x.status == 2) unread++;
            b.putAll(m("balance", u.balance, "noticeCount", unread, "vipSurplus", vipSurplus(u), "endTime", u.vipEnd,
                    "phone", u.phone, "wxBindStatus", u.wxName.isEmpty() ? 0 : 1, "wxName", u.wxName));
        }
        return b;
    }

    // ---------------------------------------------------------------- 内容

    Object articleList(User me, Map<String, String> p) {
        Integer cate = p.containsKey("cateId") ? (int) num(p, "cateId") : null;
        Integer tag = p.containsKey("tagId") ? (int) num(p, "tagId") : null;
        return page(arts(a -> (cate == null || a.cates.contains(cate)) && (tag == null || a.tags.contains(tag))), p, a -> articleBean(a, me));
    }

    Object readingHistory(User me, Map<String, String> p) {
        List<Article> list = new ArrayList<>();
        for (Long id : reads.getOrDefault(me.uid, new LinkedHashMap<>()).keySet()) list.add(0, articles.get(id));
        return page(list, p, a -> articleBean(a, me));
    }

    /** 按累计收益（其次赞数、新旧）排的文章 */
    List<Article> articleRanking() {
        List<Article> list = arts(a -> true);
        list.sort(Comparator.comparingLong((Article a) -> -income(a)).thenComparingInt(a -> -a.favour));
        return list;
    }

    /** 按累计收入排的用户 */
    List<User> userRanking() {
        List<User> list = new ArrayList<>(users.values());
        list.sort(Comparator.comparingLong(u -> -earned(i -> i.uid.equals(u.uid))));
        return list;
    }

    /** 有文章的作者，按本月收入、文章数排 */
    List<User> activeUsers() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (!arts(a -> a.uid.equals(u.uid)).isEmpty()) list.add(u);
        list.sort(Comparator.comparingLong((User u) -> -earned(i -> i.uid.equals(u.uid) && i.time >= monthStart()))
                .thenComparingInt(u -> -arts(a -> a.uid.equals(u.uid)).size()));
        return list;
    }

    Object hotTags(User me, Map<String, String> p) {
        List<Topic> list = new ArrayList<>(tags.values());
        list.sort(Comparator.comparingInt(t -> -(fans("2:" + t.id).size() + arts(a -> a.tags.contains(t.id)).size())));
        return page(list.subList(0, Math.min(8, list.size())), p, t -> tagBean(t, me));
    }

    /** 关注/取消关注：type 1 用户，2 标签，3 分类；重复操作也算成功 */
    Object follow(User me, Map<String, String> p, boolean on) {
        int type = (int) num(p, "type");
        String id = need(p, "attentionId");
        boolean exists = type == 1 ? users.containsKey(id) : type == 2 ? tags.containsKey(intId(id)) : type == 3 && cates.containsKey(intId(id));
        if (!exists) throw new Fail("关注的对象不存在");
        Set<String> s = fans(type + ":" + id);
        if (on) s.add(me.uid); else s.remove(me.uid);
        return null;
    }

    Object detail(User me, Map<String, String> p) {
        Article a = article(p, "id");
        readable(me, a);
        a.reads++;
        reads.computeIfAbsent(me.uid, k -> new LinkedHashMap<>(16, 0.75f, true)).put(a.id, now());
        return articleBean(a, me);
    }

    /** 文章只给会员和作者本人读 */
    static void readable(User me, Article a) {
        if (vipSurplus(me) <= 0 && !a.uid.equals(me.uid)) throw new Fail(-1, "没有加入会员，请先开通会员");
    }

    Object praise(User me, Map<String, String> p) {
        int type = (int) num(p, "type");
        if (type == 1) {
            Comment c = comments.get(num(p, "cId"));
            if (c == null) throw new Fail("评论不存在");
            if (votes.putIfAbsent(me.uid + "|1|" + c.id, 1) != null) throw new Fail("您已点赞过");
            c.favour++;
            Article a = articles.get(c.contentId);
            if (!c.uid.equals(me.uid))
                notice(users.get(c.uid), "3", "评论被赞", disp(me) + "赞了你在《" + a.title + "》的评论", "《" + a.title + "》", 1, "" + a.id, me.pic);
            return null;
        }
        Article a = article(p, "cId");
        vote(me, a, 1);
        a.favour++;
        if (!a.uid.equals(me.uid))
            notice(users.get(a.uid), "3", "文章被赞", disp(me) + "赞了你的文章《" + a.title + "》", "《" + a.title + "》", 1, "" + a.id, me.pic);
        return null;
    }

    Object unFavour(User me, Map<String, String> p) {
        Article a = article(p, "cId");
        vote(me, a, -1);
        a.unfavour++;
        return null;
    }

    /** 每人对每篇文章只能投一票（赞或不值） */
    void vote(User me, Article a, int v) {
        Integer old = votes.putIfAbsent(me.uid + "|0|" + a.id, v);
        if (old != null) throw new Fail(old == 1 ? "您已点赞过" : "您已点不值过");
    }

    Object commentList(User me, Map<String, String> p) {
        Article a = article(p, "cId");
        List<Comment> roots = new ArrayList<>();
        for (Comment c : comments.values()) if (c.contentId == a.id && c.rootId == 0) roots.add(0, c);
        return page(roots, p, c -> {
            Map<String, Object> b = commentBean(c, me);
            List<Object> replies = new ArrayList<>();
            for (Comment r : comments.values()) if (r.rootId == c.id) replies.add(commentBean(r, me));
            b.put("replyList", replies);
            return b;
        });
    }

    Map<String, Object> commentBean(Comment c, User me) {
        User u = users.get(c.uid), at = c.atUid == null ? null : users.get(c.atUid);
        return m("id", c.id, "uid", c.uid, "contentId", c.contentId, "articleTitle", articles.get(c.contentId).title,
                "content", c.content, "createTime", c.createTime, "favour", c.favour, "atUid", c.atUid == null ? "" : c.atUid,
                "atUserName", at == null ? "" : disp(at), "godReply", c.favour >= GOD_REPLY_FAVOUR ? 1 : 0,
                "zanStatus", votes.containsKey(me.uid + "|1|" + c.id) ? 1 : 0, "userName", disp(u), "pic", u.pic);
    }

    Object comment(User me, Map<String, String> p) {
        Article a = article(p, "contentId");
        String text = p.getOrDefault("content", "").trim();
        if (text.isEmpty()) throw new Fail("请填写评论");
        if (text.length() > 500) throw new Fail("评论最多500个字");
        Comment parent = null;
        if (p.containsKey("parentId") && num(p, "parentId") > 0) {
            parent = comments.get(num(p, "parentId"));
            if (parent == null || parent.contentId != a.id) throw new Fail("回复的评论不存在");
        }
        Comment c = new Comment();
        c.id = seq++; c.contentId = a.id; c.uid = me.uid; c.content = text; c.createTime = now();
        if (parent != null) {
            c.rootId = parent.rootId == 0 ? parent.id : parent.rootId;
            c.atUid = parent.uid;
        }
        comments.put(c.id, c);
        String link = "《" + a.title + "》";
        if (parent != null && !parent.uid.equals(me.uid))
            notice(users.get(parent.uid), "2", "新回复", disp(me) + "回复了你在" + link + "的评论：" + text, link, 1, "" + a.id, me.pic);
        if (!a.uid.equals(me.uid) && (parent == null || !parent.uid.equals(a.uid)))
            notice(users.get(a.uid), "2", "新评论", disp(me) + "评论了你的文章" + link + "：" + text, link, 1, "" + a.id, me.pic);
        return null;
    }

    List<Comment> myComments(User me) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (c.uid.equals(me.uid)) list.add(0, c);
        return list;
    }

    Object essay(User me, Map<String, String> p) {
        Article a = article(p, "essayId");
        String reason = p.getOrDefault("reason", "").trim();
        if (reason.isEmpty()) throw new Fail("请输入举报原因");
        if (!reports.add(me.uid + "|" + a.id)) throw new Fail("您已举报过这篇文章，我们正在处理");
        System.out.println("report of article " + a.id + " by " + me.uid + ": " + reason);
        return null;
    }

    Object publish(User me, Map<String, String> p) {
        if (vipSurplus(me) <= 0) throw new Fail("会员到期或未开通会员");
        String title = p.getOrDefault("title", "").trim();
        if (title.isEmpty()) throw new Fail("请输入标题");
        if (title.length() > 64) throw new Fail("标题最多64个字");
        String html = p.getOrDefault("content", "").replaceAll("(?is)<script.*?</script>", "");
        String text = html.replaceAll("(?s)<[^>]*>", "").replace("&nbsp;", " ").trim();
        if (text.isEmpty() && !html.contains("<img")) throw new Fail("请输入内容");
        Set<Integer> cs = new LinkedHashSet<>();
        for (String s : (p.getOrDefault("category", "") + "," + p.getOrDefault("categories", "")).split(","))
            if (!s.isBlank()) {
                if (!cates.containsKey(intId(s.trim()))) throw new Fail("分类不存在");
                cs.add(intId(s.trim()));
            }
        if (cs.isEmpty()) throw new Fail("请选择分类");
        List<String> pics = new ArrayList<>();
        for (String s : p.getOrDefault("coverPic", "").split(",")) if (!s.isBlank() && pics.size() < 3) pics.add(s.trim());
        Article a = new Article();
        a.id = seq++; a.uid = me.uid; a.title = title; a.html = html; a.createTime = now();
        a.summary = text.length() > 80 ? text.substring(0, 80) : text;
        a.cates = new ArrayList<>(cs);
        a.pic = "1".equals(p.get("useDefaultPic")) || pics.isEmpty() ? cates.get(a.cates.get(0)).pic : String.join(",", pics);
        a.tags = new ArrayList<>();
        String words = (title + " " + text).toLowerCase();
        for (Topic t : tags.values()) if (words.contains(t.name.toLowerCase())) a.tags.add(t.id);
        a.shareKey = token().substring(0, 16);
        articles.put(a.id, a);
        return m("cid", a.id);
    }

    Map<String, Object> articleBean(Article a, User me) {
        User u = users.get(a.uid);
        long income = income(a), today = dayStart(now());
        long t = earned(i -> i.articleId == a.id && i.time >= today), y = earned(i -> i.articleId == a.id && i.time >= today - DAY && i.time < today);
        List<Object> cl = new ArrayList<>(), tl = new ArrayList<>();
        for (int c : a.cates) cl.add(cateBean(cates.get(c)));
        for (int g : a.tags) tl.add(tagBean(tags.get(g), me));
        return m("id", a.id, "title", a.title, "contentId", a.id, "contentTitle", a.title, "summary", a.summary, "pic", a.pic,
                "shareKey", a.shareKey, "chatAmount", u.chatAmount, "defaultReward", defaultReward, "createTime", a.createTime,
                "totalAmount", income, "income", income, "trend", Long.compare(t, y), "isSuperHot", a.favour >= HOT_FAVOUR ? 1 : 0,
                "uid", a.uid, "username", disp(u), "userPic", u.pic, "tagList", tl, "categoryList", cl,
                "zanStatus", votes.getOrDefault(me.uid + "|0|" + a.id, 0), "favour", a.favour, "commentNum", commentNum(a));
    }

    Map<String, Object> cateBean(Topic c) {
        List<Article> as = arts(a -> a.cates.contains(c.id));
        return m("id", c.id, "name", c.name, "pic", c.pic, "idesc", c.idesc, "focusNum", fans("3:" + c.id).size(),
                "cotentNum", as.size(), "totalValue", value(as));
    }

    Map<String, Object> tagBean(Topic t, User me) {
        List<Article> as = arts(a -> a.tags.contains(t.id));
        Set<String> f = fans("2:" + t.id);
        return m("id", t.id, "name", t.name, "pic", t.pic, "idesc", t.idesc, "focusNum", f.size(),
                "isAttenion", f.contains(me.uid) ? 1 : 0, "contentNum", as.size(), "totalValue", value(as));
    }

    /** 文章正文页（content.html）和分享页共用的 HTML */
    String articlePage(Article a, boolean share, String host) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(a.title) + "</title>"
                + "<style>body{font-size:16px;line-height:1.6;margin:12px;word-wrap:break-word}img{max-width:100%}</style></head><body>");
        if (share) b.append("<h2>").append(esc(a.title)).append("</h2><p>").append(esc(disp(users.get(a.uid)))).append("</p>");
        b.append(a.html);
        if (share && release != null && Files.isRegularFile(Path.of(release[2])))
            b.append("<p><a href=\"http://").append(host).append("/download/tenmin-").append(release[0]).append(".apk\">下载十分钟，阅读全文</a></p>");
        return b.append("</body></html>").toString();
    }

    Article byShareKey(String key) {
        for (Article a : articles.values()) if (a.shareKey.equals(key)) return a;
        return null;
    }

    // ---------------------------------------------------------------- 钱（分）

    Object prizeInfo(User me) {
        return m("prize", prize, "vipPricePerDay", vipPricePerDay, "ranking", "第" + (userRanking().indexOf(me) + 1) + "名");
    }

    /** 余额变动一律记一行流水，balance 是变动后的余额 */
    void move(User u, long amount, int type, String title, String subTitle, String pic) {
        u.balance += amount;
        Water w = new Water();
        w.uid = u.uid; w.amount = amount; w.type = type; w.title = title; w.subTitle = subTitle; w.pic = pic;
        w.balance = u.balance; w.createTime = now();
        waters.add(w);
    }

    Object accountWater(User me, Map<String, String> p) {
        List<Water> list = new ArrayList<>();
        Map<Long, long[]> months = new HashMap<>(); // 月初 -> {收入, 支出}
        for (Water w : waters)
            if (w.uid.equals(me.uid)) {
                list.add(0, w);
                long[] t = months.computeIfAbsent(monthStart(w.createTime), k -> new long[2]);
                t[w.amount > 0 ? 0 : 1] += Math.abs(w.amount);
            }
        return page(list, p, w -> {
            long[] t = months.get(monthStart(w.createTime));
            return m("pic", w.pic, "type", w.type, "title", w.title, "subTitle", w.subTitle, "amount", w.amount,
                    "income", t[0], "out", t[1], "balance", w.balance, "createTime", w.createTime);
        });
    }

    Object order(User me, Map<String, String> p) {
        long amount = num(p, "amount");
        if (amount <= 0) throw new Fail("请填写金额");
        if (amount > MAX_RECHARGE) throw new Fail("单次充值不能超过" + yuan(MAX_RECHARGE) + "元");
        Order o = new Order();
        o.orderId = "R" + now() + seq++; o.uid = me.uid; o.amount = amount;
        orders.put(o.orderId, o);
        // The prepay id is random here, while in WeChat Pay it comes from the unified-order API.
        String nonce = token().substring(0, 16), ts = String.valueOf(now() / 1000), prepay = "wx" + token().substring(0, 28);
        // 微信 App 支付的签名方式：参数按名排序后 MD5，再转大写；密钥是替身自己的
        String sign = md5("appid=" + wxAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + wxMchId
                + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=stand-in").toUpperCase();
        return m("appId", wxAppId, "partnerid", wxMchId, "prepayId", prepay, "packageName", "Sign=WXPay", "nonce", nonce,
                "timestamp", ts, "signature", sign, "orderId", o.orderId);
    }

    /** 微信支付回调：订单付清一次只入账一次；金额对不上或订单不存在时返回 false */
    boolean payCallback(String orderId, long totalFee) {
        Order o = orders.get(orderId);
        if (o == null || o.amount != totalFee) return false;
        if (o.paid) return true;
        o.paid = true;
        User u = users.get(o.uid);
        move(u, o.amount, 1, "微信充值", "订单 " + o.orderId, "");
        notice(u, "1", "充值到账", "充值" + yuan(o.amount) + "元已到账，查看流水", "查看流水", 3, "", "");
        return true;
    }

    Object withdraw(User me, Map<String, String> p) {
        if (me.wxName.isEmpty()) throw new Fail("请先到个人信息编辑页面绑定微信账户");
        long amount = num(p, "amount");
        if (amount <= 0) throw new Fail("请输入提现金额");
        if (amount > me.balance) throw new Fail("金额不够");
        move(me, -amount, 2, "提现到微信", me.wxName, "");
        notice(me, "1", "提现申请", "提现" + yuan(amount) + "元已提交到微信" + me.wxName + "，去钱包查看", "去钱包查看", 4, "", "");
        return null;
    }

    User payee(User me, Map<String, String> p, String self) {
        User to = user(need(p, "toUid"));
        if (to == me) throw new Fail(self);
        return to;
    }

    Object reward(User me, Map<String, String> p) {
        User to = payee(me, p, "不能打赏自己");
        long amount = num(p, "amount");
        if (amount <= 0) throw new Fail("请输入金额");
        if (me.balance < amount) return m("payStatus", -1);
        Article a = null; // 打赏记到打赏人最近读过的这位作者的文章上
        for (Long id : reads.getOrDefault(me.uid, new LinkedHashMap<>()).keySet())
            if (articles.get(id).uid.equals(to.uid)) a = articles.get(id);
        move(me, -amount, 4, "打赏", "打赏给 " + disp(to), to.pic);
        move(to, amount, 3, "打赏收入", "来自 " + disp(me), me.pic);
        earn(to, a == null ? 0 : a.id, amount);
        if (a != null)
            notice(to, "4", "收到打赏", disp(me) + "打赏了你的文章《" + a.title + "》" + yuan(amount) + "元", "《" + a.title + "》", 1, "" + a.id, me.pic);
        else
            notice(to, "4", "收到打赏", disp(me) + "打赏了你" + yuan(amount) + "元", disp(me), 2, me.uid, me.pic);
        return m("payStatus", 0);
    }

    Object queryChat(User me, Map<String, String> p) {
        User to = user(need(p, "toUid"));
        Chat c = chats.get(me.uid + ">" + to.uid);
        return m("uid1", me.uid, "uid2", to.uid, "sid", c == null ? "" : c.sid, "expired", c == null ? 2 : c.expires <= now() ? 1 : 0);
    }

    /** 私聊 24 小时，价格是对方的 chatAmount；已有的会话顺延 */
    Object chatPay(User me, Map<String, String> p) {
        User to = payee(me, p, "不能和自己私聊");
        long price = to.chatAmount;
        if (me.balance < price) return m("payStatus", -1);
        if (price > 0) {
            move(me, -price, 6, "购买私聊", "与 " + disp(to) + " 私聊24小时", to.pic);
            move(to, price, 5, "私聊收入", "来自 " + disp(me), me.pic);
            earn(to, 0, price);
        }
        Chat c = chats.computeIfAbsent(me.uid + ">" + to.uid, k -> new Chat());
        if (c.sid == null) { c.sid = "c" + seq++; c.payer = me.uid; c.target = to.uid; }
        c.expires = Math.max(c.expires, now()) + DAY;
        notice(to, "4", "私聊收入", disp(me) + "购买了与你的私聊，收入" + yuan(price) + "元", disp(me), 2, me.uid, me.pic);
        return m("payStatus", 0);
    }

    /** 会员：价格 vipPricePerDay*days，钱进奖金池，会员期顺延 */
    Object vipPay(User me, Map<String, String> p) {
        long days = num(p, "days");
        if (days <= 0 || days > 3650) throw new Fail("请选择购买天数");
        long price = vipPricePerDay * days;
        if (me.balance < price) return m("payStatus", -1);
        move(me, -price, 7, "购买会员", days + "天", "");
        prize += price;
        me.vipEnd = Math.max(me.vipEnd, now()) + days * DAY;
        notice(me, "1", "会员开通", "会员已续费" + days + "天，到期时间" + Instant.ofEpochMilli(me.vipEnd).atZone(ZoneId.systemDefault()).toLocalDate(), "", 0, "", "");
        return m("payStatus", 0);
    }

    // ---------------------------------------------------------------- 消息

    void notice(User u, String sid, String title, String content, String link, int targetType, String targetId, String pic) {
        Notice n = new Notice();
        n.uid = u.uid; n.sid = sid; n.title = title; n.content = content; n.link = link;
        n.targetType = targetType; n.targetId = targetId; n.pic = pic; n.createTime = now();
        notices.add(n);
    }

    Map<String, Object> noticeBean(Notice n, String title, int status) {
        return m("sid", n.sid, "title", title, "hyperlinkText", n.link, "content", n.content, "createTime", n.createTime,
                "pic", n.pic, "type", Integer.parseInt(n.sid), "targetType", n.targetType, "targetId", n.targetId, "status", status);
    }

    /** 每个会话一行：最新一条的预览，有未读时 status 2 */
    Object noticeList(User me, Map<String, String> p) {
        Map<String, Notice> latest = new LinkedHashMap<>();
        Set<String> unread = new HashSet<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (!n.uid.equals(me.uid)) continue;
            latest.putIfAbsent(n.sid, n);
            if (n.status == 2) unread.add(n.sid);
        }
        return page(new ArrayList<>(latest.values()), p, n -> noticeBean(n, THREADS[Integer.parseInt(n.sid)], unread.contains(n.sid) ? 2 : 1));
    }

    /** 一个会话的消息，新的在前；看过即已读 */
    Object noticeDetail(User me, Map<String, String> p) {
        String sid = need(p, "sid");
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) if (n.uid.equals(me.uid) && n.sid.equals(sid)) list.add(0, n);
        Map<String, Object> page = page(list, p, n -> noticeBean(n, n.title, n.status));
        for (Notice n : list) n.status = 1;
        return page;
    }

    // ---------------------------------------------------------------- 文件与版本

    /** 保存上传的文件，返回逗号连接的绝对地址 */
    Object upload(Map<String, String> p, List<byte[]> parts, List<String> names, String host) {
        me(p);
        if (parts.isEmpty()) throw new Fail("没有上传文件");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            String ext = p.getOrDefault("fileExtName", names.get(i).substring(names.get(i).lastIndexOf('.') + 1)).toLowerCase();
            if (!ext.matches("[a-z0-9]{1,5}")) ext = "bin";
            String name = seq++ + "." + ext;
            files.put(name, parts.get(i));
            urls.add("http://" + host + "/files/" + name);
        }
        return m("fileNames", String.join(",", urls));
    }

    Object version(Map<String, String> p, String host) {
        int build = p.containsKey("buildCode") ? (int) num(p, "buildCode") : 0;
        if (release == null) return m("hasNewVersion", 0);
        Map<String, Object> v = m("code", Integer.parseInt(release[0]), "name", release[1], "force", Integer.parseInt(release[3]), "content", release[4]);
        byte[] apk = apk();
        v.put("hasNewVersion", apk != null && Integer.parseInt(release[0]) > build ? 1 : 0);
        if (apk != null) {
            v.put("url", "http://" + host + "/download/tenmin-" + release[0] + ".apk");
            v.put("md5", md5(apk));
        }
        return v;
    }

    /** 发布的安装包文件（release 里给的路径）；没有时为 null */
    byte[] apk() {
        try {
            return release == null ? null : Files.readAllBytes(Path.of(release[2]));
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- 小工具

    static long now() { return System.currentTimeMillis(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 分页：pageNo 从 1 开始，list 总是数组 */
    static <T> Map<String, Object> page(List<T> rows, Map<String, String> p, Function<T, Object> bean) {
        int no = Math.max(1, intParam(p, "pageNo", 1)), size = Math.min(100, Math.max(1, intParam(p, "pageSize", 10)));
        List<Object> list = new ArrayList<>();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) list.add(bean.apply(rows.get(i)));
        return m("list", list, "pageNum", no, "pageSize", size, "total", rows.size());
    }

    static int intParam(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(p.get(k));
        } catch (Exception e) {
            return def;
        }
    }

    static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isBlank()) throw new Fail("缺少参数 " + k);
        return v.trim();
    }

    /** 数字参数（金额可能是 "1250.0"，四舍五入到整数） */
    static long num(Map<String, String> p, String k) {
        try {
            return new BigDecimal(need(p, k)).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new Fail("参数 " + k + " 不是数字");
        }
    }

    static int intId(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String phone(Map<String, String> p) {
        String phone = need(p, "phone");
        if (!phone.matches("1[3-9]\\d{9}")) throw new Fail("请输入正确的手机号");
        return phone;
    }

    User user(String uid) {
        User u = users.get(uid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    Article article(Map<String, String> p, String k) {
        Article a = articles.get(num(p, k));
        if (a == null) throw new Fail("文章不存在");
        return a;
    }

    static Topic topic(Map<Integer, Topic> m, Map<String, String> p, String k) {
        Topic t = m.get((int) num(p, k));
        if (t == null) throw new Fail(k.equals("tagId") ? "标签不存在" : "分类不存在");
        return t;
    }

    /** 满足条件的文章，新的在前 */
    List<Article> arts(Predicate<Article> f) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) if (f.test(a)) list.add(a);
        Collections.reverse(list);
        return list;
    }

    Set<String> fans(String key) { return fans.computeIfAbsent(key, k -> new HashSet<>()); }

    int commentNum(Article a) {
        int n = 0;
        for (Comment c : comments.values()) if (c.contentId == a.id) n++;
        return n;
    }

    void earn(User u, long articleId, long amount) {
        Income i = new Income();
        i.uid = u.uid; i.articleId = articleId; i.amount = amount; i.time = now();
        incomes.add(i);
    }

    long earned(Predicate<Income> f) {
        long s = 0;
        for (Income i : incomes) if (f.test(i)) s += i.amount;
        return s;
    }

    long income(Article a) { return earned(i -> i.articleId == a.id); }

    long value(List<Article> as) {
        long s = 0;
        for (Article a : as) s += income(a);
        return s;
    }

    static int vipSurplus(User u) { return (int) Math.max(0, (u.vipEnd - now() + DAY - 1) / DAY); }

    static String disp(User u) {
        if (!u.name.isEmpty()) return u.name;
        return "用户" + (u.phone != null ? u.phone.substring(7) : u.uid);
    }

    static String yuan(long fen) { return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString(); }

    static long dayStart(long t) { return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    static long monthStart(long t) {
        ZonedDateTime d = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault());
        return d.toLocalDate().withDayOfMonth(1).atStartOfDay(d.getZone()).toInstant().toEpochMilli();
    }

    static long monthStart() { return monthStart(now()); }

    static int age(long birthday) {
        if (birthday == 0) return 0;
        return Period.between(Instant.ofEpochMilli(birthday).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears();
    }

    static final String[] ZODIAC = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    static final int[] ZODIAC_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; // 每月里下一个星座开始的日子

    static String xingzuo(long birthday) {
        if (birthday == 0) return "";
        LocalDate d = Instant.ofEpochMilli(birthday).atZone(ZoneId.systemDefault()).toLocalDate();
        int m = d.getMonthValue() - 1;
        return ZODIAC[d.getDayOfMonth() < ZODIAC_START[m] ? m : m + 1];
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String sha256(String s) { return digest("SHA-256", s.getBytes(StandardCharsets.UTF_8)); }

    static String md5(String s) { return md5(s.getBytes(StandardCharsets.UTF_8)); }

    static String md5(byte[] b) { return digest("MD5", b); }

    static String digest(String alg, byte[] b) {
        try {
            return hex(MessageDigest.getInstance(alg).digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
