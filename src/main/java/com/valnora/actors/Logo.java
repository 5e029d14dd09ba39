/*
 * Shows one logo picture, passed in through the starting Intent, and lets the player type its
 * answer. onCreate reads the extras, builds the screen and marks the logo as already solved if a
 * flag for it is saved. The accept button normalizes both strings with quitarCaracteres. An exact
 * match goes to acertar, which stores progress in the "myPrefsKey" preferences, plays a sound and
 * shows a dialog with a banner. A near miss from numDiferencias, or any other input, shows a
 * custom toast instead.
 */
package com.valnora.actors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Logo extends Activity {
	/**
	 * Drawable resource id taken from the "imagen" extra and shown in the main ImageView.
	 */
	int imagen;
	int nivel;
	ImageView imagen_icono;
	Intent intencion;
	AdView adview;
	ImageButton boton_aceptar;
	EditText introduccion_solucion;
	/**
	 * The expected answer. It also serves as the SharedPreferences key whose boolean marks this
	 * logo as solved.
	 */
	String solucion;
	SharedPreferences prefs;
	Dialog dialogo_acierto;
	/**
	 * Gates the back key in the success dialog. Back closes the activity only while this is true.
	 */
	boolean presionado=false;
	/**
	 * Created only in acertar, so it stays null when the logo is not solved during this activity's
	 * life; onDestroy checks for that.
	 */
	SoundPool sp;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		// Must run before prepareUI, which shows imagen and compares against solucion.
		obtenerInfo();
		
		prepareUI();
		// Also assigns prefs, which acertar later uses. acertar is only reached from a button
		// click, after onCreate has finished.
		comprobarSolucion();
		
	}

	private void obtenerInfo() {
		intencion = getIntent();
		// getExtras() is dereferenced directly, so the launching Intent must carry the "imagen",
		// "solucion" and "nivel" extras.
		imagen = intencion.getExtras().getInt("imagen");
		solucion = intencion.getExtras().getString("solucion");
		nivel= intencion.getExtras().getInt("nivel");
	}

	private void comprobarSolucion() {
		prefs = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);

        // Reads the same key that acertar writes, so a logo solved earlier shows the check mark
        // when reopened.
        if (prefs.getBoolean(solucion, false) == true) {
        	ImageView check = findViewById(R.id.validacion_logo);
        	check.setImageResource(R.drawable.v);
        }
	}

	private void prepareUI() {
		dialogo_acierto = new Dialog(this,R.style.ActionBar_Transparent_Actors);
		imagen_icono = findViewById (R.id.imagen_logo_final);
		imagen_icono.setImageResource(imagen);
		boton_aceptar = findViewById(R.id.aceptar);
		
		introduccion_solucion = findViewById(R.id.edit_text_logo);
		
		boton_aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An exact normalized match is tested first; the near-miss test runs only on
				// inputs that fail it.
				if(comprobarAcierto(solucion, introduccion_solucion.getText().toString())){
					acertar();
				}else if(numDiferencias(quitarCaracteres(solucion), quitarCaracteres(introduccion_solucion.getText().toString())) ){
					mostrarToastPersonalizado(true);
				}
				else{
					mostrarToastPersonalizado(false);
				}
			
				
			}
		});
		
	}
	
	
	/**
	 * True when both strings are equal after normalization, e.g. "Tom Hanks" and "tomhanks" both
	 * become "tomhanks".
	 */
	public boolean comprobarAcierto(String palabraSolucion, String palabraIntroducida) {
		if (quitarCaracteres(palabraSolucion).equals(quitarCaracteres(palabraIntroducida))) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * Lowercases, removes "&", spaces, apostrophes, commas and hyphens, then strips accents. For
	 * example, "Jean-Luc O'Neil" becomes "jeanluconeil".
	 */
	public String quitarCaracteres(String palabra){
		
		String devolver = palabra.toLowerCase().replace("&", "").replaceAll(" ", "").replace("'", "").replace(",", "").replace("-", "");
		
	    if( devolver.length() > 0 && devolver.charAt(devolver.length()-1) == ' ' ){
	    	devolver = devolver.substring(0, devolver.length()-1);
	    }
	    
	    
		return quitarAcentos(devolver);
	}
	/**
	 * Tolerance test used by the click handler, with the normalized answer as palabra1 and the
	 * normalized input as palabra2. Lengths may differ by at most 2, and mismatches are counted
	 * against palabra1's length.
	 */
	public boolean numDiferencias(String palabra1, String palabra2){
		int caracteresIguales=0;
		
		//Diferencia de largo 0:
		if (palabra1.length()==palabra2.length()){
			for (int i=0;i<palabra2.length();i++){
				if (palabra1.charAt(i)==palabra2.charAt(i)){
					caracteresIguales=caracteresIguales+1;
				}
			}
			// At most two mismatched positions are allowed: "pitt" against "pott" has 3 matches,
			// 4-3=1, so it returns true.
			if (palabra1.length()-caracteresIguales<=2){
				return true;
			}else{
				return false;
			}
			
		//Diferencia de largo 1
		}else if (palabra1.length()-palabra2.length()==1){
			//palabra1 tiene 1 letra mas al final
			if (palabra1.charAt(0)==palabra2.charAt(0)){
				// Compares palabra2 against palabra1's prefix, so the extra last letter counts as
				// one difference: "brando" vs "brand" gives 5 matches, 6-5=1, true.
				for (int i=0;i<palabra2.length();i++){
					if (palabra1.charAt(i)==palabra2.charAt(i)){
						caracteresIguales=caracteresIguales+1;
					}
				}
				if (palabra1.length()-caracteresIguales<=2){
					return true;
				}else{
					return false;
				}
				
			//palabra1 tiene 1 letra mas al principio
			}else if(palabra1.charAt(palabra1.length()-1)==palabra2.charAt(palabra2.length()-1)){
				// The first letters differ but the last ones match, so palabra1's first letter is
				// dropped and the rest is aligned with palabra2.
				String temp=palabra1.substring(1,palabra1.length());
				for (int i=0;i<palabra2.length();i++){
					if (temp.charAt(i)==palabra2.charAt(i)){
						caracteresIguales=caracteresIguales+1;
					}
				}
				if (palabra1.length()-caracteresIguales<=2){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
			
			//palabra1 tiene dos letras mas
		}else if (palabra1.length()-palabra2.length()==2){
			
			// Trims the first and last letters of the longer word; what remains must equal
			// palabra2 exactly. For example, "xdeppx" trims to "depp".
			palabra1=palabra1.substring(1,palabra1.length()-1);
			
			if (palabra1.charAt(0)==palabra2.charAt(0)&&palabra1.charAt(palabra1.length()-1)==palabra2.charAt(palabra2.length()-1)&&palabra1.length()==palabra2.length()){
				for (int i = 0; i < palabra2.length(); i++) {
					if (palabra1.charAt(i) != palabra2.charAt(i)) {
						return false;
					}
				}
				return true;
			}else{
				return false;
			}
			
		}else if(palabra2.length()-palabra1.length()==2){
			// Mirror of the case above, with the input two letters longer than the answer.
			palabra2=palabra2.substring(1,palabra2.length()-1);
			
			if (palabra2.charAt(0)==palabra1.charAt(0)&&palabra2.charAt(palabra2.length()-1)==palabra1.charAt(palabra1.length()-1)&&palabra2.length()==palabra1.length()){
				for (int i = 0; i < palabra1.length(); i++) {
					if (palabra2.charAt(i) != palabra1.charAt(i)) {
						return false;
					}
				}
				return true;
			}else{
				return false;
			}
		}
		
		
		else if (palabra2.length()-palabra1.length()==1){
			//palabra2 tiene una letra más al final
			if (palabra2.charAt(0)==palabra1.charAt(0)){
				// Drops the input's extra last letter so both words have equal length before
				// counting matches.
				palabra2=palabra2.substring(0,palabra2.length()-1);
				
				for (int i=0;i<palabra2.length();i++){
					if (palabra1.charAt(i)==palabra2.charAt(i)){
						caracteresIguales=caracteresIguales+1;
					}
				}
				if (palabra1.length()-caracteresIguales<=2){
					return true;
				}else{
					return false;
				}
			//palabra2 tiene una letra más al principio
			}else if(palabra1.charAt(palabra1.length()-1)==palabra2.charAt(palabra2.length()-1)){
				// First letters differ but last ones agree, so the input's first letter is treated
				// as the extra one.
				palabra2=palabra2.substring(1,palabra2.length());
				for (int i=0;i<palabra2.length();i++){
					if (palabra2.charAt(i)==palabra1.charAt(i)){
						caracteresIguales=caracteresIguales+1;
					}
				}
				if (palabra1.length()-caracteresIguales<=2){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			// A length difference of 3 or more is never a near miss.
			return false;
		}
			
			
		
		
	}
	/**
	 * The preference write is committed before the sound and dialog, so the solved flag and level
	 * count are stored even if the activity then closes. "n"+nivel is the per-level counter that
	 * MainActivity sums; it grows only the first time this logo is solved.
	 */
	private void acertar() {
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(solucion, true);
        // Pending editor writes are not visible through prefs until commit, so this still reads
        // the stored flag and increments the level counter only for a first solve.
        if (!prefs.getBoolean(solucion, false)) {
        	editor.putInt("n"+nivel, prefs.getInt("n"+nivel, 0)+1);
        }
	    editor.commit();
	    
     	// Up to 2 simultaneous streams on the music stream.
     	sp = new SoundPool(2,AudioManager.STREAM_MUSIC,100);
     	
     	// Plays the sample once it has loaded, at half volume on both channels, with priority 1,
     	// no loop and normal rate. The pool is released in onDestroy.
     	sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
     		@Override
     		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
     			soundPool.play(sampleId, (float) 0.5, (float) 0.5, 1, 0, 1);
     		}
     	});
     	// Loading is asynchronous; playback happens in the listener above once loading completes.
     	sp.load(getApplicationContext(), R.raw.correcto, 1);

        
	    mostrarDialogAcierto();
		
	}
	/**
	 * When casi is true, only the text changes and the image keeps the layout's default. Otherwise
	 * the text and the image are both swapped.
	 */
	private void mostrarToastPersonalizado(boolean casi) {
		// layout del toast
		LayoutInflater inflater = getLayoutInflater();
		// The inflated root is handed to a Toast rather than attached to the activity.
		View layout = inflater.inflate(R.layout.dialogo_personalizado,
				findViewById(R.id.custom_toast));

		// declaracion de los elementos de layout_toast
		TextView text = layout
				.findViewById(R.id.texto_dialogo_personalizado);
		ImageView imagen = layout
				.findViewById(R.id.imagen_dialogo_personalizado);
		if (casi) {
			text.setText(getResources().getString(R.string.casi));

		} else {
			text.setText(getResources().getString(R.string.mal));
			imagen.setImageResource(R.drawable.bad);

		}
		
		//Seteo y muestro el toast
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); // seteamos la ubicacion del toast
		toast.setDuration(Toast.LENGTH_SHORT); // seleccionamos el tiempo q se mostrara el toast
		toast.setView(layout); // cargamos en el toast la vista del layout
		toast.show(); // mostramos el toast

	}
private void mostrarDialogAcierto() {
		
		// The title feature must be requested before any content is set on the dialog.
		this.dialogo_acierto.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialogo_acierto.setContentView(R.layout.custom_dialog);
			
		final LayoutInflater inflater = (LayoutInflater) getSystemService(
			      LAYOUT_INFLATER_SERVICE
			);
			final View dialoglayout = inflater.inflate(R.layout.custom_dialog, null);
			
			// The content is replaced with a separately inflated copy so that dialoglayout is the
			// live view the banner is added to.
			dialogo_acierto.setContentView(dialoglayout);
			
			final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// Copies the window's current attributes so that only width and height are overridden
			// below.
			lp.copyFrom(dialogo_acierto.getWindow().getAttributes());
			
			//AdBanner
			
			LinearLayout linear = dialoglayout.findViewById(R.id.ad_layout_dialog); //añadimos el banner al final del dialogo.

			adview = new AdView(this, AdSize.SMART_BANNER,"a151f50cef7e3ca");
			// The banner is added to the view that is actually shown, so it appears at the bottom
			// of the dialog.
			linear.addView(adview);
			adview.loadAd(new AdRequest());
			
			dialogo_acierto.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialogo, int keyCode,
						KeyEvent evento) {
				 // Returning true below consumes every key, so back does not cancel the dialog
				 // unless presionado allows it.
				 if ((keyCode ==  android.view.KeyEvent.KEYCODE_BACK))
				    {
					 if (presionado){
					    	finish();
							dialogo_acierto.dismiss();
					 }
				    }
				    return true;
				}

				
			});
			
			//Dialog Settings:
			lp.width = 480;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// Attributes are applied before show() so the dialog opens at this size.
			dialogo_acierto.getWindow().setAttributes(lp);
			dialogo_acierto.show();
			
			
			//Button dialog:
			
			
			Button boton_aceptar_acierto = dialogo_acierto.findViewById(R.id.boton_dialog);
			boton_aceptar_acierto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Closes the logo screen and the dialog together, returning to whichever
					// activity launched this one.
					finish();
					dialogo_acierto.dismiss();
					
				}
			});
			
			
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sp != null) {
			sp.release();
		}
	}

public static String quitarAcentos(String input) {
    // Cadena de caracteres original a sustituir.
    String original = "\u00e1\u00e0\u00e4\u00e9\u00e8\u00eb\u00ed\u00ec\u00ef\u00f3\u00f2\u00f6\u00fa\u00f9\u00fc\u00f1\u00c1\u00c0\u00c4\u00c9\u00c8\u00cb\u00cd\u00cc\u00cf\u00d3\u00d2\u00d6\u00da\u00d9\u00dc\u00d1\u00e7\u00c7";
    // Cadena de caracteres ASCII que reemplazarán los originales.
    String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
    String output = input;
    // Index i pairs each character in original with the character at the same index in ascii, so
    // the two strings must stay the same length.
    for (int i=0; i<original.length(); i++) {
        // Reemplazamos los caracteres especiales.
        output = output.replace(original.charAt(i), ascii.charAt(i));
    }//for i
    return output;
}//quitarAcentos 
}
