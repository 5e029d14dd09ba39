/*
 * Shows one level as a grid of fifteen actor logos and opens Logo for the one tapped. The 1-based
 * level comes from the starting Intent. It picks a fifteen-entry slice of the two parallel arrays
 * through (nivel - 1) * 15 + position, a formula that both AdaptadorGrid and the click listener
 * use. Each onResume loads the preferences and then calls prepareUI, which installs a fresh
 * adapter and listener. Because the adapter reads prefs while drawing, prefs must be set before
 * prepareUI runs.
 */
package com.valnora.actors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid of the 15 logos of one level, given as the 1-based extra "nivel". A logo whose solution is
 * stored as true in "myPrefsKey" shows the check. Tapping a logo opens Logo with the extras
 * "imagen", "solucion" and "nivel".
 */
public class Nivel extends Activity {
	/**
	 * Assigned in onResume and read by AdaptadorGrid.getView for every cell; the adapter is only
	 * installed after this is set.
	 */
	SharedPreferences prefs;
	/**
	 * The level is 1-based, and valid values are 1 to 6, because the arrays hold 6 × 15 = 90
	 * entries.
	 */
	int nivel;
	/**
	 * getCount returns this value and both index formulas multiply by it, so changing it also
	 * moves where every level starts in the arrays.
	 */
	int logosPorNivel = 15;

	GridView gridLogos;

	// Los logos de cada nivel, quince por nivel: el nivel n ocupa las posiciones (n-1)*15 a n*15-1.
	int[] imagenes = {
			// Nivel 1
			R.drawable.alan_arkin, R.drawable.alec_guinness, R.drawable.anthony_hopkins,
			R.drawable.ben_kingsley, R.drawable.bill_murray, R.drawable.brad_pitt,
			R.drawable.burt_lancaster, R.drawable.cary_grant, R.drawable.charles_chaplin,
			R.drawable.charlie_sheen, R.drawable.christian_bale, R.drawable.christoph_waltz,
			R.drawable.christopher_plummer, R.drawable.christopher_walken, R.drawable.clark_gable,
			// Nivel 2
			R.drawable.clint_eastwood, R.drawable.clive_owen, R.drawable.colin_firth,
			R.drawable.cuba_gooding, R.drawable.daniel_daylewis, R.drawable.danny_devito,
			R.drawable.denzel_washington, R.drawable.dustin_hoffman, R.drawable.ed_harris,
			R.drawable.eddie_murphy, R.drawable.edward_norton, R.drawable.gary_cooper,
			R.drawable.gene_hackman, R.drawable.geoffrey_rush, R.drawable.george_c_scott,
			// Nivel 3
			R.drawable.george_clooney, R.drawable.gregory_peck, R.drawable.harrison_ford,
			R.drawable.harvey_keitel, R.drawable.heath_ledger, R.drawable.henry_fonda,
			R.drawable.humphrey_bogart, R.drawable.ian_mckellen, R.drawable.jack_lemmon,
			R.drawable.jack_nicholson, R.drawable.james_cagney, R.drawable.james_dean,
			R.drawable.james_stewart, R.drawable.jamie_foxx, R.drawable.jason_robards,
			// Nivel 4
			R.drawable.javier_bardem, R.drawable.jeff_bridges, R.drawable.jeremy_irons,
			R.drawable.joaquin_phoenix, R.drawable.joe_pesci, R.drawable.john_travolta,
			R.drawable.john_wayne, R.drawable.johnny_depp, R.drawable.jon_voight,
			R.drawable.josh_hutcherson, R.drawable.kevin_kline, R.drawable.kevin_spacey,
			R.drawable.kirk_douglas, R.drawable.laurence_olivier, R.drawable.leonardo_dicaprio,
			// Nivel 5
			R.drawable.liam_neeson, R.drawable.lord_voldemort, R.drawable.marlon_brando,
			R.drawable.matt_damon, R.drawable.mel_gibson, R.drawable.michael_caine,
			R.drawable.michael_douglas, R.drawable.mickey_rourke, R.drawable.morgan_freeman,
			R.drawable.nicolas_cage, R.drawable.paul_giamatti, R.drawable.paul_newman,
			R.drawable.peter_finch, R.drawable.peter_otoole, R.drawable.richard_burto,
			// Nivel 6
			R.drawable.robert_de_niro, R.drawable.robert_duvall, R.drawable.robert_redford,
			R.drawable.robin_williams, R.drawable.russell_crowe, R.drawable.samuel_l_jackso,
			R.drawable.sean_connery, R.drawable.sean_penn, R.drawable.sidney_poitier,
			R.drawable.spencer_tracy, R.drawable.tim_robbins, R.drawable.tom_cruise,
			R.drawable.tom_hanks, R.drawable.tommy_lee_jones, R.drawable.willem_dafoe,
	};
	// La solucion de cada logo, en el mismo orden que imagenes.
	String[] soluciones = {
			// Nivel 1
			"Alan Arkin", "Alec Guinness", "Anthony Hopkins", "Ben Kingsley", "Bill Murray",
			"Brad Pitt", "Burt Lancaster", "Cary Grant", "Charles Chaplin", "Charlie Sheen",
			"Christian Bale", "Christoph Waltz", "Christopher Plummer", "Christopher Walken", "Clark Gable",
			// Nivel 2
			"Clint Eastwood", "Clive Owen", "Colin Firth", "Cuba Gooding", "Daniel Day-Lewis",
			"Danny DeVito", "Denzel Washington", "Dustin Hoffman", "Ed Harris", "Eddie Murphy",
			"Edward Norton", "Gary Cooper", "Gene Hackman", "Geoffrey Rush", "George C Scott",
			// Nivel 3
			"George Clooney", "Gregory Peck", "Harrison Ford", "Harvey Keitel", "Heath Ledger",
			"Henry Fonda", "Humphrey Bogart", "Ian McKellen", "Jack Lemmon", "Jack Nicholson",
			"James Cagney", "James Dean", "James Stewart", "Jamie Foxx", "Jason Robards",
			// Nivel 4
			"Javier Bardem", "Jeff Bridges", "Jeremy Irons", "Joaquin Phoenix", "Joe Pesci",
			"John Travolta", "John Wayne", "Johnny Depp", "Jon Voight", "Josh Hutcherson",
			"Kevin Kline", "Kevin Spacey", "Kirk Douglas", "Laurence Olivier", "Leonardo DiCaprio",
			// Nivel 5
			"Liam Neeson", "Ralph Fiennes", "Marlon Brando", "Matt Damon", "Mel Gibson",
			"Michael Caine", "Michael Douglas", "Mickey Rourke", "Morgan Freeman", "Nicolas Cage",
			"Paul Giamatti", "Paul Newman", "Peter Finch", "Peter O'Toole", "Richard Burton",
			// Nivel 6
			"Robert De Niro", "Robert Duvall", "Robert Redford", "Robin Williams", "Russell Crowe",
			"Samuel L Jackson", "Sean Connery", "Sean Penn", "Sidney Poitier", "Spencer Tracy",
			"Tim Robbins", "Tom Cruise", "Tom Hanks", "Tommy Lee Jones", "Willem Dafoe",
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nivel);
		// Only stores the level; the grid is built in onResume, which the lifecycle runs after
		// onCreate, so the level is known by then.
		nivel = getIntent().getExtras().getInt("nivel");
	}

	/**
	 * Called from every onResume, so the adapter and listener are replaced each time, and the new
	 * adapter redraws each cell with the current preferences.
	 */
	private void prepareUI() {

		gridLogos = findViewById(R.id.grid_niveles);
		gridLogos.setAdapter(new AdaptadorGrid());
		gridLogos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						// For example, on level 2, position 1 gives 15 + 1 = 16, which is the
						// Clive Owen entry in both arrays.
						int logo = (nivel - 1) * logosPorNivel + position;
						Intent i = new Intent(getApplicationContext(), Logo.class);
						// Logo receives the image id, the answer text and the level number it was
						// opened from.
						i.putExtra("imagen", imagenes[logo]);
						i.putExtra("solucion", soluciones[logo]);
						i.putExtra("nivel", nivel);
						startActivity(i);
					}

				});

	}

	public class AdaptadorGrid extends BaseAdapter {

		@Override
		public int getCount() {
			return logosPorNivel;
		}

		@Override
		public Object getItem(int posicion) {

			// No item object is kept; the click listener maps the position to the arrays itself.
			return null;
		}

		@Override
		public long getItemId(int posicion) {

			return posicion;
		}

		@Override
		public View getView(final int posicion, View old, ViewGroup parent) {
			View grid;

			// A recycled cell is reused when the GridView hands one back, and a new one is
			// inflated only when there is none.
			if (old == null) {
				grid = getLayoutInflater().inflate(R.layout.grid_personalizado_nivel,
						parent, false);
			} else
				grid = old;

			// Level 1 covers indices 0 to 14; level 6 covers 75 to 89.
			int logo = (nivel - 1) * logosPorNivel + posicion;
			ImageView imagen = grid.findViewById(R.id.imagen_miniatura_logo);
			ImageView check = grid.findViewById(R.id.imagen_v);

			imagen.setImageResource(imagenes[logo]);
			// La solucion es la clave que Logo guarda a true al acertar.
			if (prefs.getBoolean(soluciones[logo], false)) {
				check.setImageResource(R.drawable.v);
			} else {
				// Clearing is needed because cells are recycled: a reused cell that showed a
				// solved logo would otherwise keep its check.
				check.setImageDrawable(null);
			}

			return grid;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The grid is rebuilt on each resume so a logo solved in Logo shows its check on return.
		prefs = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
		// Runs after prefs is assigned, because the adapter it creates reads prefs when drawing
		// each cell.
		prepareUI();
	}
}
