/*
 * Keeps image addresses in RssDataHelper's table, lists them in a ListView, and starts ViewImage
 * with the chosen address as the "url" extra. A tap on a row or the button both end in verImagen.
 * listar rereads the whole table and replaces the adapter each time. That is why Ver calls it
 * after inserting, so the new address shows before ViewImage opens. onCreate must find the
 * ListView before listar writes to it.
 */
package videos.imagenes.chistosas;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.botijonline.foodfatcarboprotein.R;

import java.util.ArrayList;

import videos.imagenes.chistosas.rss.RssDataHelper;

/**
 * The app's start: lists the image addresses stored before, stores a typed one and opens ViewImage.
 */
public class MainActivityPyc extends FragmentActivity {

	ListView lista;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_pyc);

		lista = findViewById(R.id.lista);
		// Rows hold the address strings themselves, so the item at the tapped position is the
		// address to open.
		lista.setOnItemClickListener((parent, view, position, id) -> verImagen((String) parent.getItemAtPosition(position)));
		listar();
	}

	void listar() {
		RssDataHelper myHelper = new RssDataHelper(this).openToRead();
		Cursor cursor = myHelper.queueAll();
		ArrayList<String> urls = new ArrayList<String>();
		while (cursor.moveToNext())
			urls.add(cursor.getString(cursor.getColumnIndexOrThrow(RssDataHelper.KEY_CONTENT)));
		cursor.close();
		myHelper.close();
		lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, urls));
	}

	// Stores and opens the typed address; the button calls it
	public void Ver(View v) {
		String url = ((EditText) findViewById(R.id.url)).getText().toString();
		if (url.isEmpty()) {
			Toast.makeText(getBaseContext(), R.string.msgUrlVacia, Toast.LENGTH_SHORT).show();
			return;
		}
		RssDataHelper myHelper = new RssDataHelper(this).openToWrite();
		myHelper.insert(url);
		myHelper.close();
		listar();
		verImagen(url);
	}

	void verImagen(String url) {
		Intent myIntent = new Intent(getBaseContext(), ViewImage.class);
		myIntent.putExtra("url", url);
		startActivity(myIntent);
	}
}
