/*
 * BackendStub: a stand-in for the app's backend (the game's server, which can't be had here),
 * so the app can be run and tried on this machine. It is NOT the real server.
 *
 * It answers only the APIService paths that the app's screens call, keeps all state in memory
 * (loaded from the seed file at start; format documented at the top of stubs/seed.txt) and
 * computes every answer from that state. JDK only.
 *
 * Run: java stubs/BackendStub.java <port> stubs/seed.txt   (binds 127.0.0.1)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.*;

public class BackendStub {
    static class User { String id, name, mobile, password, otp; long balance; }
    static class Game { String id, name, from, resultTime, to, result, status, gameStatus; }
    static class Mode { String id, name, type; }
    static class AddMoney { User user; String accountNo, amount, remarks, status; LocalDateTime at; }
    static class Withdrawal { User user; Mode mode; String accountNo, status, remarks, rejReason; long amount; LocalDateTime at; }
    static class Bet { User user; Game game; int number, type; long amount; LocalDateTime at; } // game == null: spinner bet

    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Game> games = new LinkedHashMap<>();
    static final Map<String, Mode> modes = new LinkedHashMap<>();
    static final List<AddMoney> addMoney = new ArrayList<>();
    static final List<Withdrawal> withdrawals = new ArrayList<>();
    static final List<Bet> bets = new ArrayList<>();        // number games, in play order
    static final List<Bet> spinBets = new ArrayList<>();    // all spinner bets; the current round starts at roundStart
    static int roundStart = 0;
    static final LinkedList<Map<String, Object>> lastResults = new LinkedList<>(); // newest first
    static final Map<String, Long> rates = new HashMap<>();
    static String[] check = new String[6];
    static String helpNo = "", holiday = "0";

    static final String[] TYPES = {"jodi", "harup", "dhai"};
    static final DateTimeFormatter SEED_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter OUT_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter DAY = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);

    public static void main(String[] args) throws IOException {
        if (args.length != 2) { System.err.println("usage: java stubs/BackendStub.java <port> <seed.txt>"); System.exit(2); }
        loadSeed(Path.of(args[1]));
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendStub::handle);
        server.start();
        System.out.println("BackendStub listening on http://127.0.0.1:" + port + "/");
    }

    // ---------------------------------------------------------------- seed

    static void loadSeed(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            switch (f[0]) {
                case "user" -> { User u = new User(); u.id = f[1]; u.name = f[2]; u.mobile = f[3]; u.password = f[4];
                    u.otp = f[5]; u.balance = Long.parseLong(f[6]); users.put(u.id, u); }
                case "game" -> { Game g = new Game(); g.id = f[1]; g.name = f[2]; g.from = f[3]; g.resultTime = f[4];
                    g.to = f[5]; g.result = f[6]; g.status = f[7]; g.gameStatus = f[8]; games.put(g.id, g); }
                case "mode" -> { Mode m = new Mode(); m.id = f[1]; m.name = f[2]; m.type = f[3]; modes.put(m.id, m); }
                case "check" -> check = Arrays.copyOfRange(f, 1, 7);
                case "help" -> helpNo = f[1];
                case "holiday" -> holiday = f[1];
                case "rate" -> rates.put(f[1], Long.parseLong(f[2]));
                case "spin" -> lastResults.addFirst(obj("Amount", f[1], "Number", f[2])); // seed lists oldest first
                case "addmoney" -> { AddMoney a = new AddMoney(); a.user = users.get(f[1]); a.accountNo = f[2]; a.amount = f[3];
                    a.remarks = f[4]; a.at = LocalDateTime.parse(f[5], SEED_DATE); a.status = f[6]; addMoney.add(a); }
                case "withdraw" -> { Withdrawal w = new Withdrawal(); w.user = users.get(f[1]); w.mode = modes.get(f[2]);
                    w.accountNo = f[3]; w.amount = Long.parseLong(f[4]); w.status = f[5]; w.remarks = f[6];
                    w.at = LocalDateTime.parse(f[7], SEED_DATE); w.rejReason = f[8]; withdrawals.add(w); }
                default -> throw new IllegalArgumentException("unknown seed line: " + line);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static synchronized void handle(HttpExchange ex) throws IOException {
        int http = 200;
        Map<String, Object> answer;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().replaceFirst("^/", ""), q, body);
            if (answer == null) { http = 404; answer = obj("Status_Code", "404", "Message", "Not Found"); }
        } catch (RuntimeException e) {
            answer = fail("Invalid request: " + e.getMessage());
        }
        byte[] out = write(new StringBuilder(), answer).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---------------------------------------------------------------- routes

    static Map<String, Object> route(String route, Map<String, String> q, String body) {
        switch (route) {
            case "GET UserLogin/Registration": {
                String name = q.getOrDefault("UserName", ""), pass = q.getOrDefault("Password", "");
                for (User u : users.values())
                    if ((u.name.equalsIgnoreCase(name) || u.mobile.equals(name)) && u.password.equals(pass))
                        return ok("Login Successfully", "data", obj("ID", u.id, "Name", u.name));
                return fail("Invalid User Name or Password");
            }
            case "GET GetEmpotp/Registration": {
                User u = byMobile(q.get("MobileNo"));
                if (u == null) return fail("Mobile Number Not Exist");
                System.out.println("OTP for " + u.mobile + ": " + u.otp);
                return ok("OTP Sent", "data", obj("otp1", u.otp));
            }
            case "POST UpdatePassword/Registration": {
                User u = byMobile(q.get("MobileNo"));
                String np = q.getOrDefault("NewPassword", "");
                if (u == null) return fail("Mobile Number Not Exist");
                if (np.isEmpty()) return fail("New Password Required");
                u.password = np;
                return ok("Password Updated Successfully");
            }
            case "POST ChangePassword/Registration": {
                User u = users.get(q.get("UID"));
                String np = q.getOrDefault("NewPassword", "");
                if (u == null || !u.password.equals(q.get("OldPassword"))) return fail("Old Password Incorrect");
                if (np.isEmpty()) return fail("New Password Required");
                u.password = np;
                return ok("Password Changed Successfully");
            }
            case "GET GetResult/Registration": {
                List<Object> list = new ArrayList<>();
                for (Game g : games.values()) list.add(obj("GameName", g.name, "Time", g.resultTime, "Result", g.result));
                return ok("Success", "data2", list);
            }
            case "GET Holiday/Holiday":
                return ok("Success", "Holiday", holiday);
            case "GET GetGamePlay/Registration": {
                List<Object> list = new ArrayList<>();
                for (Game g : games.values())
                    list.add(obj("GameName", g.name, "Time", g.resultTime, "Result", g.result, "FromTime", g.from,
                            "ToTime", g.to, "ID", g.id, "Status", g.status, "GameStatus", g.gameStatus));
                return ok("Success", "data1", list);
            }
            case "GET WalletBalance/WithdrawMoney": {
                User u = users.get(q.get("UID"));
                if (u == null) return fail("User Not Found");
                return ok("Success", "ViewWallet", List.of(obj("Name", u.name, "TotalBalance", String.valueOf(u.balance))));
            }
            case "GET CheckMoney/Holiday":
                return ok("Success", "Check", List.of(obj("BidAmount", check[0], "MinimumWithdraw", check[1],
                        "StartTime", check[2], "EndTime", check[3], "VideoLink1", check[4], "VideoLink2", check[5])));
            case "POST GameUserPlay/WithdrawMoney":
                return placeBets(JsonIn.parseList(body), false);
            case "GET GameHistory/WithdrawMoney": {
                LocalDate day;
                try { day = LocalDate.parse(q.getOrDefault("date", ""), DAY); } catch (RuntimeException e) { return fail("Invalid Date"); }
                List<Object> list = new ArrayList<>();
                for (Bet b : bets)
                    if (b.user.id.equals(q.get("UID")) && b.at.toLocalDate().equals(day))
                        list.add(obj("GameName", b.game.name, "Amount", String.valueOf(b.amount), "Sno", sno(b), "Stype", String.valueOf(b.type)));
                return list.isEmpty() ? fail("No Game Played") : ok("Success", "GameResult", list);
            }
            case "GET GameWinList/WithdrawMoney": {
                List<Object> list = new ArrayList<>();
                for (Bet b : bets)
                    if (b.user.id.equals(q.get("UID")) && wins(b))
                        list.add(obj("GameName", b.game.name, "Amount", String.valueOf(winAmount(b)), "DateTime", OUT_DATE.format(b.at),
                                "Sno", sno(b), "Stype", String.valueOf(b.type)));
                return ok("Success", "GameResult", list);
            }
            case "GET GamePassbook/WithdrawMoney":
                return ok("Success", "Passbook", passbook(q.get("UID")));
            case "GET GetAddMoney/Registration": {
                List<Object> list = new ArrayList<>();
                for (AddMoney a : addMoney)
                    if (a.user != null && a.user.id.equals(q.get("cid")))
                        list.add(obj("AccountNo", a.accountNo, "Amount", a.amount, "Remarks", a.remarks, "AutoDate", OUT_DATE.format(a.at), "Status", a.status));
                return ok("Success", "data3", list);
            }
            case "GET ViewWithdrawList/WithdrawMoney": {
                List<Object> list = new ArrayList<>();
                for (Withdrawal w : withdrawals)
                    if (w.user != null && w.user.id.equals(q.get("UID")))
                        list.add(obj("AccountNo", w.accountNo, "Amount", String.valueOf(w.amount), "Status", w.status,
                                "Mode", w.mode == null ? "" : w.mode.name, "AutoDate", OUT_DATE.format(w.at), "Remarks", w.remarks));
                return ok("Success", "data4", list);
            }
            case "GET GetWithdrawMode/WithdrawMoney": {
                List<Object> list = new ArrayList<>();
                for (Mode m : modes.values()) list.add(obj("Name", m.name, "Type", m.type, "ID", m.id));
                return ok("Success", "Mode", list);
            }
            case "POST OfflineMoneyWithdraw/WithdrawMoney":
                return withdraw(JsonIn.parseList(body));
            case "GET HelpNo/Holiday":
                return ok("Success", "Whatsapp", List.of(obj("WhatsappNo", helpNo)));
            case "POST Time/SpinnerGame": {
                LocalDateTime now = LocalDateTime.now();
                int left = 900 - (now.getMinute() * 60 + now.getSecond()) % 900;
                return ok("Success", "CountMiunt", String.valueOf(left / 60), "CountSecond", String.valueOf(left % 60));
            }
            case "POST SaveSpinner/SpinnerGame":
                return placeBets(JsonIn.parseList(body), true);
            case "GET SpinnerMinNo/SpinnerGame": {
                long[] total = new long[10];
                long sum = 0;
                for (Bet b : spinBets.subList(roundStart, spinBets.size())) { total[b.number] += b.amount; sum += b.amount; }
                int best = 0;
                for (int d = 1; d < 10; d++) if (total[d] < total[best]) best = d;
                lastResults.addFirst(obj("Amount", String.valueOf(sum), "Number", String.valueOf(best)));
                roundStart = spinBets.size();
                return ok("Success", "Number", String.valueOf(best));
            }
            case "GET GetLastResult/SpinnerGame":
                return ok("Success", "LastResult", new ArrayList<Object>(lastResults.subList(0, Math.min(5, lastResults.size()))));
            default:
                return null;
        }
    }

    /** GameUserPlay (spinner == false) and SaveSpinner (spinner == true): all entries are checked before anything is recorded. */
    static Map<String, Object> placeBets(List<Map<String, String>> entries, boolean spinner) {
        List<Bet> newBets = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        User user = null;
        if (entries.isEmpty()) return fail("No bid placed");
        for (Map<String, String> e : entries) {
            User u = users.get(e.get("UserID"));
            Game g = spinner ? null : games.get(e.get("GamePlayID"));
            if (u == null) return fail("User Not Found");
            if (!spinner && g == null) return fail("Game Not Found");
            if (user != null && user != u) return fail("One user per request");
            user = u;
            int type = spinner ? 0 : List.of("0", "1", "2").indexOf(e.getOrDefault("SNoType", ""));
            if (type < 0) return fail("Invalid Play Type");
            Map<Integer, Long> stakes = parseMapText(e.get("Amount"), spinner || type > 0 ? 9 : 99);
            if (stakes == null) return fail("Invalid bid");
            if (stakes.isEmpty()) return fail("No bid placed");
            for (Map.Entry<Integer, Long> s : stakes.entrySet()) {
                Bet b = new Bet(); b.user = u; b.game = g; b.type = type; b.number = s.getKey(); b.amount = s.getValue(); b.at = now;
                newBets.add(b);
            }
        }
        long sum = newBets.stream().mapToLong(b -> b.amount).sum();
        if (sum > user.balance) return fail("Insufficient Balance");
        user.balance -= sum;
        (spinner ? spinBets : bets).addAll(newBets);
        return ok(spinner ? "Your Game Submitted Successfully" : "Game Submitted Successfully");
    }

    static Map<String, Object> withdraw(List<Map<String, String>> body) {
        if (body.size() != 1) return fail("Invalid request");
        Map<String, String> e = body.get(0);
        User u = users.get(e.get("UserId"));
        Mode m = modes.get(e.get("PaymentModeId"));
        if (u == null) return fail("User Not Found");
        if (m == null) return fail("Invalid Payment Mode");
        String a = e.getOrDefault("Amount", "").trim();
        long amount = a.matches("\\d{1,12}") ? Long.parseLong(a) : 0;
        if (amount <= 0) return fail("Invalid Amount");
        if (amount > u.balance) return fail("Insufficient Balance");
        Withdrawal w = new Withdrawal();
        w.user = u; w.mode = m; w.accountNo = e.getOrDefault("AccountNo", ""); w.amount = amount; w.status = "Pending";
        w.remarks = e.getOrDefault("Remarks", ""); w.rejReason = ""; w.at = LocalDateTime.now();
        u.balance -= amount; // held while pending; a rejection would refund it
        withdrawals.add(w);
        return ok("Withdrawal Request Sent");
    }

    static List<Object> passbook(String uid) {
        List<Map.Entry<LocalDateTime, Map<String, Object>>> rows = new ArrayList<>();
        for (AddMoney a : addMoney)
            if (a.user != null && a.user.id.equals(uid)) rows.add(row(a.at, "AddMoney", a.amount, "", a.status, ""));
        for (Bet b : bets)
            if (b.user.id.equals(uid)) {
                rows.add(row(b.at, "GamePlay", String.valueOf(b.amount), b.game.name, "", ""));
                if (wins(b)) rows.add(row(b.at, "WinAmount", String.valueOf(winAmount(b)), b.game.name, "", ""));
            }
        for (Bet b : spinBets)
            if (b.user.id.equals(uid)) rows.add(row(b.at, "GamePlay", String.valueOf(b.amount), "Spinner", "", ""));
        for (Withdrawal w : withdrawals)
            if (w.user != null && w.user.id.equals(uid)) {
                rows.add(row(w.at, "WithdrawMoney", String.valueOf(w.amount), "", w.status, ""));
                if (w.status.equalsIgnoreCase("Rejected")) rows.add(row(w.at, "RefundAmount", String.valueOf(w.amount), "", "", w.rejReason));
            }
        rows.sort(Map.Entry.<LocalDateTime, Map<String, Object>>comparingByKey().reversed()); // newest first, stable
        List<Object> out = new ArrayList<>();
        for (Map.Entry<LocalDateTime, Map<String, Object>> r : rows) out.add(r.getValue());
        return out;
    }

    static Map.Entry<LocalDateTime, Map<String, Object>> row(LocalDateTime at, String type, String amount, String game, String status, String rej) {
        return Map.entry(at, obj("Type", type, "Amount", amount, "GameName", game, "DateTime", OUT_DATE.format(at), "AddStatus", status, "RejReason", rej));
    }

    // ---------------------------------------------------------------- helpers

    static User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** "{2=10, 7=25}" -> {2:10, 7:25}; null if malformed; zero stakes are dropped; empty map if nothing was bid. */
    static Map<Integer, Long> parseMapText(String text, int maxNumber) {
        Map<Integer, Long> out = new LinkedHashMap<>();
        if (text == null) return out;
        text = text.trim();
        if (text.isEmpty()) return out;
        if (!text.startsWith("{") || !text.endsWith("}")) return null;
        String inner = text.substring(1, text.length() - 1).trim();
        if (inner.isEmpty()) return out;
        for (String part : inner.split(",")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length != 2) return null;
            try {
                int n = Integer.parseInt(kv[0].trim());
                long amount = Long.parseLong(kv[1].trim());
                if (n < 0 || n > maxNumber || amount < 0) return null;
                if (amount > 0) out.merge(n, amount, Long::sum);
            } catch (NumberFormatException x) { return null; }
        }
        return out;
    }

    static boolean wins(Bet b) {
        String r = b.game.result;
        if (r == null || !r.matches("\\d\\d")) return false;
        int jodi = Integer.parseInt(r);
        return switch (b.type) { case 0 -> b.number == jodi; case 1 -> b.number == jodi / 10; default -> b.number == jodi % 10; };
    }

    static long winAmount(Bet b) { return b.amount * rates.getOrDefault(TYPES[b.type], 0L); }

    static String sno(Bet b) { return b.type == 0 ? String.format("%02d", b.number) : String.valueOf(b.number); }

    static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> m = obj("Status_Code", "200", "Message", message);
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> fail(String message) { return obj("Status_Code", "201", "Message", message); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- JSON out

    static StringBuilder write(StringBuilder sb, Object v) {
        if (v instanceof Map<?, ?> m) {
            sb.append('{');
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List<?> l) {
            sb.append('[');
            for (int i = 0; i < l.size(); i++) { if (i > 0) sb.append(','); write(sb, l.get(i)); }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : String.valueOf(v).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
        return sb;
    }

    // ---------------------------------------------------------------- JSON in

    /** Just enough JSON for what the app sends: a flat object, or an array of flat objects (values kept as text). */
    static class JsonIn {
        final String s;
        int i;
        JsonIn(String s) { this.s = s; }

        static List<Map<String, String>> parseList(String text) {
            JsonIn p = new JsonIn(text);
            List<Map<String, String>> out = new ArrayList<>();
            if (p.peek() != '[') out.add(p.object());
            else if (p.next() == '[' && p.peek() == ']') p.next();
            else do out.add(p.object()); while (p.sep(']'));
            if (p.peek() != 0) throw new IllegalArgumentException("trailing text at " + p.i);
            return out;
        }

        Map<String, String> object() {
            Map<String, String> m = new LinkedHashMap<>();
            expect('{');
            if (peek() == '}') { next(); return m; }
            do {
                String key = string();
                expect(':');
                String value = peek() == '"' ? string() : literal();
                if (value != null) m.put(key, value);
            } while (sep('}'));
            return m;
        }

        /** After an element: true on ',', false on the closing character. */
        boolean sep(char close) {
            char c = next();
            if (c == ',' || c == close) return c == ',';
            throw new IllegalArgumentException("expected , or " + close + " at " + (i - 1));
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                int k = "ntrbf".indexOf(e);
                if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else sb.append(k >= 0 ? "\n\t\r\b\f".charAt(k) : e); // else \" \\ \/
            }
            return sb.toString();
        }

        String literal() { // numbers, true/false; null -> left out (as Gson would)
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            if (start == i) throw new IllegalArgumentException("value expected at " + start);
            String t = s.substring(start, i);
            return t.equals("null") ? null : t;
        }

        char peek() { // skips whitespace; 0 at the end
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i < s.length() ? s.charAt(i) : 0;
        }
        char next() { if (peek() == 0) throw new IllegalArgumentException("unexpected end of body"); return s.charAt(i++); }
        void expect(char c) { if (next() != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1)); }
    }
}
