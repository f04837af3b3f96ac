// The app server stand-in: HTTPS on 127.0.0.1:8086 for www.service.example, keeping accounts, tokens, devices, shares, records, messages and captures in memory.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replies to every path the app posts to with {"respCode","respMsg","data"}. Tokens follow the app's codes:
 * 2001 unknown or expired app token, 2002 unknown or expired access token, 1006 access token issued before a
 * password change, 5050 getAccToken with a wrong user code or password. The SMS code it would text is printed
 * to stdout. Start: see stubs/server/README.md (keystore, truststore and hosts file are made there).
 */
public final class AppServer {
    public static final String HOST = "www.service.example";
    static final Object LOCK = new Object();
    static final SecureRandom RANDOM = new SecureRandom();
    static final List<String> MBOX_TYPES = Arrays.asList("04", "06", "12", "13");
    static final String BASE = "https://" + HOST + ":";

    static final class Account { String phone, password, userCode, region, appUnique = ""; int pwdVersion; }
    static final class Token { String userCode; long expires; int pwdVersion; }
    static final class Sms { String code, type; long expires; }
    static final class Member { String userCode, phone, role, remark = "", status = "00"; long created = System.currentTimeMillis(); }
    static final class TempPwd { String password, pwdType, weekDays = "", createBy, updateBy = ""; long start, end; boolean deleted, used; }
    static final class Msg { String code, type, resp, time, text; Map<String, Object> param; List<String> shareCodes = new ArrayList<>(); }
    static final class Device {
        String code, type, mac = "", sn = "", name, mboxCode = "", kitiCode = "", position = "", timeZone = "", voiceCode = "";
        String tempPwdStatus; // seeded; else "01" for the owner, "00" for others
        long callTime, loginTime;
        boolean offline;
        final List<Member> members = new ArrayList<>();
        final List<TempPwd> pwds = new ArrayList<>();
        final List<Map<String, Object>> openRecords = new ArrayList<>(), homeRecords = new ArrayList<>(), captures = new ArrayList<>();
        boolean isMbox() { return MBOX_TYPES.contains(type); }
        Member owner() { for (Member m : members) if (m.role.equals("owner")) return m; return null; }
    }
    /** Ends a request early with a non-"00" code and a message. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Device> devices = new LinkedHashMap<>();
    static final Map<String, String> defaults = new HashMap<>();
    static final Map<String, Long> appTokens = new HashMap<>();
    static final Map<String, Token> accTokens = new HashMap<>();
    static final Map<String, Sms> smsCodes = new HashMap<>();
    static final Map<String, List<Msg>> messages = new HashMap<>();
    static final Map<String, byte[]> images = new HashMap<>();
    static final List<Map<String, Object>> notices = new ArrayList<>();
    static int nextCode = 10000001, nextId = 1;
    static long tokenTtlMs = 7200_000L;
    static int port = 8086;
    static HttpsServer server;
    static ExecutorService pool;

    /** Args (each optional): port, keystore, keystore password, seed file; else the stub.server.* properties. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.server.port", 8086),
                args.length > 1 ? args[1] : System.getProperty("stub.server.keystore", "stubs/server/server.p12"),
                args.length > 2 ? args[2] : System.getProperty("stub.server.storepass", "changeit"),
                args.length > 3 ? args[3] : System.getProperty("stub.server.seed", "stubs/server/seed.txt"));
    }

    public static void start() throws Exception {
        main(new String[0]);
    }

    /** Starts empty, then reads the seed file if it exists; a running instance is stopped first. */
    public static void start(int listenPort, String keystore, String storePass, String seedFile) throws Exception {
        stop();
        synchronized (LOCK) {
            for (Map<?, ?> m : Arrays.asList(accounts, devices, defaults, appTokens, accTokens, smsCodes, messages, images)) m.clear();
            notices.clear();
            tokenTtlMs = Long.getLong("stub.server.tokenTtl", 7200L) * 1000L;
            if (seedFile != null && Files.exists(Path.of(seedFile))) seed(Files.readAllLines(Path.of(seedFile)));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, storePass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, storePass.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        port = listenPort;
        String address = System.getProperty("stub.address", "127.0.0.1");
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), listenPort), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", AppServer::exchange);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        log("listening on https://" + address + ":" + listenPort + " as " + HOST + ", " + devices.size() + " seeded devices");
    }

    public static void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        pool = null;
    }

    /** Makes every app and access token issued so far expire now. */
    public static void expireTokens() {
        synchronized (LOCK) {
            appTokens.replaceAll((k, v) -> 0L);
            accTokens.values().forEach(t -> t.expires = 0L);
        }
    }

    /** Posts a notice (seed format START|END|TITLE|CONTENT) as the server's operator would; null takes every notice back. */
    public static void notice(String line) {
        synchronized (LOCK) {
            if (line == null) notices.clear(); else seed(List.of("notice " + line));
        }
    }

    /** The device that a device is paired with (a lock's mailbox, a mailbox's lock), "" when none. */
    public static String pairOf(String deviceCode) {
        synchronized (LOCK) {
            Device d = devices.get(deviceCode);
            return d.isMbox() ? d.kitiCode : d.mboxCode;
        }
    }

    /** The last SMS code sent to a phone, or null: what a person would read from the log. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) {
            Sms s = smsCodes.get(phone);
            return s == null ? null : s.code;
        }
    }

    /** A password typed on a lock's keypad, as a person at the door does; true when the door opened. */
    public static boolean typeOnKeypad(String deviceCode, String password) {
        synchronized (LOCK) {
            try {
                keypad(deviceCode, password, System.currentTimeMillis());
                return true;
            } catch (Fail f) {
                return false;
            }
        }
    }

    /** Seed lines: "device CODE TYPE [MAC] [SN] [NAME]", "account PHONE MD5PASSWORD", "notice START|END|TITLE|CONTENT". */
    static void seed(List<String> lines) {
        for (String line : lines) {
            String[] w = line.trim().split("\\s+", 2);
            if (w[0].isEmpty() || w[0].startsWith("#") || w.length < 2) continue;
            if (w[0].equals("device")) {
                String[] f = w[1].split("\\s+", 5);
                Device d = new Device();
                d.code = f[0];
                d.type = f.length > 1 ? f[1] : "02";
                d.mac = f.length > 2 && !f[2].equals("-") ? f[2] : "";
                d.sn = f.length > 3 && !f[3].equals("-") ? f[3] : "";
                d.name = f.length > 4 ? f[4] : d.code;
                devices.put(d.code, d);
            } else if (w[0].equals("account")) {
                String[] f = w[1].split("\\s+");
                newAccount(f[0], f[1], "86");
            } else if (w[0].equals("owner")) {
                String[] f = w[1].split("\\s+");
                Account a = accounts.get(f[0]);
                devices.get(f[1]).members.add(0, member(a, "owner"));
                defaults.putIfAbsent(a.userCode, f[1]);
            } else if (w[0].equals("member")) {
                String[] f = w[1].split("\\s+");
                devices.get(f[1]).members.add(member(accounts.get(f[0]), f.length > 2 ? f[2] : "app"));
                defaults.putIfAbsent(accounts.get(f[0]).userCode, f[1]);
            } else if (w[0].equals("tempPwdStatus")) {
                String[] f = w[1].split("\\s+");
                devices.get(f[0]).tempPwdStatus = f[1];
            } else if (w[0].equals("pair")) {
                String[] f = w[1].split("\\s+");
                devices.get(f[0]).mboxCode = f[1];
                devices.get(f[1]).kitiCode = f[0];
            } else if (w[0].equals("offline")) {
                devices.get(w[1]).offline = true;
            } else if (w[0].equals("record")) {
                String[] f = w[1].split("\\s+", 4);
                try {
                    record(devices.get(f[0]), accounts.get(f[2]), f[1], new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(f[3]).getTime());
                } catch (java.text.ParseException e) {
                    throw new IllegalArgumentException(line, e);
                }
            } else if (w[0].equals("notice")) {
                String[] f = w[1].split("\\|", 4);
                notices.add(obj("title", f[2], "content", f[3], "startTime", f[0], "endTime", f[1], "appType", "03"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("captures/")) {
                byte[] img;
                synchronized (LOCK) {
                    img = images.get(path.substring("captures/".length()));
                }
                send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
                return;
            }
            String token = "";
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String p : query.split("&")) if (p.startsWith("appToken=") || p.startsWith("accToken=")) token = p.substring(9);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> out;
            String shown = "";
            try {
                Map<String, Object> in;
                if (type != null && type.startsWith("multipart/")) {
                    in = multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
                    shown = in.keySet().toString();
                } else {
                    shown = new String(body, StandardCharsets.UTF_8);
                    in = shown.isBlank() ? new LinkedHashMap<>() : (Map<String, Object>) Json.parse(shown);
                }
                synchronized (LOCK) {
                    out = handle(path, token, in);
                }
            } catch (Fail f) {
                out = obj("respCode", f.code, "respMsg", f.getMessage());
            } catch (RuntimeException e) {
                out = obj("respCode", "9000", "respMsg", "Bad request: " + e);
            }
            String text = Json.write(out);
            log(ex.getRequestMethod() + " /" + path + " " + shown + " -> " + text);
            send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Form fields become strings; a part with a filename becomes its bytes. */
    static Map<String, Object> multipart(byte[] body, String boundary) {
        Map<String, Object> in = new LinkedHashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = headers.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
            in.put(name, headers.contains("filename=") ? raw : new String(raw, StandardCharsets.UTF_8));
        }
        return in;
    }

    static Map<String, Object> handle(String path, String token, Map<String, Object> in) {
        long now = System.currentTimeMillis();
        switch (path) {
            case "token/getAppToken.do": {
                String[] parts = {s(in, "timestamp"), s(in, "nonce"), "APP_SIGN_SECRET"};
                Arrays.sort(parts);
                String joined = String.join("", parts), sig = s(in, "signature");
                if (!sig.equalsIgnoreCase(hex("SHA-1", joined)) && !sig.equalsIgnoreCase(hex("SHA-256", joined)))
                    throw new Fail("2003", "Signature check failed");
                String t = randomHex();
                appTokens.put(t, now + tokenTtlMs);
                return ok("OK", obj("appToken", t));
            }
            case "token/getAccToken.do": {
                checkAppToken(s(in, "appToken"), now);
                Account a = byCode(s(in, "userCode"));
                if (a == null || !a.password.equalsIgnoreCase(s(in, "password"))) throw new Fail("5050", "Login is no longer valid, please log in again");
                Token t = new Token();
                t.userCode = a.userCode;
                t.expires = now + tokenTtlMs;
                t.pwdVersion = a.pwdVersion;
                String value = randomHex();
                accTokens.put(value, t);
                return ok("OK", obj("accToken", value));
            }
            case "stub/keypad.do":
                return keypad(s(in, "deviceCode"), s(in, "password"), now);
            case "stub/ring.do": {
                Device d = device(s(in, "deviceCode"));
                d.callTime = d.loginTime = now / 1000 * 1000;
                d.voiceCode = s(in, "voiceCode");
                // The device's camera takes a picture of the caller, filed with the call's time.
                String name = (nextId++) + ".jpg";
                try {
                    images.put(name, IntercomRelay.picture());
                } catch (IOException e) {
                    throw new Fail("9000", "No picture: " + e);
                }
                d.captures.add(0, obj("imgURL", BASE + port + "/captures/" + name, "captureDate", time(d.loginTime), "imgType", 1, "mboxCode", d.code));
                // The call push to each member's phone: the calling device, and the lock paired with it.
                Device lock = d.kitiCode.isEmpty() ? d : devices.get(d.kitiCode);
                for (Member m : d.members)
                    if (!m.role.equals("ble")) PushServer.send(m.userCode, Json.write(obj("pushType", "10", "content", d.name + " is calling",
                            "deviceType", d.type, "lockType", lock.type, "kitiDeviceCode", d.kitiCode, "mboxDeviceCode", d.code, "voiceCode", d.voiceCode)));
                return ok("Ringing", null);
            }
        }
        if (path.startsWith("account/") || path.startsWith("sms/")) {
            checkAppToken(token, now);
            return account(path, in, now);
        }
        Token t = accTokens.get(token);
        if (t == null || t.expires < now) throw new Fail("2002", "Access token is invalid");
        Account me = byCode(t.userCode);
        if (me.pwdVersion != t.pwdVersion) throw new Fail("1006", "The password was changed, please log in again");
        return user(path, in, me, now);
    }

    static Map<String, Object> account(String path, Map<String, Object> in, long now) {
        String phone = s(in, "userPhone");
        Account a = accounts.get(phone);
        switch (path) {
            case "sms/sendSMS.do": {
                String type = s(in, "smsType");
                if (!phone.matches("\\d{5,15}")) throw new Fail("5008", "Please enter a valid phone number");
                if (type.equals("04") && a != null) throw new Fail("5003", "This phone number is already registered");
                if (type.equals("05") && a == null) throw new Fail("5002", "This phone number is not registered");
                Sms sms = new Sms();
                sms.code = String.valueOf(100000 + RANDOM.nextInt(900000));
                sms.type = type;
                sms.expires = now + 5 * 60_000L;
                smsCodes.put(phone, sms);
                log("SMS to +" + s(in, "regionCode").replace("+", "") + " " + phone + ": verification code " + sms.code
                        + (type.equals("04") ? " (register)" : " (reset password)") + ", valid 5 minutes");
                return ok("The verification code has been sent", null);
            }
            case "account/register.do":
                if (a != null) throw new Fail("5003", "This phone number is already registered");
                checkSms(phone, "04", s(in, "smsCode"), now);
                if (s(in, "password").isEmpty()) throw new Fail("5009", "Please enter a password");
                newAccount(phone, s(in, "password"), s(in, "regionCode"));
                return ok("Registration succeeded", null);
            case "account/resetPassword.do":
                if (a == null) throw new Fail("5002", "This phone number is not registered");
                checkSms(phone, "05", s(in, "smsCode"), now);
                if (s(in, "restPassword").isEmpty()) throw new Fail("5009", "Please enter a password");
                a.password = s(in, "restPassword");
                a.pwdVersion++;
                return ok("The password has been reset", null);
            case "account/login.do":
                if (a == null) throw new Fail("5002", "This phone number is not registered");
                if (!a.password.equalsIgnoreCase(s(in, "password"))) throw new Fail("5001", "Wrong phone number or password");
                a.appUnique = s(in, "appUnique");
                return ok("Login succeeded", obj("userCode", a.userCode, "userPhone", a.phone));
            case "account/logout.do":
                if (a != null) a.appUnique = "";
                return ok("Logged out", null);
            case "account/checkAppUnique.do": {
                Account u = byCode(s(in, "userCode"));
                if (u == null) u = accounts.get(s(in, "userCode"));
                if (u == null) throw new Fail("5002", "This phone number is not registered");
                if (!u.appUnique.equals(s(in, "appUnique"))) throw new Fail("5051", "The account has logged in on another phone");
                return ok("OK", null);
            }
        }
        throw new Fail("9404", "Unknown request " + path);
    }

    static Map<String, Object> user(String path, Map<String, Object> in, Account me, long now) {
        switch (path) {
            case "user/devices.do": {
                List<Object> kiti = new ArrayList<>(), mbox = new ArrayList<>();
                String def = defaults.get(me.userCode);
                if (def == null || !devices.containsKey(def) || member(devices.get(def), me.userCode) == null) {
                    def = null;
                    for (Device d : devices.values()) if (def == null && member(d, me.userCode) != null) def = d.code;
                    if (def == null) defaults.remove(me.userCode); else defaults.put(me.userCode, def);
                }
                for (Device d : devices.values()) {
                    Member m = member(d, me.userCode);
                    if (m == null) continue;
                    String bind = m.role.equals("owner") ? "01" : "00", isDef = d.code.equals(def) ? "01" : "00";
                    if (d.isMbox()) mbox.add(obj("code", d.code, "deviceType", d.type, "isBind", bind, "isDefault", isDef,
                            "kitiDeviceCode", d.kitiCode, "status", "01", "tempPwdStatus", bind));
                    else kiti.add(obj("deviceCode", d.code, "deviceMac", d.mac, "deviceName", d.name, "deviceType", d.type,
                            "isBind", bind, "isDefault", isDef, "mboxCode", d.mboxCode, "tempPwdStatus", d.tempPwdStatus != null ? d.tempPwdStatus : bind));
                }
                return ok("OK", obj("userCode", me.userCode, "kiti", kiti, "mbox", mbox, "videoLock", new ArrayList<>()));
            }
            case "device/bind.do":
            case "mbox/bind.do": {
                Device d = devices.get(s(in, "deviceCode"));
                if (d == null) throw new Fail("5010", "The device was not found, check that it is online");
                Member o = d.owner();
                if (o != null && !o.userCode.equals(me.userCode)) throw new Fail("5011", "The device is bound to another account");
                if (o == null) {
                    d.members.removeIf(m -> m.userCode.equals(me.userCode) && !m.role.equals("ble"));
                    d.members.add(0, member(me, "owner"));
                }
                if (!s(in, "SNCode").isEmpty()) d.sn = s(in, "SNCode");
                if (!s(in, "deviceType").isEmpty()) d.type = s(in, "deviceType");
                if (!s(in, "timeZone").isEmpty()) d.timeZone = s(in, "timeZone");
                defaults.putIfAbsent(me.userCode, d.code);
                return ok("Bound", null);
            }
            case "device/unBind.do":
                for (String code : new String[]{s(in, "kitiCode"), s(in, "mboxCode")}) {
                    if (code.isEmpty() || !devices.containsKey(code)) continue;
                    Device d = related(code, me);
                    if (member(d, me.userCode).role.equals("owner")) {
                        d.members.clear();
                        d.pwds.clear();
                        d.openRecords.clear();
                        d.homeRecords.clear();
                        d.captures.clear();
                        unpair(d);
                        d.name = d.code;
                    } else {
                        d.members.remove(member(d, me.userCode));
                    }
                }
                return ok("Unbound", null);
            case "mbox/bindMboxDevice.do": {
                Device mbox = owned(s(in, "mboxDeviceCode"), me), kiti = owned(s(in, "kitiDeviceCode"), me);
                unpair(mbox);
                unpair(kiti);
                kiti.mboxCode = mbox.code;
                mbox.kitiCode = kiti.code;
                return ok("Paired", null);
            }
            case "mbox/unBindMboxKiTi.do": {
                Device mbox = owned(s(in, "mboxDeviceCode"), me);
                owned(s(in, "kitiDeviceCode"), me);
                unpair(mbox);
                return ok("Unpaired", null);
            }
            case "device/remoteOpenDoor.do":
            case "mbox/remoteOpenDoor.do": {
                Device d = related(s(in, "deviceCode"), me);
                if (!hex("MD5", "1111").equalsIgnoreCase(s(in, "openDoorPwd"))) throw new Fail("5030", "Wrong door password");
                if (d.offline) throw new Fail("3003", "The device did not answer");
                record(d, me, "01", now);
                for (Member other : d.members)
                    if (!other.role.equals("ble") && !other.userCode.equals(me.userCode))
                        message(other.userCode, "02", "00", me.phone + " opened " + d.name,
                                param(me, d, "openTime", time(now)), null);
                return ok(d.isMbox() ? "The mailbox is open" : "The door is open", null);
            }
            case "device/tempPassword.do": {
                Device d = owned(s(in, "deviceCode"), me);
                TempPwd p = tempPwd(d, me, "00", now, now + 30 * 60_000L);
                return ok("OK", obj("tempPassword", p.password));
            }
            case "device/addTempPwd.do": {
                Device d = owned(s(in, "deviceCode"), me);
                // The app sends whole dates (their midnight); the end date counts to its last second.
                long end = num(in, "endTime", 0);
                TempPwd p = tempPwd(d, me, s(in, "pwdType"), num(in, "startTime", 0), end > 0 ? end + 86_399_000L : end);
                if (in.get("custzWeekDays") instanceof List) p.weekDays = "{" + String.join(",", strings((List<?>) in.get("custzWeekDays"))) + "}";
                return ok("OK", obj("password", p.password));
            }
            case "device/findTempPwd.do": {
                Device d = related(s(in, "deviceCode"), me);
                List<Object> list = new ArrayList<>();
                for (TempPwd p : d.pwds) {
                    int status = p.deleted ? 4 : p.used ? 2 : p.start > now ? 0 : p.end > 0 && p.end < now ? 3 : 1;
                    list.add(obj("password", p.password, "pwdType", p.pwdType, "startTime", p.start > 0 ? time(p.start) : "",
                            "endTime", p.end > 0 ? time(p.end) : "", "custzWeekDays", p.weekDays, "status", status,
                            "createBy", p.createBy, "updateBy", p.updateBy));
                }
                return ok("OK", list);
            }
            case "device/delTempPwd.do": {
                Device d = owned(s(in, "deviceCode"), me);
                for (TempPwd p : d.pwds)
                    if (!p.deleted && p.password.equals(s(in, "tempPwd"))) {
                        p.deleted = true;
                        p.updateBy = me.phone;
                        return ok("Deleted", null);
                    }
                throw new Fail("5061", "The temporary password was not found");
            }
            case "device/delLockUser.do": {
                Device d = owned(s(in, "deviceCode"), me);
                for (Member m : d.members)
                    if (m.role.equals("ble") && m.userCode.equals(s(in, "lockUserCode"))) {
                        m.status = "01";
                        return ok("Deleted", null);
                    }
                throw new Fail("5063", "The user was not found");
            }
            case "device/updateDevName.do":
                related(s(in, "deviceCode"), me).name = s(in, "deviceName");
                return ok("Renamed", null);
            case "device/position.do": {
                Device d = related(s(in, "deviceCode"), me);
                d.position = s(in, "position");
                d.timeZone = s(in, "timeZone");
                return ok("OK", null);
            }
            case "device/users.do": {
                Device kiti = related(s(in, "kitiCode"), me), mbox = related(s(in, "mboxCode"), me);
                return ok("OK", obj("kitiCode", kiti.code, "mboxCode", mbox.code, "kitiUser", appUsers(kiti, false), "mboxUser", mboxUsers(mbox)));
            }
            case "device/sharedPushller.do":
                return invite(me, s(in, "sharedUserPhone"), s(in, "kitiDeviceCode"), s(in, "mboxDeviceCode"));
            case "mbox/sharedUser.do":
                return invite(me, s(in, "userPhone"), s(in, "deviceCode"));
            case "device/openDoorRecord.do":
                return ok("OK", page(related(s(in, "deviceCode"), me).openRecords, in));
            case "device/backHomeRecord.do":
                return ok("OK", page(related(s(in, "deviceCode"), me).homeRecords, in));
            case "user/updateUserDefaultDev.do":
                defaults.put(me.userCode, related(s(in, "deviceCode"), me).code);
                return ok("OK", null);
            case "user/getDeviceUser.do": {
                Device d = related(s(in, "deviceCode"), me);
                return ok("OK", appUsers(d, s(in, "userType").equals("02")));
            }
            case "user/remarkUser.do": {
                Device d = related(s(in, "deviceCode"), me);
                for (Member m : d.members)
                    if (m.userCode.equals(s(in, "remarkUserCode"))) {
                        m.remark = s(in, "remarkName");
                        return ok("Saved", null);
                    }
                throw new Fail("5063", "The user was not found");
            }
            case "user/addBleUser.do": {
                Device d = owned(s(in, "deviceCode"), me);
                String phone = s(in, "bleUserPhone");
                if (!phone.matches("\\d{5,15}")) throw new Fail("5008", "Please enter a valid phone number");
                for (Member m : d.members)
                    if (m.role.equals("ble") && m.phone.equals(phone) && m.status.equals("00")) throw new Fail("5064", "This user is already a user of the lock");
                Account a = accounts.get(phone);
                Member m = new Member();
                m.userCode = a != null ? a.userCode : String.format("%08d", nextCode++);
                m.phone = phone;
                m.role = "ble";
                d.members.add(m);
                return ok("Added", null);
            }
            case "user/removeBleUser.do": {
                Device d = owned(s(in, "deviceCode"), me);
                // the lock's shared users: accepted shares ("app") and lock users ("ble")
                if (!d.members.removeIf(m -> !m.role.equals("owner") && m.userCode.equals(s(in, "bleUserCode")))) throw new Fail("5063", "The user was not found");
                return ok("Removed", null);
            }
            case "mbox/removeUser.do": {
                Device d = owned(s(in, "deviceCode"), me);
                if (!d.members.removeIf(m -> m.role.equals("app") && m.userCode.equals(s(in, "removeUserCode")))) throw new Fail("5063", "The user was not found");
                return ok("Removed", null);
            }
            case "user/getUserMsg.do":
                return ok("OK", page(messagesOf(me.userCode), in));
            case "user/respPushMsg.do":
                for (Msg m : messages.getOrDefault(me.userCode, new ArrayList<>()))
                    if (m.code.equals(s(in, "msgCode")) && m.resp.equals("01")) {
                        m.resp = "00";
                        if (s(in, "respType").equals("01"))
                            for (String code : m.shareCodes) {
                                Device d = devices.get(code);
                                if (d != null && d.owner() != null && member(d, me.userCode) == null) d.members.add(member(me, "app"));
                            }
                        return ok("OK", null);
                    }
                throw new Fail("5067", "The message was not found or has been handled");
            case "notice.do": {
                List<Object> list = new ArrayList<>();
                String nowText = time(now);
                for (Map<String, Object> n : notices)
                    if ((n.get("startTime").toString().isEmpty() || n.get("startTime").toString().compareTo(nowText) <= 0)
                            && (n.get("endTime").toString().isEmpty() || n.get("endTime").toString().compareTo(nowText) >= 0)) list.add(n);
                return ok("OK", list);
            }
            case "mbox/getCallStatus.do": {
                Device d = related(s(in, "deviceCode"), me);
                Device lock = d.isMbox() && !d.kitiCode.isEmpty() ? devices.get(d.kitiCode) : d;
                return ok("OK", obj("callTime", d.callTime, "deviceCode", d.code, "deviceType", d.type, "lockCode", lock.code,
                        "lockRemark", lock.name, "loginTime", d.loginTime, "mboxRemark", d.name, "snCode", d.sn,
                        "status", now - d.callTime < 60_000L ? "01" : "00", "voiceCode", d.voiceCode));
            }
            case "mbox/captureRecord.do":
                return ok("OK", page(related(s(in, "deviceCode"), me).captures, in));
            case "mbox/saveCaptureImage.do": {
                Device d = related(s(in, "deviceCode"), me);
                if (!(in.get("imageFile") instanceof byte[])) throw new Fail("5068", "No image was sent");
                String name = (nextId++) + ".jpg";
                images.put(name, (byte[]) in.get("imageFile"));
                d.captures.add(0, obj("imgURL", BASE + port + "/captures/" + name, "captureDate", time(now), "imgType", 1, "mboxCode", d.code));
                return ok("Saved", null);
            }
            case "mbox/users.do":
                return ok("OK", mboxUsers(related(s(in, "deviceCode"), me)));
        }
        throw new Fail("9404", "Unknown request " + path);
    }

    static void checkAppToken(String token, long now) {
        Long expires = appTokens.get(token);
        if (expires == null || expires < now) throw new Fail("2001", "App token is invalid");
    }

    static void checkSms(String phone, String type, String code, long now) {
        Sms sms = smsCodes.get(phone);
        if (sms == null || !sms.type.equals(type) || sms.expires < now || !sms.code.equals(code))
            throw new Fail("5004", "The verification code is wrong or has expired");
        smsCodes.remove(phone);
    }

    static Account newAccount(String phone, String password, String region) {
        Account a = new Account();
        a.phone = phone;
        a.password = password;
        a.region = region;
        a.userCode = String.format("%08d", nextCode++);
        accounts.put(phone, a);
        return a;
    }

    static Account byCode(String userCode) {
        for (Account a : accounts.values()) if (a.userCode.equals(userCode)) return a;
        return null;
    }

    static Device device(String code) {
        Device d = devices.get(code);
        if (d == null) throw new Fail("5014", "The device does not exist");
        return d;
    }

    static Member member(Device d, String userCode) {
        for (Member m : d.members) if (m.userCode.equals(userCode) && !m.role.equals("ble")) return m;
        return null;
    }

    static Member member(Account a, String role) {
        Member m = new Member();
        m.userCode = a.userCode;
        m.phone = a.phone;
        m.role = role;
        return m;
    }

    static Device related(String code, Account me) {
        Device d = device(code);
        if (member(d, me.userCode) == null) throw new Fail("5026", "The device is not bound to this account");
        return d;
    }

    static Device owned(String code, Account me) {
        Device d = related(code, me);
        if (!member(d, me.userCode).role.equals("owner")) throw new Fail("5040", "Only the device administrator can do this");
        return d;
    }

    static void unpair(Device d) {
        for (String other : new String[]{d.mboxCode, d.kitiCode}) {
            Device o = devices.get(other);
            if (o != null && o != d) {
                if (o.mboxCode.equals(d.code)) o.mboxCode = "";
                if (o.kitiCode.equals(d.code)) o.kitiCode = "";
            }
        }
        d.mboxCode = "";
        d.kitiCode = "";
    }

    static TempPwd tempPwd(Device d, Account me, String type, long start, long end) {
        TempPwd p = new TempPwd();
        p.password = String.valueOf(100000 + RANDOM.nextInt(900000));
        p.pwdType = type;
        p.start = Math.max(start, 0);
        p.end = Math.max(end, 0);
        p.createBy = me.phone;
        d.pwds.add(0, p);
        return p;
    }

    /**
     * Writes an event to the device's log, newest first. The log keys events by the second, so an event in a second
     * that is taken already goes to the next free second.
     */
    static void record(Device d, Account a, String type, long when) {
        String at = time(when);
        for (int i = 0; i < d.openRecords.size(); i++) {
            if (at.equals(d.openRecords.get(i).get("openTime"))) {
                when += 1000L;
                at = time(when);
                i = -1;
            }
        }
        Member m = a == null ? null : member(d, a.userCode);
        Map<String, Object> r = obj("userCode", a == null ? "" : a.userCode, "userPhone", a == null ? "" : a.phone,
                "remarkName", m == null ? "" : m.remark, "deviceCode", d.code, "type", type, "openTime", at);
        int i = 0;
        while (i < d.openRecords.size() && d.openRecords.get(i).get("openTime").toString().compareTo(at) > 0) i++;
        d.openRecords.add(i, r);
    }

    /**
     * A password typed on the lock's keypad: a live temporary password (inside its dates and, when weekly, on one of
     * its weekdays) opens the door; a one-time password is then used, marked by the lock. The lock logs the opening as type 09.
     */
    static Map<String, Object> keypad(String code, String password, long now) {
        Device d = device(code);
        String day = String.valueOf(java.time.LocalDate.now().getDayOfWeek().getValue() % 7);
        for (TempPwd p : d.pwds)
            if (p.password.equals(password) && !p.deleted && !p.used && p.start <= now && (p.end == 0 || p.end >= now)
                    && (!p.pwdType.equals("02") || p.weekDays.matches(".*[{,]" + day + "[,}].*"))) {
                if (p.pwdType.equals("00")) {
                    p.used = true;
                    p.updateBy = d.code;
                }
                record(d, accounts.get(p.createBy), "09", now);
                return ok("The door is open", null);
            }
        throw new Fail("5030", "Wrong door password");
    }

    static List<Object> appUsers(Device d, boolean lockUsers) {
        List<Object> list = new ArrayList<>();
        for (Member m : d.members)
            if (m.role.equals("ble") == lockUsers)
                list.add(obj("phone", m.phone, "deviceCode", d.code, "userCode", m.userCode, "userName", m.phone, "remarkName", m.remark,
                        "type", m.role.equals("owner") ? "01" : m.role.equals("app") ? "02" : "03", "isCare", "00", "status", m.status));
        return list;
    }

    static List<Object> mboxUsers(Device d) {
        List<Object> list = new ArrayList<>();
        for (Member m : d.members)
            if (!m.role.equals("ble"))
                list.add(obj("userPhone", m.phone, "createTime", time(m.created), "deviceCode", d.code, "userCode", m.userCode, "remarkName", m.remark));
        return list;
    }

    static Map<String, Object> invite(Account me, String phone, String... codes) {
        Account to = accounts.get(phone);
        if (to == null) throw new Fail("5005", "This phone number is not registered");
        if (to == me) throw new Fail("5006", "You cannot share a device with yourself");
        List<String> shared = new ArrayList<>();
        Device first = null;
        for (String code : codes)
            if (!code.isEmpty() && !shared.contains(code)) {
                Device d = owned(code, me);
                if (first == null) first = d;
                if (member(d, to.userCode) == null) shared.add(code);
            }
        if (first == null) throw new Fail("5014", "The device does not exist");
        if (shared.isEmpty()) throw new Fail("5007", "The device is already shared with this user");
        Map<String, Object> param = param(me, first);
        for (String code : shared) param.put(devices.get(code).isMbox() ? "mboxCode" : "kitiCode", code);
        for (String code : shared) param.put(devices.get(code).isMbox() ? "mboxName" : "kitiName", devices.get(code).name);
        message(to.userCode, "07", "01", me.phone + " shares " + first.name + " with you", param, shared);
        return ok("The invitation has been sent", null);
    }

    static Map<String, Object> param(Account me, Device d, Object... more) {
        Map<String, Object> p = obj("userName", me.phone, "deviceName", d.name, "deviceCode", d.code, "deviceType", d.type);
        p.putAll(obj(more));
        return p;
    }

    static void message(String userCode, String type, String resp, String text, Map<String, Object> param, List<String> shareCodes) {
        Msg m = new Msg();
        m.code = String.valueOf(nextId++);
        m.type = type;
        m.resp = resp;
        m.time = time(System.currentTimeMillis());
        m.text = text;
        m.param = param;
        if (shareCodes != null) m.shareCodes = shareCodes;
        messages.computeIfAbsent(userCode, k -> new ArrayList<>()).add(0, m);
        PushServer.send(userCode, Json.write(obj("pushType", type, "content", text)));
    }

    static List<Map<String, Object>> messagesOf(String userCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Msg m : messages.getOrDefault(userCode, new ArrayList<>()))
            list.add(obj("msgCode", m.code, "msgResp", m.resp, "msgTime", m.time, "msgType", m.type, "message", m.text, "msgParam", Json.write(m.param)));
        return list;
    }

    static List<Object> page(List<? extends Object> all, Map<String, Object> in) {
        int size = (int) num(in, "pageSize", 10), current = (int) Math.max(1, num(in, "currentPage", 1));
        int from = Math.min(all.size(), (current - 1) * Math.max(size, 1));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = obj("respCode", "00", "respMsg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i].toString(), kv[i + 1]);
        return m;
    }

    static String s(Map<String, Object> in, String key) {
        Object v = in.get(key);
        return v == null || v instanceof byte[] ? "" : v.toString().trim();
    }

    static long num(Map<String, Object> in, String key, long dflt) {
        try {
            return Long.parseLong(s(in, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static List<String> strings(List<?> list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) out.add(String.valueOf(o));
        return out;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String randomHex() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String line) {
        System.out.println("[app-server] " + line);
        System.out.flush();
    }
}
