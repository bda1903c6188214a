/*
 * Connects the native game to Android services: in-app billing, rewarded video ads, Google Play
 * Games sign-in, leaderboards, cloud saves and license checking. The native side calls the public
 * and package methods, and each result goes back through a static JniHelper handler. A Play Games
 * request that needs a signed-in user is kept in mGameServiceArg while a sign-in starts, and
 * onSignInSucceeded then replays it. Snapshot loads and saves open the snapshot on a background
 * thread, send conflicts to a picker activity, and resume in onActivityResult by request code.
 * onCreate must run first, since it builds the billing helper, handler and license checker that
 * later calls use.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.StrictPolicy;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.belralix.PriestsAdventure.R;
import com.belralix.jnihelper.JniHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lenovo.banner_2;

/**
 * Implements the Unity Ads listener to track fetch state and report video outcomes, and the game
 * helper listener to replay a pending request after sign-in.
 */
public class AppActivity extends Cocos2dxActivity implements IUnityAdsListener  , GameHelper.GameHelperListener {
	
	public static final PublisherCode publisherCode = PublisherCode.GOOGLE;
	
	
	public JniHelperInstance _jniHelper;
	
	final int RC_RESOLVE = 5000;
	/**
	 * Request code for the leaderboard screen; onActivityResult has no branch for it, so its
	 * result falls through to mGameHelper.
	 */
	final int RC_UNUSED = 5001;
	
	/**
	 * Created lazily by getGameHelper, and stays null when onCreate finds no network until
	 * isSignedIn builds it. getApiClient, beginUserInitiatedSignIn, signOut and showAlert
	 * dereference it with no null check, so they require it to exist.
	 */
	private GameHelper mGameHelper;
	
	private Handler mHandler;
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	
	public static final boolean FREE_VERSION = false;
	
	private static final String LOG_TAG = "PriestsAdventure";
	private static final String BASE64_PUBLIC_KEY = 
"YOUR_BASE64_PUBLIC_KEY";
	private static final String BASE64_PUBLIC_KEY_FREE = 
"YOUR_BASE64_PUBLIC_KEY_FREE";
	private static final byte[] SALT = new byte[] {   
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 
	};
	
	/**
	 * Outcome codes for JniHelper.handleShowAdsResult: the video played to the end, was skipped,
	 * or could not be shown.
	 */
	private static final int SHOW_ADS_RESULT_PLAY = 1;
	private static final int SHOW_ADS_RESULT_SKIP = 2;
	private static final int SHOW_ADS_RESULT_FAIL = 3;
	
	
	public static final int CLIENT_GAMES = 0x1;
    public static final int CLIENT_PLUS = 0x2;
    public static final int CLIENT_ALL = 11;
    
	/**
	 * Request codes that onActivityResult uses to route results from the saved-games list, the
	 * snapshot picker in save mode and in load mode, and the billing flow.
	 */
	private static final int RC_LIST_SAVED_GAMES = 9002;
	
	private static final int RC_SAVE_SNAPSHOT = 9004;
    private static final int RC_LOAD_SNAPSHOT = 9005;
    
    static final int RC_REQUEST = 10001;
    
    /**
     * Used only as the default for the retrycount extra when an intent lacks it.
     */
    static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
    
    /**
     * Name used to open, or create, the snapshot when no metadata with a unique name is given. It
     * is replaced by the unique name of the save the user picks from the saved-games list.
     */
    private String currentSaveName = "snapshot";
    
    /**
     * Sent to handleActionFailResult by the load, save, score and ad calls when no network is
     * active.
     */
    public static final int ACTION_FAIL_RESULT_INTERNET_NOT_CONNECTED = -1;
    
    /**
     * Billing helper built by InAppInit and disposed in onDestroy. InAppBuyItem and the billing
     * listeners dereference it, so InAppInit must have run first.
     */
    IabHelper _helper = null;
    
    private boolean mDebugLog = false;
    
    
    
    /**
     * Preferences file that holds the loginOk and firstAppExecution flags.
     */
    private static final String LOGIN_PREFS_NAME = "LOGIN_SETTING";
    
    
    /**
     * Pending Play Games request. Its reqType decides what onSignInSucceeded replays, and its data
     * and scores feed the save and leaderboard calls. loadGamePlayData and saveGamePlayData
     * replace the whole object when replaceData is true, and updateScore replaces it before
     * starting a sign-in.
     */
    private GameServicesArg mGameServiceArg = new GameServicesArg();
    
    /**
     * Client mask passed to GameHelper when it is built, so setRequestedClients only has an effect
     * before getGameHelper first runs.
     */
    private int mRequestedClients = CLIENT_ALL;
    
	/**
	 * Static surface set by onCreateView and handed to JniHelperInstance in onCreate after
	 * super.onCreate.
	 */
	public static Cocos2dxGLSurfaceView mGlSurfaceView;
	
	// View to display the various states of loading save games
    // The loading state will not last a noticeable amount of time, but it is
    // best UI design to prevent interactions while in a loading state.
    ProgressDialog mLoadingDialog = null;
    
    public enum PublisherCode {
        NONE,
        GOOGLE,
        NAVER
    }

    /**
     * Runs after the startup inventory query. On failure it calls SendConsumeResult with a null
     * purchase, which sends nothing to native. On success it consumes each owned managed item, and
     * each consume result goes through mConsumeFinishedListener.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
    		if (result.isFailure()) {
                Log.d(LOG_TAG, "Failed to query inventory: " + result);
                
                SendConsumeResult(null, result);
                return;
            }
            else {
            	// Only the "inapp" type is queried, so subscriptions are left alone.
            	for( String sku : inventory.getAllOwnedSkus( "inapp" ) )
            	{
	                // consume every owned item right away
	                Purchase purchase = inventory.getPurchase(sku);
	                if (purchase != null && verifyDeveloperPayload(purchase)) {
	                	_helper.consumeAsync( purchase, mConsumeFinishedListener );
	                }
	            }              
            }	                           
        }
    };
    
    
    /**
     * Finishes a purchase flow. A returned purchase is consumed at once so the item can be bought
     * again, and native learns the outcome from the consume result. With no purchase, the billing
     * response code goes straight to native with an empty string.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	    	if ( purchase != null ) {
		    	if (!verifyDeveloperPayload(purchase)) {
		    		Log.d(LOG_TAG, "Error purchasing. Authenticity verification failed.");
		    	}
					
		    	_helper.consumeAsync( purchase, mConsumeFinishedListener );
		    	
	    	} else {
	    		JniHelper.handlePurchaseFinishedResponse(result.getResponse(), "");
	    	}
	    }
    };    
    
    /**
     * Every consume outcome, success or failure, goes to SendConsumeResult.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
        	SendConsumeResult(purchase, result);
        }
    };
	
    /* Set when Unity Ads has finished fetching an ad */
    private boolean fetchCompleted = false;
    
    /**
     * Filled by the load task's background step and handed to native in onPostExecute. It is then
     * cleared so a later load that reads nothing cannot resend old bytes.
     */
    private byte[] mSaveGameData = null;
    
    /**
     * Posts the toast through mHandler so callers need not be on the UI thread. mHandler is set in
     * onCreate, and the owner activity from JniHelper supplies the context.
     */
    private void displayResult( final String result ) {
    	mHandler.post( new Runnable() {			
				@Override
				public void run() {
					Toast.makeText( JniHelper.getOwnerActivity(), result,
							Toast.LENGTH_SHORT).show();	
				}
			});    	
    }
    
    /**
     * The check runs asynchronously. MyLicenseCheckerCallback receives the answer and hides the
     * progress indicator shown here.
     */
    private void doCheck() {
    	// set progress bar visible
    	setProgressBarIndeterminateVisibility( true );
    	mChecker.checkAccess( mLicenseCheckerCallback );
    }
    
    /**
     * Stays false until a sign-in has succeeded once, because only onSignInSucceeded stores the
     * flag, and it always stores true.
     */
    private boolean getLoginPreference() {
       SharedPreferences settings = getSharedPreferences( LOGIN_PREFS_NAME, MODE_PRIVATE );
       boolean loginOk = settings.getBoolean( "loginOk", false );
       
       return loginOk;

    }

    /**
     * Reads the flag that setFirstAppExecution stores, or false if it was never stored.
     */
    private boolean isFirstAppExecution()
    {
    	SharedPreferences settings = getSharedPreferences( LOGIN_PREFS_NAME, MODE_PRIVATE );
    	boolean firstAppExecution = settings.getBoolean( "firstAppExecution", false );
    	
    	return firstAppExecution;
    }

    /**
     * Settles a conflict with the version the user picked. It opens that version by metadata when
     * it has a unique name, otherwise by currentSaveName, then passes it to resolveConflict. Both
     * steps run on a background thread because await blocks. processSnapshotOpenResult checks the
     * result and may open the picker again for a new conflict. A usable snapshot is fed back into
     * onActivityResult, so the normal load or save path for requestCode runs.
     */
    private void resolveSnapshotConflict(final int requestCode, final String conflictId, final int retryCount,
    		final SnapshotMetadata snapshotMetadata) {
        Log.i(LOG_TAG, "Resolving conflict retry count = " + retryCount + " conflictid = " + conflictId);

        new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>() {
            @Override
            protected Snapshots.OpenSnapshotResult doInBackground(Void... params) {
                Snapshots.OpenSnapshotResult result;
                if (snapshotMetadata.getUniqueName() != null) {
                    Log.d(LOG_TAG, "Opening unique name " + snapshotMetadata.getUniqueName());
                    result = Games.Snapshots.open(getApiClient(), snapshotMetadata).await();
                } else {
                	Log.d(LOG_TAG, "Opening current save name " + currentSaveName);
                	result = Games.Snapshots.open(getApiClient(), currentSaveName, true).await();
                }
                Log.d(LOG_TAG, "opening from metadata - result is " + result.getStatus() + " snapshot is " + result.getSnapshot());
                return Games.Snapshots.resolveConflict(getApiClient(), conflictId,
                        result.getSnapshot()).await();
            }

            @Override
            protected void onPostExecute(Snapshots.OpenSnapshotResult result) {
            	Snapshot snapshot = processSnapshotOpenResult(requestCode, result, retryCount);
                Log.d(LOG_TAG, "resolved snapshot conflict - snapshot is " + snapshot);
                if (snapshot != null) {
                	// No conflictId extra is added, so onActivityResult takes its plain load or
                	// save branch with this metadata.
                	Intent i = new Intent("");
                    i.putExtra("snapshotmeta", snapshot.getMetadata().freeze());
                    AppActivity.this.onActivityResult(requestCode, Activity.RESULT_OK, i);
                }
            }
        }.execute();
    }

    /**
     * commit writes synchronously, so the flag is on disk before the method returns.
     */
    private void saveLoginPreference( boolean loginOk ) {
    	// get preference
    	SharedPreferences settings = getSharedPreferences( LOGIN_PREFS_NAME, MODE_PRIVATE );
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putBoolean( "loginOk", loginOk );
    	
    	// apply 
    	editor.commit();
    	
    }

    /**
     * Passes frozen metadata for both versions to SelectSnapshotActivity. conflictId and
     * retrycount go in the same intent, so the user's choice returns to onActivityResult under the
     * same requestCode and can be sent to resolveSnapshotConflict.
     */
    private void selectSnapshotItem(final int requestCode, ArrayList<Snapshot> snapshotList, String conflictId, int retryCount) {
        
    	ArrayList<SnapshotMetadata> snapshotmetaList = 
        		new ArrayList<SnapshotMetadata>(snapshotList.size());
        for (Snapshot snapshot : snapshotList) {
        	snapshotmetaList.add(snapshot.getMetadata().freeze());
        }


        Intent i = new Intent(this, SelectSnapshotActivity.class);
        i.putParcelableArrayListExtra("snapshotmetaList", snapshotmetaList);
        i.putExtra("conflictId", conflictId);
        i.putExtra("retrycount", retryCount);
        Log.d(LOG_TAG, "Starting activity to select snapshot");
        startActivityForResult(i, requestCode);
    }

    private void setFirstAppExecution()
    {
    	// get preference
    	SharedPreferences settings = getSharedPreferences( LOGIN_PREFS_NAME, MODE_PRIVATE );
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putBoolean( "firstAppExecution", true );
    	
    	// apply 
    	editor.commit();
    	
    }
    
    
    /**
     * Shows a video only if a fetch has completed and the SDK reports that one can be shown. Every
     * other case reports SHOW_ADS_RESULT_FAIL at once, while a shown video reports later through
     * onVideoCompleted.
     */
    private void showUnityAds()
    {
		if (fetchCompleted) 
		{
			if (UnityAds.canShow()) 
			{
				// The zone selects the rewarded-video placement before show.
				UnityAds.setZone("rewardedVideo");
				UnityAds.show();
			}
			else
			{
				JniHelper.handleShowAdsResult( SHOW_ADS_RESULT_FAIL );
			}
		}
		else
		{
			JniHelper.handleShowAdsResult( SHOW_ADS_RESULT_FAIL);
		}
    }
       
    /**
     * Writes the pending bytes from mGameServiceArg into the opened snapshot and commits it with a
     * timestamped description, then tells native the save is done. The caller must supply an open
     * snapshot, such as one from processSnapshotOpenResult.
     */
    private String writeSnapshot(Snapshot snapshot) {
        // Set the data payload for the snapshot
        snapshot.getSnapshotContents().writeBytes(mGameServiceArg.data);
		
        // Save the snapshot.
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setDescription("Modified data at: " + Calendar.getInstance().getTime())
                .build();

        Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange);
        JniHelper.handleSaveDataOk();
        return snapshot.toString();
    }
    
	/**
	 * Posted to the UI thread so callers need not be on it. The flow's result returns through
	 * onActivityResult under RC_REQUEST and then reaches mPurchaseFinishedListener.
	 */
	public void InAppBuyItem( final String productId, final String developerPayload )
	{
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{				
				_helper.launchPurchaseFlow(AppActivity.this, productId, RC_REQUEST, mPurchaseFinishedListener, developerPayload);
			}
		});	
	}
	
	/**
	 * Builds the billing helper with the given key and starts its asynchronous setup. Only a
	 * successful setup queries the inventory, which consumes leftover owned items. A failed setup
	 * is only logged, and _helper stays assigned.
	 */
	public void InAppInit( String androidPublicKey, boolean debugLog ) {
		_helper = new IabHelper( this, androidPublicKey );
		if ( debugLog ) _helper.enableDebugLogging( true, "IAB" );
		
		_helper.startSetup( new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				boolean ok = result.isSuccess();
				Log.d(LOG_TAG, "IAB Init " + ok + result.getMessage());
				

				if (ok) {
					Log.d(LOG_TAG, "Querying inventory.");
					_helper.queryInventoryAsync(mGotInventoryListener);					
				}
			}
		});
	}
	
	/**
	 * Parses the purchase's original JSON to get productId and developerPayload, then sends them
	 * to native with the response code, the raw JSON and the signature. A null purchase sends
	 * nothing, and a JSON parse error only prints the stack trace.
	 */
	protected void SendConsumeResult( Purchase purchase, IabResult result ) {
		if (purchase != null) {    			
			try {
				JSONObject root = new JSONObject( purchase.getOriginalJson() );
				
				JniHelper.handleConsumeFinishedResponse(result.getResponse(), root.getString("productId"), root.getString("developerPayload"), purchase.getOriginalJson(), purchase.getSignature());
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
	}
	
	
	/**
	 * Needs mGameHelper to exist. The outcome arrives in onSignInSucceeded or onSignInFailed.
	 */
	protected void beginUserInitiatedSignIn()
	{
		mGameHelper.beginUserInitiatedSignIn();
	}
	
	/**
	 * The flag is stored so that a helper created later by getGameHelper picks it up.
	 */
	protected void enableDebugLog( boolean enable )
	{
		mDebugLog = enable;
		if (null != mGameHelper)
		{
			mGameHelper.enableDebugLog( enable );
		}
	}
	
	protected GoogleApiClient getApiClient()
	{
		return mGameHelper.getApiClient();
	}
	
	/**
	 * Creates the helper only once, with the current client mask and debug flag. It does not call
	 * setup, so each caller that builds it calls setup next.
	 */
	public GameHelper getGameHelper() {
		if (null == mGameHelper)
		{
			mGameHelper = new GameHelper( this, mRequestedClients );
			mGameHelper.enableDebugLog( mDebugLog );
		}
		
		return mGameHelper;
	}
	
	protected String getInvitationId()
	{
		return mGameHelper.getInvitationId();
	}
	
	protected GameHelper.SignInFailureReason getSignInError()
	{
		return mGameHelper.getSignInError();
	}
	
	protected boolean hasSignInError()
	{
		return mGameHelper.hasSignInError();
	}
	
	/**
	 * A network that is still connecting counts as online. A missing connectivity service or no
	 * active network gives false.
	 */
	public boolean isInternetConnected()
    {
    	boolean isConnected = false;

    	ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (cm != null)
    	{
    		NetworkInfo info = cm.getActiveNetworkInfo();
    		if(info != null && info.isConnectedOrConnecting())
    		{
    			isConnected = true;
    		}
    	}
    	
    	return isConnected;
    }
	
	/**
	 * Builds and sets up the helper if onCreate did not, so the sign-in and API calls that follow
	 * have one to use.
	 */
	protected boolean isSignedIn()
	{
		if ( null == mGameHelper )
		{
			getGameHelper();
			mGameHelper.setup( this );
		}
		
		return mGameHelper.isSignedIn();
	}
	
	/**
	 * Shows a loading dialog, then on a background thread opens the snapshot, reads its bytes into
	 * mSaveGameData and closes it without changes. It opens by metadata when there is a unique
	 * name, otherwise by currentSaveName. On a conflict, processSnapshotOpenResult opens the
	 * picker and returns null here, so this load ends with the conflict status and the picked
	 * version loads later through onActivityResult.
	 */
	void loadFromSnapshot(final SnapshotMetadata snapshotMetadata) {
        
		if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.loading_from_cloud));
        }
		mLoadingDialog.show();

        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                Snapshots.OpenSnapshotResult result;
                if (snapshotMetadata != null && snapshotMetadata.getUniqueName() != null) {
                    Log.i(LOG_TAG, "Opening snapshot by metadata: " + snapshotMetadata);
                    result = Games.Snapshots.open(getApiClient(), snapshotMetadata).await();

                } else {
                	Log.i(LOG_TAG, "Opening snapshot by name: " + currentSaveName);
                    // The true argument creates the named snapshot if none exists yet.
                    result = Games.Snapshots.open(getApiClient(), currentSaveName, true).await();
                }
                Snapshot snapshot = null;
                int status = result.getStatus().getStatusCode();
                if (status == GamesStatusCodes.STATUS_OK) {
                    snapshot = result.getSnapshot();
                } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
                    final Snapshot snapshotResolved =
                    		processSnapshotOpenResult(RC_LOAD_SNAPSHOT, result, 0);
                    if (snapshotResolved != null) {
                    	snapshot = snapshotResolved;
                    	status = GamesStatusCodes.STATUS_OK;
                    } else {
                        Log.w(LOG_TAG, "Conflict was not resolved automatically");
                    }
                } else {
                    Log.e(LOG_TAG, "Error while loading: " + status);
                }

                if (snapshot != null) {
                	try {
                		mSaveGameData = snapshot.getSnapshotContents().readFully();
                	} catch (IOException e) {
                		Log.e(LOG_TAG, "Error while reading snapshot contents: " + e.getMessage());
                	}
                	// Loading makes no changes, so the snapshot is discarded and closed instead of
                	// committed.
                	Games.Snapshots.discardAndClose(getApiClient(), snapshot);
                }
                return status;
            }

            @Override
            protected void onPostExecute(Integer status) {
            	Log.i(LOG_TAG, "Snapshot loaded: " + status);
                
                // Only these three statuses show a toast to the user; any other status is just
                // logged.
                if (status == GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND) {
                    Log.i(LOG_TAG, "Error: Snapshot not found");
                    Toast.makeText(getBaseContext(), "Error: Snapshot not found",Toast.LENGTH_SHORT).show();
                } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
                    Log.i(LOG_TAG, "Error: Snapshot contents unavailable");
                    Toast.makeText(getBaseContext(), "Error: Snapshot contents unavailable",Toast.LENGTH_SHORT).show();
                } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_FOLDER_UNAVAILABLE) {
                	Log.i(LOG_TAG, "Error: Snapshot folder unavailable");
                	Toast.makeText(getBaseContext(), 
                			"Error: Snapshot folder unavailable.", Toast.LENGTH_SHORT).show();
                }

                // Dismiss progress dialog and reference to it.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                	mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
                // Native gets bytes only when a snapshot was opened and read. A failed open or
                // read leaves the field null, and nothing is sent.
                if ( mSaveGameData != null) {
                	JniHelper.handleLoadDataResult( mSaveGameData );
                	mSaveGameData = null;
                }
                
            }
        }.execute();
    }
	
	
	/**
	 * Offline calls report the failure code and stop. replaceData true makes gsa the pending
	 * request; otherwise the previous one stays. When not signed in, a sign-in starts, and
	 * onSignInSucceeded opens the picker only if the pending reqType is REQUEST_LOAD_DATA.
	 */
	void loadGamePlayData( GameServicesArg gsa, boolean replaceData )
	{
		if ( !this.isInternetConnected() ) {
			JniHelper.handleActionFailResult(ACTION_FAIL_RESULT_INTERNET_NOT_CONNECTED);
			return;
		}
		
		if ( replaceData ) {
    		mGameServiceArg = gsa;
    	}
		
		if ( isSignedIn() ) {
			showSnapshots( "Load Data", false, false );
    	} else {
    		beginUserInitiatedSignIn();
    	}
	}
	
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent ) {
		Log.d(LOG_TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
		
		if ( requestCode == RC_REQUEST ) {
			if ( !_helper.handleActivityResult(requestCode, resultCode, intent) )  {
				super.onActivityResult(requestCode, resultCode, intent);
			} else {
				Log.d(LOG_TAG, "onActivityResult handled by IABUtil.");
			}
		} else if ( requestCode == RC_LIST_SAVED_GAMES ) {
			
			if ( intent != null ) {
				
				if ( intent.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA) ) {
					Log.d(LOG_TAG, "onActivityResult load saved data." );
					
					SnapshotMetadata snapshotMetadata = intent.getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
					// The chosen unique name becomes the current save, so later by-name opens and
					// saves target it.
					currentSaveName = snapshotMetadata.getUniqueName();
					loadFromSnapshot(snapshotMetadata);
				}
				else if ( intent.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW) ) {
				}
			}
		} 
		else if ( requestCode == RC_LOAD_SNAPSHOT ) {
			
			if ( resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("snapshotmeta") ) {
				String conflictId = intent.getStringExtra("conflictId");
                // The retry count only matters when a conflictId is present; the intent built by
                // resolveSnapshotConflict carries neither extra.
                int retryCount = intent.getIntExtra("retrycount", MAX_SNAPSHOT_RESOLVE_RETRIES);
                SnapshotMetadata smd = intent.getParcelableExtra("snapshotmeta");

                if (conflictId == null) {
                	loadFromSnapshot(smd);
                } else {
                    // resolve problem with smd
                	Log.d(LOG_TAG, "resolving " + smd);
                	resolveSnapshotConflict(requestCode, conflictId, retryCount, smd);
                }
			}
		} 
		else if ( requestCode == RC_SAVE_SNAPSHOT ) {
			
			if ( resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("snapshotmeta") ) {
				String conflictId = intent.getStringExtra("conflictId");
                int retryCount = intent.getIntExtra("retrycount", MAX_SNAPSHOT_RESOLVE_RETRIES);
                SnapshotMetadata smd = intent.getParcelableExtra("snapshotmeta");

                if (conflictId == null) {
                    saveSnapshot(smd);
                } else {
                    // resolve problem with smd
                	Log.d(LOG_TAG, "resolving " + smd);
                    // retry the resolve
                    resolveSnapshotConflict(requestCode, conflictId, retryCount, smd);
                }
			}
		}
        else {
        	
        	// The null check is needed because no helper exists when onCreate found no network and
        	// nothing has called isSignedIn since.
        	if ( mGameHelper != null ) {
        		mGameHelper.onActivityResult(requestCode, resultCode, intent);	
        	}
        	
        }
	}
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		banner_2.lenovo(this);
		
		super.onCreate(savedInstanceState);
		// Keeps the display on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
		_jniHelper = new JniHelperInstance( this, mGlSurfaceView );
		_jniHelper.initialize( "YOUR_BASE64_PUBLIC_KEY" );	
		
		// In-App Initialize
		InAppInit( "YOUR_BASE64_PUBLIC_KEY", true );
		
		UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID",this);
		UnityAds.setListener(this);
		
		/* connect google play service */
		if (isInternetConnected())
		{
			if (null == mGameHelper)
			{
				getGameHelper();			
				mGameHelper.setup( this );
		    }
		}
		
		mHandler = new Handler();
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		// FREE_VERSION selects which key the license checker verifies responses against.
		mChecker = new LicenseChecker( this, new StrictPolicy(), FREE_VERSION ? BASE64_PUBLIC_KEY_FREE : BASE64_PUBLIC_KEY );
		doCheck();
	}
	

	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 5-6-5 RGB color buffer, no alpha, 16-bit depth and 8-bit stencil buffers.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        mGlSurfaceView = glSurfaceView;
        return glSurfaceView;
    }
	
	
	@Override
	protected void onDestroy() {
		// Disposing the billing helper releases its service connection, and the field is nulled so
		// it is not disposed twice.
		super.onDestroy();
		if (_helper != null) {
			_helper.dispose();
			_helper = null;
		}
	}
	@Override
	public void onFetchCompleted() {
		fetchCompleted = true;	
	}
	@Override
	public void onFetchFailed() {
		fetchCompleted = false;
	}
	@Override
	public void onHide() {
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UnityAds.changeActivity(this);
		UnityAds.setListener(this);
	}
	@Override
	public void onShow() {
	}
	@Override
	public void onSignInFailed() {
		Toast.makeText(this, "error occured! please try again to sign in google play service.",Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onSignInSucceeded() {		
		Log.d( LOG_TAG, "sign in succeeded" );
		// continue the pending request, then clear it
		if ( GameServicesArg.REQUEST_SIGN_IN != mGameServiceArg.reqType ) {
			
			if ( GameServicesArg.REQUEST_LEADER_BOARD ==  mGameServiceArg.reqType ) {
				
				updateScore( mGameServiceArg );					
				mGameServiceArg.reqType = GameServicesArg.REQUEST_INVALID;
				
			} else if ( GameServicesArg.REQUEST_SAVE_DATA ==  mGameServiceArg.reqType ) {
				
				// Passing null with replaceData false keeps the stored request and its data for
				// the save.
				saveGamePlayData( null, false );
				mGameServiceArg.reqType = GameServicesArg.REQUEST_INVALID;
				
			} else if ( GameServicesArg.REQUEST_LOAD_DATA  == mGameServiceArg.reqType ) {
				
				showSnapshots( "Load Data", false, false );
				mGameServiceArg.reqType = GameServicesArg.REQUEST_INVALID;
				
			}			
		} 
		saveLoginPreference(true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (null != mGameHelper && getLoginPreference() )
		{
			mGameHelper.onStart( this );
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (null != mGameHelper)
		{
			mGameHelper.onStop();
		}
	}
	

	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
		if (skipped) 
		{
			JniHelper.handleShowAdsResult( SHOW_ADS_RESULT_SKIP);
		}
		else
		{
			JniHelper.handleShowAdsResult( SHOW_ADS_RESULT_PLAY );
		}
	}
	@Override
	public void onVideoStarted() {
	}
	
	// Returns the opened snapshot when the status allows using it, otherwise null.
    Snapshot processSnapshotOpenResult(int requestCode,Snapshots.OpenSnapshotResult result, int retryCount) {
        retryCount++;
        Snapshot toReturn = null;

        int status = result.getStatus().getStatusCode();

        Log.i(LOG_TAG, "Save Result status: " + status);

        if (status == GamesStatusCodes.STATUS_OK) {
        	toReturn = result.getSnapshot();
        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
            // Treated like OK: the snapshot is handed back even though its contents could not be
            // fetched.
            toReturn = result.getSnapshot();
        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
            // let the user pick the version to keep; the pick comes back through onActivityResult
            ArrayList<Snapshot> snapshotList = new ArrayList<Snapshot>(2);
            snapshotList.add(result.getSnapshot());
            snapshotList.add(result.getConflictingSnapshot());
            selectSnapshotItem(requestCode, snapshotList, result.getConflictId(), retryCount);
        }

        return toReturn;
    }
	
	protected void reconnectClient()
	{
		mGameHelper.reconnectClient();
	}
	
	void saveGamePlayData( GameServicesArg gsa, boolean replaceData )
	{
		if ( !this.isInternetConnected() ) {
			JniHelper.handleActionFailResult(ACTION_FAIL_RESULT_INTERNET_NOT_CONNECTED);
			return;
		}
		
		if ( replaceData ) {
    		mGameServiceArg = gsa;
    	}
    	
    	if ( null == mGameServiceArg.data ) {
    		Log.d( LOG_TAG, "saveGamePlayData, data is null" );
    	} else if ( isSignedIn() ) {
    		saveSnapshot(null);
    	} else {
    		beginUserInitiatedSignIn();
    	}
	}
	
	/**
	 * Opens the snapshot on a background thread, by currentSaveName (creating it if needed) when
	 * metadata is null, otherwise by the given metadata. onPostExecute writes a usable snapshot.
	 * On a conflict the picker opens under RC_SAVE_SNAPSHOT, and the write waits until the user
	 * picks a version.
	 */
	void saveSnapshot(final SnapshotMetadata snapshotMetadata) {
        new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>() {
            @Override
            protected Snapshots.OpenSnapshotResult doInBackground(Void... params) {
                Snapshots.OpenSnapshotResult result;
                if ( snapshotMetadata == null ) {
                    
                	Log.i(LOG_TAG, "Calling open with " + currentSaveName);
                    result = Games.Snapshots.open(getApiClient(), currentSaveName, true).await();
                } else {
                    
                	Log.i(LOG_TAG, "Calling open with " + snapshotMetadata);
                    result = Games.Snapshots.open(getApiClient(), snapshotMetadata).await();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Snapshots.OpenSnapshotResult result) {
                Snapshot snapshot = processSnapshotOpenResult(RC_SAVE_SNAPSHOT,result, 0);
                if (snapshot != null) {
                	writeSnapshot(snapshot);
                } else {
                    Log.e(LOG_TAG, "Error opening snapshot: " + result.toString());
                }
            }
        }.execute();
    }
	
	/**
	 * Takes effect only if called before getGameHelper first builds the helper.
	 */
	protected void setRequestedClients( int requestedClients )
	{
		mRequestedClients = requestedClients;
	}
	
	/**
	 * Both overloads require mGameHelper to exist.
	 */
	protected void showAlert(String message) {
		mGameHelper.makeSimpleDialog(message).show();
    }
	
	protected void showAlert(String title, String message) {
		mGameHelper.makeSimpleDialog(title, message).show();
    }
	
	// for unity ads reward
	public void showRewardAds()
    {	
       if( !this.isInternetConnected() ) {
            JniHelper.handleActionFailResult( ACTION_FAIL_RESULT_INTERNET_NOT_CONNECTED );
            return;
        }
		showUnityAds();
    }
	
	void showSnapshots(String title, boolean allowAddButton, boolean allowDelete) {
        // The final argument caps the list at one saved game. The choice returns under
        // RC_LIST_SAVED_GAMES.
        Intent intent = Games.Snapshots.getSelectSnapshotIntent(getApiClient(),
                title, allowAddButton, allowDelete, 1);
        startActivityForResult(intent, RC_LIST_SAVED_GAMES);
    }
	
	protected void signOut()
	{
		mGameHelper.signOut();
	}
	
	/**
	 * The lb arguments are string resource ids that resolve to leaderboard ids. Only positive
	 * scores are submitted, so a 0 skips that board; for example, scores 120, 0 and 5 submit to
	 * the first and third boards. The all-leaderboards screen opens afterwards.
	 */
	void updateLeaderBoard( int lb1, int lb2, int lb3, int score1, int score2, int score3 ) {
    	    
		if ( isSignedIn() ) {
    		
    		if ( score1 > 0 )			
    			Games.Leaderboards.submitScore( getApiClient(), getString(lb1), score1 );

    		if ( score2 > 0 )			
    			Games.Leaderboards.submitScore( getApiClient(), getString(lb2), score2 );
    			
    		if ( score3 > 0 )			
    			Games.Leaderboards.submitScore( getApiClient(), getString(lb3), score3 );
    			
    		startActivityForResult( Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RC_UNUSED );
    		
    	} else {
    		Toast.makeText(this, "error! please sign in",Toast.LENGTH_LONG).show();
    	}
    }
	    
	/**
	 * Offline calls report the failure code and stop. When signed in, the three scores go to three
	 * fixed leaderboard resources. Otherwise gsa becomes the pending request, and
	 * onSignInSucceeded submits it only if gsa.reqType is REQUEST_LEADER_BOARD.
	 */
	void updateScore( GameServicesArg gsa ) {		
		if ( !this.isInternetConnected() ) {
			JniHelper.handleActionFailResult(ACTION_FAIL_RESULT_INTERNET_NOT_CONNECTED);
			return;
		}
		
    	if ( isSignedIn() ) {

    		updateLeaderBoard( R.string.leaderboard_clear_time, R.string.leaderboard_heros_way, R.string.leaderboard_infinite_tower, gsa.score1, gsa.score2, gsa.score3 );
    		
    	} else {
    		mGameServiceArg = gsa;
    		beginUserInitiatedSignIn();
    	}
    }
	
	boolean verifyDeveloperPayload(Purchase p){
		return true;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// public license checker check
	///////////////////////////////////////////////////////////////////////////////
	
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
	
		/**
		 * A granted license only hides the progress indicator. If the activity is already
		 * finishing, it just shows a toast.
		 */
		@Override
		public void allow( int reason ) {	
			if ( isFinishing() ) {
				displayResult( "Now this app is finishing" );
				return;
			} 
			// should allow user to access all user related features
			// hide progress bar
			setProgressBarIndeterminateVisibility(false);
		} 

		/**
		 * Shows the error code and closes the activity, unless the activity is already finishing.
		 */
		@Override	
		public void applicationError( int errorCode ) {
			if ( isFinishing() ) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// This is a polite way of saying the developer made a mistake
			// while setting up or calling the license checker library.
			// Please examine the error code and fix the error.
			setProgressBarIndeterminateVisibility(false);	
			String result = "Error Occured! Unable to validate license.(" + errorCode + ")";
			displayResult( result );
			finish();
		}
		
		/**
		 * A refused license shows the reason code and closes the activity, unless the activity is
		 * already finishing.
		 */
		@Override
		public void dontAllow( int reason ) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// Should not allow access: inform the user and shut down the app.
			setProgressBarIndeterminateVisibility(false);
			String result = "Unable to validate license. " +"Check to see if a network connection is available.(" +reason + ")";
			displayResult( result );		
			finish();
		}
	}	
}
