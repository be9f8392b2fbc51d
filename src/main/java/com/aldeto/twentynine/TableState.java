/*
 * Converts a snapshot of a card-table game to and from UTF-8 JSON bytes. toBytes writes each game
 * field except reserved, plus 52 numbered card keys. fromBytes reads them back into a new instance
 * and fills in defaults for missing keys. It returns null when the input is null or the JSON
 * cannot be parsed. Both methods must agree on key strings, which differ from the field names in
 * places: "noOfBluetoothPlayer" for bluetoothPlayerCount, "firstPlayerID" and so on for the player
 * IDs, and "data_type" for dataType.
 */
package com.aldeto.twentynine;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class TableState {

    private static String debugTag = "GameDebug";

    public int dataType;
    public int reserved;

    public boolean isAutoMatchComplete = false;
    public String firstPlayerId = "";
    public String secondPlayerId = "";
    public String thirdPlayerId = "";
    public String forthPlayerId = "";


    //Main Game things
    int bluetoothPlayerCount = 0;

    int receiverIndex = 0;
    int senderIndex = 0;
    int valueUpdatedPlayerIndex = 0; //Index of player whose current state has changed

    String playerName = "";
    int gameState = 0;
    int playedCardValue = 0;
    int bidedCallValue = 0;

    /**
     * -1 matches what fromBytes stores when the "trumpType" key is absent, so a fresh object and a
     * decoded one without that key agree.
     */
    int trumpType = -1;
    int trumpBiddedValue = 0;
    /**
     * Both methods loop over indexes 0 to 51, so any array assigned here must hold at least 52
     * entries or toBytes throws ArrayIndexOutOfBoundsException.
     */
    int[] playersCards = new int[52];

    /**
     * Missing keys fall back to one of two defaults. receiverIndex, senderIndex,
     * valueUpdatedPlayerIndex, playedCardValue, bidedCallValue, trumpType and trumpBiddedValue
     * become -1. dataType, gameState, the Bluetooth count and the cards become 0, and strings
     * become "". For example, {"gameState":3} decodes to gameState 3, receiverIndex -1,
     * trumpBiddedValue -1 and all 52 cards 0.
     */
    public static TableState fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        String jsonString = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run. The bytes must match the UTF-8 encoding used by toBytes.
            jsonString = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }

        // Values are gathered in locals first. If a JSONException occurs partway through, the
        // method returns null instead of a half-filled object.
        boolean m_isAutoMatchComplete = false;
        String m_firstPlayerId = "";
        String m_secondPlayerId = "";
        String m_thirdPlayerId = "";
        String m_forthPlayerId = "";

        int m_data_type = 0;
        int m_gameState = 0;
        String m_playerName = "";
        int m_receiverIndex = 0;
        int m_senderIndex = 0;
        int m_valueUpdatedPlayerIndex = 0;
        int m_bluetoothPlayerCount = 0;
        int m_playedCardValue = 0;
        int m_bidedCallValue = 0;

        int m_trumpType = -1;
        int m_trumpBiddedValue = 0;
        int[] m_playersCards = new int[52];

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("isAutoMatchComplete"))
                m_isAutoMatchComplete = jsonObject.getBoolean("isAutoMatchComplete");
            if (jsonObject.has("data_type"))
                m_data_type = jsonObject.getInt("data_type");
            if (jsonObject.has("gameState"))
                m_gameState = jsonObject.getInt("gameState");
            // Cards are stored as separate keys "playersCard0" to "playersCard51" rather than as a
            // JSON array. Each missing key leaves that slot at 0.
            for (int i = 0; i < 52; i++) {
                String key = "playersCard" + String.valueOf(i);
                if (jsonObject.has(key))
                    m_playersCards[i] = jsonObject.getInt(key);
            }
            if (jsonObject.has("firstPlayerID"))
                m_firstPlayerId = jsonObject.getString("firstPlayerID");
            if (jsonObject.has("secondPlayerID"))
                m_secondPlayerId = jsonObject.getString("secondPlayerID");
            if (jsonObject.has("thirdPlayerID"))
                m_thirdPlayerId = jsonObject.getString("thirdPlayerID");
            if (jsonObject.has("forthPlayerID"))
                m_forthPlayerId = jsonObject.getString("forthPlayerID");
            // An absent key yields -1 rather than 0, so callers can tell "not sent" apart from
            // index 0.
            if (jsonObject.has("receiverIndex"))
                m_receiverIndex = jsonObject.getInt("receiverIndex");
            else
                m_receiverIndex = -1;
            if (jsonObject.has("senderIndex"))
                m_senderIndex = jsonObject.getInt("senderIndex");
            else
                m_senderIndex = -1;
            if (jsonObject.has("valueUpdatedPlayerIndex"))
                m_valueUpdatedPlayerIndex = jsonObject.getInt("valueUpdatedPlayerIndex");
            else
                m_valueUpdatedPlayerIndex = -1;
            if (jsonObject.has("noOfBluetoothPlayer"))
                m_bluetoothPlayerCount = jsonObject.getInt("noOfBluetoothPlayer");
            if (jsonObject.has("playedCardValue"))
                m_playedCardValue = jsonObject.getInt("playedCardValue");
            else
                m_playedCardValue = -1;
            if (jsonObject.has("bidedCallValue"))
                m_bidedCallValue = jsonObject.getInt("bidedCallValue");
            else
                m_bidedCallValue = -1;

            if (jsonObject.has("trumpType"))
                m_trumpType = jsonObject.getInt("trumpType");
            else
                m_trumpType = -1;
            if (jsonObject.has("trumpBiddedValue"))
                m_trumpBiddedValue = jsonObject.getInt("trumpBiddedValue");
            else
                m_trumpBiddedValue = -1;
            if (jsonObject.has("playerName"))
                m_playerName = jsonObject.getString("playerName");

        } catch (JSONException e) {
            // Malformed JSON or a value that getInt, getString or getBoolean cannot convert ends
            // decoding here. Callers must handle the null result.
            e.printStackTrace();
            return null;
        }

        TableState result = new TableState();
        result.dataType = m_data_type;
        // reserved is never serialized, so a decoded object always has 0 here, whatever the sender
        // held.
        result.reserved = 0;
        result.isAutoMatchComplete = m_isAutoMatchComplete;
        result.playersCards = m_playersCards;
        result.gameState = m_gameState;
        result.firstPlayerId = m_firstPlayerId;
        result.secondPlayerId = m_secondPlayerId;
        result.thirdPlayerId = m_thirdPlayerId;
        result.forthPlayerId = m_forthPlayerId;
        result.receiverIndex = m_receiverIndex;
        result.senderIndex = m_senderIndex;
        result.valueUpdatedPlayerIndex = m_valueUpdatedPlayerIndex;
        result.bluetoothPlayerCount = m_bluetoothPlayerCount;
        result.playedCardValue = m_playedCardValue;
        result.bidedCallValue = m_bidedCallValue;

        result.trumpType = m_trumpType;
        result.trumpBiddedValue = m_trumpBiddedValue;

        result.playerName = m_playerName;
        return result;
    }

    /**
     * Writes every key that fromBytes reads, so a round trip restores each game field except
     * reserved. The result is null only if the JSONObject rejects a value.
     */
    public byte[] toBytes() {

        // Construct a JSONObject from the data in this object
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("data_type", this.dataType);
            jsonObject.put("isAutoMatchComplete", this.isAutoMatchComplete);
            jsonObject.put("gameState", this.gameState);
            jsonObject.put("firstPlayerID", this.firstPlayerId);
            jsonObject.put("secondPlayerID", this.secondPlayerId);
            jsonObject.put("thirdPlayerID", this.thirdPlayerId);
            jsonObject.put("forthPlayerID", this.forthPlayerId);
            jsonObject.put("receiverIndex", this.receiverIndex);
            jsonObject.put("senderIndex", this.senderIndex);
            jsonObject.put("valueUpdatedPlayerIndex", this.valueUpdatedPlayerIndex);
            jsonObject.put("noOfBluetoothPlayer", this.bluetoothPlayerCount);
            jsonObject.put("playedCardValue", this.playedCardValue);
            jsonObject.put("bidedCallValue", this.bidedCallValue);

            jsonObject.put("trumpType", this.trumpType);
            jsonObject.put("trumpBiddedValue", this.trumpBiddedValue);
            jsonObject.put("playerName", this.playerName);
            // Writes all 52 slots, including zeros. This keeps the key set fixed, so the receiver
            // sees the same card keys every time.
            for (int i = 0; i < 52; i++) {
                String key = "playersCard" + String.valueOf(i);
                int value = this.playersCards[i];
                jsonObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        String jsonString = jsonObject.toString();

        // Encodes with the same UTF-8 charset that fromBytes decodes with, so non-ASCII player
        // names and IDs survive the round trip.
        return jsonString.getBytes(Charset.forName("UTF-8"));
    }

}
