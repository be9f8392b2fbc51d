/*
 * Picks the card a computer seat plays when the suit in play is trump. It does this with a long
 * ordered set of rules, and the first rule that fires supplies the result. The method reads this
 * object's hand, seat, flags, bid fields and per-suit counts. It queries the shared GameState for
 * played cards, whose turn it is, whether trump is showed and the seventh-trump card. The result
 * is whatever one of the helpers returns: highestTrumpIndex, lowestTrumpIndex, pickWeakest,
 * pickDiscard or findCardIndex2. It is -1 when play is not in trump or when noOfCardPlayed is
 * neither 1 nor 2. All these fields must be set before the call, and random adds a chance element
 * in two branches.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Random;

public class ComputerPlayer
{
  /**
   * Cards this seat holds; every scan below walks it, and its size gates several rules, for
   * example the exactly-two-cards rule and the sideCards arithmetic.
   */
  public ArrayList<Card> hand;
  /**
   * Shared game state; this method only reads it (playType, trumpType, playedCards,
   * noOfCardPlayed, isTrumpShowed, card7thTrump and the per-seat queries).
   */
  public GameState game;
  /**
   * Passed to the GameState queries hasPlayedCard, isBiddingPlayer, hasPlayedSuit and
   * getPlayedValue, so they describe this seat.
   */
  public int seat;
  boolean active;
  Card selectedCard;
  /**
   * When false, every guarded highestTrumpIndex or findCardIndex2 return fires at once; when true,
   * such a return can fall through if trump is still hidden and card7thTrump meets that rule's
   * test.
   */
  public boolean canLead;
  boolean canFollow;
  boolean canTakeTrick;
  /**
   * Indexed in the same space as game.playedCards, at suitVal plus an offset; the rules test
   * single entries for 1 or 0, e.g. suitVal+8 or suitVal+3 and suitVal+4 together.
   */
  public int[] cardFlags;
  BidStrategy activityRef;
  boolean knowsTrump;
  /**
   * Enables the bidderOnFloor rules, which are skipped entirely when false.
   */
  boolean aggressive;
  /**
   * Used as nextInt(3) != 2, which holds for two of the three outcomes 0, 1, 2, so pickWeakest is
   * chosen about two times in three.
   */
  Random random;
  int bidRank;
  int bidOverPartnerTimes;
  /**
   * Start point (plus one) of the bidderOnFloor scan, and compared against suitVal+7 to pick the
   * findCardIndex2 rules.
   */
  int lastBidder;
  int minBid;
  int bidIndex;
  /**
   * Thresholds here are 2 or more in the three-point-trump rule and 1 or more when holding four
   * trumps; either sends play toward highestTrumpIndex.
   */
  int bidOffset;
  int bestBid;
  String playerKey;
  /**
   * Per-suit counts: the one matching trumpType becomes suitCount, which is subtracted from 8 for
   * noOfSuitLeft and compared against hand.size() and runCount.
   */
  public int ledSuitCount;
  public int suitCount0;
  public int suitCount1;
  public int suitCount2;
  public int suitCount3;
  
  // Chooses a card when the suit being played is the trump suit; returns -1 when no rule applies.
  int chooseTrumpCard()
  {
    // Callers must treat -1 as no choice; every other path starts only when the suit in play
    // equals trump.
    if (this.game.playType != this.game.trumpType) {
      return -1;
    }
    // Maps trumpType 0, 1, 2, 3 to 0, 8, 16, 24, so indices suitVal+1 to suitVal+8 address the
    // eight cards of the trump suit in playedCards and cardFlags. For example, trumpType 2 gives
    // 16, and the top index checked is 24. Any other trumpType leaves 0.
    int suitVal = 0;
    if (this.game.trumpType == 1) {
      suitVal = 8;
    } else if (this.game.trumpType == 2) {
      suitVal = 16;
    } else if (this.game.trumpType == 3) {
      suitVal = 24;
    } else if (this.game.trumpType == 0) {
      suitVal = 0;
    }
    // Snapshot of per-seat game facts used by the rules. tt (getPlayTypeTime for trump) has
    // dedicated blocks only for 0 and 1; other values skip straight to the shared tail rules.
    int trumpPlayed = this.game.countPlayedInSuit(this.game.trumpType);
    boolean hasPlayedCard = this.game.hasPlayedCard(this.seat);
    boolean isBiddingPlayer = this.game.isBiddingPlayer(this.seat);
    boolean hasPlayedSuit = this.game.hasPlayedSuit(this.seat);
    int playedValue = this.game.getPlayedValue(this.seat);
    int tt = this.game.getPlayTypeTime(this.game.trumpType);
    // trumpValue sums pointValue over held trumps; the three-point-trump rule later needs this sum
    // to be exactly 3.
    int trumpValue = 0;
    for (int c = 0; c < this.hand.size(); c++)
    {
      Card card = this.hand.get(c);
      if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
        trumpValue += card.pointValue;
      }
    }
    // Defaults to suitCount0; the checks below replace it for trumpType 1, 2 or 3. A trumpType
    // outside 0 to 3 keeps suitCount0.
    int suitCount = this.suitCount0;
    if (this.game.trumpType == 1) {
      suitCount = this.suitCount1;
    } else if (this.game.trumpType == 2) {
      suitCount = this.suitCount2;
    }
    if (this.game.trumpType == 3) {
      suitCount = this.suitCount3;
    }
    // Trumps neither held nor already played. Holding 3 with 2 played gives 8 - 3 - 2 = 3
    // outstanding.
    int noOfSuitLeft = 8 - suitCount - trumpPlayed;
    // With no trump outstanding, these three flags are forced false. That disables rules needing
    // isBiddingPlayer or hasPlayedSuit and opens the ones needing !hasPlayedCard or
    // !hasPlayedSuit.
    if (noOfSuitLeft == 0)
    {
      hasPlayedCard = false;
      isBiddingPlayer = false;
      hasPlayedSuit = false;
    }
    // suitValue repeats the trumpValue sum. sideValue = 7 - totalSuitValue - suitValue; for
    // example, 2 counted by countSuitPoints and 3 held gives 2, and it can go negative.
    int totalSuitValue = this.game.countSuitPoints(this.game.trumpType);
    int suitValue = 0;
    for (int c = 0; c < this.hand.size(); c++)
    {
      Card card = this.hand.get(c);
      if (this.game.suitOf(card.imageValue) == this.game.trumpType) {
        suitValue += card.pointValue;
      }
    }
    int sideValue = 7 - totalSuitValue - suitValue;
    // runCount counts held trumps that pass hasFullRun; sideRunCount counts non-trump cards that
    // pass isRunComplete. Both feed nearly every rule below.
    int runCount = 0;
    int sideRunCount = 0;
    for (int c = 0; c < this.hand.size(); c++)
    {
      Card card = this.hand.get(c);
      if (this.game.suitOf(card.imageValue) == this.game.trumpType)
      {
        if (hasFullRun(card.imageValue)) {
          runCount++;
        }
      }
      else if (isRunComplete(card.imageValue)) {
        sideRunCount++;
      }
    }
    // First rule: this seat bid or has played the suit, its trump runs cover every outstanding
    // trump, and every card is either trump or a completed side run. For example, a hand of 2
    // trumps and 1 side run with runCount 1 and noOfSuitLeft 1 fires.
    if (((isBiddingPlayer) || (hasPlayedSuit)) && (runCount >= 1) && (runCount >= noOfSuitLeft) && (suitCount + sideRunCount == this.hand.size()))
    {
      // Guard pattern used throughout. With one run, highestTrumpIndex is returned if trump is
      // showed, this seat cannot lead, or card7thTrump fails hasFullRun. Only a hidden trump with
      // canLead true and a passing seventh-trump card falls through to later rules. Two or more
      // runs return highest outright.
      if (runCount == 1) {
        if (this.game.isTrumpShowed) {
          return highestTrumpIndex();
        }
        if (!this.canLead) {
          return highestTrumpIndex();
        }
        if (!hasFullRun(this.game.card7thTrump.imageValue)) {
          return highestTrumpIndex();
        }
      } else {
        return highestTrumpIndex();
      }
    }
    boolean sevenOnFloor = true;
    // sevenOnFloor stays true only if every playedCards entry from getCurrentPlayer()+1 through
    // suitVal+8 is nonzero; the loop breaks at the first zero. If the start passes suitVal+8, the
    // body never runs and the flag stays true.
    for (int p = this.game.getCurrentPlayer() + 1; p <= suitVal + 8; p++) {
      if (this.game.playedCards[p] == 0)
      {
        sevenOnFloor = false;
        break;
      }
    }
    // When that whole range is already played, the weakest card of the suit is given up rather
    // than spending a strong one.
    if (sevenOnFloor) {
      return pickWeakest(suitVal);
    }
    if (this.aggressive)
    {
      boolean bidderOnFloor = true;
      // bidderOnFloor is cleared when any index from lastBidder+1 to suitVal+8 is both unplayed
      // and unflagged. There is no break, but the result is the same as it only ever goes false.
      for (int p = this.lastBidder + 1; p <= suitVal + 8; p++) {
        if ((this.game.playedCards[p] == 0) && (this.cardFlags[p] == 0)) {
          bidderOnFloor = false;
        }
      }
      if (bidderOnFloor)
      {
        // Weakest card when index suitVal+8 is already played or at most one side run is held;
        // also when playedValue reaches 18 and tt is at least 1.
        if ((this.game.playedCards[(suitVal + 8)] == 1) || (sideRunCount <= 1)) {
          return pickWeakest(suitVal);
        }
        if ((playedValue >= 18) && (tt >= 1)) {
          return pickWeakest(suitVal);
        }
        // When lastBidder equals suitVal+7, flags at offsets 8, 6, 5 or at 8, 6, 4 ask
        // findCardIndex2 for argument 3. Each falls through only when trump is hidden, canLead is
        // true and card7thTrump is exactly index suitVal+8.
        if (this.lastBidder == suitVal + 7)
        {
          if ((this.cardFlags[(suitVal + 8)] == 1) && 
            (this.cardFlags[(suitVal + 6)] == 1) && 
            (this.cardFlags[(suitVal + 5)] == 1))
          {
            if (this.game.isTrumpShowed) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (!this.canLead) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (this.game.card7thTrump.imageValue != suitVal + 8) {
              return findCardIndex2(this.game.trumpType, 3);
            }
          }
          if (((this.cardFlags[(suitVal + 8)] == 1) && (this.cardFlags[(suitVal + 6)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)))
          {
            if (this.game.isTrumpShowed) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (!this.canLead) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (this.game.card7thTrump.imageValue != suitVal + 8) {
              return findCardIndex2(this.game.trumpType, 3);
            }
          }
        }
      }
    }
    // Two trumps, no runs and suit not yet played: each flagged card is paired with isPlayerTurn
    // checks on the higher indices. findCardIndex2 gets 2 for suitVal+7 and 1 for suitVal+6 or
    // suitVal+5.
    if ((runCount == 0) && (!hasPlayedSuit) && (suitCount == 2))
    {
      // Fall-through exception for this family: hidden trump, canLead true, and card7thTrump equal
      // to the very index just tested.
      if ((this.cardFlags[(suitVal + 7)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)))
      {
        if (this.game.isTrumpShowed) {
          return findCardIndex2(this.game.trumpType, 2);
        }
        if (!this.canLead) {
          return findCardIndex2(this.game.trumpType, 2);
        }
        if (this.game.card7thTrump.imageValue != suitVal + 7) {
          return findCardIndex2(this.game.trumpType, 2);
        }
      }
      if (((this.cardFlags[(suitVal + 6)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)) && (!this.game.isPlayerTurn(suitVal + 7))))
      {
        if (this.game.isTrumpShowed) {
          return findCardIndex2(this.game.trumpType, 1);
        }
        if (!this.canLead) {
          return findCardIndex2(this.game.trumpType, 1);
        }
        if (this.game.card7thTrump.imageValue != suitVal + 6) {
          return findCardIndex2(this.game.trumpType, 1);
        }
      }
      if (((this.cardFlags[(suitVal + 5)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)) && (!this.game.isPlayerTurn(suitVal + 7)) && (!this.game.isPlayerTurn(suitVal + 6))))
      {
        if (this.game.isTrumpShowed) {
          return findCardIndex2(this.game.trumpType, 1);
        }
        if (!this.canLead) {
          return findCardIndex2(this.game.trumpType, 1);
        }
        if (this.game.card7thTrump.imageValue != suitVal + 5) {
          return findCardIndex2(this.game.trumpType, 1);
        }
      }
    }
    // Exactly two cards, both trumps: counts how many hand imageValues exceed getCurrentPlayer().
    // With both counted, one run and the suit unplayed, the lowest trump is played.
    if ((this.hand.size() == 2) && (suitCount == 2))
    {
      int highestSideCardDiff = 0;
      if (this.hand.get(0).imageValue > this.game.getCurrentPlayer()) {
        highestSideCardDiff++;
      }
      if (this.hand.get(1).imageValue > this.game.getCurrentPlayer()) {
        highestSideCardDiff++;
      }
      if ((runCount == 1) && (!hasPlayedSuit) && (highestSideCardDiff == 2)) {
        return lowestTrumpIndex();
      }
    }
    // Holds pickDiscard's result; -1 from pickDiscard means no discard was picked, and the rules
    // continue.
    int msMin;
    // Branch for one card already played; it always returns, ending in lowestTrumpIndex when no
    // rule fires.
    if (this.game.noOfCardPlayed == 1) {
      // pickDiscard is tried first for a seat that has not played the suit; the later tt blocks
      // try it again only because this call returned -1.
      if (!hasPlayedSuit)
      {
        msMin = pickDiscard();
        if (msMin != -1) {
          return msMin;
        }
      }
      if (tt == 0)
      {
        if (!hasPlayedSuit)
        {
          msMin = pickDiscard();
          if (msMin != -1) {
            return msMin;
          }
        }
        // With no runs: lowest trump when suitVal+7 is flagged and two trumps are held; weakest
        // when trump is hidden, three are held and both suitVal+3 and suitVal+4 are flagged.
        if (runCount == 0)
        {
          if ((this.cardFlags[(suitVal + 7)] == 1) && (suitCount == 2)) {
            return lowestTrumpIndex();
          }
          if ((!this.game.isTrumpShowed) && (suitCount == 3) && (this.cardFlags[(suitVal + 3)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)) {
            return pickWeakest(suitVal);
          }
        }
        // Three-point-trump rule: trumpValue exactly 3, suitVal+8 flagged and suitVal+7 unplayed.
        // bidOffset of 2 or more tries highest first; otherwise suitCount 3, 4 or 5 selects the
        // path.
        if ((trumpValue == 3) && (this.cardFlags[(suitVal + 8)] == 1) && (this.game.playedCards[(suitVal + 7)] == 0))
        {
          if (this.bidOffset >= 2) {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          // With three trumps, lowest is returned when trump is showed or either low flag is 0;
          // only both flags set with a hidden trump reaches the guarded highest.
          if (suitCount == 3) {
            if (this.game.isTrumpShowed) {
              return lowestTrumpIndex();
            }
            if (this.cardFlags[(suitVal + 3)] == 0) {
              return lowestTrumpIndex();
            }
            if (this.cardFlags[(suitVal + 4)] == 0) {
              return lowestTrumpIndex();
            }
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          // With four trumps, bidOffset of 1 or more tries highest; otherwise the random draw
          // returns weakest two times in three, and the third outcome falls through.
          if (suitCount == 4)
          {
            if (this.bidOffset >= 1) {
              if (runCount == 1)
              {
                if (this.game.isTrumpShowed) {
                  return highestTrumpIndex();
                }
                if (!this.canLead) {
                  return highestTrumpIndex();
                }
                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                  return highestTrumpIndex();
                }
              }
              else
              {
                return highestTrumpIndex();
              }
            }
            if (this.random.nextInt(3) != 2) {
              return pickWeakest(suitVal);
            }
          }
          if (suitCount == 5) {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
        }
        // Ordered strength tests, the first that fires wins: two or more runs returns highest
        // outright. The guarded highest applies when one run comes with four or more trumps, three
        // or more trumps played, three trumps plus two side runs, or playedValue of 18 or more.
        if (runCount >= 2) {
          return highestTrumpIndex();
        }
        if ((runCount >= 1) && (suitCount >= 4))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        if ((runCount >= 1) && (trumpPlayed >= 3))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        if ((runCount >= 1) && (suitCount >= 3) && (sideRunCount >= 2))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        if ((runCount >= 1) && (playedValue >= 18))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        // No trump runs but two or more side runs: keep strength and play the lowest trump.
        if ((runCount == 0) && (sideRunCount >= 2)) {
          return lowestTrumpIndex();
        }
      }
      // tt 1 block; it mirrors the opening of tt 0, but its weakest-card rule accepts up to three
      // trumps (suitCount <= 3) instead of exactly three.
      if (tt == 1)
      {
        if (!hasPlayedSuit)
        {
          msMin = pickDiscard();
          if (msMin != -1) {
            return msMin;
          }
        }
        if (runCount == 0)
        {
          if ((this.cardFlags[(suitVal + 7)] == 1) && (suitCount == 2)) {
            return lowestTrumpIndex();
          }
          if ((!this.game.isTrumpShowed) && (suitCount <= 3) && (this.cardFlags[(suitVal + 3)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)) {
            return pickWeakest(suitVal);
          }
        }
        // Needs two or more runs, sideValue at least 2, a bidding seat and the suit already
        // played; with runCount at least 2, the else arm returns highest.
        if ((runCount >= 2) && (sideValue >= 2) && (isBiddingPlayer) && (hasPlayedSuit))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        // Holding the card flagged at suitVal+8 with the suit played: findCardIndex2(trump, 3)
        // when one trump is outstanding and sideValue is at least 1, or when two or more are
        // outstanding.
        if (this.cardFlags[(suitVal + 8)] == 1)
        {
          if ((noOfSuitLeft == 1) && (sideValue >= 1) && (hasPlayedSuit))
          {
            if (this.game.isTrumpShowed) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (!this.canLead) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (this.game.card7thTrump.imageValue != suitVal + 8) {
              return findCardIndex2(this.game.trumpType, 3);
            }
          }
          if ((noOfSuitLeft >= 2) && (hasPlayedSuit))
          {
            if (this.game.isTrumpShowed) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (!this.canLead) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (this.game.card7thTrump.imageValue != suitVal + 8) {
              return findCardIndex2(this.game.trumpType, 3);
            }
          }
        }
        // Same outstanding-trump tests as above, but for held runs, leading to the guarded
        // highest; then a seat with more than one trump that has not played a card also goes high.
        if (runCount >= 1)
        {
          if ((noOfSuitLeft == 1) && (sideValue >= 1) && (hasPlayedSuit))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          if ((noOfSuitLeft >= 2) && (hasPlayedSuit))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          if ((runCount >= 1) && (suitCount > 1) && (!hasPlayedCard))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          // Non-trump cards in hand. For example, 5 cards with 3 trumps gives sideCards 2, so one
          // side run satisfies sideRunCount >= sideCards - 1.
          int sideCards = this.hand.size() - suitCount;
          if ((runCount >= 1) && (suitCount >= 2) && (
            (sideRunCount >= 2) || (sideRunCount >= sideCards - 1)) && (noOfSuitLeft == 1))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          // The condition sideRunCount > sideCards - 1 is the same as sideRunCount >= sideCards,
          // so this rule needs every side card to be a run, or at least two runs.
          if ((runCount == 1) && (suitCount >= 2) && (noOfSuitLeft == 1) && (
            (sideRunCount > sideCards - 1) || (sideRunCount >= 2)))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
        }
      }
      // Shared tail, reached for any tt when nothing above returned. This first rule needs every
      // held trump to be a run and their count to match the outstanding trumps.
      int sideCards = this.hand.size() - suitCount;
      if ((runCount >= 1) && (!hasPlayedCard) && (!hasPlayedSuit) && (suitCount == noOfSuitLeft) && (suitCount == runCount))
      {
        // More than one trump goes high. A single trump with one side card needs that card to be a
        // run; a single trump with more side cards allows one non-run side card.
        if (suitCount > 1)
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        else if (sideCards == 1)
        {
          if ((suitCount == 1) && (sideRunCount >= sideCards))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
        }
        else if ((suitCount == 1) && (sideRunCount >= sideCards - 1))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
      }
      // Exactly four trumps played and two held: the first rule needs this seat to have played no
      // card and one side run. The next needs two side runs whatever hasPlayedCard says.
      if ((!hasPlayedCard) && (hasPlayedSuit) && (trumpPlayed == 4) && (runCount >= 1) && (suitCount == 2) && (sideRunCount >= 1))
      {
        if (runCount == 1)
        {
          if (this.game.isTrumpShowed) {
            return highestTrumpIndex();
          }
          if (!this.canLead) {
            return highestTrumpIndex();
          }
          if (!hasFullRun(this.game.card7thTrump.imageValue)) {
            return highestTrumpIndex();
          }
        }
        else
        {
          return highestTrumpIndex();
        }
      }
      if ((hasPlayedSuit) && (trumpPlayed == 4) && (runCount >= 1) && (suitCount == 2) && (sideRunCount >= 2))
      {
        if (runCount == 1)
        {
          if (this.game.isTrumpShowed) {
            return highestTrumpIndex();
          }
          if (!this.canLead) {
            return highestTrumpIndex();
          }
          if (!hasFullRun(this.game.card7thTrump.imageValue)) {
            return highestTrumpIndex();
          }
        }
        else
        {
          return highestTrumpIndex();
        }
      }
      // Seat yet to play, with runs and outstanding trump. One side card must be a run. Otherwise
      // sideRunCount >= sideCards - 1; with no side cards that is >= -1, which always holds.
      if ((runCount >= 1) && (noOfSuitLeft >= 1) && (!hasPlayedCard))
      {
        if (sideCards == 1)
        {
          if (sideRunCount >= sideCards)
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
        }
        else if (sideRunCount >= sideCards - 1)
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
      }
      // Last two chances to go high: exactly one run, two or more trumps, one outstanding, and
      // enough side runs as in the tt 1 rules above.
      if ((runCount == 1) && (suitCount >= 2) && (
        (sideRunCount >= 2) || (sideRunCount >= sideCards - 1)) && (noOfSuitLeft == 1))
      {
        if (runCount == 1)
        {
          if (this.game.isTrumpShowed) {
            return highestTrumpIndex();
          }
          if (!this.canLead) {
            return highestTrumpIndex();
          }
          if (!hasFullRun(this.game.card7thTrump.imageValue)) {
            return highestTrumpIndex();
          }
        }
        else
        {
          return highestTrumpIndex();
        }
      }
      if ((runCount == 1) && (suitCount >= 2) && (noOfSuitLeft == 1) && (
        (sideRunCount > sideCards - 1) || (sideRunCount >= 2)))
      {
        if (runCount == 1)
        {
          if (this.game.isTrumpShowed) {
            return highestTrumpIndex();
          }
          if (!this.canLead) {
            return highestTrumpIndex();
          }
          if (!hasFullRun(this.game.card7thTrump.imageValue)) {
            return highestTrumpIndex();
          }
        }
        else
        {
          return highestTrumpIndex();
        }
      }
      // No rule fired for the first-card-played case, so the lowest trump is returned.
      return lowestTrumpIndex();
    }
    // Branch for two cards already played; same shape, but in tt 0 the no-run checks come before
    // pickDiscard.
    if (this.game.noOfCardPlayed == 2) {
      if (tt == 0)
      {
        if (runCount == 0)
        {
          // Unlike the one-card branch, a seat that already played the suit returns lowest here
          // instead of moving on, as does a fall-through from the guard.
          if ((suitCount == 2) && (this.cardFlags[(suitVal + 7)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)))
          {
            if (!hasPlayedSuit)
            {
              if (this.game.isTrumpShowed) {
                return findCardIndex2(this.game.trumpType, 2);
              }
              if (!this.canLead) {
                return findCardIndex2(this.game.trumpType, 2);
              }
              if (this.game.card7thTrump.imageValue != suitVal + 7) {
                return findCardIndex2(this.game.trumpType, 2);
              }
            }
            return lowestTrumpIndex();
          }
          // The suitVal+6 variant puts !hasPlayedSuit inside its condition; the guard exception is
          // card7thTrump equal to suitVal+6.
          if (((suitCount == 2) && (this.cardFlags[(suitVal + 6)] == 1) && (!this.game.isPlayerTurn(suitVal + 8)) && (!this.game.isPlayerTurn(suitVal + 7) && (!hasPlayedSuit))))
          {
            if (this.game.isTrumpShowed) {
              return findCardIndex2(this.game.trumpType, 1);
            }
            if (!this.canLead) {
              return findCardIndex2(this.game.trumpType, 1);
            }
            if (this.game.card7thTrump.imageValue != suitVal + 6) {
              return findCardIndex2(this.game.trumpType, 1);
            }
          }
          // Same weakest-card test as the one-card branch: hidden trump, three trumps, both low
          // flags set.
          if ((!this.game.isTrumpShowed) && (suitCount == 3) && (this.cardFlags[(suitVal + 3)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)) {
            return pickWeakest(suitVal);
          }
        }
        // pickDiscard is tried here, after the no-run rules, for a seat that has not played the
        // suit.
        if (!hasPlayedSuit)
        {
          msMin = pickDiscard();
          if (msMin != -1) {
            return msMin;
          }
        }
        if ((trumpValue == 3) && (this.cardFlags[(suitVal + 8)] == 1) && (this.game.playedCards[(suitVal + 7)] == 0))
        {
          if (this.bidOffset >= 2) {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          // With three trumps, all three sub-paths (trump showed, a low flag missing, or neither)
          // reach the guarded highest. The one-card branch returns lowest for the first two.
          if (suitCount == 3) {
            if (this.game.isTrumpShowed)
            {
              if (runCount == 1)
              {
                if (this.game.isTrumpShowed) {
                  return highestTrumpIndex();
                }
                if (!this.canLead) {
                  return highestTrumpIndex();
                }
                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                  return highestTrumpIndex();
                }
              }
              else
              {
                return highestTrumpIndex();
              }
            }
            else if ((this.cardFlags[(suitVal + 3)] == 0) || (this.cardFlags[(suitVal + 4)] == 0))
            {
              if (runCount == 1)
              {
                if (this.game.isTrumpShowed) {
                  return highestTrumpIndex();
                }
                if (!this.canLead) {
                  return highestTrumpIndex();
                }
                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                  return highestTrumpIndex();
                }
              }
              else
              {
                return highestTrumpIndex();
              }
            }
            else if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          // Four trumps: bidOffset of 1 or more goes high; otherwise the two-in-three random draw
          // picks weakest.
          if (suitCount == 4)
          {
            if (this.bidOffset >= 1) {
              if (runCount == 1)
              {
                if (this.game.isTrumpShowed) {
                  return highestTrumpIndex();
                }
                if (!this.canLead) {
                  return highestTrumpIndex();
                }
                if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                  return highestTrumpIndex();
                }
              }
              else
              {
                return highestTrumpIndex();
              }
            }
            if (this.random.nextInt(3) != 2) {
              return pickWeakest(suitVal);
            }
          }
          if (suitCount == 5) {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
        }
        // Strength tests as in the one-card branch and in the same order; the first match returns.
        if (runCount >= 2) {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        if ((runCount >= 1) && (suitCount >= 4))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        if ((runCount >= 1) && (trumpPlayed >= 3))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        if ((runCount >= 1) && (suitCount >= 3) && (sideRunCount >= 2))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        if ((runCount >= 1) && (playedValue >= 18))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        if ((runCount == 0) && (sideRunCount >= 2)) {
          lowestTrumpIndex();
        }
      }
      // tt 1 block for two cards played, identical in rule and order to the one-card version.
      if (tt == 1)
      {
        if (!hasPlayedSuit)
        {
          msMin = pickDiscard();
          if (msMin != -1) {
            return msMin;
          }
        }
        if (runCount == 0)
        {
          if ((this.cardFlags[(suitVal + 7)] == 1) && (suitCount == 2)) {
            return lowestTrumpIndex();
          }
          if ((!this.game.isTrumpShowed) && (suitCount <= 3) && (this.cardFlags[(suitVal + 3)] == 1) && (this.cardFlags[(suitVal + 4)] == 1)) {
            return pickWeakest(suitVal);
          }
        }
        if ((runCount >= 2) && (sideValue >= 2) && (isBiddingPlayer) && (hasPlayedSuit))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        // Flagged card at suitVal+8 with the suit played: findCardIndex2(trump, 3) under the same
        // outstanding-trump and sideValue tests.
        if (this.cardFlags[(suitVal + 8)] == 1)
        {
          if ((noOfSuitLeft == 1) && (sideValue >= 1) && (hasPlayedSuit))
          {
            if (this.game.isTrumpShowed) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (!this.canLead) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (this.game.card7thTrump.imageValue != suitVal + 8) {
              return findCardIndex2(this.game.trumpType, 3);
            }
          }
          if ((noOfSuitLeft >= 2) && (hasPlayedSuit))
          {
            if (this.game.isTrumpShowed) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (!this.canLead) {
              return findCardIndex2(this.game.trumpType, 3);
            }
            if (this.game.card7thTrump.imageValue != suitVal + 8) {
              return findCardIndex2(this.game.trumpType, 3);
            }
          }
        }
        if (runCount >= 1)
        {
          if ((noOfSuitLeft == 1) && (sideValue >= 1) && (hasPlayedSuit))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          if ((noOfSuitLeft >= 2) && (hasPlayedSuit))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          if ((runCount >= 1) && (suitCount > 1) && (!hasPlayedCard))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          // sideCards here is local to this block; the tail below computes it again.
          int sideCards = this.hand.size() - suitCount;
          if ((runCount >= 1) && (suitCount >= 2) && (
            (sideRunCount >= 2) || (sideRunCount >= sideCards - 1)) && (noOfSuitLeft == 1))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
          if ((runCount == 1) && (suitCount >= 2) && (noOfSuitLeft == 1) && (
            (sideRunCount > sideCards - 1) || (sideRunCount >= 2)))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
        }
      }
      // pickDiscard is tried once more for a seat that has not played the suit, whatever tt is.
      if (!hasPlayedSuit)
      {
        msMin = pickDiscard();
        if (msMin != -1) {
          return msMin;
        }
      }
      // The remaining rules repeat the one-card tail in the same order, so a change to one tail
      // usually needs the same change in the other.
      int sideCards = this.hand.size() - suitCount;
      if ((runCount >= 1) && (!hasPlayedCard) && (!hasPlayedSuit) && (suitCount == noOfSuitLeft) && (suitCount == runCount))
      {
        if (suitCount > 1)
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
        else if (sideCards == 1)
        {
          if ((suitCount == 1) && (sideRunCount >= sideCards))
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
        }
        else if ((suitCount == 1) && (sideRunCount >= sideCards - 1))
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
      }
      if ((!hasPlayedCard) && (hasPlayedSuit) && (trumpPlayed == 4) && (runCount >= 1) && (suitCount == 2) && (sideRunCount >= 1))
      {
        if (runCount == 1)
        {
          if (this.game.isTrumpShowed) {
            return highestTrumpIndex();
          }
          if (!this.canLead) {
            return highestTrumpIndex();
          }
          if (!hasFullRun(this.game.card7thTrump.imageValue)) {
            return highestTrumpIndex();
          }
        }
        else
        {
          return highestTrumpIndex();
        }
      }
      if ((hasPlayedSuit) && (trumpPlayed == 4) && (runCount >= 1) && (suitCount == 2) && (sideRunCount >= 2))
      {
        if (runCount == 1)
        {
          if (this.game.isTrumpShowed) {
            return highestTrumpIndex();
          }
          if (!this.canLead) {
            return highestTrumpIndex();
          }
          if (!hasFullRun(this.game.card7thTrump.imageValue)) {
            return highestTrumpIndex();
          }
        }
        else
        {
          return highestTrumpIndex();
        }
      }
      // As in the one-card tail, with no side cards the sideCards - 1 test is -1 and always
      // passes.
      if ((runCount >= 1) && (noOfSuitLeft >= 1) && (!hasPlayedCard))
      {
        if (sideCards == 1)
        {
          if (sideRunCount >= sideCards)
          {
            if (runCount == 1)
            {
              if (this.game.isTrumpShowed) {
                return highestTrumpIndex();
              }
              if (!this.canLead) {
                return highestTrumpIndex();
              }
              if (!hasFullRun(this.game.card7thTrump.imageValue)) {
                return highestTrumpIndex();
              }
            }
            else
            {
              return highestTrumpIndex();
            }
          }
        }
        else if (sideRunCount >= sideCards - 1)
        {
          if (runCount == 1)
          {
            if (this.game.isTrumpShowed) {
              return highestTrumpIndex();
            }
            if (!this.canLead) {
              return highestTrumpIndex();
            }
            if (!hasFullRun(this.game.card7thTrump.imageValue)) {
              return highestTrumpIndex();
            }
          }
          else
          {
            return highestTrumpIndex();
          }
        }
      }
      if ((runCount == 1) && (suitCount >= 2) && (
        (sideRunCount >= 2) || (sideRunCount >= sideCards - 1)) && (noOfSuitLeft == 1))
      {
        if (runCount == 1)
        {
          if (this.game.isTrumpShowed) {
            return highestTrumpIndex();
          }
          if (!this.canLead) {
            return highestTrumpIndex();
          }
          if (!hasFullRun(this.game.card7thTrump.imageValue)) {
            return highestTrumpIndex();
          }
        }
        else
        {
          return highestTrumpIndex();
        }
      }
      if ((runCount == 1) && (suitCount >= 2) && (noOfSuitLeft == 1) && (
        (sideRunCount > sideCards - 1) || (sideRunCount >= 2)))
      {
        if (runCount == 1)
        {
          if (this.game.isTrumpShowed) {
            return highestTrumpIndex();
          }
          if (!this.canLead) {
            return highestTrumpIndex();
          }
          if (!hasFullRun(this.game.card7thTrump.imageValue)) {
            return highestTrumpIndex();
          }
        }
        else
        {
          return highestTrumpIndex();
        }
      }
      // Nothing fired with two cards played, so the lowest trump is returned.
      return lowestTrumpIndex();
    }
    // Any noOfCardPlayed other than 1 or 2, such as 0 or 3, returns -1 even while trump is in
    // play.
    return -1;
  }
}
