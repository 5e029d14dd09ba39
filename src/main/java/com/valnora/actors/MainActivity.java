/*
 * Shows a grid of levels and the player's total score. Each time the activity resumes, it rebuilds
 * the grid, loads the banner and sums the per-level counters "n1".."n6" that Logo stores in
 * "myPrefsKey". Level position p, counted from 0, unlocks once the total reaches p*7. The same
 * rule is applied both when cells are drawn and when one is tapped. An open level starts Nivel
 * with a 1-based "nivel" extra; a locked one shows a toast giving the points needed.
 */
package com.valnora.actors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MainActivity extends Activity {
	SharedPreferences prefs;
	int puntosTotales;
	/**
	 * Sets both the grid's cell count and how many "n" keys are summed, so levels 1 to 6 map to
	 * keys "n1" to "n6".
	 */
	int numNiveles = 6;

	GridView gridNiveles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting up the grid, the ad and the score is deferred to onResume, so the score reflects
		// progress saved while another screen was open.
		setContentView(R.layout.activity_main);
		

	}

	private void prepareUI() {

		gridNiveles = findViewById(R.id.GridNiveles);
		gridNiveles.setAdapter(new AdaptadorGrid());
		gridNiveles.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						// Locked when p*7 exceeds the total: position 2 needs 14 points, so with
						// 13 it stays locked. Position 0 is always open. This must stay in step
						// with the check in getView.
						if (position * 7 > puntosTotales && position > 0) {

							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(
									R.layout.dialogo_personalizado,
									findViewById(R.id.custom_toast));

							// declaracion de los elementos de layout_toast
							TextView text = layout
									.findViewById(R.id.texto_dialogo_personalizado);
							ImageView imagen = layout
									.findViewById(R.id.imagen_dialogo_personalizado);
							text.setText(getString(R.string.necesitas)
									+ " "
									+ position
									* 7
									+ " "
									+ getString(R.string.desbloquear_este_nivel));
							imagen.setImageResource(R.drawable.bad);

							// Seteo y muestro el toast
							Toast toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); // seteamos
																				// la
																				// ubicacion
																				// del
																				// toast
							toast.setDuration(Toast.LENGTH_SHORT); // seleccionamos
																	// el tiempo
																	// q se
																	// mostrara
																	// el toast
							toast.setView(layout); // cargamos en el toast la
													// vista del layout
							toast.show(); // mostramos el toast

						} else {
							Intent i = new Intent(getApplicationContext(),
									Nivel.class);
							// Converts the 0-based grid position to the 1-based level number used
							// in the "n" keys.
							i.putExtra("nivel", position + 1);
							startActivity(i);
						}

					}

				});

	}

	private void prepareAd() {
		AdView adview = findViewById(R.id.adView);
		adview.loadAd(new AdRequest());
	}

	private void comprobarPuntuacion() {
		prefs = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
		TextView textoPuntuacion = findViewById(R.id.main_puntuacion);

		// Reset before summing, because this runs on every resume.
		puntosTotales = 0;
		for (int i = 1; i <= numNiveles; i++) {
			puntosTotales = puntosTotales + prefs.getInt("n" + String.valueOf(i), 0);
		}

		textoPuntuacion.setText(getString(R.string.puntos) + ": "
				+ puntosTotales);

	}

	/**
	 * Builds one cell per level from the grid_personalizado layout, reusing old cells when given.
	 * It reads puntosTotales and prefs from the activity.
	 */
	public class AdaptadorGrid extends BaseAdapter {

		@Override
		public int getCount() {
			return numNiveles;
		}

		@Override
		public Object getItem(int posicion) {

			return null;
		}

		@Override
		public long getItemId(int posicion) {

			return posicion;
		}

		@Override
		public View getView(final int posicion, View old, ViewGroup parent) {
			View grid;

			if (old == null) {

				grid = getLayoutInflater().inflate(R.layout.grid_personalizado,
						parent, false);

			} else
				grid = old;

			ImageView imageView = grid.findViewById(R.id.imagepart);
			TextView textView = grid.findViewById(R.id.textpart);
			TextView texto_puntos = grid
					.findViewById(R.id.puntos_grid_main);

			if (posicion * 7 > puntosTotales && posicion > 0) {

				// Locked cells show only the lock image, with both texts cleared so a reused cell
				// shows no stale text.
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.lock));
				textView.setText("");
				texto_puntos.setText("");
			} else {
				// Clearing the image matters when the cell being reused last showed the lock.
				imageView.setImageDrawable(null);
				textView.setText(getString(R.string.nivel) + " "
						+ String.valueOf(posicion + 1));
				// Shows the level's own saved counter, e.g. "3/15" when "n2" holds 3 for position
				// 1.
				texto_puntos.setText(String.valueOf(prefs.getInt("n"+String.valueOf(posicion+ 1), 0)
						 + "/15"));

			}

			return grid;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		prepareUI();
		prepareAd();
		// Sets prefs and puntosTotales, which the grid's adapter reads when it draws its cells.
		comprobarPuntuacion();

	}
}
