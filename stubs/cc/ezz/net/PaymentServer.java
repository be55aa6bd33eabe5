/*
 * Stand-in for the payment server (a billing and sign-in service that cannot be had), for tests
 * and runs only. It listens on the address in cc/ezz/net/server.properties and answers the
 * SDK's form posts by type with one JSON object, keeping accounts, cards and orders in memory.
 * No card is known and no payment goes through until a test's own call adds a card or turns
 * paying on.
 */
package cc.ezz.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class PaymentServer implements HttpHandler {
    private static PaymentServer running;

    private final HttpServer server;
    private final Map<String, Double> orders = new HashMap<String, Double>();
    private final Set<String> transeqs = new HashSet<String>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> names = new HashMap<String, Account>();
    private final Map<String, Account> cards = new HashMap<String, Account>();
    private boolean paying;
    private int nextId;

    /** An account, or a known card: a card logs in as an account until its value is moved. */
    private static final class Account {
        final String uid;
        final String password;
        double balance;
        boolean used;

        Account(String uid, String password, double balance) {
            this.uid = uid;
            this.password = password;
            this.balance = balance;
        }
    }

    private PaymentServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server, or empties the running one; either way it is returned. */
    public static synchronized PaymentServer start() throws IOException {
        if (running != null) {
            running.reset();
            return running;
        }
        Properties properties = new Properties();
        InputStream in = PaymentServer.class.getResourceAsStream("server.properties");
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        URL url = new URL(properties.getProperty("url"));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        running = new PaymentServer(server);
        server.createContext("/", running);
        server.start();
        return running;
    }

    /** Stops the running server, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private synchronized void reset() {
        orders.clear();
        transeqs.clear();
        accounts.clear();
        names.clear();
        cards.clear();
        paying = false;
    }

    /** Makes a card known: card login (type 7) and top-up (type 5) accept it. */
    public synchronized void addCard(String number, String password, double value) {
        cards.put(number, new Account(newId(), password, value));
    }

    /** Lets payments (type 6) go through; until then they answer unpaid. */
    public synchronized void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] reply = answer(form).toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private synchronized JSONObject answer(Map<String, String> form) {
        String trackid = value(form, "trackid");
        String uid = value(form, "uid");
        String money = value(form, "money");
        String option = value(form, "option");
        Account account = accounts.get(uid);
        String type = value(form, "type");
        if ("0".equals(type)) {
            if (value(form, "sid").length() == 0 || !money.matches("\\d+(\\.\\d+)?")) {
                return reply("404", null, "", trackid, uid);
            }
            if (!transeqs.add(value(form, "sid") + "/" + value(form, "transeq"))) {
                return reply("407", null, "", trackid, uid);
            }
            String newTrackid = newId();
            orders.put(newTrackid, Double.valueOf(money));
            return reply("200", null, "欢迎使用一卡通支付，订单已创建。", newTrackid, uid);
        } else if ("3".equals(type)) {
            if (!orders.containsKey(trackid)) {
                return reply("404", null, "", trackid, uid);
            }
            String text = "1".equals(money) ? "服务协议：注册会员即表示同意本服务的各项条款。"
                    : "2".equals(money) ? "一卡通：输入卡号和密码即可用卡内余额购买。"
                    : "充值说明：卡内全部金额将充入您的会员账户。";
            return reply("200", account, text, trackid, uid);
        } else if ("2".equals(type)) {
            if (names.containsKey(money)) {
                return reply("402", null, "", trackid, uid);
            }
            account = new Account(newId(), option, 0);
            names.put(money, account);
            accounts.put(account.uid, account);
            return reply("200", account, "注册成功，欢迎使用一卡通支付。", trackid, account.uid);
        } else if ("1".equals(type)) {
            account = names.get(money);
            if (account == null || !account.password.equals(option)) {
                return reply("401", null, "", trackid, uid);
            }
            return reply("200", account, "欢迎回来，祝您游戏愉快！", trackid, account.uid);
        } else if ("7".equals(type)) {
            account = cards.get(money);
            if (account == null || account.used || !account.password.equals(option)) {
                return reply("403", null, "", trackid, uid);
            }
            accounts.put(account.uid, account);
            return reply("200", account, "一卡通登录成功。", trackid, account.uid);
        } else if ("5".equals(type)) {
            Account card = cards.get(money);
            if (account == null) {
                return reply("401", null, "", trackid, uid);
            }
            if (card == null || card.used || card == account || !card.password.equals(option)) {
                return reply("403", account, "", trackid, uid);
            }
            account.balance += card.balance;
            card.balance = 0;
            card.used = true;
            return reply("200", account, "充值成功。", trackid, uid);
        } else if ("6".equals(type)) {
            Double price = orders.get(trackid);
            if (!paying) {
                return reply("405", account, "", trackid, uid);
            }
            if (price == null) {
                return reply("404", account, "", trackid, uid);
            }
            if (account == null) {
                return reply("401", null, "", trackid, uid);
            }
            if (account.balance < price - 0.005) {
                return reply("406", account, "", trackid, uid);
            }
            account.balance -= price;
            orders.remove(trackid);
            return reply("200", account, "支付成功，感谢您的购买。", trackid, uid);
        }
        return reply("404", null, "", trackid, uid);
    }

    private static JSONObject reply(String status, Account account, String sysMsg, String trackid,
            String uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("balance", account == null ? ""
                    : String.format(Locale.US, "%.2f", account.balance));
            json.put("sysMsg", sysMsg);
            json.put("trackid", trackid);
            json.put("uid", uid);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static String value(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    private String newId() {
        return String.valueOf(++nextId);
    }
}
