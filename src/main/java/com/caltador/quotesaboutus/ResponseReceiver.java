/*
 * Receives MainActivity's local status broadcasts and acts on the activity's fields according to
 * the request_type extra. For types 0 to 2, 4 and 5, a good status reloads the matching fragment
 * only if it exists and is visible, and otherwise shows a failure toast. Type 3 opens author info
 * and closes the progress dialog, 200 to 207, 300, 301 and 400 go straight to the favorites or
 * quote view fragment, 302 goes back, 911 shows help, and 500 reloads settings or shows a pending
 * notice.
 */
package com.caltador.quotesaboutus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.caltador.quotesaboutus.fragments.AuthorInfoFragment;

public class ResponseReceiver extends BroadcastReceiver
{
  /**
   * The receiver reads and replaces the activity's package-visible fields directly.
   */
  final MainActivity activity;

  public ResponseReceiver(MainActivity activity)
  {
    this.activity = activity;
  } 

  @Override
  public void onReceive(Context context, Intent intent) { 
    // A broadcast without extras reads as type 0 with status false, which shows the failure toast.
    int requestType = intent.getIntExtra("request_type", 0);
    boolean status = intent.getBooleanExtra("status", false);

    switch(requestType)
    {
    case 0: case 1:
      // Example: status true with no home fragment still shows the failure toast; status true with
      // home created but hidden does nothing.
      if (status && this.activity.homeFragment != null){
        if (this.activity.homeFragment.isVisible())
          this.activity.homeFragment.loadQuote(requestType);
      }else
        Toast.makeText(this.activity, this.activity.getString(R.string.t_failed), Toast.LENGTH_SHORT).show();
      break;
            
    case 2:
      if (status && this.activity.categoryFragment != null){
        if (this.activity.categoryFragment.isVisible())
          this.activity.categoryFragment.loadAllCategories();	
      }else
        Toast.makeText(this.activity, this.activity.getString(R.string.t_failed), Toast.LENGTH_SHORT).show();
      break;
    
    case 200: 
    case 201: 
    case 202: 
    case 203: 
    case 204: 
    case 205:
    case 206:
    case 207:
    	// The action codes are passed on to the favorites fragment unchanged.
    	this.activity.favoritesFragment.handleQuoteAction(requestType);
    	break;
    case 300:
    case 301:
    	this.activity.quoteViewFragment.handleTask(requestType);
    	break;
    case 302:
    	this.activity.onBackPressed();
    	break;
    case 911:
    	this.activity.showHelpDialog();
    	break;
    case 400:
    	this.activity.quoteViewFragment.updatePreference(intent.getIntExtra("PARAM1", 0), intent.getIntExtra("PARAM2", 0));
    	break;
    case 500:
		// PARAM1 equal to 1 reloads the settings model from the database, and PARAM2 equal to 1
		// shows a pending notice; the two flags are checked separately.
		switch(intent.getIntExtra("PARAM1", 0)){
		case 1:	this.activity.appSettingsModel = this.activity.databaseHelper.getAppSettings(); break;
		}
		
		switch(intent.getIntExtra("PARAM2", 0)){
		case 1: this.activity.showPendingNotify(); break;
		} break;
    // The author info fragment is pushed only if none exists, and the progress dialog is dismissed
    // whether or not the request succeeded.
    case 3:
    	if (status){
			if (this.activity.authorInfoFragment == null){
				this.activity.authorInfoFragment = AuthorInfoFragment.newInstance();
				this.activity.fragmentManager.beginTransaction().replace(R.id.primary_container, this.activity.authorInfoFragment, "authorinfo").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack("authorinfo").commit();
				this.activity.appData.setSection("authorinfo");
			}
		}else
			Toast.makeText(this.activity, this.activity.getString(R.string.t_failed), Toast.LENGTH_SHORT).show();
    	
    	MainActivity.dismissProgressDialog();
    	break;
    case 4:
    	if (status && this.activity.quoteListFragment != null){
			if (this.activity.quoteListFragment.isVisible())
				this.activity.quoteListFragment.displayQuotes();
		}else
			Toast.makeText(this.activity, this.activity.getString(R.string.t_failed), Toast.LENGTH_SHORT).show();
    	
    	break;
    case 5:
    	// On success the visible quote view reloads its paginated search results, starting with
    	// argument 0.
    	if (status && this.activity.quoteViewFragment != null){
			if (this.activity.quoteViewFragment.isVisible())
				this.activity.quoteViewFragment.loadQuotesFromPaginationSearch(0);
		}else
			Toast.makeText(this.activity, this.activity.getString(R.string.t_failed), Toast.LENGTH_SHORT).show();
    	
    	break;
    default:
    	break;
    }
  }
}
