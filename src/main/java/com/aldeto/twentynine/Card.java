/*
 * An ImageView that holds one card's image number and point value and draws itself from drawables
 * named "c" plus a number. Every drawing method goes through loadBitmap, so the back, face and
 * outlined views differ only in the numbers they pass. saveState and loadState keep the fields in
 * the host activity's private preferences under keys prefixed by a player string. Both
 * constructors need the context to be a MainActivity.
 */
package com.aldeto.twentynine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Card extends ImageView {

    MainActivity activity;
    /**
     * Image number of the card back, drawn whenever the card is shown face down.
     */
    static final int faceDown = 33;
    public static final int boldOutline = 71;
    public static final int altBoldOutline = 72;
    final int emptyValue = -1;
    public int imageValue;
    public int pointValue;
    public int state;
    public boolean isPlayAble;
    public boolean seventhCard; // true for 7th card
    public boolean faceUp; // set by the seat class when it turns its hand face up
    boolean ready;


    /**
     * Unlike the one-argument constructor this does not call init, so imageValue stays 0 and ready
     * stays false until they are set.
     */
    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (MainActivity) context;
    }


    /**
     * The result has bmp1's size and config; bmp2 is drawn over it from the top-left corner, so
     * any part of a larger bmp2 is cropped.
     */
    public static Bitmap overlayBitmaps(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }

    public Card(Context context) {
        super(context);
        activity = (MainActivity) context;
        init();
    }


    /**
     * getIdentifier returns 0 when no such resource exists; -1 is returned only if the lookup
     * throws.
     */
    public int getResourceId(String pVariableName, String pResourceName, String pPackageName) {
        try {
            return getResources().getIdentifier(pVariableName, pResourceName, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    Bitmap loadBitmap(int bitmapValue) {
        // For example value 33 looks up the drawable named c33.
        int id = getResourceId("c" + String.valueOf(bitmapValue), "drawable", activity.getPackageName());
        return BitmapFactory.decodeResource(getResources(), id);
    }


    void init() {
        ready = activity.isLargeScreen(activity);
        imageValue = faceDown;
        pointValue = 0;

    }


    /**
     * Stores the new values but draws the back, so the face stays hidden until showFace is called.
     */
    public void setCardValues(int imageValue, int pointValue, int extra) {
        isPlayAble = true;

        this.imageValue = imageValue;
        this.pointValue = pointValue;

        setImage(faceDown);

    }


    public void saveState(String player) {
        SharedPreferences preferences = activity.getPreferences(activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Keys are the player string plus a field name, such as "p1imageValue" for player "p1";
        // loadState must be given the same string.
        editor.putInt(player + "imageValue", imageValue);
        editor.putInt(player + "pointValue", pointValue);
        editor.putInt(player + "state", state);
        editor.putBoolean(player + "isPlayAble", isPlayAble);
        editor.putBoolean(player + "is7thCard", seventhCard);
        editor.commit();

    }


    public void showBack() {
        setImage(faceDown);
    }


    public void loadState(String player) {
        SharedPreferences preferences = activity.getPreferences(activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Missing keys fall back to 0 or false, which leaves the card not playable.
        imageValue = preferences.getInt(player + "imageValue", 0);
        pointValue = preferences.getInt(player + "pointValue", 0);
        state = preferences.getInt(player + "state", 0);
        isPlayAble = preferences.getBoolean(player + "isPlayAble", false);
        seventhCard = preferences.getBoolean(player + "is7thCard", false);
    }


    public void showFace() {
        setImage(imageValue);
    }


    void showOverlay() {
        Bitmap current = loadBitmap(imageValue);
        Bitmap overlay = loadBitmap(boldOutline);
        setImageBitmap(overlayBitmaps(current, overlay));
    }


    void showOverlayAlt() {
        // Always lays the outline over the back, whatever imageValue holds.
        Bitmap current = loadBitmap(faceDown);
        Bitmap overlay = loadBitmap(altBoldOutline);
        setImageBitmap(overlayBitmaps(current, overlay));
    }


    void showCurrent() {
        setImageBitmap(loadBitmap(imageValue));
    }


    void showHidden() {
        setImageBitmap(loadBitmap(faceDown));
    }

    void setImage(int image) {
        setImageBitmap(loadBitmap(image));
    }
}
