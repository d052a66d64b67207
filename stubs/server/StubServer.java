// Stand-in for the app's backend server (www.app.example): the JDK's HTTP server in front of Api,
// plus uploaded files, the release APK, the article pages and the user agreement page.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本机的替身服务器，状态全在内存里。
 * 启动：java -cp <类目录> server.StubServer [端口，默认 8080] [数据文件，默认 stubs/server/seed.txt]，
 * 应用用系统属性 tenmin.server=http://127.0.0.1:<端口> 指向它。测试用 start(port) 和 smsCode(phone)。
 */
public class StubServer implements HttpHandler {
    static final String SEED = "stubs/server/seed.txt";
    static final Set<String> EXTRA = Set.of("versionNum", "client", "market", "udid", "mac"); // HttpTools.getUrl 附加的参数
    static final Map<Integer, HttpServer> servers = new HashMap<>();
    static Api api;

    record Reply(int status, String type, byte[] body) {}

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        serve(port, Path.of(args.length > 1 ? args[1] : SEED), false);
        System.out.println("StubServer serving http://127.0.0.1:" + port + "/ (point the app at it with -Dtenmin.server=http://127.0.0.1:" + port + ")");
    }

    /** 在本 JVM 里启动（同一端口只启动一次） */
    public static synchronized void start(int port) {
        if (servers.containsKey(port)) return;
        try {
            serve(port, Path.of(SEED), true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 最近一次发给这个手机号的验证码；没有时为 null */
    public static String smsCode(String phone) {
        synchronized (api) {
            return api.smsCode(phone);
        }
    }

    /** daemon：服务线程不挡住 JVM 退出（测试用） */
    static synchronized void serve(int port, Path seed, boolean daemon) throws Exception {
        if (api == null) api = Api.load(seed);
        HttpServer s = HttpServer.create(new InetSocketAddress(port), 0);
        s.createContext("/", new StubServer());
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        Thread t = new Thread(s::start); // 分发线程继承这个线程的 daemon 属性
        t.setDaemon(daemon);
        t.start();
        t.join();
        servers.put(port, s);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String uri = ex.getRequestURI().toString(), path = uri.replaceAll("\\?.*", "").replaceAll("/{2,}", "/");
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || !host.matches("[A-Za-z0-9.:\\[\\]-]+")) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (api) {
                r = route(ex, path, uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null, host, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain;charset=UTF-8", "server error".getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        ex.getResponseBody().write(r.body());
        ex.close();
    }

    Reply route(HttpExchange ex, String path, String query, String host, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        form(query, p);
        if (path.startsWith("/files/")) {
            byte[] f = api.files.get(path.substring(7));
            return f == null ? page(404, "文件不存在") : new Reply(200, type(path), f);
        }
        if (api.release != null && path.equals("/download/tenmin-" + api.release[0] + ".apk")) {
            byte[] apk = api.apk();
            return apk == null ? page(404, "安装包不存在") : new Reply(200, "application/vnd.android.package-archive", apk);
        }
        if (path.equals("/userAgreement.html")) return page(200, AGREEMENT);
        if (!path.startsWith("/api/")) return page(404, "页面不存在");
        String r = path.substring(5);
        if (r.equals("pay/callback/rechargeCallbackForWx")) {
            String xml = new String(body, StandardCharsets.UTF_8), fee = xmlTag(xml, "total_fee");
            boolean ok = fee != null && fee.matches("\\d{1,15}") && api.payCallback(xmlTag(xml, "out_trade_no"), Long.parseLong(fee));
            return new Reply(200, "text/xml;charset=UTF-8", ("<xml><return_code>" + (ok ? "SUCCESS" : "FAIL") + "</return_code>"
                    + (ok ? "" : "<return_msg>订单不存在或金额不符</return_msg>") + "</xml>").getBytes(StandardCharsets.UTF_8));
        }
        if (r.equals("content/content.html") || r.startsWith("content/share/") && r.endsWith(".html")) {
            try {
                boolean share = r.startsWith("content/share/");
                Api.Article a = share ? api.byShareKey(r.substring(14, r.length() - 5)) : null;
                if (!share) {
                    Api.User me = api.me(p);
                    a = api.article(p, "id");
                    Api.readable(me, a);
                }
                return a == null ? page(404, "文章不存在") : new Reply(200, "text/html;charset=UTF-8", api.articlePage(a, share, host).getBytes(StandardCharsets.UTF_8));
            } catch (Api.Fail f) {
                return page(f.code < 0 ? 403 : 404, f.getMessage());
            }
        }
        List<byte[]> parts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
        if (ct != null && ct.startsWith("multipart/form-data") && b.find()) multipart(body, b.group(1), p, parts, names);
        else form(new String(body, StandardCharsets.ISO_8859_1), p);
        try {
            return json(0, "成功", r.equals("upload.do") ? api.upload(p, parts, names, host) : api.call(r, p, host));
        } catch (Api.Fail f) {
            return json(f.code, f.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- 请求参数

    /**
     * 表单或查询串：k=v 用 & 隔开，像真的服务器那样解码：+ 是空格，%XX 一律解码，不成形的 % 原样保留。
     * 空值、空段和附加参数都忽略，同名的取先到的。
     */
    static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0 || eq == pair.length() - 1) continue;
            String k = decode(pair.substring(0, eq));
            if (EXTRA.contains(k)) continue;
            p.putIfAbsent(k, decode(pair.substring(eq + 1)));
        }
    }

    /** s 的每个字符是一个字节（ISO-8859-1 读入），+ 成空格、解出 %XX 后按 UTF-8 成字符串 */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c == '+' ? ' ' : c);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** MultUploadTask 的格式：文本字段在前，每个文件一段，名字都是 myFile */
    static void multipart(byte[] body, String boundary, Map<String, String> p, List<byte[]> parts, List<String> names) {
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), blank = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length, next = indexOf(data, delim, start), head = indexOf(data, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(data, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, head + 4, next);
            String name = attr(h, "name"), file = attr(h, "filename");
            if (file != null) {
                parts.add(content);
                names.add(file);
            } else if (name != null && content.length > 0) {
                p.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String xmlTag(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">\\s*(?:<!\\[CDATA\\[)?([^<\\]]*)").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    // ---------------------------------------------------------------- 应答

    /** 信封 {"code":..,"desc":..,"data":..}：紧凑、无空白，字符串里的 " 写成 \u0022 */
    static Reply json(int code, String desc, Object data) {
        StringBuilder b = new StringBuilder();
        write(b, Api.m("code", code, "desc", desc, "data", data));
        return new Reply(200, "application/json;charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void write(StringBuilder b, Object o) {
        if (o instanceof String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"') b.append("\\u0022");
                else if (c == '\\') b.append("\\\\");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else if (o instanceof Map<?, ?> m) {
            b.append('{');
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                write(b, e.getKey());
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof Collection<?> c) {
            b.append('[');
            for (Object x : c) {
                if (b.charAt(b.length() - 1) != '[') b.append(',');
                write(b, x);
            }
            b.append(']');
        } else {
            b.append(o); // 数字或 null
        }
    }

    static Reply page(int status, String text) {
        String html = text.startsWith("<") ? text : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + Api.esc(text) + "</p></body></html>";
        return new Reply(status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": case "gif": case "webp": return "image/" + ext;
            case "jpg": case "jpeg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>用户使用协议</title></head><body>"
            + "<h3>十分钟用户使用协议</h3>"
            + "<p>一、用户用手机号注册，应妥善保管账号和密码，账号下的一切行为由用户本人负责。</p>"
            + "<p>二、用户发布的文章须为本人原创或已获授权，不得含有违法、侵权或骚扰他人的内容；被举报并核实的内容将被删除。</p>"
            + "<p>三、钱包中的金额以分计，充值、打赏、私聊、会员和提现都记入交易记录；提现需先绑定微信。</p>"
            + "<p>四、会员期内可以发表文章，会员费计入奖金池。</p>"
            + "<p>五、我们会保护用户的个人信息，除法律要求外不向第三方提供。</p>"
            + "</body></html>";
}
