// A stand-in for the app's backend server, which can't be had: a small in-memory HTTP server,
// seeded from stubs/seed.json, that computes each reply from its own state.
package com.obrevio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final String PREFIX = "/API/v1/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- state, as read from the seed ----
    private static class Txn { String amount, remark, date; }
    private static class Account {
        String name, email, mid, firebase_id;
        int wallet;
        List<Txn> transactions = new ArrayList<>();
        List<String> money_requests = new ArrayList<>();
    }
    /** A game (upcoming/ongoing) or a result (finished game, with winner and video). */
    private static class Match {
        int id, limit;
        String status, title, date, time, win_price, per_kill_price, entry_fees, type, version, map, tc, image;
        String room_id, room_password, winner, video;
        List<String> participants = new ArrayList<>();
    }
    private static class Seed {
        Map<String, Account> accounts = new LinkedHashMap<>();
        List<Match> games = new ArrayList<>();
        List<Match> results = new ArrayList<>();
    }
    /** A 400 reply: a parameter could not be understood. */
    private static class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;
        BadRequest(String message) { super(message); }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Seed state;
    private String updateVersion = "0.0.0", updateRequired = "0";

    private BackendServer(HttpServer http, ExecutorService pool, Seed state) {
        this.http = http;
        this.pool = pool;
        this.state = state;
    }

    public static BackendServer start() {
        Seed seed;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read stubs/seed.json (working directory must be the project folder)", e);
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            BackendServer server = new BackendServer(http, pool, seed);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized void setUpdate(String version, String required) {
        updateVersion = version;
        updateRequired = required;
    }

    public synchronized int wallet(String token) {
        Account a = state.accounts.get(token);
        if (a == null) throw new IllegalArgumentException("unknown token " + token);
        return a.wallet;
    }

    public synchronized String firebaseId(String token) {
        Account a = state.accounts.get(token);
        if (a == null) throw new IllegalArgumentException("unknown token " + token);
        return a.firebase_id;
    }

    public synchronized List<String> participants(int gameId) {
        Match m = find(state.games, gameId);
        if (m == null) m = find(state.results, gameId);
        if (m == null) throw new IllegalArgumentException("no game " + gameId);
        return new ArrayList<>(m.participants);
    }

    public static void main(String[] args) {
        System.out.println(start().url());
    }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        int code;
        JsonObject body;
        try {
            Map<String, String> params = new HashMap<>();
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String path = ex.getRequestURI().getPath();
            String token = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                body = path.startsWith(PREFIX)
                        ? route(ex.getRequestMethod(), path.substring(PREFIX.length()), token, params) : null;
            }
            code = body == null ? 404 : body.has("http") ? body.remove("http").getAsInt() : 200;
            if (body == null) body = fail("Not found");
        } catch (BadRequest e) {
            code = 400;
            body = fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = fail("Server error: " + e);
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Lenient form decoding: a value that is not valid percent-encoding is kept as it came. */
    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    // ---- requests ----
    /** Returns the reply, or null for an unknown path; a reply with an "http" member carries its status. */
    private JsonObject route(String method, String name, String token, Map<String, String> p) {
        boolean post;
        switch (name) {
            case "checkUpdate": case "getWallet": case "getMID": case "getTransactionList": case "getUpcomingGames":
            case "getOngoingGames": case "getProfile": case "getTopPlayers":
                post = false; break;
            case "updateFirebase": case "getGameUsers": case "joinGame": case "sendMoneyRequest": case "updateWallet":
            case "getResultList": case "withdrawRequest": case "paytm/generateChecksum.php":
                post = true; break;
            default:
                return null;
        }
        if (!method.equals(post ? "POST" : "GET")) return status(405, fail("Method not allowed: use " + (post ? "POST" : "GET")));
        if (name.equals("checkUpdate")) return checkUpdate();
        if (name.equals("paytm/generateChecksum.php")) return checksum(p);
        Account a = token == null ? null : state.accounts.get(token);
        if (a == null) return status(401, fail("Unauthorized: unknown token"));
        switch (name) {
            case "updateFirebase":
                a.firebase_id = p.getOrDefault("firebase_id", "");
                return ok("message", "Firebase id updated");
            case "getWallet": return ok("wallet", a.wallet);
            case "getMID": return ok("mid", a.mid);
            case "getGameUsers": return gameUsers(num(p, "game_id", null));
            case "joinGame": return joinGame(a, num(p, "game_id", null));
            case "sendMoneyRequest": {
                String id = p.getOrDefault("transaction_id", "").trim();
                if (id.isEmpty()) return fail("Empty transaction id");
                a.money_requests.add(id);
                return ok("message", "Request Sent");
            }
            case "updateWallet": {
                int n = num(p, "balance", null);
                if (n <= 0) return fail("Amount must be greater than 0");
                a.wallet += n;
                addTxn(a, n, "Added to wallet");
                return ok("wallet", a.wallet);
            }
            case "getResultList": return resultList(num(p, "start", 0));
            case "getTransactionList": {
                if (a.transactions.isEmpty()) return fail("No transactions");
                return ok("data", GSON.toJsonTree(a.transactions));
            }
            case "withdrawRequest": return withdraw(a, num(p, "balance", null), p.getOrDefault("paytm", "").trim());
            case "getUpcomingGames": return gameList(a, "upcoming", false);
            case "getOngoingGames": return gameList(a, "ongoing", true);
            case "getProfile": return profile(a);
            default: return topPlayers(); // getTopPlayers
        }
    }

    private JsonObject checkUpdate() {
        JsonObject o = ok("version", updateVersion);
        o.addProperty("changes", "Version " + updateVersion + ": bug fixes and improvements.");
        o.addProperty("url", "https://play.example/obrevio");
        o.addProperty("required", updateRequired);
        return o;
    }

    private JsonObject gameUsers(int gameId) {
        Match g = find(state.games, gameId);
        if (g == null) return fail("No such game");
        JsonArray data = new JsonArray();
        for (String n : g.participants) {
            JsonObject u = new JsonObject();
            u.addProperty("username", n);
            data.add(u);
        }
        return ok("data", data);
    }

    private JsonObject joinGame(Account a, int gameId) {
        Match g = find(state.games, gameId);
        if (g == null) return fail("No such game");
        if (!"upcoming".equals(g.status)) return fail("This game is no longer open for joining");
        if (g.participants.contains(a.name)) return fail("You have already joined this game");
        if (g.participants.size() >= g.limit) return fail("No seats left in this game");
        int fee = money(g.entry_fees);
        if (a.wallet < fee) return fail("Insufficient balance: the entry fee is " + fee + " ₹");
        a.wallet -= fee;
        g.participants.add(a.name);
        addTxn(a, fee, "Joined " + g.title);
        return ok("message", "Joined " + g.title);
    }

    private JsonObject resultList(int start) {
        if (start < 0) throw new BadRequest("start must not be negative: " + start);
        JsonArray data = new JsonArray();
        for (int i = start; i < state.results.size() && i < start + 10; i++) {
            Match r = state.results.get(i);
            JsonObject o = common(r);
            o.addProperty("winner", r.winner);
            if (r.video != null && !r.video.isEmpty()) o.addProperty("video", r.video);
            data.add(o);
        }
        return data.size() == 0 ? fail("No more results") : ok("data", data);
    }

    private JsonObject withdraw(Account a, int amount, String paytm) {
        if (amount < 50) return fail("The minimum withdraw amount is 50 ₹");
        if (paytm.isEmpty()) return fail("Enter your Paytm number");
        if (amount > a.wallet) return fail("Insufficient balance: your wallet has " + a.wallet + " ₹");
        a.wallet -= amount;
        addTxn(a, amount, "Withdraw to " + paytm);
        return ok("message", "Withdraw request of " + amount + " ₹ to " + paytm
                + " received. It will be paid within 24 hours.");
    }

    private JsonObject gameList(Account a, String status, boolean joinedOnly) {
        JsonArray data = new JsonArray();
        for (Match g : state.games) {
            boolean joined = g.participants.contains(a.name);
            if (!status.equals(g.status) || (joinedOnly && !joined)) continue;
            JsonObject o = common(g);
            o.addProperty("tc", g.tc);
            if (g.image != null && !g.image.isEmpty()) o.addProperty("image", g.image);
            o.addProperty("limit", g.limit);
            o.addProperty("total_join", g.participants.size());
            o.addProperty("join", joined ? 1 : 0);
            boolean published = g.room_id != null && !g.room_id.isEmpty() && !g.room_id.equals("0");
            o.addProperty("room_id", published ? g.room_id : "");
            o.addProperty("room_password", published && g.room_password != null ? g.room_password : "");
            data.add(o);
        }
        return ok("data", data);
    }

    private JsonObject profile(Account a) {
        int played = 0, paid = 0, wins = 0;
        List<Match> all = new ArrayList<>(state.games);
        all.addAll(state.results);
        for (Match m : all) {
            if (!m.participants.contains(a.name)) continue;
            played++;
            paid += money(m.entry_fees);
        }
        for (Match r : state.results) if (a.name.equals(r.winner)) wins++;
        JsonObject o = ok("name", a.name);
        o.addProperty("email", a.email);
        o.addProperty("wallet", a.wallet);
        o.addProperty("match_played", played);
        o.addProperty("amount_paid", paid);
        o.addProperty("wins", wins);
        return o;
    }

    private JsonObject topPlayers() {
        Map<String, Integer> wins = new TreeMap<>();
        for (Match r : state.results) if (r.winner != null && !r.winner.isEmpty()) wins.merge(r.winner, 1, Integer::sum);
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(wins.entrySet()); // already by name
        sorted.sort((x, y) -> y.getValue() - x.getValue()); // stable: ties stay by name
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("wins", e.getValue());
            data.add(o);
        }
        return ok("data", data);
    }

    private JsonObject checksum(Map<String, String> p) {
        if (p.getOrDefault("MID", "").isEmpty() || p.getOrDefault("ORDER_ID", "").isEmpty())
            return status(400, fail("MID and ORDER_ID are required"));
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (joined.length() > 0) joined.append('|');
            joined.append(e.getKey()).append('=').append(e.getValue());
        }
        JsonObject o = new JsonObject();
        o.addProperty("CHECKSUMHASH", sha256(joined.toString()));
        o.addProperty("ORDER_ID", p.get("ORDER_ID"));
        o.addProperty("payt_STATUS", "1");
        return o;
    }

    // ---- helpers ----
    private static Match find(List<Match> list, int id) {
        for (Match m : list) if (m.id == id) return m;
        return null;
    }

    private static void addTxn(Account a, int amount, String remark) {
        Txn t = new Txn();
        t.amount = String.valueOf(amount);
        t.remark = remark;
        t.date = LocalDate.now().toString(); // yyyy-MM-dd
        a.transactions.add(0, t);
    }

    /** The integer parameter {@code name}; missing uses {@code dflt} (400 when there is none), malformed is a 400. */
    private static int num(Map<String, String> p, String name, Integer dflt) {
        String v = p.getOrDefault(name, "").trim();
        if (v.isEmpty() && dflt != null) return dflt;
        if (v.isEmpty()) throw new BadRequest("Missing number: " + name);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new BadRequest("Bad number for " + name + ": '" + v + "'");
        }
    }

    private static int money(String s) {
        return s == null || s.trim().isEmpty() ? 0 : Integer.parseInt(s.trim());
    }

    /** Fields shared by games and results: id, title, date, time, money fields (strings), type, version, map. */
    private static JsonObject common(Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        for (String[] f : new String[][] {{"title", m.title}, {"date", m.date}, {"time", m.time},
                {"win_price", m.win_price}, {"per_kill_price", m.per_kill_price}, {"entry_fees", m.entry_fees},
                {"type", m.type}, {"version", m.version}, {"map", m.map}}) o.addProperty(f[0], f[1]);
        return o;
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else o.addProperty(key, value == null ? null : value.toString());
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 0);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject status(int code, JsonObject body) {
        body.addProperty("http", code);
        return body;
    }
}
