/*
 * Stand-in for the statistics and the predictions game of the maker's service: user_common.php
 * with p = statsTeams, statsPlayers, statsMatches or statsPlayerDetails is answered from the file
 * stubs/data/esports/stats/<p>_<id>.xml (an empty list when there is none); userBets, placeBet,
 * setNickName and rankpage are answered on in-memory state: the players' nicknames and bets,
 * loaded from stubs/data/esports/game/predictions.xml. Wallets, results and rankings follow from
 * the bets and the finished games of the schedules (stubs/data/esports/content/schedule1). A
 * refusal names the app term that tells why. Other actions of user_common.php are not this
 * class's: it answers null for them.
 */
package stubs.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StatsAndPredictions {

    /** The wallet of a player before any bet, as the app assumes. */
    private static final BigDecimal START_WALLET = new BigDecimal(2000);

    private static final class Bet {
        String matchId, value, odd, amount, tournamentId;
        LocalDate placed;
    }

    private static final Map<String, String> NICKS = new HashMap<>();
    /** Each player's bets, oldest first. */
    private static final Map<String, List<Bet>> BETS = new HashMap<>();
    private static boolean loaded;

    private StatsAndPredictions() {
    }

    static synchronized String answer(Map<String, String> params) {
        try {
            load();
            return answer(value(params, "p"), params);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String answer(String p, Map<String, String> params) throws Exception {
        String user = value(params, "user_id");
        switch (p) {
            case "statsTeams":
                return stats(p, value(params, "unique_tid"), "<Teams/>");
            case "statsPlayers":
                return stats(p, value(params, "team_id"), "<Players/>");
            case "statsMatches":
                return stats(p, value(params, "team_id"), "");
            case "statsPlayerDetails":
                return stats(p, value(params, "player_id"), "");
            case "userBets":
                return userBets(user);
            case "placeBet":
                return placeBet(user, params);
            case "setNickName":
                return setNickName(user, value(params, "nick_name").trim());
            case "rankpage":
                return rankPage(user, value(params, "period"));
            default:
                return null;
        }
    }

    /** Back to the players of predictions.xml, as when the server starts. */
    public static synchronized void reset() throws Exception {
        NICKS.clear();
        BETS.clear();
        NodeList list = players();
        for (int i = 0; i < list.getLength(); i++) {
            Element player = (Element) list.item(i);
            String user = player.getAttribute("user_id");
            NICKS.put(user, player.getAttribute("nick"));
            NodeList bets = player.getElementsByTagName("bet");
            for (int j = 0; j < bets.getLength(); j++) {
                Element b = (Element) bets.item(j);
                bets(user).add(bet(b.getAttribute("match_id"), b.getAttribute("bet_value"), b.getAttribute("bet_odd"),
                        b.getAttribute("bet_amount"), b.getAttribute("tournament_id"),
                        LocalDate.now().minusDays(Long.parseLong(b.getAttribute("days_ago")))));
            }
        }
        loaded = true;
    }

    /** The highest user id of the players of predictions.xml: new accounts are numbered above it. */
    static int highestUserId() {
        try {
            int highest = 0;
            NodeList list = players();
            for (int i = 0; i < list.getLength(); i++) {
                highest = Math.max(highest, Integer.parseInt(((Element) list.item(i)).getAttribute("user_id")));
            }
            return highest;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static NodeList players() throws Exception {
        return parse("/esports/game/predictions.xml").getElementsByTagName("player");
    }

    /** The match ids of a player's bets, oldest first. */
    public static synchronized List<String> betMatchIds(String userId) throws Exception {
        load();
        List<String> ids = new ArrayList<>();
        for (Bet bet : bets(userId)) {
            ids.add(bet.matchId);
        }
        return ids;
    }

    /** A player's nickname in the game, or null. */
    public static synchronized String nickName(String userId) throws Exception {
        load();
        return NICKS.get(userId);
    }

    private static String stats(String action, String id, String emptyList) throws IOException {
        byte[] file = id.matches("[0-9]+") ? StubServer.file("/esports/stats/" + action + "_" + id + ".xml") : null;
        if (file != null) {
            return new String(file, StandardCharsets.UTF_8);
        }
        return "<meritum><response>OK</response>" + emptyList + "</meritum>";
    }

    /** Wallet, counts of won, lost and push bets, then the bets in play and the settled ones. */
    private static String userBets(String user) throws Exception {
        Map<String, Map<String, String>> games = games();
        StringBuilder live = new StringBuilder();
        StringBuilder settled = new StringBuilder();
        int won = 0, lost = 0;
        for (Bet bet : bets(user)) {
            Map<String, String> game = games.get(bet.matchId);
            String result = result(bet, game);
            StringBuilder events = result == null ? live : settled;
            StringBuilder event = new StringBuilder("<Events match_id=\"" + xml(bet.matchId) + "\" bet_value=\"" + xml(bet.value)
                    + "\" bet_odd=\"" + xml(bet.odd) + "\" bet_amount=\"" + xml(bet.amount) + "\" bet_win=\"" + plain(win(bet))
                    + "\" bet_result=\"" + (result == null ? "0" : result) + "\" is_history=\"" + (result == null ? "0" : "1") + "\"");
            if (game != null) {
                event.append(" home_team_id=\"").append(xml(game.get("homeID"))).append("\" away_team_id=\"").append(xml(game.get("awayID")))
                        .append("\" match_date=\"").append(xml(game.get("dtime"))).append("\"");
            }
            if (result != null) {
                event.append(" home_score=\"").append(xml(game.get("homeScore"))).append("\" away_score=\"").append(xml(game.get("awayScore"))).append("\"");
                won += result.equals("1") ? 1 : 0;
                lost += result.equals("2") ? 1 : 0;
            }
            event.append(" unique_tournament_id=\"").append(xml(bet.tournamentId)).append("\" tournament_id=\"").append(xml(bet.tournamentId)).append("\"/>");
            events.insert(0, event);
        }
        return "<meritum><Wallet user_wallet=\"" + plain(wallet(user, games)) + "\" wallet_bonus=\"0\"/><BetResult win=\"" + won
                + "\" lost=\"" + lost + "\" push=\"0\"/>" + live + settled + "</meritum>";
    }

    private static String placeBet(String user, Map<String, String> params) throws Exception {
        String matchId = value(params, "match_id");
        for (Bet bet : bets(user)) {
            if (bet.matchId.equals(matchId)) {
                return response("betAlreadyExists");
            }
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(value(params, "bet_amount"));
            new BigDecimal(value(params, "bet_odd"));
        } catch (NumberFormatException e) {
            return response("amountEmpty");
        }
        if (amount.signum() <= 0) {
            return response("amountEmpty");
        }
        if (amount.compareTo(wallet(user, games())) > 0) {
            return response("amountBiggerWallet");
        }
        bets(user).add(bet(matchId, value(params, "bet_value"), value(params, "bet_odd"), value(params, "bet_amount"),
                value(params, "tournament_id"), LocalDate.now()));
        return response("OK");
    }

    private static String setNickName(String user, String nick) {
        if (nick.isEmpty()) {
            return response("nickNameEmpty");
        }
        NICKS.put(user, nick);
        Accounts.Account account = Accounts.byId(user);
        if (account != null) {
            account.nickName = nick;
        }
        return response("OK");
    }

    /**
     * The players with a nickname and a bet placed in the period (period "1": the last 30 days,
     * else the last 7), by score: what their won bets of the period paid.
     */
    private static String rankPage(String user, String period) throws Exception {
        Map<String, Map<String, String>> games = games();
        LocalDate since = LocalDate.now().minusDays("1".equals(period) ? 30 : 7);
        List<String> ranked = new ArrayList<>();
        Map<String, BigDecimal> scores = new HashMap<>();
        for (Map.Entry<String, List<Bet>> player : BETS.entrySet()) {
            BigDecimal score = BigDecimal.ZERO;
            boolean played = false;
            for (Bet bet : player.getValue()) {
                if (!bet.placed.isBefore(since)) {
                    played = true;
                    score = score.add("1".equals(result(bet, games.get(bet.matchId))) ? win(bet) : BigDecimal.ZERO);
                }
            }
            scores.put(player.getKey(), score.setScale(0, RoundingMode.HALF_UP));
            if (played && NICKS.get(player.getKey()) != null) {
                ranked.add(player.getKey());
            }
        }
        ranked.sort((a, b) -> scores.get(a).equals(scores.get(b)) ? NICKS.get(a).compareToIgnoreCase(NICKS.get(b))
                : scores.get(b).compareTo(scores.get(a)));
        boolean isRanked = ranked.contains(user);
        StringBuilder page = new StringBuilder("<meritum><userRank user_rank=\"" + (isRanked ? String.valueOf(ranked.indexOf(user) + 1) : "")
                + "\" score=\"" + (isRanked ? scores.get(user).toPlainString() : "") + "\" user_wallet=\"" + plain(wallet(user, games))
                + "\" user_nick=\"" + xml(NICKS.getOrDefault(user, "")) + "\"/><rankCount>" + ranked.size() + "</rankCount>");
        for (String player : ranked) {
            page.append("<rankLine app_id=\"21\" user_id=\"").append(xml(player)).append("\" score=\"").append(scores.get(player).toPlainString())
                    .append("\" user_wallet=\"").append(plain(wallet(player, games))).append("\" user_nick=\"").append(xml(NICKS.get(player))).append("\"/>");
        }
        return page.append("</meritum>").toString();
    }

    /** "1" won, "2" lost, or null while the game is not finished. */
    private static String result(Bet bet, Map<String, String> game) {
        if (game == null || !"historyGames".equals(game.get("section"))) {
            return null;
        }
        int home = Integer.parseInt(game.get("homeScore"));
        int away = Integer.parseInt(game.get("awayScore"));
        return bet.value.equals(home > away ? "1" : home < away ? "2" : "X") ? "1" : "2";
    }

    private static BigDecimal win(Bet bet) {
        return new BigDecimal(bet.amount).multiply(new BigDecimal(bet.odd));
    }

    /** The start wallet less the stakes, plus what the won bets paid. */
    private static BigDecimal wallet(String user, Map<String, Map<String, String>> games) {
        BigDecimal wallet = START_WALLET;
        for (Bet bet : bets(user)) {
            wallet = wallet.subtract(new BigDecimal(bet.amount));
            if ("1".equals(result(bet, games.get(bet.matchId)))) {
                wallet = wallet.add(win(bet));
            }
        }
        return wallet;
    }

    /** The games of the schedules by match id: their attributes and "section" (historyGames ...). */
    private static Map<String, Map<String, String>> games() throws Exception {
        Map<String, Map<String, String>> games = new HashMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(StubServer.DATA.resolve("esports/content/schedule1"), "*.xml")) {
            for (Path file : files) {
                NodeList events = parse("/esports/content/schedule1/" + file.getFileName()).getElementsByTagName("Events");
                for (int i = 0; i < events.getLength(); i++) {
                    Element event = (Element) events.item(i);
                    Map<String, String> game = new HashMap<>();
                    for (int a = 0; a < event.getAttributes().getLength(); a++) {
                        game.put(event.getAttributes().item(a).getNodeName(), event.getAttributes().item(a).getNodeValue());
                    }
                    game.put("section", event.getParentNode().getNodeName());
                    Map<String, String> known = games.get(game.get("match_id"));
                    if (known == null || game.get("section").equals("historyGames")) {
                        games.put(game.get("match_id"), game);
                    }
                }
            }
        }
        return games;
    }

    private static void load() throws Exception {
        if (!loaded) {
            reset();
        }
    }

    private static List<Bet> bets(String user) {
        return BETS.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private static Bet bet(String matchId, String value, String odd, String amount, String tournamentId, LocalDate placed) {
        Bet bet = new Bet();
        bet.matchId = matchId;
        bet.value = value;
        bet.odd = odd;
        bet.amount = amount;
        bet.tournamentId = tournamentId;
        bet.placed = placed;
        return bet;
    }

    /** A served file, read as StubServer serves it (an override in place of the file). */
    private static Element parse(String path) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(StubServer.file(path))).getDocumentElement();
    }

    private static String response(String text) {
        return "<meritum><response>" + text + "</response></meritum>";
    }

    private static String plain(BigDecimal number) {
        return number.stripTrailingZeros().toPlainString();
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String value(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }
}
