package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of part 10 (city services). Each answers from the
 * Store, filled by what was sent before:
 *   ecard {token, cardId, cardName, cardType, cardNo, issuer}   (cards added to the wallet under a token)
 */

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
    }
}
