/*
 * Looks up a word, shows the resulting HTML in a WebView and speaks the word with a recorded voice
 * dictionary or with TextToSpeech. onCreate takes the word from the launching intent through
 * getSearchWord, which can also resize the container, and then calls lookupWord. It creates the
 * TTS engine last, and onInit sets the language, fills matches through updateSearchIcon and may
 * speak. matches and ttsReady are shared between the icon update, speakSearchText and
 * showVoiceDialog. The index field is reused as a loop counter by several methods, and audioData
 * and message are reused the same way as scratch fields.
 */
package landetec.mspdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Color extends Activity implements TextToSpeech.OnInitListener {

	/**
	 * A new MediaPlayer is assigned on each playAudioFile call, and the completion listener is
	 * attached only after start.
	 */
	MediaPlayer player;
	private SoundPool soundPool;
	/**
	 * Holds the id that load returned for the temp file; it is valid only for the current
	 * soundPool, which is replaced on every playWithSoundPool call.
	 */
	private int soundId;
	WebView webView;
	EditText searchBox;
	/**
	 * Static, so the last text and HTML are shared by every instance of this activity.
	 */
	static String searchText, html;
	ImageButton voiceButton;
	LinearLayout container;
	public  TextToSpeech tts; // TTS
	/**
	 * Set only by setLanguageByIndex. It adds the "Text to speech" choice and lets the voice
	 * button stay enabled when no recording matches.
	 */
	static boolean ttsReady = false;
	
	/**
	 * message carries the word handed to the background search and also the error text shown in
	 * onCreate. audioData is overwritten by each findBytes probe.
	 */
	String message = null; byte[] audioData;
	int index = 0;
	ArrayList suggestions;
	/**
	 * Positions in Activity1.voiceDictionaries whose archive holds the word's audio. It is null
	 * until updateSearchIcon runs, and speakSearchText does nothing while it is null.
	 */
	ArrayList<Integer> matches;
	
	ColorDelayThread delayThread;
	/**
	 * In this file, busy is toggled only in speakWithVoice when useMediaPlayer is set. A call
	 * plays the sound and sets it true; the next call only sets it false without playing.
	 */
	boolean busy = false, initialized;

	final Handler handler = new ColorHandler(this);
	
	static String linkHtml;


	
	/**
	 * Item i names dictionary matches.get(i). When ttsReady, one extra item sits at position
	 * matches.size(). For example, matches [2,5] gives three items, with "Text to speech" at
	 * position 2.
	 */
	final void showVoiceDialog()
	{
		String[] voiceNames;

		if (ttsReady)
		{
			voiceNames = new String[this.matches.size() + 1];
			for (index = 0; index < this.matches.size(); index++)
			{ voiceNames[index] = Activity1.voiceDictionaries[matches.get(index)].info.name;}
			voiceNames[this.matches.size()] = "Text to speech";
		}
		else
		{
			voiceNames = new String[this.matches.size()];
			for (index = 0; index < this.matches.size(); index++)
			{ voiceNames[index] = Activity1.voiceDictionaries[matches.get(index)].info.name;}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Select a voice");
		builder.setItems(voiceNames, new ColorDialogClickListener(this));

		AlertDialog alertDialog = builder.create();
		
		alertDialog.show();
	}

	
	/**
	 * Tries the sources in this order: "tu", "Word", "HEADWORD", "Clipboard", EXTRA_QUERY, then
	 * ACTION_SEND text. The first non-empty value wins, and a missing extras bundle or key is
	 * swallowed so the next source is tried. Returns "" rather than null.
	 */
	private String getSearchWord()
	{
		String word = null;
		try
		{
			word = getIntent().getExtras().getString("tu");
		}
		catch (Exception e) {}
		
		if ((word == null) || (word.equals("")))
		try
		{
			word = getIntent().getExtras().getString("Word");
			word = word.replace("[Trial] ", ""); //Remove [Trial] 
			// keep only the part after a ':' in the middle
			if (word.charAt(word.length()/2) == ':') word = word.substring(word.length()/2 + 1);
		}
		catch (Exception e) {}
		
		if ((word == null) || (word.equals(""))) {
			// HEADWORD is tried only when word is still null, so an empty "Word" value skips it.
			// The same holds for Clipboard below.
			if (word == null) 
			try
			{ word = getIntent().getExtras().getString("HEADWORD");}
			catch (Exception e) {}
		}

		if ((word == null) || (word.equals(""))) {
			if (word == null) 
			try
			{
				word = getIntent().getExtras().getString("Clipboard");
				word = word.replace("[Trial] ", ""); //Remove [Trial] 
				// keep only the part after a ':' in the middle
				if (word.charAt(word.length()/2) == ':') word = word.substring(word.length()/2 + 1);
			}
			catch (Exception e) {}
		}

		if ((word == null) || (word.equals("")))
		try //	Get from the EXTRA_QUERY extra
		{
			// Besides returning EXTRA_QUERY, this applies the intent's layout extras to the
			// container. RESULT_OK is set only when a query was actually received.
			word = this.applyIntentExtras(getIntent());
			if ((word != null) && (!word.equals(""))) 
				setResult(RESULT_OK, new Intent());
		}
		catch (Exception e) {}

		if ((word == null) || (word.equals("")))
		try //	Get text from any application
		{
			Intent intent = getIntent();
	        String action = intent.getAction();
	        if (Intent.ACTION_SEND.equals(action)) 
	        {
	        	word = intent.getExtras().getString(Intent.EXTRA_TEXT); 
				word = word.replace("[Trial] ", ""); //Remove [Trial] 
				// keep only the part after a ':' in the middle
				if (word.charAt(word.length()/2) == ':') word = word.substring(word.length()/2 + 1);
	        }
		}
		catch (Exception e) {} // no search key
		
		if (word == null) word = "";
		// In popup mode the layout is applied again, and applyWindowLayout may replace the margins
		// with its 45% default.
		if (Activity1.popupMode) applyWindowLayout(getIntent());
		
		return word;
	}

	/**
	 * Copies the size, gravity and margin extras into the container's FrameLayout params; the
	 * default -1 equals MATCH_PARENT. container must already be set, and its params must be
	 * FrameLayout.LayoutParams, or the cast throws into the caller's catch. Returns EXTRA_QUERY,
	 * which may be null.
	 */
	String applyIntentExtras(Intent extras)
	{
		if ((extras.getBooleanExtra("EXTRA_FULLSCREEN", false)) && (!Activity1.popupMode)) 
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();

		int height = extras.getIntExtra("EXTRA_HEIGHT", -1);
		int width = extras.getIntExtra("EXTRA_WIDTH", -1);
		int gravity = extras.getIntExtra("EXTRA_GRAVITY", Gravity.TOP);
		String searchWord = extras.getStringExtra("EXTRA_QUERY");		

		params.height = height;
		params.width = width;
		params.gravity = gravity;
		params.leftMargin = extras.getIntExtra("EXTRA_MARGIN_LEFT", 0);
		params.rightMargin = extras.getIntExtra("EXTRA_MARGIN_RIGHT", 0);
		params.topMargin = extras.getIntExtra("EXTRA_MARGIN_TOP", 0);
		params.bottomMargin = extras.getIntExtra("EXTRA_MARGIN_BOTTOM", 0);

		container.setLayoutParams(params);
		
		return searchWord;
	}

	
	/**
	 * Probes every voice dictionary for "<word>.<extension>", for example "cat" with extension
	 * "mp3" gives "cat.mp3". Returns the positions of dictionaries that returned bytes, in
	 * ascending order, and leaves index equal to the dictionary count.
	 */
	public ArrayList findMatchingVoices(String word)
	{
		ArrayList matches = new ArrayList();
		
		for (index = 0; index < Activity1.voiceDictionaries.length; index++)
		{ 
			audioData = Activity1.voiceDictionaries[index].findBytes(word + "." + Activity1.voiceDictionaries[index].info.extension);
			if (audioData != null) {matches.add(index);}
		}
		
		return matches;
	}

	void updateSearchIcon()
	{
		searchText = searchBox.getText().toString().trim();
		
		if ((searchText != null) && (searchText != ""))
		{
			// Refreshes the shared matches field that speakSearchText and showVoiceDialog read.
			matches = this.findMatchingVoices(searchText);

			if ((matches == null) || (matches.size() == 0))
			{
				// Icon choice: megaphone for no recording, user for one, users for more than one.
				voiceButton.setImageDrawable(getResources().getDrawable(R.drawable.megaphone));
			}
			else if (matches.size() == 1)
			{
				voiceButton.setImageDrawable(getResources().getDrawable(R.drawable.user));
			}
			else{
				voiceButton.setImageDrawable(getResources().getDrawable(R.drawable.users));
			}
			voiceButton.setEnabled((matches.size() > 0) || (ttsReady));
		}
	}

	/**
	 * setLanguage returns 0 to 2 when the language is available, with or without its country or
	 * variant. Missing data, no support or an unknown index leaves ttsReady false.
	 */
	public void setLanguageByIndex(int index)
	{	// 0:US, 1:UK, 2:France, 3:Germany, 4:Italia, 5:Spanish
		// Reset first, so an unknown index or a rejected locale leaves TTS unusable.
		ttsReady = false;
		switch (index)
		{
		  case 0:
			  if (tts.setLanguage(Locale.US) >= 0) ttsReady = true;
				break;
		  case 1:
			  if (tts.setLanguage(Locale.UK) >= 0) ttsReady = true;
			  break;
		  case 2:
			  if (tts.setLanguage(Locale.FRANCE) >= 0) ttsReady = true;
			  	break;
		  case 3:
			  if (tts.setLanguage(Locale.GERMANY) >= 0) ttsReady = true;
			  	break;
		  case 4:
			  if (tts.setLanguage(Locale.ITALY) >= 0) ttsReady = true;
			  	break;
		  case 5:
			  if (tts.setLanguage(new Locale("spa","ESP")) >= 0) ttsReady = true;
			  	break;  
		  default:
		}
	}

	/**
	 * Writes the clip to dataFolder/temp and plays it. SoundPool is used first; otherwise
	 * MediaPlayer plays on every call when useMediaPlayer is off, or only while busy is false when
	 * it is on. Any failure is shown as a toast.
	 */
	public void speakWithVoice(String text, int voiceIndex)
	{
		try
		{
			text = text.trim();
			audioData = Activity1.voiceDictionaries[voiceIndex].findBytes(text + "." + Activity1.voiceDictionaries[voiceIndex].info.extension);
			if (audioData != null) 
			{
				RandomAccessFile file = new RandomAccessFile(Activity1.dataFolder + "/temp", "rw");
				try
				{
					// Truncating first keeps the tail of a longer earlier clip from staying after
					// the new bytes.
					file.setLength(0);
					file.write(audioData);
				}
				finally
				{
					file.close();
				}
				if (Activity1.useSoundPool)
					playWithSoundPool(Activity1.dataFolder + "/temp");
				else	if (! Activity1.useMediaPlayer) playAudioFile(Activity1.dataFolder + "/temp");
				else if (busy == false)
				{
					playAudioFile(Activity1.dataFolder + "/temp");
					busy = true;
				}
				else busy = false;
			}else{
				busy = false;
			}
		} catch (Exception e) {Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();}
	}

	/**
	 * With no recorded match, it speaks through TTS only when ttsReady. With one match it plays
	 * that recording. With several, it uses Activity1.selectedVoice or asks through the dialog.
	 */
	void speakSearchText() 
	{		
		if (matches != null)
		{
			if ((matches.size() == 0)&&(ttsReady))
			{ 
				try{
				  // QUEUE_FLUSH drops anything still queued, so a new word interrupts the previous
				  // one.
				  tts.speak(searchBox.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);}
				catch(Exception e) {Toast.makeText(getApplicationContext(), "tts error:" + e.toString(), Toast.LENGTH_LONG).show();}
			}
			else if (matches.size() == 1) 
			{
		    	  speakWithVoice(searchBox.getText().toString(), matches.get(0));
			}
			else if (matches.size() > 1) 
			{	 
				
				// selectedVoice must be a voice dictionary's position and also appear among the
				// matched dictionary indices; otherwise the dialog asks.
				if ((Activity1.selectedVoice < 0) || (Activity1.selectedVoice >= Activity1.voiceDictionaries.length))
					showVoiceDialog();
				else
				{
					// Example: with matches [1,3], a selectedVoice of 3 gives found 1 and plays
					// dictionary 3, while a selectedVoice of 2 gives -1 and opens the dialog.
					int found = matches.indexOf(Activity1.selectedVoice);
					if (found >= 0) 
						speakWithVoice(searchBox.getText().toString(), Activity1.selectedVoice);
					else this.showVoiceDialog();
				}
			}
		}
	}	
	
	
	 /**
	  * Applies the same extras as applyIntentExtras, but sets a theme instead of a window flag and
	  * does not read EXTRA_QUERY.
	  */
	 void applyWindowLayout(Intent extras)
	{
		if ((extras.getBooleanExtra("EXTRA_FULLSCREEN", false)) && (!Activity1.popupMode)) 
			super.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();

		int height = extras.getIntExtra("EXTRA_HEIGHT", -1);
		int width = extras.getIntExtra("EXTRA_WIDTH", -1);
		int gravity = extras.getIntExtra("EXTRA_GRAVITY", Gravity.TOP);
	
		params.height = height;
		params.width = width;
		params.gravity = gravity;
		params.leftMargin = extras.getIntExtra("EXTRA_MARGIN_LEFT", 0);
		params.rightMargin = extras.getIntExtra("EXTRA_MARGIN_RIGHT", 0);
		int top = extras.getIntExtra("EXTRA_MARGIN_TOP", 0);
		int bottom = extras.getIntExtra("EXTRA_MARGIN_BOTTOM", 0);
		
		boolean noMargins = (top == 0) && (params.leftMargin == 0) && (params.rightMargin==0) && (bottom==0);
		
		// With every margin 0 and the height left at -1, the top margin becomes 45% of the display
		// height. For example, 1920 px gives 864.
		if (noMargins && height == -1) 
		{
			// no layout given: start the window at 45% of the screen height
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			height = metrics.heightPixels;
			width = metrics.widthPixels;
			top = (int) ((height)*0.45);
		}
		
		params.topMargin = top;
		params.bottomMargin = bottom;
		
		container.setLayoutParams(params);
	}

	/**
	 * Each call creates, prepares and starts a new player synchronously. The voice button is
	 * disabled only on the path where useMediaPlayer is off.
	 */
	public void playAudioFile(String path)
	{
		try {
			if (Activity1.useMediaPlayer == false)
			{
				player = new MediaPlayer();
				player.reset();
				player.setDataSource(path);
				player.prepare();
				player.start();
				voiceButton.setEnabled(false); // disable voice icon
			}
			else
			{
				player = new MediaPlayer();
				player.reset();
				player.setDataSource(path);
				player.prepare();
				player.start();
			}
			player.setOnCompletionListener(new ColorCompletionListener(this));
		} catch (Exception e) {Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();}
	}
	
	/**
	 * Replaces any previous pool, loads the file and plays it at the music stream's relative
	 * volume. For example, a volume of 6 out of 15 gives 0.4.
	 */
	public void playWithSoundPool(String path)
	{
		if (soundPool != null) soundPool.release();
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(path, 1);
		boolean playOk = false;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		float volume = (float) audioService.getStreamVolume(AudioManager.STREAM_MUSIC) / 
				audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int timeout = 0;
		// the sound may not be loaded yet, so retry for a while
		do
		{
			// play returns 0 while the sample is still loading. timeout 0 to 9 retries with a 250
			// ms sleep, and the eleventh pass ends the loop regardless. That blocks the calling
			// thread for up to about 2.5 s.
			playOk = soundPool.play(soundId, volume, volume, 1, 0, 1f) != 0 || timeout > 9;
			
			if (! playOk) SystemClock.sleep(250);
			
			timeout++;
		} while (!playOk); 
	}
	
    /**
     * Linear scan over the installed applications that stops at the first exact package-name
     * match.
     */
    public boolean isPackageInstalled(String packagename)          
	{
    	boolean found = false;
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages)
		{
			if(packageInfo.packageName.equals(packagename)) 
			{
				found = true;
				break;
			}	                
		}
		return found;
	}
	
	 /**
	  * A null word does nothing. A blank word skips the lookup but still runs gc and auto-speak.
	  */
	 void lookupWord(String newWord)
	{
		if (newWord != null) 
		{
			newWord = newWord.trim();
			if(newWord.length() > 0)
			{
				html = Activity1.lookUp(newWord);

				html = html.replace("[mspdict-path]", "file://" + Activity1.dataFolder);

				if (html == "") 
					if (newWord.indexOf(32) < 0) searchInBackground(newWord);
					else
					{
						html = "<b>"+Activity1.appContext.getString(R.string.haven_any_word)+" !!!</b>";
						webView.scrollTo(0, 0);
						webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");							
					}
				else // Has result
				{
					webView.scrollTo(0, 0);
					webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");					
				}
			} // textView has value
			
			Runtime.getRuntime().gc();
			
			if (Activity1.autoSpeak) speakSearchText();
	}
	}

	/**
	 * Shows a non-cancelable spinner and leaves the word in message before starting the thread.
	 * The runnable receives this activity and the dialog.
	 */
	void searchInBackground(String word)
	{
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(Activity1.appContext.getString(R.string.Searching) + "...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		this.message = word;
		Thread thread = new Thread(new ColorLoadRunnable(this, progressDialog));
		thread.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// 27 and 89 are the request codes used for History and Favourite in onOptionsItemSelected.
		// The returned word is shown, selected and looked up.
		if (requestCode == 27)
		{
			if (resultCode == RESULT_OK)
			{				
				searchText = data.getExtras().getString("history");
				searchBox.setText(searchText);
				searchBox.selectAll();
				lookupWord(searchText);

			}
		}
		else if (requestCode == 89)
		{
			if (resultCode == RESULT_OK)
			{				
				searchText = data.getExtras().getString("favourite");
				searchBox.setText(searchText);
				searchBox.selectAll();
				lookupWord(searchText);
			}
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color);
        Activity1.appContext = getApplicationContext();

        // Volume keys then control the music stream, which is the stream SoundPool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC); 

		container = (LinearLayout) findViewById(R.id.linearLayout);
		
		TextView t = (TextView) findViewById(R.id.textView1);
        
        t.setOnClickListener(new ColorFinishListener(this));
        
		if (Activity1.keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        // search box
        searchBox = (EditText) this.findViewById(R.id.editText1);

        webView = (WebView) findViewById(R.id.webView1);
        webView.requestFocus();
        
        initialized = false;
        // Data is loaded only when no dictionary is open yet. A non-empty message means initData
        // failed, and the dialog's OK uses ColorDialogFinishListener.
        if (Activity1.currentDictionary == null) 
        {
        	message = Activity1.initData(Color.this);
        	if (!message.equals(""))
        	{
    			AlertDialog.Builder builder = new AlertDialog.Builder(Color.this);
    			builder.setMessage(Activity1.appContext.getString(R.string.Error) + " :" + message)
    			.setCancelable(false)
    			.setPositiveButton("OK", new ColorDialogFinishListener(this));
    			AlertDialog alert = builder.create();
    			alert.show();
    		}
        }
        
        try
        {
            webView = (WebView) findViewById(R.id.webView1);
			webView.getSettings().setBuiltInZoomControls(Activity1.zoomControls);			
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setJavaScriptEnabled(true);
	        
	        // search box
	        searchBox = (EditText) this.findViewById(R.id.editText1);
	        
	        // Must run after container is assigned, because applyIntentExtras and
	        // applyWindowLayout change its params.
	        searchText = getSearchWord();
	        
	        searchBox.setText(searchText);
	        searchBox.setOnKeyListener(new ColorKeyListener(this));
	        searchBox.addTextChangedListener(new SearchTextWatcher(this));
	        // matches is still null here, so auto-speak does nothing yet; onInit speaks later.
	        lookupWord(searchText);
	        
	        searchBox.selectAll();

	        webView.setWebViewClient(new ColorWebViewClient(this));
	        
			// search button
	        ImageButton btnSearch = (ImageButton) this.findViewById(R.id.btnSearch);
	        btnSearch.setOnClickListener(new ColorSearchListener(this));
	        
	        // voice button
	        this.voiceButton = (ImageButton) this.findViewById(R.id.btnRealVoice);
	        this.voiceButton.setOnClickListener(new ColorSpeakListener(this));
	        this.voiceButton.setOnLongClickListener(new ColorLongClickListener(this));
        }

        catch (Exception e)
        {
        	// Any setup failure is rendered as HTML in the WebView instead of being thrown.
        	message = "<b>"+Activity1.appContext.getString(R.string.Error) + " :</b><br>" + e.getMessage() 
        		+ "<br>" + e.toString() + "<br><br>" + e.getLocalizedMessage();
        	webView.loadDataWithBaseURL(null, message, "text/html", "utf-8", "about:blank");
        }

        // onInit is called later with the engine status.
        tts = new TextToSpeech(this,this);
        
        System.gc();

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu3, menu);
		return (true);
    }
    
	@Override
	public void onDestroy() 
	{	 
        if (tts != null)
        {
            // Stopping and shutting down releases the engine when the activity ends.
            tts.stop();
            tts.shutdown();
        }
		super.onDestroy();
	}

	@Override
	public void onInit(int status)
	{
		if (status == TextToSpeech.SUCCESS)
        {
        	// Only a successful engine can set ttsReady, and failure leaves it false.
        	setLanguageByIndex(Activity1.ttsLanguageIndex);
        }
	    else{
            // Initialization failed.
            Log.e("TextToSpeechDemo", "Could not initialize TextToSpeech.");
        }
		
		// Runs whatever the status, so recorded voices still work without TTS.
		this.updateSearchIcon();
		if (Activity1.autoSpeak) speakSearchText();

	}
	@Override 
	public boolean onOptionsItemSelected(MenuItem item)
	{
		KeyEvent ke;
		Intent intent;
		switch (item.getItemId())
		{
			case R.id.selecttext:
					// Sends a left-shift key-down event to the WebView, then shows a "Select text"
					// toast.
					ke = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
			        ke.dispatch(webView);
					Toast.makeText(getApplicationContext(), "Select text", Toast.LENGTH_SHORT).show();
					break;
			case R.id.googletrans:
			  // Sends the word directly to the translator app's component when it is installed;
			  // otherwise opens a translation web page with the word URL-encoded.
			  if (Color.this.isPackageInstalled("com.google.android.apps.translate")) 
			  {
				  intent = new Intent();  
				  intent.setAction(Intent.ACTION_SEND);  
				  intent.setType("text/plain");  
				  intent.putExtra(Intent.EXTRA_TEXT, searchBox.getText().toString());  
				  intent.setComponent(new ComponentName("com.google.android.apps.translate", 
                  "com.google.android.apps.translate.HomeActivity"));  
				  startActivity(intent);
			  }
			  else
			  {
                  String url = "http://translate.google.com.vn/m?hl=vi&sl=auto&tl=vi&ie=UTF-8&prev=_m&q=";
                  url += Uri.encode(searchBox.getText().toString());
                  intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(url)); 
                  startActivity(intent);
			  }
			break;
			
			case R.id.favourite:
				intent = new Intent(getApplicationContext(), Favourite.class);
				// Passes the current word as "tu", which Favourite reads in onCreate.
				intent.putExtra("tu", searchBox.getText().toString());
				startActivityForResult(intent, 89);
			break;
			
			case R.id.history:
				intent = new Intent(getApplicationContext(), History.class);
				startActivityForResult(intent, 27);
			break;
			
			default: return super.onOptionsItemSelected(item);
		}
		return (true);
	}
}
