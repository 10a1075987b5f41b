package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of part 10 (city services). Each answers from the
 * Store, filled by what was sent before:
 *   ecard {token, cardId, cardName, cardType, cardNo, issuer}   (cards added to the wallet under a token)
 *   user  (part 4's users, one per mobile signed in): which of a phone's contacts use the app
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Part 10's stand-in endpoints. */
public class Part10Endpoints implements Endpoints {

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // Card wallet: the cards kept under the token.
        server.on("api.ecard.example", "/ecard/getCardList", req -> {
            String token = req.get("token");
            if (token == null || token.isEmpty()) {
                throw new StandInServer.Failure(401, "token is missing");
            }
            return store.find("ecard", "token", token);
        });
        // Card wallet: keeps a card a card page added, under the token (one row per card id).
        server.on("api.ecard.example", "/ecard/addCard", req -> {
            String token = req.get("token");
            JsonElement card = req.params().get("card");
            if (token == null || token.isEmpty() || card == null || !card.isJsonObject()) {
                throw new StandInServer.Failure(400, "token or card is missing");
            }
            JsonObject row = card.getAsJsonObject().deepCopy();
            row.addProperty("token", token);
            store.put("ecard", "cardId", row);
            return null;
        });
        // Phone contacts: those of the given mobiles that belong to a user of the app.
        server.on("api.user.example", "/user/getUserIdByMobile", req -> {
            JsonElement mobiles = req.params().get("mobiles");
            if (mobiles == null || !mobiles.isJsonArray()) {
                throw new StandInServer.Failure(400, "mobiles is missing");
            }
            JsonArray users = new JsonArray();
            for (JsonElement mobile : mobiles.getAsJsonArray()) {
                if (store.first("user", "mobile", mobile.getAsString()) != null) {
                    JsonObject user = new JsonObject();
                    user.add("mobilePhone", mobile);
                    users.add(user);
                }
            }
            return users;
        });
    }
}
