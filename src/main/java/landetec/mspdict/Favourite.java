/*
 * Manages favourite words with notes, kept in two parallel lists: Activity1.favouriteWords,
 * through the adapter, and Activity1.favouriteMeanings. Both are kept in WordComparator order and
 * written to Settings/favourite. The static adapter and comparator are assigned in onCreate, so
 * addOrReplaceFavourite and deleteSelected need onCreate to have run first.
 */
package landetec.mspdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class Favourite extends Activity 
{
	/**
	 * Static scratch values shared by every method.
	 */
	static int index, compareResult, insertPos;
	EditText noteInput;
	EditText wordInput;	
	static String currentWord;
	static ArrayAdapter adapter;
	static WordComparator comparator;
	
	/**
	 * An empty word is ignored. An equal word only replaces its note. Otherwise the word goes
	 * before the first greater entry, or at the end when none is greater. Example: in [apple,
	 * cherry], "banana" compares greater than apple and less than cherry, so insertPos is 1.
	 */
	public static void addOrReplaceFavourite(String word, String note)
	{
		insertPos = -2;
		// Backslashes are doubled before newlines become "\n", so the inserted escape is not
		// doubled again and each note stays on one line.
		note = note.replace("\\", "\\\\").replace("\n", "\\n");
		if (word.length() > 0)
		{
			// keep the list sorted: insert before the first greater word
			for (index = 0; index < Activity1.favouriteMeanings.size(); index++)
			{
				compareResult = comparator.compareWords(word, (String) adapter.getItem(index));
				if (compareResult < 0) 
				{
					insertPos = index;
					break;
				}
				else 
				{
					if (compareResult == 0)
					{
						Activity1.favouriteMeanings.set(index, note);
						saveFavourites();
						return;
					}
				}
			}
			// No greater word was found, and the loop left index equal to the list size, so the
			// word is appended.
			if (insertPos == -2) { insertPos = index;}
			// The adapter wraps favouriteWords, so the word and the note land at the same position
			// in both lists.
			adapter.insert(word, insertPos);
			Activity1.favouriteMeanings.add(insertPos, note);
			saveFavourites();
		}
				
	}
	/**
	 * Overwrites the whole file with one "word<TAB>note\r\n" line per entry. An error is shown in a
	 * toast.
	 */
	public static void saveFavourites()
	{
		BufferedWriter fw = null;
		try
		{
			fw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(Activity1.dataFolder + "/Settings/favourite"), "UTF-8"));
			// The loop runs over favouriteMeanings, and each word is taken from the same position
			// in favouriteWords.
			for (index = 0; index < Activity1.favouriteMeanings.size(); index++)
			{
				fw.write((String) Activity1.favouriteWords.get(index) + "\t" + Activity1.favouriteMeanings.get(index)+"\r\n");
			}
			fw.flush();
			fw.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(Activity1.appContext, e.toString(), Toast.LENGTH_LONG).show();
			try { if (fw != null) fw.close(); } catch (IOException closeError) {}
		}
	}
	/**
	 * Looks for an exact match of the trimmed typed word and stores its position in insertPos. The
	 * confirmation dialog's listeners receive this activity.
	 */
	public void deleteSelected()
	{
		insertPos = -2;
		currentWord = wordInput.getText().toString().trim();
		if (currentWord.length() > 0)
		{
			for (index = 0; index < Activity1.favouriteMeanings.size(); index++)
			{
				compareResult = comparator.compareWords(currentWord, (String) adapter.getItem(index));
				if (compareResult == 0) 
				{
					insertPos = index;
					break;
				}
			}
			if (insertPos >= 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Do you want to delele").setMessage((CharSequence) adapter.getItem(insertPos))
				.setPositiveButton("Yes", new FavouriteRemoveConfirmListener(this))
				.setNegativeButton("No", new FavouriteCancelDialogListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	public void deleteAll()
	{
		// Asks only when currentWord is non-empty and favourites exist.
		if ((currentWord.length() > 0) && (Activity1.favouriteMeanings.size() > 0))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Do you want to delele all")
			.setPositiveButton("Yes", new FavouriteClearAllListener(this))
			.setNegativeButton("No", new FavouriteDialogCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite);
        
        ListView lbWords = (ListView) this.findViewById(R.id.listView1);
        noteInput = (EditText) this.findViewById(R.id.editNote);

        wordInput = (EditText) this.findViewById(R.id.editTu);
        
        comparator = new WordComparator();
        
        Button btnAdd = (Button) this.findViewById(R.id.btnAdd);
        Button btnDel = (Button) this.findViewById(R.id.btnDel);
        Button btnDelAll = (Button) this.findViewById(R.id.btnDelAll);
        
        adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, Activity1.favouriteWords);
        lbWords.setAdapter(adapter);
        
        btnAdd.setOnClickListener(new FavouriteSaveListener(this));
        btnDel.setOnClickListener(new FavouriteDeleteSelectedListener(this));
        btnDelAll.setOnClickListener(new FavouriteDeleteAllListener(this));
    	lbWords.setOnItemClickListener(new FavouriteItemClickListener(this));
    	lbWords.setOnItemLongClickListener(new FavouriteItemLongClickListener(this));
        
        wordInput.addTextChangedListener(new FavouriteSearchWatcher(this, lbWords));        	

		try
		{
			// The "tu" extra pre-fills the word box; a missing extra is ignored.
			currentWord = getIntent().getExtras().getString("tu");
			wordInput.setText(currentWord);
		}
		catch (Exception e) {}
        
    }
}
