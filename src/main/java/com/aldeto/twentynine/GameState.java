/*
 * Holds the shared state of a card-game deal: the current trick's plays, bids, trump, team points
 * and a table of played cards, read and changed by the activity and the players. Cards are
 * identified by an imageValue from 1 to 32, which suitOf splits into four blocks of eight; the
 * per-suit counters and point sums use the same blocks. Several helpers set each Card's isPlayAble
 * flag from playType, trumpType and trumpValue, and some of them also dim cards. The persisted
 * fields are written to and read from the activity's private preferences under matching "GV" keys,
 * and many queries simply forward to the activity.
 */
package com.aldeto.twentynine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Random;

public class GameState {
    public int playType;
    public int leadPlayedValue;
    public int trumpValue;
    public int trumpType;
    public int noOfCardPlayed;
    public int firstBiddingPlayer;
    public int firstPlayingPlayer;
    public int gameState;
    public int currentMaxBid;
    public int bidValue;
    public int bidExtraValue;
    public int biddedPlayerNo;
    public int DoubleGivenPlayer;
    public int RedoubleGivenPlayer;
    public int topDownPoint;
    public int leftRightPoint;
    public int topBottomScoreValue;
    public int leftRightScoreValue;
    public int diamondPlayTypeTime;
    public int clubPlayTypeTime;
    public int heartPlayTypeTime;
    public int spadePlayTypeTime;
    public int leftPlayedValue;
    public int downPlayedValue;
    public int rightPlayedValue;
    public int topPlayedValue;
    public int leftPlayedActiveValue;
    public int downPlayedActiveValue;
    public int rightPlayedActiveValue;
    public int topPlayedActiveValue;
    public MainActivity activity;
    /**
     * Set by selectTrump and cleared by resetGame; markPlayableCards and markLeadSuitCards only
     * restrict low trump cards once this is true.
     */
    boolean isTrumpShowed;
    /**
     * markPlayableCards clears this when the hand holds the lead suit and sets it when it does
     * not; markAllPlayable clears it.
     */
    boolean isTrumpEnable;
    public int currentMaxBiddedPlayerNo;
    public int currentMaxBidValue;
    public ComputerPlayer baseBiddingPlayer;
    /**
     * May be null. While it is null, hasTrumpCard returns false and setSeventhCardHighlight does
     * nothing.
     */
    public Card card7thTrump;
    boolean roundStarted = false;
    int playedCount = 0;
    int roundCount = 0;
    int passCount = 0;
    int trickIndex = 0;
    int scorePending = 0;
    int lastPlayerIndex = 0;
    boolean isTurnOver=false;
    boolean isWaiting=false;
    boolean isSingleHandPlaying=false;
    int singleHandPlayingPlayer=0;
    int singleHandGainer=-1;
    /**
     * The values 0 to 3 are the same numbers suitOf returns, so playType compares directly with
     * suitOf. Both 4 and the -1 left by resetTrick match no card.
     */
    final int PlayType_Diamond = 0;
    final int PlayType_Club = 1;
    final int PlayType_Heart = 2;
    final int PlayType_Spade = 3;
    final int PlayType_NoType = 4;
    final int GameState_None = 0;
    final int GameState_Bidding = 1;
    final int GameState_Static_DoubleGiven = 2;
    /**
     * A seat number that initRound picks at random from the left and right seats.
     */
    public int defensiveAIPlayer=2;
    public int gameLevel=1;
    public final int easyLevel=0;
    public final int intermediaLevel=1;
    public final int modeAdvanced=2;
    final int unset=-1;
    /**
     * resetGame sets this back to 1, and loadState uses 1 when no value was saved.
     */
    public int scoreFactor = 1;
    public int LeftCurrentBiddedValue=0;
    public int DownCurrentBiddedValue=0;
    public int RightCurrentBiddedValue=0;
    public int TopCurrentBiddedValue=0;
    /**
     * -1 means no candidate; selectTrump and resetGame both put these two fields back to -1.
     */
    public int possibleTrumpType=-1;
    public int possibleSubTrumpType=-1;
    public int invalidDistributionType=-1;
    public boolean isPreDistributionInvalid=false;
    public boolean isPreDistributionInvalidFor7thCardTrump=false;
    public boolean is7thCardTrump=false;
    /** Read by the seat class; nothing in the game sets them, so they keep these values. */
    public int blockedCount=0;
    public boolean takeDisabled=false;
    /** MainActivity's own flags and counters that have no other field here. */
    public boolean autoPlay=false;
    public boolean actionTaken=false;
    public boolean biddingDone=false;
    public boolean seatTargetMode=false;
    public boolean redealRequested=false;
    public boolean interrupted=false;
    public int seatCount=4;
    public int initialPlayer=0;
    /**
     * Indexed by card imageValue; an entry equal to 1 counts as played. Slots 1 to 32 follow the
     * suitOf blocks. Slot 0 is saved, loaded and cleared, but no counting loop reads it.
     */
    int[] playedCards=new int[33];
    /**
     * Each key must stay identical to the one loadState reads, or the value comes back as its
     * default; for example, topBottomScoreValue is stored under "GVtopDownScoreValue".
     * baseBiddingPlayer must be non-null here, because its seat is read.
     */
    public void saveState() {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("GVdefensiveAIPlayer", defensiveAIPlayer); // Saving Integer
        editor.putInt("GVgameLevel", gameLevel); // Saving Integer
        editor.putInt("GVplayType", playType); // Saving Integer
        editor.putInt("GVleadPlayedValue", leadPlayedValue); // Saving Integer
        editor.putInt("GVtrumpValue", trumpValue); // Saving Integer
        editor.putInt("GVtrumpType", trumpType); // Saving Integer
        editor.putInt("GVnoOfCardPlayed", noOfCardPlayed); // Saving Integer
        editor.putInt("GVfirstBiddingPlayer", firstBiddingPlayer); // Saving Integer
        editor.putInt("GVfirstPlayingPlayer", firstPlayingPlayer); // Saving Integer
        editor.putInt("GVgameState", gameState); // Saving Integer
        editor.putInt("GVcurrentMaxBid", currentMaxBid); // Saving Integer
        editor.putInt("GVbidValue", bidValue); // Saving Integer
        editor.putInt("GVbidExtraValue", bidExtraValue); // Saving Integer
        editor.putInt("GVbiddedPlayerNo", biddedPlayerNo); // Saving Integer
        editor.putInt("GVscoreFactor", scoreFactor); // Saving Integer
        editor.putInt("GVdoubleGivenPlayer", DoubleGivenPlayer); // Saving Integer
        editor.putInt("GVredoubleGivenPlayer", RedoubleGivenPlayer); // Saving Integer
        editor.putInt("GVtopDownPoint", topDownPoint); // Saving Integer
        editor.putInt("GVleftRightPoint", leftRightPoint); // Saving Integer
        editor.putInt("GVtopDownScoreValue", topBottomScoreValue); // Saving Integer
        editor.putInt("GVleftRightScoreValue", leftRightScoreValue); // Saving Integer
        editor.putInt("GVdiamondPlayTypeTime", diamondPlayTypeTime); // Saving Integer
        editor.putInt("GVclubPlayTypeTime", clubPlayTypeTime); // Saving Integer
        editor.putInt("GVheartPlayTypeTime", heartPlayTypeTime); // Saving Integer
        editor.putInt("GVspadePlayTypeTime", spadePlayTypeTime); // Saving Integer
        editor.putInt("GVleftPlayedValue", leftPlayedValue); // Saving Integer
        editor.putInt("GVdownPlayedValue", downPlayedValue); // Saving Integer
        editor.putInt("GVrightPlayedValue", rightPlayedValue); // Saving Integer
        editor.putInt("GVtopPlayedValue", topPlayedValue); // Saving Integer
        editor.putInt("GVleftPlayedActiveValue", leftPlayedActiveValue); // Saving Integer
        editor.putInt("GVdownPlayedActiveValue", downPlayedActiveValue); // Saving Integer
        editor.putInt("GVrightPlayedActiveValue", rightPlayedActiveValue); // Saving Integer
        editor.putInt("GVtopPlayedActiveValue", topPlayedActiveValue); // Saving Integer
        editor.putInt("GVleftCurrentBiddedValue", LeftCurrentBiddedValue); // Saving Integer
        editor.putInt("GVdownCurrentBiddedValue", DownCurrentBiddedValue); // Saving Integer
        editor.putInt("GVrightCurrentBiddedValue", RightCurrentBiddedValue); // Saving Integer
        editor.putInt("GVtopCurrentBiddedValue", TopCurrentBiddedValue); // Saving Integer
        editor.putInt("GVpossibleTrumpType", possibleTrumpType); // Saving Integer
        editor.putInt("GVpossibleSubTrumpType", possibleSubTrumpType); // Saving Integer
        editor.putInt("GVinvalidDistributionType", invalidDistributionType); // Saving Integer
        editor.putInt("GVcurrentMaxBiddedPlayerNo", currentMaxBiddedPlayerNo);
        editor.putInt("GVcurrentMaxBidValue", currentMaxBidValue);
        editor.putInt("GVsingleHandPlayingPlayer", singleHandPlayingPlayer);
        editor.putInt("GVsingleHandGainer", singleHandGainer);

        // Writes all 33 slots, including slot 0, one key each from "GVplayedCard0" to
        // "GVplayedCard32".
        for(int i=0;i<=32;i++ )
        {
            editor.putInt("GVplayedCard"+String.valueOf(i), playedCards[i]);
        }

        editor.putBoolean("GVisPreDistributionInvalid",isPreDistributionInvalid);
        editor.putBoolean("GVisPreDristibutionInvalidFor7thCardTrump",isPreDistributionInvalidFor7thCardTrump);
        editor.putBoolean("GVis7thCardTrump",is7thCardTrump);
        editor.putBoolean("GVisTrumpShowed",isTrumpShowed);
        editor.putBoolean("GVisTrumpEnable",isTrumpEnable);
        editor.putBoolean("GVisSingleHandPlaying",isSingleHandPlaying);
        editor.putInt("GVbaseBiddingPlayer", baseBiddingPlayer.seat);

        // No key is kept when there is no seventh card. loadState then passes 0 to getCardAt.
        if(card7thTrump !=null)
        {
            editor.putInt("GVcard7thTrump", card7thTrump.imageValue);
        }
        else
        {
            editor.remove("GVcard7thTrump");
        }
        // commit writes synchronously, so the state is stored by the time saveState returns.
        editor.commit(); // commit changes
    }

    /**
     * Drops both trump guesses, marks the trump as shown, then tells the activity which card
     * revealed it.
     */
    public void selectTrump(int cardValue)
    {
        possibleTrumpType=-1;
        possibleSubTrumpType=-1;
        isTrumpShowed=true;
        // gameMode 0 calls onTrumpUnlocked; any other mode value calls onTrumpUnlocked2.
        if (activity.gameMode == 0) activity.onTrumpUnlocked(cardValue); else activity.onTrumpUnlocked2(cardValue);
    }

    /**
     * The seventh card is never dimmed. Other cards are turned face up first, then tinted.
     */
    public void dimCard(Card card)
    {
        if(card.seventhCard) return;
        card.showFace();
        Drawable myDrawable = card.getDrawable();
        // An ARGB colour: black with alpha 0x77. SRC_ATOP tints only the pixels the card already
        // draws, not its transparent area.
        final int dimColor = 0x77000000;
        myDrawable.setColorFilter(dimColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setSeventhCardHighlight(boolean isHighlight) {

        // Both checks are needed: the card must exist and still carry the seventhCard flag.
        // Otherwise the overlay is left as it is.
        if(card7thTrump!=null && card7thTrump.seventhCard) {
            if (isHighlight) {
                card7thTrump.showOverlay();
            } else {
                card7thTrump.showOverlayAlt();
            }

        }

        return;
    }

    /**
     * This and the other queries that only call an activity method return that method's result
     * unchanged and add no logic of their own.
     */
    public boolean canPlay(int cardValue, int seat) {
       return activity.partnerSuitFlag(cardValue, seat);
    }

    /**
     * True only when a seventh card exists and the hand holds a trump-suit card worth more than
     * zero points. Zero-point trump cards do not count.
     */
    public boolean hasTrumpCard(ArrayList<Card> cards) {
        if (card7thTrump == null) return false;
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.get(i);
            if (suitOf(c.imageValue) == trumpType && c.pointValue > 0) return true;
        }
        return false;
    }

    /**
     * 1 to 8 give 0, 9 to 16 give 1, and 17 to 24 give 2. Every other value gives 3, including 0,
     * negatives and values above 32; for example, 20 gives 2 and 0 gives 3.
     */
    public int suitOf(int cardValue) {
        if(cardValue>=1 && cardValue<=8) return 0;
        else if(cardValue>=9 && cardValue<=16) return 1;
        else if(cardValue>=17 && cardValue<=24) return 2;
        else return 3;
    }

    /**
     * Counts every card whose suit equals trumpType, including the seventh card and zero-point
     * cards. If trumpType is outside 0 to 3, the count is 0.
     */
    public int countTrumpCards(ArrayList<Card> cards) {
        int count=0;
        for(int i=0;i<cards.size();i++)
        {
            Card c = cards.get(i);
            if (suitOf(c.imageValue) == trumpType) count++;
        }
        return count;
    }

    /**
     * Each field falls back to a default when its key is absent: scoreFactor to 1,
     * singleHandGainer to -1, booleans to false and all other values to 0.
     */
    public void loadState() {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        defensiveAIPlayer = preferences.getInt("GVdefensiveAIPlayer", 0);
        gameLevel = preferences.getInt("GVgameLevel", 0);
        playType = preferences.getInt("GVplayType", 0);
        leadPlayedValue = preferences.getInt("GVleadPlayedValue", 0);
        trumpValue = preferences.getInt("GVtrumpValue", 0);
        trumpType = preferences.getInt("GVtrumpType", 0);
        noOfCardPlayed = preferences.getInt("GVnoOfCardPlayed", 0);
        firstBiddingPlayer = preferences.getInt("GVfirstBiddingPlayer", 0);
        firstPlayingPlayer = preferences.getInt("GVfirstPlayingPlayer", 0);
        gameState = preferences.getInt("GVgameState", 0);
        currentMaxBid = preferences.getInt("GVcurrentMaxBid", 0);
        bidValue = preferences.getInt("GVbidValue", 0);
        bidExtraValue = preferences.getInt("GVbidExtraValue", 0);
        biddedPlayerNo = preferences.getInt("GVbiddedPlayerNo", 0);
        scoreFactor = preferences.getInt("GVscoreFactor", 1);
        DoubleGivenPlayer = preferences.getInt("GVdoubleGivenPlayer", 0);
        RedoubleGivenPlayer = preferences.getInt("GVredoubleGivenPlayer", 0);
        topDownPoint = preferences.getInt("GVtopDownPoint", 0);
        leftRightPoint = preferences.getInt("GVleftRightPoint", 0);
        topBottomScoreValue = preferences.getInt("GVtopDownScoreValue", 0);
        leftRightScoreValue = preferences.getInt("GVleftRightScoreValue", 0);
        diamondPlayTypeTime = preferences.getInt("GVdiamondPlayTypeTime", 0);
        clubPlayTypeTime = preferences.getInt("GVclubPlayTypeTime", 0);
        heartPlayTypeTime = preferences.getInt("GVheartPlayTypeTime", 0);
        spadePlayTypeTime = preferences.getInt("GVspadePlayTypeTime", 0);
        leftPlayedValue = preferences.getInt("GVleftPlayedValue", 0);
        downPlayedValue = preferences.getInt("GVdownPlayedValue", 0);
        rightPlayedValue = preferences.getInt("GVrightPlayedValue", 0);
        topPlayedValue = preferences.getInt("GVtopPlayedValue", 0);
        leftPlayedActiveValue = preferences.getInt("GVleftPlayedActiveValue", 0);
        downPlayedActiveValue = preferences.getInt("GVdownPlayedActiveValue", 0);
        rightPlayedActiveValue = preferences.getInt("GVrightPlayedActiveValue", 0);
        topPlayedActiveValue = preferences.getInt("GVtopPlayedActiveValue", 0);
        LeftCurrentBiddedValue = preferences.getInt("GVleftCurrentBiddedValue", 0);
        DownCurrentBiddedValue = preferences.getInt("GVdownCurrentBiddedValue", 0);
        RightCurrentBiddedValue = preferences.getInt("GVrightCurrentBiddedValue", 0);
        TopCurrentBiddedValue = preferences.getInt("GVtopCurrentBiddedValue", 0);
        possibleTrumpType = preferences.getInt("GVpossibleTrumpType", 0);
        possibleSubTrumpType = preferences.getInt("GVpossibleSubTrumpType", 0);
        invalidDistributionType = preferences.getInt("GVinvalidDistributionType", 0);
        currentMaxBiddedPlayerNo = preferences.getInt("GVcurrentMaxBiddedPlayerNo", 0);
        currentMaxBidValue = preferences.getInt("GVcurrentMaxBidValue", 0);
        singleHandPlayingPlayer=preferences.getInt("GVsingleHandPlayingPlayer", 0);
        singleHandGainer=preferences.getInt("GVsingleHandGainer", -1);
        for(int i=0;i<=32;i++) {
            String variableName="GVplayedCard"+String.valueOf(i);
            playedCards[i]= preferences.getInt(variableName, 0);
        }

        isPreDistributionInvalid=preferences.getBoolean("GVisPreDistributionInvalid",false);
        isPreDistributionInvalidFor7thCardTrump=preferences.getBoolean("GVisPreDristibutionInvalidFor7thCardTrump",false);
        is7thCardTrump=preferences.getBoolean("GVis7thCardTrump",false);
        isTrumpShowed=preferences.getBoolean("GVisTrumpShowed",false);
        isTrumpEnable =preferences.getBoolean("GVisTrumpEnable",false);
        isSingleHandPlaying=preferences.getBoolean("GVisSingleHandPlaying",false);
        // Seat number 0 is looked up if no seat was ever saved.
        baseBiddingPlayer = activity.getSeat(preferences.getInt("GVbaseBiddingPlayer",0));
        card7thTrump = activity.getCardAt(preferences.getInt("GVcard7thTrump",0));
    }

    public void resetCard(Card card) {
        card.showFace();
    }

    public boolean isLegalCard(int seat, int cardValue) {
        return activity.getPlayerFlag(seat, cardValue);
    }

    /**
     * Seats form two sides, left with right and top with bottom. If biddedPlayerNo sits on seat's
     * side, the result is bidValue, otherwise 29 - bidValue; for example, a bid of 18 gives 18 to
     * the bidding side and 11 to the other. Both gameMode branches compute this same result.
     */
    public int estimateScore(int seat) {
        int mode = activity.gameMode;
        if (mode == 0) {
            if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) {
                if (biddedPlayerNo == activity.leftPlayer.seat || biddedPlayerNo ==  activity.rightPlayer.seat) {
                    return bidValue;
                } else {
                    return 29 - bidValue;
                }
            } else {
                if (biddedPlayerNo == activity.topPlayer.seat || biddedPlayerNo ==  activity.bottomPlayer.seat) {
                    return bidValue;
                } else {
                    return 29 - bidValue;
                }
            }

        } else {
            if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) {
                if (biddedPlayerNo == activity.leftPlayer.seat || biddedPlayerNo ==  activity.rightPlayer.seat) {
                    return bidValue;
                } else {
                    return 29 - bidValue;
                }
            } else {
                if (biddedPlayerNo == activity.topPlayer.seat || biddedPlayerNo ==  activity.bottomPlayer.seat) {
                    return bidValue;
                } else {
                    return 29 - bidValue;
                }
            }
        }
    }

    public void initRound() {
        Random random = new Random();

        int ran = random.nextInt(10);
        // nextInt(2) gives 0 or 1 with equal chance: 1 picks the left seat and 0 the right seat.
        int teamNo = (random.nextInt(2)) ;
        if(teamNo==1) {
            defensiveAIPlayer = activity.leftPlayer.seat;
        }
        else
        {
            defensiveAIPlayer = activity.rightPlayer.seat;
        }

        // Unlike resetGame, this also zeroes the two score values.
        topDownPoint=0;
        leftRightPoint=0;
        topBottomScoreValue=0;
        leftRightScoreValue=0;
    }

    /**
     * First marks every card playable. If the hand holds the lead suit, all other cards are
     * disabled and dimmed. If not, and the trump is shown, trump cards whose imageValue is below
     * trumpValue are disabled, as long as the hand has some other card to play.
     */
    public void markPlayableCards(ArrayList<Card> cards){
        boolean hasActiveSuit=false;
        for(int i=0;i<cards.size();i++){
            Card c= cards.get(i );
            c.isPlayAble= true;
            // A seventh card of the lead suit does not count as holding the suit. So a hand whose
            // only lead-suit card is the seventh card goes to the else branch.
            if(suitOf(c.imageValue)==playType && !c.seventhCard){
                hasActiveSuit=true;
            }
        }

        if(hasActiveSuit){
            isTrumpEnable=false;
            for(int i=0;i<cards.size();i++){
                Card c= cards.get(i );
                if(suitOf(c.imageValue)!= playType){
                    c.isPlayAble=false;
                    dimCard(c);
                }
            }
        }else{
            // trumpValue is -1 after resetTrick, so this restriction only applies once a positive
            // trumpValue is set.
            if( isTrumpShowed && trumpValue>0){
                int potentialPlayedTrumpCount=0;
                for(int i=0;i<cards.size();i++) {
                    Card c= cards.get(i );
                    if(suitOf(c.imageValue)==trumpType && c.imageValue< trumpValue){
                        potentialPlayedTrumpCount++;
                    }
                }
                // Example: trumpType 2, trumpValue 20, hand 18, 19 and 5. Two cards are counted
                // and 3 > 2, so 18 and 19 are disabled and only 5 stays playable. With a hand of
                // only 18 and 19, the test 2 > 2 fails and both stay playable.
                if(cards.size()>potentialPlayedTrumpCount) {
                    for (int i = 0; i < cards.size(); i++) {
                        Card c= cards.get(i );
                        if (suitOf(c.imageValue) == trumpType && c.imageValue < trumpValue) {
                            c.isPlayAble = false;
                            dimCard(c);
                        }
                    }
                }
            }
            // Set whenever the hand lacks the lead suit, whether or not any trump cards were
            // restricted.
            isTrumpEnable=true;
        }
    }

    public boolean isValidBid(int seat, int bid) {
        return activity.getPrevSeatFlag(seat, bid);
    }

    public int getTeamPoints(int seat) {
        if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) return leftRightPoint;
        else return topDownPoint;
    }

    /**
     * Clears per-deal state. gameState, biddedPlayerNo, trumpType and the two score values keep
     * their current values.
     */
    public void resetGame() {

        for(int i=0;i<=32;i++)
        {
            playedCards[i]=0;
        }
        roundStarted = false;
        currentMaxBiddedPlayerNo=-1;
        currentMaxBidValue=0;
        is7thCardTrump=false;
        isTrumpShowed=false;
        bidExtraValue=0;

        topDownPoint=0;
        leftRightPoint=0;
        diamondPlayTypeTime=0;
        clubPlayTypeTime=0;
        heartPlayTypeTime=0;
        spadePlayTypeTime=0;
        // resetTrick sets playType and trumpValue to -1. Until new values are set, no card matches
        // the lead suit and the low-trump restriction is off.
        resetTrick();
        possibleTrumpType=-1;
        possibleSubTrumpType=-1;
        noOfCardPlayed=0;
        isSingleHandPlaying=false;
        isWaiting=false;
        isTurnOver=false;
        scoreFactor=1;

    }

    /**
     * Applies the same rules as markPlayableCards but only sets isPlayAble. No card is dimmed, and
     * isTrumpEnable is cleared but never set to true.
     */
    public void markLeadSuitCards(ArrayList<Card> cards) {
        boolean hasActiveSuit=false;
        for(int i=0;i<cards.size();i++){
            Card c= cards.get(i );
            c.isPlayAble= true;
            if(suitOf(c.imageValue)==playType && !c.seventhCard){
                hasActiveSuit=true;
            }
        }

        if(hasActiveSuit){
            isTrumpEnable=false;
            for(int i=0;i<cards.size();i++){
                Card c= cards.get(i );
                if(suitOf(c.imageValue)!= playType){
                    c.isPlayAble=false;
                }
            }
        }else {
            if (isTrumpShowed && trumpValue > 0) {
                int playableTrumpCount = 0;
                for (int i = 0; i < cards.size(); i++) {
                    Card c = cards.get(i);
                    if (suitOf(c.imageValue) == trumpType && c.imageValue < trumpValue) {
                        playableTrumpCount++;
                    }
                }
                if (cards.size() > playableTrumpCount) {
                    for (int i = 0; i < cards.size(); i++) {
                        Card c = cards.get(i);
                        if (suitOf(c.imageValue) == trumpType && c.imageValue < trumpValue) {
                            c.isPlayAble = false;
                        }
                    }
                }
            }
        }
    }

    public boolean canRedouble(int teamSeat, int seat) {
        return activity.getNextSeatFlag(teamSeat, seat);
    }

    /**
     * Counts how often each suit was the lead type. A playType of -1 or 4 changes no counter. It
     * also clears isTurnOver.
     */
    public void recordPlayedType() {
        isTurnOver=false;
        if(playType==this.PlayType_Diamond) diamondPlayTypeTime++;
        else if(playType==this.PlayType_Club) clubPlayTypeTime++;
        else if(playType==this.PlayType_Heart) heartPlayTypeTime++;
        else if(playType==this.PlayType_Spade) spadePlayTypeTime++;
    }

    /**
     * If any card is of trumpType, non-trump cards are disabled and dimmed and trump cards are
     * enabled. If none is, every card ends up playable and nothing is dimmed.
     */
    public void keepTrumpCards(ArrayList<Card> cards) {
        boolean hasTrumpCard=false;
        // The loop stops at the first trump, so only cards up to and including it are marked
        // playable here. The second loop marks the remaining trumps playable.
        for(int i=0;i<cards.size();i++) {
            Card c= cards.get(i );
            c.isPlayAble=true;
            if(suitOf(c.imageValue)==trumpType){
                hasTrumpCard=true;
                break;
            }
        }

        if(hasTrumpCard){
            for(int i=0;i<cards.size();i++) {
                Card c= cards.get(i );
                if(suitOf(c.imageValue)!=trumpType){
                    c.isPlayAble=false;
                    dimCard(c);
                }else{
                    c.isPlayAble=true;
                }
            }
        }
    }

    public int getPlayerTricks(int seat) {
        return activity.countMiddleCardsOfSuit(seat);
    }

    /**
     * Zeroes the four seats' played and active values and the lead value. trumpValue and playType
     * become -1, which the playability helpers treat as no trump limit and no lead suit.
     */
    public void resetTrick() {
        trumpValue=-1;
        playType=-1;
        leftPlayedValue=0;
        downPlayedValue=0;
        rightPlayedValue=0;
        topPlayedValue=0;
        leftPlayedActiveValue=0;
        downPlayedActiveValue=0;
        rightPlayedActiveValue=0;
        topPlayedActiveValue=0;
        leadPlayedValue=0;
    }

    public int getPlayedValue(int seat) {
        return activity.getOppositeSeatPoints(seat);
    }

    /**
     * Same rules as keepTrumpCards but without dimming. The first loop stops at the first trump,
     * and the second loop then sets the flag of every card.
     */
    public void keepTrumpOnly(ArrayList<Card> cards) {
        boolean hasTrumpCard=false;

        for(int i=0;i<cards.size();i++) {
            Card c= cards.get(i );
            c.isPlayAble=true;
            if(suitOf(c.imageValue)==trumpType){
                hasTrumpCard=true;
                break;
            }
        }

        if(hasTrumpCard){
            for(int i=0;i<cards.size();i++) {
                Card c= cards.get(i );
                if(suitOf(c.imageValue)!=trumpType){
                    c.isPlayAble=false;
                }else{
                    c.isPlayAble=true;
                }
            }
        }
    }

    public int getTurnIndex() {
        return activity.middleCardPoints();
    }

    /**
     * Enables every card except the seventh card and turns it face up. The seventh card's
     * isPlayAble keeps whatever value it had.
     */
    public void markAllPlayable(ArrayList<Card> cards) {

        isTrumpEnable=false;
        for(int i=0;i<cards.size();i++) {
            Card c= cards.get(i);
            if(!c.seventhCard) {
                c.isPlayAble = true;
                resetCard(c);
            }
        }
    }

    public boolean hasPlayedCard(int seat) {
        return activity.oppositeSeatCanDouble(seat);
    }

    public int getCurrentPlayer() {
        return activity.maxSuitAValue();
    }

    public boolean isPlayerDone(int seat) {
        return activity.hasOppositeSeatPassed(seat);
    }

    public int getLeadSuit() {
        return activity.maxSuitDValue();
    }

    public boolean isBiddingPlayer(int seat) {
        return activity.previousSeatCanDouble(seat);
    }

    /**
     * Weights by position within each block of eight: the 8th card gives 3, the 7th gives 2, and
     * the 5th and 6th give 1 each. For example, cards 8, 15 and 21 played give 3 + 2 + 1 = 6; a
     * fully played deck gives 28. Slot 0 is skipped.
     */
    public int countPlayedPoints() {
        int count = 0;

        for (int i = 1; i <= 32; i++) {
            if(playedCards[i]==1){
                if(i%8==0) count+=3;
                else if(i%8==7) count+=2;
                else if(i%8==6) count+=1;
                else if(i%8==5) count+=1;
            }
        }

        return count;
    }

    public boolean hasPlayedSuit(int seat) {
       return activity.nextSeatCanDouble(seat);
    }

    public int getBidder() {
        return activity.countSuitD();
    }

    /**
     * Returns 1 when biddedPlayerNo is the next seat in the order left, top, right, bottom, and 2
     * when it is the seat before. The order wraps, so left's 1 is top and its 2 is bottom. For
     * seat itself, its opposite seat or any unknown seat, it returns -1.
     */
    public int getRelativeSeat(int seat) {
        if (seat == activity.leftPlayer.seat) {
            if ( biddedPlayerNo == activity.topPlayer.seat ) {
                return 1;
            }
            if ( biddedPlayerNo== activity.bottomPlayer.seat) return 2;
        }

        if(seat== activity.bottomPlayer.seat) {
            if (biddedPlayerNo == activity.leftPlayer.seat) {
                return 1;
            }
            if (biddedPlayerNo  == activity.rightPlayer.seat) return 2;
        }

        if(seat== activity.rightPlayer.seat) {
            if (biddedPlayerNo == activity.bottomPlayer.seat) {
                return 1;
            }
            if (biddedPlayerNo  == activity.topPlayer.seat) return 2;
        }

        if(seat== activity.topPlayer.seat) {
            if (biddedPlayerNo == activity.rightPlayer.seat) {
                return 1;
            }
            if (biddedPlayerNo  == activity.leftPlayer.seat) return 2;
        }
        return -1;
    }

    /**
     * Returns the seat whose active value is strictly greater than the other three. Otherwise it
     * falls back to the top seat, including on ties; for example, left 5 and bottom 5 give the top
     * seat.
     */
    public int getHighestPlayedPlayer() {
        if (leftPlayedActiveValue > downPlayedActiveValue && leftPlayedActiveValue > rightPlayedActiveValue && leftPlayedActiveValue > topPlayedActiveValue)
            return activity.leftPlayer.seat;
        if (downPlayedActiveValue > leftPlayedActiveValue && downPlayedActiveValue > rightPlayedActiveValue && downPlayedActiveValue > topPlayedActiveValue)
            return activity.bottomPlayer.seat;
        if (rightPlayedActiveValue > leftPlayedActiveValue && rightPlayedActiveValue > downPlayedActiveValue && rightPlayedActiveValue > topPlayedActiveValue)
            return activity.rightPlayer.seat;
        return activity.topPlayer.seat;
    }

    /**
     * Suits 1, 2 and 3 start at 9, 17 and 25. Any other value, including 0, counts slots 1 to 8.
     */
    public int countPlayedInSuit(int i) {
        int startIndex=0;
        int count = 0;
        if (i == 1) startIndex = 9;
        else if (i == 2) startIndex = 17;
        else if (i == 3) startIndex = 25;
        else startIndex = 1;
        for (int j = startIndex; j < startIndex + 8; j++) {
            if(playedCards[j]==1) count++;
        }
        return count;
    }

    /**
     * Returns 0 for a suit outside 0 to 3.
     */
    public int getPlayTypeTime(int suit) {
        if( suit==0) return  diamondPlayTypeTime;
        else if( suit==1) return  clubPlayTypeTime;
        else if(  suit==2) return  heartPlayTypeTime;
        else if(  suit==3) return spadePlayTypeTime;
        return  0;
    }

    /**
     * Uses the same weights as countPlayedPoints, limited to one suit's block. For example, suit 1
     * with cards 16 and 13 played gives 3 + 1 = 4.
     */
    public int countSuitPoints(int suit) {
        int startIndex=0;
        int endIndex=8;

        if (suit == 1) {startIndex = 9;endIndex=16;}
        else if (suit == 2) {startIndex = 17;endIndex=24;}
        else if (suit == 3) {startIndex = 25;endIndex=32;}
        else startIndex = 1;

        int count=0;
        for(int i=startIndex;i<=endIndex;i++)
        {
            if(playedCards[i]==1)
            {
                if(i%8==0) count+=3;
                else if(i%8==7) count+=2;
                else if(i%8==6) count+=1;
                else if(i%8==5) count+=1;
            }
        }

        return count;
    }

    public int getPlayerScore(int seat) {
        return activity.getOppositeSeatWins(seat);
    }

    public int getPlayerBid(int seat) {
        return activity.getPreviousSeatWins(seat);
    }

    public int getPlayerPoints(int seat) {
        return activity.getNextSeatWins(seat);
    }

    public boolean isPlayerTurn(int seat) {
        return activity.hasCardWithId(seat);
    }

    /**
     * Cards of the suit that are neither played nor on the table, that is still in hands.
     */
    public int remainingInSuit(int suit) {
        // Example: with 3 cards counted as played and getPlayerTricks returning 1, the result is
        // 4.
        return 8 - countPlayedInSuit(suit) - getPlayerTricks(suit);
    }

    /**
     * True when the side of seat (left with right, top with bottom) holds the best card of the
     * current trick, by the active values that getHighestPlayedPlayer compares.
     */
    public boolean isTeamWinning(int seat) {
        int winner = getHighestPlayedPlayer();
        boolean seatLeftRight = seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat;
        boolean winnerLeftRight = winner == activity.leftPlayer.seat || winner == activity.rightPlayer.seat;
        return seatLeftRight == winnerLeftRight;
    }

    public boolean isPartnerWinning(int seat) {
        // Excludes seat itself, so this is true only when the other member of seat's side holds
        // the best card.
        return isTeamWinning(seat) && getHighestPlayedPlayer() != seat;
    }

    /**
     * The partner of seat is known to hold no card of suit (its suit flag, read by isLegalCard, is
     * cleared).
     */
    public boolean hasShownVoid(int seat, int suit) {
        return !isLegalCard(seat, suit);
    }

    /**
     * The opponent who plays after seat is known to hold no card of suit (its suit flag, read by
     * canRedouble, is cleared).
     */
    public boolean isOpponentVoid(int seat, int suit) {
        return !canRedouble(seat, suit);
    }

    /**
     * Sorts the given list in place through the activity's dealer.
     */
    public void sortHand(ArrayList<Card> cards) {
        activity.dealer.sortDescending(cards);
    }

    /**
     * The seat, suit, trump and trick queries above read playedCards and the activity each time
     * they are called, so there is nothing cached to refresh here.
     */
    public void updateSeatInfo(int seat) {
    }

    public void updateSuitInfo(int suit) {
    }

    public void updateTrumpInfo(int suit) {
    }

    public void updateTrickInfo() {
    }
}
