// Part of the stand-in for the app's backend: lucky draw, jackpot and number prediction rooms with their joins
// and settlement, clock-driven colour rounds, quiz attempts and the slot machine.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Games {

    private static final String[] KINDS = {"lucky_draw", "jackpot", "number_prediction"};
    private static final Map<String, String> TITLES = Map.of("lucky_draw", "Lucky Draw", "jackpot", "Jackpot", "number_prediction", "Number Prediction");
    private static final Map<String, String> PREFIXES = Map.of("lucky_draw", "LD", "jackpot", "JP", "number_prediction", "NP");

    private static final class Join {
        final User user;
        final int number;
        final String ticketId;

        Join(User user, int number, String ticketId) {
            this.user = user;
            this.number = number;
            this.ticketId = ticketId;
        }
    }

    private static final class Round {
        int id, feesType, multiplication, prizeType, duration, wonColor;
        long start, end;
        // Bets by user: {colour, fee}.
        final Map<User, int[]> bets = new LinkedHashMap<>();
    }

    private static final class Attempt {
        final User user;
        final JsonObject question;
        final int fee;

        Attempt(User user, JsonObject question, int fee) {
            this.user = user;
            this.question = question;
            this.fee = fee;
        }
    }

    private final Api api;
    // Open rooms and settled results (newest first) per kind; content seeded from the data file.
    private final Map<String, List<JsonObject>> rooms = new HashMap<>();
    private final Map<String, List<JsonObject>> winners = new HashMap<>();
    private final Map<Integer, List<Join>> joins = new HashMap<>();
    private final List<Round> settled = new ArrayList<>();
    private final Map<Integer, Attempt> attempts = new HashMap<>();
    private Round current;
    private int roundSeq;

    Games(Api api) {
        this.api = api;
        for (String kind : KINDS) {
            List<JsonObject> list = new ArrayList<>();
            api.data.getAsJsonArray(kind).forEach(e -> list.add(e.getAsJsonObject()));
            rooms.put(kind, list);
            List<JsonObject> past = new ArrayList<>();
            api.data.getAsJsonArray(kind + "_winners").forEach(e -> past.add(e.getAsJsonObject()));
            winners.put(kind, past);
        }
    }

    JsonObject handle(String path, Map<String, String> p, User u) {
        switch (path) {
            case "getLuckyDraw": return rooms("lucky_draw", u);
            case "getJackpot": return rooms("jackpot", u);
            case "getLuckyNumber": return rooms("number_prediction", u);
            case "getLuckyDrawWinner": return winners("lucky_draw", Api.num(p, "type"), Api.num(p, "prize"));
            case "getJackpotWinner": return winners("jackpot", Api.num(p, "type"), Api.num(p, "prize"));
            case "getLuckyNumberWinner": return winners("number_prediction", Api.num(p, "type"), Api.num(p, "prize"));
            case "getTriColor": return triColor(u);
            case "getTriColorWinner": return triColorWinners(u, Api.num(p, "fees_type"));
            case "joinContest":
                return Api.num(p, "color") != 0 ? bet(u, Api.num(p, "contest_id"), Api.num(p, "color"), Api.num(p, "fees"))
                        : join(u, Api.num(p, "contest_id"), Api.num(p, "number"));
            case "getQuiz": return quiz(u, Api.num(p, "fees"));
            case "quizResult": return quizResult(u, Api.num(p, "quiz_id"), Api.num(p, "answer"), Api.num(p, "time_taken"));
            case "slotMachine": return slot(u, Api.num(p, "fees"), Api.num(p, "prize"));
            default: return Api.msg(404, "Unknown endpoint " + path);
        }
    }

    // ---- lucky draw, jackpot, number prediction

    private JsonObject rooms(String kind, User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rooms.get(kind)) {
            JsonObject o = room.deepCopy();
            o.addProperty("joined_status", joinOf(room.get("id").getAsInt(), u) != null ? 1 : 0);
            out.add(o);
        }
        return Api.page(out);
    }

    private JsonObject winners(String kind, int prizeType, int prize) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : winners.get(kind)) {
            if (row.get("prize_type").getAsInt() == prizeType && row.get("prize").getAsInt() == prize) out.add(row);
        }
        return Api.page(out);
    }

    // The fee and its type come from the room (number prediction sends 0/0).
    private JsonObject join(User u, int id, int number) {
        for (String kind : KINDS) {
            List<JsonObject> list = rooms.get(kind);
            for (int i = 0; i < list.size(); i++) {
                JsonObject room = list.get(i);
                if (room.get("id").getAsInt() != id) continue;
                if (joinOf(id, u) != null) return Api.msg(409, "You have already joined this contest.");
                int joined = room.get("join_participants").getAsInt();
                if (joined >= room.get("participant_limit").getAsInt()) return Api.msg(403, "This contest is full.");
                int fees = room.get("fees").getAsInt(), feesType = room.get("fees_type").getAsInt();
                String remark = TITLES.get(kind) + " #" + id + " entry";
                if (feesType != 0 && !api.debit(u, feesType != 1, fees, remark)) {
                    return Api.msg(402, feesType == 1 ? "You don't have enough coins." : "You don't have enough tickets.");
                }
                String ticketId = String.format("%s%d-%04d", PREFIXES.get(kind), id, joined + 1);
                joins.computeIfAbsent(id, k -> new ArrayList<>()).add(new Join(u, number, ticketId));
                room.addProperty("join_participants", joined + 1);
                if (joined + 1 >= room.get("participant_limit").getAsInt()) list.set(i, settle(kind, room));
                return Api.msg(200, "You have joined " + TITLES.get(kind) + " #" + id + ", ticket " + ticketId);
            }
        }
        return Api.msg(404, "Contest not found.");
    }

    // A full room is drawn: lucky draw and jackpot pay `prize` to no_of_winners random entries; number prediction
    // draws a lucky number 0..lucky_number_max and pays `prize` to each entry that picked it. Prize type 2 pays won
    // tickets, others won coins. The room reopens as a new round with a new id.
    private JsonObject settle(String kind, JsonObject room) {
        int id = room.get("id").getAsInt(), prize = room.get("prize").getAsInt(), prizeType = room.get("prize_type").getAsInt();
        List<Join> entries = new ArrayList<>(joins.getOrDefault(id, List.of()));
        String remark = TITLES.get(kind) + " #" + id + " prize";
        if (kind.equals("number_prediction")) {
            int lucky = api.random.nextInt(api.data.get("lucky_number_max").getAsInt() + 1);
            int count = 0;
            for (Join j : entries) {
                if (j.number != lucky) continue;
                api.credit(j.user, prizeType == 2, User.WON, prize, remark);
                count++;
            }
            JsonObject row = result(id, prize, prizeType, count);
            row.addProperty("lucky_number", lucky);
            winners.get(kind).add(0, row);
        } else {
            Collections.shuffle(entries, api.random);
            List<Join> won = entries.subList(0, Math.min(entries.size(), room.get("no_of_winners").getAsInt()));
            for (Join j : won) {
                api.credit(j.user, prizeType == 2, User.WON, prize, remark);
                JsonObject row = result(id, prize, prizeType, won.size());
                row.addProperty("name", j.user.name);
                row.addProperty("ticket_id", j.ticketId);
                winners.get(kind).add(0, row);
            }
        }
        JsonObject next = room.deepCopy();
        next.addProperty("id", api.nextId());
        next.addProperty("join_participants", 0);
        return next;
    }

    private JsonObject result(int id, int prize, int prizeType, int total) {
        JsonObject row = api.row();
        row.addProperty("contest_id", id);
        row.addProperty("prize", prize);
        row.addProperty("prize_type", prizeType);
        row.addProperty("total_winner", total);
        return row;
    }

    private Join joinOf(int id, User u) {
        for (Join j : joins.getOrDefault(id, List.of())) {
            if (j.user == u) return j;
        }
        return null;
    }

    // ---- colour prediction: a round lasts `duration` s, then it is settled and, after `break` s, the next opens.

    void tick() {
        long now = System.currentTimeMillis();
        if (current == null) current = newRound(now);
        while (now >= current.end) {
            settleRound(current);
            long start = current.end + api.data.getAsJsonObject("color_round").get("break").getAsLong() * 1000;
            current = newRound(start + current.duration * 1000L <= now ? now : start);
        }
    }

    private Round newRound(long start) {
        JsonObject s = api.data.getAsJsonObject("color_round");
        Round r = new Round();
        r.id = ++roundSeq;
        r.feesType = s.get("fees_type").getAsInt();
        r.multiplication = s.get("prize_multiplication").getAsInt();
        r.prizeType = s.get("prize_type").getAsInt();
        r.duration = s.get("duration").getAsInt();
        r.start = start;
        r.end = start + r.duration * 1000L;
        return r;
    }

    // Won colour 8 orange, 9 white or 10 green; each right bet pays fee x prize_multiplication.
    private void settleRound(Round r) {
        r.wonColor = 8 + api.random.nextInt(3);
        r.bets.forEach((user, bet) -> {
            if (bet[0] == r.wonColor) {
                api.credit(user, r.prizeType == 2, User.WON, bet[1] * r.multiplication, "Colour round #" + r.id + " won");
            }
        });
        settled.add(0, r);
    }

    private JsonObject triColor(User u) {
        long now = System.currentTimeMillis();
        boolean open = now >= current.start;
        int[] bet = current.bets.get(u);
        JsonObject d = new JsonObject();
        d.addProperty("id", current.id);
        d.addProperty("fees_type", current.feesType);
        d.addProperty("prize_multiplication", current.multiplication);
        d.addProperty("prize_type", current.prizeType);
        d.addProperty("start_time", Api.stamp(current.start));
        d.addProperty("duration", current.duration);
        d.addProperty("joined_status", bet != null ? "1" : "0");
        d.addProperty("pred_color", bet != null ? bet[0] : 0);
        JsonObject o = Api.msg(open ? 200 : 201, open ? "Round is open" : "The next round starts soon");
        o.addProperty("diff_time", (int) Math.ceil(((open ? current.end : current.start) - now) / 1000.0));
        o.add("data", d);
        return o;
    }

    private JsonObject bet(User u, int roundId, int color, int fee) {
        long now = System.currentTimeMillis();
        if (roundId != current.id || now < current.start) return Api.msg(101, "This round is not open for bids.");
        if (current.bets.containsKey(u)) return Api.msg(101, "You have already joined this round.");
        if (color < 8 || color > 10 || fee <= 0) return Api.msg(422, "Choose a colour and a bid.");
        if (current.feesType != 0 && !api.debit(u, current.feesType == 2, fee, "Colour round #" + current.id + " bid")) {
            return Api.msg(402, current.feesType == 2 ? "You don't have enough tickets." : "You don't have enough coins.");
        }
        current.bets.put(u, new int[]{color, fee});
        return Api.msg(200, "Your bid is placed");
    }

    // Settled rounds of that fee type, with the caller's bet: status 1 won, 2 lost, 0 not joined.
    private JsonObject triColorWinners(User u, int feesType) {
        List<JsonObject> out = new ArrayList<>();
        for (Round r : settled) {
            if (r.feesType != feesType || out.size() == 20) continue;
            int[] bet = r.bets.get(u);
            JsonObject row = new JsonObject();
            row.addProperty("contest_id", r.id);
            row.addProperty("total_winner", (int) r.bets.values().stream().filter(b -> b[0] == r.wonColor).count());
            row.addProperty("won_color", r.wonColor);
            row.addProperty("pred_color", bet != null ? bet[0] : 0);
            row.addProperty("status", bet == null ? 0 : bet[0] == r.wonColor ? 1 : 2);
            row.addProperty("prize", bet != null && bet[0] == r.wonColor ? bet[1] * r.multiplication : 0);
            row.addProperty("fees", bet != null ? bet[1] : 0);
            row.addProperty("created_at", Api.stamp(r.start));
            row.addProperty("updated_at", Api.stamp(r.end));
            out.add(row);
        }
        return Api.page(out);
    }

    // ---- quiz: the fee is taken when the question is handed out; a right answer in time pays fee x 2 won coins.

    private JsonObject quiz(User u, int fee) {
        if (fee < 0) return Api.msg(422, "Invalid fee.");
        JsonArray bank = api.data.getAsJsonArray("quiz");
        if (bank.size() == 0) return Api.msg(201, "No quiz available.");
        if (!api.debit(u, false, fee, "Quiz entry")) return Api.msg(201, "You don't have enough coins.");
        JsonObject q = bank.get(api.random.nextInt(bank.size())).getAsJsonObject();
        int id = api.nextId();
        attempts.put(id, new Attempt(u, q, fee));
        JsonObject d = q.deepCopy();
        d.addProperty("id", id);
        JsonObject o = Api.msg(200, "Quiz started");
        o.add("data", d);
        return o;
    }

    private JsonObject quizResult(User u, int id, int answer, int timeTaken) {
        Attempt a = attempts.get(id);
        if (a == null || a.user != u) return Api.msg(404, "Quiz not found or already answered.");
        attempts.remove(id);
        int correct = a.question.get("answer").getAsInt();
        JsonObject o;
        if (timeTaken > a.question.get("duration").getAsInt()) {
            o = Api.msg(200, "Timeout");
        } else if (answer == correct) {
            api.credit(u, false, User.WON, a.fee * 2, "Quiz won");
            o = Api.msg(200, "Congratulation you won the quiz.");
        } else {
            o = Api.msg(200, "Wrong answer.");
        }
        o.addProperty("correct_ans", correct);
        return o;
    }

    // ---- slot machine: stake in tickets, the reels are spun on the device and bounded here to 100x the stake.

    private JsonObject slot(User u, int fees, int prize) {
        int max = api.cfg("slot_fees");
        if (fees <= 0 || fees > max) return Api.msg(405, "The stake must be between 1 and " + max + " tickets.");
        if (prize < 0 || prize > fees * 100) return Api.msg(405, "Invalid prize.");
        if (!api.debit(u, true, fees, "Slot machine stake")) return Api.msg(402, "You don't have enough tickets.");
        if (prize == 0) return Api.msg(410, "Better luck next time.");
        api.credit(u, true, User.WON, prize, "Slot machine win");
        return Api.msg(200, "You won " + prize + " tickets.");
    }
}
