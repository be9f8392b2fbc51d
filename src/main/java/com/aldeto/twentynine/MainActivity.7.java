/*
 * Resolves a finished trick by reading each seat's trick power and picking the winning seat.
 * Outside solo mode it adds the middle cards' points to a team score. In solo mode the round ends
 * when any seat other than the solo player wins. addMiddleCard appends to the same middleCards
 * list that finishTrick scores.
 */
package com.aldeto.twentynine;

public class MainActivity extends AppCompatActivity {

    void finishTrick() {
        gameState.computeTrickPower();
        //find max and send result
        int ninCount = gameState.firstPower, sebCount = gameState.secondPower, jokerCount = gameState.thirdPower, kitCount = gameState.fourthPower;
        if (gameState.soloMode) {
            // Zeroes the count of the seat opposite the solo player, e.g. a bottom solo clears
            // kitCount, which belongs to top.
            if (gameState.soloPlayer == bottomPlayer.seatIndex) {
                kitCount = 0; //eliminate
            }
            if (gameState.soloPlayer == rightPlayer.seatIndex) {
                ninCount = 0;
            }
            if (gameState.soloPlayer == topPlayer.seatIndex) {
                sebCount = 0;
            }
            if (gameState.soloPlayer == leftPlayer.seatIndex) {
                jokerCount = 0;
            }
        }
        int sink = -1;
        // Comparisons are strict, so any tie for highest, including all zero, falls to the top
        // seat.
        if (ninCount > sebCount && ninCount > jokerCount && ninCount > kitCount) {
            sink = leftPlayer.seatIndex;
        } else if (sebCount > ninCount && sebCount > jokerCount && sebCount > kitCount) {
            sink = bottomPlayer.seatIndex;
        } else if (jokerCount > ninCount && jokerCount > sebCount && jokerCount > kitCount) {
            sink = rightPlayer.seatIndex;
        } else {
            sink = topPlayer.seatIndex;
        }

        if (!gameState.soloMode) {
            //update score

            for (int i = 0; i < middleCards.size(); i++) {
                Card c = middleCards.get(i);

                // Top and bottom add into ourPoints, left and right into theirPoints.
                if (sink == topPlayer.seatIndex || sink == bottomPlayer.seatIndex) {
                    gameState.ourPoints += c.points;
                } else {
                    gameState.theirPoints += c.points;
                }
            }
            updateScoreboard(false);
            awardTrick(sink, false);
        }
        if (gameState.soloMode) {
            // finishRound runs before soloBreaker is set to the winning seat.
            if (sink != gameState.soloPlayer) {
                gameState.roundPoints = 29;
                gameState.state = 26;
                finishRound(false);
                gameState.soloBreaker = sink;
            } else {
                awardTrick(sink, false);
            }
        }
    }

    void addMiddleCard(Card card) {
        middleCards.add(card);

    }
}
