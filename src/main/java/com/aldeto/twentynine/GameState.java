package com.aldeto.twentynine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Random;

/**
 * Per-deal state of a four-seat trick game, held apart from the activity that draws it. Seat, suit
 * and card numbers are ints, and many queries pass through to the owning activity.
 */
public class GameState {
    public int PlayType;
    public int LeadPlayedValue;
    public int TrumpValue;
    public int TrumpType;
    public int NoOfCardPlayed;
    public int FirstBiddingPlayer;
    public int FirstPlayingPlayer;
    public int GameState;
    public int CurrentMaxBid;
    public int BidValue;
    public int BidExtraValue;
    public int BiddedPlayerNo;
    public int DoubleGivenPlayer;
    public int RedoubleGivenPlayer;
    public int TopDownPoint;
    public int LeftRightPoint;
    public int TopDownScoreValue;
    public int LeftRightScoreValue;
    public int DiamondPlayTypeTime;
    public int ClubPlayTypeTime;
    public int HeartPlayTypeTime;
    public int SpadePlayTypeTime;
    public int LeftPlayedValue;
    public int DownPlayedValue;
    public int RightPlayedValue;
    public int TopPlayedValue;
    public int LeftPlayedActiveValue;
    public int DownPlayedActiveValue;
    public int RightPlayedActiveValue;
    public int TopPlayedActiveValue;
    public MainActivity activity;
    boolean isTrumpShowed;
    boolean isTrumpEnable;
    public int currentMaxBiddedPlayerNo;
    public int currentMaxBidValue;
    public PlayerSeat BaseBiddingPlayer;
    public Card Card7thTrump;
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
    final int PlayType_Diamond = 0;
    final int PlayType_Club = 1;
    final int PlayType_Heart = 2;
    final int PlayType_Spade = 3;
    final int PlayType_NoType = 4;
    final int GameState_None = 0;
    final int GameState_Bidding = 1;
    final int GameState_Static_DoubleGiven = 2;
    public int defensiveAIPlayer=2;
    public int gameLevel=1;
    public final int modeNormal=0;
    public final int modeAlternate=1;
    public final int modeAdvanced=2;
    final int unset=-1;
    public int ScoreFactor = 1;
    public int LeftCurrentBiddedValue=0;
    public int DownCurrentBiddedValue=0;
    public int RightCurrentBiddedValue=0;
    public int TopCurrentBiddedValue=0;
    public int PossibleTrumpType=-1;
    public int PossibleSubTrumpType=-1;
    public int InvalidDistributionType=-1;
    public boolean isPreDistributionInvalid=false;
    public boolean isPreDistributionInvalidFor7thCardTrump=false;
    public boolean is7thCardTrump=false;
    /**
     * Indexed by card value 1..32, holding 1 once that card has been played. Index 0 is never set
     * or counted here, but it is still saved and loaded.
     */
    int[] playedCards=new int[33];
    /**
     * Writes every field under a "GV" key. Each key must match loadState exactly, misspelled key
     * included, or that value falls back to its default on load.
     */
    public void saveState() {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("GVdefensiveAIPlayer", defensiveAIPlayer); // Saving Integer
        editor.putInt("GVgameLevel", gameLevel); // Saving Integer
        editor.putInt("GVplayType", PlayType); // Saving Integer
        editor.putInt("GVleadPlayedValue", LeadPlayedValue); // Saving Integer
        editor.putInt("GVtrumpValue", TrumpValue); // Saving Integer
        editor.putInt("GVtrumpType", TrumpType); // Saving Integer
        editor.putInt("GVnoOfCardPlayed", NoOfCardPlayed); // Saving Integer
        editor.putInt("GVfirstBiddingPlayer", FirstBiddingPlayer); // Saving Integer
        editor.putInt("GVfirstPlayingPlayer", FirstPlayingPlayer); // Saving Integer
        editor.putInt("GVgameState", GameState); // Saving Integer
        editor.putInt("GVcurrentMaxBid", CurrentMaxBid); // Saving Integer
        editor.putInt("GVbidValue", BidValue); // Saving Integer
        editor.putInt("GVbidExtraValue", BidExtraValue); // Saving Integer
        editor.putInt("GVbiddedPlayerNo", BiddedPlayerNo); // Saving Integer
        editor.putInt("GVscoreFactor", ScoreFactor); // Saving Integer
        editor.putInt("GVdoubleGivenPlayer", DoubleGivenPlayer); // Saving Integer
        editor.putInt("GVredoubleGivenPlayer", RedoubleGivenPlayer); // Saving Integer
        editor.putInt("GVtopDownPoint", TopDownPoint); // Saving Integer
        editor.putInt("GVleftRightPoint", LeftRightPoint); // Saving Integer
        editor.putInt("GVtopDownScoreValue", TopDownScoreValue); // Saving Integer
        editor.putInt("GVleftRightScoreValue", LeftRightScoreValue); // Saving Integer
        editor.putInt("GVdiamondPlayTypeTime", DiamondPlayTypeTime); // Saving Integer
        editor.putInt("GVclubPlayTypeTime", ClubPlayTypeTime); // Saving Integer
        editor.putInt("GVheartPlayTypeTime", HeartPlayTypeTime); // Saving Integer
        editor.putInt("GVspadePlayTypeTime", SpadePlayTypeTime); // Saving Integer
        editor.putInt("GVleftPlayedValue", LeftPlayedValue); // Saving Integer
        editor.putInt("GVdownPlayedValue", DownPlayedValue); // Saving Integer
        editor.putInt("GVrightPlayedValue", RightPlayedValue); // Saving Integer
        editor.putInt("GVtopPlayedValue", TopPlayedValue); // Saving Integer
        editor.putInt("GVleftPlayedActiveValue", LeftPlayedActiveValue); // Saving Integer
        editor.putInt("GVdownPlayedActiveValue", DownPlayedActiveValue); // Saving Integer
        editor.putInt("GVrightPlayedActiveValue", RightPlayedActiveValue); // Saving Integer
        editor.putInt("GVtopPlayedActiveValue", TopPlayedActiveValue); // Saving Integer
        editor.putInt("GVleftCurrentBiddedValue", LeftCurrentBiddedValue); // Saving Integer
        editor.putInt("GVdownCurrentBiddedValue", DownCurrentBiddedValue); // Saving Integer
        editor.putInt("GVrightCurrentBiddedValue", RightCurrentBiddedValue); // Saving Integer
        editor.putInt("GVtopCurrentBiddedValue", TopCurrentBiddedValue); // Saving Integer
        editor.putInt("GVpossibleTrumpType", PossibleTrumpType); // Saving Integer
        editor.putInt("GVpossibleSubTrumpType", PossibleSubTrumpType); // Saving Integer
        editor.putInt("GVinvalidDistributionType", InvalidDistributionType); // Saving Integer
        editor.putInt("GVcurrentMaxBiddedPlayerNo", currentMaxBiddedPlayerNo);
        editor.putInt("GVcurrentMaxBidValue", currentMaxBidValue);
        editor.putInt("GVsingleHandPlayingPlayer", singleHandPlayingPlayer);
        editor.putInt("GVsingleHandGainer", singleHandGainer);

        // Covers indices 0..32 inclusive, which is why the array holds 33 slots.
        for(int i=0;i<=32;i++ )
        {
            editor.putInt("GVplayedCard"+String.valueOf(i), playedCards[i]);
        }

        editor.putBoolean("GVisPreDistributionInvalid",isPreDistributionInvalid);
        // The misspelled key is also read by loadState. Correcting it on only one side silently
        // drops the flag.
        editor.putBoolean("GVisPreDristibutionInvalidFor7thCardTrump",isPreDistributionInvalidFor7thCardTrump);
        editor.putBoolean("GVis7thCardTrump",is7thCardTrump);
        editor.putBoolean("GVisTrumpShowed",isTrumpShowed);
        editor.putBoolean("GVisTrumpEnable",isTrumpEnable);
        editor.putBoolean("GVisSingleHandPlaying",isSingleHandPlaying);
        // Throws if BaseBiddingPlayer is null, so call this only after a seat has been assigned.
        editor.putInt("GVbaseBiddingPlayer", BaseBiddingPlayer.seat);

        // No key is written when there is no seventh card. loadState then passes 0 to getCardAt.
        if(Card7thTrump !=null)
        {
            editor.putInt("GVcard7thTrump", Card7thTrump.imageValue);
        }
        // commit() writes synchronously before returning, so a save finishes before the caller
        // goes on.
        editor.commit(); // commit changes
    }

    /**
     * Clears both trump guesses before unlocking, so later logic no longer works from a guess once
     * trump is shown.
     */
    public void selectTrump(int cardValue)
    {
        PossibleTrumpType=-1;
        PossibleSubTrumpType=-1;
        isTrumpShowed=true;
        activity.onTrumpUnlocked(cardValue);
    }

    /**
     * The seventh card is never dimmed. Other cards are turned face up and darkened with a
     * translucent black overlay.
     */
    public void dimCard(Card card)
    {
        if(card.seventhCard) return;
        card.showFace();
        Drawable myDrawable = card.getDrawable();
        final int dimColor = 0x77000000;
        myDrawable.setColorFilter(dimColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Does nothing unless a seventh card exists and is still flagged as the seventh card.
     */
    public void setSeventhCardHighlight(boolean isHighlight) {

        if(Card7thTrump!=null && Card7thTrump.seventhCard) {
            if (isHighlight) {
                Card7thTrump.showOverlay();
            } else {
                Card7thTrump.showOverlayAlt();
            }

        }

        return;
    }

    public boolean canPlay(int cardValue, int seat) {
       return activity.canPlay(cardValue, seat);
    }

    /**
     * Counts only trump-suit cards with a positive point value, and returns false when no seventh
     * card is set.
     */
    public boolean hasTrumpCard(ArrayList<Card> cards) {
        if (Card7thTrump == null) return false;
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.get(i);
            if (suitOf(c.imageValue) == TrumpType && c.pointValue > 0) return true;
        }
        return false;
    }

    /**
     * Card values 1..8 map to suit 0, 9..16 to 1 and 17..24 to 2. Everything else, including 0 and
     * values above 32, maps to suit 3.
     */
    public int suitOf(int cardValue) {
        if(cardValue>=1 && cardValue<=8) return 0;
        else if(cardValue>=9 && cardValue<=16) return 1;
        else if(cardValue>=17 && cardValue<=24) return 2;
        else return 3;
    }

    /**
     * Unlike hasTrumpCard, this counts every trump-suit card, whatever its points and even with no
     * seventh card set.
     */
    public int countTrumpCards(ArrayList<Card> cards) {
        int count=0;
        for(int i=0;i<cards.size();i++)
        {
            Card c = cards.get(i);
            if (suitOf(c.imageValue) == TrumpType) count++;
        }
        return count;
    }

    /**
     * Defaults apply when a key is missing. ScoreFactor defaults to 1 and singleHandGainer to -1,
     * while the possible-trump fields default to 0 here even though their field initialisers and
     * resets use -1.
     */
    public void loadState() {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        // This editor is never used; loading only reads.
        SharedPreferences.Editor editor = preferences.edit();

        defensiveAIPlayer = preferences.getInt("GVdefensiveAIPlayer", 0);
        gameLevel = preferences.getInt("GVgameLevel", 0);
        PlayType = preferences.getInt("GVplayType", 0);
        LeadPlayedValue = preferences.getInt("GVleadPlayedValue", 0);
        TrumpValue = preferences.getInt("GVtrumpValue", 0);
        TrumpType = preferences.getInt("GVtrumpType", 0);
        NoOfCardPlayed = preferences.getInt("GVnoOfCardPlayed", 0);
        FirstBiddingPlayer = preferences.getInt("GVfirstBiddingPlayer", 0);
        FirstPlayingPlayer = preferences.getInt("GVfirstPlayingPlayer", 0);
        GameState = preferences.getInt("GVgameState", 0);
        CurrentMaxBid = preferences.getInt("GVcurrentMaxBid", 0);
        BidValue = preferences.getInt("GVbidValue", 0);
        BidExtraValue = preferences.getInt("GVbidExtraValue", 0);
        BiddedPlayerNo = preferences.getInt("GVbiddedPlayerNo", 0);
        ScoreFactor = preferences.getInt("GVscoreFactor", 1);
        DoubleGivenPlayer = preferences.getInt("GVdoubleGivenPlayer", 0);
        RedoubleGivenPlayer = preferences.getInt("GVredoubleGivenPlayer", 0);
        TopDownPoint = preferences.getInt("GVtopDownPoint", 0);
        LeftRightPoint = preferences.getInt("GVleftRightPoint", 0);
        TopDownScoreValue = preferences.getInt("GVtopDownScoreValue", 0);
        LeftRightScoreValue = preferences.getInt("GVleftRightScoreValue", 0);
        DiamondPlayTypeTime = preferences.getInt("GVdiamondPlayTypeTime", 0);
        ClubPlayTypeTime = preferences.getInt("GVclubPlayTypeTime", 0);
        HeartPlayTypeTime = preferences.getInt("GVheartPlayTypeTime", 0);
        SpadePlayTypeTime = preferences.getInt("GVspadePlayTypeTime", 0);
        LeftPlayedValue = preferences.getInt("GVleftPlayedValue", 0);
        DownPlayedValue = preferences.getInt("GVdownPlayedValue", 0);
        RightPlayedValue = preferences.getInt("GVrightPlayedValue", 0);
        TopPlayedValue = preferences.getInt("GVtopPlayedValue", 0);
        LeftPlayedActiveValue = preferences.getInt("GVleftPlayedActiveValue", 0);
        DownPlayedActiveValue = preferences.getInt("GVdownPlayedActiveValue", 0);
        RightPlayedActiveValue = preferences.getInt("GVrightPlayedActiveValue", 0);
        TopPlayedActiveValue = preferences.getInt("GVtopPlayedActiveValue", 0);
        LeftCurrentBiddedValue = preferences.getInt("GVleftCurrentBiddedValue", 0);
        DownCurrentBiddedValue = preferences.getInt("GVdownCurrentBiddedValue", 0);
        RightCurrentBiddedValue = preferences.getInt("GVrightCurrentBiddedValue", 0);
        TopCurrentBiddedValue = preferences.getInt("GVtopCurrentBiddedValue", 0);
        PossibleTrumpType = preferences.getInt("GVpossibleTrumpType", 0);
        PossibleSubTrumpType = preferences.getInt("GVpossibleSubTrumpType", 0);
        InvalidDistributionType = preferences.getInt("GVinvalidDistributionType", 0);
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
        BaseBiddingPlayer = activity.getSeat(preferences.getInt("GVbaseBiddingPlayer",0));
        // Receives 0 when saveState had no seventh card to store.
        Card7thTrump = activity.getCardAt(preferences.getInt("GVcard7thTrump",0));
    }

    public void resetCard(Card card) {
        card.showFace();
    }

    public boolean isLegalCard(int seat, int cardValue) {
        return activity.isLegalCard(seat, cardValue);
    }

    /**
     * Returns BidValue for the bidding side and 29 - BidValue for the other side. With a bid of 17
     * that gives 17 and 12.
     */
    public int estimateScore(int seat) {
        int mode = activity.gameMode;
        // In mode 0 the teams are left/right and top/bottom, matched by seat number.
        if (mode == 0) {
            if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) {
                if (BiddedPlayerNo == activity.leftPlayer.seat || BiddedPlayerNo ==  activity.rightPlayer.seat) {
                    return BidValue;
                } else {
                    return 29 - BidValue;
                }
            } else {
                if (BiddedPlayerNo == activity.topPlayer.seat || BiddedPlayerNo ==  activity.bottomPlayer.seat) {
                    return BidValue;
                } else {
                    return 29 - BidValue;
                }
            }

        } else {
            if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) {
                if (BiddedPlayerNo == activity.leftPlayer.hasPassed || BiddedPlayerNo ==  activity.rightPlayer.hasPassed) {
                    return BidValue;
                } else {
                    return 29 - BidValue;
                }
            } else {
                if (BiddedPlayerNo == activity.topPlayer.hasPassed || BiddedPlayerNo ==  activity.bottomPlayer.hasPassed) {
                    return BidValue;
                } else {
                    return 29 - BidValue;
                }
            }
        }
    }

    /**
     * Picks one of the left/right seats at random as the defensive AI, then zeroes the team points
     * and scores.
     */
    public void initRound() {
        Random random = new Random();

        // ran is drawn but not used.
        int ran = random.nextInt(10);
        int teamNo = (random.nextInt(2)) ;
        if(teamNo==1) {
            defensiveAIPlayer = activity.leftPlayer.seat;
        }
        else
        {
            defensiveAIPlayer = activity.rightPlayer.seat;
        }

        TopDownPoint=0;
        LeftRightPoint=0;
        TopDownScoreValue=0;
        LeftRightScoreValue=0;
    }

    /**
     * Restricts which cards may be played and dims the ones that may not. Every card is first
     * marked playable, so earlier restrictions never carry over.
     */
    public void markPlayableCards(ArrayList<Card> cards){
        boolean hasActiveSuit=false;
        for(int i=0;i<cards.size();i++){
            Card c= cards.get(i );
            c.isPlayAble= true;
            // The seventh card does not count as holding the lead suit.
            if(suitOf(c.imageValue)==PlayType && !c.seventhCard){
                hasActiveSuit=true;
            }
        }

        // If the hand holds the lead suit, only lead-suit cards stay playable. Playing trump is
        // switched off.
        if(hasActiveSuit){
            isTrumpEnable=false;
            for(int i=0;i<cards.size();i++){
                Card c= cards.get(i );
                if(suitOf(c.imageValue)!= PlayType){
                    c.isPlayAble=false;
                    dimCard(c);
                }
            }
        }else{
            // With no lead suit and trump shown, trump cards valued below TrumpValue are blocked.
            // If those are the only cards in hand they all stay playable, so a move always
            // remains. Example: a hand of 3 cards, 2 of them low trumps, leaves 1 playable card.
            if( isTrumpShowed && TrumpValue>0){
                int potentialPlayedTrumpCount=0;
                for(int i=0;i<cards.size();i++) {
                    Card c= cards.get(i );
                    if(suitOf(c.imageValue)==TrumpType && c.imageValue< TrumpValue){
                        potentialPlayedTrumpCount++;
                    }
                }
                if(cards.size()>potentialPlayedTrumpCount) {
                    for (int i = 0; i < cards.size(); i++) {
                        Card c= cards.get(i );
                        if (suitOf(c.imageValue) == TrumpType && c.imageValue < TrumpValue) {
                            c.isPlayAble = false;
                            dimCard(c);
                        }
                    }
                }
            }
            isTrumpEnable=true;
        }
    }

    public boolean isValidBid(int seat, int bid) {
        return activity.isValidBid(seat, bid);
    }

    public int getTeamPoints(int seat) {
        if (seat == activity.leftPlayer.seat || seat == activity.rightPlayer.seat) return LeftRightPoint;
        else return TopDownPoint;
    }

    /**
     * Starts a fresh deal. It clears the played cards, bids, trump flags and per-suit lead counts,
     * resets the trick, and puts ScoreFactor back to 1.
     */
    public void resetGame() {

        for(int i=0;i<=32;i++)
        {
            playedCards[i]=0;
        }
        roundStarted = false;
        // -1 means no bidder yet.
        currentMaxBiddedPlayerNo=-1;
        currentMaxBidValue=0;
        is7thCardTrump=false;
        isTrumpShowed=false;
        BidExtraValue=0;

        TopDownPoint=0;
        LeftRightPoint=0;
        DiamondPlayTypeTime=0;
        ClubPlayTypeTime=0;
        HeartPlayTypeTime=0;
        SpadePlayTypeTime=0;
        resetTrick();
        PossibleTrumpType=-1;
        PossibleSubTrumpType=-1;
        NoOfCardPlayed=0;
        isSingleHandPlaying=false;
        isWaiting=false;
        isTurnOver=false;
        ScoreFactor=1;

    }

    /**
     * Applies the same rules as markPlayableCards but changes only the flags, never the card
     * visuals, and leaves isTrumpEnable alone when the hand has no lead suit.
     */
    public void markLeadSuitCards(ArrayList<Card> cards) {
        boolean hasActiveSuit=false;
        for(int i=0;i<cards.size();i++){
            Card c= cards.get(i );
            c.isPlayAble= true;
            if(suitOf(c.imageValue)==PlayType && !c.seventhCard){
                hasActiveSuit=true;
            }
        }

        if(hasActiveSuit){
            isTrumpEnable=false;
            for(int i=0;i<cards.size();i++){
                Card c= cards.get(i );
                if(suitOf(c.imageValue)!= PlayType){
                    c.isPlayAble=false;
                }
            }
        }else {
            if (isTrumpShowed && TrumpValue > 0) {
                int playableTrumpCount = 0;
                for (int i = 0; i < cards.size(); i++) {
                    Card c = cards.get(i);
                    if (suitOf(c.imageValue) == TrumpType && c.imageValue < TrumpValue) {
                        playableTrumpCount++;
                    }
                }
                if (cards.size() > playableTrumpCount) {
                    for (int i = 0; i < cards.size(); i++) {
                        Card c = cards.get(i);
                        if (suitOf(c.imageValue) == TrumpType && c.imageValue < TrumpValue) {
                            c.isPlayAble = false;
                        }
                    }
                }
            }
        }
    }

    public boolean canRedouble(int teamSeat, int seat) {
        return activity.canRedouble(teamSeat, seat);
    }

    /**
     * Counts how many times each suit has led. Any other PlayType, including -1 after resetTrick
     * or 4, is not counted.
     */
    public void recordPlayedType() {
        isTurnOver=false;
        if(PlayType==this.PlayType_Diamond) DiamondPlayTypeTime++;
        else if(PlayType==this.PlayType_Club) ClubPlayTypeTime++;
        else if(PlayType==this.PlayType_Heart) HeartPlayTypeTime++;
        else if(PlayType==this.PlayType_Spade) SpadePlayTypeTime++;
    }

    /**
     * If the hand holds any trump, only trumps stay playable. Otherwise every card is left
     * playable.
     */
    public void keepTrumpCards(ArrayList<Card> cards) {
        boolean hasTrumpCard=false;
        // The loop stops at the first trump, so only cards up to and including it are marked
        // playable here. The second loop never re-enables any card.
        for(int i=0;i<cards.size();i++) {
            Card c= cards.get(i );
            c.isPlayAble=true;
            if(suitOf(c.imageValue)==TrumpType){
                hasTrumpCard=true;
                break;
            }
        }

        if(hasTrumpCard){
            for(int i=0;i<cards.size();i++) {
                Card c= cards.get(i );
                if(suitOf(c.imageValue)!=TrumpType){
                    c.isPlayAble=false;
                    dimCard(c);
                }
            }
        }
    }

    public int getPlayerTricks(int seat) {
        return activity.getPlayerTricks(seat);
    }

    /**
     * Clears the per-trick values. TrumpValue and PlayType use -1 so that no real suit or card
     * matches them.
     */
    public void resetTrick() {
        TrumpValue=-1;
        PlayType=-1;
        LeftPlayedValue=0;
        DownPlayedValue=0;
        RightPlayedValue=0;
        TopPlayedValue=0;
        LeftPlayedActiveValue=0;
        DownPlayedActiveValue=0;
        RightPlayedActiveValue=0;
        TopPlayedActiveValue=0;
        LeadPlayedValue=0;
    }

    public int getPlayedValue(int seat) {
        return activity.getPlayedValue(seat);
    }

    /**
     * Same rule as keepTrumpCards without dimming.
     */
    public void keepTrumpOnly(ArrayList<Card> cards) {
        boolean hasTrumpCard=false;

        for(int i=0;i<cards.size();i++) {
            Card c= cards.get(i );
            c.isPlayAble=true;
            if(suitOf(c.imageValue)==TrumpType){
                hasTrumpCard=true;
                break;
            }
        }

        if(hasTrumpCard){
            for(int i=0;i<cards.size();i++) {
                Card c= cards.get(i );
                if(suitOf(c.imageValue)!=TrumpType){
                    c.isPlayAble=false;
                }
            }
        }
    }

    public int getTurnIndex() {
        return activity.getTurnIndex();
    }

    /**
     * Also clears any dimming by showing the face again. The seventh card is skipped and keeps its
     * state.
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
        return activity.hasPlayedCard(seat);
    }

    public int getCurrentPlayer() {
        return activity.maxSuitAValue();
    }

    public boolean isPlayerDone(int seat) {
        return activity.isPlayerDone(seat);
    }

    public int getLeadSuit() {
        return activity.maxSuitDValue();
    }

    public boolean isBiddingPlayer(int seat) {
        return activity.isBiddingPlayer(seat);
    }

    /**
     * Adds up the points of all played cards. Within each suit, position 8 scores 3, position 7
     * scores 2, and positions 6 and 5 score 1 each. One full suit is worth 7 and the whole deck
     * 28.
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
       return activity.hasPlayedSuit(seat);
    }

    public int getBidder() {
        return activity.countSuitD();
    }

    /**
     * For a seat, returns 1 when the bidder sits in the first listed neighbouring seat and 2 when
     * the bidder is at the bottom/left/right/top seat listed second. Any other case returns -1.
     */
    public int getRelativeSeat(int seat) {
        if (seat == activity.leftPlayer.seat) {
            if ( BiddedPlayerNo == activity.topPlayer.seat ) {
                return 1;
            }
            if ( BiddedPlayerNo== activity.bottomPlayer.seat) return 2;
        }

        if(seat== activity.bottomPlayer.seat) {
            if (BiddedPlayerNo == activity.leftPlayer.seat) {
                return 1;
            }
            if (BiddedPlayerNo  == activity.rightPlayer.seat) return 2;
        }

        if(seat== activity.rightPlayer.seat) {
            if (BiddedPlayerNo == activity.bottomPlayer.seat) {
                return 1;
            }
            if (BiddedPlayerNo  == activity.topPlayer.seat) return 2;
        }

        if(seat== activity.topPlayer.seat) {
            if (BiddedPlayerNo == activity.rightPlayer.seat) {
                return 1;
            }
            if (BiddedPlayerNo  == activity.leftPlayer.seat) return 2;
        }
        return -1;
    }

    /**
     * A seat wins only with a strictly higher active value than all three others. Any tie,
     * including all zeros, falls through to the top seat.
     */
    public int getHighestPlayedPlayer() {
        if (LeftPlayedActiveValue > DownPlayedActiveValue && LeftPlayedActiveValue > RightPlayedActiveValue && LeftPlayedActiveValue > TopPlayedActiveValue)
            return activity.leftPlayer.seat;
        if (DownPlayedActiveValue > LeftPlayedActiveValue && DownPlayedActiveValue > RightPlayedActiveValue && DownPlayedActiveValue > TopPlayedActiveValue)
            return activity.bottomPlayer.seat;
        if (RightPlayedActiveValue > LeftPlayedActiveValue && RightPlayedActiveValue > DownPlayedActiveValue && RightPlayedActiveValue > TopPlayedActiveValue)
            return activity.rightPlayer.seat;
        return activity.topPlayer.seat;
    }

    /**
     * Suits 1..3 start at 9, 17 and 25. Any other argument counts suit 0, that is cards 1..8.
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
     * Returns 0 for any value outside 0..3.
     */
    public int getPlayTypeTime(int suit) {
        if( suit==0) return  DiamondPlayTypeTime;
        else if( suit==1) return  ClubPlayTypeTime;
        else if(  suit==2) return  HeartPlayTypeTime;
        else if(  suit==3) return SpadePlayTypeTime;
        return  0;
    }

    /**
     * Scores one suit in the same way as countPlayedPoints. Any argument other than 1..3 means
     * suit 0 over cards 1..8.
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
}
