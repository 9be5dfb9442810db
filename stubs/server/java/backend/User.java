// Part of the stand-in for the app's backend: one account with its wallet, check-in state and ledgers.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class User {

    static final int DEPOSIT = 0, WON = 1, BONUS = 2;

    int id;
    String name, username, email, countryCode, phone, dob, gender, picture, fcmToken, token;
    // Buckets indexed DEPOSIT, WON, BONUS.
    final int[] coin = new int[3];
    final int[] ticket = new int[3];
    int referCoin, referTicket, checkins;
    LocalDate lastCheckIn;
    final Set<String> watched = new HashSet<>();
    // Ledgers, newest first.
    final List<JsonObject> coinLog = new ArrayList<>(), ticketLog = new ArrayList<>(), depositLog = new ArrayList<>(),
            rewardLog = new ArrayList<>(), referralLog = new ArrayList<>();

    JsonObject toJson(int status, String message) {
        JsonObject o = Api.msg(status, message);
        o.addProperty("id", id);
        o.addProperty("username", username);
        o.addProperty("name", name);
        o.addProperty("profile_picture", picture);
        o.addProperty("email", email);
        o.addProperty("country_code", countryCode);
        o.addProperty("phone", phone);
        o.addProperty("dob", dob);
        o.addProperty("gender", gender);
        o.addProperty("token", token);
        return o;
    }

    JsonObject reward() {
        JsonObject d = new JsonObject();
        d.addProperty("deposit_coin", coin[DEPOSIT]);
        d.addProperty("won_coin", coin[WON]);
        d.addProperty("bonus_coin", coin[BONUS]);
        d.addProperty("deposit_ticket", ticket[DEPOSIT]);
        d.addProperty("won_ticket", ticket[WON]);
        d.addProperty("bonus_ticket", ticket[BONUS]);
        d.addProperty("checkin_counter", checkins);
        d.addProperty("refer_coin", referCoin);
        d.addProperty("refer_ticket", referTicket);
        return d;
    }
}
