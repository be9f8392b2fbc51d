/*
 * Shuffles a list of 32 cards in place for a four-player deal, and sorts cards for display.
 * shuffle counts each call and picks one of three cut-based shuffles with equal odds. Each shuffle
 * only moves runs of cards from the front or middle to the back, with limits that depend on
 * shuffleCount and on settings.gameLevel. shuffle then rotates the deck until isValidDeal accepts
 * how points and 3-point cards fall across the eight 4-card groups. settings must be assigned
 * before shuffle runs, because all three shuffles read it.
 */
package com.aldeto.twentynine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class CardShuffler {
	
	/**
	 * Counts the calls to shuffle. The shuffles compare it with fixed thresholds to choose their
	 * cut limits, so later deals use different bounds than the first few.
	 */
	public int shuffleCount=0;
	/**
	 * All three shuffles read gameLevel from it. A level that is neither easyLevel nor
	 * intermediaLevel keeps the default limits.
	 */
	GameState settings;
	Random random=new Random();
	final int firstMode=0;
	final int secondMode=1;
	
	public CardShuffler(){
		
	}
	
    /**
     * Needs at least 32 cards, because isValidDeal and the final loop read indices 0 to 31.
     */
    public void shuffle(ArrayList<Card> cardsOfPlayers){
        shuffleCount++;
        // Values 200-299 choose overhandShuffle, 100-199 choose cutAndRiffle and 0-99 choose
        // riffleShuffle, so each is picked one time in three.
        int randomNumber=random.nextInt(300);
        
        if(randomNumber>=200){
            overhandShuffle(cardsOfPlayers);
        }else if(randomNumber>=100){
            cutAndRiffle(cardsOfPlayers);
        }else{
            riffleShuffle(cardsOfPlayers);
        }
        
        // A rotation changes only where the deck is cut, not the cyclic order of the cards.
        // Retrying therefore keeps the shuffle's mix and only moves where the groups begin.
        while(!isValidDeal(cardsOfPlayers)){
            rotateDeck(cardsOfPlayers);
        }
        // Calls bringToFront in index order, from card 0 up to card 31.
        for(int i=0;i<=31;i++){
            Card currentCard = cardsOfPlayers.get(i);
            currentCard.bringToFront();
        }
    }
    
    /**
     * Mixes with three to seven random cuts and a final rotation. Its bounds are fixed and ignore
     * shuffleCount and the level. It needs more than 25 cards for the middle-block moves.
     */
    public void mixDeck(ArrayList<Card> cardsOfPlayers){
        // nextInt(8) gives 0-7, and 0, 1 and 2 are raised to 3, so three loops come up half the
        // time.
        int loops = random.nextInt(8);
        if(loops<3){
            loops=3;
        }
        for(int j=0;j<loops;j++){
            // random.nextInt() can be negative, and Java's remainder keeps the sign. The result is
            // still zero only for multiples of three, so this branch runs about a third of the
            // time.
            if(random.nextInt()%3==0){
                int cut = random.nextInt(15)+7;
                // The bound is inclusive, so cut+1 cards (8 to 22) go from the front to the back
                // in their order.
                for(int i=0;i<=cut;i++){
                    Card firstCard = cardsOfPlayers.get(0);
                    cardsOfPlayers.add(firstCard);
                    cardsOfPlayers.remove(0);
                    
                }
                
            }
            else{
                // Moves the block from cutStart to cutEnd to the back. Removing at cutStart every
                // time works because each add-then-remove keeps the size, so the next card of the
                // block slides into that index. Example: cutStart 5 and cutEnd 12 move the 8 cards
                // at indices 5-12 to the end.
                int cutStart = random.nextInt(9)+5;
                int cutEnd = random.nextInt(15)+7+cutStart;
                // The cap limits a block to at most 21 cards, for example indices 5 to 25.
                if(cutEnd>25){
                    cutEnd = 25;
                }
                for(int i=cutStart;i<=cutEnd;i++){
                    Card firstCard = cardsOfPlayers.get(cutStart);
                    cardsOfPlayers.add(firstCard);
                    cardsOfPlayers.remove(cutStart);
                    
                }
            }
        }
        
        int rotateDeckCards = random.nextInt(11)+7;
        // Moving size minus r cards from front to back brings the last r cards to the front. With
        // 32 cards and r=7, 25 cards move and the old last seven now lead the deck.
        for(int i=rotateDeckCards;i<cardsOfPlayers.size();i++){
            Card firstCard = cardsOfPlayers.get(0);
            cardsOfPlayers.add(firstCard);
            cardsOfPlayers.remove(0);
        }  
        
    }
    
    /**
     * Returns at once on an empty list. Otherwise it makes at least one cut and then a final
     * rotation, with bounds that depend on shuffleCount and the level.
     */
    public  void riffleShuffle(ArrayList<Card> cardsOfPlayers){
        
        if(cardsOfPlayers.size()==0)
        {
            return;
        }

        int maxCuts;
        int maxFinalMoveCards;

        // The defaults come from shuffleCount alone. The level blocks below replace maxCuts, and
        // they set maxFinalMoveCards to 13 once shuffleCount is above 6. Example: on the 8th call
        // at easyLevel, maxCuts ends at 4 and maxFinalMoveCards at 13.
        if (shuffleCount > 10)
         maxCuts = 5;
        else
         if(shuffleCount > 18)
        maxCuts = 4;
        else
        maxCuts = 6;
    if(shuffleCount > 6)
    maxFinalMoveCards = 13;
    else
    {
        if(shuffleCount > 12)
        maxFinalMoveCards = 19;
        else {
            if(shuffleCount > 18)
            maxFinalMoveCards = 14;
                    else
                    maxFinalMoveCards = 15;
        }
    }
        // Easy play lowers maxCuts from 5 to 4 after the 7th shuffle; intermediate play does so
        // after the 10th.
        if(settings.gameLevel==settings.easyLevel){
        	maxCuts = 5;
        	if (shuffleCount > 7){
        		maxCuts = 4;
        	}
        	else if(shuffleCount > 14){
        		maxCuts = 3;
        	}
        	if(shuffleCount > 6)
            maxFinalMoveCards = 13;
            else
            {
                if(shuffleCount > 12)
                maxFinalMoveCards = 19;
                else {
                    if(shuffleCount > 18)
                    maxFinalMoveCards = 14;
                }
            }
        }else if(settings.gameLevel==settings.intermediaLevel){
        	maxCuts = 5;
        	if (shuffleCount > 10){
        		maxCuts = 4;
        	}
        	else if(shuffleCount > 18){
        		maxCuts = 3;
        	}
        	if(shuffleCount > 6)
            maxFinalMoveCards = 13;
            else
            {
                if(shuffleCount > 12)
                maxFinalMoveCards = 19;
                else {
                    if(shuffleCount > 18)
                    maxFinalMoveCards = 14;
                }
            }
        }
        // nextInt(maxCuts) is 0 to maxCuts-1, and 0 is raised to 1. With maxCuts 5 this gives one
        // to four cuts, and one cut is twice as likely as each of the others.
        int cutCount = random.nextInt(maxCuts);

        if(cutCount<1)cutCount=1;
        for(int j=0;j<cutCount;j++){

            if(random.nextInt()%3==0){
                // Moves cut+1 cards (4 to 18) from the front to the back.
                int cut = random.nextInt(15)+3;
                for(int i=0;i<=cut;i++){
                    Card firstCard = cardsOfPlayers.get(0);
                    cardsOfPlayers.add(firstCard);
                    cardsOfPlayers.remove(0);
                }
            }
            else{
                // cutStart is 3-17, and the block spans 4 to 15 cards before it is cut off at
                // index 25.
                int cutStart = random.nextInt(15)+3;
                int cutEnd = random.nextInt(12)+3+cutStart;
                if(cutEnd>25){
                    cutEnd = 25;
                }
                for(int i=cutStart;i<=cutEnd;i++){
                    Card firstCard = cardsOfPlayers.get(cutStart);
                    cardsOfPlayers.add(firstCard);
                    cardsOfPlayers.remove(cutStart);

                }
            }
        }

        // r runs from 7 to maxFinalMoveCards+6, for example 7 to 19 when the limit is 13. The last
        // r cards end up at the front.
        int rotateDeckCards = random.nextInt(maxFinalMoveCards)+7;
        for(int i=rotateDeckCards;i<cardsOfPlayers.size();i++){
            Card firstCard = cardsOfPlayers.get(0);
            cardsOfPlayers.add(firstCard);
            cardsOfPlayers.remove(0);
        }

    }
    
    /**
     * Uses the same cut-and-rotate scheme as riffleShuffle, but with smaller cuts, a block cap at
     * index 23 and a final rotation of at least 9 cards. Example: on the 5th call at easyLevel,
     * maxCuts becomes 4 and maxCardsFinalRotate becomes 10.
     */
    void cutAndRiffle(ArrayList<Card> cardsOfPlayers){
        
        if (cardsOfPlayers.size() == 0)
        {
            return;
        }
        int maxCuts = 5;
        if (shuffleCount > 10)
        {
            maxCuts = 4;
        }
        else
        {
            if (shuffleCount > 22)
            {
                maxCuts = 3;
             }
        }

        int maxCardsFinalRotate;
        if (shuffleCount > 6)
        {
            maxCardsFinalRotate = 10;
        }
        else
        {
            if (shuffleCount > 12)
            {
                maxCardsFinalRotate = 17;
            }
            else
            {
                if (shuffleCount > 18)
                {
                    maxCardsFinalRotate = 14;
                }
                else
                {
                    maxCardsFinalRotate = 14;
                }
            }
        }
        // At easyLevel, maxCuts drops to 3 after the 6th call, and the rotation limit drops to 10
        // after the 4th.
        if(settings.gameLevel==settings.easyLevel){
        	if (shuffleCount > 6)
            {
                maxCuts = 3;
            }
            else
            {
                if (shuffleCount > 12)
                {
                    maxCuts = 2;
                }
                else
                {
                    maxCuts = 4;
                }
            }
        	if (shuffleCount > 4)
            {
                maxCardsFinalRotate = 10;
            }
            else
            {
                if (shuffleCount > 8)
                {
                    maxCardsFinalRotate = 17;
                }
                else
                {
                    if (shuffleCount > 12)
                    {
                        maxCardsFinalRotate = 14;
                    }
                    
                }
            }
        }else if(settings.gameLevel==settings.intermediaLevel){
        	// Intermediate play uses 4 cuts after the 7th call and a rotation limit of 10 after
        	// the 5th.
        	if (shuffleCount > 7)
            {
                maxCuts = 4;
            }
            else if(shuffleCount > 14)
            {
                maxCuts = 3;
            }
        	if (shuffleCount > 5)
            {
                maxCardsFinalRotate = 10;
            }
            else
            {
                if (shuffleCount > 10)
                {
                    maxCardsFinalRotate = 17;
                }
                else
                {
                    if (shuffleCount > 115)
                    {
                        maxCardsFinalRotate = 14;
                    }
                    
                }
            }
        }
        

        int cutCount = random.nextInt(maxCuts);

        if (cutCount < 1)
        {
            cutCount = 1;
        }
        for (int j = 0; j < cutCount; j++)
        {
            if ((random.nextInt() % 3) == 0)
            {
                // Moves 6 to 15 cards from the front to the back.
                int cut = random.nextInt(10) + 5;
                for (int i = 0; i <= cut; i++)
                {
                    Card firstCard = cardsOfPlayers.get(0);
                    cardsOfPlayers.add(firstCard);
                    cardsOfPlayers.remove(0);

                }

            }
            else
            {
                // Blocks start at 5-14 and span 6 to 15 cards, clipped at index 23.
                int cutStart = random.nextInt(10) + 5;
                int cutEnd = random.nextInt(10) + 5 + cutStart;
                if (cutEnd > 23)
                {
                    cutEnd = 23;
                }
                for (int i = cutStart; i <= cutEnd; i++)
                {
                    Card firstCard = cardsOfPlayers.get(cutStart);
                    cardsOfPlayers.add(firstCard);
                    cardsOfPlayers.remove(cutStart);

                }
            }
        }

        // r runs from 9 to maxCardsFinalRotate+8, so with a limit of 10 the last 9 to 18 cards
        // come to the front.
        int rotateDeckCards = random.nextInt(maxCardsFinalRotate) + 9;
        for (int i = rotateDeckCards; i < cardsOfPlayers.size(); i++)
        {
            Card firstCard = cardsOfPlayers.get(0);
            cardsOfPlayers.add(firstCard);
            cardsOfPlayers.remove(0);
        }
    }
    
    /**
     * Always makes exactly two cuts and then a final rotation of at least 6 cards. Its limit,
     * maxFinalCutCards, rises from 12 to 17 after the 6th call, or sooner at easyLevel (after the
     * 4th) and at intermediaLevel (after the 5th).
     */
    void overhandShuffle(ArrayList<Card> cardsOfPlayers){
        
        if (cardsOfPlayers.size() == 0)
        {
            return;
        }

        int maxFinalCutCards;
        if (shuffleCount > 6)
        {
            maxFinalCutCards = 17;
        }
        else
        {
            if (shuffleCount > 12)
             maxFinalCutCards = 15;
            else
            {
                if (shuffleCount > 18)
                maxFinalCutCards = 11;
                else
                    maxFinalCutCards = 12;
            }
        }
        if(settings.gameLevel==settings.easyLevel){
        	
        	if (shuffleCount > 4)
            {
                maxFinalCutCards = 17;
            }
            else
            {
                
                if (shuffleCount > 8)
                {
                    maxFinalCutCards = 15;
                }
                else
                {
                    if (shuffleCount > 12)
                    {
                    	maxFinalCutCards = 11;
                    }
                   
                }
            }
        }else if(settings.gameLevel==settings.intermediaLevel){
        	if (shuffleCount > 5)
            {
                maxFinalCutCards = 17;
            }
            else
            {
                
                if (shuffleCount > 10)
                {
                    maxFinalCutCards = 15;
                }
                else
                {
                    if (shuffleCount > 15)
                    {
                    	maxFinalCutCards = 11;
                    }
                   
                }
            }
        }

        for (int h = 0; h < 2; h++)
        {
            if ((random.nextInt() % 3) == 0)
            {
                // Moves 7 to 22 cards from the front to the back.
                int randomCut = random.nextInt(16) + 6;
                for (int i = 0; i <= randomCut; i++)
                {
                    Card firstCard = cardsOfPlayers.get(0);
                    cardsOfPlayers.add(firstCard);
                    cardsOfPlayers.remove(0);
                }
            }
            else
            {
                // Blocks start at 3-10 and span 6 to 15 cards, clipped at index 23.
                int cutStart = random.nextInt(8) + 3;
                int cutEnd = random.nextInt(10) + 5 + cutStart;
                if (cutEnd > 23)
                {
                    cutEnd = 23;
                }
                for (int i = cutStart; i <= cutEnd; i++)
                {
                    Card firstCard = cardsOfPlayers.get(cutStart);
                    cardsOfPlayers.add(firstCard);
                    cardsOfPlayers.remove(cutStart);
                }
            }
        }

        // With a limit of 17, r is 6 to 22, and the last r cards come to the front.
        int rotateDeckCards = random.nextInt(maxFinalCutCards) + 6;
        for (int i = rotateDeckCards; i < cardsOfPlayers.size(); i++)
        {
            Card firstCard = cardsOfPlayers.get(0);
            cardsOfPlayers.add(firstCard);
            cardsOfPlayers.remove(0);
        }
        
    }
    
    /**
     * Brings the last 10 to 16 cards to the front. With 32 cards, that moves 16 to 22 cards from
     * the front to the back.
     */
    void rotateDeck(ArrayList<Card> cardsOfPlayers){
        int rotateDeckCards = random.nextInt(7)+10;
        for(int i=rotateDeckCards;i<cardsOfPlayers.size();i++){
            Card firstCard = cardsOfPlayers.get(0);
            cardsOfPlayers.add(firstCard);
            cardsOfPlayers.remove(0);
        }
    }
    
    /**
     * Reads the 32 cards as eight groups of four. Player one holds 28-31 and 12-15, player two
     * 24-27 and 8-11, player three 20-23 and 4-7, and player four 16-19 and 0-3. Players one and
     * three form one team.
     */
    boolean isValidDeal(ArrayList<Card> cardsOfPlayers){
        // playerOnePoints is reused as the running total for every check below.
        int playerOnePoints=0;
        // Only the first group of player one must hold points here; indices 12-15 are not part of
        // this test.
        for(int i=31;i>=28;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        if(playerOnePoints==0){
            return false;
        }
        playerOnePoints=0;
        for(int i=27;i>=24;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        for(int i=11;i>=8;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        if(playerOnePoints==0){
            return false;
        }
        playerOnePoints=0;
        for(int i=23;i>=20;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        for(int i=7;i>=4;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        if(playerOnePoints==0){
            return false;
        }
        playerOnePoints=0;
        for(int i=19;i>=16;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        for(int i=3;i>=0;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        if(playerOnePoints==0){
            return false;
        }
        
        // Sums both hands of players two and four, the team facing players one and three.
        playerOnePoints=0;
        for(int i=27;i>=24;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        for(int i=11;i>=8;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        for(int i=19;i>=16;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        for(int i=3;i>=0;i--){
            Card currentCard = cardsOfPlayers.get(i);
            playerOnePoints = playerOnePoints+currentCard.pointValue;
        }
        // The deal is refused when these two hands together hold 19 or more points, or 9 or fewer.
        if(playerOnePoints>=19 || playerOnePoints<=9){
            return false;
        }
        
        // Counts the 3-point cards held by each player. A player holding four of them makes the
        // deal invalid.
        playerOnePoints=0;
        for(int i=31;i>=28;i--){
            Card currentCard = cardsOfPlayers.get(i);
            if(currentCard.pointValue==3){
                playerOnePoints++;
            }
        }
        for(int i=15;i>=12;i--){
            Card currentCard = cardsOfPlayers.get(i);
            if(currentCard.pointValue==3){
                playerOnePoints++;
            }
        }
        if(playerOnePoints==4){
            return false;
        }
        // teamJackCount gathers the 3-point count of players one and three together.
        int teamJackCount = playerOnePoints;
        playerOnePoints=0;
        for(int i=27;i>=24;i--){
            Card currentCard = cardsOfPlayers.get(i);
            if(currentCard.pointValue==3){
                playerOnePoints++;
            }
        }
        for(int i=11;i>=8;i--){
            Card currentCard = cardsOfPlayers.get(i);
            if(currentCard.pointValue==3){
                playerOnePoints++;
            }
        }
        if(playerOnePoints==4){
            return false;
        }
        playerOnePoints=0;
        for(int i=23;i>=20;i--){
            Card currentCard = cardsOfPlayers.get(i);
            if(currentCard.pointValue==3){
                playerOnePoints++;
            }
        }
        for(int i=7;i>=4;i--){
            Card currentCard = cardsOfPlayers.get(i);
            if(currentCard.pointValue==3){
                playerOnePoints++;
            }
        }
        if(playerOnePoints==4){
            return false;
        }
        teamJackCount = teamJackCount+playerOnePoints;
        playerOnePoints=0;
        for(int i=19;i>=16;i--){
            Card currentCard = cardsOfPlayers.get(i);
            if(currentCard.pointValue==3){
                playerOnePoints++;
            }
        }
        for(int i=3;i>=0;i--){
            Card currentCard = cardsOfPlayers.get(i);
            if(currentCard.pointValue==3){
                playerOnePoints++;
            }
        }
        if(playerOnePoints==4){
            return false;
        }
        
        // a team holding all or none of the 3-point cards keeps the deal only sometimes
        if(teamJackCount==4 || teamJackCount==0){
            // nextInt(100) is below 40 in 40 cases out of 100. Otherwise shuffle rotates the deck
            // and checks again.
            return random.nextInt(100)<40;
        }
        
return true;
        
    }
    
    /**
     * Sorts the list in place through CardComparator, with the larger imageValue first.
     */
    public void sortDescending(ArrayList<Card> displayCards){
        Collections.sort(displayCards, new CardComparator());
    }
    
    /**
     * Raw Comparator that casts both arguments to Card. It returns 1 when the first card's
     * imageValue is smaller, so higher values sort first.
     */
    class CardComparator implements Comparator
    {
        public int compareByValue(Card c1, Card c2) {
            return (c1.imageValue < c2.imageValue ? 1:-1);
        }

        @Override
        public int compare(Object lhs, Object rhs)
        {
            return compareByValue((Card)lhs,(Card)rhs);
        }
    }
    
}
