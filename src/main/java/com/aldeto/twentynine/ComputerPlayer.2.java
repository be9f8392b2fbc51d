// Second copies of the field declarations this piece repeats. The class is merged in ComputerPlayer.java;
// this piece stays out of the build.
package com.aldeto.twentynine;
import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer {
    public GameState game;
    public int dealerSeat;
    public ArrayList<Card> hand;
    public int seat;
    Card selectedCard;
    public int teamPoints;
    int bidOffset;
    int bidLimit;
    int cardsPlayed;
    boolean aggressive;
    Random random;
    boolean hasPassed;
    boolean isBidding;
    boolean isThinking;
    boolean isReady;
    public int[] cardFlags;
    public int suitCount0, suitCount1, suitCount2, suitCount3;
}
