// Stand-in for the app's backend server (not the real one): serves the endpoints
// the app's Retrofit service calls, from stubs/server/data.txt and stubs/server/files/.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;

public class DustServer {
    static final String DIR = "stubs/server/";
    final List<String[]> users = new ArrayList<>();
    final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    String[] ver;
    int port;

    public static void main(String[] args) throws IOException {
        HttpServer s = start();
        System.out.println("DustServer listening on http://127.0.0.1:" + s.getAddress().getPort() + "/");
    }

    public static HttpServer start() throws IOException {
        DustServer d = new DustServer();
        Matcher m = Pattern.compile("name=\"server_addr\"\\s*>[^<]*?:(\\d+)")
                .matcher(Files.readString(Path.of("src/main/res/values/strings.xml")));
        if (!m.find()) throw new IOException("no port in server_addr");
        d.port = Integer.parseInt(m.group(1));
        for (String l : Files.readAllLines(Path.of(DIR + "data.txt"))) {
            String[] f = l.split("\\|", -1);
            if (f[0].equals("U")) d.users.add(f);
            else if (f[0].equals("V")) d.ver = f;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", d.port), 0);
        s.createContext("/", x -> {
            try { d.handle(x); } finally { x.close(); }
        });
        s.start();
        return s;
    }

    void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath(), tok = x.getRequestHeaders().getFirst("token");
        String[] me = tok == null ? null : tokens.get(tok);
        boolean get = x.getRequestMethod().equals("GET");
        if (p.equals("/login") && x.getRequestMethod().equals("POST")) {
            Map<String, String> f = new HashMap<>();
            for (String kv : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) f.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            String[] u = find(2, f.get("userName"));
            if (u == null) { send(x, 200, fail("用户不存在")); return; }
            if (!u[3].equals(f.get("password"))) { send(x, 200, fail("密码错误")); return; }
            String t = UUID.randomUUID().toString();
            tokens.put(t, u);
            send(x, 200, "{\"flag\":1,\"message\":\"登录成功\",\"data\":{\"id\":" + q(u[1]) + ",\"mobile\":" + q(u[2])
                    + ",\"name\":" + q(u[4]) + ",\"token\":" + q(t) + ",\"roles\":" + arr(u[5]) + "}}");
        } else if (get && p.startsWith("/user/permissions/")) {
            if (me == null) { send(x, 401, fail("未登录")); return; }
            String[] u = find(1, p.substring(18));
            send(x, 200, u == null ? fail("用户不存在") : "{\"flag\":1,\"message\":\"\",\"data\":" + arr(u[6]) + "}");
        } else if (get && p.equals("/message")) {
            if (me == null) { send(x, 401, fail("未登录")); return; }
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (String e : me[7].split(",")) {
                int i = e.lastIndexOf(':');
                if (i > 0) j.add("{\"title\":" + q(e.substring(0, i)) + ",\"count\":" + Integer.parseInt(e.substring(i + 1).trim()) + "}");
            }
            send(x, 200, "{\"flag\":1,\"data\":" + j + "}");
        } else if (get && p.equals("/app/version") && ver != null) {
            send(x, 200, "{\"flag\":1,\"data\":{\"versionCode\":" + Integer.parseInt(ver[1]) + ",\"versionName\":" + q(ver[2])
                    + ",\"url\":" + q("http://127.0.0.1:" + port + "/file/superdown/" + ver[3])
                    + ",\"size\":" + Files.size(Path.of(DIR + "files", ver[3])) + ",\"desc\":" + q(ver[4]) + "}}");
        } else if (get && p.startsWith("/file/superdown/")) {
            String n = p.substring(16);
            Path f = Path.of(DIR + "files", n);
            if (n.isEmpty() || n.contains("/") || n.contains("\\") || n.contains("..") || !Files.isRegularFile(f)) { send(x, 404, fail("文件不存在")); return; }
            String ct = URLConnection.guessContentTypeFromName(n);
            x.getResponseHeaders().set("Content-Type", ct == null ? "application/octet-stream" : ct);
            byte[] b = Files.readAllBytes(f);
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
        } else send(x, 404, fail("Not Found"));
    }

    String[] find(int field, String v) {
        for (String[] u : users) if (u[field].equals(v)) return u;
        return null;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String q(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }

    static String fail(String msg) { return "{\"flag\":0,\"message\":" + q(msg) + "}"; }

    static String arr(String csv) {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (String s : csv.split(",")) if (!s.isBlank()) j.add(q(s.trim()));
        return j.toString();
    }

    static void send(HttpExchange x, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
    }
}
