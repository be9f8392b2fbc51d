/*
 * Fills each shown field of a GameMessage and serialises it with toJsonBytes. It then parses the
 * bytes with TableState.fromBytes, the way the receiving side reads them, and checks every value
 * comes back unchanged.
 */
package com.aldeto.twentynine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A GameMessage is read on the other side through TableState.fromBytes. */
@RunWith(RobolectricTestRunner.class)
public class GameMessageTest {

    @Test
    public void messageBytesReadBackThroughTableState() {
        GameMessage message = new GameMessage();
        message.dataType = 3;
        message.gameState = 5;
        message.receiverIndex = 2;
        message.senderIndex = 1;
        message.valueUpdatedPlayerIndex = 3;
        message.playedCardValue = 17;
        message.bidCallValue = 19;
        message.trumpType = 2;
        message.trumpBidValue = 20;

        // Two fields are named differently on the two sides. bidCallValue comes back as
        // bidedCallValue, and trumpBidValue as trumpBiddedValue.
        TableState read = TableState.fromBytes(message.toJsonBytes());
        assertEquals(3, read.dataType);
        assertEquals(5, read.gameState);
        assertEquals(2, read.receiverIndex);
        assertEquals(1, read.senderIndex);
        assertEquals(3, read.valueUpdatedPlayerIndex);
        assertEquals(17, read.playedCardValue);
        assertEquals(19, read.bidedCallValue);
        assertEquals(2, read.trumpType);
        assertEquals(20, read.trumpBiddedValue);
    }
}
