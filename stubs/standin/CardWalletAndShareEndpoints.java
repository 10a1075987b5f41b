/*
 * Registers card-wallet, phone-contact and share-link handlers that answer only from Store rows
 * written by earlier requests. An added card is deep-copied, tagged with the request token and put
 * under its cardId, then listed by token; a missing token gives 401. A mobile is echoed back only
 * when some user row has it. A cipher text is the unpadded URL-safe Base64 of the UTF-8 plain
 * text, kept beside it. A short code is store.nextId() in base 36, reused for a URL already seen,
 * and written raw to the exchange.
 */
package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of the city services (card wallet, phone
 * contacts, share links). Each answers from the Store, filled by what was sent before:
 *   ecard {token, cardId, cardName, cardType, cardNo, issuer}   (cards added to the wallet under a token)
 *   user  (AccountAndAuditEndpoints' users, one per mobile signed in): which of a phone's contacts use the app
 *   anonCypher {plainText, cypherText}   (share links encrypted for a share)
 *   shortLink  {url, code}               (share links shortened; one code per link)
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The card wallet, phone contacts and share links stand-in endpoints. */
public class CardWalletAndShareEndpoints implements Endpoints {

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
        // Share links: the cipher text of a link stands for the link kept under it.
        server.on("api.app.syvero.com", "/user/generateAnonCypherText", req -> {
            String plain = req.get("plainText");
            if (plain == null || plain.isEmpty()) {
                throw new StandInServer.Failure(400, "plainText is missing");
            }
            String cipher = Base64.getUrlEncoder().withoutPadding().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
            JsonObject row = new JsonObject();
            row.addProperty("plainText", plain);
            row.addProperty("cypherText", cipher);
            store.put("anonCypher", "cypherText", row);
            return new JsonPrimitive(cipher);
        });
        // Share links: the short code of a link (form field "url"), the same code for the same link; the answer is
        // the short-link service's own {"code": CODE}, no envelope.
        server.onRaw("/user/generateShortLink", (req, ex) -> {
            String url = req.get("url");
            if (url == null || url.isEmpty()) {
                StandInServer.send(ex, 400, "text/plain", "url is missing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject row = store.first("shortLink", "url", url);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("url", url);
                row.addProperty("code", Long.toString(store.nextId(), 36));
                store.add("shortLink", row);
            }
            JsonObject out = new JsonObject();
            out.add("code", row.get("code"));
            StandInServer.send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
