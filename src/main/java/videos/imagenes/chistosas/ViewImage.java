/*
 * Shows an image loaded from the URL in the launching intent's "url" extra, then writes it as a
 * JPEG under external storage's DCIM/Camera folder and gives the share action provider a send
 * intent carrying that file and the URL. The save-and-share runnable is started by whichever of
 * onCreate or onCreateOptionsMenu finds the menu present, and it keeps posting itself to the
 * handler until it succeeds; onDestroy removes any pending post. The menu also toggles a
 * notification flag kept in the "notifsoff" shared preference, where an empty value means on, and
 * offers items to go home, rate, and exit.
 */
package videos.imagenes.chistosas;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ShareActionProvider;
import android.widget.Toast;

import com.botijonline.foodfatcarboprotein.R;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.io.FileOutputStream;

public class ViewImage  extends FragmentActivity implements ActionBar.OnNavigationListener {
	
	SmartImageView img;	
	private Menu menuShare;
	private Runnable updateData;
    private String urlweb;
    /**
     * Replaced in onCreate by the URL's hash when extras exist, so the same URL always maps to the
     * same JPEG name and overwrites it.
     */
    int filename = 83;
    
    	
    Handler handler = new Handler();
    BitmapDrawable drawable;
	
	 @Override				    
	  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
		setContentView(R.layout.viewimg);				

		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			img = findViewById(R.id.imageweb);		
													  
			 
			 urlweb = extras.getString("url");
			// String.hashCode can be negative, so a hash of -42 gives the file name "-42.jpg".
			filename = urlweb.hashCode();
			img.setImageUrl(urlweb);
		
			// Saves the loaded image and sets it as the share intent; retries until the image and menu are ready
			this.updateData = new Runnable() {			
				
				@Override
				public void run() {
					// Any failure here reschedules the attempt after 500 ms, until onDestroy.
					// This covers a menu that is not created yet, an image that is not
					// yet a BitmapDrawable, and a failed file write.
					try {		
						// Throws while menuShare is still null, which sends control to the retry
						// below.
						MenuItem itemShare = menuShare.findItem(R.id.menu_item_share);					
						ShareActionProvider myShareActionProvider = (ShareActionProvider) itemShare.getActionProvider();		
									
						BitmapDrawable drawable = (BitmapDrawable)img.getDrawable();
			    		
				    	Bitmap b = drawable.getBitmap();
			    						
						Intent myIntent = new Intent(Intent.ACTION_SEND);
						File root = Environment.getExternalStorageDirectory();
						File jpg = new File(root, "DCIM/Camera/"+filename+".jpg");
						// Creates DCIM/Camera when missing; without it the stream below throws and
						// the attempt is only retried.
						jpg.getParentFile().mkdirs();
						FileOutputStream out = new FileOutputStream(jpg);
						// Quality 95 on the 0 to 100 JPEG scale.
						b.compress(Bitmap.CompressFormat.JPEG, 95, out);
						out.close();
						myIntent.setType("image/*");								
												
						myIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(jpg));
						myIntent.putExtra(Intent.EXTRA_TEXT, urlweb);						
						myShareActionProvider.setShareIntent(myIntent);			  			
					
					} catch (Exception e) {
						handler.postDelayed(updateData, 500);
					}
				}
			};
				
			// When the menu is still null here, onCreateOptionsMenu makes the first attempt
			// instead.
			if (menuShare != null)
				updateData.run();
		}
	  		
	  
	 }//on create
		 
	
		@Override
	    public boolean onPrepareOptionsMenu(Menu menu){
	    	
			MenuItem item = menu.findItem(R.id.action_notif);
        	
			// The default of "" treats a missing preference as notifications on, so the item
			// offers to turn them off.
			String notifs = getBaseContext().getSharedPreferences("notifsoff", MODE_PRIVATE).getString("notifsoff", "");
			if (notifs.isEmpty())
				item.setTitle(R.string.action_notif);
			else
				item.setTitle(R.string.action_notifon);
	    	
	      return super.onPrepareOptionsMenu(menu);
	    }
		
		

		    @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		    	
		       getMenuInflater().inflate(R.menu.main_activity_pyc, menu);
		       
		        getMenuInflater().inflate(R.menu.share, menu);
			    // Must be assigned before run, because the runnable reads menuShare to find the
			    // share item.
			    menuShare = menu;
			    updateData.run();

		        
		     return true;
		    }
		    
		    // Toggles the "notifsoff" preference and updates the menu title
		    public void SetNotif(MenuItem item){
		        
		    	SharedPreferences prefs = getBaseContext().getSharedPreferences("notifsoff", MODE_PRIVATE);
		    	String notifs = prefs.getString("notifsoff", "");
		    	
		    	// Empty means on, so this branch stores "1" to turn notifications off; commit
		    	// writes synchronously before the toast.
		    	if(notifs.isEmpty()){
		    		item.setTitle(R.string.action_notifon);
		    		
		    		SharedPreferences.Editor editor = prefs.edit();
		            editor.putString("notifsoff", "1");
		            editor.commit();
		            
		            Toast.makeText(getBaseContext(), R.string.msgNotifsOff,
		   		         Toast.LENGTH_SHORT).show();
		            
		    		
		    	}else{
		    		item.setTitle(R.string.action_notif);
		    		
		    		SharedPreferences.Editor editor = prefs.edit();
		            editor.putString("notifsoff", "");
		            editor.commit();
		            
		            Toast.makeText(getBaseContext(), R.string.msgNotifsOn,
			   		         Toast.LENGTH_SHORT).show();		            
		    	}
		    	
		    }
		    
		    
		    @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		        boolean handled = true;
		        switch (item.getItemId()) {
		            // Starts the main screen on top of this one without finishing it; handled
		            // keeps its initial true.
		            case R.id.action_inicio:
		            		            	
		            	Intent myIntent = new Intent(getBaseContext(), MainActivityPyc.class);		  
						startActivity(myIntent);
						
						break;
		                	
		            case R.id.action_puntuar:
			   		  
		            	 AppRater.showRateDialog(this);
		                handled =  true;
		                break;
		                
		                
		            case R.id.action_salir:
		            	
		            	myFinish();
		                
		               break;
		            default:
		                // Returning false lets the framework handle items not listed here.
		                handled =  false;
		                // Let regular handling.
		                
		        }
		        return handled;
		    }
		 
		    
		    
		    @Override
			  public boolean onNavigationItemSelected(int itemPosition, long itemId) {
			   
			    // Consumes every navigation selection without acting on it.
			    return true;
			  }
		    
		  public void myFinish(){
		    	
		    	 finish();
		    	
		    }
		  
		   
		    @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		    	 
		    		    	 
		        return super.onKeyDown(keyCode, event);
		    }
		    
		    @Override
		    protected void onDestroy() {
		    	// Drops a pending retry so the runnable does not touch the menu or image after the
		    	// activity is destroyed.
		    	handler.removeCallbacks(updateData);
		    	super.onDestroy();
		    }

		    @Override
		    public void onBackPressed() {
		     super.onBackPressed();
		     }
	 
	
}
