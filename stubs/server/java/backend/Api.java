// Part of the stand-in for the app's backend: routes each ApiCalling path (and the deposit report) to its
// answer, and keeps accounts, wallets, ledgers, check-ins, redeem requests, deposits and feedback in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

final class Api {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.000000'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern DOB = Pattern.compile("^\\d{1,2}-\\d{1,2}-\\d{4}$");

    final JsonObject data;
    final JsonObject config;
    final Random random = new Random();
    private final Games games;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Set<String> payments = new HashSet<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int seq = 1000;

    Api(JsonObject data) {
        this.data = data;
        this.config = data.getAsJsonObject("configuration");
        this.games = new Games(this);
    }

    JsonObject handle(String path, Map<String, String> p, Map<String, byte[]> files, String token) {
        games.tick();
        switch (path) {
            case "getGameConfiguration": {
                JsonObject o = msg(200, "Configuration");
                o.add("data", config);
                return o;
            }
            case "loginUser": return login(p);
            case "registerUser": return register(p);
            case "getBanner": return list(data.getAsJsonArray("banners"));
            case "getRules": return rules(num(p, "type"));
            case "getRewardGroup": return groups("reward_groups");
            case "getDepositGroup": return groups("deposit_groups");
            case "getRewardPackage": return packages("reward_groups", num(p, "id"));
            case "getDepositPackage": return packages("deposit_groups", num(p, "id"));
            default: break;
        }
        User u = token == null ? null : tokens.get(token);
        if (u == null) return msg(401, "Unauthenticated, please login again.");
        switch (path) {
            case "getUserReward":
            case "getReferReward": {
                JsonObject o = msg(200, "Rewards");
                o.add("data", u.reward());
                return o;
            }
            case "logoutUser": return logout(u, p);
            case "editProfileWithImage": return editProfile(u, p, files.get("profile_picture"));
            case "editProfileWithoutImage": return editProfile(u, p, null);
            case "userFeedback": return feedback(u, p);
            case "isCheckIn": return checkIn(u, null);
            case "dailyCheckIn": return checkIn(u, str(p, "remark").isEmpty() ? "Daily Bonus" : str(p, "remark"));
            case "watchTicketReward": return watch(u, str(p, "txn_id"));
            case "redeemRequest": return redeem(u, p);
            case "depositRequest": return deposit(u, p);
            case "getCoinHistory": return page(u.coinLog);
            case "getTicketHistory": return page(u.ticketLog);
            case "getDepositHistory": return page(u.depositLog);
            case "getRewardHistory": return page(u.rewardLog);
            case "getReferralHistory": return page(u.referralLog);
            default: return games.handle(path, p, u);
        }
    }

    // ---- accounts

    private JsonObject login(Map<String, String> p) {
        String key = str(p, "email");
        User u = key.isEmpty() ? null : users.stream()
                .filter(x -> key.equalsIgnoreCase(x.email) || key.equals(x.phone)).findFirst().orElse(null);
        if (u == null) return msg(401, "User not found");
        u.fcmToken = str(p, "fcm_token");
        issueToken(u);
        return u.toJson(200, "Login successfully");
    }

    private JsonObject register(Map<String, String> p) {
        String name = str(p, "name"), email = str(p, "email"), username = str(p, "username"), dob = str(p, "dob");
        String phone = str(p, "phone"), referCode = str(p, "refer_code");
        JsonObject errors = new JsonObject();
        if (name.isEmpty()) error(errors, "name", "The name field is required.");
        if (username.isEmpty()) error(errors, "username", "The username field is required.");
        else if (byUsername(username) != null) error(errors, "username", "The username has already been taken.");
        if (email.isEmpty()) error(errors, "email", "The email field is required.");
        else if (!EMAIL.matcher(email).matches()) error(errors, "email", "The email must be a valid email address.");
        else if (users.stream().anyMatch(x -> email.equalsIgnoreCase(x.email))) error(errors, "email", "The email has already been taken.");
        if (dob.isEmpty()) error(errors, "dob", "The dob field is required.");
        else if (!DOB.matcher(dob).matches()) error(errors, "dob", "The dob is not a valid date.");
        if (errors.size() > 0) {
            JsonObject o = msg(422, "Validation error");
            o.add("validation_errors", errors);
            return o;
        }
        if (!phone.isEmpty() && users.stream().anyMatch(x -> phone.equals(x.phone))) {
            return msg(300, "The phone number has already been taken.");
        }
        User referrer = referCode.isEmpty() ? null : byUsername(referCode);
        if (!referCode.isEmpty() && referrer == null) return msg(300, "Invalid referral code.");

        User u = new User();
        u.id = users.size() + 1;
        u.name = name;
        u.username = username;
        u.email = email;
        u.dob = dob;
        u.phone = phone;
        u.countryCode = str(p, "country_code");
        u.gender = str(p, "gender").isEmpty() ? "3" : str(p, "gender");
        u.picture = str(p, "profile_picture");
        u.fcmToken = str(p, "fcm_token");
        users.add(u);
        issueToken(u);
        if (referrer != null) {
            credit(u, false, User.BONUS, cfg("referral_coin"), "Referral bonus");
            credit(u, true, User.BONUS, cfg("referral_ticket"), "Referral bonus");
            credit(referrer, false, User.BONUS, cfg("referer_coin"), "Referral bonus from " + u.username);
            credit(referrer, true, User.BONUS, cfg("referer_ticket"), "Referral bonus from " + u.username);
            referrer.referCoin += cfg("referer_coin");
            referrer.referTicket += cfg("referer_ticket");
            JsonObject row = row();
            row.addProperty("name", u.name);
            row.addProperty("username", u.username);
            row.addProperty("coin", cfg("referer_coin"));
            row.addProperty("ticket", cfg("referer_ticket"));
            row.addProperty("remark", u.name + " joined with your code");
            row.addProperty("status", "1");
            referrer.referralLog.add(0, row);
        }
        return u.toJson(200, "Registration successful");
    }

    private JsonObject logout(User u, Map<String, String> p) {
        if (!String.valueOf(u.id).equals(str(p, "user_id"))) return msg(403, "This session belongs to another user.");
        tokens.remove(u.token);
        u.token = null;
        u.fcmToken = null;
        return msg(200, "Logout successfully");
    }

    private JsonObject editProfile(User u, Map<String, String> p, byte[] picture) {
        if (str(p, "name").isEmpty()) return msg(303, "The name field is required.");
        if (!str(p, "dob").isEmpty() && !DOB.matcher(str(p, "dob")).matches()) return msg(303, "The dob is not a valid date.");
        u.name = str(p, "name");
        if (!str(p, "dob").isEmpty()) u.dob = str(p, "dob");
        if (!str(p, "gender").isEmpty()) u.gender = str(p, "gender");
        if (picture != null) {
            String file = str(p, "profile_picture");
            u.picture = "public/profile/" + u.id + "-" + (++seq) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
        }
        return u.toJson(200, "Profile updated successfully");
    }

    private JsonObject feedback(User u, Map<String, String> p) {
        if (str(p, "subject").isEmpty() || str(p, "message").isEmpty()) return msg(422, "Subject and message are required.");
        JsonObject row = row();
        row.addProperty("user_id", u.id);
        for (String key : new String[]{"name", "email", "phone", "subject", "message"}) row.addProperty(key, str(p, key));
        feedback.add(row);
        return msg(200, "Feedback submitted");
    }

    // ---- earning

    // isCheckIn when remark is null, dailyCheckIn otherwise. One check-in per calendar day; the counter runs 1..28
    // and wraps; days 7/14/21 pay up to weekly_dis_coin_max, day 28 up to monthly_dis_coin_max, others up to
    // daily_dis_coin_max bonus tickets.
    private JsonObject checkIn(User u, String remark) {
        LocalDate today = LocalDate.now();
        boolean done = today.equals(u.lastCheckIn);
        JsonObject o;
        if (remark == null) {
            o = done ? msg(101, "You have already checked in today.") : msg(102, "Check in to collect today's bonus.");
        } else if (done) {
            o = msg(101, "You have already checked in today.");
        } else {
            u.checkins = u.checkins % 28 + 1;
            u.lastCheckIn = today;
            int max = u.checkins == 28 ? cfg("monthly_dis_coin_max") : u.checkins % 7 == 0 ? cfg("weekly_dis_coin_max") : cfg("daily_dis_coin_max");
            int prize = 1 + random.nextInt(Math.max(1, max));
            credit(u, true, User.BONUS, prize, remark);
            o = msg(200, String.valueOf(prize));
            done = true;
        }
        o.addProperty("checkin_counter", u.checkins);
        o.addProperty("diff", done ? Duration.between(LocalDateTime.now(), today.plusDays(1).atStartOfDay()).toSeconds() + 1 : 0);
        return o;
    }

    private JsonObject watch(User u, String txnId) {
        if (txnId.isEmpty() || !u.watched.add(txnId)) return msg(409, "This video reward has already been claimed.");
        int prize = 1 + random.nextInt(Math.max(1, cfg("watch_dis_ticket_max")));
        credit(u, true, User.BONUS, prize, "Watch video reward");
        JsonObject o = msg(200, "You won " + prize + " tickets");
        o.addProperty("prize", prize);
        return o;
    }

    // ---- wallet

    // Type 1 costs won coins, type 2 won tickets, any other type coins from all buckets (as RewardPackageActivity checks).
    private JsonObject redeem(User u, Map<String, String> p) {
        int type = num(p, "type");
        boolean tickets = type == 2;
        int amount = tickets ? num(p, "ticket") : num(p, "coin");
        if (amount <= 0) return msg(422, "Invalid redeem amount.");
        if (num(p, "reward_type") == 1 && str(p, "account_id").isEmpty()) return msg(422, "Account details are required.");
        int[] buckets = tickets ? u.ticket : u.coin;
        if (type == 1 || type == 2) {
            if (buckets[User.WON] < amount) return msg(402, tickets ? "You don't have enough won tickets." : "You don't have enough won coins.");
            buckets[User.WON] -= amount;
            ledger(u, tickets, "0", amount, "Redeem: " + str(p, "remark"));
        } else if (!debit(u, false, amount, "Redeem: " + str(p, "remark"))) {
            return msg(402, "You don't have enough coins.");
        }
        JsonObject row = row();
        for (String key : new String[]{"txn_id", "account_name", "account_id", "name", "remark"}) row.addProperty(key, str(p, key));
        row.addProperty("coin", tickets ? 0 : amount);
        row.addProperty("ticket", tickets ? amount : 0);
        row.addProperty("type", String.valueOf(type));
        row.addProperty("reward_type", num(p, "reward_type"));
        row.addProperty("status", "0");
        u.rewardLog.add(0, row);
        return msg(200, "Request submitted");
    }

    // Deposit report (form package_id, payment_id, amount, coin, ticket, type, remark, status). The credit comes from
    // the package, not from the coin/ticket fields: package type 2 credits `value` deposit tickets, any other type
    // `value` deposit coins (as DepositPackageAdapter shows them), and only when status is "1" (paid). Status "0"
    // (pending) or "2" (failed) records the row without a credit. `amount` must equal the package's `prize`.
    private JsonObject deposit(User u, Map<String, String> p) {
        JsonObject pkg = findPackage("deposit_groups", num(p, "package_id"));
        if (pkg == null) return msg(404, "Package not found.");
        String paymentId = str(p, "payment_id");
        if (paymentId.isEmpty()) return msg(422, "The payment id is required.");
        if (num(p, "amount") != pkg.get("prize").getAsInt()) return msg(422, "The amount does not match the package.");
        if (!payments.add(paymentId)) return msg(409, "This payment is already recorded.");
        String status = str(p, "status").isEmpty() ? "0" : str(p, "status");
        boolean tickets = pkg.get("type").getAsInt() == 2;
        int value = pkg.get("value").getAsInt();
        JsonObject row = row();
        row.addProperty("package_id", pkg.get("id").getAsInt());
        row.addProperty("payment_id", paymentId);
        row.addProperty("amount", num(p, "amount"));
        row.addProperty("coin", tickets ? 0 : value);
        row.addProperty("ticket", tickets ? value : 0);
        row.addProperty("type", String.valueOf(pkg.get("type").getAsInt()));
        row.addProperty("remark", str(p, "remark").isEmpty() ? "Deposit of " + value + (tickets ? " tickets" : " coins") : str(p, "remark"));
        row.addProperty("status", status);
        u.depositLog.add(0, row);
        if (!status.equals("1")) return msg(200, "Deposit recorded");
        credit(u, tickets, User.DEPOSIT, value, "Deposit " + paymentId);
        return msg(200, "Deposit successful");
    }

    // ---- content

    private JsonObject rules(int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rules")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) out.add(e);
        }
        return list(out);
    }

    private JsonObject groups(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.remove("packages");
            out.add(g);
        }
        return list(out);
    }

    private JsonObject packages(String key, int groupId) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == groupId) return list(e.getAsJsonObject().getAsJsonArray("packages"));
        }
        return msg(404, "Group not found.");
    }

    private JsonObject findPackage(String key, int id) {
        for (JsonElement g : data.getAsJsonArray(key)) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("packages")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- wallet operations, each writing one ledger row

    void credit(User u, boolean tickets, int bucket, int amount, String remark) {
        if (amount <= 0) return;
        (tickets ? u.ticket : u.coin)[bucket] += amount;
        ledger(u, tickets, "1", amount, remark);
    }

    // Takes from bonus, then deposit, then won; false (nothing taken) when the total is short.
    boolean debit(User u, boolean tickets, int amount, String remark) {
        int[] b = tickets ? u.ticket : u.coin;
        if (b[User.DEPOSIT] + b[User.WON] + b[User.BONUS] < amount) return false;
        int left = amount;
        for (int i : new int[]{User.BONUS, User.DEPOSIT, User.WON}) {
            int take = Math.min(left, b[i]);
            b[i] -= take;
            left -= take;
        }
        if (amount > 0) ledger(u, tickets, "0", amount, remark);
        return true;
    }

    private void ledger(User u, boolean tickets, String type, int amount, String remark) {
        JsonObject row = row();
        row.addProperty("user_id", u.id);
        row.addProperty("type", type);
        row.addProperty("coin", tickets ? 0 : amount);
        row.addProperty("ticket", tickets ? amount : 0);
        row.addProperty("remark", remark);
        row.addProperty("status", "1");
        (tickets ? u.ticketLog : u.coinLog).add(0, row);
    }

    // ---- helpers

    private void issueToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
    }

    private User byUsername(String username) {
        return users.stream().filter(x -> username.equalsIgnoreCase(x.username)).findFirst().orElse(null);
    }

    private static void error(JsonObject errors, String field, String text) {
        JsonArray a = new JsonArray();
        a.add(text);
        errors.add(field, a);
    }

    int cfg(String key) {
        return config.has(key) ? config.get(key).getAsInt() : 0;
    }

    int nextId() {
        return ++seq;
    }

    JsonObject row() {
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId());
        row.addProperty("created_at", stamp(System.currentTimeMillis()));
        row.addProperty("updated_at", stamp(System.currentTimeMillis()));
        return row;
    }

    static String stamp(long millis) {
        return STAMP.format(Instant.ofEpochMilli(millis));
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject msg(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject list(JsonArray items) {
        JsonObject o = msg(200, "Success");
        o.add("data", items);
        return o;
    }

    // Laravel paginator shape {"data":{"data":[...]}}.
    static JsonObject page(List<JsonObject> rows) {
        // Every row goes into a single page and no page parameter is read, unlike a Laravel
        // paginator, which splits rows by per_page and also sends fields such as current_page,
        // last_page and total beside data.
        JsonArray items = new JsonArray();
        rows.forEach(items::add);
        JsonObject inner = new JsonObject();
        inner.add("data", items);
        JsonObject o = msg(200, "Success");
        o.add("data", inner);
        return o;
    }
}
