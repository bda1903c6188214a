/*
 * Turns static requests into Android messages. Each static method builds an Intent or an argument
 * object, wraps it in a Message whose what code names the request, and sends it to the shared
 * _handler. The handler created in the constructor switches on that code and either starts an
 * activity or calls a method on the AppActivity it was built with. All of that work therefore runs
 * on the constructing thread's Looper, not on the caller's thread. The constructor must run before
 * any static method here, because _handler stays null until then.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.belralix.jnihelper.JniHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniHelperInstance extends JniHelper {
    /**
     * Kept alongside the inherited Activity field so the handler can call AppActivity methods
     * without a cast.
     */
    private AppActivity _appActivity;
    private static final String LOG_TAG = "PriestsAdventure";
    /**
     * Message what codes; they are separate from GameServicesArg.reqType, which the handler passes
     * along without inspecting.
     */
    private static final int REQUEST_GO_GOOGLE_PLAY = 1000;
    private static final int REQUEST_GAME_CENTER 	= 2000;
    private static final int REQUEST_SHARE_APP 		= 3000;
    private static final int REQUEST_PURCHASE 		= 4000;
    private static final int REQUEST_SHOW_ADS 		= 5000;
    private static final int REQUEST_SAVE_DATA 		= 6000;
    private static final int REQUEST_LOAD_DATA 		= 7000;
    private static final int REQUEST_OPEN_STORE 	= 8000;

    public JniHelperInstance(AppActivity a, Cocos2dxGLSurfaceView glSurfaceView){
        super(a, glSurfaceView);
        _appActivity = a;

        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // that thread needs one, as the main thread has.
        _handler = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                // Unmatched codes are ignored; a case whose obj is of another type throws
                // ClassCastException on the handler thread.
                switch (msg.what) {
                    case REQUEST_GO_GOOGLE_PLAY:
                        Intent i = (Intent) msg.obj;
                        getOwnerActivity().startActivity(i);
                        break;
                    // Sign-in and leaderboard updates share this code and both reach updateScore;
                    // only the reqType inside the argument tells them apart.
                    case REQUEST_GAME_CENTER:
                        GameServicesArg arg = (GameServicesArg) msg.obj;
                        _appActivity.updateScore(arg);
                        break;
                    case REQUEST_SHARE_APP:
                        Intent sharing = (Intent)msg.obj;
                        getOwnerActivity().startActivity(Intent.createChooser(sharing, "Share"));
                        break;
                    case REQUEST_PURCHASE:
                        InAppPurchaseArg piap = (InAppPurchaseArg) msg.obj;
                        _appActivity.InAppBuyItem(piap.productId, piap.purchaseToken);
                        break;
                    // The only case that reads no obj, matching showAds, which sends none.
                    case REQUEST_SHOW_ADS:
                        _appActivity.showRewardAds();
                        break;
                    case REQUEST_SAVE_DATA:
                        _appActivity.saveGamePlayData((GameServicesArg) msg.obj, true);
                        break;
                    case REQUEST_LOAD_DATA:
                        _appActivity.loadGamePlayData((GameServicesArg) msg.obj, true);
                        break;
                    case REQUEST_OPEN_STORE:
                        getOwnerActivity().startActivity((Intent) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * The chooser around this intent is built later on the handler thread, so the system shows an
     * app picker titled Share each time instead of going straight to a default app.
     */
    public static void shareApp(){
        Intent i = new Intent(Intent.ACTION_SEND);
        // set message category : "Default"
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra(Intent.EXTRA_SUBJECT, "ShareApp");
        String url = "https://play.google.com/store/apps/details?id=com.belralix.PriestsAdventure";
        String titlestring= "Adventure of Priestess";
        // Android Sharing URL
        i.putExtra(Intent.EXTRA_TEXT, url);
        i.putExtra(Intent.EXTRA_TITLE, titlestring);
        i.setType("text/plain");

        Message msg = new Message();
        msg.what = REQUEST_SHARE_APP;
        msg.obj = i;
        _handler.sendMessage(msg);
    }

    public static void goGooglePlay() {

        // Picks the store address by publisher: a market: URI when AppActivity.publisherCode is
        // GOOGLE, otherwise a web page address; both open through ACTION_VIEW.
        Uri uri;
        if(AppActivity.publisherCode == AppActivity.PublisherCode.GOOGLE)
            uri = Uri.parse("market://details?id=com.belralix.PriestsAdventure");
        else
            uri = Uri.parse("http://m.nstore.naver.com/appstore/web/detail.nhn?productNo=1838139");

        Intent i = new Intent(Intent.ACTION_VIEW, uri);

        Message msg = new Message();
        msg.what = REQUEST_GO_GOOGLE_PLAY;
        msg.obj = i;
        _handler.sendMessage(msg);
    }

    public static void openStore(String url) {
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);

        Message msg = new Message();
        msg.what = REQUEST_OPEN_STORE;
        msg.obj = i;
        _handler.sendMessage(msg);
    }

    /**
     * Sets the scores to 0, and score3 keeps its default 0, so the argument differs from a
     * leaderboard update only in reqType.
     */
    public static void signInGameCenter(){
        GameServicesArg arg = new GameServicesArg();
        arg.reqType = GameServicesArg.REQUEST_SIGN_IN;
        arg.score1 = 0;
        arg.score2 = 0;

        Message msg = new Message();
        msg.what = REQUEST_GAME_CENTER;
        msg.obj = arg;
        _handler.sendMessage(msg);
    }

    public static void updateScore(int score1,int score2,int score3){
        GameServicesArg arg = new GameServicesArg();
        arg.reqType = GameServicesArg.REQUEST_LEADER_BOARD;
        arg.score1 = score1;
        arg.score2 = score2;
        arg.score3 = score3;

        Message msg = new Message();
        msg.what = REQUEST_GAME_CENTER;
        msg.obj = arg;
        _handler.sendMessage(msg);
    }

    /**
     * An overload, not a replacement, of the inherited showAds(int); a call that passes an int
     * still resolves to that inherited method.
     */
    public static void showAds() {
        Message msg = new Message();
        msg.what = REQUEST_SHOW_ADS;
        _handler.sendMessage(msg);
    }

    /**
     * Hides the inherited static requestPurchase; the second argument is stored as purchaseToken
     * and passed unchanged to InAppBuyItem.
     */
    public static void requestPurchase(String productId, String purchaseToken)
    {
        InAppPurchaseArg piap = new InAppPurchaseArg();
        piap.productId = productId;
        piap.purchaseToken = purchaseToken;

        Message msg = new Message();
        msg.what = REQUEST_PURCHASE;
        msg.obj = piap;
        _handler.sendMessage(msg);
    }

    /**
     * The buffer reference goes into the message as it is, so any change made to it before the
     * handler runs is what saveGamePlayData receives.
     */
    public static void saveData(byte []data)
    {
        GameServicesArg arg = new GameServicesArg();
        arg.reqType = GameServicesArg.REQUEST_SAVE_DATA;
        arg.data = data;

        Message msg = new Message();
        msg.what = REQUEST_SAVE_DATA;
        msg.obj = arg;
        _handler.sendMessage(msg);
    }

    /**
     * Only reqType is set and data stays null; this method returns as soon as the request is
     * queued, before any loading starts.
     */
    public static void loadData()
    {
        GameServicesArg arg = new GameServicesArg();
        arg.reqType = GameServicesArg.REQUEST_LOAD_DATA;

        Message msg = new Message();
        msg.what = REQUEST_LOAD_DATA;
        msg.obj = arg;
        _handler.sendMessage(msg);
    }
}
