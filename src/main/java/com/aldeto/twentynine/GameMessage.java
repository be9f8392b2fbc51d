/*
 * Packs one game event into a flat JSON object and returns it as UTF-8 bytes. Some JSON keys
 * differ from the field names ("data_type", "bidedCallValue", "trumpBiddedValue"), so any reader
 * must use the keys written here rather than the field names.
 */
package com.aldeto.twentynine;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMessage {

    // for debugger
    private static String logTag = "GameDebug";
    public int dataType;
    int playedCardValue=0;
    int bidCallValue=0;
    /**
     * -1, unlike the other fields' 0, means no trump type has been set.
     */
    int trumpType=-1;
    int trumpBidValue=0;
    int gameState=0;
    int receiverIndex=0;
    int senderIndex=0;
    int valueUpdatedPlayerIndex=0;
    /**
     * Returns null instead of throwing when the JSON object rejects a value, so callers must check
     * for null before using the bytes.
     */
    public byte[] toJsonBytes(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data_type", dataType);
            jsonObject.put("gameState", gameState);
            jsonObject.put("receiverIndex", receiverIndex);
            jsonObject.put("senderIndex", senderIndex);
            jsonObject.put("valueUpdatedPlayerIndex", valueUpdatedPlayerIndex);
            jsonObject.put("playedCardValue", playedCardValue);
            jsonObject.put("bidedCallValue", bidCallValue);
            jsonObject.put("trumpType", trumpType);
            jsonObject.put("trumpBiddedValue", trumpBidValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject.toString().getBytes(Charset.forName("UTF-8"));
    }
}
