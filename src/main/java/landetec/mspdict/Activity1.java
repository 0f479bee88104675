/*
 * Loads dictionary data from an external-storage folder and shows lookups for a typed or received
 * word in a web view, with recorded or text-to-speech pronunciation. onCreate calls initData
 * first, which fills static fields from the Settings folder (dictionary list, online services,
 * favourites, option flags, stemming rules, history). If initData reports a problem, onCreate
 * starts data extraction and builds no UI; otherwise it wires the views and starts a polling
 * timer. search runs lookUp, which calls buildResultHtml over favourites and every dictionary,
 * then falls back to stemming rules and suggestion pages. Static scratch fields such as tempText,
 * fileBytes and compareResult are overwritten by nearly every call, so read them right after the
 * call that set them.
 */
package landetec.mspdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Activity1 extends Activity implements TextToSpeech.OnInitListener{

	String[] slots = new String[20];
	EditText queryInput;
	ViewFlipper viewFlipper;
	/**
	 * Scheduled in onCreate to run SearchTimerTask every 300 ms after a 100 ms delay, on the
	 * timer's own thread rather than the UI thread; the lifecycle methods treat a non-null timer
	 * as proof that the UI was built.
	 */
	Timer pollTimer;
	TimerTask pollTask;
	ImageButton voiceButton;
	String selectedWord;
	boolean firstRun = true;

	ArrayList listItems;
	ListView resultListView;

	ArrayAdapter listAdapter;
	int loopIndex;
	Runnable pageLoader = new PageLoader(this); 
	/**
	 * Set from outside the activity; onResume looks it up only when it differs from the current
	 * input text, then clears it so it runs once.
	 */
	static String pendingQuery=null;
	private ServiceConnection serviceConnection = new ServiceConnectionListener(this);
	final Handler uiHandler = new UiHandler(this);
	LocalService localService;
	WebView resultView;

	/**
	 * Read from the second NUL-separated field of Settings/Setting and written straight into the
	 * body's CSS font-size in both result and suggestion pages.
	 */
	static String fontSize="medium";// Đổi font size
	/**
	 * licensed stays null until computeLicense runs and then holds the string "true" or "false";
	 * because it is static, onCreate computes it only once per process.
	 */
	static String deviceId="", licenseHash="", licensed=null;
	
	public TextToSpeech tts; // speech engine
	/**
	 * First settings field; setTtsLanguage maps 0 to 5 onto six locales, and any other value
	 * leaves text-to-speech unavailable.
	 */
	static int ttsLanguageIndex = 0;
	int voiceIndex;
	ArrayList voiceIndexes;
	/**
	 * Fifth settings field, an index into voiceDictionaries; speakCurrent plays it directly when
	 * several sound dictionaries hold the word and this one is among them.
	 */
	static int selectedVoice = 0;
	
	/**
	 * tempText is shared scratch for initData, buildResultHtml, findRuleMatches, saveHistory,
	 * lookUp and searchInBackground, so each caller must use its value before calling another of
	 * these.
	 */
	static String tempText, queryText;
	/**
	 * One reader per file accepted by SspdFileFilter in the Sounds folder; initData sets an empty
	 * array when the folder can't be listed, so loops over it need no null check afterwards.
	 */
	static DictBase[] voiceDictionaries;
	public static Context appContext;
	
	InputStream dataZipStream;
	static String dataFolder;
	/**
	 * Most recent word first, capped at 100 entries by addToHistory and stored as NUL-terminated
	 * UTF-8 strings in Settings/History.
	 */
	public static ArrayList  historyList;
	static byte[] fileBytes;
	byte[] audioBytes;
	
	static ArrayList suggestedList;
	String resultHtml;
	InputMethodManager inputMethod;

	NotificationManager notificationManager;
	Notification notification;
	static boolean customFont=false;// Apply custom font?
	static boolean fullScreen=false,adsDisabled = false, settingsLoaded = true;
	static boolean  debugEnabled = false;
	static String clipboardText,pendingText;
	static ClipboardManager clipboardManager;

	static boolean zoomControls=true,showImages=true,showExamples = true,keepScreenOn=true;
	private SoundPool soundPool;
	private int soundId; 
	DelayedSignalThread signalThread;

	static String versionName;
	/**
	 * Order decides the order of sections in the result page and which dictionary findRuleMatches
	 * checks first.
	 */
	static ArrayList<DictBase> dictionaries;
	static DictBase currentDictionary;
	static ArrayList<String> onlineServices;

	/**
	 * Parallel lists: the meaning at index i belongs to the word at index i, so both must always
	 * be changed together.
	 */
	static ArrayList favouriteWords, favouriteMeanings;  // favourite words and their meanings
	static WordComparator wordComparer;
	static String currentResult;
	static int favouriteIndex;
	/**
	 * Reset on every buildResultHtml call; a zero count makes that call return an empty string
	 * instead of the page header.
	 */
	static int matchCount;

	static boolean useSoundPool=true,autoSpeak=false, showSuggestions=true, activityVisible=true ;
	static boolean serviceBound = false, useMediaPlayer = false;
	static boolean searchPending, pageLoaded, clipboardWatch, popupMode;
	static String newClipboardText;
	boolean hideDetails = true;

	static ArrayList stemRules = new ArrayList();
	static FuzzyWordSearcher spellingIndex;
	static int pageIndex = 0;
	static StringBuilder sb;
	MediaPlayer mediaPlayer;
	static WordComparator defaultComparer = new WordComparator();
	static int compareResult;
	/**
	 * spellingSeparators comes from the second line of the stemming file; while it is null,
	 * separator trimming and rule matching are both skipped.
	 */
	static String spellingIndexPath, spellingSeparators;
	static String storageRoot =  Environment.getExternalStorageDirectory().getAbsolutePath() +"/";
 	/**
 	 * Sized 20 entries per loaded dictionary plus 20 more, once the dictionary count is known.
 	 */
 	static String[] resultSlots;
 	static boolean ttsAvailable = false;
	static String obbFilePath;
	/**
	 * Returns an empty string on success and a readable message otherwise. Each settings file is
	 * read inside its own try block, so a missing or damaged file leaves that part at its defaults
	 * instead of stopping startup. Only a missing mounted storage, a missing data folder or
	 * finding no usable dictionary ends the method early with a message.
	 */
	static String initData(Context context)
	{
		int historyIndex;
		String folderPath = null;
			// May be null on first start or after savePath(null); locateDataFolder then starts
			// from its fixed list of paths.
			dataFolder = getSavedPath(context);
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				// We can't read/write external storage
				tempText = appContext.getString(R.string.Please_check_store);
				folderPath = tempText;
			} 
			else 
			{
				if (!Activity1.locateDataFolder()) {
					folderPath =  appContext.getString(R.string.cant_find_mspdict_folder);	
					}	
			else {
					spellingIndexPath = dataFolder +"/Settings/en-US.spell";

					dictionaries = new ArrayList();
					// dictionaries
					// managerDict
					try {
						RandomAccessFile raf;

						raf = new RandomAccessFile(dataFolder
								+ "/Settings/ManagerDict", "r");
						fileBytes = new byte[(int) raf.length()];

						raf.read(fileBytes);

						tempText = new String(fileBytes, "UTF-8");
						// ManagerDict is a NUL-separated list of dictionary names; one name can
						// yield both a plain and an indexed reader when both files exist, and both
						// are added.
						final String[] dictNames = tempText.split("\0");
						for (int i = 0; i < dictNames.length; i++) 
						{
							if (new File(dataFolder + "/Dicts/" + dictNames[i]
									+ ".mspd").exists()) 
							{

								currentDictionary = new MspDictReader(dataFolder
										+ "/Dicts/" + dictNames[i] + ".mspd");
								
								// A reader whose info is null could not read its file and is
								// dropped.
								if (currentDictionary.info != null) {
									dictionaries.add(currentDictionary);
								}
							}
							
							if (new File(dataFolder + "/Dicts/" + dictNames[i]
									+ ".mspd_index").exists()) 
							{

								currentDictionary = new MspIndexedDictReader(dataFolder
										+ "/Dicts/" + dictNames[i] + ".mspd_index");
								
								if (currentDictionary.info != null) {
									dictionaries.add(currentDictionary);
								}
							}
						}
						raf.close();

					} catch (final Exception e) {
					}

					// online
					onlineServices = new ArrayList();
					try {
						RandomAccessFile rf;
						int index;

						rf = new RandomAccessFile(dataFolder + "/Settings/Online",
								"r");
						fileBytes = new byte[(int) rf.length()];

						rf.read(fileBytes);

						tempText = new String(fileBytes, "UTF-8");
						final String[] lines = tempText.split("\n");
						for (int i = 0; i < lines.length; i++) {
							// Only lines with at least one character before the '|' are kept, so a
							// line starting with '|' or lacking it is ignored.
							index = lines[i].indexOf('|');
							if (index > 0) {
								onlineServices.add(lines[i]);
							}
						}
						rf.close();
					} catch (final Exception e) {
					}

					wordComparer = new WordComparator();

					// favourite

					try {
						favouriteWords = new ArrayList();
						favouriteMeanings = new ArrayList();
						
						if (new File(dataFolder + "/Settings/favourite").exists() == true) {
							
							try {
								String word, meaning;
								String line;
								int index;

								final BufferedReader br = new BufferedReader(
										new InputStreamReader(new FileInputStream(
												dataFolder + "/Settings/favourite"),
												"UTF-8"));

								// Each line is a word, a tab, then its meaning; reading stops at
								// the first line without a tab, so entries after such a line are
								// not loaded.
								while (true) {
									line = br.readLine();

									if (line != null) {
										index = line.indexOf('\t');
										if (index >= 0) {
											word = line.substring(0, index);
											meaning = line.substring(index + 1);

											favouriteWords.add(word);
											favouriteMeanings.add(meaning);
										} else {
											break;
										}
									} else {
										break;
									}
								}
								br.close();
							} catch (final Exception e) {
								e.printStackTrace();
							}
						} 
					} catch (Exception e) {}

					// Two built-in services are added only when the Online file gave none.
					if (onlineServices.size() == 0) {
						onlineServices.add("-Vdict|http://m.vdict.com/?word=<word>&dict=1&searchaction=Lookup");
						onlineServices.add("Tratu.vn|http://m.tratu.soha.vn/?title=<word>&dict=en_vn");
					}

					// settings
					try {
						final RandomAccessFile raf = new RandomAccessFile(dataFolder
								+ "/Settings/Setting", "r");
						fileBytes = new byte[(int) raf.length()];

						raf.read(fileBytes);
						String[] settings;

						tempText = new String(fileBytes, "UTF-8");
						// Fields are positional and NUL-separated; fields past the array's end
						// keep their earlier static values, a flag is true only when its field is
						// exactly "1", and a non-numeric first field aborts the rest of this
						// block.
						settings = tempText.split("\0");

						ttsLanguageIndex = Integer.parseInt(settings[0]);
						fontSize = settings[1];
						if (settings.length > 2) {
							if (settings[2].equals("1")) {
								customFont = true;
							} else {
								customFont = false;
							}
						}
						if (settings.length > 3) {
							if (settings[3].equals("1")) {
								fullScreen = true;
							} else {
								fullScreen = false;
							}
						}
						if (settings.length > 4) {
							selectedVoice = Integer.parseInt(settings[4]);
						}
						if (settings.length > 5) {
							if (settings[5].equals("1")) {
								zoomControls = true;
							} else {
								zoomControls = false;
							}
						}
						if (settings.length > 6) {
							if (settings[6].equals("1")) {
								showImages = true;
							} else {
								showImages = false;
							}
						}
						if (settings.length > 7) {
							if (settings[7].equals("1")) {
								keepScreenOn = true;
							} else {
								keepScreenOn = false;
							}
						}

						if (settings.length > 8) {
							if (settings[8].equals("1")) {
								showExamples = true;
							} else {
								showExamples = false;
							}
						}

						if (settings.length > 9) {
							if (settings[9].equals("1")) {
								useSoundPool = true;
							} else {
								useSoundPool = false;
							}
						}

						if (settings.length > 10) {
							if (settings[10].equals("1")) {
								autoSpeak = true;
							} else {
								autoSpeak = false;
							}
						}
						if (settings.length > 11) {
							if (settings[11].equals("1")) {
								showSuggestions = true;
							} else {
								showSuggestions = false;
							}
						}
						raf.close();
					} catch (final Exception e) {
						e.printStackTrace();
					}

					// load stemming rules
	 
					try {
						BufferedReader br;
						String[] parts;
						String line;
						StemRule stemRule;
						br =  new BufferedReader(
								new InputStreamReader(new FileInputStream(dataFolder 
										+ "/Settings/TuGanNhat"), "UTF-8"));

						// The first line is skipped and the second holds the separator characters
						// used by suggest and lookUp.
						br.readLine();
						stemRules.clear();

						// read word separator for stemming suggest
						spellingSeparators = br.readLine();

						
						while (true) {
							line = br.readLine();

							if (line == null) {
								break;
							}
							line = line.trim();

							parts = line.split("\t");
							stemRule = new StemRule();
							// Each rule line is tab-separated: a marker character ('<' for a
							// prefix rule, anything else for a suffix rule) followed by the extra
							// cut count, then the affix, then an optional replacement. A blank
							// line throws at charAt and ends loading, keeping the rules read so
							// far.
							if (parts[0].charAt(0) == '<') {
								stemRule.prefix = true;
							} else {
								stemRule.prefix = false;
							}
							stemRule.extraCut = Integer
									.parseInt(parts[0].substring(1));
							stemRule.affix = parts[1];
							
							if (parts.length > 2) {
								stemRule.replacement = parts[2];
							} else {
								stemRule.replacement = "";
							}
							stemRules.add(stemRule);
						}
						br.close();

					} catch (Exception e) {}
					
					spellingIndex = new FuzzyWordSearcher(spellingIndexPath);

					// Used only when ManagerDict produced no dictionary: every file accepted by
					// DictFileFilter is opened, names ending in "mspd" with the plain reader and
					// all others with the indexed reader.
					if (dictionaries.size() == 0) {
						final File[] dictFiles = (new File(dataFolder+ "/Dicts"))
								.listFiles(new DictFileFilter());
						for (int i = 0; i < dictFiles.length; i++) {
							if (dictFiles[i].getName().endsWith("mspd")) {
								currentDictionary = new MspDictReader(
										dictFiles[i].getAbsolutePath());
								
								if (currentDictionary.info != null) {
									dictionaries.add(currentDictionary);
								}
								
							} else {
								currentDictionary = new MspIndexedDictReader(
										dictFiles[i].getAbsolutePath());
								if (currentDictionary.info != null) {
									dictionaries.add(currentDictionary);
								}
							}
						}

						if (dictionaries.size() == 0) {
							folderPath  = "Have not Dictonary data in " + dataFolder+ "/Dicts folder";
							return folderPath;
						}
					}
					// Not reached when there is no dictionary, because the method has already
					// returned a message.
					resultSlots = new String[20 * (dictionaries.size()+ 1)];
					
					final File[] sspdFiles = (new File(dataFolder + "/Sounds"))
							.listFiles(new SspdFileFilter());

					if (sspdFiles != null) {
						voiceDictionaries = new DictBase[sspdFiles.length];
						for (int i = 0; i < voiceDictionaries.length; i++) {
							voiceDictionaries[i] = new MspDictReader(
									sspdFiles[i].getAbsolutePath());
						}
					} else {
						voiceDictionaries = new DictBase[0];
					}


					// load history
					historyList = new ArrayList();
					try {
						// Mode "rw" creates an empty History file when none exists, so the first
						// run starts with an empty list.
						final RandomAccessFile raf = new RandomAccessFile(
								dataFolder + "/Settings/History", "rw");
						fileBytes = new byte[(int) raf.length()];

						raf.read(fileBytes);

						tempText = new String(fileBytes, "UTF-8");
						final String[] words = tempText.split("\0");
						for (historyIndex = 0; historyIndex < words.length; historyIndex++) {
							if (words[historyIndex].trim().length() > 0) {
								historyList.add(words[historyIndex].trim());
							}
						}
						raf.close();
					} catch (Exception e) {
					}

					// An empty string tells onCreate that loading succeeded.
					folderPath = "";
				}
				}

				return folderPath;
	}

	// escapes text placed into the result page
	static String escapeHtml(String text) {
		// Encodes the HTML special characters so a keyword can be placed both in text and inside
		// an href attribute.
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	/**
	 * Returns the result page, or an empty string when neither a favourite nor any dictionary
	 * matched. A true first argument adds the raw keyword to history before searching, so words
	 * with no match are recorded too. A true second argument makes the headword a link whose href
	 * is the word itself. Favourite meanings and dictionary definitions are inserted as markup
	 * without escaping.
	 */
	public static String buildResultHtml(String keyword, Boolean disableFavourites,
			Boolean disableOnline) {

		matchCount = 0;

		// add it to history
		if (disableFavourites) {
			addToHistory(keyword);
		}
		
		StringBuilder htmlBuilder = new StringBuilder();
		htmlBuilder.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"/><script type=\"text/javascript\"> function toggleview(element1) { element1 = document.getElementById(element1); if (element1.style.display == 'block' || element1.style.display == '') element1.style.display = 'none'; else element1.style.display = 'block'; return; } </script>");
	
		if (customFont)
			htmlBuilder.append("<style>@font-face {font-family: 'myface';src: url('file:///android_asset/font.ttf');} body {font-family:'myface'; }</style>");
		
		htmlBuilder.append("</head><body  style=\"font-size:" + fontSize +"\">");
		
		// headword
		if (disableOnline) {
			htmlBuilder.append("<b>"+ appContext.getString(R.string.Word) +" </b>: <a href=\"" + escapeHtml(keyword) + "\" style=\"text-decoration: none\">" + escapeHtml(keyword) + "</a>");
		} else {
			htmlBuilder.append("<b>"+ appContext.getString(R.string.Word) +" </b>: " + escapeHtml(keyword)  + "</a>");
		}
		
		htmlBuilder.append(" ; <a href=\"option://original\" style=\"text-decoration: none\">"+  appContext.getString(R.string.original) +"</a>");
		htmlBuilder.append(" ; <a href=\"option://approximate\" style=\"text-decoration: none\">"+  appContext.getString(R.string.approximate)+"</a>");
		htmlBuilder.append("<br>");
		
		if (keyword != null) {
			keyword = keyword.trim();
		
			currentResult = null;

			// favourites
			for (favouriteIndex = 0; favouriteIndex < favouriteMeanings.size(); favouriteIndex += 1) 
			{
				compareResult = wordComparer.compareWords(keyword,
						(String) favouriteWords.get(favouriteIndex));
				if (compareResult == 0) {
					matchCount++;
					currentResult = (String) favouriteMeanings.get(favouriteIndex);

					// word meaning
					currentResult = currentResult.replace("\\n", "<br>");
					currentResult = currentResult.replace("\\\\", "\\");
					
					tempText = "Favourite";
					htmlBuilder.append("<center><input type=\"button\" value=\"" + tempText
							+ "\" onclick=\"toggleview('" + tempText
							+ "')\" /></center><div id=\"" + tempText + "\" >" + currentResult
							+ "</div><p>");
					// Only the first matching favourite is shown.
					break;
				}
			}

			for (int index = 0; index < dictionaries.size(); index++) 
			{
				currentResult = dictionaries.get(index)
						.lookupDefinition(keyword);
				
				if (currentResult != null) 
				{
					matchCount++; 
					tempText = dictionaries.get(index).info.name;
					// Each section is a button that toggles a div whose id is the dictionary name,
					// through the toggleview script in the page head.
					htmlBuilder.append("<center><input type=\"button\" value=\"" + tempText + "\" onclick=\"toggleview('" + tempText + "')\" /></center><div id=\""+ tempText + "\" >" + currentResult+ "</div><p>");		
				}
			}
		}
		if (matchCount > 0) {
			return htmlBuilder.toString();
		} else {
			return "";
		}
	}
	

	/**
	 * Takes the telephony device id, or the Wi-Fi MAC address when that is empty, hashes it with
	 * md5 and keeps characters 2 to 7, giving six hex digits; any failure uses the fixed value
	 * abcdef. makeKey must return exactly six characters, and licensed becomes "true" only when a
	 * file named after that key exists in the data folder.
	 */
	void computeLicense() {
		try {
			deviceId = null;

			TelephonyManager telephonyManager = ((TelephonyManager) (getSystemService(Context.TELEPHONY_SERVICE)));
			deviceId = telephonyManager.getDeviceId();

			if ((deviceId == null) || (deviceId.length() == 0)) {
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				deviceId = wifiInfo.getMacAddress();
			}
		} catch (Exception e1) {
			deviceId = null;
		}

		if (deviceId != null) {
			deviceId = md5(deviceId);
			deviceId = deviceId.substring(2, 8);
		} else {
			deviceId = "abcdef";
		}

		licenseHash = WordKeyHelper.makeKey(deviceId);
		if ((licenseHash == null) || (licenseHash.length() != 6)) {
			licensed = "false";
		} else {
			if (new File(dataFolder + "/mSPDict-" + licenseHash + ".lic").exists()) {
				licensed = "true";
			} else {
				licensed = "false";
			}
		}

		
	}
	
	AdView adView;

	/**
	 * initData must run before any view is touched; when it fails, the stored path is cleared and
	 * extraction starts, and this method returns without building the UI. Otherwise the window
	 * flags, layout, ads, listeners, web view, intent query, timer and notification are set up in
	 * that order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		activityVisible = true;
		obbFilePath = Environment.getExternalStorageDirectory() + "/Android/obb/"+ getApplicationContext().getPackageName() ;
		
		try {
			
		    getPackageManager().getPackageInfo(
		            getPackageName(), 0);
		    // The OBB file name is appended only when the package lookup succeeds; on failure the
		    // path stays at the package's obb folder.
		    obbFilePath += "/main."+ Integer.toString(53)  ;
		    obbFilePath += "." + getPackageName() + ".obb";
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		
		appContext = getApplicationContext();

		 
		tempText = initData(Activity1.this); 
		
		
		if (tempText.equals("") == false)
		{
			// Clearing the stored folder makes the next initData probe the fixed list of paths
			// again.
			savePath(null);
			copyDataAndStart(tempText);
	
			return;
		} 
		else
		{
			settingsLoaded = true;

			if (tempText.equals("") == false) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(appContext.getString(R.string.Error) + " :"
						+ tempText).setCancelable(false)
						.setPositiveButton("OK", new ErrorDialogFinishListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			}

			// full screen
			if (fullScreen) {
				// Window features must be requested before setContentView, which is why the
				// full-screen setting is applied here.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			if (keepScreenOn) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

			// initialize interface

			
			setContentView(R.layout.main_activity);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			
			if (licensed == null) {
				computeLicense();
			}

			// The banner is added only when unlicensed; it starts hidden, and the listener set
			// below receives its load callbacks.
			if ((licensed == null) || (licensed.equals("false"))) {
				
				adView = new AdView(this);
			    adView.setAdUnitId("YOUR_AD_UNIT_ID");
			    adView.setAdSize(AdSize.SMART_BANNER);
			    adView.setVisibility(View.GONE);
			    ((LinearLayout) findViewById(R.id.Ads )).addView(adView);
			    AdRequest adRequest = new AdRequest.Builder().build();
			    
			    adView.loadAd(adRequest);
			    
			    adView.setAdListener(new AdVisibilityListener(this));
			}
			
	 

			
			clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// get clipboard text

			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				versionName = packageInfo.versionName;

				// getText may return null; the toString call then throws, the exception is logged,
				// and the check below turns a still-null value into an empty string.
				clipboardText = clipboardManager.getText().toString();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			

			if (clipboardText == null) {
				clipboardText = "";
			}

			
			queryInput = (EditText)  findViewById(R.id.editTu);
			viewFlipper = (ViewFlipper) findViewById(R.id.viewSwitcher1);

			ImageButton deleteButton = (ImageButton) findViewById(R.id.btnDelete);
			ImageButton translateButton = (ImageButton) findViewById(R.id.btnTranslate);
			ImageButton historyButton = (ImageButton) findViewById(R.id.btnHistory);
			ImageButton showHideButton = (ImageButton) findViewById(R.id.btnShowHide);
			ImageButton settingButton = (ImageButton) findViewById(R.id.btnSetting);
			ImageButton favouriteButton = (ImageButton) findViewById(R.id.btnfavourite);
			ImageButton advancedSearchButton = (ImageButton) findViewById(R.id.btnAdvancedSearch);
			

			voiceButton = (ImageButton) findViewById(R.id.btnRealVoice);

			listItems = new ArrayList();
			listAdapter = new ArrayAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_1, listItems);
			resultListView = (ListView) findViewById(R.id.listView1);
			resultListView.setAdapter(listAdapter);
			// The language is set only later in onInit, so ttsAvailable stays false until the
			// engine has started.
			tts = new TextToSpeech(this, this);
			queryInput.selectAll();

			// initialize interface

			inputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			queryInput.addTextChangedListener(new QueryTextWatcher(this));

			queryInput.setOnKeyListener(new EnterKeyListener(this));
			queryInput.setOnClickListener(new FlipBackListener(this));

			resultListView.setOnItemClickListener(new ListItemClickListener(this));
			resultListView.setOnItemLongClickListener(new ListItemLongClickListener(this));

			voiceButton.setOnClickListener(new SpeakClickListener(this));
			voiceButton.setOnLongClickListener(new SpeakLongClickListener(this));

			translateButton.setOnClickListener(new OpenWebClickListener(this));
			deleteButton.setOnClickListener(new ClearInputClickListener(this));
			deleteButton.setOnLongClickListener(new FindLongClickListener(this));

			advancedSearchButton.setOnClickListener(new AdvancedSearchClickListener(this));
			historyButton.setOnClickListener(new HistoryClickListener(this));
			showHideButton.setOnClickListener(new ToggleViewClickListener(this));
			favouriteButton.setOnClickListener(new FavouriteClickListener(this));
			settingButton.setOnClickListener(new SettingClickListener(this));

			LinearLayout resultPanel = (LinearLayout) findViewById(R.id.resultPanel);

			resultView = (WebView) findViewById(R.id.webView1);
			resultView.getSettings().setBuiltInZoomControls(zoomControls);
			resultView.getSettings().setSupportZoom(true);
			
			resultView.getSettings().setJavaScriptEnabled(true);
			resultView.setWebViewClient(new UrlOverrideWebViewClient(this));
			
			// gets intent

			queryText = getQueryFromIntent();
			if (queryText != null ) {
				if(!queryText.equals(""))
				{
					queryInput.setText(queryText);
					search(queryText);
					queryInput.selectAll();
					inputMethod.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
				}
			}
			updateVoiceButton();

			
			// Synchronization
			pollTask = new SearchTimerTask(this);
			pollTimer = new Timer();
			pollTimer.schedule(pollTask, 100, 300);

			initClipboardNotification();
		}	

	}
	

	/**
	 * Returns null when no folder has been saved.
	 */
	static String getSavedPath(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("Path",Context.MODE_PRIVATE);
		String folderPath = sp.getString("path",null);
		return folderPath;
	}
	
	/**
	 * commit writes synchronously, so the stored path is in place before extraction begins.
	 */
	void savePath(String folder)
	{
		Context context = getApplicationContext();
		SharedPreferences sp = context.getSharedPreferences("Path",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();		 
		editor.putString("path", folder);	
		editor.commit();
	}
	
	/**
	 * Prefers the data.zip asset and falls back to the OBB file; with neither, it shows a dialog
	 * that can't be cancelled. Both extraction paths run on a new thread behind a spinner that
	 * can't be cancelled.
	 */
	void copyDataAndStart(String message)
	{
		dataZipStream = null;
		boolean hasInternalDatazip = true;
		try {
			dataZipStream = getAssets().open("data.zip");
		} catch (IOException e1) {
			e1.printStackTrace();
			hasInternalDatazip = false;
		}	
		
		if(hasInternalDatazip == false)
		{
			File obbFile = new File(obbFilePath);
			if(!obbFile.exists())
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);		 
					builder.setMessage(appContext.getString(R.string.cant_find_mspdict_folder))
							.setCancelable(false)
							.setPositiveButton("OK", new DownloadDialogClickListener(this));
		 
				   AlertDialog alert = builder.create();
				    alert.show();
			    	
			}
			else
			{
				final ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				progressDialog.setMessage(appContext.getString(R.string.Please_wait_moment) + " ..");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
				
				new Thread(new ObbExtractRunnable(this,progressDialog)).start();
			}
		}
		else
		{
		
					final ProgressDialog progressDialog = new ProgressDialog(this);
					progressDialog.setCancelable(false);
					progressDialog.setIndeterminate(true);
					progressDialog.setMessage(appContext.getString(R.string.Please_wait_moment) + " ..");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();
					
					new Thread(new DataZipExtractRunnable(this,progressDialog)).start();
		}
	}
	
 
	/**
	 * Checks the current folder first when one is set, then a fixed list of locations, accepting a
	 * folder only when it has a Dicts subfolder. On a miss it leaves dataFolder at /sdcard/mSPDict
	 * and returns false.
	 */
	static boolean locateDataFolder() 
	{
		if (dataFolder == null || dataFolder.length() == 0) {
			dataFolder = "/sdcard/mSPDict";
		}
		
		File dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}	
		
		dataFolder = "/sdcard/external_sd/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}
		
		dataFolder = "/sdcard/sd/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}

		dataFolder = "/sdcard/_ExternalSD/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}
		
		dataFolder = "/emmc/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}
		
		dataFolder = "/media/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}
		
		dataFolder = "/media/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}
		
		dataFolder = "/mnt/extsd/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}
		
		dataFolder = Environment.getExternalStorageDirectory() + "/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}
		
		dataFolder = Environment.getExternalStorageDirectory() + "/data/landetec/mSPDict";
		dirFile = new File(dataFolder + "/Dicts");
		if (dirFile.exists()) {
			return true;
		}

		dataFolder = "/sdcard/mSPDict"; 
		
		return false;
	}

	/**
	 * Only prepares the notification object and its intent to reopen this activity; nothing in
	 * this method posts it.
	 */
	private void initClipboardNotification() {
		String contentTitle = "";
		String contentText = "" + appContext.getString(R.string.send_text_clipboard);
		String tickerText = "ClipboardManager";

		contentTitle = contentTitle + tickerText;

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.clipboard, tickerText,System.currentTimeMillis());

		Intent notificationIntent = new Intent(this, Activity1.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, 0);

		notification.setLatestEventInfo(this, contentTitle, contentText,contentIntent);
	}

	/**
	 * Tries the sources in order: extras tu, Word, HEADWORD and Clipboard, then the lookup-window
	 * extras, then ACTION_SEND text. It returns "" rather than null. A missing extras bundle
	 * throws inside each try and simply moves on to the next source.
	 */
	private String getQueryFromIntent() {
		Intent intent;
		String query = null;
		try {
			query = getIntent().getExtras().getString("tu");
		} catch (Exception e) {
		}

		if (query == null || query.equals("")) {
			// not our intent for quick lookup
			try {
				query = getIntent().getExtras().getString("Word");
				query = query.replace("[Trial] ", "");
				// When the middle character is a colon, only the text after it is kept; for
				// example ab:cd has length 5, index 2 is ':', and cd is returned.
				if (query.charAt((query.length() / 2)) == ':') {
					query = query.substring((query.length() / 2) + 1);
				}
			} catch (Exception e) {
			}
		}
		
		// This step runs only while query is still null; an empty value from an earlier extra
		// skips it and the next step, but still reaches the lookup-intent step below.
		if ((query == null || query.equals("")) && query == null) {
			// not our intent for quick lookup
			try {
				query = getIntent().getExtras().getString("HEADWORD");
			} catch (Exception e1) {
			}
		}
		
		if ((query == null || query.equals("")) && query == null) {
			// not our intent for quick lookup
			try {
				query = getIntent().getExtras().getString("Clipboard");
				query = query.replace("[Trial] ", "");
				if (query.charAt((query.length() / 2)) == ':') {
					query = query.substring((query.length() / 2) + 1);
				}
			} catch (Exception e) {
			}
		}
		if ((query == null || query.equals(""))) {

			try {
				query = handleLookUpIntent(getIntent());
				if (query != null && query.equals("") == false) {
					// Reports success to a caller that started this activity for a result.
					setResult(RESULT_OK, new Intent());
				}
			} catch (Exception e) {
			}
		}

		if ((query == null || query.equals(""))) {
			try {
				intent = getIntent();
				final String action = intent.getAction();

				if (Intent.ACTION_SEND.equals(action)) {
					query = intent.getExtras().getString(Intent.EXTRA_TEXT);
					query = query.replace("[Trial] ", "");
					if (query.charAt((query.length() / 2)) == ':') {
						query = query.substring((query.length() / 2) + 1);
					}
				}
			} catch (Exception e) {

			}
		}
		if (query == null)
			query = "";
		return query;
	}

	
	/**
	 * Returns null when the word is not longer than the affix or doesn't start or end with it. A
	 * suffix rule with affix ing, extra cut 1 and no replacement turns running (length 7) into its
	 * first 7-3-1=3 characters, run; a prefix rule with affix un and cut 0 turns undo into do.
	 */
	public static String applyStemRule(String word, StemRule stemRule) {
		String stem = null;
		if (stemRule.prefix == true) {
			if (word.length() > stemRule.affix.length()) {
				if (word.substring(0, stemRule.affix.length()).equals(
						stemRule.affix)) {
					stem = stemRule.replacement
							+ word.substring(stemRule.affix.length()
									+ stemRule.extraCut);
				}
			}
		} else {
			if (word.length() > stemRule.affix.length()) {
				if (word.substring(word.length() - stemRule.affix.length())
						.equals(stemRule.affix)) {
					stem = word.substring(0, word.length()
							- stemRule.affix.length() - stemRule.extraCut)
							+ stemRule.replacement;
				}
			}
		}
		return stem;
	}

	
	
	/**
	 * The hex string comes from BigInteger, so leading zero digits of the digest are dropped and
	 * the result can be shorter than 32 characters; the string is encoded with the platform
	 * default charset.
	 */
	static public String md5(String s) {
		MessageDigest algorithm = null;
		try {
			algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(s.getBytes(), 0, s.getBytes().length);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

		byte[] dd = algorithm.digest();

		return new BigInteger(1, dd).toString(16);
	}

	/**
	 * Strips separator characters from both ends (with '.' and ',' as separators, " word.,"
	 * becomes word), then puts the stripped input first in the list ahead of the rule matches
	 * before building the page.
	 */
	static String suggest(String keyword) {
		String input = null;
		if (spellingSeparators != null) {
			// trim left
			input = keyword.trim();
			while (input.length() > 0
					&& spellingSeparators.indexOf(input.charAt(0)) >= 0) {
				input = input.substring(1);
			}

			// trim right
			while (input.length() > 0
					&& spellingSeparators.indexOf(input.charAt(input.length() - 1)) >= 0) {
				input = input.substring(0, input.length() - 1);
			}
		} else {
			input = keyword;
		}

		suggestedList = findRuleMatches(input);
		suggestedList.add(0, input);

		return buildSuggestionHtml(suggestedList);
	}

	
	/**
	 * Each suggestion becomes a link whose href is the escaped word; an empty list gives an empty
	 * string instead of a page.
	 */
	static String buildSuggestionHtml(ArrayList suggestionList) {
		if (suggestionList.size() != 0) {
			sb = new StringBuilder();
			sb
					.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"/><script type=\"text/javascript\"> function toggleview(element1) { element1 = document.getElementById(element1); if (element1.style.display == 'block' || element1.style.display == '') element1.style.display = 'none'; else element1.style.display = 'block'; return; } </script> </head><body  style=\"font-size:"
							+ fontSize + "\">");
			sb
					.append("<b><u>"+  appContext.getString(R.string.suggest_words)+":</u></b><p>");
			
			for (int suggestionIndex = 0; suggestionIndex < suggestionList.size(); suggestionIndex++) {
				sb
						.append("<a href=\""+ escapeHtml((String) suggestionList.get(suggestionIndex))+ "\" style=\"text-decoration: none\">"
								+ escapeHtml((String) suggestionList.get(suggestionIndex))
								+ "</a><p>");
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * Keeps the last word of each run of adjacent equal words, as judged by compareWords, packed
	 * at the start of the result in their original order. The input must hold at least one word,
	 * since the last word is always read.
	 */
	public static String[] compactWords(String[] words) {
		String[] results = new String[words.length];
		int index = 0;
		for (int i = 0; i < words.length - 1; i++) {
			if (defaultComparer.compareWords(words[i], words[i + 1]) != 0) {
				results[index] = words[i];
				index++;
			}
		}
		results[index] = words[words.length - 1];
		for (int i = index + 1; i < words.length - 1; i++) {
			results[i] = " ";
		}
		return results;
	}

	
	/**
	 * Applies every stemming rule to the word and keeps each stem that some dictionary defines or
	 * that equals a favourite word; a stem passing both checks is added twice. It returns an empty
	 * list when no separators or rules were loaded.
	 */
	public static ArrayList findRuleMatches(String word) {
		ArrayList matches = new ArrayList();
		if (spellingSeparators == null || stemRules.size() == 0) {
			return matches;
		} else {
			// find the right stemming rule
			for (int i = 0; i < stemRules.size(); i++) {

				tempText = applyStemRule(word,
						(StemRule) stemRules.get(i));
				if (tempText != null) {

					// look in main dictionary
					for (int j = 0; j < dictionaries.size(); j++) {
						currentDictionary = dictionaries.get(j);
						if (currentDictionary.lookupDefinition(tempText) != null) {
							matches.add(tempText);
							break;
						}
					}

					// look in favourite list
					for (int k = 0; k < favouriteMeanings.size(); k++) {
						compareResult = wordComparer.compareWords(tempText,
								(String) favouriteWords.get(k));
						if (compareResult == 0) {
							matches.add(tempText);
							break;
						}
					}
				}
			}
		}
		return matches;
	}

	
	/**
	 * indexOf relies on equals, so only an exact, same-case entry is moved to the front; when the
	 * list reaches 101 entries, the oldest is dropped at index 100.
	 */
	public static void addToHistory(String keyword) {
		// look if existing (delete dup)
		int index = historyList.indexOf(keyword);
		if (index >= 0) {
			historyList.remove(index);
		}

		// add to current history
		historyList.add(0, keyword);
		if (historyList.size() > 100) {
			historyList.remove(100);
		}
		saveHistory();
	}

	/**
	 * Rewrites the whole file every time, each entry followed by a NUL byte; errors are ignored,
	 * leaving the list in memory only.
	 */
	public static void saveHistory() {

		// update history info
		try {
			RandomAccessFile raf = new RandomAccessFile(dataFolder
					+ "/Settings/History", "rw");
			// Truncating first stops a shorter history from leaving the old file's tail behind.
			raf.setLength(0);
			tempText = "";
			for (int i = 0; i < historyList.size(); i++) {
				tempText = tempText + (String) historyList.get(i) + "\0";
			}
			fileBytes = tempText.getBytes("UTF-8");
			raf.write(fileBytes);
			raf.close();
		} catch (Exception e) {
		}
	}

	
	/**
	 * Returns the EXTRA_QUERY text, or "" when absent, and resizes the result layout from the
	 * intent's extras. Height and width default to -1, the platform's match-parent value, and each
	 * margin defaults to 3. The cast requires the layout's parent to be a FrameLayout.
	 */
	String handleLookUpIntent(Intent intent) {

		tempText = intent.getStringExtra("EXTRA_QUERY");

		if (tempText == null || tempText.equals("")) {
			return "";
		}

		// pseudo dialog
		if (intent.getBooleanExtra("EXTRA_FULLSCREEN", false)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// set size
		LinearLayout resultLayout = (LinearLayout) findViewById(R.id.linearLayout);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) resultLayout
				.getLayoutParams();	
		
		params.height = intent.getIntExtra("EXTRA_HEIGHT", -1);
		params.width = intent.getIntExtra("EXTRA_WIDTH", -1);
		params.gravity = intent.getIntExtra("EXTRA_GRAVITY", Gravity.TOP);
		params.leftMargin =  intent.getIntExtra("EXTRA_MARGIN_LEFT", 3);
		params.rightMargin = intent.getIntExtra("EXTRA_MARGIN_RIGHT", 3);
		params.topMargin =  intent.getIntExtra("EXTRA_MARGIN_TOP", 3);
		params.bottomMargin =  intent.getIntExtra("EXTRA_MARGIN_BOTTOM", 3);

		resultLayout.setLayoutParams(params);

		return tempText;
	}
	
	/**
	 * The first call only tests for a match (it also records history); when nothing matched,
	 * separator characters are stripped from the keyword before the real page is built. With no
	 * match after that, a single rule match is looked up directly, several give a suggestion page,
	 * and none give "".
	 */
	static String lookUp(String keyword) {
		tempText = buildResultHtml(keyword, true, false);		

		if (tempText != null && tempText.isEmpty() && spellingSeparators != null) {
			// trim left
			String input = keyword.trim();
			while (input.length() > 0&& spellingSeparators.indexOf(input.charAt(0)) >= 0) {
				input = input.substring(1);
			}

			// trim right
			while (input.length() > 0&& spellingSeparators.indexOf(input.charAt(input.length() - 1)) >= 0) {
				input = input.substring(0, input.length() - 1);
			}

			keyword = input;
		}

		tempText = buildResultHtml(keyword, true, true);

		String result;
		if (tempText != "") {
			result = tempText;
		} else {
			suggestedList = findRuleMatches(keyword);
			if (suggestedList.size() == 1) {
				tempText = buildResultHtml((String) suggestedList.get(0), true, true);
				result = tempText != "" ? tempText : buildSuggestionHtml(suggestedList);
			} else {
				result = suggestedList.size() > 1 ? buildSuggestionHtml(suggestedList) : "";
			}
		}
		return result;
	}

	/**
	 * setLanguage returns a negative code when the locale's data is missing or unsupported, so
	 * only zero or positive results mark speech as available; an index outside 0 to 5 leaves it
	 * unavailable.
	 */
	public void setTtsLanguage(final int languageIndex) {
		ttsAvailable = false;
		switch (languageIndex) {

		case 0:
			if(tts.setLanguage(Locale.US)>=0)
				ttsAvailable = true;
							 
			break;

		case 1:
			if(tts.setLanguage(Locale.UK)>=0)
				ttsAvailable = true;
			
			
			break;

		case 2:
			if(tts.setLanguage(Locale.FRANCE)>=0)
				ttsAvailable = true;	
		
			break;

		case 3:
			if(tts.setLanguage(Locale.GERMANY)>=0)
				ttsAvailable = true;	
		
			break;

		case 4:
			if(tts.setLanguage(Locale.ITALY)>=0)
				ttsAvailable = true;
							
			break;

		case 5:
			if(tts.setLanguage(new Locale("spa", "ESP"))>=0)
				ttsAvailable = true;
							 
			break;
		}
	}


	/**
	 * The icon shows how many sound dictionaries hold the current word: none, one or several. The
	 * button stays usable when text-to-speech works even without a recording. Empty text returns
	 * early, leaving voiceIndexes as it was.
	 */
	void updateVoiceButton() {
		queryText = queryInput.getText().toString().trim();
		
		if (queryText == null || queryText == "") // hidden
		{
			return;
		}

		voiceIndexes = findVoiceIndexes(queryText);

		if (voiceIndexes.size() == 0) {
			voiceButton.setImageDrawable(getResources().getDrawable(R.drawable.megaphone));
		} else if (voiceIndexes.size() == 1) {
			voiceButton.setImageDrawable(getResources().getDrawable(R.drawable.user));
		} else {
			voiceButton.setImageDrawable(getResources().getDrawable(R.drawable.users));
		}

		voiceButton.setEnabled((voiceIndexes.size() > 0) || ttsAvailable);

	}

	/**
	 * Runs once the speech engine has started, which is the first point where the language can be
	 * set and the voice button can account for text-to-speech.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			setTtsLanguage(ttsLanguageIndex);
		} else {
			// Initialization failed.
			Log.e("TextToSpeechDemo", "Could not initialize TextToSpeech.");
		}
		updateVoiceButton();

		if (autoSpeak) {
			speakCurrent();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back on the results page returns to the first page instead of closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& viewFlipper.getDisplayedChild() == 1) {
			viewFlipper.setDisplayedChild(0);
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Item i corresponds to entry i of voiceIndexes, and when text-to-speech is available it is
	 * appended as the last item, so the list order must stay in step with voiceIndexes.
	 */
	final void showVoiceDialog() {
		// build list of voice features
		String[] strings;

		if (ttsAvailable == true) {
			strings = new String[voiceIndexes.size() + 1];

			for (loopIndex = 0; loopIndex < voiceIndexes.size(); loopIndex += 1) {
				strings[loopIndex] = voiceDictionaries[((Integer) voiceIndexes.get(loopIndex)).intValue()].info.name;
			}
			strings[voiceIndexes.size()] = "Text to speech";
		} else {
			strings = new String[voiceIndexes.size()];

			for (loopIndex = 0; loopIndex < voiceIndexes.size(); loopIndex += 1) {
				strings[loopIndex] = voiceDictionaries[((Integer) voiceIndexes.get(loopIndex)).intValue()].info.name;
			}
		}

	
		// select preferred accent
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(appContext.getString(R.string.select_a_voice));
		builder.setItems(strings, new SpeakChoiceListener(this));
		
		AlertDialog alert = builder.create();
		alert.show();
	}

	
	/**
	 * Looks for an entry named word.extension in each sound dictionary, using that dictionary's
	 * own extension, and returns the positions that have one.
	 */
	public ArrayList findVoiceIndexes(String keyword) {
		ArrayList indexList = new ArrayList();
		for (int i = 0; i < voiceDictionaries.length; i++) {
			audioBytes = voiceDictionaries[i].findBytes(keyword + "." + voiceDictionaries[i].info.extension);
			if (audioBytes != null) {
				indexList.add(i);
			}
		}
		return indexList;
	}

	/**
	 * With no recording it speaks the input through text-to-speech, with one it plays that
	 * recording, and with several it plays the preferred voice or asks the user. Nothing happens
	 * until updateVoiceButton has filled voiceIndexes.
	 */
	void speakCurrent() {
		int preferredDictionary;

		if (voiceIndexes != null) {
			if (voiceIndexes.size() == 0) {
				if (ttsAvailable == true) {
					try {
						tts.speak(queryInput.getText().toString(),TextToSpeech.QUEUE_FLUSH, null);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),"tts error:"+ e.toString(), Toast.LENGTH_LONG).show();	
					}}  
			} else if (voiceIndexes.size() == 1) {
				playVoice(queryInput.getText().toString(),
						((Integer) voiceIndexes.get(0)).intValue());
			} else if (voiceIndexes.size() > 1) {
				
				if (selectedVoice >= 0&& selectedVoice < voiceDictionaries.length) {
					// The autoboxed index matches the Integer entries stored by findVoiceIndexes.
					preferredDictionary = voiceIndexes.indexOf(selectedVoice);

					if (preferredDictionary >= 0) {
						playVoice(queryInput.getText().toString(),selectedVoice);
					} else {
						showVoiceDialog();
					}
				} else {
					showVoiceDialog();
				}
			}
		}
	}

	/**
	 * Starts the lookup activity as a window over the bottom half of the screen; for a
	 * 1280-pixel-high display the height extra is 640.
	 */
	void openLookUpWindow(String query) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int heightPixels = metrics.heightPixels;
		int widthPixels = metrics.widthPixels;

		// show the result as a dialog over the lower half of the screen
		Intent intent = new Intent("landetec.mspdict.LookUp");
		intent.putExtra("EXTRA_QUERY", query);
		intent.putExtra("EXTRA_FULLSCREEN", false);
		intent.putExtra("EXTRA_HEIGHT", (int) (heightPixels * 0.5));
		intent.putExtra("EXTRA_GRAVITY", Gravity.BOTTOM);
		startActivity(intent);
	}
	

	void searchInBackground(String keyword) {
		if (keyword != "") {
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage(appContext.getString(R.string.Searching) +"...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();

			// The keyword is left in tempText before the thread starts, so no other static lookup
			// may run in between.
			tempText = keyword;

			new Thread(new LookupRunnable(Activity1.this, progressDialog)).start();
		}
	}


	/**
	 * Trims the word, builds the page and loads it with its top in view. When nothing is found, a
	 * single word goes to a background search and a phrase shows a no-result message. The view
	 * switches to the results page and auto-speak runs even for empty input.
	 */
	void search(String word) 
	{
		if (word == null) {
			return;
		}
		word = word.trim();
		
		int length = word.length();
		if (length > 0) 
		{
			resultHtml = lookUp(word);

			// Definitions refer to local files through this marker, which becomes a file URL for
			// the data folder.
			resultHtml = resultHtml.replace("[mspdict-path]", "file://" + dataFolder);
			
			if (resultHtml == "") 
			{
				if (word.indexOf(' ') < 0) {// single word
					searchInBackground(word);
				} 
				else 
				{
					resultHtml = "<b>"+  appContext.getString(R.string.haven_any_word) +" !!!</b>";
					resultView.scrollTo(0, 0);
					resultView.loadDataWithBaseURL(null, resultHtml, "text/html","utf-8", "about:blank");
				}
			} 
			else 
			{
				resultView.scrollTo(0, 0);// Reset to page's top
				resultView.loadDataWithBaseURL(null, resultHtml, "text/html","utf-8", "about:blank");
			}
		}
		
		System.gc(); // giai phong bo nho
		
		if (autoSpeak) {
			speakCurrent();
		}
		
		if (viewFlipper.getDisplayedChild() == 0) {
			viewFlipper.setDisplayedChild(1);
		}
	}
	
	/**
	 * Writes the found recording to dataFolder/temp, replacing any earlier one, then plays it.
	 * When useMediaPlayer is set, calls alternate: the first plays and sets mediaToggle, the
	 * second only clears it, and the third plays again. A word with no recording also clears
	 * mediaToggle.
	 */
	public void playVoice(String headword, int selectionIndex) {
		try {
			headword = headword.trim();
			audioBytes = voiceDictionaries[selectionIndex].findBytes(headword + "." + voiceDictionaries[selectionIndex].info.extension);

			if (audioBytes != null) {
				RandomAccessFile raf = new RandomAccessFile(dataFolder+ "/temp", "rw");
				try {
					raf.setLength(0);
					raf.write(audioBytes);
				} finally {
					raf.close();
				}
				
				if (useSoundPool) 
				{
					playWithSoundPool(dataFolder+ "/temp");
					
				} else {
					
					if (!useMediaPlayer){
						playWithMediaPlayer(dataFolder+ "/temp");	
					}else
					{
						if (!mediaToggle)
						{
							playWithMediaPlayer(dataFolder+ "/temp");
							mediaToggle = true;
						} 
						else
						{
							mediaToggle = false;
						}
					}
				}
			} else {
				mediaToggle = false;
			}
		} catch (Exception e) {

			Toast.makeText(getApplicationContext(),
					e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	
	@Override
	protected void onPause() {

		if (adView!=null)
		{
			adView.pause();
		}
		
		// A null timer means onCreate returned early without building the UI; visibility is then
		// left untouched.
		if (pollTimer != null) {
			activityVisible = false;
		}
		super.onPause();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {

		Intent intent;

		// Codes 27 and 89 return a word picked from history or favourites, 100 returns from About
		// and hides the banner, and 5 or 19 restart the activity.
		if (requestCode == 27)
		{
			if (resultCode == RESULT_OK) {
				selectedWord = data.getExtras().getString("history");

				if (selectedWord != null && selectedWord.length() > 0) {
					queryInput.setText(selectedWord);
					search(selectedWord);
					queryInput.selectAll();
					inputMethod.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);

				}
			}
		} else if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				if (adView.getVisibility()==View.VISIBLE)
				{
					adView.setVisibility(View.GONE); 
				}
			}
		}
		else if (requestCode == 5 || requestCode == 19) {
			if (resultCode == RESULT_OK) {
				intent = getIntent();
				if (pollTimer != null) {
					// The timer is cancelled before restarting so the old instance's task stops
					// polling.
					pollTimer.cancel();
					pollTimer = null;
				}
				finish();
				startActivity(intent);
			}
		} else if (requestCode == 89) {
			if (resultCode == RESULT_OK) {

				selectedWord = data.getExtras().getString("favourite");

				if (selectedWord != null && selectedWord.length() > 0) {
					queryInput.setText(selectedWord);
					search(selectedWord);
					queryInput.selectAll();
					inputMethod.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);

				}
			}
		}
	}

	@Override
	protected void onStart() {
		// onResume runs after onStart and sets the flag back to true, so a visible activity ends
		// up marked visible.
		if (pollTimer != null) {
			activityVisible = false;
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (pollTimer != null) {
			activityVisible = false;
		}
		super.onStop();
	}

 
		@Override
		protected void onResume() {
			activityVisible = true;

			// look up a query that was set while the activity was away

			try {
				if (pendingQuery != null) {
					if (!pendingQuery.equals(queryInput.getText().toString())) {
						queryInput.setText(pendingQuery);
						search(pendingQuery);
						queryInput.selectAll();
						inputMethod.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
					}
					pendingQuery = null;
				}
			} catch (final Exception e) {}

			super.onResume();
			
			if (adView!=null)
			{
				adView.resume();
			}

		}

 

	 @Override
		public void onDestroy() { 
			// Stopping and shutting down the engine releases the speech service bound by this
			// activity.
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}

			if (pollTimer != null) {
				pollTimer.cancel();
				activityVisible = false;
			}
			
			if (adView != null) {
				 adView.destroy();
				}

			super.onDestroy();
		}
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.layout.menu, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean result;
			switch (item.getItemId()) {
			case R.id.clipboardmanager:
				startActivity(new Intent(getApplicationContext(),ClipboardManagerActivity.class));
				finish();
				result = true;
				break;

			case R.id.selecttext:
				KeyEvent shiftPressEvent = new KeyEvent(0,0,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SHIFT_LEFT,0,0);
				shiftPressEvent.dispatch(resultView);
				Toast.makeText(getApplicationContext(), "Select text",Toast.LENGTH_SHORT).show();
				
				result = true;
				break;
			
			case R.id.googletrans:
				if (isAppInstalled("com.google.android.apps.translate"))
				{
					Intent i = new Intent();
					i.setAction(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT,queryInput.getText().toString()); 
					i.setComponent(new ComponentName("com.google.android.apps.translate","com.google.android.apps.translate.TranslateActivity"));
					startActivity(i);
				
				}else
				{
					String googleVitrans = "http://translate.google.com.vn/m?hl=vi&sl=auto&tl=vi&ie=UTF-8&prev=_m&q="+ Uri.encode(queryInput.getText().toString());
					Intent myIntentWeb = new Intent(Intent.ACTION_VIEW);
					myIntentWeb.setData(Uri.parse(googleVitrans));
					startActivity(myIntentWeb);
				}
				result = true;
				break;
		
			case R.id.about:
				startActivityForResult(new Intent(getApplicationContext(),About.class), 100);
			
				result = true;
				break; 
				
			// Unbinds the service and cancels notification 275 only when serviceBound is set;
			// System.exit ends the process, so the lines after it are never reached.
			case R.id.exit:
				if(serviceBound)
				{
					unbindService(serviceConnection);
			 		notificationManager.cancel(275);
				}
			
				System.exit(0);
				result = true;
				break;
			
			default:
				result = super.onOptionsItemSelected(item);
				break;
			}
			return result;
		}
		/**
		 * Scans every installed application for an exact package-name match.
		 */
		public boolean isAppInstalled(String uri) {
			   PackageManager pm = getPackageManager();
			   List<ApplicationInfo> packages = pm.getInstalledApplications(0);
			   for (ApplicationInfo packageInfo : packages) 
			   {
			    if(packageInfo.packageName.equals(uri)) return true;
			   }
			   return false;
		}

		
	/**
	 * Creates a new player on every call and prepares it synchronously on the calling thread. In
	 * the default mode the voice button stays disabled while playing, and the completion listener
	 * attached below receives the end-of-playback callback. Errors are shown as a short toast.
	 */
	public void playWithMediaPlayer(String fileName) {
		try 
		{
			if (!useMediaPlayer) 
			{
				mediaPlayer = new MediaPlayer();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(fileName);
				mediaPlayer.prepare();
				mediaPlayer.start();
				voiceButton.setEnabled(false);
											
				} 
				else // UseMediaPlayer
					{
					mediaPlayer = new MediaPlayer();
					mediaPlayer.reset();
					mediaPlayer.setDataSource(fileName);
					mediaPlayer.prepare();
					mediaPlayer.start();
					}
			// onCompletion
				mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));						
		} 
			catch (Exception e) 
			{
				Toast.makeText(getApplicationContext(),e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			}
	}
	
	/**
	 * Replaces any earlier pool, loads the file, and scales volume as the current over the maximum
	 * music volume; for example 7 of 15 gives about 0.47. Loading is asynchronous and play returns
	 * 0 until the sound is ready, so the loop retries up to ten times, 250 ms apart, blocking the
	 * caller for up to about 2.5 seconds.
	 */
	public void playWithSoundPool(String fileName) 
	{
			if (soundPool != null) soundPool.release();
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundId = soundPool.load(fileName, 1);

			AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float volume = (float) streamVolume/ (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			// retry while the sound is still loading
			for (int i = 0; soundPool.play(soundId, volume, volume, 1, 0, 1f) == 0 && i < 10; i++) {
				SystemClock.sleep(250);
			}
	}

    /**
     * Alternation state used by playVoice while useMediaPlayer is set.
     */
    boolean mediaToggle = false;
	
	
}
