/*
 * Displays an HTML document, handed over in the launching intent, inside a WebView that supports
 * pinch zoom, with a heading taken from the intent's title extra. onCreate binds the views and
 * wires the refresh button. onStart reloads the page from the intent each time the activity
 * becomes visible.
 */
package orissa.GroundWidget.MeetingPad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

import net.iharder.Base64;
import orissa.GroundWidget.MeetingPad.DriverNet.JobDocumentDetailHtml;

public class JobDocumentItemHtmlActivity extends BaseActivity 
{
	TextView txvHeading = null;
	WebView wvDocumentHtml = null;
    JobDocumentDetailHtml documentHtml = null;
    Button btnRefresh = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try{
			setContentView(R.layout.job_document_item_html);

			super.onCreate(savedInstanceState);
			
			txvHeading = (TextView)findViewById(R.id.txvHeading);
			btnRefresh = (Button)findViewById(R.id.btnRefresh);
			wvDocumentHtml = (WebView)findViewById(R.id.wvDocumentHtml); 
		    // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
		    wvDocumentHtml.getSettings().setBuiltInZoomControls(true);
		    wvDocumentHtml.getSettings().setDisplayZoomControls(false);
			
			attachEvents();
		}
		catch (Exception e) 
		{
			General.SendError(e);
		}
	}
  
     
	protected void onStart() 
	{
		super.onStart();
        try
        {
        	Bundle bundle = getIntent().getExtras();
        	
        	// The documentHtml extra must hold a JobDocumentDetailHtml. A missing extra or one of
        	// another type ends in the catch below, and nothing is loaded.
        	documentHtml = (JobDocumentDetailHtml)bundle.get("documentHtml");
	          
            // The HTML is loaded straight from the string as UTF-8 text, with no base URL.
            wvDocumentHtml.loadDataWithBaseURL(null, documentHtml.htmlRaw, "text/html", "utf-8", null);
	        
			if(txvHeading != null)
			{
				txvHeading.setText(bundle.getString("title"));
			}
        }
        catch (Exception e) 
        {
        	General.SendError(e);
        	e.printStackTrace();
        }
	}
     
	/**
	 * Decodes with no options. BitmapFactory returns null when the bytes are not a decodable image.
	 */
	public static Bitmap decodeBase64(String input) throws IOException {
	    byte[] decodedBytes = Base64.decode(input, Base64.NO_OPTIONS);
	    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}
     
	
	@Override
	protected void onStop() {
		super.onStop();
	}
    
	private void attachEvents()
	{
		btnRefresh.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{	
				// The refresh button closes the screen instead of reloading it.
				finish();
			}
		});
	}   
}
