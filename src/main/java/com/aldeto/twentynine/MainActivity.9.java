package com.aldeto.twentynine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    CountDownTimer turnTimer;
    ArrayList<Participant> participants;
    ImageView logoImage;
    LinearLayout chatLayout;
    RelativeLayout handLayout;
    RelativeLayout lanLayout;
    RelativeLayout bluetoothContainer;
    RelativeLayout bidLayout;
    ImageView avatarImage;
    AnimatorSet animation;
    TextView statusText;
    TextView bluetoothTextTwo;
    protected String localPlayerId;
    Room realTimeRoom;
    boolean dialogShowing = false;
    int readyCount = 0;
    boolean timerRunning = false;
    boolean playing = false;
    final int maxSeats;
    boolean autoPlay2;
    int roundCount;
    int dealerSeat;
    final int maxHandCards;
    final int maxBidPoints;
    int roundNumber;
    final int minBidPoints;
    final int totalCards;
    int trickCount;
    boolean gameOver;
    String playerName;
    boolean exitRequested;
    int currentBid;
    int bidderSeat;
    int passCount;
    int dealerIndex;
    final AppCompatActivity activityContext;
    final String logTag;
    final int dealDelay;
    final int playDelay;
    final int clearDelay;
    int gameMode;
    final int botDelay;
    int bidPoints;
    int noOfPlayer;
    RealTimeMultiplayerClient gamesClient;
    boolean hasPendingInvite;
    ArrayList<String> participantIds;
    PendingAction pendingAction;
    GameState2 gameState2;
    String localPlayerName;
    int inviteCount;
    boolean hasSingleHand;
    boolean hasJoined;
    int betAmount;
    GameState gameState;
    float cardScale;
    private ArrayList<Card> allCards;
    private ArrayList<Card> playedCards;
    TablePlayer leftPlayer;
    TablePlayer bottomPlayer;
    TablePlayer rightPlayer;
    TablePlayer topPlayer;
    private RealTimeMultiplayerClient.ReliableMessageSentCallback invitationCallBack;
    ConnectionLifecycleCallback nearbyClient;
    EndpointDiscoveryCallback clientOptions;

    /**
     * Sends the card values of this device to the other players, over LAN or through the room.
     */
    void broadcastState() {
        // Every network and setup method does nothing once gameOver is set.
        if (!gameOver) {
            for (int i = 0; i < allCards.size(); i++) {
                gameState2.cardValues[i] = allCards.get(i).imageValue;
            }
            // In the room path, senderIndex and senderSeat both carry the local seat, 0 to 3,
            // which is assigned in assignSeats.
            gameState2.senderIndex = bottomPlayer.seat;
            gameState2.senderSeat = bottomPlayer.seat;
            gameState2.messageType = 1;

            if (hasPendingInvite) {
                // The LAN path overwrites senderIndex with the list position, because the relay in
                // sendRoundUpdate compares senderIndex against list positions and not against
                // seats.
                gameState2.senderIndex = inviteCount;
                // Send to every LAN endpoint except this device.
                for (int i = 0; i < participantIds.size(); i++) {
                    // Over LAN, inviteCount is this device's own position in participantIds.
                    // Skipping it avoids sending a payload to itself.
                    if (i != inviteCount) {
                        Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(gameState2.toBytes()));
                    }
                }
            } else {
                // Send a reliable message to every other participant of the room.
                List<Participant> participants = realTimeRoom.getParticipants();

                for (Participant p : participants) {

                    // Any null entry is skipped, and so is the local player, so that only remote
                    // participants receive the message.
                    if (p != null && !p.i().equals(localPlayerId)) {

                        // readyCount goes up by one for each message sent in this broadcast, not
                        // once per broadcast.
                        readyCount += 1;
                        dialogShowing = false;

                        // The failure handler and the unsuccessful-completion check both call
                        // showDataSendError. A single failed send can therefore show the error
                        // twice.
                        gamesClient.sendReliableMessage(gameState2.toBytes(), realTimeRoom.c(), p.i(), invitationCallBack)
                                .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                    @Override
                                    public void onComplete(Task<Integer> task) {
                                        Log.d("GameDebug", "successfully sent msg");
                                        if (!task.b()) {
                                            showDataSendError();
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.d("GameDebug", "Data Sent onFailure");
                                showDataSendError();


                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Starts advertising this device as a LAN table.
     */
    void createLanServer() {
        if (!gameOver) {
            // Advertising and discovery (below) have to use the same service id and strategy, or
            // else the two sides will not find each other.
            Nearby.getConnectionsClient(this).startAdvertising("Room1", "com.aldeto.twentynine", nearbyClient, new AdvertisingOptions(Strategy.a)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d("GameDebug", "successfully created lan server");
                    showTableCreated();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("GameDebug", "error creating lan server");
                }
            });
        }
    }

    /**
     * Show successfully created table column.
     */
    void showTableCreated() {
        if (!gameOver) {

            statusText.setText("Successfully table created");
            bluetoothTextTwo.setText("Game will start when all players join the table.");
        }
    }

    /**
     * Join a table to play.
     */
    void joinLanServer() {
        if (!gameOver) {
            // Discover a table advertised in the same network.
            Nearby.getConnectionsClient(this).startDiscovery("com.aldeto.twentynine", clientOptions, new DiscoveryOptions(Strategy.a)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d("GameDebug", "joinlanServer.onsuccess");

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("GameDebug", "joinLanServer.onfailure");
                }
            });
        }
    }

    /**
     * Confirmation message that successfully joined the table.
     */
    void showJoinSuccess() {
        if (!gameOver) {
            statusText.setText("Join table successful");
            bluetoothTextTwo.setText("Game will start when all players join the table.");
        }
    }


    /**
     * On the table creator, sends the setup to the other players and starts the game.
     */
    void initiateLanGame() {
        if (!gameOver) {
            Log.d("GameDebug", "initiateLanGame");
            if (hasSingleHand && !hasJoined) {
                handLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
                Log.d("GameDebug", "creator==true");
                inviteCount = 0;
                /**
                 * Add local player on the first position in the participant list.
                 */

                participantIds.add(0, localPlayerName);
                // The setup has to go out before startGame. startGame calls prepareTurnData, which
                // sends type 2 messages, and peers treat only a type 0 message as the start
                // signal.
                sendSetupToPlayers();
                startGame();
            }
        }
    }


    /**
     * Send setup data from the creator or server to each participant.
     */
    void sendSetupToPlayers() {


        gameState2.messageType = 0;
        // Slots beyond the player count keep their old values. Receivers read only as many names
        // as playerCount says. For example, with 3 players the fourth name is not read.
        if (participantIds.size() == 4) {
            gameState2.firstPlayerName = participantIds.get(0);
            gameState2.secondPlayerName = participantIds.get(1);
            gameState2.thirdPlayerName = participantIds.get(2);
            gameState2.fourthPlayerName = participantIds.get(3);
        } else if (participantIds.size() == 3) {
            gameState2.firstPlayerName = participantIds.get(0);
            gameState2.secondPlayerName = participantIds.get(1);
            gameState2.thirdPlayerName = participantIds.get(2);
        } else if (participantIds.size() == 2) {
            gameState2.firstPlayerName = participantIds.get(0);
            gameState2.secondPlayerName = participantIds.get(1);
        }
        gameState2.messageType = 0;
        gameState2.playerCount = participantIds.size();
        gameState2.senderIndex = inviteCount;

        // Each receiver gets a separate payload with its own assignedIndex. The loop changes
        // gameState2 in place, so toBytes() has to be called inside the loop and not once before
        // it.
        for (int i = 0; i < participantIds.size(); i++) {
            if (i != inviteCount) {
                if (hasSingleHand) {

                    // assignedIndex is written only on the creator, where hasSingleHand is true.
                    // Anywhere else the value from the last received state would go out.
                    gameState2.assignedIndex = i;
                }
                Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(gameState2.toBytes()));
            }
        }
    }

    /**
     * Send data from one client to all clients.
     */
    void sendDataToOthers() {
        if (!gameOver) {
            gameState2.senderIndex = inviteCount;
            for (int i = 0; i < participantIds.size(); i++) {
                if (i != inviteCount) {
                    Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(gameState2.toBytes()));
                }
            }
        }
    }

    /**
     * Forwards the received data to all participants except this device and its sender.
     */
    void sendRoundUpdate() {
        if (!gameOver) {
            // Message types 0 (setup), 1 (card values) and 2 (turn data) travel as the full state
            // object and are forwarded as received. Every other type is copied field by field into
            // the smaller pendingAction object and sent in that form.
            if (gameState2.messageType == 0 || gameState2.messageType == 1 || gameState2.messageType == 2) {
                for (int i = 0; i < participantIds.size(); i++) {
                    // Relays for the star layout: a peer that received a message passes it on to
                    // every endpoint except itself and the original sender, so that no one gets
                    // the same message twice from this device. The senderIndex of the message is
                    // left unchanged so that the next hop can apply the same exclusion.
                    if (i != inviteCount && i != gameState2.senderIndex) {
                        Nearby.getConnectionsClient(this).sendPayload(participantIds.get(i), Payload.fromBytes(gameState2.toBytes()));
                    }
                }
            } else {
                // Each field a receiver reads from a non-state message has to be copied here. A
                // field added to the message but not copied would reach the relayed peers with its
                // previous value.
                pendingAction.senderIndex = gameState2.senderIndex;
                pendingAction.assignedIndex = gameState2.assignedIndex;
                pendingAction.senderSeat = gameState2.senderSeat;
                pendingAction.messageType = gameState2.messageType;
                pendingAction.firstValue = gameState2.firstValue;
                pendingAction.secondValue = gameState2.secondValue;
                pendingAction.thirdValue = gameState2.thirdValue;
                pendingAction.fourthValue = gameState2.fourthValue;
                for (int j = 0; j < participantIds.size(); j++) {

                    if (j != inviteCount && j != pendingAction.senderIndex) {

                        Nearby.getConnectionsClient(this).sendPayload(participantIds.get(j), Payload.fromBytes(pendingAction.toBytes()));
                    }
                }
            }
        }
    }

    /**
     * Method called once data is received.
     * A setup message starts the game, any other message goes to handleNetworkMessage().
     */
    void onDataReceived() {
        if (!gameOver) {
            if (gameState2 == null) {
                Log.d("GameDebug", "data null");
            }
            // gameState2 is dereferenced here even if the check above found it null. The log line
            // only marks that case.
            if (gameState2.messageType == 0) {
                handLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
                // A setup message is used only once. After the creator or a joined device has
                // received one, a repeated setup is ignored and startGame never runs twice.
                if (!hasSingleHand && !hasJoined) {
                    if (gameState2.playerCount == 4) {
                        // The first name is not added here. The joiner's participantIds is taken
                        // to already hold the creator's endpoint id, so the list lines up with the
                        // creator's order.
                        participantIds.add(gameState2.secondPlayerName);
                        participantIds.add(gameState2.thirdPlayerName);
                        participantIds.add(gameState2.fourthPlayerName);
                    } else if (gameState2.playerCount == 3) {

                        participantIds.add(gameState2.secondPlayerName);
                        participantIds.add(gameState2.thirdPlayerName);

                    } else if (gameState2.playerCount == 2) {

                        participantIds.add(gameState2.secondPlayerName);
                    }
                    // The creator puts its own id at index 0 and writes into assignedIndex the
                    // index each receiver holds in the list. This device adopts that index as
                    // inviteCount, and from then on it skips that index when sending.
                    inviteCount = gameState2.assignedIndex;
                    localPlayerName = participantIds.get(inviteCount);
                    hasJoined = true;
                    startGame();
                }

            } else {
                handleNetworkMessage();
            }
        }
    }

    /**
     * Starts the game after the creator sends initial game state information to each player.
     */
    void startGame() {
        if (!gameOver) {
            handLayout.setVisibility(View.GONE);
            chatLayout.setVisibility(View.VISIBLE);
            assignSeats();
            prepareTurnData();
            // All cards are scaled and made visible before the table is shown.
            for (int i = 0; i < allCards.size(); i++) {
                Card card = allCards.get(i);
                card.setScaleX(cardScale);
                card.setScaleY(cardScale);
                card.setVisibility(View.VISIBLE);
            }
            showTable();

            // Counts finished game starts in the "enter" preferences. commit() writes the value
            // synchronously before the round is scheduled.
            final SharedPreferences prefs = getSharedPreferences("enter", Context.MODE_PRIVATE);
            int count2 = prefs.getInt("gamesPlayed", 0) + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("gamesPlayed", count2);
            editor.commit();
            // Every new game starts again at round 1.
            roundNumber = 1;
            updateRoundText();
            // initializeRound runs 50 ms later on the main looper, after the table has been shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initializeRound();
                }
            }, 50);
        }
    }

    /**
     * Position assigning of players.
     */
    void assignSeats() {
        if (!gameOver) {
            // The names default to empty strings. If participantIds holds fewer than 2 or more
            // than 4 entries, no branch below matches, and no player fields are changed except
            // initialSeat.
            String bottomPlayerName = "";
            String rightPlayerName = "";
            String topPlayerName = "";
            String leftPlayerName = "";
            // autoPlay2 changes only the two-human layout. Here the second human sits to the right
            // and the bots take top and left. With autoPlay2 set, the second human sits opposite
            // at top and the bots take the sides, which makes the two humans partners.
            if (!autoPlay2) {
                if (participantIds.size() == 4) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);
                    topPlayerName = participantIds.get(2);
                    leftPlayerName = participantIds.get(3);
                } else if (participantIds.size() == 3) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);
                    topPlayerName = participantIds.get(2);
                    leftPlayerName = "Bot";
                } else if (participantIds.size() == 2) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);

                    topPlayerName = "Bot1";
                    leftPlayerName = "Bot2";

                }
                /**
                 * Rotate the seats so that the local player sits at the bottom.
                 */
                if (localPlayerName.equals(bottomPlayerName)) {
                    // betAmount is set to the local player's own seat index, 0 to 3, in every
                    // branch.
                    betAmount = 0;
                    bottomPlayer.displayName = bottomPlayerName;
                    bottomPlayer.playerId = bottomPlayerName;
                    bottomPlayer.seat = 0;

                    rightPlayer.displayName = rightPlayerName;
                    rightPlayer.playerId = rightPlayerName;
                    rightPlayer.seat = 1;

                    topPlayer.displayName = topPlayerName;
                    topPlayer.playerId = topPlayerName;
                    topPlayer.seat = 2;

                    leftPlayer.displayName = leftPlayerName;
                    leftPlayer.playerId = leftPlayerName;
                    leftPlayer.seat = 3;
                    // isBot is set from the on-screen position after the rotation, so the same bot
                    // seat falls in a different position on each device. isBot is only ever set to
                    // true here.
                    if (participantIds.size() == 2) {
                        topPlayer.isBot = true;
                        leftPlayer.isBot = true;
                    } else if (participantIds.size() == 3) {
                        leftPlayer.isBot = true;
                    }
                } else if (localPlayerName.equals(rightPlayerName)) {
                    betAmount = 1;
                    bottomPlayer.displayName = rightPlayerName;
                    bottomPlayer.playerId = rightPlayerName;
                    bottomPlayer.seat = 1;

                    rightPlayer.displayName = topPlayerName;
                    rightPlayer.playerId = topPlayerName;
                    rightPlayer.seat = 2;

                    topPlayer.displayName = leftPlayerName;
                    topPlayer.playerId = leftPlayerName;
                    topPlayer.seat = 3;

                    leftPlayer.displayName = bottomPlayerName;
                    leftPlayer.playerId = bottomPlayerName;
                    leftPlayer.seat = 0;

                    if (participantIds.size() == 2) {
                        rightPlayer.isBot = true;
                        topPlayer.isBot = true;
                    } else if (participantIds.size() == 3) {
                        topPlayer.isBot = true;
                    }
                } else if (localPlayerName.equals(topPlayerName)) {
                    betAmount = 2;
                    bottomPlayer.displayName = topPlayerName;
                    bottomPlayer.playerId = topPlayerName;
                    bottomPlayer.seat = 2;

                    rightPlayer.displayName = leftPlayerName;
                    rightPlayer.playerId = leftPlayerName;
                    rightPlayer.seat = 3;

                    topPlayer.displayName = bottomPlayerName;
                    topPlayer.playerId = bottomPlayerName;
                    topPlayer.seat = 0;

                    leftPlayer.displayName = rightPlayerName;
                    leftPlayer.playerId = rightPlayerName;
                    leftPlayer.seat = 1;

                    if (participantIds.size() == 2) {
                        bottomPlayer.isBot = true;
                        rightPlayer.isBot = true;
                    } else if (participantIds.size() == 3) {
                        rightPlayer.isBot = true;
                    }
                } else if (localPlayerName.equals(leftPlayerName)) {
                    betAmount = 3;
                    bottomPlayer.displayName = leftPlayerName;
                    bottomPlayer.playerId = leftPlayerName;
                    bottomPlayer.seat = 3;

                    rightPlayer.displayName = bottomPlayerName;
                    rightPlayer.playerId = bottomPlayerName;
                    rightPlayer.seat = 0;

                    topPlayer.displayName = rightPlayerName;
                    topPlayer.playerId = rightPlayerName;
                    topPlayer.seat = 1;

                    leftPlayer.displayName = topPlayerName;
                    leftPlayer.playerId = topPlayerName;
                    leftPlayer.seat = 2;

                    if (participantIds.size() == 2) {
                        leftPlayer.isBot = true;
                        bottomPlayer.isBot = true;
                    } else if (participantIds.size() == 3) {
                        bottomPlayer.isBot = true;
                    }

                }
            } else {
                // In the autoPlay2 layout the bots are Bot1 on the right and Bot2 on the left, in
                // the shared order.
                if (participantIds.size() == 4) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);
                    topPlayerName = participantIds.get(2);
                    leftPlayerName = participantIds.get(3);
                } else if (participantIds.size() == 3) {
                    bottomPlayerName = participantIds.get(0);
                    rightPlayerName = participantIds.get(1);
                    topPlayerName = participantIds.get(2);
                    leftPlayerName = "Bot";
                } else if (participantIds.size() == 2) {
                    bottomPlayerName = participantIds.get(0);
                    topPlayerName = participantIds.get(1);
                    leftPlayerName = "Bot2";

                    rightPlayerName = "Bot1";


                }
                if (localPlayerName.equals(bottomPlayerName)) {
                    betAmount = 0;
                    bottomPlayer.displayName = bottomPlayerName;
                    bottomPlayer.playerId = bottomPlayerName;
                    bottomPlayer.seat = 0;

                    rightPlayer.displayName = rightPlayerName;
                    rightPlayer.playerId = rightPlayerName;
                    rightPlayer.seat = 1;

                    topPlayer.displayName = topPlayerName;
                    topPlayer.playerId = topPlayerName;
                    topPlayer.seat = 2;

                    leftPlayer.displayName = leftPlayerName;
                    leftPlayer.playerId = leftPlayerName;
                    leftPlayer.seat = 3;
                    if (participantIds.size() == 2) {
                        rightPlayer.isBot = true;
                        leftPlayer.isBot = true;
                    } else if (participantIds.size() == 3) {
                        leftPlayer.isBot = true;
                    }
                } else if (localPlayerName.equals(rightPlayerName)) {
                    betAmount = 1;
                    bottomPlayer.displayName = rightPlayerName;
                    bottomPlayer.playerId = rightPlayerName;
                    bottomPlayer.seat = 1;

                    rightPlayer.displayName = topPlayerName;
                    rightPlayer.playerId = topPlayerName;
                    rightPlayer.seat = 2;

                    topPlayer.displayName = leftPlayerName;
                    topPlayer.playerId = leftPlayerName;
                    topPlayer.seat = 3;

                    leftPlayer.displayName = bottomPlayerName;
                    leftPlayer.playerId = bottomPlayerName;
                    leftPlayer.seat = 0;
                    if (participantIds.size() == 2) {
                        rightPlayer.isBot = true;
                        leftPlayer.isBot = true;
                    } else if (participantIds.size() == 3) {
                        topPlayer.isBot = true;
                    }
                } else if (localPlayerName.equals(topPlayerName)) {
                    betAmount = 2;
                    bottomPlayer.displayName = topPlayerName;
                    bottomPlayer.playerId = topPlayerName;
                    bottomPlayer.seat = 2;

                    rightPlayer.displayName = leftPlayerName;
                    rightPlayer.playerId = leftPlayerName;
                    rightPlayer.seat = 3;

                    topPlayer.displayName = bottomPlayerName;
                    topPlayer.playerId = bottomPlayerName;
                    topPlayer.seat = 0;

                    leftPlayer.displayName = rightPlayerName;
                    leftPlayer.playerId = rightPlayerName;
                    leftPlayer.seat = 1;
                    if (participantIds.size() == 2) {
                        leftPlayer.isBot = true;
                        rightPlayer.isBot = true;
                    } else if (participantIds.size() == 3) {
                        rightPlayer.isBot = true;
                    }
                } else if (localPlayerName.equals(leftPlayerName)) {
                    betAmount = 3;
                    bottomPlayer.displayName = leftPlayerName;
                    bottomPlayer.playerId = leftPlayerName;
                    bottomPlayer.seat = 3;

                    rightPlayer.displayName = bottomPlayerName;
                    rightPlayer.playerId = bottomPlayerName;
                    rightPlayer.seat = 0;

                    topPlayer.displayName = rightPlayerName;
                    topPlayer.playerId = rightPlayerName;
                    topPlayer.seat = 1;

                    leftPlayer.displayName = topPlayerName;
                    leftPlayer.playerId = topPlayerName;
                    leftPlayer.seat = 2;

                    if (participantIds.size() == 2) {
                        leftPlayer.isBot = true;
                        rightPlayer.isBot = true;
                    } else if (participantIds.size() == 3) {
                        bottomPlayer.isBot = true;
                    }

                }
            }
            // initialSeat keeps the seat assigned at the start, so the seat field can change later
            // while the starting position stays known.
            rightPlayer.initialSeat = rightPlayer.seat;
            topPlayer.initialSeat = topPlayer.seat;
            leftPlayer.initialSeat = leftPlayer.seat;
            bottomPlayer.initialSeat = bottomPlayer.seat;

            TextView leftPlayerText = (TextView) findViewById(R.id.leftPlayerName);
            leftPlayerText.setVisibility(View.VISIBLE);
            leftPlayerText.setText(leftPlayer.displayName);
            TextView rightPlayerText = (TextView) findViewById(R.id.rightPlayerName);
            rightPlayerText.setVisibility(View.VISIBLE);
            rightPlayerText.setText(rightPlayer.displayName);
            TextView topPlayerText = (TextView) findViewById(R.id.topPlayerName);
            topPlayerText.setVisibility(View.VISIBLE);
            topPlayerText.setText(topPlayer.displayName);

            showPlayerFrames();

        }
    }

    /**
     * Show the player frames for each player, with a bot or player image.
     */
    void showPlayerFrames() {
        if (!gameOver) {
            ImageView leftPlayerImage = (ImageView) findViewById(R.id.leftPlayer);
            leftPlayerImage.setVisibility(View.VISIBLE);
            leftPlayerImage.setImageResource(R.drawable.playerframe);
            ImageView topPlayerImage = (ImageView) findViewById(R.id.topPlayer);
            topPlayerImage.setVisibility(View.VISIBLE);
            topPlayerImage.setImageResource(R.drawable.playerframe);
            ImageView rightPlayerImage = (ImageView) findViewById(R.id.rightPlayer);
            rightPlayerImage.setVisibility(View.VISIBLE);
            rightPlayerImage.setImageResource(R.drawable.playerframe);

            if (leftPlayer.isBot) {

                ImageView leftLeaderBoardImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);
                leftLeaderBoardImage.setVisibility(View.VISIBLE);
                leftLeaderBoardImage.setImageResource(R.drawable.bot);
            } else {

                ImageView leftLeaderBoardImage = (ImageView) findViewById(R.id.leftLeaderBoardImage);
                leftLeaderBoardImage.setVisibility(View.VISIBLE);
                leftLeaderBoardImage.setImageResource(R.drawable.model);
            }
            if (topPlayer.isBot) {
                ImageView topLeaderBoardImage = (ImageView) findViewById(R.id.topLeaderBoardImage);
                topLeaderBoardImage.setVisibility(View.VISIBLE);
                topLeaderBoardImage.setImageResource(R.drawable.bot);
            } else {
                ImageView topLeaderBoardImage = (ImageView) findViewById(R.id.topLeaderBoardImage);
                topLeaderBoardImage.setVisibility(View.VISIBLE);
                topLeaderBoardImage.setImageResource(R.drawable.model);
            }
            if (rightPlayer.isBot) {
                ImageView rightLeaderBoardImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);
                rightLeaderBoardImage.setVisibility(View.VISIBLE);
                rightLeaderBoardImage.setImageResource(R.drawable.bot);
            } else {
                ImageView rightLeaderBoardImage = (ImageView) findViewById(R.id.rightLeaderBoardImage);
                rightLeaderBoardImage.setVisibility(View.VISIBLE);
                rightLeaderBoardImage.setImageResource(R.drawable.model);
            }
        }
    }

    /**
     * Fills the outgoing state with the local player's seat and name and, over LAN,
     * sends it to the other players.
     */
    void prepareTurnData() {
        if (!gameOver) {
            gameState2.senderIndex = bottomPlayer.seat;
            gameState2.senderSeat = bottomPlayer.seat;
            gameState2.messageType = 2;
            gameState2.playerName = playerName;
            // Only LAN sends the turn data here. In the room path this state is filled in without
            // being sent from this method.
            if (hasPendingInvite) {


                sendDataToOthers();


            }
        }
    }

    /**
     * Show the waiting screen of the selected game mode after 10 ms.
     */
    void showLobbyStatus() {
        if (!gameOver) {
            // The panel for the chosen mode is shown 10 ms later, on the main looper. Mode 1 shows
            // the LAN panel, mode 2 the Bluetooth panel and mode 3 the private table. With
            // bidPoints == 2 the join text is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameMode == 1) {
                        lanLayout.setVisibility(View.VISIBLE);
                    } else if (gameMode == 2) {
                        if (bidPoints == 2) {
                            statusText.setText("Joining bluetooth table...");
                        }
                        bluetoothContainer.setVisibility(View.VISIBLE);
                    }
                    if (gameMode == 3) {
                        bidLayout.setVisibility(View.VISIBLE);
                        if (bidPoints == 2) {
                            TextView privateStatus = (TextView) findViewById(R.id.privateTableText1);
                            privateStatus.setText("Joining private table...");
                        }
                    }
                    handLayout.setVisibility(View.VISIBLE);
                    chatLayout.setVisibility(View.INVISIBLE);
                    showLobby();


                }
            }, 10);
        }
    }

    /**
     * Start an endless animation scaling the avatar image up by 30% and back.
     */
    void startPulseAnimation() {
        if (!gameOver) {
            ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(avatarImage, "scaleX", 1f, 1.3f);
            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(avatarImage, "scaleY", 1f, 1.3f);

            scaleDown1.setRepeatCount(ValueAnimator.INFINITE);
            scaleDown2.setRepeatCount(ValueAnimator.INFINITE);

            scaleDown1.setRepeatMode(ValueAnimator.REVERSE);
            scaleDown2.setRepeatMode(ValueAnimator.REVERSE);

            animation = new AnimatorSet();
            // Each direction lasts 1.5 s, and the reverse repeat shrinks the avatar back to its
            // normal size.
            animation.setDuration(1500);
            animation.play(scaleDown1).with(scaleDown2);
            animation.start();
        }
    }

    /**
     * Show the main game menu view.
     */
    void showLobby() {
        handLayout.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.INVISIBLE);
        // dealerSeat is passed as the fade duration in milliseconds.
        handLayout.animate().alpha(1.0f).setDuration(dealerSeat);
    }

    /**
     * Check flag whether device is ready or not.
     *
     * @return boolean flag if all player is ready.
     */
    boolean allPlayersReady() {
        boolean result = false;
        if (!gameOver) {
            // Over LAN the creator is always ready. A joined device waits until all three other
            // players are flagged as previously disconnected.
            if (hasPendingInvite) {
                if (hasSingleHand) {
                    result = true;
                } else if (!hasSingleHand && rightPlayer.isPreviouslyDisconnected && topPlayer.isPreviouslyDisconnected && leftPlayer.isPreviouslyDisconnected) {
                    result = true;
                }
            } else {
                // A room with no active players is treated as ready at once.
                if (countActivePlayers() == 0) {
                    result = true;
                } else {
                    final List<Participant> participants = realTimeRoom.getParticipants();
                    // noOfPlayer + 1 == 2 means two humans. In that case the player in seat 0 is
                    // ready straight away. Anyone else is ready only once the top player, or the
                    // first participant of the room, has left.
                    if (autoPlay2 && noOfPlayer + 1 == 2) {
                        if (bottomPlayer.seat == 0) {
                            result = true;
                        } else if (topPlayer.isPreviouslyDisconnected) {
                            result = true;
                            Log.d("GameDebug", "topPlayer.isPreviouslyDisconnected == true");
                        } else if (bottomPlayer.seat > 0 && !participants.get(0).isConnectedToRoom()) {
                            result = true;
                        }
                    } else {
                        // Count the players seated before this one that are gone or covered.
                        int disconnectedCount = 0;
                        // Only participants with an index below the local seat are counted. The
                        // device is ready once every one of them is either disconnected or covered
                        // by isPartnerPlayer. For example, with seat 2, indices 0 and 1 must both
                        // qualify.
                        for (int i = 0; i < bottomPlayer.seat && i < participants.size(); i++) {
                            if (!participants.get(i).isConnectedToRoom() || isPartnerPlayer(i)) {
                                disconnectedCount++;
                            }
                        }
                        // For seat 0 the count and the seat are both 0, so the first seat is
                        // always ready.
                        if (disconnectedCount == bottomPlayer.seat) {
                            result = true;
                            Log.d("GameDebug", "isAllPreviousPlayerDisconnected == true");
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Get the highest value among the played cards of the play type suit.
     *
     * @return Max suit value.
     */
    public int maxSuitAValue() {
        int sValue = 0;
        for (int i = 0; i < playedCards.size(); i++) {
            Card playedCard = playedCards.get(i);
            // The comparison uses the raw imageValue, so cards rank in the order of their numbers
            // within a suit. A result of 0 means that no card of that suit has been played.
            if (gameState.suitOf(playedCard.imageValue) == gameState.playType && (playedCard.imageValue > sValue)) {
                sValue = playedCard.imageValue;
            }
        }
        return sValue;
    }

    /**
     * Get the highest value among the played cards of the trump suit.
     *
     * @return Max suit value.
     */
    public int maxSuitDValue() {
        int dValue = 0;
        for (int i = 0; i < playedCards.size(); i++) {
            Card playedCard = playedCards.get(i);
            // A result of 0 means that no trump card is on the table.
            if (gameState.suitOf(playedCard.imageValue) == gameState.trumpType && (playedCard.imageValue > dValue)) {
                dValue = playedCard.imageValue;
            }
        }
        return dValue;
    }

    /**
     * Counts the played cards of the trump suit when it differs from the play type.
     *
     * @return it returns the count of the cards with trump suit value type.
     */
    public int countSuitD() {
        int dCount = 0;
        // When the suit led is the trump suit, the count stays 0, so trumps are counted only when
        // they cut in on another suit.
        if (gameState.playType != gameState.trumpType) {
            dCount = 0;
            for (int i = 0; i < playedCards.size(); i++) {
                Card playedCard = playedCards.get(i);
                if (gameState.suitOf(playedCard.imageValue) == gameState.trumpType) {
                    dCount += 1;
                }
            }
        }
        return dCount;
    }
}
