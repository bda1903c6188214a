/*
 * Holds the current Activity and Cocos2d-x GL surface view in static fields so that static methods
 * can reach the platform. Finishing the activity, vibrating, opening a URL and reading the locale
 * run directly on the caller's thread. The handle* methods instead queue their results onto the GL
 * thread and call the matching native function there. The constructor must run before any of
 * these, because each one dereferences _activity or _glSurfaceView, which start null. The fields
 * are static and shared, so constructing again replaces the activity and view for every caller.
 */
package com.belralix.jnihelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniHelper {
	/**
	 * Target of every queueEvent call; null until the constructor runs, so a handle* call made
	 * earlier throws NullPointerException.
	 */
	protected static Cocos2dxGLSurfaceView _glSurfaceView = null;
	protected static Activity _activity = null;
	/**
	 * Never assigned in this class; a subclass constructor has to set it before anything posts
	 * messages to it.
	 */
	protected static Handler _handler;
	
	/**
	 * Writes only static fields, so the most recently constructed helper decides which activity
	 * and view all static methods use.
	 */
	public JniHelper(Activity a, Cocos2dxGLSurfaceView glSurfaceView){
		_activity = a;
		_glSurfaceView = glSurfaceView;
	}
	
	public void initialize(String id) {
	}
	
	public static void setMarketType(int marketType) {
	}
	
	/**
	 * Asks the stored activity to finish; the call returns at once and the system tears the
	 * activity down afterwards.
	 */
	public static void appFinish() {
		_activity.finish();
	}
	/**
	 * Looks up the vibrator service on each call rather than caching it; the duration is in
	 * milliseconds, so 500 gives a half-second buzz.
	 */
	public static void vibrate(long milliseconds) {
		Vibrator vibrator = (Vibrator)_activity.getSystemService(Context.VIBRATOR_SERVICE);
	    vibrator.vibrate(milliseconds);
	}
	/**
	 * Stops any vibration started by vibrate, whether or not its duration has run out.
	 */
	public static void cancelVibrate() {
		Vibrator vibrator = (Vibrator)_activity.getSystemService(Context.VIBRATOR_SERVICE);
	    vibrator.cancel();
	}
	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it; if none does, startActivity
	 * throws ActivityNotFoundException back to the caller.
	 */
	public static void loadWeb(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		_activity.startActivity(i);
	}
	/**
	 * Returns only the language part of the current configuration locale, for example "en" for any
	 * English locale regardless of country.
	 */
	public static String getSystemLanguage() {
		return _activity.getResources().getConfiguration().locale.getLanguage();
	}
	public static void shareApp(){
	}

	public static void share(String subject, String text){
	}

	public static void showAchievements(){
	}

	public static void sendEmail(){
	}

	public static void goGooglePlay(){
	}
	
	public static void goOneStore() {
	}
	
	public static void signInGameCenter(){
	}
	
	public static void updateScore(int score1,int score2,int score3){
	}
	
	public static void unlockAchievement(int achievementID){
	}
	
	// The handle* callbacks forward their results to native code on the GL thread.
	public static void handleOnMessageReceived(final int msgType, final String prefix, final String message) {
		// The Runnable captures the final parameters, and native code receives them when the GL
		// thread runs it, after this method has already returned.
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnMessageReceived(msgType, prefix, message);
			}
		});
	}
	
	public static void handleConsumeFinishedResponse(final int result, final String productId,
			final String price, final String title, final String description) {
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeConsumeFinishedResponse(result, productId, price, title, description);
			}
		});
	}
	
	public static void handlePurchaseFinishedResponse(final int result, final String productId) {
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativePurchaseFinishedResponse(result, productId);
			}
		});
	}
	
	public static void requestPurchase(String PurchaseListName, String accountName) {
	}

	public static void handleActionFailResult(final int actiontype) {
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeActionFailResult(actiontype);
			}
		});
	}
	
	/**
	 * The array reference itself is captured, so changes the caller makes to dataBuffer before the
	 * GL thread runs are what native code sees.
	 */
	public static void handleLoadDataResult(final byte[] dataBuffer) {
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeLoadDataResult(dataBuffer);
			}
		});
	}
	
	public static void handleSaveDataOk() {
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeSaveDataOk();
			}
		});
	}
	
	public static void handleShowAdsResult(final int result) {
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeShowAdsResult(result);
			}
		});
	}
	
	public static void handleStoreDataError(final int result) {
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeStoreDataError(result);
			}
		});
	}
	
	public static void consumeIAPItem()
	{
	}

	/**
	 * Implemented in the native library through JNI; calling any of these before that library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	private static native void nativeOnMessageReceived(int type, String sender, String message);
	/**
	 * Parameter names differ from the Java caller: the price argument arrives here as skuDetails
	 * and productId as sku.
	 */
	private static native void nativeConsumeFinishedResponse(int result, String sku,
			String skuDetails, String title, String description);
	private static native void nativePurchaseFinishedResponse(final int result, final String productId);
	private static native void nativeActionFailResult(final int actionType);
	private static native void nativeSaveDataOk();
	private static native void nativeStoreDataError(final int result);
	private static native void nativeLoadDataResult(final byte[] dataBuffer);	
	private static native void nativeShowAdsResult(final int result);
	
	public static void initIGAWorks(String productKey){
	}
    
	public static void setIGAWorksPushOn(boolean isOn) {
    }
	
	public static void initChatting(String programID,String UserId){
	}
	
	public static void showChattingPopup(){
	}

	public static void hideChattingPopup(){
	}

	public static void changeChattingChannel(String channelName)
	{
	}
	
	public static void sendChatMessage(String message)
	{
	}
	
	public static boolean isInternetConnected() 
	{
		return true;
	}
	
	public static String getMemoryInfo() 
	{
		return null;
	}
	
	public static String getVersionStr()
	{
		return null;
	}
	
	public static void registPush(String projectId, String senderId)
	{
	}
	
	public static void cancelPush()
	{
	}
	
	/**
	 * Returns whatever activity the last constructor stored, or null if none has run yet.
	 */
	public static Activity getOwnerActivity()
	{
		return _activity;
	}
	
	public static void initInAppStore() {
	}
	
	public static void loadData() {
	}
	
	public static void saveData(byte []dataBuffer) {
	}
	
	public static void startWebView(String url) {
	}
	
	public static void openStore(String url) {
	}
	
	public static void showAds(int isRewardAds) {
	}
	
	public static void initScreenScale(float scaleX, float scaleY) {
	}
}
