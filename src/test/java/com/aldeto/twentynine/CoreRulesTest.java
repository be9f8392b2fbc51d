package com.aldeto.twentynine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game core through the code that runs without passing the package check: the deal and its
 * validity rule (CardShuffler), a computer seat's lead (ComputerPlayer.chooseCard), the suit, play
 * and score rules and the saved state (GameState), and the bid valuation (BidStrategy).
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private MainActivity activity;
    private GameState game;

    /**
     * MainActivity's onCreate stops at the check; its fields are linked here as onCreate and
     * setupLayout link them.
     */
    @Before
    public void wire() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("playingMode", 0)).create().get();
        game = activity.gameState;
        activity.gameMode = 0; // what onCreate reads from the playingMode extra
        activity.dealer.settings = game;
        activity.bottomPlayer.seat = 0;
        activity.rightPlayer.seat = 1;
        activity.topPlayer.seat = 2;
        activity.leftPlayer.seat = 3;
        activity.linkPlayers();
    }

    /** A card as MainActivity.createCards makes it. */
    private Card card(int value) {
        int m = value % 8;
        Card card = new Card(activity);
        card.setCardValues(value, m == 0 ? 3 : m == 7 ? 2 : m == 5 || m == 6 ? 1 : 0, 1);
        return card;
    }

    private ArrayList<Card> cards(int... values) {
        ArrayList<Card> list = new ArrayList<>();
        for (int value : values) list.add(card(value));
        return list;
    }

    /**
     * A deck whose hands come out as given: dealCards takes four cards a hand from the end of the
     * list, twice, so hand h holds positions 31-4h..28-4h and then 15-4h..12-4h.
     */
    private ArrayList<Card> deck(int[]... hands) {
        Card[] slots = new Card[32];
        for (int h = 0; h < 4; h++) {
            for (int k = 0; k < 4; k++) {
                slots[31 - 4 * h - k] = card(hands[h][k]);
                slots[15 - 4 * h - k] = card(hands[h][4 + k]);
            }
        }
        ArrayList<Card> list = new ArrayList<>();
        for (Card c : slots) list.add(c);
        return list;
    }

    private static ArrayList<Card> hand(List<Card> deck, int h, boolean firstFourOnly) {
        ArrayList<Card> hand = new ArrayList<>();
        for (int k = 0; k < 4; k++) hand.add(deck.get(31 - 4 * h - k));
        for (int k = 0; !firstFourOnly && k < 4; k++) hand.add(deck.get(15 - 4 * h - k));
        return hand;
    }

    private static int count(List<Card> cards, boolean jacksOnly) {
        int n = 0;
        for (Card c : cards) n += jacksOnly ? (c.pointValue == 3 ? 1 : 0) : c.pointValue;
        return n;
    }

    private static boolean[] playable(List<Card> cards) {
        boolean[] flags = new boolean[cards.size()];
        for (int i = 0; i < flags.length; i++) flags[i] = cards.get(i).isPlayAble;
        return flags;
    }

    // --- CardShuffler ---

    @Test
    public void shuffleKeepsTheDeckAndEndsInADealTheRuleAccepts() {
        ArrayList<Card> deck = cards(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32);
        HashSet<Card> all = new HashSet<>(deck);
        activity.dealer.random = new Random(29);
        for (int round = 1; round <= 25; round++) {
            activity.dealer.shuffle(deck);
            assertEquals(round, activity.dealer.shuffleCount);
            assertEquals(32, deck.size());
            assertEquals(all, new HashSet<>(deck));
            // isValidDeal's fixed rules: points in the first hand's first four cards and in each
            // other hand, and no hand with all four jacks.
            assertTrue(count(hand(deck, 0, true), false) > 0);
            for (int h = 0; h < 4; h++) {
                assertTrue(h == 0 || count(hand(deck, h, false), false) > 0);
                assertTrue(count(hand(deck, h, false), true) < 4);
            }
        }
    }

    @Test
    public void validityRuleRefusesAPointlessHandAndAllFourJacksInOneHand() {
        CardShuffler dealer = activity.dealer;
        // A team with all or none of the jacks keeps the deal on a draw below 40; this draw always
        // keeps, so only the fixed rules refuse.
        dealer.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        // The second hand holds only 0-point cards.
        assertFalse(dealer.isValidDeal(deck(
                new int[]{5, 6, 7, 8, 1, 2, 3, 4},
                new int[]{9, 10, 11, 12, 25, 26, 27, 28},
                new int[]{21, 22, 23, 24, 17, 18, 19, 20},
                new int[]{13, 14, 15, 16, 29, 30, 31, 32})));
        // The second and fourth hands together hold 19 of the 28 points.
        assertFalse(dealer.isValidDeal(deck(
                new int[]{32, 31, 21, 22, 11, 12, 17, 18},
                new int[]{8, 16, 7, 15, 5, 6, 1, 2},
                new int[]{29, 30, 19, 20, 25, 26, 27, 28},
                new int[]{24, 23, 13, 14, 3, 4, 9, 10})));
        // The fourth hand holds all four jacks.
        assertFalse(dealer.isValidDeal(deck(
                new int[]{7, 5, 6, 9, 10, 11, 12, 13},
                new int[]{15, 14, 17, 18, 19, 20, 21, 22},
                new int[]{23, 25, 26, 27, 28, 29, 30, 31},
                new int[]{8, 16, 24, 32, 1, 2, 3, 4})));
        // One of them moved to the first hand: three in one hand, one on the other team, accepted
        // without the random draw that a 4-0 split between the teams gets.
        assertTrue(dealer.isValidDeal(deck(
                new int[]{7, 5, 6, 9, 10, 11, 12, 32},
                new int[]{15, 14, 17, 18, 19, 20, 21, 22},
                new int[]{23, 25, 26, 27, 28, 29, 30, 31},
                new int[]{8, 16, 24, 13, 1, 2, 3, 4})));
    }

    // --- ComputerPlayer (seat), chooseCard: the lead MainActivity plays for a seat ---

    @Test
    public void seatLeadsTheJackOfASuitWhereItHoldsJackAndNineOnDealtHands() {
        ArrayList<Card> deck = cards(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32);
        activity.dealer.random = new Random(7);
        ComputerPlayer seat = activity.rightPlayer; // not the bidder (biddedPlayerNo 0), trump hidden
        for (int round = 0; round < 10; round++) {
            activity.dealer.shuffle(deck);
            for (int h = 0; h < 4; h++) {
                seat.hand = hand(deck, h, false);
                seat.refreshCounts();
                int index = seat.chooseCard();
                HashSet<Integer> held = new HashSet<>();
                for (Card c : seat.hand) held.add(c.imageValue);
                boolean holdsJackAndNine = false;
                for (int jack = 8; jack <= 32; jack += 8) {
                    holdsJackAndNine |= held.contains(jack) && held.contains(jack - 1);
                }
                assertEquals(holdsJackAndNine, index != -1);
                if (index != -1) {
                    int led = seat.hand.get(index).imageValue;
                    assertEquals(0, led % 8);
                    assertTrue(held.contains(led - 1));
                }
            }
        }
    }

    @Test
    public void seatSkipsTheTrumpItChoseAndLeadsTheNineOnceTheJackIsOut() {
        ComputerPlayer seat = activity.rightPlayer;
        seat.hand = cards(3, 16, 7, 8, 20, 21, 30, 27);
        seat.refreshCounts();
        assertEquals(3, seat.chooseCard());

        // As the bidder with that suit as trump, no suit is left to lead.
        game.biddedPlayerNo = seat.seat;
        game.trumpType = 0;
        assertEquals(-1, seat.chooseCard());

        // Jack of suit 2 played: the nine, with the ace below it, is the top card.
        game.trumpType = 3;
        game.playedCards[24] = 1;
        seat.hand = cards(3, 22, 16, 23, 20, 21, 30, 27);
        seat.refreshCounts();
        assertEquals(3, seat.chooseCard());
    }

    // --- GameState ---

    @Test
    public void suitsAreBlocksOfEight() {
        int[] values = {1, 8, 9, 16, 17, 24, 25, 32};
        int[] suits = {0, 0, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < values.length; i++) assertEquals(suits[i], game.suitOf(values[i]));
    }

    @Test
    public void followSuitThenNoUndertrumpUnlessNothingElse() {
        game.playType = 1;
        ArrayList<Card> holdsLead = cards(3, 12, 14, 30);
        game.markPlayableCards(holdsLead);
        assertArrayEquals(new boolean[]{false, true, true, false}, playable(holdsLead));
        assertFalse(game.isTrumpEnable);

        // Void in the lead suit, trump (suit 2) shown and 19 the highest trump on the table.
        game.trumpType = 2;
        game.isTrumpShowed = true;
        game.trumpValue = 19;
        ArrayList<Card> voidHand = cards(3, 18, 20, 30);
        game.markPlayableCards(voidHand);
        assertArrayEquals(new boolean[]{true, false, true, true}, playable(voidHand));
        assertTrue(game.isTrumpEnable);

        ArrayList<Card> lowTrumpsOnly = cards(17, 18);
        game.markPlayableCards(lowTrumpsOnly);
        assertArrayEquals(new boolean[]{true, true}, playable(lowTrumpsOnly));

        // The face-down seventh card does not count as holding the lead suit.
        game.isTrumpShowed = false;
        ArrayList<Card> seventh = cards(12, 3, 30);
        seventh.get(0).seventhCard = true;
        game.markPlayableCards(seventh);
        assertArrayEquals(new boolean[]{true, true, true}, playable(seventh));

        // The user's trump reveal leaves every trump playable and nothing else, whatever the
        // flags were before.
        ArrayList<Card> revealed = cards(3, 18, 30, 20);
        for (Card c : revealed) c.isPlayAble = false;
        game.keepTrumpCards(revealed);
        assertArrayEquals(new boolean[]{false, true, false, true}, playable(revealed));
    }

    @Test
    public void scoresGoToTheBiddingTeamAndItsPartner() {
        game.biddedPlayerNo = activity.leftPlayer.seat;
        game.bidValue = 18;
        game.leftRightPoint = 9;
        game.topDownPoint = 5;
        assertEquals(18, game.estimateScore(activity.rightPlayer.seat));
        assertEquals(18, game.estimateScore(activity.leftPlayer.seat));
        assertEquals(11, game.estimateScore(activity.topPlayer.seat));
        assertEquals(11, game.estimateScore(activity.bottomPlayer.seat));
        assertEquals(9, game.getTeamPoints(activity.rightPlayer.seat));
        assertEquals(5, game.getTeamPoints(activity.bottomPlayer.seat));

        // Jack 3, nine 2, ace/ten 1, the rest 0; only played cards count.
        game.playedCards[8] = 1;
        game.playedCards[7] = 1;
        game.playedCards[13] = 1;
        game.playedCards[12] = 1;
        assertEquals(6, game.countPlayedPoints());
        assertEquals(5, game.countSuitPoints(0));
        assertEquals(1, game.countSuitPoints(1));
    }

    @Test
    public void savedStateLoadsBackThroughTheActivityPreferences() {
        GameState fresh = new GameState();
        fresh.activity = activity;
        fresh.loadState(); // nothing saved yet
        assertEquals(1, fresh.scoreFactor);
        assertEquals(-1, fresh.singleHandGainer);
        assertSame(activity.bottomPlayer, fresh.baseBiddingPlayer);
        assertNull(fresh.card7thTrump);

        game.bidValue = 19;
        game.biddedPlayerNo = 3;
        game.trumpType = 2;
        game.topBottomScoreValue = -3;
        game.leftRightScoreValue = 4;
        game.scoreFactor = 4;
        game.singleHandGainer = 2;
        game.possibleTrumpType = -1;
        game.isTrumpShowed = true;
        game.isPreDistributionInvalidFor7thCardTrump = true;
        game.playedCards[32] = 1;
        game.baseBiddingPlayer = activity.leftPlayer;
        // An earlier deal's seventh card is saved, then the deal saved last has none.
        Card seventh = card(1);
        ArrayList<Card> allCards = ReflectionHelpers.getField(activity, "allCards2");
        allCards.add(seventh);
        game.card7thTrump = seventh;
        game.saveState();
        game.card7thTrump = null;
        game.saveState();

        GameState loaded = new GameState();
        loaded.activity = activity;
        loaded.loadState();
        assertEquals(19, loaded.bidValue);
        assertEquals(3, loaded.biddedPlayerNo);
        assertEquals(2, loaded.trumpType);
        assertEquals(-3, loaded.topBottomScoreValue);
        assertEquals(4, loaded.leftRightScoreValue);
        assertEquals(4, loaded.scoreFactor);
        assertEquals(2, loaded.singleHandGainer);
        assertEquals(-1, loaded.possibleTrumpType);
        assertTrue(loaded.isTrumpShowed);
        assertTrue(loaded.isPreDistributionInvalidFor7thCardTrump);
        assertEquals(1, loaded.playedCards[32]);
        assertEquals(0, loaded.playedCards[31]);
        assertSame(activity.leftPlayer, loaded.baseBiddingPlayer);
        assertNull(loaded.card7thTrump);
    }

    // --- BidStrategy, through the seat's prepareBidding ---

    @Test
    public void bidValuationRatesALongTopSuitAndPassesAPointlessHand() {
        ComputerPlayer bottom = activity.bottomPlayer;
        ComputerPlayer right = activity.rightPlayer;
        bottom.hand = cards(1, 10, 18, 26);
        bottom.prepareBidding();
        assertEquals(15, bottom.maxPossibleBid);
        assertEquals(15, bottom.maxPossibleBidWidthPartner);
        assertFalse(bottom.canPlay);
        assertEquals(-1, bottom.bid2);
        assertEquals(16, bottom.maxPossible7thCardBid);

        // Jack, nine, 4 and 3 of suit 0, with top/bottom at 4 in the match score: the bottom seat
        // reads it as its own score (21), the right seat as the other side's (22).
        game.topBottomScoreValue = 4;
        bottom.hand = cards(8, 7, 4, 3);
        bottom.prepareBidding();
        assertEquals(21, bottom.maxPossibleBid);
        assertEquals(0, bottom.bid2);
        assertEquals(20, bottom.maxPossibleBidWidthPartner);
        assertTrue(bottom.canPlay);
        right.hand = cards(8, 7, 4, 3);
        right.prepareBidding();
        assertEquals(22, right.maxPossibleBid);
    }

    /** Once the table releases its resources, the steps guarded by the game-over flag stop. */
    @Test
    public void releasedTableStopsItsGuardedSteps() {
        activity.releaseResources();
        activity.createCards(); // would reach the unbound gameView if the guard let it through
        activity.showDouble(activity.leftPlayer.seat);
        assertEquals(1, game.scoreFactor);
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    // --- MainActivity, offline: each step reads what the step before it set ---

    /** With the default settings bindViews binds the minus and plus buttons of the bid turn. */
    @Test
    public void bindViewsBindsTheBidButtonsWithTheDefaultSettings() {
        activity.setContentView(R.layout.activity_main); // as onCreate sets it
        activity.loadSettings();
        activity.bindViews();
        assertTrue(activity.bidButtonOne != null);
        assertTrue(activity.bidButtonTwo != null);
    }

    /** A card put back at a seat lands on the trick slot that setupLayout stores for that seat. */
    @Test
    public void placedCardsLandOnTheSlotsSetupLayoutStores() {
        // setupLayout's names: top leftSlot, right east, bottom downPlayerX/downBidY, left
        // bidAmount2/bottomSlotY.
        activity.leftSlotX = 1;
        activity.leftSlotY = 2;
        activity.eastX = 3;
        activity.eastY = 4;
        activity.downPlayerX = 5;
        activity.downBidY = 6;
        activity.bidAmount2 = 7;
        activity.bottomSlotY = 8;
        int[] seats = {activity.topPlayer.seat, activity.rightPlayer.seat,
                activity.bottomPlayer.seat, activity.leftPlayer.seat};
        for (int s = 0; s < 4; s++) {
            Card c = card(1);
            activity.placeCardAtSeat(c, seats[s]);
            assertEquals(2 * s + 1, c.getTranslationX(), 0);
            assertEquals(2 * s + 2, c.getTranslationY(), 0);
        }
    }

    // --- ComputerPlayer: a seat decides from the data the seat and the table set ---

    /** Third to play with three cards left, the bidding side 3 points short: the jack goes. */
    @Test
    public void lastThreeCardsPlayTheCardThatCoversThePointsStillNeeded() {
        ComputerPlayer seat = activity.rightPlayer;
        game.biddedPlayerNo = seat.seat;
        game.bidValue = 18;
        game.leftRightPoint = 15;
        game.isTrumpShowed = true;
        game.trumpType = 0;
        game.playType = 0;
        game.noOfCardPlayed = 2;
        for (int i = 1; i <= 7; i++) game.playedCards[i] = 1; // seven trumps gone
        seat.hand = cards(9, 21, 32);
        seat.refreshCounts();
        assertEquals(3, seat.bidLimit);
        assertEquals(2, seat.chooseCard6());
    }

    /** A seat's seventh-card trump is the card dealt to its seventh slot, hidden until revealed. */
    @Test
    public void seventhCardTrumpBecomesTheSeatsHiddenCardUntilTheRoundIsReset() {
        ComputerPlayer seat = activity.rightPlayer;
        seat.seventhHighlight = true; // as the seat's trump choice sets it, with bid2 = 4
        seat.bid2 = 4;
        ReflectionHelpers.setField(activity, "allCards", cards(1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
                11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32));
        activity.arrangeHands(1, activity.bottomPlayer.seat);
        Card hidden = game.card7thTrump;
        assertTrue(hidden.seventhCard);
        assertEquals(game.suitOf(hidden.imageValue), seat.bid2);
        assertEquals(seat.bid2, game.trumpType);
        seat.reset();
        assertFalse(seat.seventhHighlight);
    }

    /** The bidder's one-suit hand holding both 1-point trumps (ranks 5 and 6) is worth playing. */
    @Test
    public void biddersOneSuitHandWithBothOnePointTrumpsIsWorthPlaying() {
        ComputerPlayer seat = activity.topPlayer;
        seat.hand = cards(13, 14, 15, 16);
        seat.prepareBidding();
        game.biddedPlayerNo = seat.seat;
        game.bidValue = 21;
        game.trumpType = 1;
        assertTrue(seat.canBeatTrump());
    }

    /** A seat takes the trick's last place only with a card it can spare. */
    @Test
    public void lastPlaceIsTakenOnlyWithACardToSpare() {
        ComputerPlayer seat = activity.rightPlayer;
        game.noOfCardPlayed = 3;
        game.playType = 1;
        seat.hand = cards(14, 16, 21); // every card has points
        assertFalse(seat.shouldTakeDiscard());
        seat.hand = cards(9, 16, 21); // with trump hidden, a 0-point card is spared
        assertTrue(seat.shouldTakeDiscard());
        game.isTrumpShowed = true;
        game.trumpType = 0;
        seat.hand = cards(15, 16, 1); // the side cards are 2 and 3 points
        assertFalse(seat.shouldTakeDiscard());
        seat.hand = cards(14, 16, 1); // a 1-point side card is spared once trump is shown
        assertTrue(seat.shouldTakeDiscard());
    }

    /** On a trump lead the seat takes its lowest trump that beats the trump on the table. */
    @Test
    public void trumpLeadIsAnsweredWithTheLowestTrumpAboveTheTable() {
        ComputerPlayer seat = activity.rightPlayer;
        game.biddedPlayerNo = activity.leftPlayer.seat;
        game.isTrumpShowed = true;
        game.trumpType = 0;
        game.playType = 0;
        game.noOfCardPlayed = 1;
        ArrayList<Card> table = ReflectionHelpers.getField(activity, "playedCards");
        table.add(card(4));
        seat.hand = cards(2, 3, 6, 12, 20);
        seat.refreshCounts();
        assertEquals(2, seat.pickDiscard());
    }

    @Test
    public void prepareBiddingClearsTheCountOfOverbidsOnThePartner() {
        ComputerPlayer seat = activity.rightPlayer;
        seat.overBidTimeWithPartner = 4;
        seat.hand = cards(8, 7, 4, 3);
        seat.prepareBidding();
        assertEquals(0, seat.overBidTimeWithPartner);
    }

    // --- MainActivity, networked play ---

    /** A LAN joiner acts for the table once its disconnect handler has made every seat a bot. */
    @Test
    public void lanJoinerActsForTheTableOnceTheHostIsGone() {
        activity.gameMode = 2;
        activity.setPartnerMode(2); // as onCreate does: mode 2 goes over Nearby
        assertFalse(activity.allPlayersReady());
        // what the joiner's nearbyClient disconnect handler sets when the host drops
        activity.leftPlayer.isActive = activity.topPlayer.isActive = activity.rightPlayer.isActive = true;
        assertTrue(activity.allPlayersReady());
    }

    /** A remote seat's bid, card and readiness that come before its turn wait where it looks. */
    @Test
    public void earlyRemoteMovesWaitUnderTheNamesTheirTurnsRead() {
        activity.gameMode = 2;
        TableState message = activity.tableState;
        message.senderIndex = message.valueUpdatedPlayerIndex = activity.leftPlayer.seat;
        assertEquals(-1, activity.leftPlayer.bidRank); // -1: no bid waits for the left seat's turn
        message.gameState = 3; // a bid while the left seat's bid turn (phase 5) has not come
        message.bidedCallValue = 18;
        activity.handleNetworkMessage();
        assertEquals(18, activity.leftPlayer.bidRank);
        message.gameState = 8; // a card before the left seat's card turn (phase 27)
        message.playedCardValue = 5;
        activity.handleNetworkMessage();
        assertEquals(5, activity.leftPlayer.pendingMove);
        message.gameState = 12; // ready after the trump, counted for phase 23
        activity.handleNetworkMessage();
        assertTrue(activity.leftPlayer.canTakeTrick);
        assertEquals(1, activity.bidCountH23);
    }

    /** The seats' timer bars, bound as onCreate binds them. */
    private void bindTimerBars() {
        activity.setContentView(R.layout.activity_main);
        activity.leftTimerBar = (android.widget.ProgressBar) activity.findViewById(R.id.leftProgressBar);
        activity.topProgress = (android.widget.ProgressBar) activity.findViewById(R.id.topProgressBar);
        activity.rightTimerBar = (android.widget.ProgressBar) activity.findViewById(R.id.rightProgressBar);
    }

    /** Seats that leave during phase 22 count toward the four entries that end it. */
    @Test
    public void seatsThatLeaveInPhase22CountTowardItsEnd() {
        bindTimerBars();
        activity.gameMode = 2;
        game.gameState = 22;
        activity.playForRecentDisconnectedPlayer(activity.rightPlayer.seat);
        activity.playForRecentDisconnectedPlayer(activity.topPlayer.seat);
        activity.playForRecentDisconnectedPlayer(activity.leftPlayer.seat);
        assertEquals(3, activity.trickCount);
        assertEquals(0, activity.passCount); // the user's raise on the bid stays untouched
    }

    /** A seat that leaves on its card turn has a card played from its own hand and sent on. */
    @Test
    public void aSeatThatLeavesOnItsCardTurnHasItsCardPlayedAndSent() {
        bindTimerBars();
        activity.arrowImage = new android.widget.ImageView(activity); // as setupLayout makes it
        activity.gameMode = 2;
        activity.setPartnerMode(2);
        ComputerPlayer[] seats = {activity.rightPlayer, activity.topPlayer, activity.leftPlayer};
        String[] hands = {"rightHand", "partnerHand", "leftHand"};
        int[] turns = {29, 30, 27};
        for (int s = 0; s < 3; s++) {
            ArrayList<Card> hand = ReflectionHelpers.getField(activity, hands[s]);
            hand.addAll(cards(9 + s, 17 + s));
            seats[s].hand = hand; // as setupLayout links them
            game.gameState = turns[s];
            activity.playForRecentDisconnectedPlayer(seats[s].seat);
            assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()); // no error alert
            assertEquals(1, hand.size());
            assertEquals(8, activity.pendingAction.gameState);
            assertEquals(seats[s].seat, activity.pendingAction.valueUpdatedPlayerIndex);
            assertEquals(9 + s, activity.pendingAction.playedCardValue);
        }
    }

    /** The notice bar and trump button, bound as onCreate binds them. */
    private void bindTrumpNotice() {
        activity.setContentView(R.layout.activity_main);
        activity.messageText = (android.widget.TextView) activity.findViewById(R.id.notificationText);
        activity.notificationBar = (android.widget.RelativeLayout) activity.findViewById(R.id.notificationBar);
        activity.trumpButton = (android.widget.ImageButton) activity.findViewById(R.id.trumpBtn);
    }

    /** A remote seat's trump reveal shows its notice in the bar onCreate binds. */
    @Test
    public void aRemoteTrumpRevealShowsItsNoticeInTheNotificationBar() {
        bindTrumpNotice();
        activity.gameMode = 2;
        activity.onTrumpUnlocked(activity.leftPlayer.seat);
        assertTrue(game.isTrumpShowed);
        assertEquals("Left unlocked Trump", activity.messageText.getText().toString());
    }

    // --- MainActivity, networked play: trick end and trump reveal ---

    /** A networked trick, once collected, goes on through the networked turn order. */
    @Test
    public void aCollectedNetworkedTrickGoesOnThroughTheNetworkedTurnOrder() {
        activity.arrowImage = new android.widget.ImageView(activity); // as setupLayout makes it
        activity.gameMode = 2;
        activity.setPartnerMode(2);
        for (String hand : new String[] {"leftHand", "trickCards", "rightHand", "partnerHand"})
            ReflectionHelpers.<List<Card>>getField(activity, hand).add(card(1));
        activity.collectTrick(activity.leftPlayer.seat, false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(27, game.gameState); // the left seat's networked turn waits for its move
        assertEquals(1, ReflectionHelpers.<List<Card>>getField(activity, "leftHand").size());
    }

    /** A computer seat's trump reveal is sent to the other players as a type-9 message. */
    @Test
    public void aComputerSeatsTrumpRevealIsSentToTheOtherPlayers() {
        bindTrumpNotice();
        activity.gameMode = 2;
        activity.setPartnerMode(2);
        game.selectTrump(activity.rightPlayer.seat);
        assertEquals(9, activity.pendingAction.gameState);
        assertEquals(activity.rightPlayer.seat, activity.pendingAction.valueUpdatedPlayerIndex);
    }
}
